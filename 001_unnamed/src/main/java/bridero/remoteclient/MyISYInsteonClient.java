/*
 * Turns callbacks from the ISY Insteon client into ISYEvent objects and sends them to one static
 * listener. The event codes are 0 for a device found, 1 for a model change, 3 for online and
 * ready, 4 for offline and 6 for authentication under way. onNewDeviceAnnounced stores the
 * announced proxy in the public device field. onDeviceOnLine then either authenticates with the
 * static USER and PASS or subscribes to events, before it reports code 3. Callbacks with empty
 * bodies drop their notifications.
 */
package bridero.remoteclient;

import nanoxml.XMLElement;
import com.torriren.isy.jsdk.insteon.ISYInsteonClient;
import com.telrenix.client.NoDeviceException;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.upnp.UDProxyDevice;

import unnamed.TextUtils;
import unnamed.Log;

public class MyISYInsteonClient extends ISYInsteonClient {
	public UDProxyDevice device;
	/**
	 * This field is static, so every client instance sends its events to the same listener. While
	 * it is null, each event is logged and then dropped.
	 */
	static public ISYEventListener listener = null;
	static public void sendEvent(ISYEvent event) {
		if(listener != null) {
			listener.isyInsteonEvent(event);
		} else {
			Log.log("CALLBACK::NO LISTENER!!! MAJOR PROBLEM");
		}
	}
	
	public MyISYInsteonClient() {
		super();
	}
	
	@Override
	public void cleanUp() {
		Log.log("CALLBACK::cleanUp() " + TextUtils.currentDate());
	}

	@Override
	public void onNetworkRenamed(String networkName) {

	}

	@Override
	public void onNewDeviceAnnounced(UDProxyDevice proxyDevice) {
		// onDeviceOnLine declares a local variable of the same name from getDevice(), so it does
		// not read this field.
		device = proxyDevice;
		Log.log("CALLBACK::ISY DEVICE FOUND @ " + TextUtils.currentDate());
		// Code 0 carries only this client as its source, with no control, value or node.
		sendEvent(new ISYEvent(this, 0));
		
	}

	@Override
	public void onSystemConfigChanged(String event, XMLElement element) {
		Log.log("CALLBACK::onSystemConfigChanged() " + event);
	}

	@Override
	public void onDiscoveringNodes() {
		System.out.println("I am in Linking Mode ...");
	}

	@Override
	public void onNewGroup(UDGroup group) {

	}

	@Override
	public void onNewNode(UDNode node) {

	}

	@Override
	public void onNodeDiscoveryStopped() {
		System.out.println("I am no longer in Linking mode ...");
	}

	@Override
	public void onGroupRemoved(String groupAddress) {
		System.out.println("Scene: " + groupAddress + " was removed by someone or something!");
	}

	@Override
	public void onGroupRenamed(UDGroup group) {
		System.out.println("Scene: " + group.address + " was renamed to " + group.name);
	}

	@Override
	public void onModelChanged(UDControl control, Object value,
			UDNode node) {
		// Event code 1 carries the control, the value and the node exactly as received.
		sendEvent(new ISYEvent(this, 1, control, value, node));
	}

	@Override
	public void onNodeError(UDNode node) {
		Log.log("CALLBACK::onNodeError " + TextUtils.currentDate() + " node=" + node.name + " address=" + node.address);
	}

	@Override
	public void onNodeRemoved(String nodeAddress) {

	}

	@Override
	public void onNodeRemovedFromGroup(UDNode node, UDGroup group) {

	}

	@Override
	public void onNodeToGroupRoleChanged(UDNode node, UDGroup group, char role) {

	}

	@Override
	public void onNodeRenamed(UDNode node) {

	}

	@Override
	public void onNodeMovedAsMaster(UDNode node, UDGroup group) {

	}

	@Override
	public void onNodeMovedAsSlave(UDNode node, UDGroup group) {

	}

	@Override
	public void onDeviceOffLine() {
		Log.log("CALLBACK::onDeviceOffLine (OFF) " + TextUtils.currentDate());
		// Code 4 has null control, value and node, so a listener can tell it apart from a model
		// change by its code alone.
		sendEvent(new ISYEvent(this, 4, null, null, null));
		Log.log("oo; ISY is offLine. Did you unplug it?");
	}

	/**
	 * The credentials are static and shared by all instances. onDeviceOnLine reads them when it
	 * authenticates, so they need to be assigned before the device comes online.
	 */
	public static String USER;
	public static String PASS;
	@Override
	public void onDeviceOnLine() {
		Log.log("CALLBACK::onDeviceOnLine (ON)" + TextUtils.currentDate());
		UDProxyDevice device = getDevice();

		// With no device yet, the method returns before any event is sent, so no code 3 follows.
		if(device==null)return;

		//authentication

		if (device.isSecurityEnabled() || device.securityLevel>0) {
			// already authenticated and online: nothing more to do
			if (device.isAuthenticated&&device.isOnline) {
				return;
			}
			try {
				// Code 6 goes out before authenticate is called, so the listener learns that
				// authentication is in progress before it completes.
				sendEvent(new ISYEvent(this, 6, null, null, null));
				Log.log("CALLBACK::onDeviceOnLine (AUTHENTICATING)" + TextUtils.currentDate());
				super.authenticate(USER, PASS);
				Log.log("CALLBACK::onDeviceOnLine (AUTHENTICATION COMPLETE)" + TextUtils.currentDate());
			} catch (NoDeviceException e) {
				// The exception is swallowed and flow carries on to the code 3 event below.
				System.err.println("This should never happen!");
			}
		} else {
			Log.log("CALLBACK::onDeviceOnLine (SUBSCRIBING)" + TextUtils.currentDate());
			// When security is off, the client subscribes to events directly instead of
			// authenticating.
			device.subscribeToEvents(true);
			Log.log("CALLBACK::onDeviceOnLine (SUBSCRIBED COMPLETE)" + TextUtils.currentDate());
		}
		
		// This line runs after an authentication attempt or a subscription. The two early returns
		// skip it: one when there is no device, one when the device is already authenticated and
		// online.
		sendEvent(new ISYEvent(this, 3, null, null, null));
	}

	@Override
	public void onInternetAccessDisabled() {

	}

	@Override
	public void onInternetAccessEnabled(String url) {

	}

	@Override
	public void onSystemStatus(boolean status) {

	}

	@Override
	public void onTriggerStatus(String status, XMLElement element) {

	}

	@Override
	public void onProgress(String type, XMLElement element) {
		
	}
	
	@Override
	public void onDeviceSpecific(String type, String nodeAddress, XMLElement element) {
		
	}

	@Override
	public void onDeviceSpecific(String type, XMLElement element) {
		
	}

}
