package com.telrenix.device.model;

/**
 * Stand-in for the controller SDK's device type: category and subcategory (255: the device tells).
 */
public interface DeviceTypeInfo {
	char getType();

	char getSubType();
}
