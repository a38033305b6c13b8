package renmelor.configtool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;

import unnamed.DragWidget;

/**
 * Starts the config tool as its main does, with the user's home in a temporary folder, and finds
 * and works its windows. System.exit is caught and its status kept in exitCode.
 */
public final class ToolDriver {
	public static volatile Integer exitCode;
	static File home;

	final N800_ConfigTool tool = new N800_ConfigTool();
	Thread thread;
	private Set<Window> before;

	/**
	 * A test class's rule: the home in a new temporary folder, System.exit caught; with accepted,
	 * the config folder holds config.accept, so the terms are not shown.
	 */
	public static ExternalResource tempHome(boolean accepted) {
		return new ExternalResource() {
			@Override
			@SuppressWarnings("removal")
			protected void before() throws Throwable {
				home = Files.createTempDirectory("home").toFile();
				new File(home, "Documents").mkdir();
				System.setProperty("user.home", home.getPath());
				System.setSecurityManager(new SecurityManager() {
					@Override
					public void checkPermission(Permission p) {
					}

					@Override
					public void checkExit(int status) {
						exitCode = status;
						throw new SecurityException("exit " + status);
					}
				});
				if (accepted) {
					configFile("").mkdirs();
					configFile("config.accept").createNewFile();
				}
			}

			@Override
			@SuppressWarnings("removal")
			protected void after() {
				System.setSecurityManager(null);
			}
		};
	}

	static File configFile(String name) {
		return new File(home, "Documents/interfaceGO/" + name);
	}

	ToolDriver start() {
		exitCode = null;
		this.before = new HashSet<Window>(Arrays.asList(Window.getWindows()));
		this.thread = new Thread(this.tool::startApp);
		this.thread.start();
		return this;
	}

	/** The window of that type and title that this start opened, once it shows. */
	<T extends Window> T window(Class<T> type, String title) throws Exception {
		return until(() -> opened(type, title, true));
	}

	<T extends Window> T opened(Class<T> type, String title, boolean showing) {
		for (Window w : Window.getWindows()) {
			String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
			if (!this.before.contains(w) && type.isInstance(w) && title.equals(t) && (w.isShowing() || !showing)) {
				return type.cast(w);
			}
		}
		return null;
	}

	/** Logs in with user and password admin and waits for the main window. */
	ToolDriver login() throws Exception {
		Window d = window(unnamed.LoginDialog.class, "ISY Authorization");
		SwingUtilities.invokeAndWait(() -> {
			field(d, "comp-config-user").setText("admin");
			field(d, "comp-config-pass").setText("admin");
		});
		click(button(d, "login"));
		this.thread.join(20000);
		return this;
	}

	public static <T> T until(Callable<T> c) throws Exception {
		for (int i = 0; i < 150; i++) {
			T t = c.call();
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		for (Component x : c.getComponents()) {
			if (type.isInstance(x) && p.test(type.cast(x))) {
				return type.cast(x);
			}
			if (x instanceof Container) {
				T t = find((Container) x, type, p);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static JButton button(Container c, String text) {
		return find(c, JButton.class, b -> text.equals(b.getText()));
	}

	static javax.swing.JTextField field(Container c, String name) {
		return find(c, javax.swing.JTextField.class, f -> name.equals(f.getName()));
	}

	/** Clicks later on the event thread, since the click may open a modal dialog. */
	static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Chooses the File menu's item as a click would, later, since it may open a modal dialog. */
	static void menu(String label) {
		java.awt.Menu file = N800_ConfigTool.mainFrame.getMenuBar().getMenu(0);
		for (int i = 0; i < file.getItemCount(); i++) {
			MenuItem item = file.getItem(i);
			if (item.getLabel().equals(label)) {
				SwingUtilities.invokeLater(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label)));
			}
		}
	}

	/** Picks f in the file chooser this start opened, once it shows, and approves it; gives the file it offered. */
	File choose(File f) throws Exception {
		JFileChooser c = until(() -> {
			JDialog d = opened(JDialog.class, "Save", true);
			d = d != null ? d : opened(JDialog.class, "Open", true);
			return d == null ? null : find(d, JFileChooser.class, x -> true);
		});
		File offered = c.getSelectedFile();
		SwingUtilities.invokeAndWait(() -> {
			c.setSelectedFile(f);
			c.approveSelection();
		});
		return offered;
	}

	/**
	 * Drags t over the tile, as the drag and drop system calls the tile's row, and drops it there
	 * when the row accepts it. Returns whether it was accepted.
	 */
	static boolean drop(DragWidget tile, Transferable t) throws Exception {
		boolean[] ok = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			DropTarget dt = tile.controller.getDropTarget();
			Point p = SwingUtilities.convertPoint(tile, tile.getWidth() / 2, tile.getHeight() / 2, tile.controller);
			dt.dragOver(new DropTargetDragEvent(dt.getDropTargetContext(), p, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
				public Transferable getTransferable() {
					return t;
				}

				public void acceptDrag(int action) {
					ok[0] = true;
				}
			});
			if (ok[0]) {
				dt.drop(new DropTargetDropEvent(dt.getDropTargetContext(), p, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
					public Transferable getTransferable() {
						return t;
					}
				});
			}
		});
		return ok[0];
	}
}
