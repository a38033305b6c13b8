package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Job 2, behind the licence check: no dashboard gives the mode-5 screen; a refused login the
 * mode-3 screen, whose Retry loads the dashboard again and connects; the home folder shows its
 * tiles and name.
 */
public class MainDashboardTest extends RuntimeTest {

	@Test
	public void dashboardConnectsAndShowsHome() throws Exception {
		behindCheck();
		assertEquals(5, mode());

		dashboard("wrong", "true");
		SwingUtilities.invokeAndWait(() -> Main.app.openDashboard());
		until(() -> mode() == 3);
		dashboard("admin", "true");
		List<Integer> screens = new ArrayList<Integer>();
		find(window(), LabeledPanel.class, p -> "middlePanelX".equals(p.label)).addContainerListener(new ContainerAdapter() {
			@Override
			public void componentAdded(ContainerEvent e) {
				screens.add(mode(e.getChild()));
			}
		});
		tap(button(50));
		CardFolderPanel home = home();
		assertEquals(Arrays.asList(1, 21, 22, 23, -1), screens);
		assertEquals("Home", until(() -> find(window(), JLabel.class, l -> "Home".equals(l.getText()))).getText());
		String[] tiles = Arrays.stream(home.getChildren()[0].getComponents()).map(c -> ((BaseWidget) c).node.label).toArray(String[]::new);
		assertEquals(Arrays.asList("Kitchen", "Porch", "Lamp"), Arrays.asList(tiles));
	}
}
