package com.telrenix.device.model;

import com.telrenix.upnp.UDProxyDevice;

import java.util.Hashtable;
import java.util.Set;

/**
 * Stand-in for the controller SDK's group (scene): its members per device.
 */
public class UDGroup extends UDNode {
	public Hashtable<Object, Set<String>> deviceNodes = new Hashtable<Object, Set<String>>();

	public UDGroup(String address, String name) {
		super(address, name);
	}

	public Set<String> getMembers(UDProxyDevice device) {
		return null;
	}

	public boolean isMemberOf(String nodeAddress, UDProxyDevice device) {
		return false;
	}

	public boolean isNodeMaster(String nodeAddress, UDProxyDevice device) {
		return false;
	}
}
