package com.telrenix.ui;

import com.nanoxml.XMLElement;
import com.telrenix.client.ui.UDClientApplet;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.tree.DeviceLocationNode;
import com.telrenix.ui.tree.GroupNode;
import com.telrenix.ui.tree.UDTree;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.ui.views.AbstractView;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;
import com.torriren.isy.jsdk.insteon.ISYInsteonClient;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Example of the admin console's part around the plug-in (a stand-in, not the console): it
 * starts the controller stand-in, logs in, shows the controller's nodes and scenes in a tree
 * drawn by the plug-in, opens the plug-in's view of the selected node, puts the plug-in's menus
 * in its menu bar and hands the plug-in the controller's events. The login is the system
 * properties console.user and console.password (default admin / admin).
 */
public class AdminConsole {
	public UDClientApplet applet = new UDClientApplet();
	public UDProxyDevice device;
	public JFrame frame = new JFrame();
	public UDTree tree;
	public JPanel viewPanel = new JPanel(new BorderLayout());
	public JMenu linkMenu = new JMenu("Link Management"), toolsMenu = new JMenu("Tools");

	/** The console's session with the controller; what it reports goes to the plug-in. */
	private class Client extends ISYInsteonClient {
		public void onModelChanged(final UDControl control, final Object value, final UDNode node) {
			AbstractView.setValue(control, value, node);
			SwingUtilities.invokeLater(() -> {
				if (applet.statusMonitor && applet.currentView != null) {
					applet.currentView.updateView(device, control, value, node);
				}
				tree.repaint();
			});
		}

		public void onDeviceSpecific(final String type, final String node, final XMLElement e) {
			SwingUtilities.invokeLater(() -> applet.onDeviceSpecific(device, type, node, e));
		}

		public void onDiscoveringNodes() {
			applet.onDiscoveringNodes(device);
		}

		public void onNodeDiscoveryStopped() {
			applet.onNodeDiscoveryStopped(device);
		}

		public void onNodeError(final UDNode node) {
			SwingUtilities.invokeLater(() -> tree.getDeviceLocationNode(device.toString(), node.address).setEnabled(false));
		}

		public void cleanUp() {
		}

		public void onNetworkRenamed(String networkName) {
		}

		public void onNewDeviceAnnounced(UDProxyDevice device) {
		}

		public void onSystemConfigChanged(String event, XMLElement element) {
		}

		public void onNewGroup(UDGroup group) {
		}

		/**
		 * A node added after the start (linked, replaced) joins the root group.
		 */
		public void onNewNode(final UDNode n) {
			if (tree == null) {
				return;
			}
			SwingUtilities.invokeLater(() -> tree.addObject((UDTreeNode) tree.getModel().getRoot(),
					new DeviceLocationNode(n.name, n.address, applet.getDeviceLocationView(n.name, device), device), true));
		}

		public void onGroupRemoved(String groupAddress) {
		}

		public void onGroupRenamed(UDGroup group) {
		}

		public void onNodeRemoved(final String address) {
			SwingUtilities.invokeLater(() -> {
				for (UDTreeNode n; (n = tree.getDeviceLocationNode(device.toString(), address)) != null;) {
					tree.removeNode(n);
				}
			});
		}

		public void onNodeRemovedFromGroup(UDNode node, UDGroup group) {
		}

		public void onNodeToGroupRoleChanged(UDNode node, UDGroup group, char role) {
		}

		public void onNodeRenamed(UDNode node) {
		}

		public void onNodeMovedAsMaster(UDNode node, UDGroup group) {
		}

		public void onNodeMovedAsSlave(UDNode node, UDGroup group) {
		}

		public void onDeviceOffLine() {
		}

		public void onDeviceOnLine() {
		}

		public void onInternetAccessDisabled() {
		}

		public void onInternetAccessEnabled(String url) {
		}

		public void onSystemStatus(boolean busy) {
		}

		public void onTriggerStatus(String status, XMLElement element) {
		}

		public void onProgress(String type, XMLElement element) {
		}
	}

	/**
	 * Connects and builds the console; call it on the event thread.
	 */
	public AdminConsole() throws Exception {
		Client client = new Client();
		client.start();
		device = client.getDevice();
		client.authenticate(System.getProperty("console.user", "admin"), System.getProperty("console.password", "admin"));

		tree = new UDTree(makeTree(), true);
		applet.tree = tree;
		tree.setCellRenderer(applet.getTreeCellRenderer());
		tree.addTreeSelectionListener(e -> show(tree.getSelectedNode()));
		tree.expandAll();

		JMenuBar bar = new JMenuBar();
		for (JMenuItem i : applet.getOtherLinkMenuItems()) {
			linkMenu.add(i);
		}
		final JMenu replace = new JMenu("Replace With");
		linkMenu.add(replace);
		linkMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				replace.removeAll();
				ArrayList<JMenuItem> items = applet.getReplaceableMenuItems();
				for (JMenuItem i : items == null ? new ArrayList<JMenuItem>() : items) {
					i.addActionListener(a -> {
						String[] c = a.getActionCommand().substring(4).split("\u007f");
						applet.replaceNodeWith(c[0], c[1]);
					});
					replace.add(i);
				}
				replace.setEnabled(replace.getItemCount() > 0);
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
		bar.add(linkMenu);
		applet.addAddtionalToolMenus(toolsMenu, bar);
		bar.add(toolsMenu);

		GUISystem.frame = frame;
		frame.setTitle(applet.getDeviceName() + " - " + device.getFriendlyName());
		frame.setJMenuBar(bar);
		frame.getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), viewPanel));
		frame.setSize(applet.getDesiredWidth(), applet.getDesiredHeight());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		tree.setSelectionRow(0);
	}

	/**
	 * The controller's root group with every node, then a group per scene with its members; each
	 * tree node opens the view the plug-in gives for it.
	 */
	private GroupNode makeTree() {
		UDGroup rootGroup = UDControlPoint.groups.get(UDControlPoint.getRootDeviceGroupAddress(device));
		GroupNode root = new GroupNode(device.getFriendlyName(), rootGroup.address, applet.getRootView(rootGroup.name));
		root.isRoot = true;
		root.device = device;
		for (UDNode n : new TreeMap<String, UDNode>(device.nodes).values()) {
			root.add(new DeviceLocationNode(n.name, n.address, applet.getDeviceLocationView(n.name, device), device));
		}
		TreeMap<String, UDGroup> scenes = new TreeMap<String, UDGroup>();
		for (UDGroup g : UDControlPoint.groups.values()) {
			if (!g.isRootNode() && g.deviceNodes.containsKey(device)) {
				scenes.put(g.name, g);
			}
		}
		for (UDGroup g : scenes.values()) {
			GroupNode gn = new GroupNode(g.name, g.address, applet.getGroupView(g.name));
			gn.device = device;
			root.add(gn);
			for (String a : new TreeSet<String>(g.deviceNodes.get(device))) {
				UDNode n = device.getNode(a);
				if (n != null) {
					gn.add(new DeviceLocationNode(n.name, a, applet.getScenesView(g.name), device));
				}
			}
		}
		return root;
	}

	/**
	 * Opens the node's view.
	 */
	public void show(UDTreeNode node) {
		AbstractView view = node == null ? null : node.getView();
		if (view == null) {
			return;
		}
		applet.currentView = view;
		viewPanel.removeAll();
		viewPanel.add(view);
		view.select(node);
		viewPanel.revalidate();
		viewPanel.repaint();
	}

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				new AdminConsole();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
