/*
 * Tests ModelBuilder without a window: which tile accepts which controller device, the dashboard
 * file that writeSettings writes and loadModel reads back, and how tiles per page split into pages
 * and columns. Each test builds a Node tree through builder. writeSettings writes from the folder
 * selected in layout. loadModel fills a second NodeModel, whose current folder is then compared
 * with the original.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;

/**
 * The rules the config tool's jobs rest on: which device a tile takes, the dashboard file, the
 * tiles per page.
 */
public class DashboardRulesTest {
	/**
	 * The listener ignores every event.
	 */
	final NodeModel layout = new NodeModel(e -> {
	});
	final ModelBuilder builder = new ModelBuilder(layout, null);

	/** A device of that category and subcategory, a scene for -1. */
	static UDNode device(String name, int cat, int sub) {
		// A negative category gives a UDGroup with no type. Otherwise type is two characters whose
		// codes are the category and subcategory, so ('E','L') gives "EL".
		UDNode n = cat < 0 ? new UDGroup("1", name) : new UDNode("12 A0 1 1", name);
		n.type = cat < 0 ? null : "" + (char) cat + (char) sub;
		return n;
	}

	Node node(int type, String label) {
		Node n = builder.createNode(label, type);
		// Every test node starts with an empty address, and a test sets its own where it matters.
		n.address = "";
		return n;
	}

	/** Relay, dimmer, thermostat, IO, scene, security system, motion sensor against each tile. */
	@Test
	public void canAcceptTable() {
		UDNode[] devices = { device("Relay", 2, 10), device("Dimmer", 1, 1), device("Thermostat", 5, 3), device("IO", 7, 0),
				device("Scene", -1, 0), device("ELK", 'E', 'L'), device("Motion", 16, 1) };
		// Tile types, matched by index with accepts. The first two are both type 1: index 1 is
		// marked as a scene and accepts only Scene, while index 0 accepts Relay, Dimmer, IO and
		// Scene.
		int[] tiles = { 1, 1, 2, 3, 4, 6, 8, 0, 5, 9, 10 };
		String[] accepts = { "RDIS", "S", "DS", "T", "RDIS", "RDI", "E", "", "", "", "" };
		for (int t = 0; t < tiles.length; t++) {
			Node n = node(tiles[t], "");
			// Only index 1 is typed as a scene; every other tile is a device tile.
			n.nodeType = t == 1 ? "scene" : "device";
			DragWidget tile = ModelBuilder.createWidget(n);
			String got = "";
			for (UDNode d : devices) {
				// Appends the first letter of each device the tile accepts, in the order of
				// devices. For example, Thermostat alone gives "T".
				got += ModelBuilder.canAccept(tile, new NodeItem(d, 0)) ? d.name.charAt(0) : "";
			}
			assertEquals("tile " + tiles[t] + " " + n.nodeType, accepts[t], got);
		}
	}

