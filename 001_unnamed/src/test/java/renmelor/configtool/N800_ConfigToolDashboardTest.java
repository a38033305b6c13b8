/*
 * Drives the configuration tool's dashboard through its real Swing components. One login per class
 * fills the shared static tool, and each test starts from a new dashboard. The helpers drop
 * palette tiles or device-table rows onto tile slots, dispatch mouse events and set named editor
 * controls. Each helper ends with settle(), so the next assertion reads the state after the event
 * queue has caught up. page() and tiles() always read the currently shown page, so they change
 * after navigation, paging or New.
 */
package renmelor.configtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

import com.telrenix.device.model.UDNode;

import unnamed.BaseWidget;
import unnamed.ButtonContainer;
import unnamed.CameraSettingsPanel;
import unnamed.CommandWidgetEditor;
import unnamed.DeviceTable;
import unnamed.DeviceWidgetEditor;
import unnamed.DragWidget;
import unnamed.ElectricityWidgetPanel;
import unnamed.FolderWidgetPanel;
import unnamed.Node;
import unnamed.ObjectTransferable;
import unnamed.WidgetEditor;

/**
 * The dashboard jobs of the tool's window, each from a new dashboard (File > New).
 */
public class N800_ConfigToolDashboardTest {
	/**
	 * Set once in login and shared by every test in the class.
	 */
	static ToolDriver run;
	static N800_ConfigTool tool;

	/**
	 * As a class rule, it wraps the whole class, so the temporary home exists before login runs.
	 */
	@ClassRule
	public static ExternalResource home = ToolDriver.tempHome(true);

	/** Logs in and waits for the device list, scenes shown. */
	@BeforeClass
	public static void login() throws Exception {
		run = new ToolDriver().start().login();
		tool = run.tool;
		// Tests look devices up by name, so they wait until the table has loaded more than ten
		// rows.
		ToolDriver.until(() -> tool.deviceTree.table.getRowCount() > 10);
		// Shows the group rows, so scenes such as Evening can be found by bind.
		SwingUtilities.invokeAndWait(() -> tool.deviceTree.table.setShowGroups(true));
	}

	/** New gives the home page of blanks, with nothing selected. */
	@Before
	public void newDashboard() throws Exception {
		fresh();
	}

	static void fresh() throws Exception {
		// New replaces the page object later on the event thread, so the old one is kept and the
		// test waits until page() differs from it.
		ButtonContainer old = page();
		ToolDriver.menu("New");
		ToolDriver.until(() -> page() != old);
		settle();
		assertEquals("MY HOME", page().node.label);
		for (DragWidget t : tiles()) {
			assertEquals(Node.TYPE_BLANK, t.getKind());
		}
		// A fresh home page holds eight blanks on its shown sub-page.
		assertEquals(8, tiles().length);
		assertFalse(tool.widgetPropertiesPanel.isEnabled());
	}

