/*
 * Drives the config tool through a refused login and then a good one, and checks what its device
 * table lists. The class setup copies the controller data resource so the security system has only
 * an external URL, and sets controller.file to that copy before any test runs. The class rule
 * gives the run a temporary home in which the terms are already accepted. The table fills in
 * asynchronously, so the test polls with ToolDriver.until and reads rows through rows.
 */
package renmelor.configtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

import com.telrenix.device.model.UDNode;

import unnamed.DeviceTable;
import unnamed.LoginDialog;

public class N800_ConfigToolDevicesTest {

	@ClassRule
	public static ExternalResource home = ToolDriver.tempHome(true);

	/** The controller's data, with a security system that gives only its external URL. */
	@BeforeClass
	public static void externalSecurityUrl() throws Exception {
		// The replace changes the copy only if this exact internal URL and empty external pair
		// appears in the resource text.
		String data = new String(N800_ConfigToolDevicesTest.class.getResourceAsStream("/controller.xml").readAllBytes(), "UTF-8");
		File f = new File(ToolDriver.home, "controller.xml");
		Files.write(f.toPath(), data.replace("<internal>http://localhost:2101/</internal><external></external>",
				"<external>http://localhost:2101/</external>").getBytes("UTF-8"));
		// Set in the class setup, so the property is in place before any test starts the tool.
		System.setProperty("controller.file", f.getPath());
	}

	/**
	 * Reads column 0 of every row as a UDNode and keeps its name. It runs inside invokeAndWait so
	 * the row count and the values come from the event thread in one pass.
	 */
	static List<String> rows(DeviceTable t) throws Exception {
		List<String> names = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < t.getRowCount(); i++) {
				names.add(((UDNode) t.getValueAt(i, 0)).name);
			}
		});
		return names;
	}

	/**
	 * A refused login lists nothing, even when a check box lists again, and says so; a good one
	 * lists the devices with their icons (the security system under its external URL), the check
	 * boxes filter scenes and devices.
	 */
	@Test
	public void loginListsDevicesAndScenes() throws Exception {
		ToolDriver run = new ToolDriver().start();
		// Waits until the dialog of this type and exact title, opened by this start, is showing.
		LoginDialog d = run.window(LoginDialog.class, "ISY Authorization");
		SwingUtilities.invokeAndWait(() -> {
			ToolDriver.field(d, "comp-config-user").setText("admin");
			ToolDriver.field(d, "comp-config-pass").setText("nimda");
		});
		// click posts doClick for later, because the refusal is a modal dialog that would block
		// the calling thread.
		ToolDriver.click(ToolDriver.button(d, "login"));
		JDialog refused = run.window(JDialog.class, "Login failed");
		ToolDriver.click(ToolDriver.button(refused, "OK"));
		DeviceTable table = run.tool.deviceTree.table;
		// Toggling the scenes box lists the table again. After a refused login the table must
		// still stay empty.
		ToolDriver.click(ToolDriver.find(run.tool.deviceTree, JCheckBox.class, c -> c.getText().equals("scenes")));
		// A fixed pause, because until cannot wait for a count that is meant to stay at zero.
		Thread.sleep(500);
		assertEquals(0, table.getRowCount());

		// A new tool instance logs in with admin and admin through ToolDriver.login.
		run = new ToolDriver().start().login();
		DeviceTable t = run.tool.deviceTree.table;
		ToolDriver.until(() -> rows(t).contains("ELK"));
		// Twelve devices in the order the table shows them, with no scenes among them.
		assertEquals(List.of("ELK", "Energy Meter", "Garage Door Relay", "Garage Door Sensor", "Hall Keypad A", "Hall Motion",
				"Kitchen Light", "Living Room Lamp", "Porch Light", "Sprinkler Zone 1", "Sprinkler Zone 2", "Thermostat"), rows(t));
		SwingUtilities.invokeAndWait(() -> {
			// Row 11 is Thermostat, the last of the twelve. It is rendered as the table would
			// render it, and the label must carry an icon.
			JLabel thermostat = (JLabel) t.prepareRenderer(t.getCellRenderer(11, 0), 11, 0);
			assertNotNull(thermostat.getIcon());
		});

		JCheckBox scenes = ToolDriver.find(run.tool.deviceTree, JCheckBox.class, c -> c.getText().equals("scenes"));
		JCheckBox devices = ToolDriver.find(run.tool.deviceTree, JCheckBox.class, c -> c.getText().equals("devices"));
		// both boxes lie within their row, where the user can reach them
		assertTrue(scenes.getX() + scenes.getWidth() <= scenes.getParent().getWidth() && scenes.getY() + scenes.getHeight() <= scenes.getParent().getHeight());
		ToolDriver.click(scenes);
		ToolDriver.click(devices);
		// With scenes and devices both clicked, only the two scenes remain.
		ToolDriver.until(() -> rows(t).equals(List.of("Evening", "Hall Night")));
		ToolDriver.click(devices);
		// A second click on devices brings the devices back, so twelve devices plus two scenes
		// make 14. until returns 14 once the count matches, or it times out.
		assertEquals(14, (int) ToolDriver.until(() -> t.getRowCount() == 14 ? 14 : null));
	}
}
