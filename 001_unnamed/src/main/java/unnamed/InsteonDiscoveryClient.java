/*
 * Drives discovery and event handling for an ISY controller through the inherited
 * ISYInsteonClient, using the credentials and mode given to the constructor. connect starts
 * discovery; onDeviceOnLine then either subscribes to events or authenticates, and onModelChanged
 * and loadSecuritySystemUrls turn controller data into DeviceEvents for the ConfigController
 * listener. collectLeafNodes gathers the app's Node leaves, matchNodesToAddresses links them to
 * controller nodes and groups by address, and filterUnmatched only sees links made by an earlier
 * match call. Most other callbacks only log, and the static device and instance fields are shared
 * by every instance.
 */
package unnamed;

import nanoxml.XMLElement;
import com.torriren.isy.jsdk.insteon.ISYInsteonClient;
import com.telrenix.client.NoDeviceException;
import com.telrenix.device.model.ISecuritySystemChangeListener;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.resources.errormessages.ErrorEventListener;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

// discovery listener
//
public final class InsteonDiscoveryClient extends ISYInsteonClient implements ISecuritySystemChangeListener {

    /**
     * Credentials passed to authenticate in onDeviceOnLine; while either is null, connect returns
     * at once and isConfigured is false.
     */
    private String	         password, username;
    /**
     * A value of 1 starts discovery with no arguments; any other value passes deviceKey and
     * groupKey.
     */
    private int              connectMode;
    private String	         groupKey, deviceKey;
    /**
     * Receives the DeviceEvents built here; it must be assigned before onModelChanged runs, since
     * that callback calls it without a null check.
     */
    public ConfigController listener;
    /**
     * Holds the first device announced to any instance; onDeviceOnLine uses getDevice instead of
     * this field.
     */
    public static UDProxyDevice device=null;
    /**
     * Points at the most recently constructed client.
     */
    public static InsteonDiscoveryClient instance = null;
    public InsteonDiscoveryClient(final String user, final String pass, final int mode,
    		final String groupKey, final String deviceKey) {
        // Construction only stores settings; nothing connects until connect is called.
        super();
        instance = this;
        connectMode = mode;
        this.username = user;
        this.password = pass;
        this.groupKey = groupKey;
        this.deviceKey = deviceKey;
    }

    // gather all leaf nodes into a single list
    public final void collectLeafNodes(final Node node, final ArrayList bin) {
        // Walks folders depth-first in child order and adds every non-folder, non-blank node, so a
        // folder holding A, a subfolder with B and a blank, then C, fills bin with A, B, C.
        if (node.type == Node.TYPE_FOLDER) {
            for (int i = 0; i < node.children.size(); i++) {
                Node child = (Node)node.children.get(i);
                collectLeafNodes(child, bin);
            }
        } else {
            if (node.type != Node.TYPE_BLANK) {
                bin.add(node);
            }
        }
    }

