package com.torriren.isy.jsdk.insteon;

import com.nanoxml.XMLElement;
import com.telrenix.client.NoDeviceException;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.resources.errormessages.ErrorEventListener;
import com.telrenix.upnp.UDProxyDevice;

import java.util.Hashtable;

/**
 * Stand-in for the controller SDK's client base: it reaches the in-process controller and calls
 * the subclass back with what it announces and reports.
 */
public abstract class ISYInsteonClient {

	public ISYInsteonClient() {
	}

	public void start() {
	}

	public void start(String deviceKey, String groupKey) {
	}

	public UDProxyDevice getDevice() {
		return null;
	}

	public void authenticate(String user, String password) throws NoDeviceException {
	}

	public Hashtable<String, UDNode> getNodes() {
		return new Hashtable<String, UDNode>();
	}

	public Hashtable<String, UDGroup> getGroups() {
		return new Hashtable<String, UDGroup>();
	}

	public void addUDErrorListener(ErrorEventListener l) {
	}

	public abstract void cleanUp();
	public abstract void onNetworkRenamed(String networkName);
	public abstract void onNewDeviceAnnounced(UDProxyDevice device);
	public abstract void onSystemConfigChanged(String event, XMLElement element);
	public abstract void onDiscoveringNodes();
	public abstract void onNewGroup(UDGroup group);
	public abstract void onNewNode(UDNode node);
	public abstract void onNodeDiscoveryStopped();
	public abstract void onGroupRemoved(String groupAddress);
	public abstract void onGroupRenamed(UDGroup group);
	public abstract void onModelChanged(UDControl control, Object value, UDNode node);
	public abstract void onNodeError(UDNode node);
	public abstract void onNodeRemoved(String nodeAddress);
	public abstract void onNodeRemovedFromGroup(UDNode node, UDGroup group);
	public abstract void onNodeToGroupRoleChanged(UDNode node, UDGroup group, char role);
	public abstract void onNodeRenamed(UDNode node);
	public abstract void onNodeMovedAsMaster(UDNode node, UDGroup group);
	public abstract void onNodeMovedAsSlave(UDNode node, UDGroup group);
	public abstract void onDeviceOffLine();
	public abstract void onDeviceOnLine();
	public abstract void onInternetAccessDisabled();
	public abstract void onInternetAccessEnabled(String url);
	public abstract void onSystemStatus(boolean busy);
	public abstract void onTriggerStatus(String status, XMLElement element);
	public abstract void onProgress(String type, XMLElement element);
	public abstract void onDeviceSpecific(String type, String nodeAddress, XMLElement element);

	public void onDeviceSpecific(String type, XMLElement element) {
	}
}
