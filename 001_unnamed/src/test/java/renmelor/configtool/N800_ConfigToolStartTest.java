/*
 * Checks the usage terms and the config folder at start. The class rule leaves out config.accept,
 * so the first start shows the terms. Declining exits with status 0 and writes no marker.
 * Accepting writes config.accept and goes on to the login dialog, and a third start skips the
 * terms. The second test points user.home at a folder without Documents and expects the config
 * folder under My Documents.
 */
package renmelor.configtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

import unnamed.LoginDialog;

public class N800_ConfigToolStartTest {
	static final String TERMS = "InterfaceGO-NK8 Usage Agreement";

	@ClassRule
	public static ExternalResource home = ToolDriver.tempHome(false);

	/** Decline exits without the marker; accept writes it and goes on; then the terms are skipped. */
	@Test
	public void termsShowUntilAccepted() throws Exception {
		ToolDriver run = new ToolDriver().start();
		JDialog terms = run.window(JDialog.class, TERMS);
		// The config folder already exists while the terms are showing.
		assertTrue(ToolDriver.configFile("").isDirectory());
		ToolDriver.click(ToolDriver.button(terms, "I decline"));
		// Declining ends the start thread, and join waits at most 10 seconds for it.
		run.thread.join(10000);
		assertEquals(Integer.valueOf(0), ToolDriver.exitCode);
		assertFalse(ToolDriver.configFile("config.accept").exists());

		run = new ToolDriver().start();
		ToolDriver.click(ToolDriver.button(run.window(JDialog.class, TERMS), "I accept"));
		run.window(LoginDialog.class, "ISY Authorization");
		assertTrue(ToolDriver.configFile("config.accept").exists());
		assertNull(ToolDriver.exitCode);

		run = new ToolDriver().start();
		run.window(LoginDialog.class, "ISY Authorization");
		// With showing false, opened also finds hidden windows, so null means this start never
		// made the terms dialog.
		assertNull(run.opened(JDialog.class, TERMS, false));
	}

	/** A home without Documents gets My Documents/interfaceGO. */
	@Test
	public void configFolderIsMadeWithoutDocuments() throws Exception {
		File home = Files.createTempDirectory("bare").toFile();
		System.setProperty("user.home", home.getPath());
		ToolDriver run = new ToolDriver().start();
		run.window(JDialog.class, TERMS);
		// Restores the rule's home before the check, so nothing later runs under the bare folder.
		System.setProperty("user.home", ToolDriver.home.getPath());
		assertTrue(new File(home, "My Documents/interfaceGO").isDirectory());
	}
}
