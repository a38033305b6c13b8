package com.telrenix.ui;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the admin console's menus: whether the controller is linking devices, and the
 * linking dialog shown meanwhile, whose Finish ends the linking.
 */
public class UDMenuSystem {
	public static UDMenuSystem menuSystem = new UDMenuSystem();
	public static boolean isCurrentlyLinking = false;
	/** The linking dialog while it is shown. */
	public JDialog linking = null;

	/**
	 * Linking ended: the dialog closes.
	 */
	public void setIsLinking(boolean linking) {
		isCurrentlyLinking = linking;
		if (!linking) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (UDMenuSystem.this.linking != null) {
						UDMenuSystem.this.linking.dispose();
						UDMenuSystem.this.linking = null;
					}
				}
			});
		}
	}

	/**
	 * Linking started: the console shows its linking dialog with the plug-in's message; for an
	 * ordinary link (one the console started) it offers the plug-in's link options, of which the
	 * chosen one goes with Finish to cancelNodeDiscovery.
	 */
	public void setIsLinking(boolean linking, final boolean ordinary) {
		setIsLinking(linking);
		if (!linking) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (UDMenuSystem.this.linking != null) {
					return;
				}
				final UPnPClientApplet applet = UPnPClientApplet.client;
				final JDialog d = new JDialog(GUISystem.getActiveFrame(), "Linking");
				JPanel options = new JPanel(new GridLayout(0, 1));
				final ButtonGroup group = new ButtonGroup();
				for (Object[] o : ordinary ? applet.getLinkOptions() : new Object[0][]) {
					JRadioButton b = new JRadioButton(o[1].toString(), group.getButtonCount() == 0);
					b.setActionCommand(o[0].toString());
					applet.addLinkOptionListener(b);
					group.add(b);
					options.add(b);
				}
				JButton finish = GUISystem.createButton("Finish");
				finish.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						char ops = group.getSelection() == null ? UDProxyDevice.DISCOVER_NODE_AND_RESET
								: (char) Integer.parseInt(group.getSelection().getActionCommand());
						applet.cancelNodeDiscovery(UDControlPoint.firstDevice, ops);
					}
				});
				d.getContentPane().add(new JLabel("<html>" + applet.getLinkingMessage() + "</html>"), BorderLayout.NORTH);
				JPanel center = new JPanel(new BorderLayout());
				center.add(options, BorderLayout.NORTH);
				d.getContentPane().add(center, BorderLayout.CENTER);
				d.getContentPane().add(finish, BorderLayout.SOUTH);
				d.pack();
				if (!applet.resizeLinkingDialog(d)) {
					GUISystem.centerComponent(d, 0, 0);
				}
				UDMenuSystem.this.linking = d;
				d.setVisible(true);
			}
		});
	}
}
