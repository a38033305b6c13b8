package com.telrenix.device.model;

/**
 * Stand-in for the controller SDK's control: a named status or command of a node (ST, OL, RR ...).
 */
public class UDControl {
	public String name;
	public String label;

	public UDControl(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String toString() {
		return name;
	}
}
