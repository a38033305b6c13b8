/*
 * Runs each tile kind of the dashboard written once in start() against one runtime that every test
 * shares. Each test starts from the home folder, finds tiles by label through tile(), taps them or
 * feeds commands through send(), and polls with until() for icons, labels or node values to
 * change. Because the runtime is shared, tests that read a device state first force it with DOF,
 * and the dimming test waits for the panel's changer thread to end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import bridero.remoteclient.ISYCommand;
import camera.LocalCamera;
import fenlavo.isydevice.widgets.swing.ext.camera.CameraMJPG;
import renmelor.configtool.ToolDriver;

/**
 * The tiles' jobs, behind the licence check, against the controller and camera stand-ins: folders
 * and pages, on and off, dimming, commands, thermostat, security, camera, energy, and folder
 * tiles that show a device on inside.
 */
public class MainJobsTest extends RuntimeTest {
	/**
	 * Home holds 11 tiles against widgetMax 8, so it splits into two pages of 8 and 3; Kitchen On,
	 * Garage and Evening land on the second page. CAM is replaced in start().
	 */
	static final String JOBS = "<isydef user=\"admin\" password=\"admin\" defaultFolderId=\"f1\" showExit=\"true\">\n<Folders>\n"
			+ "<Folder id=\"f1\" label=\"Home\" widgetMax=\"8\">\n"
			+ "<Widget label=\"Kitchen\" type=\"Folder\" refId=\"f2\"/>\n"
			+ "<Widget label=\"Porch\" type=\"Relay\" udAddress=\"12 A0 1 1\" function=\"device\"/>\n"
			+ "<Widget label=\"Lamp\" type=\"Dimmer\" udAddress=\"12 A0 3 1\" function=\"device\"/>\n"
			+ "<Widget label=\"Hall\" type=\"Thermostat\" udAddress=\"12 A0 4 1\"/>\n"
			+ "<Widget label=\"Alarm\" type=\"Security\" udAddress=\"http://localhost:2101/\"/>\n"
			+ "<Widget label=\"Driveway\" type=\"Camera\" udAddress=\"\" streamURL=\"CAM/video.mjpg\"/>\n"
			+ "<Widget label=\"Door\" type=\"Camera\" udAddress=\"\" streamURL=\"CAM/still.jpg\" forceStill=\"true\"/>\n"
			+ "<Widget label=\"Energy\" type=\"Meter\" udAddress=\"12 A0 9 1\"/>\n"
			+ "<Widget label=\"Kitchen On\" type=\"Command\" udAddress=\"12 A0 2 1\" action=\"DON\"/>\n"
			+ "<Widget label=\"Garage\" type=\"IO\" udAddress=\"12 A0 5 1\" function=\"device\" onIcon=\"garage-green\"/>\n"
			+ "<Widget label=\"Evening\" type=\"Relay\" udAddress=\"23001\" function=\"scene\" sceneKeyAddress=\"12 A0 6 3\"/>\n"
			+ "</Folder>\n<Folder id=\"f2\" label=\"Kitchen\" widgetMax=\"6\">\n"
			+ "<Widget label=\"Light\" type=\"Dimmer\" udAddress=\"12 A0 2 1\" function=\"device\"/>\n"
			+ "</Folder>\n</Folders>\n</isydef>\n";

	@BeforeClass
	public static void start() throws Exception {
		LocalCamera camera = new LocalCamera(0);
		// The file must hold the camera's URL before behindCheck loads it.
		Files.write(new File(dir, "nk8.xml").toPath(), JOBS.replace("CAM", camera.url("")).getBytes("UTF-8"));
		behindCheck();
		// home() blocks until the root folder shows connected, so every test can find tiles at
		// once.
		home();
	}

	@Before
	public void showHome() throws Exception {
		// Tests leave the screen inside folders or control panels; showing model.current on the
		// event thread puts each one back on the home folder.
		SwingUtilities.invokeAndWait(() -> Main.app.showFolder(Main.app.model.current));
	}

