/*
 * Turns a saved XML layout into a tree of folder and widget nodes, and keeps the Swing grids that
 * show each folder's nodes. loadModel parses the reader, copies root attributes into a
 * WidgetTreeModel and builds from the default folder. From there buildFolder and buildWidget call
 * each other, and a Folder widget resolves its refId to another Folder element. The static helpers
 * create, clear, swap or add widgets by changing the widget's node in place and replacing the
 * component in the panel's current row. layoutRows rebuilds a folder's rows from its children,
 * reusing existing widgets keyed by node and padding with blanks.
 */
package unnamed;

import com.telrenix.device.model.UDNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JMenuItem;

/**
 * @summary  Encapsulates logic for creating our UI model from an XML file.
 */
public final class ModelBuilder {

	private NodeModel model;
	/**
	 * Receives drop events on every row built by createRow and is handed to each WidgetPanel.
	 */
	private DashboardPanel listener;
	/**
	 * Holds the tree model only while loadModel runs; reportDeviceAlerts writes alerts into it and
	 * depends on it being set.
	 */
	private WidgetTreeModel settings;
	
	/**
	 * Caches one ButtonContainer per folder node, filled lazily by getWidgetPanel.
	 */
	public HashMap widgetPanels = null;

	/**
	 * Static so the delete action wired in the static createWidget can reach a panel; the field is
	 * read when the menu item fires.
	 */
	public static DashboardPanel sharedListener;

	public ModelBuilder(NodeModel model, DashboardPanel listener) {
		this.model = model;
		this.listener = listener;
		// Each new builder replaces the shared listener, so delete menu items made earlier also
		// act on the newest builder's panel.
		this.sharedListener = listener;
		widgetPanels = new HashMap();
	}

