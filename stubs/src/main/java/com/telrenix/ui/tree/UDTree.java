package com.telrenix.ui.tree;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Enumeration;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Stand-in for the admin console's tree of UDTreeNodes, a drop target for nodes dragged onto it.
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
	}

	public UDTreeNode getSelectedNode() {
		return (UDTreeNode) getLastSelectedPathComponent();
	}

	public void removeNode(UDTreeNode node) {
		if (node.getParent() != null) {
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

	public void dragOver(DropTargetDragEvent e) {
	}

	public void dropActionChanged(DropTargetDragEvent e) {
	}

	public void dragExit(DropTargetEvent e) {
	}

	public void drop(DropTargetDropEvent e) {
		e.rejectDrop();
	}
}