	@Test
	public void foldersAndPages() throws Exception {
		// nav() ignores visibility, so these references stay usable while the buttons are
		// disabled.
		BaseWidget prev = nav("nav-prev"), next = nav("nav-next"), back = nav("nav-back"), home = nav("nav-home");
		assertEquals(2, folder().getChildren().length);
		assertEquals(4, folder().getChildren()[0].cols);
		// At the root on page one only next is enabled; back and home stay off until a sub folder
		// opens.
		assertEquals("false true false false", prev.isEnabled() + " " + next.isEnabled() + " " + back.isEnabled() + " " + home.isEnabled());
		tap(next);
		tile("Kitchen On");
		assertEquals("true false", prev.isEnabled() + " " + next.isEnabled());
		tap(prev);
		tap(tile("Kitchen"));
		until(() -> "Kitchen".equals(folder().getName()));
		// Kitchen's widgetMax 6 gives 3 columns where Home's 8 gave 4.
		assertEquals(3, folder().getChildren()[0].cols);
		assertEquals("false false true true", prev.isEnabled() + " " + next.isEnabled() + " " + back.isEnabled() + " " + home.isEnabled());
		tap(back);
		until(() -> folder().node == Main.app.model.current);
		tap(tile("Kitchen"));
		tap(tile("Light"));
		// A tile inside a sub folder opens its control panel; back from there returns to Kitchen,
		// not Home.
		until(() -> folder() instanceof ControlWidgetPanel);
		tap(back);
		until(() -> "Kitchen".equals(folder().getName()));
		tap(home);
		until(() -> folder().node == Main.app.model.current);
	}

	@Test
	public void relayIoAndScene() throws Exception {
		// Forcing off first gives a known start whatever earlier tests left.
		send("DOF", "12 A0 1 1");
		IoWidget porch = (IoWidget) tile("Porch");
		until(() -> porch.icon == porch.offIcon);
		tap(porch);
		until(() -> porch.icon == porch.onIcon);
		tap(porch);
		until(() -> porch.icon == porch.offIcon);

		// Garage and Evening are the 10th and 11th tiles, on page two.
		tap(nav("nav-next"));
		send("DOF", "12 A0 5 1");
		IoWidget garage = (IoWidget) tile("Garage");
		until(() -> garage.icon == garage.offIcon);
		tap(garage);
		until(() -> garage.icon == garage.onIcon);

		// a scene's tile shows the status of its key
		IoWidget evening = (IoWidget) tile("Evening");
		send("DON", "12 A0 6 3");
		until(() -> evening.icon == evening.onIcon);
		send("DOF", "12 A0 6 3");
		until(() -> evening.icon == evening.offIcon);
		tap(evening);
		// A scene tile opens a control panel at position 102, whose buttons 27 and 28 are expected
		// to drive the Porch node to 255 and then 0.
		assertEquals(102, until(() -> folder() instanceof ControlWidgetPanel ? folder() : null).getPosition());
		tap(button(27));
		until(() -> "255".equals(node("12 A0 1 1").value));
		tap(button(28));
		until(() -> "0".equals(node("12 A0 1 1").value));
	}

	@Test
	public void dimming() throws Exception {
		tap(tile("Lamp"));
		ControlWidgetPanel panel = until(() -> folder() instanceof ControlWidgetPanel ? (ControlWidgetPanel) folder() : null);
		// A dimmer's control panel sits at position 100.
		assertEquals(100, panel.getPosition());
		tap(button(28));
		NumericField lamp = (NumericField) panel.node;
		until(() -> lamp.getValue() == 0);
		// Button 28 left the lamp at 0, so a one-second hold of button 26 must raise it above 20.
		hold(button(26), 1000);
		int level = lamp.getValue();
		assertTrue("level " + level, level > 20);
		// The label shows the level as a rounded percent of 255: level 128 gives 50.196, shown as
		// 50%.
		assertEquals(Math.round(level * 100 / 255.0f) + "%", ((DimmerWidget) panel.widget).levelLabel.getText());
		// the controller reports the level it took
		until(() -> {
			// Each poll calls restore for the lamp's address before comparing, so the loop ends
			// once the node's value equals the level read after the hold.
			Main.client.isy.device.restore("12 A0 3 1");
			return lamp.getValue() == level;
		});
		tap(nav("nav-back"));
		BarWidget tile = (BarWidget) tile("Lamp");
		assertEquals(level, (int) tile.levelBar.value);
		// The panel's changer, cast to Thread, must have stopped before the test ends.
		until(() -> !((Thread) (Object) panel.widget.changer).isAlive());
	}

