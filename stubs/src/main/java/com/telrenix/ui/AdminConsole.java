package com.telrenix.ui;

import nanoxml.XMLElement;
import com.telrenix.client.ui.UDClientApplet;
import com.telrenix.common.ui.FileUtils;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.DeviceTypeInfo;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.d2d.NCAEntry;
import com.telrenix.ui.d2d.UDTriggerCatalogEntry;
import com.telrenix.ui.d2d.UDTriggerDevice;
import com.telrenix.ui.tree.DeviceLocationNode;
import com.telrenix.ui.tree.GroupNode;
import com.telrenix.ui.tree.UDTree;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.ui.views.AbstractView;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;
import com.torriren.isy.jsdk.insteon.ISYInsteonClient;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Example of the admin console's part around the plug-in (a stand-in, not the console): it
 * starts the controller stand-in, logs in, shows the controller's nodes and scenes in a tree
 * drawn by the plug-in, opens the plug-in's view of the selected node, puts the plug-in's menus
 * in its menu bar beside its own few (linking, adding, removing and restoring devices, the
 * topology report, a node's program choices) and hands the plug-in the controller's events. The
 * login is the system properties console.user and console.password (default admin / admin).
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
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (applet.statusMonitor && applet.currentView != null) {
						applet.currentView.updateView(device, control, value, node);
					}
					tree.repaint();
				}
			});
		}

		public void onDeviceSpecific(final String type, final String node, final XMLElement e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					applet.onDeviceSpecific(device, type, node, e);
				}
			});
		}

		public void onDiscoveringNodes() {
			applet.onDiscoveringNodes(device);
		}

		public void onNodeDiscoveryStopped() {
			applet.onNodeDiscoveryStopped(device);
		}

		public void onNewDeviceAnnounced(UDProxyDevice device) {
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
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					tree.addObject((UDTreeNode) tree.getModel().getRoot(),
							new DeviceLocationNode(n.name, n.address, applet.getDeviceLocationView(n.name, device), device), true);
				}
			});
		}

		public void onGroupRemoved(final String groupAddress) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					tree.removeNode(find(null, groupAddress));
				}
			});
		}

		public void onNodeRemoved(final String address) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					for (UDTreeNode n; (n = tree.getDeviceLocationNode(device.toString(), address)) != null;) {
						tree.removeNode(n);
					}
				}
			});
		}

		public void onNodeRemovedFromGroup(final UDNode node, final UDGroup group) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					tree.removeNode(find(group.address, node.address));
				}
			});
		}

		public void onNodeMovedAsMaster(UDNode node, UDGroup group) {
			onNodeMovedAsSlave(node, group);
		}

		/**
		 * A node added to a scene joins it in the tree.
		 */
		public void onNodeMovedAsSlave(final UDNode node, final UDGroup group) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (find(group.address, node.address) == null) {
						tree.addObject(find(null, group.address), new DeviceLocationNode(node.name, node.address,
								applet.getScenesView(group.name), device), true);
					}
					tree.repaint();
				}
			});
		}

		public void onDeviceOnLine() {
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
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				show(tree.getSelectedNode());
			}
		});
		tree.expandAll();

		JMenuBar bar = new JMenuBar();
		for (JMenuItem i : applet.getOtherLinkMenuItems()) {
			linkMenu.add(i);
		}
		linkMenu.addSeparator();
		item(linkMenu, "Start Linking", new Runnable() {
			public void run() {
				new Thread(new Runnable() {
					public void run() {
						device.discoverNodes(null);
					}
				}).start();
			}
		});
		item(linkMenu, "New INSTEON Device...", new Runnable() {
			public void run() {
				addDevice();
			}
		});
		item(linkMenu, "Remove", new Runnable() {
			public void run() {
				remove();
			}
		});
		item(linkMenu, "Restore Device", new Runnable() {
			public void run() {
				restoreDevice();
			}
		});
		item(linkMenu, "Restore Devices", new Runnable() {
			public void run() {
				if (applet.getRestoreOption(UDProxyDevice.RESTORE_NETWORK_WITH_LINKS) == UDProxyDevice.RESTORE_NETWORK_WITH_LINKS) {
					device.restore(null);
				}
			}
		});
		final JMenu replace = new JMenu("Replace With");
		linkMenu.add(replace);
		linkMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				replace.removeAll();
				ArrayList<JMenuItem> items = applet.getReplaceableMenuItems();
				for (JMenuItem i : items == null ? new ArrayList<JMenuItem>() : items) {
					i.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent a) {
							String[] c = a.getActionCommand().substring(4).split("\u007f");
							applet.replaceNodeWith(c[0], c[1]);
						}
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
		item(toolsMenu, "Generate Topology...", new Runnable() {
			public void run() {
				topology();
			}
		});
		item(toolsMenu, "Program Choices...", new Runnable() {
			public void run() {
				programChoices();
			}
		});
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

	private static void item(JMenu menu, String label, final Runnable action) {
		menu.add(new JMenuItem(label)).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				action.run();
			}
		});
	}

	/**
	 * The scene (address null) or the member at address of the scene, in the tree.
	 */
	@SuppressWarnings("rawtypes")
	UDTreeNode find(String scene, String address) {
		for (java.util.Enumeration e = ((UDTreeNode) tree.getModel().getRoot()).children(); e.hasMoreElements();) {
			UDTreeNode g = (UDTreeNode) e.nextElement();
			if (g instanceof GroupNode && g.id.equals(scene == null ? address : scene)) {
				if (scene == null) {
					return g;
				}
				for (java.util.Enumeration m = g.children(); m.hasMoreElements();) {
					UDTreeNode n = (UDTreeNode) m.nextElement();
					if (n.id.equals(address)) {
						return n;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Adds a device by its address and type, as the plug-in formats and lists them.
	 */
	public void addDevice() {
		JTextField address = new JTextField(12);
		JComponent types = applet.getDeviceTypeList(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			}
		});
		if (JOptionPane.showConfirmDialog(frame, new Object[] { "Address", address, "Device Type", types },
				"New INSTEON Device", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return;
		}
		String a = applet.formatNodeAddress(address.getText().trim());
		DeviceTypeInfo t = (DeviceTypeInfo) ((JComboBox<?>) types).getSelectedItem();
		if (a == null || !device.addNode(a, t.getType() == 255 ? null : String.format("%X %X", (int) t.getType(), (int) t.getSubType()))) {
			JOptionPane.showMessageDialog(frame, "No device answers at " + address.getText(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Removes the selected scene, the selected member from its scene, or the selected node (with
	 * the rest of its device, as the plug-in has it) from the controller.
	 */
	public void remove() {
		UDTreeNode n = tree.getSelectedNode();
		UDTreeNode parent = n == null ? null : (UDTreeNode) n.getParent();
		if (n instanceof GroupNode && !n.isRoot) {
			applet.removeGroup(n);
		} else if (n instanceof DeviceLocationNode && !parent.isRoot) {
			applet.removeFromGroup(n, parent);
		} else if (n instanceof DeviceLocationNode) {
			applet.removeNode(n);
		}
	}

	public void restoreDevice() {
		UDNode n = tree.getSelectedNode() == null ? null : device.getNode(tree.getSelectedNode().id);
		if (n != null && applet.getRestoreDeviceMessage(n) == JOptionPane.OK_OPTION) {
			device.restore(n.address);
		}
	}

	/**
	 * Writes the plug-in's topology report to the file the user chooses.
	 */
	public void topology() {
		File f = FileUtils.getFile(new File("topology.html"));
		if (f == null) {
			return;
		}
		try {
			OutputStream os = new FileOutputStream(f);
			try {
				applet.generateTopology(os);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		FileUtils.showFilePath(f);
	}

	/**
	 * What the program editor offers for the selected node or scene: its group number, the tests
	 * of its status and control, its actions and link properties.
	 */
	public void programChoices() {
		UDTreeNode n = tree.getSelectedNode();
		UDNode node = n == null ? null : n instanceof GroupNode ? UDControlPoint.groups.get(n.id) : device.getNode(n.id);
		if (node == null) {
			return;
		}
		UDTriggerDevice d = applet.newTriggerDevice();
		UDTriggerCatalogEntry c = d.getCatalogEntry(node);
		JOptionPane.showMessageDialog(frame, new Object[] { node.name + ", group " + d.getNodeGroupNumber(node),
				"Status", new JComboBox<NCAEntry>(c.statusOps), new JComboBox<NCAEntry>(c.statusValues), "Control",
				new JComboBox<NCAEntry>(c.controlOps), new JComboBox<NCAEntry>(c.controlValues), "Action",
				new JComboBox<NCAEntry>(c.actionValues), "Link", new JComboBox<NCAEntry>(c.linkProperties) },
				d.getManufacturerName() + " Program Choices", JOptionPane.PLAIN_MESSAGE);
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
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					new AdminConsole();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
