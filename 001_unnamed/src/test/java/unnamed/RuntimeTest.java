package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.ExternalResource;

import renmelor.configtool.ToolDriver;

/**
 * Starts the touch-panel runtime as its main does, with its storage folder (user.dir) in a
 * temporary folder, and taps its window as the mouse would: at a point of the window, on the
 * component there that listens. System.exit is caught and its status kept in ToolDriver.exitCode.
 */
public abstract class RuntimeTest {
	static File dir;

	@ClassRule
	public static ExternalResource exit = ToolDriver.tempHome(false);

	/** The dashboard as the config tool writes it: a home folder with a folder tile, a relay and a dimmer. */
	static final String DASHBOARD = "<isydef mode=\"upnp\" uuid=\"\" isyhost=\"\" user=\"admin\" password=\"PASS\""
			+ " logSetting=\"0\" defaultFolderId=\"f1\" showExit=\"EXIT\" timeZoneOffset=\"3\" illumination=\"3\""
			+ " screenSaverInActive=\"-1\" screenSaverDuration=\"-1\">\n<Folders>\n"
			+ "<Folder id=\"f1\" label=\"Home\" widgetMax=\"8\">\n"
			+ "<Widget label=\"Kitchen\" type=\"Folder\" icon=\"kitchen\" refId=\"f2\"/>\n"
			+ "<Widget label=\"Porch\" type=\"Relay\" udAddress=\"12 A0 1 1\" function=\"device\" trackStatus=\"true\"/>\n"
			+ "<Widget label=\"Lamp\" type=\"Dimmer\" udAddress=\"12 A0 3 1\" function=\"device\" trackStatus=\"true\"/>\n"
			+ "</Folder>\n<Folder id=\"f2\" label=\"Kitchen\" widgetMax=\"6\">\n"
			+ "<Widget label=\"Light\" type=\"Dimmer\" udAddress=\"12 A0 2 1\" function=\"device\" trackStatus=\"true\"/>\n"
			+ "</Folder>\n</Folders>\n</isydef>\n";

	@BeforeClass
	public static void setUp() throws Exception {
		dir = Files.createTempDirectory("panel").toFile();
		System.setProperty("user.dir", dir.getPath());
		Settings.desktopMode = false;
	}

	/** Writes the dashboard with that password and showExit. */
	static void dashboard(String password, String showExit) throws Exception {
		Files.write(new File(dir, "nk8.xml").toPath(), DASHBOARD.replace("PASS", password).replace("EXIT", showExit).getBytes("UTF-8"));
	}

	/** Starts the runtime behind the licence check, at the method the check calls on success. */
	static Main behindCheck() throws Exception {
		SwingUtilities.invokeAndWait(() -> new Main().openDashboard());
		return Main.app;
	}

	/** Waits until the home folder shows, connected. */
	static CardFolderPanel home() throws Exception {
		return until(() -> {
			CardFolderPanel f = folder();
			return f.node != null && f.node.parent == null && !(f instanceof BaseControl) ? f : null;
		});
	}

	static CardFolderPanel folder() {
		return (CardFolderPanel) Main.app.screen.getFolder();
	}

	/** The mode of the status screen shown, or -1. */
	static int mode() {
		return mode(folder());
	}

	static int mode(Object panel) {
		try {
			Field f = StatusPanel.class.getDeclaredField("mode");
			f.setAccessible(true);
			return panel instanceof StatusPanel ? f.getInt(panel) : -1;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static String text(MultiLineLabel label) throws Exception {
		Field f = MultiLineLabel.class.getDeclaredField("lines");
		f.setAccessible(true);
		return String.join("\n", (String[]) f.get(label));
	}

	static Window window() {
		return Main.app.screen.getWindow();
	}

	/** Taps the middle of the component. */
	static void tap(Component c) throws Exception {
		Point p = SwingUtilities.convertPoint(c, c.getWidth() / 2, c.getHeight() / 2, window());
		tap(p.x, p.y);
	}

	/** A press and a quick release at that point of the window, on the component that listens there. */
	static void tap(int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Component c = SwingUtilities.getDeepestComponentAt(window(), x, y);
			while (c.getMouseListeners().length == 0) {
				c = c.getParent();
			}
			Point p = SwingUtilities.convertPoint(window(), x, y, c);
			long t = System.currentTimeMillis();
			try {
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
			} catch (SecurityException exit) {
				// the program ended
			}
		});
	}

	/** ToolDriver.until, with the event queue run empty before each look. */
	static <T> T until(Callable<T> c) throws Exception {
		return ToolDriver.until(() -> {
			SwingUtilities.invokeAndWait(() -> { });
			return c.call();
		});
	}

	/** The component of that type, shown, that matches p. */
	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		return ToolDriver.find(c, type, x -> x.isShowing() && p.test(x));
	}

	static ControlButton button(int id) throws Exception {
		return until(() -> find(window(), ControlButton.class, b -> b.id == id));
	}
}