	@Test
	public void commandTile() throws Exception {
		// Kitchen On shares its address with Kitchen's Light; setting it to 0 first makes the
		// tap's 255 a visible change.
		send("DOF", "12 A0 2 1");
		until(() -> "0".equals(node("12 A0 2 1").value));
		tap(nav("nav-next"));
		tap(tile("Kitchen On"));
		until(() -> "255".equals(node("12 A0 2 1").value));
	}

	@Test
	public void thermostat() throws Exception {
		tap(tile("Hall"));
		ThermostatPanel t = (ThermostatPanel) until(() -> folder() instanceof ControlWidgetPanel ? ((ControlWidgetPanel) folder()).widget : null);
		assertEquals("71\u00b0", text(t.temperatureLabel));
		// setPoint is halved with integer division to the degrees the label shows: 142 gives 71.
		int setpoint = ((ThermostatNode) t.context).setPoint / 2;
		// Button 29 raises the shown setpoint by one degree, button 30 lowers it back.
		tap(button(29));
		until(() -> text(t.setpointLabel).replace('\n', ' ').equals("Setpoint: " + (setpoint + 1) + "\u00b0"));
		tap(button(30));
		until(() -> text(t.setpointLabel).replace('\n', ' ').equals("Setpoint: " + setpoint + "\u00b0"));
		String[] modes = { "Program Heat", "Program Cool", "Heat", "Cool", "Off", "Program Auto" };
		// Ids 70 to 75 pick the modes in array order: 70 gives Program Heat, 75 Program Auto.
		for (int id = 70; id <= 75; id++) {
			tap(button(id));
			String mode = modes[id - 70];
			until(() -> mode.equals(t.modeLabel.getText()));
		}
	}

	@Test
	public void security() throws Exception {
		SecurityWidgetButton tile = (SecurityWidgetButton) tile("Alarm");
		assertSame(tile.offIcon, tile.icon);
		tap(tile);
		PinEntryPanel keypad = (PinEntryPanel) until(() -> folder() instanceof ControlWidgetPanel ? ((ControlWidgetPanel) folder()).widget : null);
		assertEquals("Disarmed", keypad.modeLabel.getText());
		// Seven key taps are expected to leave six digits shown.
		for (int id : new int[] { 201, 202, 203, 204, 205, 206, 207 }) {
			tap(button(id));
		}
		assertEquals("123456", keypad.pinDisplay.getText());
		// Two taps of 220 remove the last two digits and leave an underscore at the end.
		tap(button(220));
		tap(button(220));
		assertEquals("1234_", keypad.pinDisplay.getText());
		// After 223 the mode reads Armed Away and the display is a lone underscore.
		tap(button(223));
		until(() -> "Armed Away".equals(keypad.modeLabel.getText()));
		assertEquals("_", keypad.pinDisplay.getText());
		tap(nav("nav-back"));
		SecurityWidgetButton armed = (SecurityWidgetButton) tile("Alarm");
		// The Alarm tile is looked up again after back and must switch to its on icon.
		until(() -> armed.icon == armed.onIcon);

		tap(armed);
		for (int id : new int[] { 201, 202, 203, 204, 221 }) {
			tap(button(id));
		}
		until(() -> "Disarmed".equals(((PinEntryPanel) ((ControlWidgetPanel) folder()).widget).modeLabel.getText()));
	}

