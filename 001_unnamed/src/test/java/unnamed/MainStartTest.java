package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

import renmelor.configtool.ToolDriver;

/** Job 1: a start shows the usage terms once, then the licence error, which every start shows here. */
public class MainStartTest extends RuntimeTest {

	@Test
	public void termsOnceThenLicenceError() throws Exception {
		Main.main(new String[0]);
		until(() -> mode() == 8);
		tap(button(51));
		until(() -> mode() == 7);
		assertTrue(new File(dir, "nk8.accept").exists());
		assertEquals(null, Main.client);

		// the next start: no terms, the licence error at once; its OK ends the program
		Window first = window();
		SwingUtilities.invokeAndWait(() -> { first.dispose(); new Main().checkLicense(); });
		assertEquals(7, mode());
		tap(button(51));
		assertEquals(Integer.valueOf(0), ToolDriver.exitCode);
		assertFalse(window().isDisplayable());
	}
}
