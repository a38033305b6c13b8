package unnamed;

import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.Component;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import renmelor.configtool.N800_ConfigTool;

/**
 * The config tool's controller. It holds the dashboard being edited (the folder tree under a
 * NodeModel and the file settings in a WidgetTreeModel), shows its folders in the tool's preview,
 * picks the editor of the selected tile, writes the edits back, and fills the device list from
 * the controller's reports. It receives the preview's widget events, the editors' values, the
 * model's events and the scheduler's input events.
 */
public final class ConfigController implements WidgetEventHandler, ConfigSync, EventHandler {

	public N800_ConfigTool tool;

	/**
	 * The dashboard: its folder tree (current is the root) and its file settings.
	 */
	public NodeModel model;
	public WidgetTreeModel settings;
	public ModelBuilder builder;
	public Node root;

	/**
	 * The file Save writes; null for a new dashboard, so the first Save asks as Save As does.
	 */
	public File file;

	public NodeSet devices;
	public InsteonDiscoveryClient client;
	/**
	 * The controller's security system, once it has reported one.
	 */
	public UDNode security;

	public FolderEditor folderEditor;
	public EditorPanel editor;
	public DragWidget selected;

	/**
	 * The tool's panels are read when init runs, once they are all built.
	 */
	public ConfigController(N800_ConfigTool tool) {
		this.tool = tool;
	}

	/**
	 * Joins the tool's panels: the device list, the folder editor, and a new dashboard in the
	 * preview.
	 */
	public final void init() {
		this.model = new NodeModel(this);
		this.devices = new NodeSet(this.tool.deviceTree.table.model, this.tool.deviceTree.table);
		this.folderEditor = new FolderEditor(this);
		this.tool.folderPropertiesPanel.setContent(this.folderEditor);
		this.tool.widgetPropertiesPanel.setEnabled(false);
		this.client = new InsteonDiscoveryClient(this.tool.user, this.tool.password,
				"upnp".equals(this.tool.mode) ? 1 : 0, this.tool.uuid, this.tool.host);
		this.client.listener = this;
		newDocument();
	}