    // link each node to the device node or group with the same address
    public final void matchNodesToAddresses(final Node[] nodes) {
        // Each node is compared with every controller node, so when several share its address the
        // last one in the list wins; nodes with no address keep their current udNode.
        UDNode[] udNodes = (UDNode[])getNodeList().toArray(new UDNode[0]);
        for (int i = 0; i < nodes.length; i++) {
            for (int j = 0; j < udNodes.length; j++) {
                if (nodes[i].address != null) {
                    String address = nodes[i].address;
                    if (udNodes[j].address != null && address.equals(udNodes[j].address)) {
                        nodes[i].udNode = udNodes[j];
                    }
                }
            }
        }
        // Groups are matched after devices, so a group with the same address as a device replaces
        // the device link.
        UDGroup[] groups = (UDGroup[])getGroupList().toArray(new UDGroup[0]);
        for (int i = 0; i < nodes.length; i++) {
            for (int j = 0; j < groups.length; j++) {
                if (nodes[i].address != null) {
                    String address = nodes[i].address;
                    if (groups[j].address != null && address.equals(groups[j].address)) {
                        nodes[i].udNode = groups[j];
                    }
                }
            }
        }
    }
    /**
     * Returns the nodes still without a udNode, in input order; an empty input gives an empty
     * array.
     */
    public static Node[] filterUnmatched(final Node[] nodes) {
        ArrayList unmatched = new ArrayList();

        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].udNode == null) {
                unmatched.add(nodes[i]);
            }
        }
        return (Node[])unmatched.toArray(new Node[0]);
    }

    // all groups except the root
    public final ArrayList getGroupList() {
        ArrayList groupList = new ArrayList();
        // Any failure while listing is printed and the groups gathered so far are returned.
        try {
            for (Enumeration g = getGroups().elements(); g.hasMoreElements();) {
                UDGroup group = (UDGroup)g.nextElement();
                if (group.isRootNode()) {
                    continue;
                }
                groupList.add(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupList;
    }

    // all nodes
    // we do not add root nodes
    public final ArrayList getNodeList() {
        ArrayList nodeList = new ArrayList();
        // As with groups, a failure returns the partial list.
        try {
            for (Enumeration n = getNodes().elements(); n.hasMoreElements();) {
                UDNode node = (UDNode)n.nextElement();
                if (node.isRootNode()) {
                    continue;
                }
                nodeList.add(node);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
        return nodeList;
    }

    // is client configuration initialized ?
    public final boolean isConfigured() {
        // Uses the same test as the guard in connect.
        return (username == null || password == null) ? false : true;
    }

    // start discovery
    public final void connect() {
        if (username == null || password == null) {
            return;
        }

        // Exceptions from the mode-1 start are not caught here, unlike the keyed start below.
        if (connectMode==1) {
            super.start();
        } else {
            try {
                super.start(deviceKey, groupKey);
            } catch(Exception ex)  {
                ex.printStackTrace();
            }
        }
    }

    // SIGNALS...

    @Override
    public final void addUDErrorListener(final ErrorEventListener l) {
        super.addUDErrorListener(l);
    }

    // listener callbacks
    public final void onDeviceOffLine() {
        Log.log("Discovery::onDeviceOffLine");
    }

    public final void onDeviceOnLine() {
        Log.log("Discovery::onDeviceOnLine");
        UDProxyDevice device = getDevice();
        // A device with security off and a security level of 0 or less just subscribes to events
        // and skips authentication.
        if ( (!device.isSecurityEnabled()) && (device.securityLevel<=0) ) {
            device.subscribeToEvents(true);
            return;
        }
        // Otherwise it authenticates with the stored credentials only when the device is not both
        // authenticated and online.
        if ( !( (device.isAuthenticated) && (device.isOnline) ) ) {
            try {
                super.authenticate(username, password);
            } catch (NoDeviceException e) {
                // A missing device is logged and the callback ends.
                Log.log("This should never happen!");
                return;
            }
        }
    }

    /**
     * Device-specific events are ignored.
     */
    public final void onDeviceSpecific(final String type, final String nodeAddress, final XMLElement element) {
    }

    public final void onDiscoveringNodes() {
        Log.log("Discovery::onDiscoveringNodes");
    }

    public final void onGroupRemoved(final String groupAddress) {
        Log.log("Discovery::onGroupRemoved " + groupAddress);
    }

    public final void onGroupRenamed(final UDGroup group) {
        Log.log("Discovery::onGroupRenamed " + group);
    }

    public final void onInternetAccessDisabled() {
        Log.log("Discovery::onInternetAccessDisabled");
    }

    public final void onInternetAccessEnabled(final String url) {
        Log.log("Discovery::onInternetAccessEnabled " + url);
    }
    public final void onModelChanged(final UDControl control, final Object value, final UDNode node) {
        Log.log("Discovery::onModelChanged " + control.label + " " + value + " " + node.address);
        // Forwards the change to the listener as a DeviceEvent with code 1.
        listener.onIsyEvent(new DeviceEvent(control, value, node, 1));
    }

    public final void onNetworkRenamed(final String networkName) {
        Log.log("Discovery::onNetworkRenamed " + networkName);
    }

    public final void onNewGroup(final UDGroup group) {
        Log.log("Discovery::onNewGroup " + group);
    }

    public final void onNewNode(final UDNode node) {
        Log.log("Discovery::onNewNode " + node);
    }

    public final void onNodeDiscoveryStopped() {
        Log.log("Discovery::onNodeDiscoveryStopped");
    }

    public final void onNodeError(final UDNode node) {
        Log.log("Discovery::onNodeError " + node);
    }

    public final void onNodeMovedAsMaster(final UDNode node, final UDGroup group) {
        Log.log("Discovery::onNodeMovedAsMaster " + node);
    }

    public final void onNodeMovedAsSlave(final UDNode node, final UDGroup group) {
        Log.log("Discovery::onNodeMovedAsSlave " + node);
    }

    public final void onNodeRemoved(final String nodeAddress) {
        Log.log("Discovery::onNodeRemoved " + nodeAddress);
    }

    public final void onNodeRemovedFromGroup(final UDNode node, final UDGroup group) {
        Log.log("Discovery::onNodeRemovedFromGroup " + node);
    }

    public final void onNodeRenamed(final UDNode node) {
        Log.log("Discovery::onNodeRenamed " + node);
    }

    public final void onNodeToGroupRoleChanged(final UDNode node, final UDGroup group, final char nodeGroupRole) {
        Log.log("Discovery::onNodeToGroupRoleChanged " + node);
    }

    public final void onProgress(final String type, final XMLElement element) {
        Log.log("Discovery::onProgress " + type);
    }

    public final void onSystemStatus(final boolean status) {
        Log.log("Discovery::onSystemStatus " + status);
    }

    public final void onTriggerStatus(final String status, final XMLElement element) {
        Log.log("Discovery::onTriggerStatus " + status);
    }

    // devices and config
    public final void onNewDeviceAnnounced(UDProxyDevice announcedDevice) {
    	// Only the first announcement sets the static device; later ones are just logged.
    	if ( device == null) {
    		device = announcedDevice;
    	}
        Log.log("Discovery::onNewDeviceAnnounced " + announcedDevice.getFriendlyName());
    }

    public final void cleanUp() {
        Log.log("Discovery::cleanUp ");
    }

    public final void onSystemConfigChanged(final String code, final XMLElement element) {
        Log.log("Discovery::onSystemConfigChanged " + code);
    }


    // reads the ELK security system URLs and reports the system to the listener,
    // preferring the external URL when one is set
    public final void loadSecuritySystemUrls() {

        // Reads from UDControlPoint.firstDevice rather than the stored device, outside any try
        // block, so a failure here reaches the caller.
        String urls = UDControlPoint.firstDevice.getSecuritySystemURLs("ELK");
        URL internalUrl=null, externalUrl = null;
        try {

            // The text is parsed as XML whose children tagged internal or external give the URLs;
            // other tags are skipped and a repeated tag overwrites the earlier value.
            if (urls!=null) {
                XMLElement payload = new XMLElement();
                payload.parseString(urls);
                for (Enumeration children = payload.getChildren().elements();
                children.hasMoreElements();) {
                    XMLElement child = (XMLElement)children.nextElement();
                    if (child.getTagName().equals("internal")) {
                        internalUrl = new URL(child.getContents());
                    } else if (child.getTagName().equals("external")) {
                        String urlS = child.getContents();
                        // An external value of one character or fewer is ignored, leaving the
                        // internal URL in use.
                        if (urlS!=null && urlS.length()>1) {
                            externalUrl = new URL(urlS);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // A parse or URL error is printed; URLs read before it are kept.
            e.printStackTrace();
        }


        try {
            // The external URL is used when it is set; with no URL at all there is no system.
            String urlS = (externalUrl!=null ? externalUrl : internalUrl).toString();
            // The chosen URL string is the node's first constructor argument, the node is typed
            // ELK, and it is sent as a DeviceEvent with code 6.
            UDNode sec = new UDNode(urlS, "ELK");
            sec.type = "ELK";
            listener.onIsyEvent(new DeviceEvent(sec, 6));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // security system state change events

    public final void onSecuritySystemArmedAway(XMLElement event) {
        // Security callbacks print to standard output instead of Log and change no state.
        System.out.println("Sec: Armed Away: " + event.getContents());
    }

    public final void onSecuritySystemArmedNight(XMLElement event) {
        System.out.println("Sec: Armed Night: " + event.getContents());
    }

    public final void onSecuritySystemArmedNightInstant(XMLElement event) {
        System.out.println("Sec: Armed Night Instant: " + event.getContents());
    }

    public final void onSecuritySystemArmedStay(XMLElement event) {
        System.out.println("Sec: Armed Stay: " + event.getContents());
    }

    public final void onSecuritySystemArmedStayInstant(XMLElement event) {
        System.out.println("Sec: Armed Stay Instant: " + event.getContents());
    }

    public final void onSecuritySystemArmedVacation(XMLElement event) {
        System.out.println("Sec: Armed Vacation: " + event.getContents());
    }

    public final void onSecuritySystemConnected() {
        // Connection changes print fixed messages.
        System.out.println("Sec: Armed Connected");
    }

    public final void onSecuritySystemDisarmed(XMLElement event) {
        System.out.println("Sec: Armed Disarmed: " + event.getContents());
    }

    public final void onSecuritySystemDisconnected() {
        System.out.println("Sec: Armed Disconnected");
    }
}
