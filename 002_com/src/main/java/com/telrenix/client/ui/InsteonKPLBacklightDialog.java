/*
 * Edits a device's backlight level with a modal spinner bounded 3 to 127. refresh remembers the
 * address, reads the level with G_BL and loads the number from a BLL reply. ok then sends the
 * spinner value with S_BL to that same address on a new thread, so refresh must run first.
 */
package com.telrenix.client.ui;

import nanoxml.XMLElement;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.dialog.UDDialog;
import com.telrenix.upnp.UDControlPoint;

import java.awt.Dimension;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class InsteonKPLBacklightDialog extends UDDialog {
	
	private static final long serialVersionUID = -7910435235345184928L;
	private JSpinner level = null;
	private String address = null;

	public InsteonKPLBacklightDialog() throws Exception {
		super ("back light");
		SpinnerNumberModel model = new SpinnerNumberModel();
		model.setMinimum(3);
		model.setMaximum(127);
		level = new JSpinner(model);
		GUISystem.initComponent (level);
		body.add (level);
		
		super.setModal(true);
		setSize (new Dimension (200, 200));
		GUISystem.centerComponent (this, 100, 100);
	}
	public boolean refresh (String address) throws Exception {
		this.address = address;
		String xml = (String)UDControlPoint.firstDevice.sendDeviceSpecific("G_BL", address, null, (char)0, null);
		if (xml == null) {
			throw new Exception("");
		}
		XMLElement x = new XMLElement();
		try {
			x.parseString(xml);
			// A reply with another root tag returns false and leaves the spinner unchanged, while
			// a null reply or a parse or number error throws.
			if (x.getTagName().equals("BLL")){
				String content = x.getContents();
				level.setValue(Integer.parseInt(content));
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new Exception();
	}

	@Override
	public boolean ok() {
		Thread x = new Thread () {
			@Override
			public void run () {
				// The 3 to 127 range fits in a byte, so the cast keeps the value positive: 100
				// goes out as char 100.
				char flag = (char)((Integer)level.getValue()).byteValue();
				UDControlPoint.firstDevice.sendDeviceSpecific("S_BL", address, null, flag, null);	
			}
		};
		x.start();
		return true;
	}
}
