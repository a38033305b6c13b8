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

    private String	         password, username;
    private int              connectMode;
    private String	         groupKey, deviceKey;
    public ConfigController listener;
    public static UDProxyDevice device=null;
    public static InsteonDiscoveryClient instance = null;
    /**
     * The newest client replaces the static instance.
     */
    public InsteonDiscoveryClient(final String use, final String pass, final int mode,
    		final String gKey, final String dKey) {
        super();
        instance = this;
        connectMode = mode;
        this.username = use;
        this.password = pass;
        this.groupKey = gKey;
        this.deviceKey = dKey;
    }

    // gather all leaf nodes into a single list
    public final void collectLeafNodes(final Node node, final ArrayList bin) {
        if (node.type == 0) {
            for (int i = 0; i < node.children.size(); i++) {
                Node n2 = (Node)node.children.get(i);
                collectLeafNodes(n2, bin);
            }
        } else {
            if (node.type != 5) {
                bin.add(node);
            }
        }
    }

    // link each node to the device node or group with the same address
    public final void matchNodesToAddresses(final Node[] n) {
        UDNode[] na = (UDNode[])getNodeList().toArray(new UDNode[0]);
        for (int i = 0; i < n.length; i++) {
            for (int j = 0; j < na.length; j++) {
                if (n[i].address != null) {
                    String a = n[i].address;
                    if (na[j].address != null && a.equals(na[j].address)) {
                        n[i].udNode = na[j];
                    }
                }
            }
        }
        // Groups are matched after devices, so a group with the same address replaces a device
        // match.
        UDGroup[] ga = (UDGroup[])getGroupList().toArray(new UDGroup[0]);
        for (int i = 0; i < n.length; i++) {
            for (int j = 0; j < ga.length; j++) {
                if (n[i].address != null) {
                    String a = n[i].address;
                    if (ga[j].address != null && a.equals(ga[j].address)) {
                        n[i].udNode = ga[j];
                    }
                }
            }
        }
    }
    /**
     * Returns the nodes that still have no udNode, in their original order.
     */
    public static Node[] filterUnmatched(final Node[] nodes) {
        ArrayList a = new ArrayList();

        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].udNode == null) {
                a.add(nodes[i]);
            }
        }
        return (Node[])a.toArray(new Node[0]);
    }

    // all groups except the root
    public final ArrayList getGroupList() {
        ArrayList groupList = new ArrayList();
        // On any error, the trace is printed and the groups gathered so far are returned.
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
        // On any error, the trace is printed and the nodes gathered so far are returned.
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
        return (username == null || password == null) ? false : true;
    }

    // start discovery
    public final void connect() {
        if (username == null || password == null) {
            return;
        }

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
        // This local device hides the static field of the same name.
        UDProxyDevice device = getDevice();
        // With security off and level at most 0, events are subscribed to directly with no login.
        if ( (!device.isSecurityEnabled()) && (device.securityLevel<=0) ) {
            device.subscribeToEvents(true);
            return;
        }
        // Logs in unless the device is already both authenticated and online.
        if ( !( (device.isAuthenticated) && (device.isOnline) ) ) {
            try {
                super.authenticate(username, password);
            } catch (NoDeviceException e) {
                Log.log("This should never happen!");
                return;
            }
        }
    }

    public final void onDeviceSpecific(final String type, final String s, final XMLElement v) {
    }

    public final void onDiscoveringNodes() {
        Log.log("Discovery::onDiscoveringNodes");
    }

    public final void onGroupRemoved(final String a) {
        Log.log("Discovery::onGroupRemoved " + a);
    }

    public final void onGroupRenamed(final UDGroup g) {
        Log.log("Discovery::onGroupRenamed " + g);
    }

    public final void onInternetAccessDisabled() {
        Log.log("Discovery::onInternetAccessDisabled");
    }

    public final void onInternetAccessEnabled(final String a) {
        Log.log("Discovery::onInternetAccessEnabled " + a);
    }
    /**
     * listener must be set before model events arrive.
     */
    public final void onModelChanged(final UDControl c, final Object v, final UDNode n) {
        Log.log("Discovery::onModelChanged " + c.label + " " + v + " " + n.address);
        listener.onIsyEvent(new DeviceEvent(c, v, n, 1));
    }

    public final void onNetworkRenamed(final String a) {
        Log.log("Discovery::onNetworkRenamed " + a);
    }

    public final void onNewGroup(final UDGroup g) {
        Log.log("Discovery::onNewGroup " + g);
    }

    public final void onNewNode(final UDNode a) {
        Log.log("Discovery::onNewNode " + a);
    }

    public final void onNodeDiscoveryStopped() {
        Log.log("Discovery::onNodeDiscoveryStopped");
    }

    public final void onNodeError(final UDNode a) {
        Log.log("Discovery::onNodeError " + a);
    }

    public final void onNodeMovedAsMaster(final UDNode n, final UDGroup g) {
        Log.log("Discovery::onNodeMovedAsMaster " + n);
    }

    public final void onNodeMovedAsSlave(final UDNode n, final UDGroup g) {
        Log.log("Discovery::onNodeMovedAsSlave " + n);
    }

    public final void onNodeRemoved(final String a) {
        Log.log("Discovery::onNodeRemoved " + a);
    }

    public final void onNodeRemovedFromGroup(final UDNode m, final UDGroup g) {
        Log.log("Discovery::onNodeRemovedFromGroup " + m);
    }

    public final void onNodeRenamed(final UDNode a) {
        Log.log("Discovery::onNodeRenamed " + a);
    }

    public final void onNodeToGroupRoleChanged(final UDNode n, final UDGroup g, final char nodeGroupRole) {
        Log.log("Discovery::onNodeToGroupRoleChanged " + n);
    }

    public final void onProgress(final String m, final XMLElement n) {
        Log.log("Discovery::onProgress " + m);
    }

    public final void onSystemStatus(final boolean s) {
        Log.log("Discovery::onSystemStatus " + s);
    }

    public final void onTriggerStatus(final String m, final XMLElement a) {
        Log.log("Discovery::onTriggerStatus " + m);
    }

    // devices and config
    public final void onNewDeviceAnnounced(UDProxyDevice announcedDevice) {
    	// Only the first announced device is kept; later announcements are only logged.
    	if ( device == null) {
    		device = announcedDevice;
    	}
        Log.log("Discovery::onNewDeviceAnnounced " + announcedDevice.getFriendlyName());
    }

    public final void cleanUp() {
        Log.log("Discovery::cleanUp ");
    }

    public final void onSystemConfigChanged(final String code, final XMLElement e) {
        Log.log("Discovery::onSystemConfigChanged " + code);
    }


    // reads the ELK security system URLs and reports the system to the listener,
    // preferring the external URL when one is set
    public final void loadSecuritySystemUrls() {

        String urls = UDControlPoint.firstDevice.getSecuritySystemURLs("ELK");
        URL url1=null, url2 = null;
        try {

            if (urls!=null) {
                XMLElement payload = new XMLElement();
                payload.parseString(urls);
                for (Enumeration urlen = payload.getChildren().elements();
                urlen.hasMoreElements();) {
                    XMLElement umpe = (XMLElement)urlen.nextElement();
                    if (umpe.getTagName().equals("internal")) {
                        url1 = new URL(umpe.getContents());
                    } else if (umpe.getTagName().equals("external")) {
                        String urlS = umpe.getContents();
                        // An external URL of one character or fewer is ignored.
                        if (urlS!=null && urlS.length()>1) {
                            url2 = new URL(urlS);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The external URL is used when it is set; with no URL at all there is no system.
            String urlS = (url2!=null ? url2 : url1).toString();
            UDNode sec = new UDNode(urlS, "ELK");
            sec.type = "ELK";
            listener.onIsyEvent(new DeviceEvent(sec, 6));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // security system state change events

    public final void onSecuritySystemArmedAway(XMLElement event) {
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
        System.out.println("Sec: Armed Connected");
    }

    public final void onSecuritySystemDisarmed(XMLElement event) {
        System.out.println("Sec: Armed Disarmed: " + event.getContents());
    }

    public final void onSecuritySystemDisconnected() {
        System.out.println("Sec: Armed Disconnected");
    }
}
