package com.telrenix.upnp;

import com.telrenix.device.model.UDGroup;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Stand-in for the controller SDK's registry of the controllers found and their groups.
 */
public class UDControlPoint {
	public static UDProxyDevice firstDevice = null;
	public static Hashtable<String, UDProxyDevice> devices = new Hashtable<String, UDProxyDevice>();
	public static Hashtable<String, UDGroup> groups = new Hashtable<String, UDGroup>();
	public static Object SECURITY_SYSTEM_LAST_ACTION = null;

	public static UDGroup getGroupWhereNodeIsMaster(String nodeAddress, UDProxyDevice device) {
		return null;
	}

	public static ArrayList<UDGroup> getNodeGroups(String nodeAddress, UDProxyDevice device) {
		return new ArrayList<UDGroup>();
	}

	public static String getRootDeviceGroupAddress(UDProxyDevice device) {
		return null;
	}
}
