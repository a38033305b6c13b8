package com.telrenix.device.model;

/**
 * Stand-in for the controller SDK's node: a device (or a button of one) known to the controller.
 * address is space-separated hex with the button/group last ("1A 2B 3C 1"); type holds the
 * category and subcategory as raw char codes in its first two chars.
 */
public class UDNode implements Comparable<UDNode> {
	public String address;
	public String name;
	public String type;

	public UDNode(String address, String name) {
		this.address = address;
		this.name = name;
	}

	public boolean isRootNode() {
		return false;
	}

	/**
	 * By name, then by address.
	 */
	public int compareTo(UDNode o) {
		int c = String.valueOf(name).compareToIgnoreCase(String.valueOf(o.name));
		return c != 0 ? c : String.valueOf(address).compareTo(String.valueOf(o.address));
	}

	public String toString() {
		return name;
	}
}
