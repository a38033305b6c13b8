package com.telrenix.ui.tree;

import com.telrenix.ui.views.AbstractView;
import com.telrenix.upnp.UDProxyDevice;

import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Stand-in for the admin console's tree node: a node (id = its address) of a controller, with
 * the view it opens and the icon it shows.
 */
public class UDTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public UDProxyDevice device;
	public boolean isRoot = false;
	private AbstractView view;
	private ImageIcon icon = null;
	private boolean controller = false;
	private boolean menuEnabled = true;

	public UDTreeNode(String name, String id, AbstractView view, UDProxyDevice device) {
		this.name = name;
		this.id = id;
		this.view = view;
		this.device = device;
	}

	@SuppressWarnings("rawtypes")
	public Enumeration children() {
		return super.children();
	}

	/**
	 * The nearest group above this node.
	 */
	public UDTreeNode getGroupParent() {
		for (Object p = getParent(); p != null; p = ((UDTreeNode) p).getParent()) {
			if (p instanceof GroupNode) {
				return (UDTreeNode) p;
			}
		}
		return null;
	}

	/**
	 * False while the controller reports the node in error; the controller here reports no errors.
	 */
	public boolean isEnabled() {
		return true;
	}

	public void setController(boolean controller) {
		this.controller = controller;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	public AbstractView getView() {
		return view;
	}

	public void setView(AbstractView view) {
		this.view = view;
	}

	public void setMenuEnabled(boolean menuEnabled) {
		this.menuEnabled = menuEnabled;
	}

	public String toString() {
		return name;
	}
}
