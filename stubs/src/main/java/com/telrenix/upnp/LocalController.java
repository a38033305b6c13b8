package com.telrenix.upnp;

import com.nanoxml.XMLElement;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.device.model.UDNodeProperties;
import com.torriren.isy.jsdk.insteon.ISYInsteonClient;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the home-automation controller itself, in this JVM: its nodes, scenes, controls,
 * user and security-system URLs come from the data file controller.xml (or the file the system
 * property "controller.file" names). Requests change the node status it keeps and come back to
 * every subscribed client as onModelChanged. All clients of the JVM share it.
 */
public class LocalController {
	private static LocalController instance = null;

	String uuid, name, user, password, model;
	int securityLevel;
	Hashtable<String, UDNode> nodes = new Hashtable<String, UDNode>();
	Hashtable<String, UDGroup> groups = new Hashtable<String, UDGroup>();
	Hashtable<String, UDControl> controls = new Hashtable<String, UDControl>();
	private Hashtable<String, Hashtable<String, String>> status = new Hashtable<String, Hashtable<String, String>>();
	private Hashtable<String, UDNodeProperties> properties = new Hashtable<String, UDNodeProperties>();
	private Hashtable<String, String> security = new Hashtable<String, String>();
	/** Device specific values by "address|name[|param]", and the reply tag of each name. */
	private Hashtable<String, String> specific = new Hashtable<String, String>();
	private Hashtable<String, String> tags = new Hashtable<String, String>();
	private Hashtable<String, long[]> manual = new Hashtable<String, long[]>();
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
		try (Reader in = file != null ? new FileReader(file)
				: new InputStreamReader(LocalController.class.getResourceAsStream("/controller.xml"), "UTF-8")) {
			root.parseFromReader(in);
		} catch (Exception e) {
			throw new IllegalStateException("cannot read the controller data " + (file != null ? file : "controller.xml"), e);
		}
		uuid = root.getStringAttribute("uuid");
		name = root.getStringAttribute("name");
		user = root.getStringAttribute("user");
		password = root.getStringAttribute("password");
		model = root.getStringAttribute("model", "");
		securityLevel = root.getIntAttribute("securityLevel", 1);
		for (Object o : root.getChildren()) {
			XMLElement e = (XMLElement) o;
			if (e.getTagName().equals("control")) {
				String n = e.getStringAttribute("name");
				controls.put(n, new UDControl(n, e.getStringAttribute("label", n)));
			} else if (e.getTagName().equals("security")) {
				security.put(e.getStringAttribute("system"), e.toString());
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
			String key = s.getStringAttribute("command"), param = s.getStringAttribute("param");
			tags.put(key, s.getStringAttribute("tag", key));
			specific.put(n.address + "|" + key + (param == null ? "" : "|" + param), s.getStringAttribute("value"));
		}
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
	 * The request goes to each member of the scene; on takes the member's level in the scene.
	 */
	synchronized void submitGroupRequest(String control, String action, String address) {
		UDGroup g = groups.get(address);
		if (g == null) {
			return;
		}
		for (String m : g.members) {
			submit(control, action, m, address);
		}
	}

	private void submit(String control, String action, String address, String scene) {
		UDNode n = nodes.get(address);
		if (n == null) {
			return;
		}
		boolean climate = n.type.charAt(0) == 0x05;
		int st = value(address, "ST", 0), level;
		if (control.equals("DON")) {
			String sp = scene == null ? null : plain(specific.get(address + "|OL_SP|" + scene));
			level = action != null ? Integer.parseInt(action) : sp != null ? Integer.parseInt(sp) : value(address, "OL", 255);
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

	private static String plain(String v) {
		if (v == null || !v.startsWith("<")) {
			return v;
		}
		XMLElement x = new XMLElement();
		x.parseString(v);
		return x.getContents();
	}

	/**
	 * A set request (S_xx) stores what it carries, the body or else the flag's number, for the
	 * node (and param); the get request (G_xx) answers with it as XML: as it is when it is XML,
	 * else as the contents of an element named by the data file's tag for xx (default xx). Both
	 * answer null when nothing is stored. Button toggle modes (BT) are kept per button and
	 * answered for all buttons of the device.
	 */
	synchronized Object sendDeviceSpecific(String command, String address, String param, char flag, StringBuffer body) {
		if (command.length() < 3 || command.charAt(1) != '_') {
			return null;
		}
		String name = command.substring(2);
		String key = address + "|" + name + (param == null ? "" : "|" + param);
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

	synchronized boolean removeNode(String address) {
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
}
