package renmelor.configtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static renmelor.configtool.N800_ConfigToolDashboardTest.bind;
import static renmelor.configtool.N800_ConfigToolDashboardTest.edit;
import static renmelor.configtool.N800_ConfigToolDashboardTest.mouse;
import static renmelor.configtool.N800_ConfigToolDashboardTest.page;
import static renmelor.configtool.N800_ConfigToolDashboardTest.place;
import static renmelor.configtool.N800_ConfigToolDashboardTest.tiles;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

import unnamed.ButtonContainer;
import unnamed.Node;

/**
 * Save, Save As and Load through the File menu.
 */
public class N800_ConfigToolFileTest {
	static ToolDriver run;
	static File nk8;

	@ClassRule
	public static ExternalResource home = ToolDriver.tempHome(true);

	@BeforeClass
	public static void setUp() throws Exception {
		N800_ConfigToolDashboardTest.login();
		run = N800_ConfigToolDashboardTest.run;
		nk8 = ToolDriver.configFile("nk8.xml");
	}

	/** Tiles of each kind, labels the file must encode, a sub-folder, a tile the controller lacks. */
	static void build() throws Exception {
		for (int i = 0; i < 8; i++) {
			place(i, i);
		}
		bind("Kitchen Light", 1);
		edit("comp-widget-name", "A+B 50% \"<&>\"");
		bind("Living Room Lamp", 2);
		bind("Hall Night", 3);
		mouse(tiles()[4], MouseEvent.MOUSE_PRESSED, 1);
		edit("comp-widget-address", "99 99 99 1");
		edit("comp-command", "DIM");
		bind("Thermostat", 5);
		bind("Garage Door Sensor", 6);
		edit("comp-icon-choice", "red");
		bind("ELK", 7);
		mouse(tiles()[0], MouseEvent.MOUSE_PRESSED, 1);
		edit("comp-widget-name", "Garage");
		mouse(tiles()[0], MouseEvent.MOUSE_CLICKED, 2);
		ToolDriver.until(() -> page().node.label.equals("Garage"));
		place(8, 0);
		edit("comp-widget-address", "http://cam/still?a=1&b=%20");
		edit("comp-widget-mov-address", "http://cam/mov");
		place(9, 1);
		edit("comp-widget-per-page", "6");
	}

	/** The preview's folders and tiles, with what the file keeps of each. */
	static String dump(Node f) {
		StringBuilder b = new StringBuilder(f.label + " " + f.properties.get("widgetMax") + " [");
		for (Object o : f.children) {
			Node n = (Node) o;
			b.append(n.type + "|" + n.label + "|" + (n.address == null ? "" : n.address) + "|" + n.nodeType + "|" + n.nodeName + "|"
					+ n.action + "|" + n.roomIndex);
			for (String k : new String[] { "onIcon", "streamURL", "forceStill", n.type == 1 || n.type == 2 || n.type == 6 ? "trackStatus" : "" }) {
				b.append("|" + n.properties.get(k));
			}
			b.append(n.type == 0 ? dump(n.firstChild()) : "").append("\n");
		}
		return b.append("]").toString();
	}

	/** The file's text, once it is written whole. */
	static String text(File f) throws Exception {
		return ToolDriver.until(() -> {
			String t = f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
			return t.endsWith("</isydef>\n") ? t : null;
		});
	}

	/** Save asks for the file the first time, in the config folder; then it writes there at once. */
	@Test
	public void saveAndSaveAs() throws Exception {
		build();
		ToolDriver.menu("Save");
		assertEquals(nk8, run.choose(nk8));
		String saved = text(nk8);
		assertTrue(saved.startsWith("<isydef mode=\"upnp\" uuid=\"\" isyhost=\"\" user=\"admin\" password=\"admin\""));
		assertTrue(saved.contains("label=\"A%2BB+50%25+%22%3C%26%3E%22\" type=\"Relay\" udAddress=\"12 A0 2 1\" function=\"device\""));

		edit("comp-widget-per-page", "8");
		ToolDriver.menu("Save");
		ToolDriver.until(() -> text(nk8).contains("label=\"Garage\" widgetMax=\"8\""));

		File other = ToolDriver.configFile("other.xml");
		ToolDriver.menu("Save As");
		assertEquals(nk8, run.choose(other));
		assertEquals(text(nk8), text(other));
	}

	/**
	 * Load shows the saved dashboard again, the same as it was saved; a bind keeps a loaded tile's
	 * label; Save writes it back with the login; a tile whose device the controller lacks is an alert,
	 * shown from the status bar until closed or a new dashboard.
	 */
	@Test
	public void loadGivesBackTheDashboard() throws Exception {
		N800_ConfigToolDashboardTest.fresh();
		build();
		String before = dump(run.tool.controller.root);
		File f = ToolDriver.configFile("load.xml");
		ToolDriver.menu("Save As");
		run.choose(f);
		Files.write(f.toPath(), text(f).replace("user=\"admin\"", "user=\"bob\"").getBytes());
		assertFalse(run.tool.statusBar.alertButton.isEnabled());

		N800_ConfigToolDashboardTest.fresh();
		ButtonContainer fresh = page();
		ToolDriver.menu("Load");
		run.choose(f);
		ToolDriver.until(() -> page() != fresh);
		assertEquals(before, dump(run.tool.controller.root));
		assertEquals("A+B 50% \"<&>\"", tiles()[1].node.label);
		assertTrue(bind("Hall Keypad A", 1));
		assertEquals("A+B 50% \"<&>\" 12 A0 6 1", tiles()[1].node.label + " " + tiles()[1].node.address);
		ToolDriver.menu("Save");
		ToolDriver.until(() -> text(f).contains("user=\"admin\""));

		assertTrue(run.tool.statusBar.alertButton.isEnabled());
		JTextPane text = ToolDriver.find(run.tool.statusBar, JTextPane.class, t -> true);
		ToolDriver.click(run.tool.statusBar.alertButton);
		ToolDriver.until(() -> text.getText().equals("Can't find an actual device for Command Name 99 99 99 1\n"));
		ToolDriver.until(() -> text.getVisibleRect().height >= text.getPreferredSize().height);
		ToolDriver.click(ToolDriver.button(run.tool.statusBar, "close"));
		ToolDriver.until(() -> text.getText().isEmpty());
		ToolDriver.click(run.tool.statusBar.alertButton);
		ToolDriver.until(() -> !text.getText().isEmpty());
		N800_ConfigToolDashboardTest.fresh();
		assertTrue(text.getText().isEmpty() && !run.tool.statusBar.alertButton.isEnabled());
	}
}
