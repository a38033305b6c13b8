package com.telrenix.client.ui;

import static com.telrenix.client.ui.UDClientAppletTest.button;
import static com.telrenix.client.ui.UDClientAppletTest.find;
import static com.telrenix.client.ui.UDClientAppletTest.node;
import static com.telrenix.client.ui.UDClientAppletTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telrenix.device.model.UDControl;
import com.telrenix.dialog.UDListDialog;
import com.telrenix.ui.AdminConsole;
import com.telrenix.ui.UDMenuSystem;
import com.telrenix.ui.d2d.UDTriggerCatalogEntry;
import com.telrenix.ui.d2d.UDTriggerDevice;
import com.telrenix.ui.tree.GroupNode;
import com.telrenix.ui.tree.UDTree;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.ui.views.AbstractView;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;
import com.torriren.insteon.client.InsteonOps;
import com.torriren.insteon.client.SceneProfileAttributes;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Document;

/**
 * The plug-in's jobs in the example console against the controller stand-in, in order: the last
 * removes and replaces devices the others use.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UDClientAppletJobsTest {
	static AdminConsole console;
	static UDClientApplet applet;

	@BeforeClass
	public static void start() throws Exception {
		UDClientAppletTest.start();
		console = UDClientAppletTest.console;
		applet = console.applet;
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static JButton buttonIn(Container c, String text) {
		for (JButton b : find(c, JButton.class, new ArrayList<JButton>())) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		return null;
	}

	/** Waits for a dialog that passes p. */
	static JDialog dialog(Predicate<JDialog> p) throws Exception {
		JDialog[] d = new JDialog[1];
		until(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w)) {
					d[0] = (JDialog) w;
					return true;
				}
			}
			return false;
		});
		return d[0];
	}

	static JDialog dialogWith(String button) throws Exception {
		return dialog(d -> buttonIn(d, button) != null);
	}

	/** Presses the button of the dialog that shows it; returns the dialog's message. */
	static String press(String button) throws Exception {
		JDialog d = dialogWith(button);
		String text = "";
		for (JLabel l : find(d, JLabel.class, new ArrayList<JLabel>())) {
			text += l.getText();
		}
		SwingUtilities.invokeLater(() -> buttonIn(d, button).doClick());
		return text;
	}

	static JMenuItem item(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError(text);
	}

	static void show(String name, String parent) throws Exception {
		edt(() -> console.show(node(name, parent)));
	}

	static void select(UDTreeNode... nodes) throws Exception {
		edt(() -> {
			TreePath[] p = new TreePath[nodes.length];
			for (int i = 0; i < p.length; i++) {
				p[i] = new TreePath(nodes[i].getPath());
			}
			console.tree.setSelectionPaths(p);
		});
	}

	static Object st(String address) {
		return AbstractView.getValue(address, "ST");
	}

	static Object get(String command, String address, String param) {
		return console.device.sendDeviceSpecific(command, address, param, '\u0001', null);
	}

	/** What the plug-in reads of a member's profile in Evening, as controller sets it. */
	static SceneProfileAttributes profile(String member, String controller) {
		return SceneProfileAttributes.getSceneAttributes(console.device, "23001", controller).get(member);
	}

	static JSpinner spinner(JDialog d, int i) {
		return find(d, JSpinner.class, new ArrayList<JSpinner>()).get(i);
	}

	/** Opens a device's option dialog with the view's button and waits for its value. */
	static JDialog options(String button, Object value) throws Exception {
		SwingUtilities.invokeLater(button(button)::doClick);
		JDialog d = dialog(x -> !find(x, JSpinner.class, new ArrayList<JSpinner>()).isEmpty());
		until(() -> spinner(d, 0).getValue().equals(value));
		return d;
	}

	@Test
	public void t0RulesTheJobsRestOn() throws Exception {
		assertEquals("1 AB F", applet.formatNodeAddress("01.AB.0F"));
		assertEquals("1 2 3", applet.formatNodeAddress("1 2 3 4"));
		assertNull(applet.formatNodeAddress("1.2"));
		assertNull(applet.formatNodeAddress("123.4.5"));
		assertNull(applet.formatNodeAddress("G1.2.3"));
		assertEquals("12.A0.06", applet.formatNodeAddress(console.device.getNode("12 A0 6 3")));
		assertEquals("12.A0.06 3", InsteonOps.getInsteonAddress("12 A0 6 3", true));
		ArrayList<String> kpl = new ArrayList<String>();
		for (com.telrenix.device.model.UDNode n : InsteonOps.getAssociatedDevices(console.device.getNode("12 A0 6 5"), console.device)) {
			kpl.add(n.address);
		}
		assertEquals(Arrays.asList("12 A0 6 1", "12 A0 6 3", "12 A0 6 4", "12 A0 6 5", "12 A0 6 6"), kpl);
		assertTrue(InsteonOps.isKeypadLincButton(console.device.getNode("12 A0 6 3")));
		assertFalse(InsteonOps.isKeypadLincButton(console.device.getNode("12 A0 6 1")));
		assertTrue(InsteonOps.isIOInput(console.device.getNode("12 A0 5 2")));
		assertTrue(InsteonOps.isIOOutput(console.device.getNode("12 A0 5 1")));
		assertEquals(50, InsteonOps.convertOnLevelToPercent("128"));
		assertEquals(0, InsteonOps.convertOnLevelToPercent("x"));
		assertEquals("255", InsteonOps.convertPercentToOnLevelString(100));
		UDTreeNode lamp = node("Living Room Lamp", "Home Controller");
		assertNull(applet.getMoveNodeMessage(lamp, '\u0001', '\0'));
		assertEquals("Living Room Lamp (Responder) - left out", applet.getMoveNodeMessage(lamp, '\uffef', '\u0002'));
		assertEquals(JOptionPane.CANCEL_OPTION, applet.getRestoreOption('\u0009'));
		assertEquals(JOptionPane.OK_OPTION, applet.getRestoreDeviceMessage(console.device.getNode("12 A0 3 1")));
		int[] r = new int[1];
		SwingUtilities.invokeLater(() -> r[0] = applet.getRestoreOption(UDProxyDevice.RESTORE_CONF_FILES_ONLY));
		assertTrue(press("Yes").contains("configuration files"));
		until(() -> r[0] == UDProxyDevice.RESTORE_CONF_FILES_ONLY);
	}

	@Test
	public void t1ScenesLevelsAndRatesGoToTheController() throws Exception {
		// a scene with no members yet takes apply-to-all
		GroupNode empty = new GroupNode("New Scene", "23003", applet.getGroupView("New Scene"));
		empty.device = console.device;
		edt(() -> console.show(empty));
		edt(find(console.viewPanel, JCheckBox.class, new ArrayList<JCheckBox>()).get(0)::doClick);

		show("Evening", "Home Controller");
		button("Off").doClick();
		until(() -> "0".equals(st("12 A0 2 1")) && "0".equals(st("12 A0 1 1")));
		button("On").doClick();
		until(() -> "128".equals(st("12 A0 2 1")) && "255".equals(st("12 A0 1 1")) && "200".equals(st("12 A0 3 1")));
		ArrayList<JSlider> s = find(console.viewPanel, JSlider.class, new ArrayList<JSlider>());
		assertEquals(6, s.size());
		assertEquals(50, s.get(2).getValue());
		edt(() -> s.get(2).setValue(25));
		until(() -> "63".equals(st("12 A0 2 1")) && "63".equals(profile("12 A0 2 1", "23001").onLevel));
		edt(() -> s.get(5).setValue(12));
		until(() -> "12".equals(profile("12 A0 3 1", "23001").rampRate));
		SwingUtilities.invokeLater(() -> s.get(0).setValue(50));
		assertTrue(press("Off").contains("relay"));
		until(() -> "0".equals(profile("12 A0 1 1", "23001").onLevel) && s.get(0).getValue() == 0);
		SwingUtilities.invokeLater(() -> s.get(0).setValue(50));
		JDialog prompt = dialogWith("Cancel");
		edt(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
		until(() -> s.get(0).getValue() == 0);

		JCheckBox all = find(console.viewPanel, JCheckBox.class, new ArrayList<JCheckBox>()).get(0);
		edt(all::doClick);
		JSlider global = find(console.viewPanel, JSlider.class, new ArrayList<JSlider>()).get(0);
		SwingUtilities.invokeLater(() -> global.setValue(50));
		JDialog closed = dialogWith("Cancel");
		edt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		synchronized (applet.getGroupView(null)) {
			// the copy to all is done: closing the relay's prompt sent nothing
			assertEquals("0", profile("12 A0 1 1", "23001").onLevel);
		}
		SwingUtilities.invokeLater(() -> global.setValue(100));
		press("On");
		until(() -> "255".equals(profile("12 A0 1 1", "23001").onLevel) && "255".equals(profile("12 A0 2 1", "23001").onLevel)
				&& "255".equals(profile("12 A0 3 1", "23001").onLevel));

		// a controller with an on level control but no ramp rate control
		UDControl rr = console.device.controls.remove("RR");
		try {
			show("Hall Keypad B", "Evening");
		} finally {
			console.device.controls.put("RR", rr);
		}
		assertEquals(3, find(console.viewPanel, JSlider.class, new ArrayList<JSlider>()).size());
		assertEquals("200", profile("12 A0 3 1", "12 A0 6 3").onLevel);
		button("Copy Scene Attributes from Evening").doClick();
		until(() -> "255".equals(profile("12 A0 3 1", "12 A0 6 3").onLevel) && "12".equals(profile("12 A0 3 1", "12 A0 6 3").rampRate));
		show("Kitchen Light", "Evening");
		button("Off").doClick();
		until(() -> "0".equals(st("12 A0 3 1")));
	}

	@Test
	public void t2DropAddsToASceneAsTheMoveDialogHasIt() throws Exception {
		UDTreeNode night = node("Hall Night", "Home Controller");
		select(node("Garage Door Relay", "Home Controller"), node("Garage Door Sensor", "Home Controller"));
		SwingUtilities.invokeLater(() -> console.tree.drop(night));
		assertTrue(press("OK").contains("communications mode"));
		UDListDialog d = (UDListDialog) dialogWith("Controller/Responder");
		assertEquals("Garage Door Relay (Responder)", d.listing.elementAt(0).toString());
		assertEquals("Garage Door Sensor (Controller)", d.listing.elementAt(1).toString());
		press("OK");
		until(() -> node("Garage Door Relay", "Hall Night") != null && node("Garage Door Sensor", "Hall Night") != null);
		assertTrue(UDControlPoint.groups.get("23002").isNodeMaster("12 A0 5 2", console.device));
		assertFalse(UDControlPoint.groups.get("23002").isNodeMaster("12 A0 5 1", console.device));

		select(node("Hall Motion", "Home Controller"));
		SwingUtilities.invokeLater(() -> console.tree.drop(node("Evening", "Home Controller")));
		assertTrue(press("OK").contains("already the controller of Hall Night"));
		assertFalse(UDControlPoint.groups.get("23001").isMemberOf("12 A0 7 1", console.device));
	}

	@Test
	public void t3DeviceDialogsSaveAndShowAgain() throws Exception {
		show("Hall Keypad B", "Home Controller");
		SwingUtilities.invokeLater(button("Mutually Exclusive Buttons")::doClick);
		JDialog bg = dialogWith("Reset");
		UDTree t = find(bg, UDTree.class, new ArrayList<UDTree>()).get(0);
		edt(() -> {
			UDTreeNode root = (UDTreeNode) t.getModel().getRoot();
			UDTreeNode group = (UDTreeNode) root.getChildAt(root.getChildCount() - 2);
			for (String b : new String[] { "Hall Keypad B", "Hall Keypad C" }) {
				for (int i = 0; i < root.getChildCount(); i++) {
					if (((UDTreeNode) root.getChildAt(i)).name.equals(b)) {
						UDTreeNode n = (UDTreeNode) root.getChildAt(i);
						t.removeNode(n);
						t.addObject(group, n);
					}
				}
			}
			buttonIn(bg, "OK").doClick();
		});
		until(() -> "<BGS><BT>12 A0 6 1</BT><BT>12 A0 6 5</BT><BT>12 A0 6 6</BT><BG><BT>12 A0 6 3</BT><BT>12 A0 6 4</BT></BG></BGS>"
				.equals(get("G_BG", "12 A0 6 1", null)));
		SwingUtilities.invokeLater(button("Mutually Exclusive Buttons")::doClick);
		JDialog bg2 = dialogWith("Reset");
		until(() -> {
			UDTreeNode root = (UDTreeNode) find(bg2, UDTree.class, new ArrayList<UDTree>()).get(0).getModel().getRoot();
			return root.getChildAt(root.getChildCount() - 2).getChildCount() == 2;
		});
		press("Cancel");

		SwingUtilities.invokeLater(button("Buttons Toggle Mode")::doClick);
		UDListDialog td = (UDListDialog) dialogWith("All Toggle");
		boolean[] offEdt = { false };
		edt(() -> td.listing.addListSelectionListener(e -> offEdt[0] |= !SwingUtilities.isEventDispatchThread()));
		edt(() -> td.listing.selectIndex(2));
		SwingUtilities.invokeLater(() -> buttonIn(td, "Toggle On/Off").doClick());
		assertTrue(press("On").contains("Hall Keypad C"));
		until(() -> td.listing.elementAt(2).toString().equals("Hall Keypad C - Non-Toggle"));
		edt(() -> buttonIn(td, "All Toggle").doClick());
		until(() -> td.listing.elementAt(2).toString().equals("Hall Keypad C - Toggle"));
		assertFalse(offEdt[0]);
		press("Cancel");

		save(options("LED Brightness", 7), 0, 9);
		show("Hall Keypad A", "Home Controller");
		// the last button of the view's row can be reached: the row is as high as its wrapped lines
		until(() -> button("LED Brightness").getY() + button("LED Brightness").getHeight() <= button("LED Brightness").getParent().getHeight());
		press(options("LED Brightness", 9), "Cancel");

		show("Sprinkler Zone 2", "Home Controller");
		save(options("Set Options", 15), 0, 20);
		press(options("Set Options", 20), "Cancel");

		show("Garage Door Relay", "Home Controller");
		save(options("Set Options", 5), 0, 7);
		press(options("Set Options", 7), "Cancel");

		show("Hall Motion", "Home Controller");
		SwingUtilities.invokeLater(button("Set Options")::doClick);
		press("OK");
		JDialog m = dialog(x -> find(x, JSpinner.class, new ArrayList<JSpinner>()).size() == 3);
		until(() -> spinner(m, 0).getValue().equals(2.0) && spinner(m, 1).getValue().equals(100) && spinner(m, 2).getValue().equals(35));
		save(m, 1, 80);
		until(() -> m.isShowing() == false);
		SwingUtilities.invokeLater(button("Set Options")::doClick);
		press("OK");
		JDialog m2 = dialog(x -> find(x, JSpinner.class, new ArrayList<JSpinner>()).size() == 3);
		until(() -> spinner(m2, 1).getValue().equals(80) && spinner(m2, 0).getValue().equals(2.0));
		press(m2, "Cancel");
	}

	static void press(JDialog d, String button) throws Exception {
		edt(() -> buttonIn(d, button).doClick());
	}

	static void save(JDialog d, int spinner, Object value) throws Exception {
		edt(() -> spinner(d, spinner).setValue(value));
		press(d, "OK");
	}

	@Test
	public void t4LinkingAddsTheDevicesTheControllerFinds() throws Exception {
		SwingUtilities.invokeLater(item(console.linkMenu, "Link a ControLinc")::doClick);
		assertTrue(press("OK").contains("ControLinc"));
		until(() -> node("Remote E", "Home Controller") != null && UDMenuSystem.menuSystem.linking != null);
		press("OK");
		press("Finish");
		until(() -> !UDMenuSystem.isCurrentlyLinking && UDMenuSystem.menuSystem.linking == null);

		SwingUtilities.invokeLater(item(console.linkMenu, "Start Linking")::doClick);
		JDialog l = dialogWith("Finish");
		until(() -> node("14.B2.C1", "Home Controller") != null);
		ArrayList<JRadioButton> options = find(l, JRadioButton.class, new ArrayList<JRadioButton>());
		assertEquals(3, options.size());
		SwingUtilities.invokeLater(options.get(2)::doClick);
		assertTrue(press("OK").contains("links"));
		press("Finish");
		until(() -> !UDMenuSystem.isCurrentlyLinking);

		SwingUtilities.invokeLater(console::addDevice);
		JDialog a = dialogWith("Cancel");
		edt(() -> {
			find(a, JTextField.class, new ArrayList<JTextField>()).get(0).setText("2a.3B.4C");
			JComboBox<?> types = find(a, JComboBox.class, new ArrayList<JComboBox>()).get(0);
			for (int i = 0; i < types.getItemCount(); i++) {
				if (types.getItemAt(i).toString().endsWith("SwitchLinc V2 Dimmer 2476D")) {
					types.setSelectedIndex(i);
				}
			}
		});
		press("OK");
		until(() -> node("2A 3B 4C", "Home Controller") != null);
		assertEquals("\u0001\u0001", console.device.getNode("2A 3B 4C 1").type.substring(0, 2));
	}

	/** A link record as the tables show it: its memory address, flags, group, device and data. */
	static final String RECORD = "[0-9A-F]{4} :( [0-9A-F]{2}){2} [0-9A-F]{2}(\\.[0-9A-F]{2}){2}( [0-9A-F]{2}){3}";

	@Test
	public void t5LinkTablesShowTheControllersRecords() throws Exception {
		edt(item(console.toolsMenu, "Show PLM Links Table")::doClick);
		InsteonLincNav plm = (InsteonLincNav) dialogWith("Count");
		press(plm, "Start");
		until(() -> plm.events.listSize() >= 3);
		press(plm, "Stop");
		until(() -> buttonIn(plm, "Start").isEnabled());
		edt(() -> {
			// the rows already on their way reach the table first
		});
		int n = plm.events.listSize();
		Thread.sleep(200);
		assertEquals(n, plm.events.listSize());
		assertFalse(plm.events.elementAt(n - 1).toString().endsWith("00 00 00.00.00 00 00 00"));
		assertTrue(plm.events.elementAt(0).toString().matches(RECORD));
		SwingUtilities.invokeLater(buttonIn(plm, "Count")::doClick);
		assertTrue(press("OK").contains(Integer.toString(n)));
		press(plm, "Close");

		for (String table : new String[] { "Show Device Links Table", "Show ISY Links Table" }) {
			edt(item(console.toolsMenu, table)::doClick);
			InsteonLincNav dev = (InsteonLincNav) dialog(d -> d.isShowing() && d instanceof InsteonDevLinkNav);
			SwingUtilities.invokeLater(buttonIn(dev, "Start")::doClick);
			JDialog choose = dialog(d -> !find(d, JComboBox.class, new ArrayList<JComboBox>()).isEmpty());
			edt(() -> find(choose, JComboBox.class, new ArrayList<JComboBox>()).get(0).setSelectedItem(console.device.getNode("12 A0 8 1")));
			press(choose, "OK");
			until(() -> dev.events.listSize() > 1 && buttonIn(dev, "Start").isEnabled());
			edt(() -> {
				// the rows already on their way reach the table first
			});
			int rows = dev.events.listSize();
			for (int i = 0; i < rows; i++) {
				assertTrue(dev.events.elementAt(i).toString().matches(RECORD));
			}
			assertTrue(dev.getTitle().endsWith("Sprinkler Zone 1 / 12 A0 8 1"));
			File f = File.createTempFile("links", ".xml");
			SwingUtilities.invokeLater(buttonIn(dev, "Save")::doClick);
			JFileChooser fc = find(dialog(d -> !find(d, JFileChooser.class, new ArrayList<JFileChooser>()).isEmpty()), JFileChooser.class,
					new ArrayList<JFileChooser>()).get(0);
			edt(() -> {
				fc.setSelectedFile(f);
				fc.approveSelection();
			});
			assertTrue(press("OK").contains(f.getName()));
			assertEquals(rows, new String(Files.readAllBytes(f.toPath())).split("<eventInfo>").length - 1);
			f.delete();
			press(dev, "Close");
		}
	}

	@Test
	public void t6TopologyHasEveryNodeAndScene() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		applet.generateTopology(out);
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(out.toByteArray()));
		XPath x = XPathFactory.newInstance().newXPath();
		assertEquals(Integer.toString(console.device.nodes.size() + 1), x.evaluate("count(//table/tr)", d));
		assertEquals("Evening (23001):Hall Night (23002):", x.evaluate("concat((//h2)[1], (//h2)[2])", d));
		assertEquals("12.A0.04 1 Hall No - Totaline Thermostat", x.evaluate("normalize-space(concat(//tr[td/span='Thermostat']/td[2], ' ',"
				+ " //tr[td/span='Thermostat']/td[3], ' ', //tr[td/span='Thermostat']/td[4], ' ', //tr[td/span='Thermostat']/td[5], ' ',"
				+ " //tr[td/span='Thermostat']/td[6]))", d));
		assertEquals("Hall Night: Controller", x.evaluate("//tr[td/span='Garage Door Sensor']/td[5]", d));
		assertEquals("4", x.evaluate("count(//td/p/a[@href='#23001'])", d));
	}

	@Test
	public void t7CatalogGivesEachTypeItsChoices() throws Exception {
		UDTriggerDevice t = applet.newTriggerDevice();
		UDTriggerCatalogEntry dimmer = t.getCatalogEntry(console.device.getNode("12 A0 2 1"));
		assertEquals("[On, Off, Fast On, Fast Off, Fade Up, Fade Down, Fade Stop, Bright, Dim]", dimmer.controlValues.toString());
		assertEquals("DON 127", dimmer.actionValues.get(59).cmd + " " + dimmer.actionValues.get(59).arg);
		assertEquals("50%", dimmer.actionValues.get(59).label);
		UDTriggerCatalogEntry lamp = t.getCatalogEntry(console.device.getNode("12 A0 3 1"));
		assertTrue(lamp.controlValues.isEmpty());
		assertEquals(dimmer.actionValues, lamp.actionValues);
		UDTriggerCatalogEntry button = t.getCatalogEntry(console.device.getNode("12 A0 6 3"));
		assertTrue(button.actionValues.isEmpty() && button.linkProperties.isEmpty());
		assertEquals(dimmer.controlValues, button.controlValues);
		assertEquals(dimmer.actionValues, t.getCatalogEntry(console.device.getNode("12 A0 6 1")).actionValues);
		assertEquals(3, t.getNodeGroupNumber(console.device.getNode("12 A0 6 3")));
		UDTriggerCatalogEntry thermostat = t.getCatalogEntry(console.device.getNode("12 A0 4 1"));
		assertTrue(thermostat.statusValues.toString().contains("72\u00B0 (Temperature)"));
		assertEquals("temp", com.telrenix.ui.d2d.NCAEntry.categoryMap.get("05.03 ST"));
		UDTriggerCatalogEntry relay = t.getCatalogEntry(console.device.getNode("12 A0 1 1"));
		assertEquals("[On, Off, Query]", relay.actionValues.toString());
		assertSame(relay, t.getCatalogEntry(console.device.getNode("12 A0 9 1")));
		assertEquals("[On, Off, Fast On, Fast Off, Bright, Dim, Fade Up, Fade Down, Fade Stop, Query]",
				t.getCatalogEntry(UDControlPoint.groups.get("23001")).actionValues.toString());
	}

	@Test
	public void t8ReplaceAndRemove() throws Exception {
		console.device.addNode("3C 2B 1A", "1 0");
		until(() -> node("3C 2B 1A", "Home Controller") != null);
		select(node("Living Room Lamp", "Home Controller"));
		ArrayList<String> labels = new ArrayList<String>();
		String command = null;
		for (JMenuItem i : applet.getReplaceableMenuItems()) {
			labels.add(i.getText());
			command = i.getText().startsWith("3C 2B 1A") ? i.getActionCommand() : command;
		}
		assertEquals("[14.B2.C1 [LampLinc V2 2456D3] , 3C 2B 1A [LampLinc V2 2456D3] ]", labels.toString());
		String[] c = command.substring(4).split("\u007f");
		SwingUtilities.invokeLater(() -> applet.replaceNodeWith(c[0], c[1]));
		assertTrue(press("OK").contains("Replace Living Room Lamp with 3C 2B 1A"));
		until(() -> console.device.getNode("12 A0 3 1") == null && "Living Room Lamp".equals(console.device.getNode("3C 2B 1A 1").name));
		assertTrue(UDControlPoint.groups.get("23001").isMemberOf("3C 2B 1A 1", console.device));
		edt(() -> console.frame.setVisible(true));

		edt(() -> assertTrue(applet.removeFromGroup(node("Kitchen Light", "Evening"), node("Evening", "Home Controller"))));
		until(() -> node("Kitchen Light", "Evening") == null && node("Kitchen Light", "Home Controller") != null);
		assertFalse(UDControlPoint.groups.get("23001").isMemberOf("12 A0 2 1", console.device));

		select(node("Hall Night", "Home Controller"));
		SwingUtilities.invokeLater(console::remove);
		assertTrue(press("OK").contains("communications mode"));
		until(() -> node("Hall Night", "Home Controller") == null && !UDControlPoint.groups.containsKey("23002"));

		select(node("Hall Keypad C", "Home Controller"));
		SwingUtilities.invokeLater(console::remove);
		assertTrue(press("OK").contains("Remove Hall Keypad A, Hall Keypad B, Hall Keypad C, Hall Keypad D, Hall Keypad E from Home Controller?"));
		until(() -> node("Hall Keypad A", "Home Controller") == null && node("Hall Keypad B", "Evening") == null);
		for (String a : console.device.nodes.keySet()) {
			assertFalse(a.startsWith("12 A0 6 "));
		}
	}
}