	/**
	 * Called once the window is up: connects to the controller with the login, whose reports then
	 * fill the device list. A login the controller refuses leaves the list empty and says so.
	 */
	public final void connect() {
		this.client.connect();
		if (loggedIn()) {
			this.client.loadSecuritySystemUrls();
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (loggedIn()) {
					reloadDevices();
				} else {
					JOptionPane.showMessageDialog(N800_ConfigTool.mainFrame, "Can't log in to the controller as user '"
							+ ConfigController.this.tool.user + "': no devices are listed.", "Login failed", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

	/**
	 * True once the controller has taken the login (or asks for none).
	 */
	public final boolean loggedIn() {
		UDProxyDevice d = this.client.getDevice();
		return d != null && (d.isAuthenticated || !d.isSecurityEnabled());
	}

	/**
	 * A new dashboard: the "MY HOME" folder of blanks, with the login as its connection settings.
	 */
	public final void newDocument() {
		this.builder = new ModelBuilder(this.model, this.tool.document);
		this.settings = new WidgetTreeModel();
		this.file = null;
		Node home = this.builder.createHomeFolder();
		this.builder.padWithBlanks(home);
		this.model.select(home);
		documentChanged();
	}

	/**
	 * A new or loaded dashboard takes the login as its connection settings.
	 */
	private void documentChanged() {
		this.settings.model = this.model;
		this.settings.mode = this.tool.mode;
		// The file keeps the uuid under host and the controller's host under port.
		this.settings.uuid = this.tool.uuid;
		this.settings.isyHost = this.tool.host;
		this.settings.user = this.tool.user;
		this.settings.password = this.tool.password;
		if (this.tool.statusBar != null) {
			this.tool.statusBar.alertList.showAlert(new StringList());
			this.tool.statusBar.setAlertsEnabled(this.settings.alerts.hasItems());
		}
	}

	/**
	 * Load: reads the dashboard file the user picks.
	 */
	public final void openFile() {
		JFileChooser chooser = new JFileChooser(N800_ConfigTool.configDir);
		if (chooser.showOpenDialog(N800_ConfigTool.mainFrame) == JFileChooser.APPROVE_OPTION) {
			load(chooser.getSelectedFile());
		}
	}

	/**
	 * A file that does not load leaves the dashboard as it was and says why; the devices it names
	 * that the controller lacks become the alerts.
	 */
	public final void load(File f) {
		ModelBuilder oldBuilder = this.builder;
		Node oldRoot = this.root;
		WidgetTreeModel loaded = new WidgetTreeModel();
		this.builder = new ModelBuilder(this.model, this.tool.document);
		try {
			Reader r = new FileReader(f);
			try {
				this.builder.loadModel(r, loaded);
			} finally {
				r.close();
			}
		} catch (Exception ex) {
			Log.log("Error loading " + f + ". " + ex.toString());
			this.builder = oldBuilder;
			this.model.select(oldRoot);
			JOptionPane.showMessageDialog(N800_ConfigTool.mainFrame, "Can't load " + f.getName() + ": " + ex.getMessage());
			return;
		}
		this.settings = loaded;
		this.file = f;
		documentChanged();
	}

	/**
	 * Save: writes the dashboard to its file; a dashboard without one asks for it first.
	 */
	public final void saveFile() {
		if (this.file == null) {
			saveAs();
			return;
		}
		try {
			Writer w = new FileWriter(this.file);
			try {
				ModelBuilder.writeSettings(this.settings, w);
			} finally {
				w.close();
			}
			Log.log("Saved " + this.file);
		} catch (Exception ex) {
			Log.log("Error saving " + this.file + ". " + ex.toString());
			JOptionPane.showMessageDialog(N800_ConfigTool.mainFrame, "Can't save " + this.file.getName() + ": " + ex);
		}
	}

	/**
	 * Asks for the file, starting in the config folder with nk8.xml, the name the runtime reads.
	 */
	public final void saveAs() {
		JFileChooser chooser = new JFileChooser(N800_ConfigTool.configDir);
		chooser.setSelectedFile(this.file != null ? this.file : new File(N800_ConfigTool.configDir, "nk8.xml"));
		if (chooser.showSaveDialog(N800_ConfigTool.mainFrame) == JFileChooser.APPROVE_OPTION) {
			this.file = chooser.getSelectedFile();
			saveFile();
		}
	}

	/**
	 * Model events: the selected root (1) is shown; added nodes (0) and values (2) change nothing
	 * on screen.
	 */
	public final void handle(ModelEvent e) {
		if (e.getType() == 1) {
			this.root = e.node;
			showFolder(e.node);
		}
	}

	/**
	 * Shows a folder's pages in the preview, less the all-blank ones after the first, and its
	 * properties in the folder editor.
	 */
	public final void showFolder(Node folder) {
		ButtonContainer page = this.builder.getWidgetPanel(folder);
		this.builder.layoutRows(page, false, true);
		this.tool.document.setPage(page);
		attach(this.folderEditor, folder);
		if (this.tool.document.selectedWidget != null) {
			this.tool.document.selectedWidget.setHighlighted(false);
		}
		this.selected = null;
		this.tool.widgetPropertiesPanel.setEnabled(false);
		this.tool.document.revalidate();
		this.tool.document.repaint();
	}

	public final Node currentFolder() {
		return this.tool.document.getCurrentPage().node;
	}

	/**
	 * The folder a folder tile opens; a new tile gets a page of blanks, under the tile's id.
	 */
	public final Node folderOf(Node tile) {
		Node folder = tile.firstChild();
		if (folder == null) {
			folder = this.builder.createNode(tile.label, Node.TYPE_FOLDER);
			folder.properties.put("widgetMax", "8");
			folder.properties.put("redId", tile.properties.get("redId"));
			this.builder.padWithBlanks(folder);
			tile.addChild(folder);
		}
		return folder;
	}

	public final void openFolder(Node tile) {
		showFolder(folderOf(tile));
	}

	/**
	 * Events of the preview (1 select, 2 refresh, 4 clear, 5 a tile placed or moved) and of the
	 * tool's controls (6, told apart by the control's name).
	 */
	public final void onEvent(WidgetEvent e) {
		Object target = e.getTarget();
		if (e.eventCode == 1) {
			select((DragWidget) target);
		} else if (e.eventCode == 2) {
			((DragWidget) target).loadIcons();
			((DragWidget) target).refreshAndRepaint();
		} else if (e.eventCode == 4) {
			this.selected = null;
			this.tool.widgetPropertiesPanel.setEnabled(false);
		} else if (e.eventCode == 5 && target != null) {
			DragWidget w = (DragWidget) target;
			if (w.getKind() == Node.TYPE_FOLDER) {
				folderOf(w.node);
			}
			this.tool.document.selectWidget(w);
		} else if (e.eventCode == 6) {
			String name = ((Component) target).getName();
			if ("comp-table-filter-scene".equals(name)) {
				this.tool.deviceTree.table.setShowGroups(((JCheckBox) target).isSelected());
			} else if ("comp-table-filter-device".equals(name)) {
				this.tool.deviceTree.table.setShowNonGroups(((JCheckBox) target).isSelected());
			} else if ("comp-table-refresh".equals(name)) {
				reloadDevices();
			} else if ("comp-alert-open".equals(name)) {
				this.tool.statusBar.alertList.showAlert(this.settings.alerts);
			} else if ("comp-alert-close".equals(name)) {
				this.tool.statusBar.alertList.showAlert(new StringList());
			}
		}
	}

	/**
	 * Shows the editor of the selected tile, filled from its node; a blank has none.
	 */
	private void select(DragWidget w) {
		this.selected = w;
		this.editor = editorFor(w.node);
		if (this.editor == null) {
			this.tool.widgetPropertiesPanel.setEnabled(false);
			return;
		}
		this.editor.onUpdate();
		attach(this.editor, w.node);
		this.tool.widgetPropertiesPanel.setContent(this.editor);
		this.tool.widgetPropertiesPanel.setEnabled(true);
		this.tool.widgetPropertiesPanel.revalidate();
		this.tool.widgetPropertiesPanel.repaint();
	}

	/**
	 * Fills an editor with no value events sent while it fills.
	 */
	private static void attach(EditorPanel e, Node n) {
		e.eventsEnabled = false;
		e.onAttach(n);
		e.eventsEnabled = true;
	}

	private EditorPanel editorFor(Node n) {
		switch (n.type) {
		case Node.TYPE_FOLDER:
			return new FolderWidgetPanel(this);
		case Node.TYPE_RELAY:
		case Node.TYPE_DIMMER:
			// A scene's tile has its primary device and members; a device's tile its type.
			boolean scene = "scene".equals(n.nodeType) || "group".equals(n.nodeType) || n.udNode instanceof UDGroup;
			return scene ? new WidgetEditor(this) : new DeviceWidgetEditor(this);
		case Node.TYPE_IO:
			return new WidgetEditor(this, false, true, true);
		case Node.TYPE_THERMOSTAT:
		case Node.TYPE_SECURITY:
			return new WidgetEditor(this, false, false, false);
		case Node.TYPE_COMMAND:
			return new CommandWidgetEditor(this);
		case Node.TYPE_CAMERA_2:
			return new CameraSettingsPanel(this);
		case Node.TYPE_ENERGY:
			return new ElectricityWidgetPanel(this);
		default:
			return null;
		}
	}

	/**
	 * An edit in the folder editor or in the selected tile's editor goes into the node at once. A
	 * folder and the tile that opens it keep one name; a device tile whose type changed gets the
	 * tile of its new type.
	 */
	public final void onValue(NamedValue v) {
		if (v.getTarget() == this.folderEditor) {
			Node folder = currentFolder();
			if ("comp-widget-per-page".equals(v.name)) {
				folder.properties.put("widgetMax", v.value.toString());
				showFolder(folder);
			} else {
				this.folderEditor.onDetach(folder);
				if (folder.parent != null) {
					folder.parent.label = folder.label;
				}
				this.tool.document.updateTitle();
			}
		} else if (v.getTarget() == this.editor && this.selected != null) {
			Node n = this.selected.node;
			this.editor.onDetach(n);
			if (n.type == Node.TYPE_FOLDER) {
				folderOf(n).label = n.label;
			}
			if (this.selected.getKind() != n.type) {
				DragWidget tile = ModelBuilder.createWidget(n);
				this.selected.controller.replaceComponent(this.selected, tile);
				this.selected = tile;
				this.tool.document.selectWidget(tile);
			}
			this.tool.document.scheduleRefresh(this.selected);
		}
	}

	/**
	 * Reports of the controller, on its own thread: a value change (1) adds what the list lacks, a
	 * security system (6) is added to it.
	 */
	public final void onIsyEvent(final DeviceEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (e.getType() == 6) {
					ConfigController.this.security = e.node;
					ConfigController.this.devices.addNode(e.node);
				} else if (e.getType() == 1) {
					listDevices();
				}
			}
		});
	}

	/**
	 * Lists the controller's devices, scenes and security system again; nothing while the login
	 * is refused.
	 */
	public final void reloadDevices() {
		this.devices.reset();
		if (loggedIn()) {
			listDevices();
		}
	}

	/**
	 * Adds the controller's supported devices, its scenes and its security system to the list;
	 * those it holds stay.
	 */
	public final void listDevices() {
		if (this.security != null) {
			this.devices.addNode(this.security);
		}
		ArrayList nodes = this.client.getNodeList();
		for (int i = 0; i < nodes.size(); i++) {
			UDNode n = (UDNode) nodes.get(i);
			if (NodeUtil.isSupportedDevice(n)) {
				this.devices.addNode(n);
			}
		}
		ArrayList groups = this.client.getGroupList();
		for (int i = 0; i < groups.size(); i++) {
			this.devices.addNode((UDNode) groups.get(i));
		}
	}

	/**
	 * Raw presses and releases; the tool acts on the gestures made of them.
	 */
	public final void handle(UIEvent event) {
	}

	/**
	 * A click on the preview's navigation: home, back to the folder above, previous and next
	 * page.
	 */
	public final void write(GestureEvent event) {
		String name = event.getEventSource().getLabel();
		ButtonContainer page = this.tool.document.getCurrentPage();
		Node folder = page.node;
		if ("nav-home".equals(name)) {
			showFolder(this.root);
		} else if ("nav-back".equals(name) && folder.parent != null && folder.parent.parent != null) {
			showFolder(folder.parent.parent);
		} else if ("nav-prev".equals(name) && page.getPreviousIndex() != -1) {
			page.showPage(page.getPreviousIndex());
		} else if ("nav-next".equals(name) && page.getNextIndex() != -1) {
			page.showPage(page.getNextIndex());
		}
	}

	/**
	 * A press held on the preview; the tool gives it no meaning.
	 */
	public final void read(GestureEvent event) {
	}
}
