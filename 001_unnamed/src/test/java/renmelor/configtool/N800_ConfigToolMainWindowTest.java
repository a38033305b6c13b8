/*
 * Logs in and checks that the main window's parts are showing: palette tiles, a filled device
 * table, the dashboard preview with its blank tiles, navigation buttons, clock and home title, and
 * the folder and widget properties panels. all walks the component tree depth first and collects
 * only components that are showing, so hidden ones are not counted.
 */
package renmelor.configtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

import unnamed.BaseWidget;
import unnamed.ClockLabel;
import unnamed.DragWidget;
import unnamed.FolderEditor;
import unnamed.BlankWidget;

public class N800_ConfigToolMainWindowTest {

	@ClassRule
	public static ExternalResource home = ToolDriver.tempHome(true);

	/**
	 * Recurses into every child container, matched or not, so nested matches are found. The same
	 * out list is filled throughout.
	 */
	static <T extends Component> List<T> all(java.awt.Container c, Class<T> type, List<T> out) {
		for (Component x : c.getComponents()) {
			if (type.isInstance(x) && x.isShowing()) {
				out.add(type.cast(x));
			}
			if (x instanceof java.awt.Container) {
				all((java.awt.Container) x, type, out);
			}
		}
		return out;
	}

	/** Palette, device table, dashboard preview and the two properties panels show. */
	@Test
	public void mainWindowShowsItsParts() throws Exception {
		N800_ConfigTool tool = new ToolDriver().start().login().tool;
		assertTrue(N800_ConfigTool.mainFrame.isShowing());

		assertEquals(10, all(tool.palette, DragWidget.class, new ArrayList<DragWidget>()).size());
		assertTrue(ToolDriver.until(() -> tool.deviceTree.table.getRowCount() > 0));

		// A new home page in the preview shows eight blank tiles.
		assertEquals(8, all(tool.document, BlankWidget.class, new ArrayList<BlankWidget>()).size());
		List<String> bar = new ArrayList<String>();
		for (BaseWidget w : all(tool.document, BaseWidget.class, new ArrayList<BaseWidget>())) {
			bar.add(w.getLabel());
		}
		assertTrue(bar.containsAll(List.of("nav-home", "nav-back", "nav-status", "nav-exit", "nav-prev", "nav-next")));
		// Clock text such as "9:05 PM": digits, a colon, two digits, a space, then anything.
		assertTrue(all(tool.document, ClockLabel.class, new ArrayList<ClockLabel>()).get(0).getText().matches("\\d+:\\d\\d .+"));
		assertTrue(ToolDriver.find(tool.document, JLabel.class, l -> "MY HOME".equals(l.getText())).isShowing());

		assertTrue(tool.folderPropertiesPanel.isShowing());
		assertEquals("MY HOME", ((FolderEditor) tool.folderPropertiesPanel.content).nameField.getText());
		assertTrue(tool.widgetPropertiesPanel.isShowing());
		// The widget panel shows but is disabled right after login.
		assertFalse(tool.widgetPropertiesPanel.isEnabled());
	}
}
