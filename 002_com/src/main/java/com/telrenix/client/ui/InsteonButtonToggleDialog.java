/*
 * Shows each keypad button's toggle mode, read from an XML reply, and sends mode changes for one
 * button or for all buttons at once. The constructor feeds the starting XML into refresh(String,
 * UDNode), which rebuilds the list from BT elements and matches each ID to a button associated
 * with the given node. Every change goes through submitRequest, whose reply is parsed back by
 * refresh, so the list shows what the device reports. Buttons for which InsteonOps.isKeypadLincV2
 * is true also need an Off/On choice, which travels with the request as "0" or "1".
 */
package com.telrenix.client.ui;

import nanoxml.XMLElement;
import com.torriren.insteon.client.InsteonConstants;
import com.torriren.insteon.client.InsteonNLS;
import com.torriren.insteon.client.InsteonOps;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDNode;
import com.telrenix.dialog.UDListDialog;
import com.telrenix.upnp.UDControlPoint;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A dialog box that shows and changes the toggle mode of keypad buttons.
 * 
 * 
 */
public class InsteonButtonToggleDialog extends UDListDialog {

	/**
	 * Button Toggle Config 
	 *
	 */
	private class ButtonsToggle  {
		private UDNode button;				// button	
		/**
		 * Starts at BUTTON_TOGGLE_INIT and stays there when the reply has no usable TS entry;
		 * toggle() treats INIT the same as TOGGLE.
		 */
		private char flag = InsteonConstants.BUTTON_TOGGLE_INIT;				// toggle mode
		public ButtonsToggle(UDNode button) {
			this.button = button;
		}
		public String toString() {
			return InsteonNLS.getButtonToggleLabel(button.name, flag);
		}
		/**
		 * @return the button
		 */
		public UDNode getButton() {
			return button;
		}
		/**
		 * @param button the button to set
		 */
		public void setButton(UDNode button) {
			this.button = button;
		}
		public char getFlag() {
			return flag;
		}
		public void setFlag(char flag) {
			this.flag = flag;
		}

	}

	/**
	 * Linear search that returns the first button whose Insteon group, taken from its address,
	 * equals the ID text from the reply. A null result makes refresh stop reading that BT element.
	 */
	private UDNode getNodeForButton(ArrayList<UDNode> allButtons, String id) {
		for (UDNode n : allButtons) {
			if (InsteonOps.getInsteonGroup(n.address).equals(id)) {
				return n;
			}
		}
		return null;
	}
	
	private JButton allToggle = null;
	private JButton allNonToggle = null;
	/**
	 * Shared by both bulk buttons. The event source picks the flag, and the request names the
	 * first listed button.
	 */
	private class AllToggleActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Selecting index 0 makes the first row the one the request is built from. An empty
			// list gives a null row, and nothing is sent.
			listing.selectIndex(0);
			ButtonsToggle row = (ButtonsToggle) listing.getSelectedValue();
			if (row == null) return;
			
			char flag = 0;
			if (e.getSource() == allToggle) {
				flag = InsteonConstants.BUTTON_TOGGLE_ALL;
				
			}
			else if (e.getSource() == allNonToggle) {
				flag = InsteonConstants.BUTTON_NON_TOGGLE_ALL;
				
			}
			if (flag == 0) return;
			
			String toggleMode = null;
			// The Off/On prompt appears only for All Non-Toggle on a KeypadLinc V2 button; All
			// Toggle sends a null mode.
			if (flag != InsteonConstants.BUTTON_TOGGLE_ALL && InsteonOps.isKeypadLincV2(row.getButton())) {

				String[] opts = {"Off","On","Cancel"};
				int ch = JOptionPane.showOptionDialog(GUISystem.getActiveFrame(),
						InsteonNLS.showNonToggleMessage(null, true),
						"Confirm", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,null,opts,opts[2]);

				// YES_OPTION is 0 and NO_OPTION is 1, so Off sends "0" and On sends "1". Cancel,
				// or closing the prompt, sends nothing.
				if (ch == JOptionPane.YES_OPTION  || ch == JOptionPane.NO_OPTION) {
					toggleMode = Integer.toString(ch);
				}
				else {
					return;
				}

			}
			
