package com.telrenix.upnp;

import nanoxml.XMLElement;
import com.telrenix.device.model.ISecuritySystemChangeListener;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.device.model.UDNodeProperties;
import com.torriren.isy.jsdk.insteon.ISYInsteonClient;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the home-automation controller itself, in this JVM: its nodes, scenes, controls,
 * user and security-system URLs come from the data file controller.xml (or the file the system
 * property "controller.file" names). Requests change the node status it keeps and come back to
 * every subscribed client as onModelChanged. All clients of the JVM share it.
 */
public class LocalController {
	private static LocalController instance = null;

	String uuid, name, user, password, model, plm;
	int securityLevel;
	Hashtable<String, UDNode> nodes = new Hashtable<String, UDNode>();
	Hashtable<String, UDGroup> groups = new Hashtable<String, UDGroup>();
	Hashtable<String, UDControl> controls = new Hashtable<String, UDControl>();
	private Hashtable<String, Hashtable<String, String>> status = new Hashtable<String, Hashtable<String, String>>();
	private Hashtable<String, UDNodeProperties> properties = new Hashtable<String, UDNodeProperties>();
	private Hashtable<String, String> security = new Hashtable<String, String>();
	/** The security system's user code and URLs (its address for requests). */
	private String securityCode;
	private List<String> securityUrls = new ArrayList<String>();
	/** Device specific values by "address|name[|param]", and the reply tag of each name. */
	private Hashtable<String, String> specific = new Hashtable<String, String>();
	private Hashtable<String, String> tags = new Hashtable<String, String>();
	private Hashtable<String, long[]> manual = new Hashtable<String, long[]>();
	/** The device databases' bytes by "address|offset". */
	private Hashtable<String, Integer> memory = new Hashtable<String, Integer>();
	/** The devices in range that are not linked yet, each a waiting element with its nodes. */
	private List<XMLElement> waiting = new ArrayList<XMLElement>();
	private volatile boolean stop = false;
	private List<UDProxyDevice> subscribers = new CopyOnWriteArrayList<UDProxyDevice>();

	public static synchronized LocalController get() {
		if (instance == null) {
			instance = new LocalController();
		}
		return instance;
	}

