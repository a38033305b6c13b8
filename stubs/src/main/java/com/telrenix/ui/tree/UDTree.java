package com.telrenix.ui.tree;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.dialog.UDListDialog;
import com.telrenix.ui.UPnPClientApplet;
import com.telrenix.ui.tree.UDDropNodesInfo.DropNodeInfo;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Enumeration;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Stand-in for the admin console's tree of UDTreeNodes: its nodes can be dragged, and dropped
 * onto a scene, which the plug-in's move dialog confirms.
 */
public class UDTree extends JTree implements DropTargetListener {
	private static final long serialVersionUID = 1L;
	private DefaultTreeModel model;
	private JScrollPane scrollPane = null;

	public UDTree(UDTreeNode root, boolean rootVisible) {
		super(new DefaultTreeModel(root));
		model = (DefaultTreeModel) getModel();
		setRootVisible(rootVisible);
		setShowsRootHandles(true);
		setDragEnabled(true);
		setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this));
	}

	public UDTreeNode getSelectedNode() {
		return (UDTreeNode) getLastSelectedPathComponent();
	}

	/**
	 * Takes node out of the tree; a node not in it (or null) is left alone.
	 */
	public void removeNode(UDTreeNode node) {
		if (node != null && node.getParent() != null) {
			model.removeNodeFromParent(node);
		}
	}

	public void addObject(UDTreeNode parent, UDTreeNode child) {
		addObject(parent, child, false);
	}

	/**
	 * Adds child last under parent; shown makes it visible.
	 */
	public void addObject(UDTreeNode parent, UDTreeNode child, boolean shown) {
		model.insertNodeInto(child, parent, parent.getChildCount());
		if (shown) {
			scrollPathToVisible(new TreePath(child.getPath()));
		}
	}

	public JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane(this);
		}
		return scrollPane;
	}

	public void expandAll() {
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
	}

	/**
	 * The node of the controller whose toString() is uuid with the address id.
	 */
	@SuppressWarnings("rawtypes")
	public UDTreeNode getDeviceLocationNode(String uuid, String id) {
		for (Enumeration e = ((UDTreeNode) model.getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
			Object n = e.nextElement();
			if (n instanceof DeviceLocationNode && id.equals(((UDTreeNode) n).id)
					&& ((UDTreeNode) n).device.toString().equals(uuid)) {
				return (UDTreeNode) n;
			}
		}
		return null;
	}

	public void dragEnter(DropTargetDragEvent e) {
	}

	/**
	 * The scene under p, or null.
	 */
	private UDTreeNode scene(java.awt.Point p) {
		TreePath t = getPathForLocation(p.x, p.y);
		Object n = t == null ? null : t.getLastPathComponent();
		return n instanceof GroupNode && !((UDTreeNode) n).isRoot ? (UDTreeNode) n : null;
	}

	public void dragOver(DropTargetDragEvent e) {
		if (scene(e.getLocation()) == null) {
			e.rejectDrag();
		} else {
			e.acceptDrag(DnDConstants.ACTION_COPY);
		}
	}

	public void dropActionChanged(DropTargetDragEvent e) {
	}

	public void dragExit(DropTargetEvent e) {
	}

	public void drop(DropTargetDropEvent e) {
		final UDTreeNode scene = scene(e.getLocation());
		if (scene == null) {
			e.rejectDrop();
			return;
		}
		e.acceptDrop(DnDConstants.ACTION_COPY);
		e.dropComplete(true);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				drop(scene);
			}
		});
	}

	/**
	 * Adds the selected nodes to the scene as the plug-in's move dialog has them, once the user
	 * confirms: a node the plug-in leaves to the user starts as a controller; the rows the user
	 * takes out are left out.
	 */
	public void drop(UDTreeNode scene) {
		UDDropNodesInfo info = new UDDropNodesInfo(scene);
		for (TreePath p : getSelectionPaths() == null ? new TreePath[0] : getSelectionPaths()) {
			if (p.getLastPathComponent() instanceof DeviceLocationNode) {
				info.addDropNode(new DropNodeInfo((UDTreeNode) p.getLastPathComponent()));
			}
		}
		UDListDialog d = UPnPClientApplet.client.getMoveDialog(info);
		if (d == null) {
			return;
		}
		UDDropNodesInfo out = (UDDropNodesInfo) d.getContent();
		for (int i = 0; i < out.size(); i++) {
			if (out.getDropNode(i).getUserDropFlag() == GUISystem.PROMPT_FOR_DROP_FLAG) {
				out.getDropNode(i).setUserDropFlag('\u0010');
			}
		}
		d.listing.repaint();
		d.setVisible(true);
		for (int i = 0; !d.isCanceled && i < out.size(); i++) {
			DropNodeInfo n = out.getDropNode(i);
			if (n.getStatus() != '\u0002') {
				scene.device.moveNode(n.getSelectedNode().id, scene.id, n.getUserDropFlag());
			}
		}
	}
}
