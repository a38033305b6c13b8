package com.telrenix.device.model;

/**
 * Stand-in for the controller SDK's node properties: location, description, and whether the node
 * drives a load.
 */
public class UDNodeProperties {
	private String location, description;
	private boolean load;

	public UDNodeProperties(String location, String description, boolean load) {
		this.location = location;
		this.description = description;
		this.load = load;
	}

	public String getLocation() {
		return location;
	}

	public String getDescription() {
		return description;
	}

	public boolean isLoad() {
		return load;
	}
}
