/*
 * Shows a read-only status for a node. Climate-control devices report temperatures in half-degree
 * steps. Every other device gets an on-level, shown as a percentage, or as "On" or "Off" at the
 * ends of the range.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonOps;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.widgets.UDReportWidget;

import javax.swing.JComponent;

public class InsteonStatusWidget extends UDReportWidget {
	public InsteonStatusWidget(final UDControl control, final boolean label) {
		super(control, label);
	}
	
	public void setWidgetValue(final Object value, final UDNode node) {
		String t = getLabelForValue(value, node, (short) 0);
		t = t==null?super.name:t;
		t=GUISystem.getDisplayed(t, false);
		// The text is passed through GUISystem.getDisplayed before use, and it serves as both the
		// shown text and the tooltip-style second argument of setup.
		l.setup(t, t, super.name);
	}
	
	@Override
	public JComponent getComponent() {
		final JComponent c = super.getComponent();
		if (label!=null) {
			// The component is built by the base class and then its label text is blanked, so only
			// the status value shows.
			label.setText("");
		}
		return c;
	}

	public String getLabelForValue (final Object value, final UDNode node, final short overViewFormat) {
		if (value==null) {
			return "N/A";
		}
		if (value.equals("N/A")) {
			return (String)value;
		}
		// The cast assumes any value other than "N/A" is a String.
		String val = ((String)value).trim();
		if ( InsteonOps.isClimateControlDevice(node)) {
			try {
				final int ival = Integer.parseInt(val);
				// The raw number counts half-degrees: "45" gives degrees 22 and half 1, so "22.5".
				// "-3" gives degrees -1 and half -1, so "-1.5". If the text does not parse, the
				// trimmed text itself gets the degree sign.
				final int half = ival%2;
				int degrees = ival/2;
				// -1 gives degrees = 0, so the sign is taken from ival.
				val = (ival<0?"-":"")+Integer.toString(Math.abs(degrees));
				if (half!=0) {
					val = val + ".5";
				}
			} catch (final Exception e) {
			}
			return val+"\u00B0";
		}		
		final int ival = InsteonOps.convertOnLevelToPercent(val);
		// Format 10 keeps the plain percentage even at 0 and 100. Any other format shows "On" at
		// 100 and "Off" at 0.
		if (overViewFormat!=10) {
			if (ival==100) {
				return "On";
			} else if (ival==0) {
				return "Off";				
			}
		}
		return ival+"%";
	}
}