	@Test
	public void cameras() throws Exception {
		// Door has forceStill, so its view is a RemoteImageView; Driveway streams through
		// CameraMJPG.
		for (String name : new String[] { "Driveway", "Door" }) {
			tap(tile(name));
			CameraBox box = (CameraBox) until(() -> folder() instanceof ControlWidgetPanel ? ((ControlWidgetPanel) folder()).widget : null);
			RunnableAction view = box.view;
			assertEquals(name.equals("Door"), view instanceof RemoteImageView);
			until(() -> view instanceof CameraMJPG ? ((CameraMJPG) view).image : ((RemoteImageView) view).image);
			tap(nav("nav-back"));
			// After back the box must have dropped its view, and that view must no longer be
			// running.
			until(() -> tile(name));
			assertNull(box.view);
			assertFalse(view instanceof CameraMJPG ? ((CameraMJPG) view).running : ((RemoteImageView) view).running);
		}
		// the about panel opened over a camera returns to it running
		tap(tile("Driveway"));
		tap(5, 5);
		assertEquals(6, mode());
		// 5,5 opens the about panel over the camera and 400,350 closes it, the points
		// MainCornerTest also taps.
		tap(400, 350);
		until(() -> folder() instanceof ControlWidgetPanel ? ((CameraMJPG) ((CameraBox) ((ControlWidgetPanel) folder()).widget).view).image : null);
	}

	@Test
	public void energy() throws Exception {
		UtilityMeterButton tile = (UtilityMeterButton) tile("Energy");
		assertEquals("$0.25 /hour", tile.costLabel.text);
		java.awt.FontMetrics fm = tile.getFontMetrics(tile.costLabel.font);
		// The cost text must fit the tile's width, and one line below the value label must fit its
		// height.
		assertTrue(fm.stringWidth(tile.costLabel.text) <= tile.getWidth() && tile.valueLabel.getY() + fm.getHeight() <= tile.getHeight());
		tap(tile);
		UtilityCostPanel p = (UtilityCostPanel) until(() -> folder() instanceof ControlWidgetPanel ? ((ControlWidgetPanel) folder()).widget : null);
		// 1.25 kWh at $0.20 per kWh gives the $0.25 per hour the tile shows.
		assertEquals("$00.20 /kWh 1.25 kWh $0.25 /hour", p.priceValueLabel.getText() + " " + p.usageValueLabel.getText() + " " + p.hourlyCostLabel.getText());
	}

	@Test
	public void folderTileShowsDeviceOn() throws Exception {
		// Kitchen is a folder tile; its icon follows Light at the same address inside folder f2.
		WidgetButton kitchen = (WidgetButton) tile("Kitchen");
		send("DOF", "12 A0 2 1");
		until(() -> kitchen.icon == kitchen.offIcon);
		send("DON", "12 A0 2 1");
		until(() -> kitchen.icon == kitchen.onIcon);
		send("DOF", "12 A0 2 1");
		until(() -> kitchen.icon == kitchen.offIcon);
	}

	static void send(String command, String address) {
		// Hands a command for that address to the client's processCommand, the way these tests
		// change a device's state.
		Main.client.processCommand(new ISYCommand(command, null, address));
	}

	static Node node(String address) {
		// Kitchen On and Light share an address; only the first node found is returned.
		return Main.app.model.findChildren(address)[0];
	}

	/** The tile of that label shown. */
	static BaseWidget tile(String label) throws Exception {
		// Only tiles whose parent is a GridPanel count, so a control panel's widget with the same
		// label is skipped; until waits while none shows.
		return until(() -> find(window(), BaseWidget.class, w -> w.node != null && label.equals(w.node.label) && w.getParent() instanceof GridPanel));
	}

	/** The navigation button of that style, shown or not. */
	static BaseWidget nav(String style) {
		// Calls ToolDriver.find directly to skip RuntimeTest.find's isShowing test.
		return ToolDriver.find(window(), BaseWidget.class, w -> style.equals(w.styleName));
	}

	/** A press held that long, then let go. */
	static void hold(Component c, long ms) throws Exception {
		// Press and release run in separate event-queue calls with the sleep between, so the event
		// thread stays free during the hold.
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
		Thread.sleep(ms);
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5,
				1, false, MouseEvent.BUTTON1)));
	}
}