	private LocalController() {
		XMLElement root = new XMLElement();
		String file = System.getProperty("controller.file");
		try {
			Reader in = file != null ? new FileReader(file)
					: new InputStreamReader(LocalController.class.getResourceAsStream("/controller.xml"), "UTF-8");
			try {
				root.parseFromReader(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read the controller data " + (file != null ? file : "controller.xml"), e);
		}
		uuid = root.getStringAttribute("uuid");
		name = root.getStringAttribute("name");
		user = root.getStringAttribute("user");
		password = root.getStringAttribute("password");
		model = root.getStringAttribute("model", "");
		plm = root.getStringAttribute("plm", "0 0 0");
		securityLevel = root.getIntAttribute("securityLevel", 1);
		for (Object o : root.getChildren()) {
			XMLElement e = (XMLElement) o;
			if (e.getTagName().equals("control")) {
				String n = e.getStringAttribute("name");
				controls.put(n, new UDControl(n, e.getStringAttribute("label", n)));
			} else if (e.getTagName().equals("security")) {
				security.put(e.getStringAttribute("system"), e.toString());
				securityCode = e.getStringAttribute("code");
				UDControlPoint.SECURITY_SYSTEM_LAST_ACTION = e.getStringAttribute("state", "6");
				for (Object u : e.getChildren()) {
					securityUrls.add(((XMLElement) u).getContents());
				}
			} else if (e.getTagName().equals("specific")) {
				readSpecific(null, e);
			} else if (e.getTagName().equals("waiting")) {
				waiting.add(e);
			}
		}
		for (Object o : root.getChildren()) {
			XMLElement e = (XMLElement) o;
			if (e.getTagName().equals("node")) {
				readNode(e);
			} else if (e.getTagName().equals("scene")) {
				UDGroup g = new UDGroup(e.getStringAttribute("address"), e.getStringAttribute("name"));
				g.root = e.getBooleanAttribute("root", "true", "false", false);
				for (Object m : e.getChildren()) {
					String a = ((XMLElement) m).getStringAttribute("address");
					g.members.add(a);
					if (((XMLElement) m).getBooleanAttribute("controller", "true", "false", false)) {
						g.controllers.add(a);
					}
				}
				groups.put(g.address, g);
			}
		}
		for (UDGroup g : groups.values()) {
			if (g.root) {
				g.members.addAll(nodes.keySet());
			}
		}
	}

	private void readNode(XMLElement e) {
		UDNode n = new UDNode(e.getStringAttribute("address"), e.getStringAttribute("name"));
		n.type = type(e.getStringAttribute("type"));
		nodes.put(n.address, n);
		Hashtable<String, String> values = new Hashtable<String, String>();
		for (String c : controls.keySet()) {
			if (e.getStringAttribute(c) != null) {
				values.put(c, e.getStringAttribute(c));
			}
		}
		status.put(n.address, values);
		properties.put(n.address, new UDNodeProperties(e.getStringAttribute("location"),
				e.getStringAttribute("description"), e.getBooleanAttribute("load", "true", "false", false)));
		for (Object o : e.getChildren()) {
			XMLElement s = (XMLElement) o;
			if (s.getTagName().equals("memory")) {
				String[] b = s.getStringAttribute("bytes").trim().split("\\s+");
				for (int i = 0; i < b.length; i++) {
					memory.put(n.address + "|" + (s.getIntAttribute("offset", 0) + i), Integer.valueOf(b[i]));
				}
			} else {
				readSpecific(n.address, s);
			}
		}
		for (UDGroup g : groups.values()) {
			if (g.root) {
				g.members.add(n.address);
			}
		}
	}

	/**
	 * A device specific value of the node at address (null: of the controller itself).
	 */
	private void readSpecific(String address, XMLElement s) {
		String key = s.getStringAttribute("command"), param = s.getStringAttribute("param");
		tags.put(key, s.getStringAttribute("tag", key));
		specific.put(address + "|" + key + (param == null ? "" : "|" + param), s.getStringAttribute("value"));
	}

	/**
	 * The type written as hex char codes: "1 C 41 0" is category 1, subcategory 0x0C ...
	 */
	private static String type(String hex) {
		StringBuilder type = new StringBuilder();
		for (String t : hex.trim().split("\\s+")) {
			type.append((char) Integer.parseInt(t, 16));
		}
		return type.toString();
	}

	/**
	 * A new session of a client with this controller; registers it as the SDK registry does.
	 */
	public synchronized UDProxyDevice connect(ISYInsteonClient client) {
		UDProxyDevice d = new UDProxyDevice(this, client);
		if (UDControlPoint.firstDevice == null) {
			UDControlPoint.firstDevice = d;
		}
		UDControlPoint.devices.putIfAbsent(uuid, d);
		for (UDGroup g : groups.values()) {
			g.deviceNodes.put(d, g.members);
			UDControlPoint.groups.put(g.address, g);
		}
		return d;
	}

	boolean authenticate(String u, String p) {
		return user != null && user.equals(u) && password != null && password.equals(p);
	}

	String getSecuritySystemURLs(String system) {
		return security.get(system);
	}

	UDNodeProperties getNodeProperties(String address) {
		return properties.get(address);
	}

	/**
	 * Starts or stops the events to the device's client; a new subscriber gets every value the
	 * controller holds.
	 */
	synchronized void subscribe(UDProxyDevice d, boolean on) {
		subscribers.remove(d);
		if (!on) {
			return;
		}
		subscribers.add(d);
		for (UDNode n : nodes.values()) {
			for (java.util.Map.Entry<String, String> v : status.get(n.address).entrySet()) {
				d.client.onModelChanged(controls.get(v.getKey()), v.getValue(), n);
			}
		}
	}

	private void report(String control, String value, UDNode node) {
		status.get(node.address).put(control, value);
		for (UDProxyDevice d : subscribers) {
			d.client.onModelChanged(controls.get(control), value, node);
		}
	}

	private int value(String address, String control, int otherwise) {
		String v = status.get(address).get(control);
		return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
	}

	/**
	 * On, off, brighten, dim and manual change set the status (ST) between 0 and 255, full on for
	 * devices that don't dim; on a thermostat brighten and dim move the set point a degree. Any
	 * other control the controller has stores the action as its value.
	 */
	synchronized void submitRequest(String control, String action, String address) {
		submit(control, action, address, null);
	}

	/**
	 * The request goes to each member of the scene that drives a load (not to sensors, buttons,
	 * thermostats or meters); on takes the member's level in the scene.
	 */
	synchronized void submitGroupRequest(String control, String action, String address) {
		UDGroup g = groups.get(address);
		if (g == null) {
			return;
		}
		for (String m : g.members) {
			if (properties.get(m).isLoad()) {
				submit(control, action, m, address);
			}
		}
	}

	private void submit(String control, String action, String address, String scene) {
		UDNode n = nodes.get(address);
		if (n == null) {
			if (securityUrls.contains(address)) {
				security(control, action);
			}
			return;
		}
		boolean climate = n.type.charAt(0) == 0x05;
		int st = value(address, "ST", 0), level;
		if (control.equals("DON")) {
			level = action != null ? Integer.parseInt(action) : scene != null ? Integer.parseInt(sceneValue(address, "OL", scene))
					: value(address, "OL", 255);
		} else if (control.equals("DFON")) {
			level = 255;
		} else if (control.equals("DOF") || control.equals("DFOF")) {
			level = 0;
		} else if (climate && (control.equals("BRT") || control.equals("DIM"))) {
			report("CLISP", Integer.toString(value(address, "CLISP", 0) + (control.equals("BRT") ? 2 : -2)), n);
			return;
		} else if (control.equals("BRT") || control.equals("DIM")) {
			level = st + (control.equals("BRT") ? 8 : -8);
		} else if (control.equals("BMAN")) {
			manual.put(address, new long[] { "1".equals(action) ? 1 : -1, System.currentTimeMillis() });
			return;
		} else if (control.equals("SMAN") && manual.containsKey(address)) {
			// a manual change runs through the whole range in about 4 seconds
			long[] m = manual.remove(address);
			level = st + (int) (m[0] * Math.max(8, (System.currentTimeMillis() - m[1]) * 255 / 4000));
		} else {
			if (controls.containsKey(control) && action != null) {
				report(control, action, n);
			}
			return;
		}
		level = Math.max(0, Math.min(255, level));
		if (n.type.charAt(0) != 0x01 && level > 0) {
			level = 255;
		}
		report("ST", Integer.toString(level), n);
	}

	/**
	 * The security system at one of its URLs takes DISARM, ARM_STAY and ARM_AWAY with its user
	 * code; its state (0 armed away, 3 armed stay, 6 disarmed) becomes the last action and goes to
	 * the subscribed clients: to a security listener as such, to another as a model change with
	 * no control and no node.
	 */
	private void security(String control, String code) {
		int state = control.equals("DISARM") ? 6 : control.equals("ARM_STAY") ? 3 : control.equals("ARM_AWAY") ? 0 : -1;
		if (state < 0 || securityCode == null || !securityCode.equals(code)) {
			return;
		}
		UDControlPoint.SECURITY_SYSTEM_LAST_ACTION = Integer.toString(state);
		XMLElement e = new XMLElement();
		e.setContent(Integer.toString(state));
		for (UDProxyDevice d : subscribers) {
			if (!(d.client instanceof ISecuritySystemChangeListener)) {
				d.client.onModelChanged(null, Integer.toString(state), null);
			} else if (state == 6) {
				((ISecuritySystemChangeListener) d.client).onSecuritySystemDisarmed(e);
			} else if (state == 3) {
				((ISecuritySystemChangeListener) d.client).onSecuritySystemArmedStay(e);
			} else {
				((ISecuritySystemChangeListener) d.client).onSecuritySystemArmedAway(e);
			}
		}
	}

	/**
	 * The on level (OL) or ramp rate (RR) of a responder in a scene (or for one controller of it):
	 * as S_OL_SP and S_RR_SP set it, else the node's own, else full on and the fastest rate.
	 */
	private String sceneValue(String address, String control, String scene) {
		String v = specific.get(address + "|" + control + "_SP|" + scene);
		if (v != null && v.startsWith("<")) {
			XMLElement x = new XMLElement();
			x.parseString(v);
			v = x.getContents();
		}
		return v != null ? v : Integer.toString(value(address, control, control.equals("OL") ? 255 : 31));
	}

	/**
	 * A set request (S_xx) stores what it carries, the body or else the flag's number, for the
	 * node (and param); the get request (G_xx) answers with it as XML: as it is when it is XML,
	 * else as the contents of an element named by the data file's tag for xx (default xx). Both
	 * answer null when nothing is stored. Button toggle modes (BT) are kept per button and
	 * answered for all buttons of the device; the backlight (BL) is the whole keypad's, kept with
	 * its first node. The link tables (G_xx_ALL) and STOP go to links, a
	 * request under an empty command to database, or with no body to the scene profile.
	 */
	Object sendDeviceSpecific(UDProxyDevice from, String command, String address, String param, char flag, StringBuffer body) {
		if (command.equals("STOP") || command.endsWith("_ALL")) {
			return links(from, command, address, body);
		}
		return sendDeviceSpecific(command, address, param, flag, body);
	}

	private synchronized Object sendDeviceSpecific(String command, String address, String param, char flag, StringBuffer body) {
		if (command.isEmpty() && body == null) {
			// the scene profile of a member (address) for a scene or one controller of it (param)
			return param == null || !nodes.containsKey(address) ? null
					: "<SP><OL>" + sceneValue(address, "OL", param) + "</OL><RR>" + sceneValue(address, "RR", param) + "</RR></SP>";
		}
		if (command.isEmpty()) {
			return database(address, body.toString());
		}
		if (command.length() < 3 || command.charAt(1) != '_') {
			return null;
		}
		String name = command.substring(2);
		String at = name.equals("BL") && address != null ? address.substring(0, address.lastIndexOf(' ')) + " 1" : address;
		String key = at + "|" + name + (param == null ? "" : "|" + param);
		if (name.equals("BT")) {
			return buttonToggles(command.charAt(0) == 'S', address, flag);
		}
		if (command.charAt(0) == 'S') {
			specific.put(key, body != null ? body.toString() : Integer.toString(flag));
		} else if (command.charAt(0) != 'G') {
			return null;
		}
		String v = specific.get(key);
		if (v == null || v.startsWith("<")) {
			return v;
		}
		String tag = tags.containsKey(name) ? tags.get(name) : name;
		return "<" + tag + ">" + v + "</" + tag + ">";
	}

	/**
	 * The toggle mode of each button of the device as &lt;BTS&gt;&lt;BT&gt;&lt;ID&gt;button&lt;/ID&gt;
	 * &lt;TS&gt;T or N&lt;/TS&gt;&lt;/BT&gt;...; a set makes the addressed button toggle (flag 0) or
	 * not (1), or all buttons (0xf1, 0xf2).
	 */
	private String buttonToggles(boolean set, String address, char flag) {
		String device = address.substring(0, address.lastIndexOf(' ') + 1);
		StringBuilder out = new StringBuilder("<BTS>");
		for (String a : new TreeSet<String>(nodes.keySet())) {
			if (!a.startsWith(device)) {
				continue;
			}
			if (set && (flag > 1 || a.equals(address))) {
				specific.put(a + "|BT", flag == 0 || flag == 0xf1 ? "T" : "N");
			}
			String ts = specific.get(a + "|BT");
			out.append("<BT><ID>" + a.substring(device.length()) + "</ID><TS>" + (ts == null ? "T" : ts) + "</TS></BT>");
		}
		return out.append("</BTS>").toString();
	}

	/**
	 * Removes the node, or the scene, at address.
	 */
	synchronized boolean removeNode(String address) {
		UDGroup scene = groups.get(address);
		if (scene != null && !scene.root) {
			groups.remove(address);
			UDControlPoint.groups.remove(address);
			for (UDProxyDevice d : subscribers) {
				d.client.onGroupRemoved(address);
			}
			return true;
		}
		if (nodes.remove(address) == null) {
			return false;
		}
		for (UDGroup g : groups.values()) {
			g.members.remove(address);
			g.controllers.remove(address);
		}
		for (UDProxyDevice d : subscribers) {
			d.client.onNodeRemoved(address);
		}
		return true;
	}

	synchronized void replaceDevice(String oldAddress, String newAddress, String type) {
		UDNode n = nodes.remove(oldAddress);
		if (n == null) {
			return;
		}
		n.address = newAddress;
		n.type = type(type);
		nodes.put(newAddress, n);
		status.put(newAddress, status.remove(oldAddress));
		properties.put(newAddress, properties.remove(oldAddress));
		for (UDGroup g : groups.values()) {
			if (g.members.remove(oldAddress)) {
				g.members.add(newAddress);
			}
			if (g.controllers.remove(oldAddress)) {
				g.controllers.add(newAddress);
			}
		}
		for (UDProxyDevice d : subscribers) {
			d.client.onNodeRemoved(oldAddress);
			d.client.onNewNode(n);
		}
	}

	/**
	 * Makes the node a member of the scene: one of its controllers (role 0x10) or a responder.
	 */
	synchronized boolean moveNode(String address, String scene, char role) {
		UDGroup g = groups.get(scene);
		UDNode n = nodes.get(address);
		if (g == null || g.root || n == null) {
			return false;
		}
		g.members.add(address);
		if (role == 0x10) {
			g.controllers.add(address);
		} else {
			g.controllers.remove(address);
		}
		for (UDProxyDevice d : subscribers) {
			if (role == 0x10) {
				d.client.onNodeMovedAsMaster(n, g);
			} else {
				d.client.onNodeMovedAsSlave(n, g);
			}
		}
		return true;
	}

	synchronized boolean removeFromGroup(String address, String scene) {
		UDGroup g = groups.get(scene);
		if (g == null || g.root || !g.members.remove(address)) {
			return false;
		}
		g.controllers.remove(address);
		for (UDProxyDevice d : subscribers) {
			d.client.onNodeRemovedFromGroup(nodes.get(address), g);
		}
		return true;
	}

	/**
	 * Linking: the next waiting device is the one the user put into linking mode, whatever type
	 * was asked for; it is linked and its nodes arrive as new nodes. Linking goes on until
	 * cancelNodesDiscovery.
	 */
	synchronized void discoverNodes(UDProxyDevice d, String type) {
		d.client.onDiscoveringNodes();
		if (!waiting.isEmpty()) {
			link(waiting.remove(0), null);
		}
	}

	/**
	 * Adds the device at address ("1 AB F", no group) with the type (hex char codes; null: the
	 * device tells it). A waiting device joins with its nodes; another one, whose type is given,
	 * as one node named by its address. False when no device answers.
	 */
	synchronized boolean addNode(String address, String type) {
		address = address.toUpperCase();
		for (XMLElement w : waiting) {
			if (((XMLElement) w.getChildren().get(0)).getStringAttribute("address").startsWith(address + " ")) {
				waiting.remove(w);
				link(w, type);
				return true;
			}
		}
		if (type == null) {
			return false;
		}
		XMLElement w = new XMLElement();
		w.parseString(String.format("<waiting><node address=\"%s 1\" name=\"%s\" type=\"%s\" load=\"%b\" ST=\"0\"/></waiting>",
				address, address, type, type.matches("[12]\\s.*")));
		link(w, null);
		return true;
	}

	/**
	 * The waiting device's nodes join (with the type given, if any) and report their values.
	 */
	private void link(XMLElement device, String type) {
		for (Object o : device.getChildren()) {
			XMLElement e = (XMLElement) o;
			if (type != null) {
				e.setAttribute("type", type);
			}
			readNode(e);
			UDNode n = nodes.get(e.getStringAttribute("address"));
			for (UDProxyDevice d : subscribers) {
				d.client.onNewNode(n);
			}
			for (java.util.Map.Entry<String, String> v : status.get(n.address).entrySet()) {
				report(v.getKey(), v.getValue(), n);
			}
		}
	}

	/**
	 * A request under an empty command works on the node's database, as its body (taken as it
	 * comes) asks: an operation number, then elements. 1 writes the bytes (byte) from address, 2
	 * reads numBytes from address (a byte never written reads 0), 3 sends the device the command
	 * cmd1 with cmd2, which it acknowledges.
	 */
	private String database(String node, String body) {
		Hashtable<String, Integer> v = new Hashtable<String, Integer>();
		ArrayList<Integer> bytes = new ArrayList<Integer>();
		for (Matcher m = Pattern.compile("<(\\w+)>(\\d+)</\\1>").matcher(body); m.find();) {
			v.put(m.group(1), Integer.valueOf(m.group(2)));
			if (m.group(1).equals("byte")) {
				bytes.add(Integer.valueOf(m.group(2)));
			}
		}
		int at = v.containsKey("address") ? v.get("address") : 0;
		StringBuilder out = new StringBuilder("<reply>");
		if (body.startsWith("1")) {
			for (int i = 0; i < bytes.size(); i++) {
				memory.put(node + "|" + (at + i), bytes.get(i));
			}
		} else if (body.startsWith("2") && v.containsKey("numBytes")) {
			out.append("<bytes>");
			for (int i = 0; i < v.get("numBytes"); i++) {
				Integer b = memory.get(node + "|" + (at + i));
				out.append("<byte>" + (b == null ? 0 : b) + "</byte>");
			}
			out.append("</bytes>");
		} else if (body.startsWith("3") && v.containsKey("cmd1") && v.containsKey("cmd2")) {
			out.append(String.format("<from>%s</from><cmd1>%X</cmd1><cmd2>%X</cmd2>", node, v.get("cmd1"), v.get("cmd2")));
		} else {
			return null;
		}
		return out.append("</reply>").toString();
	}

	/**
	 * The link tables: G_PLM_ALL the modem's (action 1), G_DEV_ALL the device's at address (2),
	 * G_ISY_ALL the links the controller keeps for that device (3; here the same as the device's).
	 * The records go to the asking client one by one, as slowly as a device is read, as
	 * onDeviceSpecific(action, address, eventInfo), until the table ends or STOP comes. The
	 * device table's body "first last" bounds the records by index (last -1: to the end).
	 */
	private Object links(UDProxyDevice from, String command, String address, StringBuffer body) {
		stop = command.equals("STOP");
		String action = command.equals("G_PLM_ALL") ? "1" : command.equals("G_DEV_ALL") ? "2" : command.equals("G_ISY_ALL") ? "3" : null;
		if (action == null || (address == null) != action.equals("1")) {
			return null;
		}
		int first = 0, last = -1;
		if (action.equals("2") && body != null) {
			String[] b = body.toString().trim().split("\\s+");
			first = Integer.parseInt(b[0]);
			last = Integer.parseInt(b[1]);
		}
		List<int[]> records = records(address == null ? null : address.substring(0, address.lastIndexOf(' ') + 1));
		for (int i = first; i < records.size() && (last < 0 || i <= last) && !stop; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return null;
			}
			if (stop) {
				break;
			}
			int[] r = records.get(i);
			XMLElement e = new XMLElement();
			e.parseString(String.format("<eventInfo><ad>%d</ad><fl>%d</fl><gr>%d</gr><id>%d</id><data>%d</data></eventInfo>",
					4088 - 8 * i, r[0], r[1], r[2], r[3]));
			from.client.onDeviceSpecific(action, address, e);
		}
		return null;
	}

	/**
	 * The link records {flags, group, address, data} of a device (its address up to the group)
	 * or of the modem (null), drawn from the scenes. Each link has a controller, which keeps a
	 * record (flags E2) of the device it sends its group to, and a responder, which keeps one (A2)
	 * of the controller it answers, with its on level, ramp rate and group as data. The modem
	 * controls every device on group 0 and each scene on its own group; every node reports to the
	 * modem on its group; each controller of a scene controls its responders. An empty record ends
	 * the table.
	 */
	private synchronized List<int[]> records(String device) {
		List<String[]> links = new ArrayList<String[]>();
		for (String a : new TreeSet<String>(nodes.keySet())) {
			if (group(a) == 1) {
				links.add(new String[] { null, "0", a, null });
			}
			links.add(new String[] { a, Integer.toString(group(a)), null, null });
		}
		for (UDGroup g : new TreeMap<String, UDGroup>(groups).values()) {
			for (String m : g.root ? new TreeSet<String>() : g.members) {
				if (!g.controllers.contains(m)) {
					links.add(new String[] { null, Integer.toString(Integer.parseInt(g.address) & 0xFF), m, g.address });
					for (String c : g.controllers) {
						links.add(new String[] { c, Integer.toString(group(c)), m, c });
					}
				}
			}
		}
		List<int[]> out = new ArrayList<int[]>();
		for (String[] l : links) {
			int group = Integer.parseInt(l[1]);
			if (device == null ? l[0] == null : l[0] != null && l[0].startsWith(device)) {
				out.add(new int[] { 0xE2, group, id(l[2]), 0 });
			}
			if (device == null ? l[2] == null : l[2] != null && l[2].startsWith(device)) {
				out.add(new int[] { 0xA2, group, id(l[0]), l[3] == null ? 0 : Integer.parseInt(sceneValue(l[2], "OL", l[3])) << 16
						| Integer.parseInt(sceneValue(l[2], "RR", l[3])) << 8 | group(l[2]) });
			}
		}
		out.add(new int[4]);
		return out;
	}

	private static int group(String address) {
		return Integer.parseInt(address.substring(address.lastIndexOf(' ') + 1), 16);
	}

	/**
	 * The three address bytes of a node (null: of the modem) as one number.
	 */
	private int id(String address) {
		String[] b = (address == null ? plm : address).split(" ");
		return Integer.parseInt(b[0], 16) << 16 | Integer.parseInt(b[1], 16) << 8 | Integer.parseInt(b[2], 16);
	}

	/**
	 * Writes the device's (null: every device's) links and settings again from what the
	 * controller keeps; each node then reports its values.
	 */
	synchronized void restore(String address) {
		for (UDNode n : new ArrayList<UDNode>(nodes.values())) {
			if (address == null || n.address.startsWith(address.substring(0, address.lastIndexOf(' ') + 1))) {
				for (java.util.Map.Entry<String, String> v : status.get(n.address).entrySet()) {
					report(v.getKey(), v.getValue(), n);
				}
			}
		}
	}
}
