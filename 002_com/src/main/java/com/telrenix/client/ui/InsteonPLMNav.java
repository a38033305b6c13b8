package com.telrenix.client.ui;

import com.telrenix.upnp.UDControlPoint;

import javax.swing.SwingUtilities;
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
		events.clear();
		ok.setEnabled(false);
		cancel.setEnabled(true);
		final Thread x = new Thread() {
			@Override
			public void run() {
				try {
					UDControlPoint.firstDevice.sendDeviceSpecific ("G_PLM_ALL", null, null, '\u0001', null);
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							cancel.setEnabled(false);
							ok.setEnabled(true);
						}
					});
				}
			}
		};
		x.start();
		return true;
	}
}
