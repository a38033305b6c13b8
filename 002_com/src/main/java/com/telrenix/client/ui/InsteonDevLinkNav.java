/*
 * Lets the user choose a device and requests a link table for it: the device's own links, or the
 * ISY links when the instance is an InsteonISYLinkNav. ok() runs on a new thread. It gathers
 * candidate devices, shows a modal DevLinkDialog that is built once and reused, and turns the
 * chosen address range into record indices. It then sends the request, with ok disabled and cancel
 * enabled until the send returns. Only the device form has range controls, so the ISY form always
 * sends the default range.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonOps;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.common.ui.HexNumberEditor;
import com.telrenix.device.model.UDNode;
import com.telrenix.dialog.UDDialog;
import com.telrenix.ui.widgets.UDLabel;
import com.telrenix.upnp.UDControlPoint;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionListener;

/**
 * Creates a GUI window for navigation through the All Link Table.
 * 
 *
 */

public class InsteonDevLinkNav extends InsteonLincNav implements ListSelectionListener{
	/**
	 * The object serialization series ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a device links table
	 * 
	 */
	public InsteonDevLinkNav() {
		this ("Device Links Table");
	}
	/**
	 * Constructs a device links table
	 * @param s title
	 */
	public InsteonDevLinkNav(String s) {
		super (s);
	}
	
	/**
	 * A simple select device dialog
	 * 
	 *
	 */
	protected class DevLinkDialog extends UDDialog implements ItemListener {
		
		private static final long serialVersionUID = 6066699394384140626L;
		private JComboBox devices = null;
		protected UDNode node = null;
		protected JSpinner first = null;
		protected JSpinner last = null;
		
		/**
		 * showBounds adds the address range controls. Without them the outer check stays null and
		 * both spinners keep 4088.
		 */
		public DevLinkDialog(ArrayList<UDNode> nodes, boolean showBounds) {
			super ("Choose Device");
			// Kept undisposed so that the instance cached in dld can be shown again on later ok()
			// calls.
			automaticDisposal = false;
			body.setLayout(new BorderLayout());
			devices = new JComboBox(nodes.toArray());
			
			SpinnerNumberModel firstModel = new SpinnerNumberModel();
			SpinnerNumberModel lastModel = new SpinnerNumberModel();
			
			super.setBounds(0, 0, 350, 150);
			GUISystem  .centerComponent(this, 100, 100);
			// link records are 8 bytes; 4088 is the top record address
			firstModel.setStepSize(8);
			lastModel.setStepSize(8);
			firstModel.setMaximum(4088);
			lastModel.setMaximum(4088);
			firstModel.setMinimum(0);
			lastModel.setMinimum(0);
			first =new JSpinner(firstModel);
			last = new JSpinner(lastModel);
			
			first.setEditor(new HexNumberEditor(first, 4));
			first.setValue(4088);
			
			last.setEditor(new HexNumberEditor(last, 4));
			last.setValue(4088);
			devices.addItemListener(this);
			// The combo selects its first entry by default, so pressing OK without touching it
			// still picks a device; node is null only when the list is empty.
			node = (UDNode) devices.getSelectedItem();
			
			
			body.add(new UDLabel ("Device :"), BorderLayout.NORTH);
			body.add(devices, BorderLayout.CENTER);
			if (showBounds) {
				JPanel bounds = new JPanel();
				// check is the outer class's field, which lets ok() read it; it stays null for the
				// ISY form.
				check = new JCheckBox ();
				GUISystem.initComponent(bounds);
				GUISystem.initComponent(check);
				bounds.add(check);
				check.addActionListener(new ActionListener() {
	
					@Override
					public void actionPerformed(ActionEvent e) {
						// Unticking resets both spinners to 4088, which ok() turns into record
						// index 0.
						first.setEnabled(check.isSelected());
						last.setEnabled(check.isSelected());
						if (!check.isSelected()) {
							first.setValue(4088);
							last.setValue(4088);
						}
						
					}
					
				});
	
				bounds.add(new UDLabel("Start Address"));
				bounds.add(first);
				bounds.add(new UDLabel("End Address"));
				bounds.add(last);
				body.add(bounds, BorderLayout.SOUTH);
				check.setSelected(false);
				first.setEnabled(false);
				last.setEnabled(false);
			}

			// Modal, so setVisible in ok() blocks the background thread until the dialog closes.
			setModal(true);

		}
		
