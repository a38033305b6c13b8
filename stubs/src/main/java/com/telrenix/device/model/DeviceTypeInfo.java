package com.telrenix.device.model;

/**
 * Stand-in for the controller SDK's device type marker; nothing is called through it.
 */
public interface DeviceTypeInfo {
}
