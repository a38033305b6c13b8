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

	public int compareTo(UDNode o) {
		return 0;
	}
}