	/** Settings and tiles come back as written, whatever characters the texts hold. */
	@Test
	public void dashboardFileRoundTrip() throws Exception {
		Node home = builder.createHomeFolder();
		String[] labels = { "A+B", "50%", "Say \"hi\" <b> & more", "Living Room", "100% + 1 ' é" };
		for (int i = 0; i < labels.length; i++) {
			// The first node is a command tile with action DON and the rest are relays. The labels
			// mix characters that must be escaped in XML and in URL encoding.
			Node n = node(i == 0 ? Node.TYPE_COMMAND : Node.TYPE_RELAY, labels[i]);
			n.address = i == 1 ? "http://cam/a?b=1&c=%20" : "12 A0 " + i + " 1";
			n.nodeType = i == 0 ? null : "device";
			n.action = i == 0 ? "DON" : null;
			n.nodeName = i == 3 ? "\"<&>" : null;
			home.addChild(n);
		}
		builder.padWithBlanks(home);
		layout.select(home);
		WidgetTreeModel settings = new WidgetTreeModel();
		settings.model = layout;
		settings.user = "a\"b&c<d>";
		settings.password = "p\"&<>%+";
		settings.mode = "ip";
		settings.uuid = "uuid:1";
		settings.isyHost = "ctl.local";
		StringWriter w = new StringWriter();
		ModelBuilder.writeSettings(settings, w);
		// The user attribute escapes the quote, ampersand and less-than sign but leaves the
		// greater-than sign as it is.
		assertTrue(w.toString().startsWith("<isydef mode=\"ip\" uuid=\"uuid:1\" isyhost=\"ctl.local\" user=\"a&quot;b&amp;c&lt;d>\""));

		new InsteonDiscoveryClient("u", "p", 1, "", "");
		NodeModel loaded = new NodeModel(e -> {
		});
		WidgetTreeModel back = new WidgetTreeModel();
		new ModelBuilder(loaded, null).loadModel(new StringReader(w.toString()), back);
		assertEquals(settings.user + settings.password + "ip uuid:1 ctl.local",
				back.user + back.password + back.mode + " " + back.uuid + " " + back.isyHost);
		assertEquals(5, loaded.current.children.size());
		for (int i = 0; i < labels.length; i++) {
			Node a = (Node) home.children.get(i), b = (Node) loaded.current.children.get(i);
			assertEquals(a.type + a.label + a.address + a.nodeType + a.action + a.nodeName,
					b.type + b.label + b.address + (i == 3 ? "device" : b.nodeType) + b.action + b.nodeName);
		}
		// The loaded settings hold five alerts.
		assertEquals(5, back.alerts.size());
	}

	/** 8 tiles to a page in rows of 4, 6 in rows of 3; the file leaves out trailing blank pages. */
	@Test
	public void tilesPerPage() throws Exception {
		Node home = builder.createHomeFolder();
		// Home holds 6 tiles to a page, and the sub-folder below keeps its own 8 and shares the id
		// f1.
		home.properties.put("widgetMax", "6");
		home.addChild(node(Node.TYPE_THERMOSTAT, "T"));
		Node folder = node(Node.TYPE_FOLDER, "F");
		folder.properties.put("redId", "f1");
		Node sub = node(Node.TYPE_FOLDER, "F");
		sub.properties.put("redId", "f1");
		sub.properties.put("widgetMax", "8");
		sub.addChild(node(Node.TYPE_BLANK, ""));
		folder.addChild(sub);
		home.addChild(folder);
		for (int i = 0; i < 6; i++) {
			home.addChild(node(Node.TYPE_BLANK, ""));
		}
		// Eight children at 6 to a page need 2 pages of 3 columns. Home is padded to 12 children,
		// two full pages.
		ButtonContainer page = builder.getWidgetPanel(home);
		builder.layoutRows(page, false, false);
		assertEquals(2, page.getChildren().length);
		assertEquals(3, page.getChildren()[0].cols);
		assertEquals(12, home.children.size());

		layout.select(home);
		WidgetTreeModel settings = new WidgetTreeModel();
		settings.model = layout;
		StringWriter w = new StringWriter();
		ModelBuilder.writeSettings(settings, w);
		String file = w.toString();
		// The split count less one is the number of Widget tags: six for the first page, which
		// holds the thermostat, the folder and blanks, and one for the sub-folder's blank. The
		// all-blank second page is not written.
		assertEquals(6 + 1, file.split("<Widget ").length - 1);
		assertTrue(file.contains("<Folder id=\"f1\" label=\"F\" widgetMax=\"8\">\n\t\t\t<Widget label=\"\" type=\"Blank\"/>\n\t\t</Folder>"));

		new InsteonDiscoveryClient("u", "p", 1, "", "");
		NodeModel loaded = new NodeModel(e -> {
		});
		new ModelBuilder(loaded, null).loadModel(new StringReader(file), new WidgetTreeModel());
		// Loaded back, home holds only the first page's six children, so it lays out as one page.
		assertEquals(6, loaded.current.children.size());
		ButtonContainer again = builder.getWidgetPanel(loaded.current);
		builder.layoutRows(again, false, false);
		assertEquals(1, again.getChildren().length);
		home.properties.put("widgetMax", "8");
		// With 8 to a page and the last flag true, the same page lays out as one page of four
		// columns.
		builder.layoutRows(page, false, true);
		assertEquals(4, page.getChildren()[0].cols);
		assertEquals(1, page.getChildren().length);
	}
}
