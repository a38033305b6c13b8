/*
 * Works the main frame's AWT menu bar by dispatching ActionEvents to its items, and answers the
 * confirmation dialog titled "Select an Option". One tool runs through all the steps in order:
 * About, an Exit that is cancelled, a resize, a close without saving, then an exit that saves to
 * nk8.xml. exitCode is reset between the two exits because until waits for it to become non-null.
 */
package renmelor.configtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

import unnamed.AboutPanel;
import unnamed.FixedWidthLabel;

public class N800_ConfigToolMenuTest {

	@ClassRule
	public static ExternalResource home = ToolDriver.tempHome(true);

	/**
	 * invokeLater, because the item's action may open a modal dialog that would block the test
	 * thread.
	 */
	static void send(java.awt.MenuComponent to, AWTEvent e) {
		SwingUtilities.invokeLater(() -> to.dispatchEvent(e));
	}

	static MenuItem item(int menu, String label) {
		// Item positions are fixed: index 4 in menu 0 and index 0 in any other menu. The assertion
		// fails if the label found there differs.
		MenuItem item = N800_ConfigTool.mainFrame.getMenuBar().getMenu(menu).getItem(menu == 0 ? 4 : 0);
		assertEquals(label, item.getLabel());
		return item;
	}

	static void answer(ToolDriver run, String button) throws Exception {
		ToolDriver.click(ToolDriver.button(run.window(JDialog.class, "Select an Option"), button));
	}

	/** About shows the about panel; Exit and closing ask to save (a new dashboard asks for its file); resizing widens the side panel. */
	@Test
	public void aboutExitAndResize() throws Exception {
		ToolDriver run = new ToolDriver().start().login();
		MenuItem about = item(1, "About");
		send(about, new ActionEvent(about, ActionEvent.ACTION_PERFORMED, "About"));
		// The about dialog has an empty title.
		JDialog dialog = run.window(JDialog.class, "");
		AboutPanel panel = ToolDriver.find(dialog, AboutPanel.class, p -> true);
		assertTrue(panel.isShowing());
		// The build line and the copyright line, unwrapped.
		FixedWidthLabel info = ToolDriver.find(panel, FixedWidthLabel.class, c -> true);
		// A line count of 2 means neither line wrapped, and the first line must be the narrower
		// one.
		assertTrue(info.lineCount == 2 && info.lineWidths[0] < info.lineWidths[1]);
		SwingUtilities.invokeAndWait(dialog::dispose);

		MenuItem exit = item(0, "Exit");
		send(exit, new ActionEvent(exit, ActionEvent.ACTION_PERFORMED, "Exit"));
		answer(run, "Cancel");
		// Cancel must leave the tool running, so the test pauses and then checks that no exit
		// happened.
		Thread.sleep(500);
		assertNull(ToolDriver.exitCode);
		assertTrue(N800_ConfigTool.mainFrame.isShowing());

		SwingUtilities.invokeAndWait(() -> N800_ConfigTool.mainFrame.setSize(1200, 768));
		// The side panel takes the frame width less 864, so a 1200-wide frame gives it 336.
		assertTrue(ToolDriver.until(() -> run.tool.sidePanel.getWidth() == 1200 - 864));

		SwingUtilities.invokeLater(() -> N800_ConfigTool.mainFrame.dispatchEvent(
				new WindowEvent(N800_ConfigTool.mainFrame, WindowEvent.WINDOW_CLOSING)));
		answer(run, "No");
		assertEquals(Integer.valueOf(0), ToolDriver.until(() -> ToolDriver.exitCode));
		// Answering No exits without writing nk8.xml.
		assertFalse(ToolDriver.configFile("nk8.xml").exists());

		ToolDriver.exitCode = null;
		send(exit, new ActionEvent(exit, ActionEvent.ACTION_PERFORMED, "Exit"));
		// Answering Yes on a dashboard never saved opens the Save chooser for its file.
		answer(run, "Yes");
		run.choose(ToolDriver.configFile("nk8.xml"));
		assertEquals(Integer.valueOf(0), ToolDriver.until(() -> ToolDriver.exitCode));
		assertTrue(new String(Files.readAllBytes(ToolDriver.configFile("nk8.xml").toPath())).contains("label=\"MY HOME\""));
	}
}
