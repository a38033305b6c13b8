package com.telrenix.ui.tree;

import com.telrenix.ui.views.AbstractView;

/**
 * Stand-in for the admin console's tree node of a group: a scene, or (isRoot) the controller's
 * group of all its nodes.
 */
public class GroupNode extends UDTreeNode {
	private static final long serialVersionUID = 1L;

	public GroupNode(String name, String address, AbstractView view) {
		super(name, address, view, null);
	}
}
