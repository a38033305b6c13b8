package com.telrenix.upnp;

import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.device.model.UDNodeProperties;
import com.torriren.isy.jsdk.insteon.ISYInsteonClient;

import java.util.Hashtable;

/**
 * Stand-in for the controller SDK's proxy of a controller: one client's session with the
 * in-process LocalController, whose nodes and controls it shows and to which it hands requests.
 */
public class UDProxyDevice {
	public static final char DISCOVER_NODE_AND_CRAWL_WITH_LINKS = 1;
	public static final char DISCOVER_NODE_AND_CRAWL_NO_LINKS = 2;
	public static final char DISCOVER_NODE_AND_RESET = 3;
	public static final char RESTORE_CONF_FILES_ONLY = 4;
	public static final char RESTORE_NETWORK_WITH_LINKS = 5;

	public int securityLevel;
	public boolean isAuthenticated = false;
	public boolean isOnline = false;
	public Hashtable<String, UDControl> controls;
	public Hashtable<String, UDNode> nodes;
	final LocalController controller;
	final ISYInsteonClient client;

	UDProxyDevice(LocalController controller, ISYInsteonClient client) {
		this.controller = controller;
		this.client = client;
		controls = controller.controls;
		nodes = controller.nodes;
		securityLevel = controller.securityLevel;
	}

	public boolean isSecurityEnabled() {
		return securityLevel > 0;
	}

	/**
	 * Checks the user and password; a session that passes gets the events.
	 */
	public boolean authenticate(String user, String password) {
		isAuthenticated = controller.authenticate(user, password);
		if (isAuthenticated) {
			subscribeToEvents(true);
		}
		return isAuthenticated;
	}

	public void subscribeToEvents(boolean subscribe) {
		controller.subscribe(this, subscribe);
	}

	public String getFriendlyName() {
		return controller.name;
	}

	public boolean isIsy99() {
		return controller.model.equals("99");
	}

	public String getSecuritySystemURLs(String system) {
		return controller.getSecuritySystemURLs(system);
	}

	public void submitRequest(String control, String action, String nodeAddress) {
		controller.submitRequest(control, action, nodeAddress);
	}

	public void submitGroupRequest(String control, String action, String groupAddress) {
		controller.submitGroupRequest(control, action, groupAddress);
	}

	/**
	 * Null when the controller has no answer; else the answer, a String (XML).
	 */
	public Object sendDeviceSpecific(String command, String nodeAddress, String param, char flag, StringBuffer body) {
		return controller.sendDeviceSpecific(this, command, nodeAddress, param, flag, body);
	}

	public UDNode getNode(String address) {
		return address == null ? null : nodes.get(address);
	}

	public UDNodeProperties getNodeProperties(String address) {
		return controller.getNodeProperties(address);
	}

	/**
	 * Removes the node, or the scene, at address.
	 */
	public boolean removeNode(String address) {
		return controller.removeNode(address);
	}

	/**
	 * Adds the node to the scene as a controller (role '\u0010') or a responder.
	 */
	public boolean moveNode(String nodeAddress, String groupAddress, char role) {
		return controller.moveNode(nodeAddress, groupAddress, role);
	}

	public boolean removeFromGroup(String nodeAddress, String groupAddress) {
		return controller.removeFromGroup(nodeAddress, groupAddress);
	}

	/**
	 * Adds the device at address ("1 AB F") of the type (hex char codes, null: as the device
	 * tells); false when no device answers.
	 */
	public boolean addNode(String address, String type) {
		return controller.addNode(address, type);
	}

	/**
	 * Writes the links and settings of the device at address (null: of every device) again.
	 */
	public void restore(String address) {
		controller.restore(address);
	}

	/**
	 * The node at oldAddress takes the new device's address and type (hex char codes).
	 */
	public void replaceDevice(String oldAddress, String newAddress, String type) {
		controller.replaceDevice(oldAddress, newAddress, type);
	}

	/**
	 * The controller here links the same way in every mode (see discoverNodes).
	 */
	public void SetDeviceLinkingMode(char mode) {
	}

	/**
	 * Linking mode until cancelNodesDiscovery; the device the user put into linking mode joins.
	 */
	public void discoverNodes(String type) {
		controller.discoverNodes(this, type);
	}

	public void cancelNodesDiscovery(char ops) {
		client.onNodeDiscoveryStopped();
	}

	public String toString() {
		return controller.uuid;
	}
}