	/**
	 * Returns the data for the requested flavor, or null after printing the stack trace if reading
	 * fails, so callers must handle null.
	 */
	public static Object readTransferData(Transferable t, DataFlavor type) {
		DataFlavor[] flavors = t.getTransferDataFlavors();
		Object data = null;
		try {
			data = t.getTransferData(type);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return data;
	}

	/**
	 * Decides whether dropped data may land on a destination widget. A tree NodeItem is checked by
	 * pairing the destination's kind with the dragged device's category, for example a dimmer slot
	 * takes dimmer or scene devices and a thermostat slot takes only thermostats. A dragged
	 * DragWidget is accepted only when it is blank, whatever the destination. Any other data, or
	 * any pairing not listed, yields false.
	 */
	public static boolean canAccept(DragWidget destination, Object data) {
		int deviceType = 0;
		int dragType = -1;
		// if dragged NodeItem from Tree...
		if (data instanceof NodeItem) {
			NodeItem dropNodeItem = (NodeItem)data;
			dragType = destination.getKind();
			UDNode dropNode = dropNodeItem.node;
			deviceType = NodeUtil.getDeviceCategory(dropNode);
			// a relay widget bound to a scene accepts what a scene widget accepts
			String nodeType;
			// Scenes are stored as relay nodes whose nodeType is "scene" (see addWidget), so this
			// restores the scene rule for them.
			if (dragType == Node.TYPE_RELAY && (nodeType = destination.node.nodeType) != null && !nodeType.equals("") && nodeType.equals("scene")) {
				dragType = Node.TYPE_SCENE;
			}

			if (dragType == Node.TYPE_RELAY) {
				if (deviceType == Node.TYPE_RELAY || deviceType == Node.TYPE_DIMMER || deviceType == Node.TYPE_SCENE || deviceType == Node.TYPE_IO) {
					return true;
				}
			}
			else if (dragType == Node.TYPE_DIMMER)
			{
				if (deviceType == Node.TYPE_DIMMER || deviceType == Node.TYPE_SCENE) {
					return true;
				}
			}
			else if (dragType == Node.TYPE_SCENE)
			{
				if (deviceType == Node.TYPE_SCENE) {
					return true;
				}
			}
			else if (dragType == Node.TYPE_THERMOSTAT) {
				if (deviceType == Node.TYPE_THERMOSTAT)
					return true;
			}
			else if (dragType == Node.TYPE_COMMAND) {
				if (deviceType == Node.TYPE_RELAY || deviceType == Node.TYPE_DIMMER || deviceType == Node.TYPE_SCENE || deviceType == Node.TYPE_IO) {
					return true;
				}
			}
			else if (dragType == Node.TYPE_IO) {
				if (deviceType == Node.TYPE_RELAY || deviceType == Node.TYPE_DIMMER || deviceType == Node.TYPE_IO) {
					return true;
				}
			}
			else if (dragType == Node.TYPE_SECURITY) {
				if (deviceType == Node.TYPE_SECURITY)
					return true;
			}
		}
		// if dragged DragWidget from widget-panel...
		else if (data instanceof DragWidget)
		{
			DragWidget draggedWidget = (DragWidget)data;
			dragType = draggedWidget.getKind();
			if (dragType == Node.TYPE_BLANK) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Delegates serialisation of the whole widget tree to ConfigWriter, which writes to the given
	 * writer.
	 */
	public static void writeSettings(WidgetTreeModel widgetListModel, Writer writer) throws Exception {
		ConfigWriter mw = new ConfigWriter(widgetListModel);
		mw.write(writer);
	}

	/**
	 * Fills treeModel from the XML and leaves the built root selected in the node model. The node
	 * model must be set first, or this throws before anything is read. settings is set on entry
	 * and cleared only on normal completion.
	 */
	public final void loadModel(Reader reader,WidgetTreeModel treeModel) throws Exception {
		this.settings = treeModel;
		if (this.getModel()== null) {
			throw new Exception("IsyModel is null, it must first be set before loading");
		}
		Log.log("Creating model, parsing XML...");
		XmlNode root = new XmlNode();
		root.parse(reader);
		Log.log("XML parsed OKAY.");

		this.settings.user = root.getAttribute("user");
		this.settings.password = root.getAttribute("password");
		this.settings.mode = root.getAttribute("mode");
		this.settings.uuid = root.getAttribute("uuid");
		this.settings.isyHost = root.getAttribute("isyhost");
		
		this.settings.showExit = root.getAttribute("showExit");
		this.settings.logSetting = root.getAttribute("logSetting");
		this.settings.timeZoneOffset = root.getAttribute("timeZoneOffset");
		
		this.settings.illumination = root.getAttribute("illumination");
		
		// A missing attribute leaves the existing value alone, while a present but unparseable one
		// such as "abc" is stored as -1.
		if (root.getAttribute("screenSaverInActive") != null) {
			int refresh = -1;
			try { refresh = Integer.parseInt(root.getAttribute("screenSaverInActive")); } catch (Exception ex) { }
			this.settings.screenSaverInactive = refresh;
		}
		
		if (root.getAttribute("screenSaverDuration") != null) {
			int length = -1;
			try { length = Integer.parseInt(root.getAttribute("screenSaverDuration")); } catch (Exception ex) { }
			this.settings.screenSaverDuration = length;
		}
		
		// ------------------------------------------------------------------------------------------ 
		//	First, find our default folder (the tree root)...
		// ------------------------------------------------------------------------------------------ 
		String defaultRootId = root.getAttribute("defaultFolderId");
		// The root attribute is decoded before searching, so the Folder element's raw id must
		// equal the decoded value.
		defaultRootId = TextUtils.decode(defaultRootId);
		XmlNode defaultRootXNode = TreeSearch.findFirst(root, "Folder", "id", defaultRootId);
		if (defaultRootXNode == null) {
			throw new Exception("Can't find default folder id='" + defaultRootId + "'");
		}

		// ------------------------------------------------------------------------------------------ 
		//	Start by recursively building our default folder & all it's descendants...
		// ------------------------------------------------------------------------------------------ 
		Log.log("BUILDING MODEL");
		Node rootEntry = buildFolder(root, defaultRootXNode);
		getModel().select(rootEntry);

		// Only the config tool, which discovers the devices, reports the ones it lacks.
		if (InsteonDiscoveryClient.instance != null) reportDeviceAlerts(rootEntry);
		Log.log("MODEL COMPLETE");
		
		// Cleared so that later builds start without a stale tree model; reportDeviceAlerts must
		// not run after this.
		this.settings = null;
	}

	/**
	 * Appends one message per unmatched leaf to settings.alerts. It needs settings to be
	 * non-null, which holds only while loadModel runs.
	 */
	private void reportDeviceAlerts(Node rootEntry) {
		// ------------------------------------------------------------------------------------------ 
		//	Do a sweep, matching device labels to actual devices  ...
		// ------------------------------------------------------------------------------------------ 
		ArrayList leafNodes = new ArrayList();
		// Leaves are gathered from the finished tree, matched to discovered device addresses, and
		// those left unmatched are then filtered out for reporting.
		InsteonDiscoveryClient.instance.collectLeafNodes(rootEntry, leafNodes);
		InsteonDiscoveryClient.instance.matchNodesToAddresses( (Node[]) leafNodes.toArray(new Node[0]));
		Node[] noAddress = InsteonDiscoveryClient.filterUnmatched( (Node[]) leafNodes.toArray(new Node[0]));
		// ------------------------------------------------------------------------------------------ 
		//	Handoff any leaf nodes that we couldn't match up to a real device...
		// ------------------------------------------------------------------------------------------ 
		if (noAddress.length > 0) {
			for (int i=0; i<noAddress.length; i++) {
				//
				// Camera, alarm and energy nodes and nodes without
				// an address are not reported
				//
				if (noAddress[i].type == Node.TYPE_CAMERA_2)
					continue;
				else if (noAddress[i].type == Node.TYPE_SECURITY)
					continue;
				else if (noAddress[i].type == Node.TYPE_ENERGY)
					continue;
				// Only a null address is skipped; an empty address is still reported.
				if (noAddress[i].address == null)
					continue;
				
				String msg = new String("Can't find an actual device for " + noAddress[i].label + " " + noAddress[i].address);
				this.settings.alerts.add(msg);
			}
		}
		System.out.println("Alerts->" + this.settings.alerts.toString());
	}
	
	/**
	 * Builds a folder node and one child node per Widget element found under the folder element.
	 * The label is decoded, but "redId" keeps the raw id attribute, and a missing id becomes the
	 * text "null" through the + "".
	 */
	private Node buildFolder(XmlNode root,XmlNode folder) throws Exception {
		Log.log("MODEL-CREATION creating-folder " + folder.name + " " + TextUtils.decode(folder.getAttribute("id")));
		Node mFolder = new Node(getModel(),Node.TYPE_FOLDER);
		//
		// Set my properties...
		//
		mFolder.label = TextUtils.decode(folder.getAttribute("label"));
		mFolder.roomIndex = Node.roomIndexOf(folder.getAttribute("icon"));
		String widgetMax = folder.getAttribute("widgetMax");
		// A non-blank widgetMax is kept as the attribute string, otherwise the Integer 8 is
		// stored; getMaxWidgets reads both through toString.
		if (widgetMax != null && widgetMax.trim().length() > 0) {
			mFolder.properties.put("widgetMax",widgetMax);
		}
		else {
			mFolder.properties.put("widgetMax",Integer.valueOf(8));
		}
		String refId = folder.getAttribute("id");
		mFolder.properties.put("redId",refId + "");
		//
		//	Recursively build our children...
		//
		XmlNode[] widgets = TreeSearch.findAll(folder,"Widget");
		for (int i=0; i<widgets.length; i++) {
			Node node = buildWidget(root,widgets[i]);
			// Only non-empty addresses are decoded, so null and "" pass through unchanged.
			if (node.address != null && node.address.length() > 0) {
				node.address = TextUtils.decodeText(node.address);
			}
			mFolder.addChild(node);
		}
		return mFolder;
	}

	/**
	 * Creates one node for a Widget element, choosing the node class from its type attribute.
	 * notClickable defaults to "false" and trackStatus to "true" when they are missing or only
	 * whitespace. Only Relay, IO and Dimmer store trackStatus, and an unrecognised type throws.
	 */
	private Node buildWidget(XmlNode root,XmlNode widget) throws Exception {
		Log.log("MODEL-CREATION creating-widget " + widget.name + " " + widget.getAttribute("label"));
		String widgetType = widget.getAttribute("type");
		String notClickable = widget.getAttribute("notClickable");
		if (notClickable == null || notClickable.trim().length() == 0)
			notClickable = "false";
		String trackStatus = widget.getAttribute("trackStatus");
		if (trackStatus == null || trackStatus.trim().length() == 0)
			trackStatus = "true";
		// --------------------------------------------------------------------------------------
		//	FOLDER....
		// --------------------------------------------------------------------------------------
		if (widgetType.equals("Folder")) {
			// A folder widget becomes a wrapper folder node whose single child is the referenced
			// Folder element, built recursively through buildFolder.
			Node mFolder = new Node(getModel(),Node.TYPE_FOLDER);
			mFolder.label = TextUtils.decode(widget.getAttribute("label"));
			mFolder.roomIndex = Node.roomIndexOf(widget.getAttribute("icon"));
			String refId = widget.getAttribute("refId");
			if (refId == null || refId.trim().equals("")) {
				throw new Exception("Widget of type: folder, must have a refId attribute");
			}
			mFolder.properties.put("redId", refId + "");
			XmlNode refFolder = TreeSearch.findFirst(root, "Folder", "id", refId);
			if (refFolder == null) {
				throw new Exception("Can't find reference Folder with id='" + refId + "'");
			}
			Node childNode = buildFolder(root,refFolder);
			mFolder.addChild(childNode);
			return mFolder;
		}
		// --------------------------------------------------------------------------------------
		//	RELAY...
		// --------------------------------------------------------------------------------------
		else if (widgetType.equals("Relay")) {
			FolderItem nDevice = new FolderItem(getModel(),Node.TYPE_RELAY);
			nDevice.label = TextUtils.decode(widget.getAttribute("label"));
			nDevice.address = widget.getAttribute("udAddress");
			nDevice.nodeType = widget.getAttribute("function");
			nDevice.properties.put("notClickable", notClickable);
			nDevice.properties.put("trackStatus", trackStatus);
			// A non-blank sceneKeyAddress overrides the function attribute with "group", and
			// nodeName stores that address, or null when it is absent.
			if (hasAttribute("sceneKeyAddress",widget)) {
				nDevice.nodeType = "group";
			}
			nDevice.nodeName = widget.getAttribute("sceneKeyAddress");
			return nDevice;
		}
		// --------------------------------------------------------------------------------------
		//	IO...
		// --------------------------------------------------------------------------------------
		else if (widgetType.equals("IO")) {
			FolderItem nio = new FolderItem(getModel(),Node.TYPE_IO);
			nio.label = TextUtils.decode(widget.getAttribute("label"));
			nio.address = widget.getAttribute("udAddress");
			nio.nodeType = widget.getAttribute("function");
			nio.properties.put("notClickable", notClickable);
			nio.properties.put("trackStatus", trackStatus);
			if (hasAttribute("sceneKeyAddress",widget)) {
				nio.nodeType = "group";
			}
			nio.nodeName = widget.getAttribute("sceneKeyAddress");
			if (hasAttribute("onIcon",widget)) {
				// hasAttribute has already confirmed a non-blank value, so the "default" fallback
				// here matches the else branch.
				String onValue = widget.getAttribute("onIcon", "default");
				nio.properties.put("onIcon", onValue);
			}
			else {
				nio.properties.put("onIcon", "default");
			}
			return nio;
		}
		// --------------------------------------------------------------------------------------
		//	DIMMER...
		// --------------------------------------------------------------------------------------
		else if (widgetType.equals("Dimmer")) {
			NumericField nDevice = new NumericField(getModel(),Node.TYPE_DIMMER);
			nDevice.label = TextUtils.decode(widget.getAttribute("label"));
			nDevice.address = widget.getAttribute("udAddress");
			nDevice.nodeType = widget.getAttribute("function");
			nDevice.properties.put("notClickable", notClickable);
			nDevice.properties.put("trackStatus", trackStatus);
			if (hasAttribute("sceneKeyAddress",widget)) {
				nDevice.nodeType = "group";
			}
			nDevice.nodeName = widget.getAttribute("sceneKeyAddress");
			return nDevice;
		}
		// --------------------------------------------------------------------------------------
		//	THERMOSTAT...
		// --------------------------------------------------------------------------------------
		else if (widgetType.equals("Thermostat")) {
			ThermostatNode nDevice = new ThermostatNode(getModel(),Node.TYPE_THERMOSTAT);
			nDevice.label = TextUtils.decode(widget.getAttribute("label"));
			nDevice.address = widget.getAttribute("udAddress");
			nDevice.nodeName = widget.getAttribute("sceneKeyAddress");
			nDevice.properties.put("notClickable", notClickable);
			return nDevice;
		}
		// --------------------------------------------------------------------------------------
		//	SECURITY...
		// --------------------------------------------------------------------------------------
		else if (widgetType.equals("Security")) {
			AlarmNode nDevice = new AlarmNode(getModel(),Node.TYPE_SECURITY);
			nDevice.label = TextUtils.decode(widget.getAttribute("label"));
			nDevice.address = widget.getAttribute("udAddress");
			nDevice.properties.put("notClickable", notClickable);
			return nDevice;
		}
		// --------------------------------------------------------------------------------------
		//	ENERGY...
		// --------------------------------------------------------------------------------------
		else if (widgetType.equals("Meter")) {
			UtilityMeterNode nDevice = new UtilityMeterNode(getModel(),Node.TYPE_ENERGY);
			nDevice.label = TextUtils.decode(widget.getAttribute("label"));
			nDevice.address = widget.getAttribute("udAddress");
			// Meter widgets always get nodeType "electricity", whatever the XML says.
			nDevice.nodeType = "electricity";
			nDevice.properties.put("notClickable", notClickable);
			return nDevice;
		}
		// --------------------------------------------------------------------------------------
		//	CAMERA2...
		// --------------------------------------------------------------------------------------
		else if (widgetType.equals("Camera")) {
			UrlNode nDevice = new UrlNode(getModel(),Node.TYPE_CAMERA_2);
			nDevice.label = TextUtils.decode(widget.getAttribute("label"));
			nDevice.address = widget.getAttribute("udAddress");
			if (widget.getAttribute("streamURL") != null) {
				// The stream URL is decoded with decodeText, the same decoding buildFolder applies
				// to addresses.
				nDevice.properties.put("streamURL",TextUtils.decodeText(widget.getAttribute("streamURL")));
			}
			if (widget.getAttribute("forceStill") != null) {
				nDevice.properties.put("forceStill",widget.getAttribute("forceStill"));
			}
			else {
				nDevice.properties.put("forceStill","false");
			}
			return nDevice;
		}
		// --------------------------------------------------------------------------------------
		//	COMMAND...
		// --------------------------------------------------------------------------------------
		else if (widgetType.equals("Command")) {
			Node nCommand = new Node(getModel(),Node.TYPE_COMMAND);
			nCommand.label = TextUtils.decode(widget.getAttribute("label"));
			nCommand.address = widget.getAttribute("udAddress");
			nCommand.nodeType = widget.getAttribute("function");
			nCommand.nodeName = widget.getAttribute("sceneKeyAddress");
			// The action code stored here is what CommandWidgetEditor maps to and from its combo
			// labels, for example "DFON" shows as FAST ON.
			nCommand.action = widget.getAttribute("action");
			return nCommand;
		}
		// --------------------------------------------------------------------------------------
		//	BLANK...
		// --------------------------------------------------------------------------------------
		else if (widgetType.equals("Blank")) {
			Node nBlank = new Node(getModel(),Node.TYPE_BLANK);
			nBlank.label = "";
			return nBlank;
		}
		// --------------------------------------------------------------------------------------
		//	else unknown widget-type...
		// --------------------------------------------------------------------------------------
		else {
			throw new Exception("widget type not recognized type='" + widgetType + "'");
		}
	}

	/**
	 * A missing attribute is read as "" through the default value, so absent, empty and
	 * whitespace-only attributes all count as not present.
	 */
	private static boolean hasAttribute(String attName,XmlNode widget) {
		if (widget.getAttribute(attName,"").trim().length() > 0) {
			return true;
		}
		else return false;
	}

	/**
	 * The id is "id-" plus the node's hashCode, for example a hashCode of 12345 gives "id-12345".
	 */
	public final Node createHomeFolder() {
		Node mFolder = createNode("MY HOME",Node.TYPE_FOLDER);
		mFolder.properties.put("widgetMax",Integer.valueOf(8));
		mFolder.properties.put("redId",generateId(mFolder));
		return mFolder;
	}

	/**
	 * Appends as many blank children as widgetMax gives, for example 6 for "6" or 8 when unset,
	 * regardless of any children already present.
	 */
	public final void padWithBlanks(Node mFolder) {
		// ------------------------------------------------------------------------------------------ 
		//	 Add blank-widgets to the new folder as needed...
		// ------------------------------------------------------------------------------------------ 
		int required = this.getMaxWidgets(mFolder);
		for (int i=0; i<required; i++) {
			Node node = new Node(model,Node.TYPE_BLANK);
			node.label = typeLabel(Node.TYPE_BLANK);
			mFolder.addChild(node);
		}
	}

	/**
	 * Blank slots get an empty label; any type not listed gets "unknown".
	 */
	private static String typeLabel(int type) {
		if (type == Node.TYPE_FOLDER) {
			return "Folder Name";
		}
		else if (type == Node.TYPE_RELAY) {
			return "Relay Name";
		}
		else if (type == Node.TYPE_DIMMER) {
			return "Dimmer Name";
		}
		else if (type == Node.TYPE_THERMOSTAT) {
			return "Thermostat Name";
		}
		else if (type == Node.TYPE_BLANK) {
			return "";
		}
		else if (type == Node.TYPE_COMMAND) {
			return "Command Name";
		}
		else if (type == Node.TYPE_IO) {
			return "IO Name";
		}
		else if (type == Node.TYPE_SCENE) {
			return "Scene Name";
		}
		else if (type == Node.TYPE_SECURITY) {
			return "Alarm";
		}
		else if (type == Node.TYPE_CAMERA_2) {
			return "Camera";
		}
		else if (type == Node.TYPE_ENERGY) {
			return "Energy";
		}
		else {
			return "unknown";
		}
	}

	public final Node createNode(String label,int type) {
		Node node = new Node(model,type);
		node.label = label;
		return node;
	}

	/**
	 * Builds the Swing tile for a node by its type; scene nodes share the relay's
	 * DeviceButtonWidget. An unlisted type gets a BlankWidget and has its label overwritten, for
	 * example type 42 becomes "42???". If the tile has a popup menu, its first item is wired to
	 * delete the tile through sharedListener.
	 */
	public static DragWidget createWidget(Node node) {
		DragWidget widget = null;
		if (node.type == Node.TYPE_BLANK) {
			widget = new BlankWidget();
			widget.node = node;
			widget.loadIcons();
		}
		else if (node.type == Node.TYPE_FOLDER) {
			widget = new FolderWidget(false);
			widget.node = node;
			widget.loadIcons();
		}
		else if (node.type == Node.TYPE_RELAY) {
			widget = new DeviceButtonWidget(false);
			widget.node = node;
			widget.loadIcons();
		}
		else if (node.type == Node.TYPE_DIMMER) {
			widget = new DimmerButtonWidget(false);
			widget.node = node;
			widget.loadIcons();
		}
		else if (node.type == Node.TYPE_THERMOSTAT) {
			widget = new ThermostatWidget(false);
			widget.node = node;
			widget.loadIcons();
		}
		else if (node.type == Node.TYPE_COMMAND) {
			widget = new CommandWidget(false);
			widget.node = node;
			widget.loadIcons();
		}
		else if (node.type == Node.TYPE_IO) {
			widget = new IoWidgetButton(false);
			widget.node = node;
			widget.loadIcons();
		}
		else if (node.type == Node.TYPE_SCENE) {
			widget = new DeviceButtonWidget(false);
			widget.node = node;
			widget.loadIcons();
		}
		else if (node.type == Node.TYPE_SECURITY) {
			widget = new SecurityArmedButton(false);
			widget.node = node;
			widget.loadIcons();
		}
		else if (node.type == Node.TYPE_ENERGY) {
			widget = new EnergyWidget(false);
			widget.node = node;
			widget.loadIcons();
		}
		else if (node.type == Node.TYPE_CAMERA_2) {
			widget = new CameraDragWidget(false);
			widget.node = node;
			widget.loadIcons();
		}
		else {
			widget = new BlankWidget();
			node.label = node.type + "???";
			widget.node = node;
			widget.loadIcons();
		}
		final DragWidget clicked = widget;
		if (widget.getComponentPopupMenu() != null) {
			((JMenuItem) clicked.getComponentPopupMenu().getComponent(0)).addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					sharedListener.deleteWidget(clicked);
				}
			});
		}
		return widget;
	}
	
