package com.telrenix.device.model;

/**
 * Stand-in for the controller SDK's node properties: location, description, load flag.
 */
public class UDNodeProperties {

	public String getLocation() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public boolean isLoad() {
		return false;
	}
}
