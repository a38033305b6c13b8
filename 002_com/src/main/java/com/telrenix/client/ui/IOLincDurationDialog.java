/*
 * A modal dialog for an IOLinc duration of 2 to 25 minutes, stored on the device as one byte at
 * 0x33 in units of a tenth of a minute. init stores the address, reads that byte in a background
 * thread to show it divided by 10, and then shows the dialog. ok multiplies the spinner value by
 * 10, writes it on another thread, and after a successful write sends command 79. init must be
 * called first so that ok has an address.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonEngineOps;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.dialog.UDDialog;
import com.telrenix.resources.errormessages.Errors;
import com.telrenix.ui.widgets.UDLabel;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public class IOLincDurationDialog extends UDDialog
{
	private static final long serialVersionUID= -4597296813093806380L;
	public static int IOLINC_MIN_TIMER = 2;
	public static int IOLINC_MAX_TIMER = 25;
	
	private JSpinner timer = null;
	private UDProxyDevice device = null;
	private String address = null;
	
	public IOLincDurationDialog (UDProxyDevice device)
	{
		super ("Confirm");
		
		// The spinner starts at 2 minutes until the stored byte arrives.
		timer = new JSpinner (new SpinnerNumberModel(2, IOLINC_MIN_TIMER, IOLINC_MAX_TIMER, 1));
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
		// Reads the stored value in the background because setVisible on a modal dialog blocks
		// until it closes; the value is set on the event thread.
		Thread x = new Thread ()
		{
			public void run ()
			{
				InsteonEngineOps db = new InsteonEngineOps (IOLincDurationDialog.this.device);
				// Reads one byte; if the list is empty the spinner keeps its default, and
				// otherwise, for example, a stored 150 shows as 15 (integer division, so 155 also
				// shows 15).
				final ArrayList bytes = db.read(address, 0x33, 1);
				if (bytes.size()>0)
				{
					SwingUtilities.invokeLater (new Runnable ()
					{
						public void run ()
						{
							timer.setValue (((Integer)bytes.get(0)).intValue()/10);
						}
					});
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
			// The spinner model already limits the range; if the value is still outside it, a
			// cancel action goes to the dialog handler and error 600 is shown.
			if (val.intValue() < IOLINC_MIN_TIMER || val.intValue() > IOLINC_MAX_TIMER)
			{
				ActionEvent ev = new ActionEvent (cancel, -1, "");
				super.actionPerformed (ev);
				
				Errors.showError (600, null);
				return false;
			}
			
			final InsteonEngineOps db = new InsteonEngineOps (device);
			final ArrayList bytes = new ArrayList ();
			// Minutes are stored times ten, so 12 becomes 120, and the maximum of 25 gives 250,
			// which still fits one byte.
			bytes.add (new Integer (val.intValue() * 10));
			// The write runs in the background and ok returns true at once, so the result does not
			// say whether the device accepted it.
			Thread x = new Thread ()
			{
				public void run ()
				{
					// Command 79 is sent only after the write reports success.
					if (db.write (address, 0x33, bytes))
					{
						db.sendCommand(address, 79, 1);
					}
				}
			};
			x.start ();
			return true;

		}
		catch (Exception e)
		{
  			// No error is shown here, unlike the range check above.
  			return false;
		}
	}
}
