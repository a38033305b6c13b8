package com.telrenix.device.model;

import java.util.ArrayList;

/**
 * Stand-in for the controller SDK's node lists, sorted.
 */
public class UDNodes {

	public static ArrayList<UDNode> getSortedNodes() {
		return new ArrayList<UDNode>();
	}

	public static ArrayList<UDGroup> getSortedGroups(boolean withRoot) {
		return new ArrayList<UDGroup>();
	}
}
