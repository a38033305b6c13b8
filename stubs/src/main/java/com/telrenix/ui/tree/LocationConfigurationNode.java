package com.telrenix.ui.tree;

import com.telrenix.ui.views.AbstractView;
import com.telrenix.upnp.UDProxyDevice;

/**
 * Stand-in for the admin console's tree node of a node's configuration.
 */
public class LocationConfigurationNode extends UDTreeNode {
	private static final long serialVersionUID = 1L;

	public LocationConfigurationNode(String name, String address, AbstractView view, UDProxyDevice device) {
		super(name, address, view, device);
	}
}
