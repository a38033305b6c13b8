package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import bridero.remoteclient.ISYCommand;
import bridero.remoteclient.ISYEvent;
import bridero.remoteclient.ISYEventListener;
import bridero.remoteclient.ISYN800ClientWrapper;
import fenlavo.isydevice.widgets.IControl;
import fenlavo.isydevice.widgets.IFolder;
import fenlavo.isydevice.widgets.IWidget;

/**
 * Start class of the touch-panel runtime. It shows the screen and takes its input, shows the
 * usage terms until they are accepted, checks the licence, then loads the dashboard (nk8.xml in
 * the storage folder) and connects to the controller, whose reports it hands to the dashboard's
 * nodes and so to their tiles.
 */
public final class Main implements WidgetEventHandler, ConfigSync, EventHandler, ISYEventListener {

	/**
	 * The controller client; null until the runtime connects, and always in the config tool.
	 */
	public static ISYN800ClientWrapper client = null;

	/**
	 * The running runtime.
	 */
	public static Main app = null;

	/**
	 * Shows the screen saver after the dashboard's idle time; every input resets it.
	 */
	public static IdleMonitor idleMonitor = null;

	public MainScreen screen;

	/**
	 * The dashboard: its folder tree (current is the root) and its file settings; null until it
	 * is loaded.
	 */
	public NodeModel model = null;
	public WidgetTreeModel settings = null;

