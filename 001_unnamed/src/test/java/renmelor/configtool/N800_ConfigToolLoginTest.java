/*
 * Checks that the login dialog is filled from lastused.properties in the config folder, and that
 * Login writes those values back and hands them, with the typed password, to the tool. The file is
 * written with an empty pass before the tool starts. A password is then typed, and the saved file
 * must equal what was written. A second start closes the dialog, and the test expects exit status
 * 0, caught through ToolDriver.exitCode.
 */
package renmelor.configtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

import unnamed.LoginDialog;

public class N800_ConfigToolLoginTest {

	@ClassRule
	public static ExternalResource home = ToolDriver.tempHome(true);

	/** The dialog shows the last login and hides the password typed; Login saves it without the password; closing exits. */
	@Test
	public void loginIsFilledFromAndSavedToLastUsed() throws Exception {
		Properties last = new Properties();
		last.setProperty("mode", "ip");
		last.setProperty("user", "bob");
		last.setProperty("pass", "");
		last.setProperty("host", "localhost");
		last.setProperty("uuid", "uuid:local-controller-1");
		// The saved file must still hold this empty pass after a login typed with "secret".
		last.store(new FileWriter(ToolDriver.configFile("lastused.properties")), "");

		ToolDriver run = new ToolDriver().start();
		LoginDialog d = run.window(LoginDialog.class, "ISY Authorization");
		assertEquals("ip", ToolDriver.find(d, JComboBox.class, c -> true).getSelectedItem());
		assertEquals("bob", ToolDriver.field(d, "comp-config-user").getText());
		assertEquals("localhost", ToolDriver.field(d, "comp-config-ip").getText());
		assertEquals("uuid:local-controller-1", ToolDriver.field(d, "comp-config-uuid").getText());
		SwingUtilities.invokeAndWait(() -> ToolDriver.field(d, "comp-config-pass").setText("secret"));
		// JPasswordField is a JTextField, so field finds it by name like the other fields.
		assertTrue(ToolDriver.field(d, "comp-config-pass") instanceof JPasswordField);
		ToolDriver.click(ToolDriver.button(d, "login"));
		// Joining waits at most 20 seconds for the start thread, so the tool's fields are read
		// after login.
		run.thread.join(20000);

		Properties saved = new Properties();
		saved.load(new FileReader(ToolDriver.configFile("lastused.properties")));
		// Properties.equals compares every key and value, so an extra key or the typed password
		// would fail here.
		assertEquals(last, saved);
		assertEquals("localhost", run.tool.host);
		assertEquals("bob", run.tool.user);
		assertEquals("secret", run.tool.password);
		assertEquals("uuid:local-controller-1", run.tool.uuid);
		assertEquals("ip", run.tool.mode);

		run = new ToolDriver().start();
		LoginDialog again = run.window(LoginDialog.class, "ISY Authorization");
		// Dispatched later on the event thread, as a real window close would be, because the
		// closing handler ends in an exit.
		SwingUtilities.invokeLater(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
		// start reset exitCode to null, so until returns only once the exit has set it.
		assertEquals(Integer.valueOf(0), ToolDriver.until(() -> ToolDriver.exitCode));
	}
}