	/*
	* clear-widget
	*/
	public static void clearWidget(ButtonContainer panel,DragWidget widget) {
		Node oldNode = widget.node;
		if (oldNode.type == Node.TYPE_FOLDER) {
			oldNode.children.clear();
		}
		oldNode.type = Node.TYPE_BLANK;
		oldNode.label = typeLabel(Node.TYPE_BLANK);
		oldNode.nodeType = "";
		oldNode.address = "";
		oldNode.nodeName = "";
		DragWidget newWidget = createWidget(oldNode);
		WidgetPanel slot = panel.getButton(panel.index);
		slot.replaceComponent(widget,newWidget);
	}

	/*
	* swap-widgets
	*/
	public static void swapWidgets(ButtonContainer panel,BlankWidget blank,DragWidget widget) {
		WidgetPanel slot = panel.getButton(panel.index);
		slot.swapComponents(blank,widget);
		Node mFolder = panel.node;
		Node blankNode = blank.node;
		Node widgetNode = widget.node;
		ArrayList nodes = mFolder.children;
		int blankIndex = -1;
		int widgetIndex = -1;
		int nodeCount = nodes.size();
		for (int i = 0; i < nodeCount; i++) {
			Node node = (Node) nodes.get(i);
			if (node == blankNode) {
				blankIndex = i;
			}
		}
		for (int i = 0; i < nodeCount; i++) {
			Node node = (Node) nodes.get(i);
			if (node == widgetNode) {
				widgetIndex = i;
			}
		}
		nodes.set(blankIndex, widgetNode);
		nodes.set(widgetIndex, blankNode);
	}

