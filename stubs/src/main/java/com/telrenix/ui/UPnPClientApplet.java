package com.telrenix.ui;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.tree.UDTree;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.ui.views.AbstractView;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;

/**
 * Stand-in for the admin console's base of a device plug-in: the console's tree and current view,
 * the hooks the plug-in overrides and the console's own handling behind them.
 */
public abstract class UPnPClientApplet {
	public static UPnPClientApplet client = null;
	public UDTree tree = null;
	public AbstractView currentView = null;
	/** Whether the console shows the status changes the controller reports. */
	public boolean statusMonitor = true;

	public UPnPClientApplet() {
		client = this;
	}

	public abstract TreeCellRenderer getTreeCellRenderer();

	public abstract AbstractView getScenesView(String whichChild);

	public Icon getNodeIcon(UDNode node, Component c) {
		return GUISystem.nodeIcon;
	}

	public boolean cancelNodeDiscovery(UDProxyDevice device, char ops) {
		device.cancelNodesDiscovery(ops);
		UDMenuSystem.menuSystem.setIsLinking(false);
		return true;
	}

	/**
	 * Removes the scene from the controller and from the tree.
	 */
	public boolean removeGroup(UDTreeNode group) {
		if (!group.device.removeNode(group.id)) {
			return false;
		}
		tree.removeNode(group);
		return true;
	}

	public boolean removeFromGroup(UDTreeNode node, UDTreeNode group) {
		return false;
	}

	/**
	 * Closes the console's window.
	 */
	public void closeBrowser(boolean restart) {
		SwingUtilities.getWindowAncestor(tree).dispose();
	}

	public void setEnableStatusMonitor(boolean enable) {
		statusMonitor = enable;
	}
}
