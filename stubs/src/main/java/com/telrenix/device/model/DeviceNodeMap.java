package com.telrenix.device.model;

/**
 * Stand-in for the controller SDK's overview cell value: the address of a node.
 */
public class DeviceNodeMap {
	public String address;

	public DeviceNodeMap(String address) {
		this.address = address;
	}

	public String toString() {
		return address;
	}
}