	/**
	 * Converts the blank's node in place to the requested type, sets that type's default label and
	 * properties, and swaps in a new tile. Every branch except folder replaces the tile, then
	 * loads icons and locks it. Scenes are stored as relay nodes with nodeType "scene". An
	 * unhandled type returns null and leaves the blank untouched.
	 */
	public static DragWidget addWidget(ButtonContainer panel, BlankWidget blank, int widgetType) {
		WidgetPanel slot = panel.getButton(panel.index);
		DragWidget newTile;
		// ------------------------------------------------------------------------------------------
		// folder..
		// ------------------------------------------------------------------------------------------			
		if (widgetType == Node.TYPE_FOLDER) {
			Node oldNode = blank.node;
			oldNode.type = Node.TYPE_FOLDER;
			oldNode.label = typeLabel(widgetType);
			// widgetMax is stored here as the string "8", whereas buildFolder stores the Integer 8
			// when the attribute is absent.
			oldNode.properties.put("widgetMax", "8");
			oldNode.properties.put("redId", generateId(oldNode) + "");
			oldNode.properties.put("trackStatus", Config.trackStatusDefault + "");
			newTile = createWidget(oldNode);
			newTile.loadIcons();
			slot.replaceComponent(blank,newTile);
			return newTile;
		}
		// ------------------------------------------------------------------------------------------
		// device
		// ------------------------------------------------------------------------------------------			
		else if (widgetType == Node.TYPE_RELAY) {
			Node oldNode = blank.node;
			oldNode.type = Node.TYPE_RELAY;
			oldNode.label = typeLabel(widgetType);
			oldNode.nodeType = "device";
			oldNode.properties.put("notClickable", "false");
			oldNode.properties.put("trackStatus", "true");
			newTile = createWidget(oldNode);
			slot.replaceComponent(blank,newTile);
			newTile.loadIcons();
			newTile.locked = true;
			return newTile;
		}
		// ------------------------------------------------------------------------------------------
		// command
		// ------------------------------------------------------------------------------------------			
		else if (widgetType == Node.TYPE_COMMAND) {
			Node oldNode = blank.node;
			oldNode.type = Node.TYPE_COMMAND;
			oldNode.label = typeLabel(widgetType);
			// New command widgets start with the action code "DON", which the editor shows as ON.
			oldNode.action = "DON";
			newTile = createWidget(oldNode);
			slot.replaceComponent(blank,newTile);
			newTile.loadIcons();
			newTile.locked = true;
			return newTile;
		}
		// ------------------------------------------------------------------------------------------
		// dimmer
		// ------------------------------------------------------------------------------------------			
		else if (widgetType == Node.TYPE_DIMMER) {
			Node oldNode = blank.node;
			oldNode.type = Node.TYPE_DIMMER;
			oldNode.label = typeLabel(widgetType);
			oldNode.nodeType = "device";
			oldNode.properties.put("notClickable", "false");
			oldNode.properties.put("trackStatus", "true");
			newTile = createWidget(oldNode);
			slot.replaceComponent(blank,newTile);
			newTile.loadIcons();
			newTile.locked = true;
			return newTile;
		}
		// ------------------------------------------------------------------------------------------
		// thermostat
		// ------------------------------------------------------------------------------------------			
		else if (widgetType == Node.TYPE_THERMOSTAT) {
			Node oldNode = blank.node;
			oldNode.type = Node.TYPE_THERMOSTAT;
			oldNode.label = typeLabel(widgetType);
			oldNode.properties.put("notClickable", "false");
			newTile = createWidget(oldNode);
			slot.replaceComponent(blank,newTile);
			newTile.loadIcons();
			newTile.locked = true;
			return newTile;
		}
		// ------------------------------------------------------------------------------------------
		// security
		// ------------------------------------------------------------------------------------------			
		else if (widgetType == Node.TYPE_SECURITY) {
			Node oldNode = blank.node;
			oldNode.type = Node.TYPE_SECURITY;
			oldNode.label = typeLabel(widgetType);
			oldNode.properties.put("notClickable", "false");
			oldNode.properties.put("trackStatus", "false");
			newTile = createWidget(oldNode);
			slot.replaceComponent(blank,newTile);
			newTile.loadIcons();
			newTile.locked = true;
			return newTile;
		}
		// ------------------------------------------------------------------------------------------
		// meter
		// ------------------------------------------------------------------------------------------			
		else if (widgetType == Node.TYPE_ENERGY) {
			Node oldNode = blank.node;
			oldNode.type = Node.TYPE_ENERGY;
			oldNode.label = typeLabel(widgetType);
			oldNode.properties.put("notClickable", "false");
			oldNode.properties.put("trackStatus", "false");
			oldNode.nodeType = "electricity";
			newTile = createWidget(oldNode);
			slot.replaceComponent(blank,newTile);
			newTile.loadIcons();
			newTile.locked = true;
			return newTile;
		}
		// ------------------------------------------------------------------------------------------
		// camera2
		// ------------------------------------------------------------------------------------------			
		else if (widgetType == Node.TYPE_CAMERA_2) {
			Node oldNode = blank.node;
			oldNode.type = Node.TYPE_CAMERA_2;
			oldNode.label = typeLabel(widgetType);
			oldNode.properties.put("notClickable", "false");
			oldNode.properties.put("trackStatus", "false");
			newTile = createWidget(oldNode);
			slot.replaceComponent(blank,newTile);
			newTile.loadIcons();
			newTile.locked = true;
			return newTile;
		}
		// ------------------------------------------------------------------------------------------
		// io
		// ------------------------------------------------------------------------------------------			
		else if (widgetType == Node.TYPE_IO) {
			Node oldNode = blank.node;
			oldNode.type = Node.TYPE_IO;
			oldNode.label = typeLabel(widgetType);
			oldNode.properties.put("notClickable", "false");
			oldNode.properties.put("trackStatus", "true");
			newTile = createWidget(oldNode);
			slot.replaceComponent(blank,newTile);
			newTile.loadIcons();
			newTile.locked = true;
			return newTile;
		}
		// ------------------------------------------------------------------------------------------
		// scene
		// ------------------------------------------------------------------------------------------			
		else if (widgetType == Node.TYPE_SCENE) {
			Node oldNode = blank.node;
			oldNode.type = Node.TYPE_RELAY;
			oldNode.label = typeLabel(widgetType);
			oldNode.nodeType = "scene";
			oldNode.properties.put("notClickable", "false");
			oldNode.properties.put("trackStatus", "true");
			newTile = createWidget(oldNode);
			slot.replaceComponent(blank,newTile);
			newTile.loadIcons();
			newTile.locked = true;
			return newTile;
		}
		else {
			return null;
		}
	}

