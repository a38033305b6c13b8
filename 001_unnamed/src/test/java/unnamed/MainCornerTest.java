/*
 * Taps fixed window points through RuntimeTest: 5,5 for the top-left corner, 400,350 to close the
 * panel it opens, 795,5 for the top-right. The home CardFolderPanel is kept, so each close must
 * show that same object again, and Main.client must be a new object after the clickable label is
 * tapped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;

import org.junit.Test;

import bridero.remoteclient.ISYN800ClientWrapper;
import renmelor.configtool.ToolDriver;

/**
 * Job 4: the hidden top-left corner opens the about panel (Reconnect connects again) or the
 * debug panel, and their Close returns; the top-right corner ends the program.
 */
public class MainCornerTest extends RuntimeTest {

	@Test
	public void cornersOpenPanelsAndExit() throws Exception {
		dashboard("admin", "true");
		behindCheck();
		CardFolderPanel home = home();
		assertTrue(Main.app.screen.exitButton.isVisible());

		tap(5, 5);
		assertEquals(6, mode());
		ISYN800ClientWrapper before = Main.client;
		tap(find(window(), FixedWidthLabel.class, l -> l.clickable));
		home = home();
		assertNotSame(before, Main.client);
		tap(5, 5);
		tap(400, 350);
		assertSame(home, folder());

		// Turned off, the same corner opens the debug panel instead of the mode-6 screen.
		Settings.cornerOpensStatus = false;
		tap(5, 5);
		DebugInfoPanel debug = (DebugInfoPanel) folder();
		until(() -> debug.textArea.getText().startsWith("controller: Home Controller"));
		tap(find(window(), JButton.class, b -> b.getText().equals("close")));
		assertSame(home, folder());

		// tap swallows the exit's SecurityException, so the kept status can be read.
		tap(795, 5);
		assertEquals(Integer.valueOf(0), ToolDriver.exitCode);
		assertFalse(window().isDisplayable());
	}
}
