package com.telrenix.client.ui;

import com.telrenix.upnp.UDControlPoint;

import javax.swing.event.ListSelectionListener;

public class InsteonPLMNav extends InsteonLincNav implements ListSelectionListener {
	private static final long serialVersionUID = 1L;
	public InsteonPLMNav() {
		super ("PLM Links Table");
	}
	@Override
	protected String getDefaultTitle () {
		return "PLM Links Table";
	}
	@Override
	public boolean ok() {
		final Thread x = new Thread() {
			@Override
			public void run() {
				events.clear();
				ok.setEnabled(false);
				cancel.setEnabled(true);
				UDControlPoint.firstDevice.sendDeviceSpecific ("G_PLM_ALL", null, null, '\u0001', null);
				cancel.setEnabled(false);
				ok.setEnabled(true);
			}
		};
		x.start();
		return true;
	}
}
