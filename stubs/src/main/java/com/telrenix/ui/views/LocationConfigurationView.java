package com.telrenix.ui.views;

/**
 * Stand-in for the admin console's view of a node's configuration.
 */
public abstract class LocationConfigurationView extends AbstractView {
	private static final long serialVersionUID = 1L;

	public LocationConfigurationView(String name) {
		super(name);
	}
}