	private ButtonContainer createWidgetPanel(Node node) {
		ButtonContainer panel;
		panel = new ButtonContainer(node.label,node);
		widgetPanels.put(node,panel);
		return panel;
	}

	/**
	 * Returns the cached panel for the folder, creating and caching one on first request.
	 */
	public final ButtonContainer getWidgetPanel(Node folder) {
		if (widgetPanels.containsKey(folder)) {
			return (ButtonContainer)widgetPanels.get(folder);
		}
		else {
			return createWidgetPanel(folder);
		}
	}

	private WidgetPanel createRow(int index,int rows,int cols) {
		WidgetPanel panel = new WidgetPanel(index,rows,cols,this.listener);
		// Every row is a copy-only drop target handled by the builder's listener.
		panel.setDropTarget(new DropTarget(panel,DnDConstants.ACTION_COPY,this.listener));
		return panel;
	}

	private static String generateId(Node mNode) {
		int hashCode = mNode.hashCode();
		return "id-" + hashCode;
	}

	/**
	 * Parses widgetMax whether it is stored as a String or an Integer, and returns 8 when it is
	 * missing or blank. A non-numeric value throws NumberFormatException.
	 */
	private static int getMaxWidgets(Node mFolder) {
		Object max = mFolder.properties.get("widgetMax");
		if (max != null && max.toString().trim().length() > 0) {
			return Integer.parseInt(max.toString().trim());
		}
		return 8;
	}