	/**
	 * The folder the runtime showed last; the panels of the hidden top-left corner return to it.
	 */
	public IFolder shown = null;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Main().checkLicense();
			}
		});
	}

	/**
	 * Shows the screen, with its input routed here. Runs on the event thread.
	 */
	public Main() {
		app = this;
		StorageManager.getInstance();
		this.screen = new MainScreen();
		idleMonitor = new IdleMonitor(this.screen);
		Services.getInstance().listener = this;
		Services.getInstance().handler = this;
		Services.getInstance().timer.schedule(idleMonitor, 1000, 1000);
		this.screen.getWindow().setVisible(true);
	}

	/**
	 * The usage terms until they are accepted (nk8.accept in the storage folder), then the
	 * licence check: a licence that is missing or does not verify shows the licence error and
	 * nothing more; a valid one opens the dashboard.
	 */
	public final void checkLicense() {
		if (!new File(StorageManager.getStorageDirectory(), "nk8.accept").exists()) {
			show(builder().folderAt(null, 8));
			return;
		}
		boolean valid = false;
		try {
			Crypto crypto = Crypto.getInstance();
			valid = crypto.initialize();
		} catch (Throwable t) {
			// without a licence file Crypto cannot be initialized ("License Not Found")
			Log.log("Licence: " + t.toString());
		}
		if (valid) {
			openDashboard();
		} else {
			RecentStringList.getInstance().strings.add(activationCode());
			show(builder().folderAt(null, 7));
		}
	}

	/**
	 * The activation code: the hardware address of this machine's first network interface that
	 * has one, written 12:34:56:..., or "".
	 */
	private static String activationCode() {
		try {
			for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements();) {
				byte[] mac = ((NetworkInterface) e.nextElement()).getHardwareAddress();
				if (mac != null && mac.length > 0) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < mac.length; i++) {
						sb.append(i > 0 ? ":" : "").append(String.format("%02X", mac[i]));
					}
					return sb.toString();
				}
			}
		} catch (Exception ex) {
			Log.log("No activation code. " + ex.toString());
		}
		return "";
	}

	/**
	 * Behind the licence check: loads the dashboard from nk8.xml in the storage folder (none, or
	 * one that does not load: the mode-5 screen), hands its exit button, clock and screen saver
	 * settings on and connects. Runs on the event thread.
	 */
	public final void openDashboard() {
		File f = new File(StorageManager.getStorageDirectory(), "nk8.xml");
		NodeModel model = new NodeModel(this);
		WidgetTreeModel loaded = new WidgetTreeModel();
		try {
			Reader r = new FileReader(f);
			try {
				new ModelBuilder(model, null).loadModel(r, loaded);
			} finally {
				r.close();
			}
		} catch (Exception ex) {
			Log.log("Error loading " + f + ". " + ex.toString());
			show(builder().folderAt(null, 5));
			return;
		}
		this.model = model;
		this.settings = loaded;
		Settings.exitButtonEnabled = !"false".equals(loaded.showExit);
		TextUtils.timeOffset = loaded.timeZoneOffset;
		// the screen saver times are in seconds
		idleMonitor.idleTime = loaded.screenSaverInactive * 1000L;
		if (loaded.screenSaverDuration > 0) {
			Settings.slideInterval = loaded.screenSaverDuration * 1000L;
		}
		connect();
	}

	/**
	 * Connects with the dashboard's user and password, ending the session before; the screens
	 * follow the controller's reports. The controller reports on the thread that connects, so
	 * that is not the event thread.
	 */
	public final void connect() {
		show(builder().folderAt(null, 1));
		if (client != null && client.isy != null && client.isy.device != null) {
			client.isy.device.subscribeToEvents(false);
		}
		final ISYN800ClientWrapper c = new ISYN800ClientWrapper(this, this.settings.user, this.settings.password);
		client = c;
		new Thread("Connect") {
			public void run() {
				c.start();
			}
		}.start();
	}

	/**
	 * The controller's reports, on its thread: found (0), authenticating (6) and online (3) lead
	 * through their screens to the home folder; a refused login (online, not connected) or the
	 * link lost (4) gives the retry screen. A changed value (1) goes to the nodes of its address
	 * (a status also to the scene tiles that show that device), a meter's status (watts) and
	 * price (PRICE, cents per kWh) to its figures; one without a node is the security system's
	 * state, for its tiles.
	 */
	public final void isyInsteonEvent(final ISYEvent e) {
		if (e.getCode() == 1) {
			if (this.model != null && e.getNode() == null) {
				ArrayList alarms = new ArrayList();
				collectAlarms(this.model.current, alarms);
				this.model.applyCommand("ST", (Node[]) alarms.toArray(new Node[0]), e.getValue(), true);
			} else if (this.model != null && e.getControl() != null) {
				String c = e.getControl().name;
				Node[] nodes = this.model.findChildren(e.getNode().address);
				this.model.applyCommand(c, nodes, e.getValue(), true);
				for (int i = 0; i < nodes.length; i++) {
					if (nodes[i] instanceof UtilityMeterNode && (c.equals("ST") || c.equals("PRICE"))) {
						UtilityMeterNode m = (UtilityMeterNode) nodes[i];
						int v = Integer.parseInt(e.getValue().toString());
						this.model.setAttributes(m, m.baseValue, c.equals("PRICE") ? v : m.percent, c.equals("ST") ? v : m.rate, m.active, true);
					}
				}
				if (c.equals("ST")) {
					this.model.applyCommand(c, this.model.findChildrenByType(e.getNode().address), e.getValue(), true);
				}
			}
			return;
		}
		final boolean connected = client.connection.getStatusCode() == 101;
		Settings.connected = e.getCode() == 3 && connected;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Main.this.screen.setBusy(false);
				if (e.getCode() == 0) {
					show(builder().folderAt(null, 21));
				} else if (e.getCode() == 6) {
					show(builder().folderAt(null, 22));
				} else if (e.getCode() == 3 && connected) {
					show(builder().folderAt(null, 23));
					showFolder(Main.this.model.current);
				} else if (e.getCode() == 3 || e.getCode() == 4) {
					show(builder().folderAt(null, 3));
				}
			}
		});
	}

	/**
	 * Model events: a changed value (2) repaints the node's tile and the folder tiles that hold
	 * it, or the control panel shown.
	 */
	public final void handle(ModelEvent e) {
		if (e.getType() == 2) {
			final Node n = e.node;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					for (Node p = n; p != null; p = p.parent) {
						Labeled w = Main.this.screen.getFolder().findWidget(p.uid());
						if (w instanceof IWidget) {
							((IWidget) w).refreshAndRepaint();
						}
					}
				}
			});
		}
	}

	/**
	 * Every input wakes the screen saver. A press on a panel's button or link (3): OK accepts
	 * the usage terms, or on the licence error ends the program; Reconnect connects again; Close,
	 * or a press elsewhere on the about panel, returns to the folder shown before.
	 */
	public final void handle(UIEvent event) {
		idleMonitor.reset();
		Object src = event.getSource();
		if (event.getType() == 2 && src instanceof ControlWidgetPanel) {
			// Bright or Dim let go: a device takes the level they reached
			ControlWidgetPanel p = (ControlWidgetPanel) src;
			if (((DimmerWidget) p.widget).device) {
				send("DON", String.valueOf(((NumericField) p.node).getValue()), p.node);
			}
		}
		if (event.getType() != 3) {
			return;
		}
		if (src instanceof ControlButton && ((ControlButton) src).id == 51) {
			if (Config.licenseInvalid) {
				exit();
			} else {
				StorageManager.createAcceptFile();
				checkLicense();
			}
		} else if (src instanceof JButton ? "[Reconnect]".equals(((JButton) src).getText())
				: src instanceof FixedWidthLabel && ((FixedWidthLabel) src).clickable) {
			// no dashboard before the licence check
			if (this.settings != null) {
				connect();
			}
		} else if (this.shown != null) {
			reopen();
		}
	}

	/**
	 * A tap: the navigation buttons, the OFFLINE status label (connects again), Retry (50), which
	 * loads the dashboard and connects again, and the tiles.
	 */
	public final void write(GestureEvent event) {
		if (!(event.getSource() instanceof BaseWidget)) {
			return;
		}
		BaseWidget w = (BaseWidget) event.getSource();
		String name = w.getLabel();
		CardFolderPanel folder = (CardFolderPanel) this.screen.getFolder();
		if ("nav-exit".equals(name)) {
			exit();
		} else if ("nav-home".equals(name) && this.model != null) {
			showFolder(this.model.current);
		} else if ("nav-back".equals(name)) {
			if (folder.node == null) {
				reopen();
			} else if (folder instanceof IControl) {
				// a control panel: the folder of its tile
				showFolder(folder.node.parent);
			} else {
				// a sub-folder: the folder of the folder tile that holds it
				showFolder(folder.node.parent.parent);
			}
		} else if ("nav-prev".equals(name) || "nav-next".equals(name)) {
			folder.showPage("nav-prev".equals(name) ? folder.getPreviousIndex() : folder.getNextIndex());
			this.screen.refresh();
		} else if ("nav-status".equals(name) && this.settings != null) {
			// the status label takes taps only while it reads OFFLINE
			connect();
		} else if (w instanceof ControlButton && w.id == 50) {
			openDashboard();
		} else if (w instanceof ControlButton && folder instanceof ControlWidgetPanel) {
			press((ControlButton) w, (ControlWidgetPanel) folder);
		} else if (w.node != null && w.getParent() instanceof GridPanel) {
			openTile(w.node);
		}
	}

	/**
	 * A control panel's button: On and Off; Bright and Dim of a scene (a device's level follows
	 * them as they are held); the thermostat's setpoint a degree up or down (the controller
	 * counts half degrees) and its modes; the security keypad's digits and delete, and disarm,
	 * arm stay and arm away, which send the digits entered.
	 */
	public final void press(ControlButton b, ControlWidgetPanel panel) {
		Node n = panel.node;
		if (b.id == 27 || b.id == 28) {
			send(b.id == 27 ? "DON" : "DOF", null, n);
		} else if ((b.id == 25 || b.id == 26) && !((DimmerWidget) panel.widget).device) {
			send(b.id == 26 ? "BRT" : "DIM", null, n);
		} else if (b.id == 29 || b.id == 30) {
			send("CLISP", String.valueOf(((ThermostatNode) n).setPoint + (b.id == 29 ? 2 : -2)), n);
		} else if (b.id >= 70 && b.id <= 75) {
			// prog heat, prog cool, heat, cool, off, prog auto as ThermostatNode.modeLabels counts
			send("CLIMD", "671205".substring(b.id - 70, b.id - 69), n);
		} else if (b.id >= 200 && b.id <= 220) {
			((PinEntryPanel) panel.widget).handleKey(b);
		} else if (b.id >= 221 && b.id <= 223) {
			PinEntryPanel keypad = (PinEntryPanel) panel.widget;
			send(b.id == 221 ? "DISARM" : b.id == 222 ? "ARM_STAY" : "ARM_AWAY", keypad.pinDigits.toString(), n);
			keypad.clearInput();
		}
	}

	/**
	 * Sends the command, with its value (or null), to the node's device or scene through the
	 * task queue.
	 */
	public final void send(String command, String value, Node n) {
		TaskManager.getInstance().enqueue(new DelayedCommand(client, new ISYCommand(command, value, n.address)), true);
	}

	private static void collectAlarms(Node folder, ArrayList list) {
		for (int i = 0; i < folder.children.size(); i++) {
			Node n = (Node) folder.children.get(i);
			if (n instanceof AlarmNode) {
				list.add(n);
			} else {
				collectAlarms(n, list);
			}
		}
	}

	/**
	 * A press held; the runtime gives it no meaning of its own.
	 */
	public final void read(GestureEvent event) {
	}

	/**
	 * A folder tile opens its folder; a command tile sends its command; a relay or I/O tile
	 * switches its device (a relay's scene or group opens its panel); another tile opens its
	 * control panel, if it has one.
	 */
	public final void openTile(Node n) {
		if (n.type == Node.TYPE_FOLDER) {
			showFolder(n.firstChild());
		} else if (n.type == Node.TYPE_COMMAND) {
			send(n.action, null, n);
		} else if (n.type == Node.TYPE_IO || n.type == Node.TYPE_RELAY && !"scene".equals(n.nodeType) && !"group".equals(n.nodeType)) {
			send(((FolderItem) n).getToggledState() == 1 ? "DON" : "DOF", null, n);
		} else {
			IFolder panel = builder().createFolder(n);
			if (panel != null) {
				show(panel);
				((ControlWidgetPanel) panel).updateValue();
			}
		}
	}

	/**
	 * The folder shown before a corner panel again; a control panel, which stopped when it was
	 * left, opens anew.
	 */
	private void reopen() {
		if (this.shown instanceof ControlWidgetPanel) {
			openTile(((ControlWidgetPanel) this.shown).node);
		} else {
			show(this.shown);
		}
	}

	public final void showFolder(Node folder) {
		show(builder().buildFolder(folder));
	}

	public final void show(IFolder folder) {
		this.shown = folder;
		this.screen.setFolder(folder);
	}

	/**
	 * Ends the program: closes the window and exits.
	 */
	public final void exit() {
		this.screen.dispose();
		System.exit(0);
	}

	private WidgetBuilder builder() {
		return this.screen.getScreenModel().getWidgetBuilder();
	}
}
