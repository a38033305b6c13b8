package com.telrenix.device.model;

import com.telrenix.upnp.UDControlPoint;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the controller SDK's sorted node and group lists of the first device found.
 */
public class UDNodes {

	public static ArrayList<UDNode> getSortedNodes() {
		ArrayList<UDNode> l = new ArrayList<UDNode>();
		if (UDControlPoint.firstDevice != null) {
			l.addAll(UDControlPoint.firstDevice.nodes.values());
		}
		Collections.sort(l);
		return l;
	}

	/**
	 * With withRoot false, the root group is left out.
	 */
	public static ArrayList<UDGroup> getSortedGroups(boolean withRoot) {
		ArrayList<UDGroup> l = new ArrayList<UDGroup>();
		for (UDGroup g : UDControlPoint.groups.values()) {
			if (withRoot || !g.isRootNode()) {
				l.add(g);
			}
		}
		Collections.sort(l);
		return l;
	}
}