		public boolean ok() {	
					
			return true;
		}
		/**
		 * Keeps node in step with the combo; a null selection leaves the previous node in place.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (devices.getSelectedItem() == null) {
				return;
			}
			node = (UDNode) devices.getSelectedItem();
			
		}
		
	}
	
	/**
	 * Built on the first ok() with that call's device list. Later calls reuse it, including that
	 * list.
	 */
	protected DevLinkDialog dld = null;
	protected JCheckBox check = null;
	
	/* (non-Javadoc)
	 * @see com.telrenix.client.ui.InsteonLincNav#getDefaultTitle()
	 */
	
	@Override
	protected String getDefaultTitle() {
		// The subclass check picks the title, so InsteonISYLinkNav needs no override.
		return this instanceof InsteonISYLinkNav ? "ISY Links Table" : "Device Links Table"; 	
	}

	@Override
	public boolean ok() {
		
		final InsteonDevLinkNav o = this;
		Thread x = new Thread() {
			public void run() {

			ArrayList<UDNode> devices = new ArrayList<UDNode>();
			// With no device available, nothing is shown and the thread ends.
			if (UDControlPoint.firstDevice == null) return;

			@SuppressWarnings("rawtypes")
			Enumeration nodes = UDControlPoint.firstDevice.nodes.elements();
			while (nodes.hasMoreElements()) {
	
				UDNode node = (UDNode)nodes.nextElement();
	
				// Only nodes whose address ends in "1" are offered, or in "9" for EZIO6I nodes.
				if (InsteonOps.isEZIO6I(node) ?  node.address.endsWith("9") :
					node.address.endsWith("1")) {

					devices.add(node);

				}

			}
			Collections.sort(devices);
			if (dld == null) dld = new DevLinkDialog(devices, (o instanceof InsteonISYLinkNav ? false : true));

			dld.setVisible(true);
			// Cancel or an empty device list ends the request before the events or buttons change.
			if (dld.isCanceled || dld.node == null) return;
			events.clear();
			ok.setEnabled(false);
			cancel.setEnabled(true);
				
			updateTitle (dld.node);
			StringBuffer bounds = new StringBuffer();
			int first = 0;
			int last = 0;
			
			try {
				// Spinner addresses become record indices counted down from 4088 in steps of 8:
				// 4088 gives 0, 4080 gives 1 and 0 gives 511. A failure here leaves any index not
				// yet set at 0.
				first = (4088 - ((Integer)dld.first.getValue()).intValue())/8;
				last = (4088 - ((Integer)dld.last.getValue()).intValue())/8;
			}
			catch (Exception e) {
			}
			
			
			// On the device form, an unticked range sends last as -1, giving "0 -1". A ticked
			// range of 4088 to 4000 gives "0 11". The ISY form has no check and sends "0 0".
			if (check != null && !check.isSelected()) {
				last = -1;
			}
			bounds.append(first);
			bounds.append (" ");
			bounds.append(last);
			
	
			// Both commands carry flag 1 and the bounds string. ok is enabled again only after the
			// send returns.
			if (o instanceof InsteonISYLinkNav) {
				UDControlPoint.firstDevice.sendDeviceSpecific("G_ISY_ALL", dld.node.address, null, (char) 1, bounds);
			}
			else  {	
				UDControlPoint.firstDevice.sendDeviceSpecific("G_DEV_ALL", dld.node.address, null, (char) 1, bounds);
			}
			cancel.setEnabled(false);
			ok.setEnabled(true);
			}
		};
		x.start();
		
		// Returns at once; the request completes on the thread started above.
		return true;
	}
	

	
}
