/*
 * Drives the example admin console on the Swing event thread and checks what the plug-in draws and
 * what comes back from the controller. start builds one AdminConsole shared by all tests. node,
 * find and button look up tree nodes and showing components, and until polls a condition. The
 * tests cover tree rendering, the overview grid with All On and All Off, and the dimmer and
 * thermostat views, and end with a device view built after its OL and RR controls are removed.
 */
package com.telrenix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.ui.AdminConsole;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.ui.views.AbstractView;
import com.telrenix.ui.widgets.UDLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The plug-in in the example console, against the controller stand-in's data file.
 */
public class UDClientAppletTest {
	/**
	 * Set once by start. Tests that read a view call show first, since whichever view is shown
	 * carries over from one test to the next.
	 */
	static AdminConsole console;

	@BeforeClass
	public static void start() throws Exception {
		// The console is built on the event thread. The lambda cannot throw the checked exception,
		// so it is wrapped, and invokeAndWait rethrows it, which fails setup.
		SwingUtilities.invokeAndWait(() -> {
			try {
				console = new AdminConsole();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@SuppressWarnings("rawtypes")
	static UDTreeNode node(String name, String parent) {
		// Walks the whole tree depth first. The parent's name must match too, so nodes with equal
		// names under different parents are told apart.
		for (Enumeration e = ((UDTreeNode) console.tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
			UDTreeNode n = (UDTreeNode) e.nextElement();
			if (n.name.equals(name) && ((UDTreeNode) n.getParent()).name.equals(parent)) {
				return n;
			}
		}
		return null;
	}

	/**
	 * Collects showing components of the type into out, in depth-first container order, and
	 * returns it. Tests rely on that order when they index the result.
	 */
	static <T> ArrayList<T> find(Container c, Class<T> type, ArrayList<T> out) {
		for (Component x : c.getComponents()) {
			// isShowing leaves out components that are not on screen, such as hidden ones.
			if (type.isInstance(x) && x.isShowing()) {
				out.add(type.cast(x));
			}
			if (x instanceof Container) {
				find((Container) x, type, out);
			}
		}
		return out;
	}

	/**
	 * Returns the first showing button in the view panel whose text matches exactly. When none
	 * does, the test fails with the text as its message.
	 */
	static JButton button(String text) {
		for (JButton b : find(console.viewPanel, JButton.class, new ArrayList<JButton>())) {
			if (b.getText().equals(text)) {
				return b;
			}
		}
		throw new AssertionError(text);
	}

	/** Waits for the controller's answer to reach the view. */
	static void until(Callable<Boolean> c) throws Exception {
		// At most 100 checks 50 ms apart, so roughly five seconds before giving up.
		for (int i = 0; i < 100; i++) {
			Boolean[] r = new Boolean[1];
			// The check reads Swing state, so it runs on the event thread. Any exception counts as
			// not yet, so a row that is still missing just means another try.
			SwingUtilities.invokeAndWait(() -> {
				try {
					r[0] = c.call();
				} catch (Exception e) {
					r[0] = false;
				}
			});
			if (r[0]) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no answer");
	}

	static JLabel render(UDTreeNode n) {
		// Renders n unselected, collapsed, as a leaf at row 0 without focus, and returns the label
		// the renderer would paint.
		return (JLabel) console.tree.getCellRenderer().getTreeCellRendererComponent(console.tree, n, false, false, true, 0, false);
	}

	@Test
	public void treeNodesGetThePluginsIconsColoursAndFonts() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JLabel l = render(node("Garage Door Sensor", "Home Controller"));
			assertNotNull(l.getIcon());
			assertSame(InsteonGUI.getIOInputIcon(null), l.getIcon());
			assertEquals(InsteonGUI.CONTROLLER_COLOR, l.getForeground());
			assertSame(InsteonGUI.getClimateIcon(null), render(node("Thermostat", "Home Controller")).getIcon());
			assertSame(InsteonGUI.getIrrigationIcon(null), render(node("Sprinkler Zone 1", "Home Controller")).getIcon());
			assertSame(InsteonGUI.getSceneIcon(null), render(node("Hall Keypad A", "Home Controller")).getIcon());
			l = render(node("Living Room Lamp", "Home Controller"));
			assertSame(GUISystem.nodeIcon, l.getIcon());
			assertEquals(GUISystem.FOREGROUND_COLOR, l.getForeground());
			l = render(node("Hall Motion", "Hall Night"));
			assertSame(InsteonGUI.getMotionSensorIcon(null), l.getIcon());
			assertEquals(InsteonGUI.CONTROLLER_IN_SCENE_COLOR, l.getForeground());
			assertEquals(InsteonGUI.INSTEON_MASTER_CONTROLLER_FONT, l.getFont());
			assertEquals(GUISystem.ROOT_NODE_COLOR, render(node("Evening", "Home Controller")).getForeground());
		});
	}

	@Test
	public void overviewListsTheDevicesAndAllOnAllOffReachTheController() throws Exception {
		SwingUtilities.invokeAndWait(() -> console.show((UDTreeNode) console.tree.getModel().getRoot()));
		// Showing the root brings up the overview, and its grid is taken to be the first showing
		// table.
		JTable grid = find(console.viewPanel, JTable.class, new ArrayList<JTable>()).get(0);
		// Searches on every call, so a change in row order does not matter. Returns -1 when the
		// lamp is absent.
		Callable<Integer> lamp = () -> {
			for (int r = 0; r < grid.getRowCount(); r++) {
				if (grid.getValueAt(r, 0).equals("Living Room Lamp")) {
					return r;
				}
			}
			return -1;
		};
		int r = lamp.call();
		assertEquals("12.A0.03", ((JLabel) grid.prepareRenderer(grid.getCellRenderer(r, 2), r, 2)).getText());
		assertEquals("LampLinc V2 2456D3", grid.getValueAt(r, 3));
		assertEquals(10, grid.getRowCount());
		button("All On").doClick();
		until(() -> grid.getValueAt(lamp.call(), 1).equals("On"));
		button("All Off").doClick();
		until(() -> grid.getValueAt(lamp.call(), 1).equals("Off"));
	}

	@Test
	public void deviceViewSendsEachChangeAndShowsWhatComesBack() throws Exception {
		SwingUtilities.invokeAndWait(() -> console.show(node("Kitchen Light", "Home Controller")));
		ArrayList<UDLabel> labels = find(console.viewPanel, UDLabel.class, new ArrayList<UDLabel>());
		UDLabel status = labels.get(0), onLevel = labels.get(1), rampRate = labels.get(2);
		button("On").doClick();
		until(() -> status.getText().equals("On"));
		JButton dim = button("Dim");
		SwingUtilities.invokeAndWait(() -> {
			// Dim is pressed and released through raw mouse events on the event thread, instead of
			// doClick.
			dim.dispatchEvent(new MouseEvent(dim, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
			dim.dispatchEvent(new MouseEvent(dim, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		});
		until(() -> status.getText().endsWith("%"));
		button("Off").doClick();
		until(() -> status.getText().equals("Off"));
		ArrayList<JSlider> sliders = find(console.viewPanel, JSlider.class, new ArrayList<JSlider>());
		// The first slider sets the on level to 50%, and the status shows the same value.
		SwingUtilities.invokeAndWait(() -> sliders.get(0).setValue(50));
		until(() -> status.getText().equals("50%") && onLevel.getText().equals("50%"));
		SwingUtilities.invokeAndWait(() -> sliders.get(1).setValue(12));
		// Slider value 12 is stored as RR 12 on node 12 A0 2 1 and shown as 1.0 Min.
		until(() -> "12".equals(AbstractView.getValue("12 A0 2 1", "RR")) && rampRate.getText().equals("1.0 Min"));

		SwingUtilities.invokeAndWait(() -> console.show(node("Thermostat", "Home Controller")));
		labels = find(console.viewPanel, UDLabel.class, new ArrayList<UDLabel>());
		UDLabel setpoint = labels.get(1), humidity = labels.get(2);
		assertEquals("45%", humidity.getText());
		assertEquals("68\u00B0", setpoint.getText());
		button("Setpoint Up 1\u00B0").doClick();
		until(() -> setpoint.getText().equals("69\u00B0"));
		@SuppressWarnings("rawtypes")
		ArrayList<JComboBox> boxes = find(console.viewPanel, JComboBox.class, new ArrayList<JComboBox>());
		// Heat is stored as CLIMD 1, and fan On below it as CLIFS 1.
		SwingUtilities.invokeAndWait(() -> boxes.get(0).setSelectedItem("Heat"));
		until(() -> "1".equals(AbstractView.getValue("12 A0 4 1", "CLIMD")));
		SwingUtilities.invokeAndWait(() -> boxes.get(1).setSelectedItem("On"));
		until(() -> "1".equals(AbstractView.getValue("12 A0 4 1", "CLIFS")));

		// a controller without on level and ramp rate controls shows its dimmer too
		UDControl ol = console.device.controls.remove("OL"), rr = console.device.controls.remove("RR");
		InsteonLocationView plain = new InsteonLocationView("Kitchen Light", console.device);
		try {
			// The test passes if select returns without throwing.
			SwingUtilities.invokeAndWait(() -> plain.select(node("Kitchen Light", "Home Controller")));
		} finally {
			console.device.controls.put("OL", ol);
			console.device.controls.put("RR", rr);
		}
	}
}
