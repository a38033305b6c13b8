package com.telrenix.ui.tree;

import com.telrenix.ui.views.AbstractView;

/**
 * Stand-in for the admin console's top tree node.
 */
public class RootNode extends UDTreeNode {
	private static final long serialVersionUID = 1L;

	public RootNode(String name, AbstractView view) {
		super(name, null, view, null);
	}
}
