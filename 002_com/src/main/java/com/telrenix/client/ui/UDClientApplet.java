/*
 * Adapts the generic UPnP client applet to one device family: it supplies views, icons, a tree
 * renderer and labels, and overrides the drag-and-drop, replace, remove and linking workflows with
 * checks based on the node classifications in InsteonOps. Views and link-table windows live in
 * static fields. Each is built lazily on first request and dropped by cleanUp. Linking menu
 * actions set instance flags and then start discovery on UDControlPoint.firstDevice in a
 * background thread; onDiscoveringNodes, getLinkingMessage and cancelNodeDiscovery read those
 * flags. Many operations first ask the user to put isRemoteLinc or isMotionSensor nodes into
 * communications mode, and they abort if that prompt is declined.
 */
package com.telrenix.client.ui;

import nanoxml.XMLElement;
import com.torriren.insteon.client.DeviceTypes;
import com.torriren.insteon.client.InsteonNLS;
import com.torriren.insteon.client.InsteonOps;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.dialog.UDListDialog;
import com.telrenix.resources.errormessages.Errors;
import com.telrenix.resources.nls.NLS;
import com.telrenix.ui.UDMenuSystem;
import com.telrenix.ui.UPnPClientApplet;
import com.telrenix.ui.d2d.UDTriggerDevice;
import com.telrenix.ui.d2d.UDTriggerInsteonDevice;
import com.telrenix.ui.tree.DeviceLocationNode;
import com.telrenix.ui.tree.UDDropNodesInfo;
import com.telrenix.ui.tree.UDDropNodesInfo.DropNodeInfo;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.ui.views.AbstractView;
import com.telrenix.ui.views.LocationConfigurationView;
import com.telrenix.ui.views.LocationView;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.tree.TreeCellRenderer;

