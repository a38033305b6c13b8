package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonNLS;
import com.torriren.insteon.client.SceneProfileAttributes;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.views.AbstractView;
import com.telrenix.ui.widgets.UDLabel;
import com.telrenix.ui.widgets.UDWidget;
import com.telrenix.ui.widgets.WidgetChangeListener;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.GridLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SceneProfile extends JPanel implements WidgetChangeListener {

	private static final long serialVersionUID = 6731597753794654693L;
	private UDProxyDevice device = null;
	private InsteonOnLevelWidget onLevel = null;
	private InsteonRampRateWidget rampRate = null;
	private AbstractView view = null;
	private UDLabel label = null;
	public boolean isUsed = false;
	private boolean isRelay = false;
	public SceneProfile(final UDProxyDevice device, final AbstractView view, final String label, final String name, final boolean isRelay) {
		this.setLayout(new GridLayout(1,3));
		this.label = new UDLabel();
		this.add(this.label);

		UDControl control = device.controls.get("OL");
		if ( control != null ) {
			onLevel = new InsteonOnLevelWidget(control, true);
			this.add(onLevel.getComponent());
			onLevel.addWidgetChangeListener(this);
		}
		control = device.controls.get("RR");
		if ( control != null ) {
			rampRate = new InsteonRampRateWidget(control, true);
			this.add(rampRate.getComponent());
			rampRate.addWidgetChangeListener(this);
		}
		reset(device, view, label, name, isRelay);
	}

	public void reset(final UDProxyDevice device, final AbstractView view, final String label, final String name, final boolean isRelay) {
		super.setName(name);
		this.isRelay = isRelay;
		this.device = device;
		this.view = view;
		this.label.setText(label);
		if (rampRate != null) {
			rampRate.setEnabled(!isRelay);
		}
	}
	
	public void setValues (final SceneProfileAttributes sp) {
		UDNode node = null;
		if (sp.node!=null) {
			node = UDControlPoint.firstDevice.getNode(sp.node);
			if (onLevel != null) {
				onLevel.setValue(sp.onLevel, node);
			}
			if (rampRate != null) {
				rampRate.setValue(sp.rampRate, node);
			}
		}
	}

	public void widgetChanged(final UDWidget widget) {
		final String fname = getName();
		if ( widget == onLevel ) {
			String val = (String)onLevel.getValue();
				if (isRelay) { //cannot set relay scene values to on-level other than 100%
					if (!val.equals("255") && !val.equals("0")) { //if not dimable and we expect 0 or 255
						final Object[] message = {InsteonNLS.relayOnLevelMessage (label.getText())};
						final Object[] options = {"On", "Off", "Cancel"};
						final int rc = JOptionPane.showOptionDialog
							    (GUISystem.getActiveFrame(),
							    message, "Confirm",
							    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
							    null,
							    options,
							    options[2]); //default is cancel			
							if (rc==2/*JOptionPane.CANCEL_OPTION*/ || rc==JOptionPane.CLOSED_OPTION) {
								onLevel.setValue(Integer.toString(onLevel.getOldValue()), null);//revert to old value
								return;
							}
							if (rc == 0) {
								val = "255";
							}
							if (rc == 1) {
								val = "0";
							}
							onLevel.setValue(val, null); //notify everyone especially the main ui control
						}
					} 

					String cmd = null, action = null;
					if (val.equals("0")) {
						cmd = "DOF";
					} else {
						cmd = "DON";
						action = val;
					}
					final String fcmd = cmd;
					final String faction = action;
					final Thread thread = new Thread() {
						@Override
						public void run() {
							if (fname.equals("Global")) {
								//fcmd contains on/off but faction contains the new onlevel
								((InsteonGroupScenesView)view).copyToAll(true, Integer.toString(onLevel.getIntValue()));
							} else {
								device.submitRequest(fcmd, faction, fname);
								device.sendDeviceSpecific("S_OL_SP", fname, view.selectedNode.id, '\u0001', new StringBuffer(Integer.toString(onLevel.getIntValue())));
							}
						}
					};
				thread.start();
		} else {
			final Thread thread = new Thread() {
				@Override
				public void run() {
					if (fname.equals("Global")) {
						((InsteonGroupScenesView)view).copyToAll(false, (String)rampRate.getValue());
					} else {
						device.sendDeviceSpecific("S_RR_SP", fname, view.selectedNode.id, '\u0001', new StringBuffer((String)rampRate.getValue()));
					}
				}
			};
			thread.start();
		}
	}

	public void setControllerColor (final boolean isController) {
		if (label!=null) {
			label.setForeground(isController?InsteonGUI.CONTROLLER_IN_SCENE_COLOR:GUISystem.FOREGROUND_COLOR);
			if (isController) {
				if (!label.getText().endsWith(" [Applied Locally]")) { 
					label.setText(label.getText()+" [Applied Locally]");
				}
			}
		}
	}

	public AbstractView getView() {
		return view;
	}
}
