/*
 * A modal dialog for the timeout, in minutes (1 to 255), of the device at one address. init stores
 * the address, starts a thread that asks the device for the current value with "G_TV" and copies
 * it into the spinner, then shows the dialog. ok sends the spinner value back with "S_TV" to that
 * same stored address, so init must run before ok.
 */
package com.telrenix.client.ui;

import nanoxml.XMLElement;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.dialog.UDDialog;
import com.telrenix.resources.errormessages.Errors;
import com.telrenix.ui.widgets.UDLabel;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public class EZRainTimerDialog extends UDDialog
{
	private static final long serialVersionUID= -4597296813093806380L;
	/**
	 * These bounds fit one unsigned byte, which matters because ok sends the value as a char.
	 */
	public static int EZRAIN_MIN_TIMER = 1;
	public static int EZRAIN_MAX_TIMER = 255;
	
	private JSpinner timer = null;
	private UDProxyDevice device = null;
	private String address = null;
	
	public EZRainTimerDialog (UDProxyDevice device)
	{
		super ("Confirm");
		
		// The spinner starts at 1 and keeps it if the device read fails or returns an out-of-range
		// value.
		timer = new JSpinner (new SpinnerNumberModel(1, EZRAIN_MIN_TIMER, EZRAIN_MAX_TIMER, 1));
		setResizable (false);
		

		body.setLayout (new FlowLayout());
		body.add (new UDLabel ("Timeout (minutes)"));
		body.add (timer);
		
		GUISystem.centerComponent (this, 10, 10);
		this.device = device;
		setModal(true);
		super.automaticDisposal = true;
	}
	
	public void init (final String address)
	{
		this.address = address;
		// Reads the current timer in the background because setVisible on a modal dialog blocks
		// until it closes; the value is set on the event thread.
		Thread x = new Thread ()
		{
			public void run ()
			{
				Object reply = EZRainTimerDialog.this.device.sendDeviceSpecific ("G_TV", address, null, (char)0, null);
				// With no reply the spinner keeps its default.
				if (reply == null)
					return;
				XMLElement xml = new XMLElement ();
				try
				{
					xml.parseString((String)reply);
					// The reply's element content must be a decimal integer; anything else throws
					// and is only printed below, and an in-range value such as 30 is then set on
					// the event thread.
					final Integer val = new Integer (xml.getContents());
					if (val.intValue() < EZRAIN_MIN_TIMER || val.intValue() > EZRAIN_MAX_TIMER)
							return;
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							timer.setValue (val);
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		x.start ();
		setVisible (true);
	}
	public boolean ok ()
	{
		
		try
		{
			Integer val = (Integer) timer.getValue ();
			// The spinner model already enforces these bounds; if they are still broken, an action
			// with cancel as its source goes to the dialog handler and error 600 is shown.
			if (val.intValue() < EZRAIN_MIN_TIMER || val.intValue() > EZRAIN_MAX_TIMER)
			{
				ActionEvent ev = new ActionEvent (cancel, -1, "");
				super.actionPerformed (ev);
				
				Errors.showError (600, null);
				return false;
			}

			// For example, 30 minutes is sent as (char)30; ok returns true only if the device
			// gives a non-null reply.
			Object reply = device.sendDeviceSpecific ("S_TV", address, null, (char) val.intValue(), null);
			if (reply==null)
				return false;
			return true;

		}
		catch (Exception e)
		{
			Errors.showError (-1, e.getMessage ());
  			return false;
		}
	}
}
