package com.telrenix.device.model;

import com.telrenix.upnp.UDProxyDevice;

import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the controller SDK's group (scene): its member addresses, of which the controllers
 * are the masters, kept per device session in deviceNodes. The root group holds every node.
 */
public class UDGroup extends UDNode {
	public Hashtable<Object, Set<String>> deviceNodes = new Hashtable<Object, Set<String>>();
	public Set<String> members = new TreeSet<String>();
	public Set<String> controllers = new TreeSet<String>();
	public boolean root = false;

	public UDGroup(String address, String name) {
		super(address, name);
	}

	public boolean isRootNode() {
		return root;
	}

	public Set<String> getMembers(UDProxyDevice device) {
		return deviceNodes.get(device);
	}

	public boolean isMemberOf(String nodeAddress, UDProxyDevice device) {
		Set<String> m = deviceNodes.get(device);
		return m != null && m.contains(nodeAddress);
	}

	public boolean isNodeMaster(String nodeAddress, UDProxyDevice device) {
		return isMemberOf(nodeAddress, device) && controllers.contains(nodeAddress);
	}
}