public class UDClientApplet extends UPnPClientApplet implements
		ActionListener {

	private static final long serialVersionUID = 6081616811204421593L;

	/**
	 * Views are static, so every applet instance shares one lazily built copy until cleanUp sets
	 * them back to null.
	 */
	private static InsteonLocationView locView = null;
	/**
	 * Shared by getRootDeviceView and getRootView, so whichever is called first fixes the
	 * whichChild the overview is built with.
	 */
	private static InsteonOverviewView overview = null;
	/**
	 * Both scene views use the same class; the boolean passed at construction is false for this
	 * group view and true for scenesView.
	 */
	private static InsteonGroupScenesView groupScenesView = null;
	private static InsteonGroupScenesView scenesView = null;

	/**
	 * Link-table windows are created either by the Tools menu or by onDeviceSpecific when an event
	 * arrives, so events can be collected before the window is first shown.
	 */
	private static InsteonPLMNav plmNav = null;
	private static InsteonDevLinkNav devNav = null;
	private static InsteonISYLinkNav isyNav = null;
	
	/**
	 * Set by actionPerformed for the "LASR" and "LASC" commands; onDiscoveringNodes and
	 * cancelNodeDiscovery read them, and cancelNodeDiscovery and reset_flags clear them.
	 */
	private boolean linkingRemoteLinc = false;
	private boolean linkingControLinc = false;

	/**
	 * Attached to link-option buttons by addLinkOptionListener; the button's action command must
	 * be the decimal value of one of the DISCOVER_NODE codes from getLinkOptions, or parseInt
	 * throws.
	 */
	private class LinkOptionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			char linkOption = (char)Integer.parseInt(e.getActionCommand());
			// Only the two crawl options trigger the warning; DISCOVER_NODE_AND_RESET passes
			// silently.
			if (linkOption == UDProxyDevice.DISCOVER_NODE_AND_CRAWL_WITH_LINKS
					|| linkOption == UDProxyDevice.DISCOVER_NODE_AND_CRAWL_NO_LINKS) {
				JOptionPane.showMessageDialog(GUISystem.getActiveFrame(),
						InsteonNLS.getLinkOptionMessage(), "Warning",
						JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * The device argument is ignored; every device gets the same overview instance.
	 */
	public AbstractView getRootDeviceView(String whichChild, UDProxyDevice device) {
		if (overview == null)
			overview = new InsteonOverviewView(whichChild,
					InsteonGUI.overviewColumns, null);
		return overview;
	}

	public LocationView getDeviceLocationView(String whichChild,
			UDProxyDevice device) {
		if (locView == null)
			locView = new InsteonLocationView(whichChild, device);
		return locView;
	}


	/**
	 * Returning null signals that no location-configuration view is offered.
	 */
	public LocationConfigurationView getLocationConfigurationView(
			String whichChild, UDProxyDevice device) {
		return null;
	}	
	
	public AbstractView getGroupView(String whichChild) {
		if (groupScenesView == null)
			groupScenesView = new InsteonGroupScenesView(whichChild, false);
		return groupScenesView;
	}

	public AbstractView getRootView(String whichChild) {
		if (overview == null)
			overview = new InsteonOverviewView(whichChild,
					InsteonGUI.overviewColumns, null);
		return overview;
	}

	@Override
	public AbstractView getScenesView(String whichChild) {
		if (scenesView == null)
			scenesView = new InsteonGroupScenesView(whichChild, true);
		return scenesView;
	}

	public String getDeviceName() {
		return "Vendor Administrative Console";
	}

	public int getDesiredWidth() {
		return 1150;
	}

	public int getDesiredHeight() {
		return 800;
	}

	public String getDeviceDescription(String deviceType) {
		return InsteonNLS.getDeviceDescription(deviceType);
	}

	public UDTriggerDevice newTriggerDevice() {
		return new UDTriggerInsteonDevice();
	}

	/**
	 * Controllers are checked first, and only their sub-types get special icons (a scene icon is
	 * the fallback); among non-controllers only irrigation, climate and IO-output nodes are
	 * special. Null and anything unmatched fall through to the superclass icon.
	 */
	@Override
	public Icon getNodeIcon(UDNode n, Component c) {
		if (n != null) {
			if (InsteonOps.isInsteonController(n)) {
				if (InsteonOps.isIOInput(n)) {
					return InsteonGUI.getIOInputIcon(c);
				} else if (InsteonOps.isIOOutput(n)) {
					return InsteonGUI.getIOOutputIcon(c);
				} else if (InsteonOps.isTimerLinc(n)) {
					return GUISystem.ntpActiveIcon;
				}else if (InsteonOps.isMotionSensor(n)) {
					return InsteonGUI.getMotionSensorIcon(c);
				} else {
					return InsteonGUI.getSceneIcon(c);
				}
			} else {
                if (InsteonOps.isIrrigationDevice(n))
                    return InsteonGUI.getIrrigationIcon(c);
				else if (InsteonOps.isClimateControlDevice(n))
                    return InsteonGUI.getClimateIcon(c);
				else if (InsteonOps.isIOOutput(n))
                    return InsteonGUI.getIOOutputIcon(c);
			}
		}
		return super.getNodeIcon(n, c);
	}

	public UDListDialog getMoveDialog(UDDropNodesInfo dropNodes) {
		if (dropNodes == null || dropNodes.size() == 0)
			return null;

		{
			// validate all dropped nodes
			for (int i = 0; i < dropNodes.size(); i++) {
				DropNodeInfo dropInfo = dropNodes.getDropNode(i);
				// Nodes already excluded, for example by a comparison against an earlier node in
				// this loop, are not checked again.
				if (dropInfo.getDropFlag() == '\u00ff')
					continue;

				UDTreeNode selectedNode = dropInfo.getSelectedNode();
				// A tree node whose id no longer resolves to a device node cannot be moved, so it
				// is excluded rather than failing later.
				UDNode un = selectedNode.device.getNode(selectedNode.id);

				if (un == null) {
					dropInfo.setDropFlag('\u00ff');
					continue;
				}

				// if the selected node is not a controller
				if (!InsteonOps.isInsteonController(un)) {

					// get its parent's address
					String address = un.address.substring(0,
							un.address.length() - 1);

					boolean go_on = true;

					// enumerate child nodes under drop target
					Enumeration nodes = dropNodes.getDropTarget().children();

					while (nodes.hasMoreElements()) {
						UDTreeNode child = (UDTreeNode) nodes.nextElement();

						// does a child belong to the same device as selected
						// node?
						if (child.id.startsWith(address)) {
							// show warning and ignore this node
							JOptionPane.showMessageDialog(GUISystem
									.getActiveFrame(), InsteonNLS
									.noButtonsFromTheSameControLinc(getDeviceDescription(un.type)), "Error",
									JOptionPane.ERROR_MESSAGE);
							dropInfo.setDropFlag('\u00ff');
							go_on = false;
							break;
						}
					}

					// no need check further
					if (go_on) {
						// A non-controller with no sibling already in the target always becomes a
						// responder, and the group-master check below is skipped.
						dropInfo.setDropFlag('\uffef');
					}

					continue;
				}

				// if selected node is a multi-button controller that is not a bridge
				if ((InsteonOps.isControLinc(un)
						|| InsteonOps.isMotionSensor(un) || InsteonOps.isKPLTimer(un))
						&& !InsteonOps.isInsteonBridge(un)) {
					// get its parent's address
					String address = un.address.substring(0,
							un.address.length() - 1);

					// enumerate child nodes under drop target
					Enumeration nodes = dropNodes.getDropTarget().children();

					while (nodes.hasMoreElements()) {
						UDTreeNode child = (UDTreeNode) nodes.nextElement();

						// does a child belong to the same device as selected
						// node?
						if (child.id.startsWith(address)) {
							// show warning and ignore this node
							JOptionPane.showMessageDialog(GUISystem
									.getActiveFrame(), InsteonNLS
									.noButtonsFromTheSameControLinc(getDeviceDescription(un.type)), "Error",
									JOptionPane.ERROR_MESSAGE);
							dropInfo.setDropFlag('\u00ff');
							break;
						}
					}

					// now compare selected node to rest of the drop selection
					for (int j = 0; j < dropNodes.size(); j++) {
						DropNodeInfo di = dropNodes.getDropNode(j);
						// Skips comparing the node with itself, which would always match its own
						// prefix.
						if (dropInfo == di)
							continue;

						if (di.getDropFlag() == '\u00ff') {
							continue;
						}

						UDTreeNode other = di.getSelectedNode();
						if (other.id.startsWith(address)) {
							// show warning and ignore this node
							JOptionPane.showMessageDialog(GUISystem
									.getActiveFrame(), InsteonNLS
									.noButtonsFromTheSameControLinc(getDeviceDescription(un.type)), "Error",
									JOptionPane.ERROR_MESSAGE);
							di.setDropFlag('\u00ff');
							break;
						}
					}
				}

				// verify that selected node is not already a controller of a group
				if (dropInfo.getDropFlag() != '\u00ff') {
					UDGroup g = UDControlPoint.getGroupWhereNodeIsMaster(
							selectedNode.id, selectedNode.device);
					if (g == null) {
						if (InsteonOps.isControLinc(un)
								|| InsteonOps.isIOInput(un)
								|| InsteonOps.isMotionSensor(un)) {
							dropInfo.setDropFlag('\u0010');
						}
						continue;
					}

					// ControLinc and motion-sensor nodes cannot be demoted when already a master,
					// so they only get an error and are excluded; other controllers may be offered
					// as a responder instead.
					boolean make_slave = !InsteonOps.isControLinc(un)
							&& !InsteonOps.isMotionSensor(un);

					StringBuffer message = NLS.alreadyAMaster(
							selectedNode.name, g.name, make_slave);
					if (!make_slave) {
						JOptionPane.showMessageDialog(GUISystem
								.getActiveFrame(), message,
								"Already a controller",
								JOptionPane.ERROR_MESSAGE);
						dropInfo.setDropFlag('\u00ff');
						continue;
					}

					int rc = JOptionPane.showConfirmDialog(GUISystem
							.getActiveFrame(), message.toString(),
							"Already a controller", JOptionPane.ERROR_MESSAGE);
					if (rc == JOptionPane.OK_OPTION)
						dropInfo.setDropFlag('\uffef');
					else
						dropInfo.setDropFlag('\u00ff');
				}

			}

			// De-duplicates by node id: for each surviving node, later survivors with the same id
			// are excluded, so the earliest occurrence in the selection is kept.
			for (int i = 0; i < dropNodes.size(); i++) {
				DropNodeInfo di = dropNodes.getDropNode(i);
				if (di.getDropFlag() == '\u00ff')
					continue;

				for (int j = 0; j < dropNodes.size(); j++) {
					DropNodeInfo dj = dropNodes.getDropNode(j);
					if (dj.getDropFlag() == '\u00ff')
						continue;
					if (di == dj)
						continue;

					if (di.getSelectedNode().id
							.equals(dj.getSelectedNode().id)) {
						dj.setDropFlag('\u00ff');
					}
				}
			}

			// final pass
			UDDropNodesInfo out = new UDDropNodesInfo(dropNodes
					.getDropTarget());
			// Set when any survivor resolves to a node matching isRemoteLinc or isMotionSensor,
			// which calls for the communications-mode prompt instead of the group-member check.
			boolean has_rl = false;
			for (int i = 0; i < dropNodes.size(); i++) {
				DropNodeInfo di = dropNodes.getDropNode(i);
				if (di.getDropFlag() == '\u00ff')
					continue;
				out.addDropNode(di);
				UDNode nm = di.getSelectedNode().device.getNode(di
						.getSelectedNode().id);
				if (nm != null)
					has_rl |= InsteonOps.isRemoteLinc(nm)||InsteonOps.isMotionSensor(nm);
			}

			if (out.size() == 0) {
				return null;
			}
			
			if (has_rl) {
				int rc = JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(), "<html><b>RemoteLinc/Motion Sensor needs to be put in communications mode to complete this operation!<br>RemoteLinc: simultaneously press and hold the <font color=\"red\">Dim & Bright</font> buttons on the RemoteLinc for 10 seconds (or till RemoteLinc's light starts flashing)<br>Motion Sensors: Click and hold the <font color=\"red\">Set</font> button for 5 seconds (or till light starts flashing) <br>And then click <font color=\"red\">Ok</font></b></html>", "Confirm", JOptionPane.OK_CANCEL_OPTION);
				if (rc != JOptionPane.OK_OPTION) return null;
			}else if (!validateGroupMembers(dropNodes.getDropTarget())) {
				return null;
			}

			InsteonMoveDialog d = new InsteonMoveDialog();
			d.refresh(out);
			return d;
		}
	}

	public String getMoveNodeMessage(UDTreeNode selectedNode,
			char userDropFlag, char status) {
		String role = null;
		if (userDropFlag == '\u0010') {
			role = "Controller";
		} else if (userDropFlag == '\uffef') {
			role = "Responder";
		}
		if (role == null)
			return null;

		return InsteonNLS
				.getMoveNodeMessage(selectedNode.name, role, status);
	}

	/**
	 * Each row pairs an Integer discovery code with its label; LinkOptionListener expects buttons
	 * built from these codes.
	 */
	public Object[][] getLinkOptions() {
		Object[][] out = {
				{ new Integer(UDProxyDevice.DISCOVER_NODE_AND_RESET),
						"Remove existing links" },
				{
						new Integer(
								UDProxyDevice.DISCOVER_NODE_AND_CRAWL_NO_LINKS),
						"Add devices found in links and remove existing links" },
				{
						new Integer(
								UDProxyDevice.DISCOVER_NODE_AND_CRAWL_WITH_LINKS),
						"Add devices found in links and keep existing links" } };
		return out;
	}

	private LinkOptionListener linkOptionListener = new LinkOptionListener();

	public void addLinkOptionListener(AbstractButton b) {
		b.addActionListener(linkOptionListener);
	}

	/**
	 * Shows a communications-mode warning only when a "LASR" link was in progress, then clears
	 * both linking flags before delegating.
	 */
	@Override
	public boolean cancelNodeDiscovery(UDProxyDevice device, char ops) {
		if (linkingRemoteLinc) {
			JOptionPane.showMessageDialog(GUISystem
					.getActiveFrame(), "<html><b>RemoteLinc/Motion Sensor needs to be put in communications mode to complete this operation!<br>RemoteLinc: simultaneously press and hold the <font color=\"red\">Dim & Bright</font> buttons on the RemoteLinc for 10 seconds (or till RemoteLinc's light starts flashing)<br>Motion Sensors: Click and hold the <font color=\"red\">Set</font> button for 5 seconds (or till light starts flashing) <br>And then click <font color=\"red\">Ok</font></b></html>", "Warning",
					JOptionPane.WARNING_MESSAGE);
		}
		linkingRemoteLinc = false;
		linkingControLinc = false;
		return super.cancelNodeDiscovery(device, ops);
	}
	
	/**
	 * Only the two known restore codes are confirmed. On YES the code itself is returned (as an
	 * int); any other answer or code gives CANCEL_OPTION, so callers compare the result against
	 * the op they passed.
	 */
	public int getRestoreOption(char op) {
		String message = null;

		if (op == UDProxyDevice.RESTORE_CONF_FILES_ONLY) {
			message = InsteonNLS.getRestoreFilesOnlyMessage();
		} else if (op == UDProxyDevice.RESTORE_NETWORK_WITH_LINKS) {
			message = InsteonNLS.getRestoreDevicesWithLinksMessage();
		} else {
			return JOptionPane.CANCEL_OPTION;
		}

		int rc = JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(),
				message, "Confirm", JOptionPane.YES_NO_OPTION);
		if (rc == JOptionPane.YES_OPTION)
			return op;
		else
			return JOptionPane.CANCEL_OPTION;
	}

	/**
	 * Returns the dialog answer only for nodes that must be put in communications mode; every
	 * other node is OK_OPTION without a prompt.
	 */
	public int getRestoreDeviceMessage(UDNode node) {
		if (InsteonOps.isRemoteLinc(node) || InsteonOps.isMotionSensor(node)) {
			return JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(),
					"<html><b>RemoteLinc/Motion Sensor needs to be put in communications mode to complete this operation!<br>RemoteLinc: simultaneously press and hold the <font color=\"red\">Dim & Bright</font> buttons on the RemoteLinc for 10 seconds (or till RemoteLinc's light starts flashing)<br>Motion Sensors: Click and hold the <font color=\"red\">Set</font> button for 5 seconds (or till light starts flashing) <br>And then click <font color=\"red\">Ok</font></b></html>", "Confirm",
					JOptionPane.OK_CANCEL_OPTION);
		}
		return JOptionPane.OK_OPTION;
	}

	@Override
	public TreeCellRenderer getTreeCellRenderer() {
		return new InsteonCellRenderer();
	}

	public boolean supportsScenes() {
		return true;
	}

	/**
	 * Nodes shown in either scene view (both are InsteonGroupScenesView) cannot be copied or
	 * pasted.
	 */
	public boolean supportsCopyPaste(UDTreeNode node) {
		if (node.getView() instanceof InsteonGroupScenesView)
			return false;
		return true;
	}

	public boolean supportsCopyAll(UDTreeNode node) {
		return false;
	}

	public String getNodeLabel() {
		return "INSTEON Device";
	}

	public String getCommunicationsDeviceName() {
		return "Modem (PLM)";
	}

	public String getReplaceCommDeviceMessage() {
		return InsteonNLS.getSwapPLMMessage();
	}

	public String getRemoveCommDeviceMessage() {
		return InsteonNLS.getRemovePLMMessage();
	}

	/**
	 * The extended text is suppressed while a link started from getOtherLinkMenuItems is running,
	 * because actionPerformed sets show_extended_message to false.
	 */
	public String getLinkingMessage() {
		return InsteonNLS.getLinkingMessage(show_extended_message);
	}

	/**
	 * Forces a fixed 325 by 550 size, then recentres the dialog with the given offsets; returning
	 * true reports that the dialog was resized.
	 */
	public boolean resizeLinkingDialog(JDialog dialog) {
		Rectangle bounds;
		bounds = dialog.getBounds();
		bounds.height = 550;
		bounds.width = 325;
		dialog.setBounds(bounds);
		GUISystem.centerComponent( dialog, -50, 100 );
		return true;
	}

	/**
	 * Sortable menu item: Collections.sort in getReplaceableMenuItems orders by label text, and
	 * anything that is not a UDMenuItem compares as equal.
	 */
	private class UDMenuItem extends JMenuItem implements Comparable {
		private static final long serialVersionUID = -8205462218577029898L;

		public UDMenuItem(String label) {
			super(label);
		}

		public int compareTo(Object o) {
			if (o instanceof UDMenuItem)
				return getText().compareTo(((UDMenuItem) o).getText());
			else
				return 0;
		}
	}

	/**
	 * For multi-node remotes and controllers only the sub-node whose address ends in "1" is shown,
	 * so each device appears once; bridges are always hidden. Other nodes defer to
	 * InsteonGUI.isDisplayable.
	 */
	public boolean isNotDisplayable(UDNode node) {
		if (InsteonOps.isRemoteLinc(node) || InsteonOps.isControLinc(node)
				 || InsteonOps.isInsteonBridge(node)) {
			if (InsteonOps.isInsteonBridge(node)) return true;
			return !node.address.endsWith("1");
		}
		
		return !InsteonGUI.isDisplayable(node);
	}
	
	/**
	 * Builds the "replace with" candidates for the selected location node by scanning every node
	 * of every device in UDControlPoint.devices. Returns null when the selection is not a
	 * DeviceLocationNode, has no type, is hidden, is an irrigation valve, is a non-controller IO
	 * node, or when no candidate qualifies.
	 */
	public ArrayList<JMenuItem> getReplaceableMenuItems() {
		UDTreeNode selNode = tree.getSelectedNode();
		if (!(selNode instanceof DeviceLocationNode))
			return null;

		UDNode selectedNode = selNode.device.nodes.get(selNode.id);
		if (selectedNode == null || selectedNode.type == null) {
			return null;
		}

		if (isNotDisplayable(selectedNode)) {
			return null;
		}
		
		if (InsteonOps.isIrrigationValves(selectedNode)) {
			return null;
		}
		
		if (InsteonOps.isIODevice(selectedNode) && !InsteonOps.isIOController(selectedNode)) {
			return null;
		}

		ArrayList<UDMenuItem> out = new ArrayList<UDMenuItem>();
		Enumeration<UDProxyDevice> devs = UDControlPoint.devices.elements();
		while (devs.hasMoreElements()) {
			UDProxyDevice device = devs.nextElement();
			Enumeration<UDNode> e = device.nodes.elements();
			while (e.hasMoreElements()) {
				UDNode nm = e.nextElement();
				// Excludes nodes of the same physical device (same address with sub-address
				// stripped), the node itself, hidden nodes and untyped nodes; the null-type test
				// must come before charAt is used below.
				if (InsteonOps.getInsteonAddress(selectedNode.address, false).equals(
						InsteonOps.getInsteonAddress(nm.address, false)) || nm == selectedNode || isNotDisplayable(nm)
						|| nm.type == null)
					continue;

				// The first two type characters of each node feed the compatibility test.
				if (!DeviceTypes.isCompatible(nm.type.charAt(0), nm.type
						.charAt(1), selectedNode.type.charAt(0),
						selectedNode.type.charAt(1))) {
					continue;
				}

				// Special device families may only be replaced by a node of the same family.
				if (InsteonOps.isKeypadLinc(selectedNode)) {
					if (!InsteonOps.isKeypadLinc(nm))
						continue;
				}
				if (InsteonOps.isRemoteLinc(selectedNode)) {
					if (!InsteonOps.isRemoteLinc(nm))
						continue;
				}
				if (InsteonOps.isControLinc(selectedNode)) {
					if (!InsteonOps.isControLinc(nm))
						continue;
				}
				if (InsteonOps.isIrrigationDevice(selectedNode)) {
                    if (InsteonOps.isIrrigationValves(nm) || !InsteonOps.isIrrigationDevice(nm))
                        continue;
                }else if (InsteonOps.isIODevice(selectedNode)) {
                    if (!InsteonOps.isIOController(nm) || !InsteonOps.isIODevice(nm))
                        continue;
                }

				boolean sel_is_controller = InsteonOps
						.isInsteonController(selectedNode);
				boolean nm_is_controller = InsteonOps.isInsteonController(nm);
				// Both nodes must be controllers or both must be non-controllers; a mixed pair is
				// skipped.
				if (sel_is_controller && nm_is_controller) {
				} else if (!sel_is_controller && !nm_is_controller) {
				} else
					continue;

				StringBuffer tmp = new StringBuffer(nm.name);
				tmp.append(" [");
				tmp.append(getDeviceDescription(nm.type));
				tmp.append("] ");
				UDMenuItem mi = new UDMenuItem(tmp.toString());
				tmp = new StringBuffer("RPN:");
				tmp.append(nm.address);
				tmp.append('\u007f');
				tmp.append(device.toString());
				mi.setActionCommand(tmp.toString());
				out.add(mi);
			}
		}
		if (out.size() == 0)
			return null;

		Collections.sort(out);
		ArrayList<JMenuItem> items = new ArrayList<JMenuItem>();

		for (JMenuItem mi : out)
			items.add(mi);

		return items;
	}

	/**
	 * Every item routes to this applet's actionPerformed, which tells them apart by the command
	 * strings set here.
	 */
	public ArrayList<JMenuItem> getOtherLinkMenuItems() {

		ArrayList<JMenuItem> links = new ArrayList<JMenuItem>();

		JMenuItem linkAsSlave = new JMenuItem("Link a ControLinc");
		links.add(linkAsSlave);
		linkAsSlave.setActionCommand("LASC");
		linkAsSlave.addActionListener(this);

		linkAsSlave = new JMenuItem("Link a RemoteLinc");
		links.add(linkAsSlave);
		linkAsSlave.setActionCommand("LASR");
		linkAsSlave.addActionListener(this);

		linkAsSlave = new JMenuItem("Add Button to IRLinc");
		links.add(linkAsSlave);
		linkAsSlave.setActionCommand("LASI");
		linkAsSlave.addActionListener(this);

		linkAsSlave = new JMenuItem("Add Sensor to EZSnSRF");
		links.add(linkAsSlave);
		linkAsSlave.setActionCommand("LASEZS");
		linkAsSlave.addActionListener(this);

		linkAsSlave = new JMenuItem("Add X10 Device to EZX10RF");
		links.add(linkAsSlave);
		linkAsSlave.setActionCommand("LASEZX");
		linkAsSlave.addActionListener(this);

		return links;
	}

	public boolean supportsFloorPlan() {
		return true;
	}

	public boolean isNodeController(UDNode node) {
		return InsteonOps.isInsteonController(node);
	}

	/**
	 * Replaces the selected tree node with the location node for uuid and repid after
	 * confirmation. The new node is removed from its device first, without prompts, and then the
	 * old node's device is asked to take over its identity.
	 */
	public boolean replaceNodeWith(String repid, String uuid) {

		UDTreeNode oldNode = tree.getSelectedNode();
		UDTreeNode newNode = tree.getDeviceLocationNode(uuid, repid);

		if (newNode == null || oldNode == null)
			return false;

		int rc = JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(),
				InsteonNLS.getConfirmReplaceMessage(oldNode.name, newNode.name), "Confirm",
				JOptionPane.OK_CANCEL_OPTION);
		if (rc != JOptionPane.OK_OPTION)
			return false;

		UDNode n = newNode.device.getNode(newNode.id);
		if (n == null)
			return false;

		if (oldNode.device == null) {
			return false;
		}
		
		ArrayList<UDGroup> groups = UDControlPoint.getNodeGroups(
				oldNode.id, oldNode.device);

		boolean has_rl = false;
		
		// Root groups are skipped; for the others, any member other than the old node that matches
		// isRemoteLinc or isMotionSensor triggers the communications-mode prompt below.
		if (groups != null && groups.size() >= 1) {
			for (UDGroup g : groups) {
				if (g.isRootNode())
					continue;

				Hashtable<Object, Set<String>> dnodes = g.deviceNodes;
				Set<String> nodes = dnodes
						.get(oldNode.device);
				for (String nodeId : nodes) {
					if (nodeId.equals(oldNode.id))
						continue;
					n = UDControlPoint.firstDevice.getNode(nodeId);
					if (n != null && (InsteonOps.isRemoteLinc(n) || InsteonOps.isMotionSensor(n))) {
						has_rl = true;
						break;
					} 
				}
			}
		}
		
		if (has_rl) {
			rc = JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(), "<html><b>RemoteLinc/Motion Sensor needs to be put in communications mode to complete this operation!<br>RemoteLinc: simultaneously press and hold the <font color=\"red\">Dim & Bright</font> buttons on the RemoteLinc for 10 seconds (or till RemoteLinc's light starts flashing)<br>Motion Sensors: Click and hold the <font color=\"red\">Set</font> button for 5 seconds (or till light starts flashing) <br>And then click <font color=\"red\">Ok</font></b></html>", "Confirm", JOptionPane.OK_CANCEL_OPTION);
			if (rc != JOptionPane.OK_OPTION)
				return false;
		}

		// n must be fetched again because the group scan above reused the variable for other
		// members.
		n = newNode.device.getNode(newNode.id);
		if (removeNode(newNode, false)) {
			StringBuffer sb = new StringBuffer();
			// Each type character is written as hex followed by a space, so a type of chars 0x01
			// and 0x2A becomes "1 2A ".
			for (int i = 0; i < n.type.length(); i++) {
				sb.append(String.format("%X ", (int)n.type.charAt(i)));
			}
			oldNode.device.replaceDevice(oldNode.id, newNode.id, sb.toString());
			GUISystem.waitBusy();
			closeBrowser(false);
		} else {
			return false;
		}

		return false;
	}

	public boolean removeNode(UDTreeNode node) {
		return removeNode(node, true);
	}

	/**
	 * With confirm false, as used by replaceNodeWith, both prompts are skipped. All devices
	 * associated with the node are removed in order, and the method returns false on the first one
	 * that fails; devices removed before it stay removed.
	 */
	private boolean removeNode(UDTreeNode node, boolean confirm) {
		UDNode udn = node.device.getNode(node.id);
		if (udn == null)
			return false;

		if (confirm) {
		    if (InsteonOps.isRemoteLinc(udn) || InsteonOps.isMotionSensor(udn)) {
		        
	            int rc = JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(),
	                    "<html><b>RemoteLinc/Motion Sensor needs to be put in communications mode to complete this operation!<br>RemoteLinc: simultaneously press and hold the <font color=\"red\">Dim & Bright</font> buttons on the RemoteLinc for 10 seconds (or till RemoteLinc's light starts flashing)<br>Motion Sensors: Click and hold the <font color=\"red\">Set</font> button for 5 seconds (or till light starts flashing) <br>And then click <font color=\"red\">Ok</font></b></html>", "Confirm",
	                    JOptionPane.OK_CANCEL_OPTION);
	            if (rc != JOptionPane.OK_OPTION)
	                return false;
	         }
		}

		ArrayList<UDNode> devs = InsteonOps.getAssociatedDevices(udn,
				node.device);

		StringBuffer node_name = new StringBuffer();

		for (int i = 0; i < devs.size(); i++) {
			UDNode dev = devs.get(i);
			// Names are joined with ", " and no trailing separator, e.g. "A, B, C".
			node_name.append(dev.name);
			if (i != devs.size() - 1) {
				node_name.append(", ");
			}
		}

		String msg = NLS.removeNodeFromISY(node_name.toString(), node.device
				.getFriendlyName());

		if (confirm) {

			int rc = JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(),
					msg, "Confirm", JOptionPane.OK_CANCEL_OPTION);
			if (rc == JOptionPane.CANCEL_OPTION || rc == JOptionPane.CLOSED_OPTION)
				return false;
		}

		for (int i = 0; i < devs.size(); i++) {
			UDNode dev = devs.get(i);

			boolean removed = node.device.removeNode(dev.address);
			GUISystem.waitBusy();
			// The overview is refreshed after each removal so it tracks partial progress.
			if (currentView instanceof InsteonOverviewView)
				((InsteonOverviewView) currentView)
						.refresh(tree.getSelectedNode());
			
			if (!removed) return false;
		}
		
		return true;
	}

	/**
	 * Returns false if the group id is unknown or the user declines the communications-mode
	 * prompt. The prompt is shown at most once, for the first member that needs it, however many
	 * such members the group has.
	 */
	private boolean validateGroupMembers(UDTreeNode group) {
		UDGroup g = UDControlPoint.groups.get(group.id);
		if (g == null)
			return false;

		Set<String> s = g.deviceNodes.get(group.device);
		Iterator<String> i = s.iterator();
		UDNode node;
		while (i.hasNext()) {
			String nid = i.next();

			node = group.device.getNode(nid);
			if (node == null) continue;
			
			if (InsteonOps.isRemoteLinc(node)||InsteonOps.isMotionSensor(node)) {
				int rc = JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(), "<html><b>RemoteLinc/Motion Sensor needs to be put in communications mode to complete this operation!<br>RemoteLinc: simultaneously press and hold the <font color=\"red\">Dim & Bright</font> buttons on the RemoteLinc for 10 seconds (or till RemoteLinc's light starts flashing)<br>Motion Sensors: Click and hold the <font color=\"red\">Set</font> button for 5 seconds (or till light starts flashing) <br>And then click <font color=\"red\">Ok</font></b></html>", "Confirm", JOptionPane.OK_CANCEL_OPTION);
				if (rc != JOptionPane.OK_OPTION) return false;
				break;
			}
		}

		return true;
	}

	@Override
	public boolean removeGroup(UDTreeNode group) {

		if (!validateGroupMembers(group)) return false;

		return super.removeGroup(group);
	}
	
	@Override
	public boolean removeFromGroup(UDTreeNode tobeRemoved, UDTreeNode fromGroup) {
		if (tobeRemoved == null || fromGroup == null) return false;
		if (!validateGroupMembers(fromGroup)) return false;

		return super.removeFromGroup(tobeRemoved, fromGroup);
	}

	public boolean supportsManualNodeAddition() {
		return true;
	}

	public boolean supportsManualNodeAdditionCrawl() {
		return true;
	}

	public boolean addNodeAcceptsName() {
		return false;
	}

	/**
	 * Normalises a three-part hex address separated by dots (when a dot appears after the first
	 * character) or otherwise by spaces, into three space-separated parts without a leading zero.
	 * For example "1A.2B.03" becomes "1A 2B 3". Fewer than three parts, a part longer than two
	 * characters, or a non-hex part yields null; tokens after the third are ignored.
	 */
	public String formatNodeAddress(String address) {
		String parts[] = new String[3];
		for (byte i = 0; i < 3; i++) {
			parts[i] = null;
		}

		StringTokenizer tokens = new StringTokenizer(address,
				address.indexOf('.') > 0 ? "." : " ");
		byte index = 0;
		while (tokens.hasMoreTokens() && index < 3) {
			parts[index++] = tokens.nextToken();
		}

		for (byte i = 0; i < 3; i++) {
			if (parts[i] == null)
				return null;
			if (parts[i].length() > 2)
				return null;

			try {
				// only validates that the part is hexadecimal
				Integer.parseInt(parts[i], 16);
				// Only a two-character part loses its leading zero, so "0" stays "0" and "00"
				// becomes "0".
				if (parts[i].length() == 2 && parts[i].charAt(0) == '0') {
					StringBuffer bs = new StringBuffer();
					bs.append(parts[i].charAt(1));
					parts[i] = bs.toString();
				}
			} catch (Exception e) {
				return null;
			}
		}

		StringBuffer out = new StringBuffer();
		for (byte i = 0; i < 3; i++) {
			out.append(parts[i]);
			if (i < 2)
				out.append(" ");
		}
		return out.toString();
	}

	public String formatNodeAddress(UDNode node) {
		return InsteonOps.getInsteonAddress(node.address, false);
	}

	public ArrayList<UDNode> getAssociatedDevices(UDTreeNode tnode) {
		if (tnode.device == null)
			return null;
		UDNode node = tnode.device.getNode(tnode.id);
		if (node == null)
			return null;

		return InsteonOps.getAssociatedDevices(node, tnode.device);
	}

	/**
	 * Limits floor-plan controls to the single "ST" control of the first device, keyed by that
	 * control's name.
	 */
	public Hashtable<String, UDControl> getFloorPlanControlFilter() {
		Hashtable<String, UDControl> controls = new Hashtable<String, UDControl>();
		UDControl c = UDControlPoint.firstDevice.controls.get("ST");
		controls.put(c.name, c);
		return controls;
	}

	public boolean schedulerSupportsNode(
			UDNode node) {
		if (InsteonOps.isKeypadLincButton(node))
			return false;
		if (InsteonOps.isControLinc(node))
			return false;
		if (InsteonOps.isRemoteLinc(node))
			return false;
		return true;
	}

	/**
	 * Dropping the static views and link windows makes the next request build fresh ones.
	 */
	public void cleanUp() {
		locView = null;
		overview = null;
		groupScenesView = null;
		scenesView = null;

		plmNav = null;
		devNav = null;
		isyNav = null;

		InsteonGUI.cleanUp();
	}

	public void generateTopology(OutputStream os) {
		InsteonTopologyGenerator.generate(os);
	}

	/**
	 * True while a bridge-type link ("LASI", "LASEZS", "LASEZX") is running; together with the
	 * remote/controller flags it decides the second argument of setIsLinking.
	 */
	private boolean is_linking_bridge = false;
	private boolean show_extended_message = true;

	/**
	 * Status monitoring is paused during discovery; the extended linking mode is requested only
	 * for a plain link, not for any of the special link commands.
	 */
	public void onDiscoveringNodes(UDProxyDevice device) {
		setEnableStatusMonitor(false);
		UDMenuSystem.menuSystem.setIsLinking( true, !is_linking_bridge && !linkingRemoteLinc && !linkingControLinc );
	}

	/**
	 * Restores monitoring and clears the bridge and message flags; linkingRemoteLinc and
	 * linkingControLinc are cleared only by reset_flags or cancelNodeDiscovery.
	 */
	public void onNodeDiscoveryStopped(UDProxyDevice device) {
		is_linking_bridge = false;
		show_extended_message = true;
		UDMenuSystem.menuSystem.setIsLinking(false);
		setEnableStatusMonitor(true);
	}

	private void reset_flags() {
		is_linking_bridge = false;
		show_extended_message = true;
		linkingRemoteLinc = false;
		linkingControLinc = false;
	}
	
	/**
	 * Handles the getOtherLinkMenuItems commands. The flags are set before any dialog so that
	 * onDiscoveringNodes and getLinkingMessage see them once discovery starts. A chosen device
	 * type starts discovery on a background thread so the event thread is not blocked; a cancelled
	 * dialog or an unknown command resets all flags.
	 */
	public void actionPerformed(ActionEvent e) {
		show_extended_message = false;
		linkingRemoteLinc = e.getActionCommand().equals("LASR");
		linkingControLinc = e.getActionCommand().equals("LASC");
		
		String type = null;
		if (linkingControLinc || linkingRemoteLinc) {
			is_linking_bridge = false;

			int rc = JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(),
					InsteonNLS.getLinkControLincRemoteLincMessage(!linkingRemoteLinc), linkingRemoteLinc ? "Link a RemoteLinc" : "Link a ControLinc",
					JOptionPane.OK_CANCEL_OPTION);
			if (rc == JOptionPane.CANCEL_OPTION || rc == JOptionPane.CLOSED_OPTION) {
				reset_flags();
				return;
			}
			type = linkingRemoteLinc ? DeviceTypes.getRLType() : DeviceTypes.getCLType();
		} else if (e.getActionCommand().equals("LASI")) {
			// Keeps prompting so several buttons can be added in one session; each OK starts a new
			// discovery thread unless one is already linking. Closing or cancelling ends the loop,
			// resets the flags and cancels discovery with DISCOVER_NODE_AND_RESET.
			while (true) {
				is_linking_bridge = true;
				int rc = JOptionPane.showConfirmDialog(GUISystem
						.getActiveFrame(), InsteonNLS.getLinkIRLincMessage(),
						"Add Button to IRLinc", JOptionPane.OK_CANCEL_OPTION);
				if (rc == JOptionPane.CANCEL_OPTION
						|| rc == JOptionPane.CLOSED_OPTION) {
					break;
				}

				final String stype = DeviceTypes.getIRLType();

				if (UDMenuSystem.isCurrentlyLinking)
					continue;
				
				Thread thread = new Thread() {
					@Override
					public void run() {
						UDControlPoint.firstDevice.SetDeviceLinkingMode(' ');
						UDControlPoint.firstDevice.discoverNodes(stype);	
					}
				};
				thread.start();
			}
			reset_flags();
			
			UDControlPoint.firstDevice
					.cancelNodesDiscovery(UDProxyDevice.DISCOVER_NODE_AND_RESET);
			return;
		} else if (e.getActionCommand().equals("LASEZS")) {
			is_linking_bridge = true;
			int rc = JOptionPane.showConfirmDialog(GUISystem
					.getActiveFrame(), InsteonNLS.getLinkEZSnSMessage(),
					"Add Sensor to EZSnSRF", JOptionPane.OK_CANCEL_OPTION);
			if (rc == JOptionPane.CANCEL_OPTION || rc == JOptionPane.CLOSED_OPTION) {
				reset_flags();
				return;
			}
			type = DeviceTypes.getEZSnSType();
		} else if (e.getActionCommand().equals("LASEZX")) {
			is_linking_bridge = true;
			int rc = JOptionPane
					.showConfirmDialog(GUISystem.getActiveFrame(),
							InsteonNLS.getLinkEZX10Message(),
							"Add X10 Device to EZX10RF",
							JOptionPane.OK_CANCEL_OPTION);
			if (rc == JOptionPane.CANCEL_OPTION || rc == JOptionPane.CLOSED_OPTION) {
				reset_flags();
				return;
			}
			type = DeviceTypes.getEZX10Type();
		
		}else {
			reset_flags();
		}
			
		if (type != null) {
			final String stype = type;
			Thread thread = new Thread() {
				@Override
				public void run() {
					UDControlPoint.firstDevice.SetDeviceLinkingMode(' ');
					UDControlPoint.firstDevice.discoverNodes(stype);
					// For the sensor type the instruction dialog is shown again after
					// discoverNodes returns on this background thread.
					if (stype.equals(DeviceTypes.getEZSnSType())) {
						JOptionPane.showMessageDialog(GUISystem
								.getActiveFrame(), InsteonNLS.getLinkEZSnSMessage(),
								"Add Sensor to EZSnSRF", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			};
			thread.start();
		}
	}

	public String getForumURL() {
		return "http://forum.vendor.example";
	}

	/**
	 * Picks one of two wiki pages depending on whether the first device reports isIsy99.
	 */
	public String getWikiURL() {
		if (UDControlPoint.firstDevice.isIsy99())
			return "http://www.vendor.example/mwiki/index.php?title=ISY-99i_Series";
		return "http://www.vendor.example/mwiki/index.php?title=ISY_26_-_INSTEON";
	}

	private class DeviceTypeListener implements ItemListener {

		/**
		 * Per-listener state: each list from getDeviceTypeList shows the communications-mode
		 * notice at most once, on the first selection where isRemoteLinc holds.
		 */
		private boolean already_shown = false;

		public void itemStateChanged(ItemEvent e) {
			DeviceTypeList list = (DeviceTypeList) e.getSource();
			if (list.isRemoteLinc() && !already_shown) {
				JOptionPane.showMessageDialog(GUISystem.getActiveFrame(),
						"<html><b>RemoteLinc/Motion Sensor needs to be put in communications mode to complete this operation!<br>RemoteLinc: simultaneously press and hold the <font color=\"red\">Dim & Bright</font> buttons on the RemoteLinc for 10 seconds (or till RemoteLinc's light starts flashing)<br>Motion Sensors: Click and hold the <font color=\"red\">Set</font> button for 5 seconds (or till light starts flashing) <br>And then click <font color=\"red\">Ok</font></b></html>", "Confirm",
						JOptionPane.OK_CANCEL_OPTION);
				already_shown = true;
			}
		}

	}

	public JComponent getDeviceTypeList(ItemListener listener) {
		DeviceTypeList out = new DeviceTypeList(listener);
		out.addItemListener(new DeviceTypeListener());
		return out;
	}
	
	public void addAddtionalToolMenus(JMenu toolsMenu, JMenuBar toolbar) {

		toolsMenu.add(new JSeparator());
		JMenuItem menuItem = new JMenuItem("PLM Info/Status");
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The device query runs off the event thread; a null reply is reported through
				// Errors.showError, otherwise the returned object is shown as the message.
				Thread thread = new Thread() {
					@Override
					public void run() {
						Object info = UDControlPoint.firstDevice
								.sendDeviceSpecific("G_PLM_INFO",
										null, null, (char) 1, null);
						if (info == null) {
							Errors.showError(-1, null);
						} else {
							JOptionPane.showMessageDialog(GUISystem
									.getActiveFrame(), info,
									"PLM Info/Status",
									JOptionPane.INFORMATION_MESSAGE);
						}
					}
				};
				thread.start();
			}
		});
		toolsMenu.add(menuItem);

		menuItem = new JMenuItem("Show PLM Links Table");
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (plmNav == null)
					plmNav = new InsteonPLMNav();
				plmNav.setVisible(true);
			}
		});
		toolsMenu.add(menuItem);

		menuItem = new JMenuItem("Show Device Links Table");
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (devNav == null)
					devNav = new InsteonDevLinkNav();
				devNav.setVisible(true);
			}
		});
		toolsMenu.add(menuItem);

		menuItem = new JMenuItem("Show ISY Links Table");
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (isyNav == null)
					isyNav = new InsteonISYLinkNav();
				isyNav.setVisible(true);
			}
		});
		toolsMenu.add(menuItem);
	}

	/**
	 * Routes device-specific events to the link-table windows: action "1" to the modem table with
	 * no node, "2" to the device table and "3" to the controller table, both with the node. A
	 * missing window is created first, and other actions are ignored.
	 */
	public void onDeviceSpecific(UDProxyDevice device, String action,
			String node, XMLElement event) {
		if (action.equals("1")) {
			if (plmNav == null)
				plmNav = new InsteonPLMNav();
			plmNav.addEvent(event, null);
		} else if (action.equals("2")) {
			if (devNav == null)
				devNav = new InsteonDevLinkNav();
			devNav.addEvent(event, node);
		} else if (action.equals("3")) {
			if (isyNav == null)
				isyNav = new InsteonISYLinkNav();
			isyNav.addEvent(event, node);
		}
	}
}