	static void settle() throws Exception {
		// Events queued before this first empty task have run once it returns. Events those events
		// posted are behind it, and the second call waits for them too.
		SwingUtilities.invokeAndWait(() -> {
		});
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	static ButtonContainer page() {
		return tool.document.getCurrentPage();
	}

	static DragWidget[] tiles() {
		// page().index picks the shown sub-page, so with six to a page, tiles() returns only that
		// page's tiles.
		return page().getButton(page().index).getWidgets();
	}

	/** Drops the palette's tile i (folder, relay, dimmer, scene, command, thermostat, IO, security, camera, meter). */
	static boolean place(int i, int slot) throws Exception {
		// drop reports whether the target accepted the transfer.
		boolean ok = ToolDriver.drop(tiles()[slot], new ObjectTransferable(tool.palette.getComponent(i)));
		settle();
		return ok;
	}

	static boolean bind(String device, int slot) throws Exception {
		DeviceTable t = tool.deviceTree.table;
		// A private clipboard keeps the export off the system clipboard. The table's own
		// TransferHandler builds the same contents a real drag would carry.
		Clipboard c = new Clipboard("drag");
		SwingUtilities.invokeAndWait(() -> {
			for (int r = 0; r < t.getRowCount(); r++) {
				// The loop does not stop at a match, so the last row with that name ends up
				// selected.
				if (((UDNode) t.getValueAt(r, 0)).name.equals(device)) {
					t.setRowSelectionInterval(r, r);
					t.setColumnSelectionInterval(0, 0);
				}
			}
			t.getTransferHandler().exportToClipboard(t, c, TransferHandler.COPY);
		});
		boolean ok = ToolDriver.drop(tiles()[slot], c.getContents(null));
		settle();
		return ok;
	}

	static void mouse(Component c, int id, int clicks) throws Exception {
		// A button-1 event at (5,5) with no modifiers and the given click count.
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, 5, clicks, false, MouseEvent.BUTTON1)));
		settle();
	}

	/** Sets the control of that name in the shown editor as the user would. */
	static void edit(String name, Object value) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Several editors can hold a control with the same name, so only a showing one in the
			// widget panel counts. Otherwise the folder panel is searched.
			Component c = ToolDriver.find(tool.widgetPropertiesPanel, Component.class, x -> name.equals(x.getName()) && x.isShowing());
			c = c != null ? c : ToolDriver.find(tool.folderPropertiesPanel, Component.class, x -> name.equals(x.getName()));
			if (c instanceof JTextField) {
				((JTextField) c).setText((String) value);
				((JTextField) c).postActionEvent();
			} else if (c instanceof JCheckBox) {
				((JCheckBox) c).setSelected((Boolean) value);
			} else {
				// A combo box is matched by item text. With no match, its selection stays as it
				// was.
				JComboBox b = (JComboBox) c;
				for (int i = 0; i < b.getItemCount(); i++) {
					if (b.getItemAt(i).toString().equals(value)) {
						b.setSelectedIndex(i);
					}
				}
			}
		});
		settle();
	}

	/** Each of the ten palette tiles placed on a blank stays there, selected with its editor. */
	@Test
	public void placeEachTile() throws Exception {
		// Expected getKind for each palette index. Indices 1 and 3 both report 1.
		int[] kinds = { 0, 1, 2, 1, 4, 3, 6, 8, 9, 10 };
		Class<?>[] editors = { FolderWidgetPanel.class, DeviceWidgetEditor.class, DeviceWidgetEditor.class, WidgetEditor.class,
				CommandWidgetEditor.class, WidgetEditor.class, WidgetEditor.class, WidgetEditor.class, CameraSettingsPanel.class,
				ElectricityWidgetPanel.class };
		for (int i = 0; i < 10; i++) {
			// A page has eight slots, so tiles 8 and 9 go to slots 0 and 1 of a new dashboard.
			if (i == 8) {
				newDashboard();
			}
			assertTrue(place(i, i % 8));
			DragWidget t = tiles()[i % 8];
			assertEquals(kinds[i], t.getKind());
			assertSame(t, tool.document.selectedWidget);
			assertSame(editors[i], tool.widgetPropertiesPanel.content.getClass());
			assertTrue(tool.widgetPropertiesPanel.content.isShowing());
			// Only the command tile, palette 4, starts with an action.
			assertEquals(i == 4 ? "DON" : null, t.node.action);
		}
		// Slot 0 is no longer blank, so another tile is refused there.
		assertFalse(place(1, 0));
	}

	/** A device or scene binds where its kind fits and names the tile; a thermostat on a dimmer is refused. */
	@Test
	public void bindDevicesAndScenes() throws Exception {
		place(2, 0);
		place(5, 1);
		place(1, 2);
		// Thermostat is refused on the dimmer tile in slot 0, and the tile's address stays unset.
		assertFalse(bind("Thermostat", 0));
		assertNull(tiles()[0].node.address);
		assertTrue(bind("Thermostat", 1));
		assertEquals("12 A0 4 1", tiles()[1].node.address);
		assertEquals("Thermostat", tiles()[1].node.label);
		assertTrue(bind("Living Room Lamp", 0));
		assertEquals("Living Room Lamp", tiles()[0].node.label);
		assertEquals("device", tiles()[0].node.nodeType);
		assertSame(DeviceWidgetEditor.class, tool.widgetPropertiesPanel.content.getClass());
		// On the relay tile in slot 2, ELK is refused and Porch Light then binds.
		assertFalse(bind("ELK", 2));
		assertTrue(bind("Porch Light", 2));

		// A scene binds onto the tile already holding Porch Light. The tile turns into a scene
		// with the generic editor, and a device can no longer bind to it.
		assertTrue(bind("Evening", 2));
		assertEquals("scene", tiles()[2].node.nodeType);
		assertEquals("23001", tiles()[2].node.address);
		assertSame(WidgetEditor.class, tool.widgetPropertiesPanel.content.getClass());
		assertFalse(bind("Porch Light", 2));
	}

	/** A placed tile dropped on a blank changes places with it, in the page and in the folder. */
	@Test
	public void moveTile() throws Exception {
		place(5, 0);
		DragWidget thermostat = tiles()[0];
		DragWidget blank = tiles()[6];
		// Dropping a placed tile onto a blank swaps the two tiles and their nodes in the folder's
		// children.
		assertTrue(ToolDriver.drop(blank, new ObjectTransferable(thermostat)));
		settle();
		assertSame(thermostat, tiles()[6]);
		assertSame(blank, tiles()[0]);
		assertSame(thermostat.node, page().node.children.get(6));
		place(1, 1);
		// Slot 1 now holds a relay, so moving the thermostat onto it is refused.
		assertFalse(ToolDriver.drop(tiles()[1], new ObjectTransferable(thermostat)));
	}

	/** Pressing a tile shows its editor; each edit goes into its node and the tile shows it. */
	@Test
	public void selectAndEdit() throws Exception {
		place(1, 0);
		place(4, 1);
		place(6, 2);
		place(8, 3);
		place(0, 4);
		place(3, 5);
		bind("Evening", 5);
		// With the bound scene tile shown, picking a member stores that device's address in
		// nodeName.
		edit("comp-device-members", "Living Room Lamp");
		assertEquals("12 A0 3 1", tiles()[5].node.nodeName);
		// A press on the dashboard background clears the selection and disables the properties
		// panel.
		mouse(tool.document, MouseEvent.MOUSE_PRESSED, 1);
		assertFalse(tool.widgetPropertiesPanel.isEnabled());

		mouse(tiles()[0], MouseEvent.MOUSE_PRESSED, 1);
		edit("comp-widget-name", "Porch");
		edit("comp-widget-address", "12 A0 1 1");
		// Changing the type switches the tile's kind while it stays selected.
		edit("comp-device-type", "Dimmer");
		assertEquals(Node.TYPE_DIMMER, tiles()[0].getKind());
		assertSame(tiles()[0], tool.document.selectedWidget);
		Node n = tiles()[0].node;
		assertArrayEquals(new Object[] { "Porch", "12 A0 1 1" }, new Object[] { n.label, n.address });

		mouse(tiles()[1], MouseEvent.MOUSE_PRESSED, 1);
		edit("comp-command", "FAST OFF");
		// The command's display text FAST OFF is stored as DFOF.
		assertEquals("DFOF", tiles()[1].node.action);

		mouse(tiles()[2], MouseEvent.MOUSE_PRESSED, 1);
		edit("comp-icon-choice", "garage-red");
		edit("comp-widget-trackable", false);
		edit("comp-widget-notclickable", true);
		n = tiles()[2].node;
		// These choices are kept as strings in the node's properties.
		assertEquals("garage-red false true", n.properties.get("onIcon") + " " + n.properties.get("trackStatus") + " "
				+ n.properties.get("notClickable"));

		mouse(tiles()[3], MouseEvent.MOUSE_PRESSED, 1);
		edit("comp-widget-mov-address", "http://cam/video");
		edit("comp-widget-force-still", true);
		assertEquals("http://cam/video true", tiles()[3].node.properties.get("streamURL") + " " + tiles()[3].node.properties.get("forceStill"));

		// A placed tile is selected at once, so its address can be edited without a press.
		place(9, 6);
		edit("comp-widget-address", "12 A0 9 1");
		assertEquals("12 A0 9 1", tiles()[6].node.address);

		mouse(tiles()[4], MouseEvent.MOUSE_PRESSED, 1);
		edit("comp-folder-icon", "garage");
		edit("comp-widget-name", "Garage");
		// The expected index for the garage folder icon. The name goes to the folder's first
		// child.
		assertEquals(8, tiles()[4].node.roomIndex);
		assertEquals("Garage", tiles()[4].node.firstChild().label);
	}

	/** Folder Properties rename the page and lay it out 8 or 6 to a page. */
	@Test
	public void folderProperties() throws Exception {
		place(5, 7);
		edit("comp-folder-name", "Upstairs");
		assertEquals("Upstairs", page().node.label);
		// Six to a page splits the eight slots into two sub-pages. The thermostat in slot 7 then
		// sits at 7 − 6 = 1 on the second one.
		edit("comp-widget-per-page", "6");
		assertEquals(6, tiles().length);
		assertEquals(2, page().getChildren().length);
		assertEquals("6", page().node.properties.get("widgetMax"));
		BaseWidget next = ToolDriver.find(tool.document, BaseWidget.class, b -> "nav-next".equals(b.getLabel()));
		// Pressing and releasing nav-next shows the second sub-page.
		mouse(next, MouseEvent.MOUSE_PRESSED, 1);
		mouse(next, MouseEvent.MOUSE_RELEASED, 1);
		assertEquals(Node.TYPE_THERMOSTAT, tiles()[1].getKind());
		edit("comp-widget-per-page", "8");
		// Going back to eight gives one sub-page, and the thermostat returns to slot 7.
		assertEquals(1, page().getChildren().length);
		assertEquals(Node.TYPE_THERMOSTAT, tiles()[7].getKind());
	}

	/** A double-click opens a folder tile's own folder; the navigation's back returns. */
	@Test
	public void openFolderAndGoBack() throws Exception {
		place(0, 2);
		DragWidget folder = tiles()[2];
		edit("comp-widget-name", "Kitchen");
		mouse(folder, MouseEvent.MOUSE_PRESSED, 1);
		// The press selects the tile, and the double click opens its folder, whose page is the
		// node's first child.
		mouse(folder, MouseEvent.MOUSE_CLICKED, 2);
		// Opening happens later on the event thread, so the test waits for the page to change.
		ToolDriver.until(() -> page().node != folder.node.parent);
		assertSame(folder.node.firstChild(), page().node);
		assertEquals("Kitchen", page().node.label);
		assertEquals(8, tiles().length);
		assertFalse(tool.widgetPropertiesPanel.isEnabled());
		place(3, 0);
		// Renaming the opened page also renames the folder tile's node.
		edit("comp-folder-name", "Cooking");
		assertEquals("Cooking", folder.node.label);

		BaseWidget back = ToolDriver.find(tool.document, BaseWidget.class, b -> "nav-back".equals(b.getLabel()));
		mouse(back, MouseEvent.MOUSE_PRESSED, 1);
		mouse(back, MouseEvent.MOUSE_RELEASED, 1);
		assertSame(folder.node.parent, page().node);
		// Going back shows the same tile object in the same slot.
		assertSame(folder, tiles()[2]);
		mouse(folder, MouseEvent.MOUSE_CLICKED, 2);
		ToolDriver.until(() -> page().node == folder.node.firstChild());
		// The scene tile placed inside reports the relay kind when the folder is reopened.
		assertEquals(Node.TYPE_RELAY, tiles()[0].getKind());
	}

	/** The tile's "delete" turns it back into a blank and drops its selection; a tile placed there shows its editor. */
	@Test
	public void clearTile() throws Exception {
		place(6, 3);
		edit("comp-icon-choice", "red");
		Node n = tiles()[3].node;
		// The first item of the tile's popup menu is its delete.
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) tiles()[3].getComponentPopupMenu().getComponent(0)).doClick());
		settle();
		assertEquals(Node.TYPE_BLANK, tiles()[3].getKind());
		// The same node is kept, but its type is reset to blank.
		assertSame(n, tiles()[3].node);
		assertEquals(Node.TYPE_BLANK, n.type);
		assertNull(tool.document.selectedWidget);
		assertFalse(tool.widgetPropertiesPanel.isEnabled());
		place(5, 3);
		// The panel is enabled again, since the new tile is selected.
		assertTrue(tool.widgetPropertiesPanel.isEnabled());
	}
}
