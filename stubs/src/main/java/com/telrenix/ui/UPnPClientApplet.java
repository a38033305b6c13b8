package com.telrenix.ui;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.tree.UDTree;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.ui.views.AbstractView;
import com.telrenix.upnp.UDProxyDevice;

import com.telrenix.dialog.UDListDialog;
import com.telrenix.ui.tree.UDDropNodesInfo;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JDialog;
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

	/**
	 * Takes the node out of the scene; the controller's event takes it out of the tree.
	 */
	public boolean removeFromGroup(UDTreeNode node, UDTreeNode group) {
		return group.device.removeFromGroup(node.id, group.id);
	}

	/**
	 * The dialog that confirms the nodes dropped onto a scene; null: nothing to add.
	 */
	public abstract UDListDialog getMoveDialog(UDDropNodesInfo dropNodes);

	public abstract String getMoveNodeMessage(UDTreeNode node, char userDropFlag, char status);

	/**
	 * The options of an ordinary link, {code, label} each; the code goes to cancelNodeDiscovery.
	 */
	public abstract Object[][] getLinkOptions();

	public abstract void addLinkOptionListener(AbstractButton b);

	public abstract String getLinkingMessage();

	/**
	 * False: the console centres the linking dialog.
	 */
	public abstract boolean resizeLinkingDialog(JDialog dialog);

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
