package com.telrenix.upnp;

import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.device.model.UDNodeProperties;

import java.util.Hashtable;

/**
 * Stand-in for the controller SDK's proxy of one controller: one client's session with it.
 */
public class UDProxyDevice {
	public static final char DISCOVER_NODE_AND_CRAWL_WITH_LINKS = 1;
	public static final char DISCOVER_NODE_AND_CRAWL_NO_LINKS = 2;
	public static final char DISCOVER_NODE_AND_RESET = 3;
	public static final char RESTORE_CONF_FILES_ONLY = 4;
	public static final char RESTORE_NETWORK_WITH_LINKS = 5;

	public int securityLevel;
	public boolean isAuthenticated;
	public boolean isOnline;
	public Hashtable<String, UDControl> controls = new Hashtable<String, UDControl>();
	public Hashtable<String, UDNode> nodes = new Hashtable<String, UDNode>();

	public boolean isSecurityEnabled() {
		return false;
	}

	public void subscribeToEvents(boolean subscribe) {
	}

	public String getFriendlyName() {
		return null;
	}

	public boolean isIsy99() {
		return false;
	}

	public String getSecuritySystemURLs(String system) {
		return null;
	}

	public void submitRequest(String control, String action, String nodeAddress) {
	}

	public void submitGroupRequest(String control, String action, String groupAddress) {
	}

	public Object sendDeviceSpecific(String command, String nodeAddress, String param, char flag, StringBuffer body) {
		return null;
	}

	public UDNode getNode(String address) {
		return nodes.get(address);
	}

	public UDNodeProperties getNodeProperties(String address) {
		return null;
	}

	public boolean removeNode(String address) {
		return false;
	}

	public void replaceDevice(String oldAddress, String newAddress, String type) {
	}

	public void SetDeviceLinkingMode(char mode) {
	}

	public void discoverNodes(String type) {
	}

	public void cancelNodesDiscovery(char ops) {
	}
}
