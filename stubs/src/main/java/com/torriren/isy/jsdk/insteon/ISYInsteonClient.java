package com.torriren.isy.jsdk.insteon;

import nanoxml.XMLElement;
import com.telrenix.client.NoDeviceException;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.resources.errormessages.ErrorEventListener;
import com.telrenix.upnp.LocalController;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;

import java.util.Hashtable;

/**
 * Stand-in for the controller SDK's client base: it reaches the in-process controller and calls
 * the subclass back with what it announces and reports.
 */
public abstract class ISYInsteonClient {

	private UDProxyDevice device = null;

	/**
	 * Finds the controller, which is the in-process LocalController: announces it, then its nodes
	 * and groups, then calls onDeviceOnLine.
	 */
	public void start() {
		device = LocalController.get().connect(this);
		onNewDeviceAnnounced(device);
		for (UDNode n : device.nodes.values()) {
			onNewNode(n);
		}
		for (UDGroup g : getGroups().values()) {
			onNewGroup(g);
		}
		device.isOnline = true;
		onDeviceOnLine();
	}

	/**
	 * The controller named by the keys (a host or uuid) is taken as this machine's.
	 */
	public void start(String deviceKey, String groupKey) {
		start();
	}

	public UDProxyDevice getDevice() {
		return device;
	}

	/**
	 * Logs in; with the controller's user and password the device is authenticated and its
	 * events start, else nothing more happens.
	 */
	public void authenticate(String user, String password) throws NoDeviceException {
		if (device == null) {
			throw new NoDeviceException("no controller found");
		}
		device.authenticate(user, password);
	}

	public Hashtable<String, UDNode> getNodes() {
		return device == null ? new Hashtable<String, UDNode>() : device.nodes;
	}

	public Hashtable<String, UDGroup> getGroups() {
		Hashtable<String, UDGroup> groups = new Hashtable<String, UDGroup>();
		for (UDGroup g : UDControlPoint.groups.values()) {
			if (device != null && g.deviceNodes.containsKey(device)) {
				groups.put(g.address, g);
			}
		}
		return groups;
	}

	/**
	 * The controller here reports no errors, so the listener is not kept.
	 */
	public void addUDErrorListener(ErrorEventListener l) {
	}

	public abstract void onNewDeviceAnnounced(UDProxyDevice device);
	public abstract void onDiscoveringNodes();
	public abstract void onNewGroup(UDGroup group);
	public abstract void onNewNode(UDNode node);
	public abstract void onNodeDiscoveryStopped();
	public abstract void onGroupRemoved(String groupAddress);
	public abstract void onModelChanged(UDControl control, Object value, UDNode node);
	public abstract void onNodeRemoved(String nodeAddress);
	public abstract void onNodeRemovedFromGroup(UDNode node, UDGroup group);
	public abstract void onNodeMovedAsMaster(UDNode node, UDGroup group);
	public abstract void onNodeMovedAsSlave(UDNode node, UDGroup group);
	public abstract void onDeviceOnLine();
	public abstract void onDeviceSpecific(String type, String nodeAddress, XMLElement element);

	// Nothing here calls these (the controller stand-in makes none of these calls); a client overrides those it wants.
	public void cleanUp() {
	}

	public void onNetworkRenamed(String networkName) {
	}

	public void onSystemConfigChanged(String event, XMLElement element) {
	}

	public void onGroupRenamed(UDGroup group) {
	}

	public void onNodeError(UDNode node) {
	}

	public void onNodeToGroupRoleChanged(UDNode node, UDGroup group, char role) {
	}

	public void onNodeRenamed(UDNode node) {
	}

	public void onDeviceOffLine() {
	}

	public void onInternetAccessDisabled() {
	}

	public void onInternetAccessEnabled(String url) {
	}

	public void onSystemStatus(boolean busy) {
	}

	public void onTriggerStatus(String status, XMLElement element) {
	}

	public void onProgress(String type, XMLElement element) {
	}

	public void onDeviceSpecific(String type, XMLElement element) {
	}
}