	/*
	* add-row
	*/
	public final void addRow(ButtonContainer buttonPanel) {
		// The new row's id is one past the current component count, for example 3 when two
		// components exist.
		int id = buttonPanel.getComponentCount() + 1;
		int cols;
		int widgetMax = this.getMaxWidgets(buttonPanel.node);
		// A widgetMax of 6 gives 2×3 rows; any other value gives 2×4, which holds 8 tiles.
		if (widgetMax == 6) {
			cols = 3;
		}
		else {
			cols = 4;
		}
		WidgetPanel page = this.createRow(id,2,cols);
		buttonPanel.addWidget(page);
	}

	/**
	 * Rebuilds all rows of a folder panel from folder.children. Existing tiles are first pulled
	 * out into a node→widget map, so tiles are reused and only nodes without one get a new tile.
	 * Optional steps then add a full blank row or remove rows before the grids are laid out again.
	 */
	public final void layoutRows(ButtonContainer panel,boolean blankLine,boolean removeEmpties) {
		HashMap widgetsMap = new HashMap();
		WidgetPanel[] buttons = panel.getButtons();
		// ---------------------------------------------------------------------------------------------------------
		//	Build a map of all the widgets and then clear the panel-list...
		// ---------------------------------------------------------------------------------------------------------
		for (int i = 0; i < buttons.length; i++) {
			collectWidgets(buttons[i],widgetsMap);
			panel.removeButton(buttons[i]);
		}
		Node folder = panel.node;
		int row = 1;
		int widgetCount = getMaxWidgets(folder);
		int cols;
		int widgetMax = widgetCount;
		if (widgetMax == 6) {
			cols = 3;
		}
		else {
			cols = 4;
		}
		WidgetPanel currentRow = createRow(row,2,cols);
		panel.addWidget(currentRow);
		// ---------------------------------------------------------------------------------------------------------
		//	Add all the widgets back in...
		// ---------------------------------------------------------------------------------------------------------
		for (int i = 0; i < folder.children.size(); i++) {
			// widgetCount counts the free slots left in the current row: it resets to widgetMax on
			// each new row and drops by one per tile. With widgetMax 8 and 2×4 rows, 10 children
			// leave the second row at 6, so 6 blanks are added below.
			if (currentRow.isFull()) {
				widgetCount = widgetMax;
				row++;
				currentRow = createRow(row,2,cols);
				panel.addWidget(currentRow);
			}
			Node node = (Node)folder.children.get(i);
			DragWidget widget = (DragWidget)widgetsMap.get(node);
			if(widget == null) {
				widget = createWidget(node);
			}
			currentRow.addWidget(widget);
			widget.updateIcon();
			widgetCount--;
		}
		// ---------------------------------------------------------------------------------------------------------
		//	Add any dangling grays...
		// ---------------------------------------------------------------------------------------------------------
		if (widgetCount > 0) {
			// These blanks are also added to folder.children, so the model grows along with the
			// grid; with no children a whole row of 8 blanks is created.
			for (int i = 0; i < widgetCount; i++) {
				Node node = new Node(model,Node.TYPE_BLANK);
				node.label = typeLabel(Node.TYPE_BLANK);
				folder.addChild(node);
				DragWidget widget = createWidget(node);
				currentRow.addWidget(widget);
			}
		}
		/// ------------------------------------------------------------
		//	Add a newline of grays...
		/// ------------------------------------------------------------
		if (blankLine) {
			// Appends one extra row of widgetMax blank nodes and tiles, for example 6 when
			// widgetMax is 6.
			int count = widgetMax;
			row++;
			currentRow = createRow(row,2,cols);
			panel.addWidget(currentRow);
			for (int i = 0; i < count; i++) {
				Node node = new Node(model,Node.TYPE_BLANK);
				folder.addChild(node);
				BlankWidget gray = new BlankWidget();
				gray.node = node;
				currentRow.addWidget(gray);
			}
		}
		/// ------------------------------------------------------------
		//	Remove any empty rows (zero-usable widgets)..
		/// ------------------------------------------------------------
		if (removeEmpties) {
			WidgetPanel[] newRows = panel.getButtons();
			for (int i = 0; i < newRows.length; i++) {
				int wCount = newRows[i].countActiveWidgets();
				// Any row after the first whose countActiveWidgets equals widgetMax is disposed;
				// the first row is always kept.
				if (wCount == widgetMax && i >0) {
					panel.disposeButton(newRows[i]);
				}
			}
		}
		GridPanel[] panels = panel.getChildren();
		for (int i=0; i<panels.length; i++) {
			panels[i].layoutWidgets();
		}
	}

	/**
	 * Removes every tile from the row and records it under its node; if two tiles share a node,
	 * the later one wins.
	 */
	private static void collectWidgets(WidgetPanel panel,HashMap widgetMap)	{
		DragWidget[] widgets = panel.getWidgets();
		for (int i=0; i<widgets.length; i++) {
			panel.removeWidget(widgets[i]);
			widgetMap.put(widgets[i].node,widgets[i]);
		}
	}
	
	private NodeModel getModel() {
		return this.model;
	}
}