			submitRequest("S_BT", row.getButton(), flag, toggleMode);
			
		}
		
	}
	
	private void submitRequest(String command, UDNode node, char flag, String toggleMode) {
		
		// The request runs off the calling thread. A null reply leaves the list as it is; any
		// other reply is parsed back into the list on the event thread using the same node, and
		// one that cannot be parsed is reported.
		Thread x = new Thread() {
			public void run() {
				final Object config = UDControlPoint.firstDevice.sendDeviceSpecific("S_BT", node.address, null, flag,
						toggleMode == null ? null : new StringBuffer(toggleMode));
				if (config == null) return;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							refresh((String)config, node);
						}
						catch (Exception e) {
							JOptionPane.showMessageDialog(InsteonButtonToggleDialog.this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				});
			}
		};
		x.start();
		
	}
	
	
	/**
	 * Remove is hidden because rows cannot be removed, and the two bulk buttons go into the
	 * inherited moveOps panel. A parse failure in the first refresh is rethrown wrapped, so the
	 * constructor fails instead of returning a half-filled dialog.
	 */
	public InsteonButtonToggleDialog (String config, UDNode button) throws Exception {
		super.remove.setVisible(false);
		AllToggleActionListener listener = new AllToggleActionListener();
		allToggle = GUISystem.createButton("All Toggle");
		allToggle.addActionListener(listener);
		allNonToggle = GUISystem.createButton("All Non-Toggle");
		allNonToggle.addActionListener(listener);
		
		super.moveOps.add(allToggle);
		super.moveOps.add(allNonToggle);
		try {
			refresh (config, button);

		}
		catch (Exception e) {
			throw new Exception (e);
		}
	}

	@Override
	protected boolean isToggleable() {
		return true;
	}

	@Override
	protected boolean isRemoveable() {
		return false;
	}


	@Override
	protected boolean isReinstateable() {
		return false;
	}


	@Override
	protected void removeSelected() {
	}
	
	@Override
	protected void toggle() {
		ButtonsToggle row = (ButtonsToggle) listing.getSelectedValue();
		UDNode button = row.getButton();
		boolean commit = false;
		String toggleMode = null;
		
		// An unread mode is promoted to TOGGLE, so a button with no TS in the reply is handled as
		// a toggle button and gets the confirmation prompt.
		if (row.getFlag() == InsteonConstants.BUTTON_TOGGLE_INIT) {
			row.setFlag(InsteonConstants.BUTTON_TOGGLE_TOGGLE);
		}
		
		char flag = row.getFlag();
		if (flag == InsteonConstants.BUTTON_TOGGLE_TOGGLE) {
			int rc = -1;
			if (InsteonOps.isKeypadLincV2(button)) {
				
				String[] opts = {"Off","On","Cancel"};
				int ch = JOptionPane.showOptionDialog(GUISystem.getActiveFrame(),
						InsteonNLS.showNonToggleMessage(button.name, true),
						"Confirm", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,null,opts,opts[2]);

				if (ch == JOptionPane.YES_OPTION  || ch == JOptionPane.NO_OPTION) {
					toggleMode = Integer.toString(ch);
					commit = true;
				}

			}
			else {
				// OK_OPTION has the same value (0) as YES_OPTION, so this test accepts OK.
				rc = JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(),
						InsteonNLS.showNonToggleMessage(button.name, false),
						"Confirm", JOptionPane.OK_CANCEL_OPTION);

				if (rc == JOptionPane.YES_OPTION) {
					commit = true;
				}
			}
		}
		else if (flag == InsteonConstants.BUTTON_TOGGLE_NON_TOGGLE) {
			commit = true;
		}

		if (commit) {
			// The sent flag is 1 when the row's flag is the zero char and 0 otherwise. Apart from
			// the INIT promotion above, the row changes only when the reply is parsed back by
			// refresh.
			submitRequest("S_BT", button, (char) (flag == 0 ? 1 : 0), toggleMode);
		}
	}

	/**
	 * Does nothing; the list is filled only by refresh(String, UDNode).
	 */
	@Override
	public void refresh(Object o) {
	
	}	
	/**
	 * Refresh button list
	 * @param config the configuration to refresh from
	 * @throws Exception if the config cannot be parsed
	 */
	public void refresh(String config, UDNode button) throws Exception {
		
		// A null config returns before the list is cleared, so the current rows stay.
		if (config == null) return;
		listing.clear();
		super.setTitle("Set Button Toggle Mode");
		toggle.setText("Toggle On/Off");
		label.setText("Button Toggle Modes");
		// Only buttons associated with the given node can be matched by ID below.
		ArrayList<UDNode> allButtons = InsteonOps.getAssociatedDevices(button, UDControlPoint.firstDevice);
		XMLElement xc = new XMLElement ();
		xc.parseString(config);
		
		Vector vc = xc.getChildren();
		Enumeration en = vc.elements();
		while (en.hasMoreElements()) {
			XMLElement child = (XMLElement) en.nextElement();
			// Each BT element yields at most one row. A matched ID starts a row, and a later ID
			// replaces it. TS sets the row's mode, while an unmatched ID or an empty TS ends the
			// scan of that element. Example: <BT><ID>3</ID><TS>N</TS></BT> gives a NON_TOGGLE row
			// when an associated button's group is "3".
			if (child.getTagName().equals ("BT")) {
				Vector v = child.getChildren();
				ButtonsToggle row = null;
				Enumeration c = v.elements();
				while (c.hasMoreElements()) {
					XMLElement item = (XMLElement) c.nextElement();
					if (item.getTagName().equals("ID")) {
						UDNode node = getNodeForButton(allButtons, item.getContents());
						if (node != null) {
							row = new ButtonsToggle (node);
							continue;
						}
					}
					else {
						// Tags other than ID and TS are skipped, and so is a TS that comes before
						// any matched ID.
						if (!item.getTagName().equals("TS") || row == null) {
							continue;
						}
						String f = item.getContents();
						if (f != null) {
							// Any value other than T or N leaves the row's mode unchanged.
							if (f.equals("T")) {
								row.setFlag(InsteonConstants.BUTTON_TOGGLE_TOGGLE);
								continue;
							}
							else if (f.equals("N")) {
								row.setFlag(InsteonConstants.BUTTON_TOGGLE_NON_TOGGLE);
							}
							continue;
						}
					}
					break;
				}
				if (row != null) {
					listing.insert(row);
				}
			}
			
		}
		listing.repaint();
		// Selecting the first row after each rebuild gives toggle() and the bulk buttons a row to
		// act on.
		listing.selectIndex(0);
	
	}

	@Override
	public Object getContent() {
		return null;
	}

	@Override
	public boolean errorOccured(int status, String msg, Object object) {
		return super.errorOccured(status, msg, object);
	}

	private static final long serialVersionUID = 5246955367158797683L;

}
