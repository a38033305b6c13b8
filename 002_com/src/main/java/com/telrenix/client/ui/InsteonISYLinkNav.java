package com.telrenix.client.ui;

/**
 * The controller's own links table for a device: a device links table whose request is G_ISY_ALL
 * and whose device chooser has no address bounds.
 */
public class InsteonISYLinkNav extends InsteonDevLinkNav {
	private static final long serialVersionUID = 1L;

	public InsteonISYLinkNav() {
		super("ISY Links Table");
	}
}
