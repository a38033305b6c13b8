/*
 * Extends the generic overview grid for Insteon devices with All On and All Off buttons and a
 * device-type column. startSpecific creates both buttons and gives them one shared listener.
 * refresh keeps the buttons enabled only while the inherited refresh button is enabled.
 * refreshGrid drops nodes that InsteonGUI does not display before the base class lays out their
 * rows.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonNLS;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.ui.views.OverviewView;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class InsteonOverviewView extends OverviewView {
	private JButton allOn, allOff;
	/**
	 * Tells the two buttons apart by event source, so anything other than allOn sends "DFOF". Both
	 * requests go to the root group address of UDControlPoint.firstDevice.
	 */
	private class AllOnOffListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// The request runs on a new thread so the Swing event thread is not held while the
			// device handles it.
			final Thread thread = new Thread() {
				@Override
				public void run() {
					if (e.getSource()==allOn) {
						UDControlPoint.firstDevice.submitGroupRequest("DFON", null, UDControlPoint.getRootDeviceGroupAddress(UDControlPoint.firstDevice));
					} else {
						UDControlPoint.firstDevice.submitGroupRequest("DFOF", null, UDControlPoint.getRootDeviceGroupAddress(UDControlPoint.firstDevice));
					}
				}
			};
			thread.start();
		}
	}

	private static final long serialVersionUID = -5179530067557507975L;
	public InsteonOverviewView(final String name, final String[][] columns, final UDProxyDevice device) {
		super(name, columns, device);
	}
	@Override
	public void startSpecific() {
		super.startSpecific();
		// One listener instance serves both buttons, because actionPerformed branches on the event
		// source.
		final AllOnOffListener listener = new AllOnOffListener();
		allOn = GUISystem.createButton("All On");
		allOff = GUISystem.createButton("All Off");
		allOn.addActionListener(listener);
		allOff.addActionListener(listener);
		ops.add(allOn);
		ops.add(allOff);

		InsteonGUI.setupOverviewGrid (grid);
	}

	public int getNodeNameColumn() {return InsteonGUI.OVERVIEW_NODE_NAME_COLUMN;}
	public int getNodeAddressColumn() {return InsteonGUI.OVERVIEW_NODE_ADDRESS_COLUMN;}


	/**
	 * Only the device-type column gets a label here, taken from the node's type; every other
	 * column asked of this method gets an empty string.
	 */
	protected String subGetLabel(final UDProxyDevice dev, final int col, final UDNode node) {
		if (col == InsteonGUI.OVERVIEW_DEVICE_TYPE_COLUMN) {
			return InsteonNLS.getDeviceDescription (node.type);
		}
		return "";
	}

	@Override
	public void refresh(final UDTreeNode sNode) {
		super.refresh(sNode);
		// The buttons copy the refresh button's enabled state, so they can be used in the same
		// states as a refresh.
		allOn.setEnabled(refresh_button.isEnabled());
		allOff.setEnabled(refresh_button.isEnabled());
	}

	@Override
	public synchronized int refreshGrid(final UDProxyDevice dev, final UDNode node, int row, final boolean isGroup) {
		// A hidden node returns the row index unchanged, so the next displayed node takes that row
		// and no blank line is left.
		if (!InsteonGUI.isDisplayable(node)) {
			return row;
		}
		row = super.refreshGrid(dev, node, row, isGroup);
		return row;
	}

}
