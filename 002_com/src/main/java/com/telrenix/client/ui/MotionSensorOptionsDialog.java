/*
 * Modal dialog that reads and writes three motion-sensor options: LED brightness, darkness
 * sensitivity, and a timeout edited in minutes. init starts a background read of eight values from
 * offset 0 of the device's engine memory and then shows the dialog. When the read finishes,
 * entries 5 to 7 fill the spinners. ok converts the spinners back into those entries and writes
 * the whole block on a new thread. ok therefore depends on init's read having stored vals.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonEngineOps;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.dialog.UDDialog;
import com.telrenix.resources.errormessages.Errors;
import com.telrenix.ui.widgets.UDLabel;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public class MotionSensorOptionsDialog extends UDDialog {

	private static final long serialVersionUID = -4597296813093806380L;

	/**
	 * The timer spinner is limited to these bounds in steps of 0.5. With the device formula of 30
	 * * value + 30 seconds, they match stored values 0 and 16.
	 */
	public static double MOTION_SENSOR_MIN_TIMER =  0.5; //minutes 
	public static double MOTION_SENSOR_MAX_TIMER =  8.5; //minutes 
	private JSpinner timer = null;
	private JSpinner brightness = null;
	private JSpinner sensitivity = null;
	private UDProxyDevice device = null;
	private String address = null;
	
    public  MotionSensorOptionsDialog( final UDProxyDevice device) {
        super ("Confirm");
		timer = new JSpinner(new SpinnerNumberModel(2.0, MOTION_SENSOR_MIN_TIMER, MOTION_SENSOR_MAX_TIMER, 0.5));
		// 0 to 255 is the range of one stored entry, and the same range holds for brightness
		// below.
		sensitivity = new JSpinner(new SpinnerNumberModel(35, 0, 255, 1));
		brightness = new JSpinner(new SpinnerNumberModel(100, 0, 255, 1));
		
		setResizable(false);
		body.setLayout(new GridLayout(3, 2));
		body.add(new UDLabel("Timeout (minutes)"));
		body.add(timer);
		body.add(new UDLabel("LED Brightness"));
		body.add(brightness);
		body.add(new UDLabel("Darkness Sensitivity"));
		body.add(sensitivity);
		
		GUISystem.centerComponent(this, 10, 10);
		this.device = device;
		super.setModal(true);
		// Modal, so setVisible in init blocks until the user closes the dialog.
		super.automaticDisposal = true;
		super.pack();
    }
    
	private ArrayList<Integer> vals = null;
	
	public void init (final String address) {
		this.address = address;
		// The read runs off the event thread because setVisible on this modal dialog blocks until
		// it closes. The spinners fill in on the event thread while it is showing.
		final Thread x = new Thread() {
			@Override
			public void run() {
				final InsteonEngineOps db = new InsteonEngineOps(device);
				final ArrayList<Integer> read = db.read(address, 0, 8);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						vals = read;
						//timeout in seconds is 30 * value + 30
						if (vals.size()>0) {
							brightness.setValue(vals.get(5));
							final int secs = vals.get(6)*30+30;
							timer.setValue(secs/60.0);
							sensitivity.setValue(vals.get(7));
						}
					}
				});
			}
		};
		x.start();
		this.setVisible(true);
	}
	
	@Override
	public boolean ok() {
		try {
			final Double val = (Double)timer.getValue();
			// An out-of-range timeout sends a synthetic cancel event to the base dialog before
			// reporting error 600, and ok returns false.
			if (val < MOTION_SENSOR_MIN_TIMER || val > MOTION_SENSOR_MAX_TIMER) {
				final ActionEvent ev = new ActionEvent(cancel, -1, "");
				super.actionPerformed(ev);
				Errors.showError(600, null);
				return false;
			}
			final InsteonEngineOps db = new InsteonEngineOps(device);
			final Double d = (Double)timer.getValue();
			// Reverses the read formula: 2.0 minutes gives 2.0/0.5 - 1 = 3, and 8.5 gives 16.
			final int timeoutValue = (int)(d/0.5)-1;
			// The block read in init is written back with only indexes 5 to 7 changed. If nothing
			// was read (yet), the exception is caught, reported, and ok returns false.
			vals.set(5, (Integer)brightness.getValue());
			vals.set(6, timeoutValue);
			vals.set(7, (Integer)sensitivity.getValue());
			// The write runs in the background and ok returns true right away, so write failures
			// are not reported through this dialog.
			final Thread x = new Thread() {
				@Override
				public void run() {
					db.write(address, 0, vals);
				}
			};
			x.start();
			return true;
		} catch (final Exception e) {
			Errors.showError(-1, null);
		}
		return false;
	}
}
