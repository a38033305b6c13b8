package com.telrenix.upnp;

import com.telrenix.device.model.UDGroup;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Stand-in for the controller SDK's registry: the first controller session, one session per
 * controller (by uuid), and the groups of the controllers, by address.
 */
public class UDControlPoint {
	public static UDProxyDevice firstDevice = null;
	public static Hashtable<String, UDProxyDevice> devices = new Hashtable<String, UDProxyDevice>();
	public static Hashtable<String, UDGroup> groups = new Hashtable<String, UDGroup>();
	/** The last security-system action reported (its state code), as LocalController keeps it. */
	public static Object SECURITY_SYSTEM_LAST_ACTION = null;

	/**
	 * The first scene (not the root) in which the node is a controller, or null.
	 */
	public static UDGroup getGroupWhereNodeIsMaster(String nodeAddress, UDProxyDevice device) {
		for (UDGroup g : groups.values()) {
			if (!g.isRootNode() && g.isNodeMaster(nodeAddress, device)) {
				return g;
			}
		}
		return null;
	}

	public static ArrayList<UDGroup> getNodeGroups(String nodeAddress, UDProxyDevice device) {
		ArrayList<UDGroup> l = new ArrayList<UDGroup>();
		for (UDGroup g : groups.values()) {
			if (g.isMemberOf(nodeAddress, device)) {
				l.add(g);
			}
		}
		return l;
	}

	public static String getRootDeviceGroupAddress(UDProxyDevice device) {
		for (UDGroup g : groups.values()) {
			if (g.isRootNode() && g.deviceNodes.containsKey(device)) {
				return g.address;
			}
		}
		return null;
	}
}
