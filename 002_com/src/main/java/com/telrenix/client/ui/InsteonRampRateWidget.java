/*
 * Shows a ramp-rate setting as a slider over indexes 0 to 31, stored and reported as a decimal
 * string. Incoming values are clamped into that range, and anything unparsable falls back to 0.
 * Labels and tooltips turn an index into a time by looking it up in InsteonOps.rampRates, in
 * seconds under 60 and in minutes otherwise.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonOps;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.widgets.UDLabel;
import com.telrenix.ui.widgets.UDSliderWidget;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class InsteonRampRateWidget extends UDSliderWidget {
	/**
	 * A single shared label table is built once, at class load, and is reused by every widget
	 * instance.
	 */
	private static Hashtable<Integer, JLabel> rlabels = makeLabels();
	
	private static Hashtable<Integer, JLabel> makeLabels () {
		if ( rlabels == null ) {
			 rlabels = new Hashtable<Integer, JLabel>();
			 rlabels.put(new Integer(0), new UDLabel("9m", SwingConstants.CENTER));
			 rlabels.put(new Integer(6), new UDLabel("4m", SwingConstants.CENTER));
			 rlabels.put(new Integer(12), new UDLabel("1m", SwingConstants.CENTER));
			 rlabels.put(new Integer(18), new UDLabel("30s", SwingConstants.CENTER));
			 rlabels.put(new Integer(24), new UDLabel("19s", SwingConstants.CENTER));
			 rlabels.put(new Integer(31), new UDLabel("0.1s", SwingConstants.LEFT));
		}
		return rlabels;
	}
	public InsteonRampRateWidget(final UDControl control, final boolean label) {
		super(control, label);
		
		// The slider is inverted, so index 0, labelled "9m", sits at the opposite end from its
		// usual place and 31, labelled "0.1s", takes the other end.
		t.setMaximum(31);
		t.setInverted(true);
		t.setLabelTable(rlabels);
	}
	
	public void clearWidget() {
		// Listeners are switched off around the programmatic set, so clearing the slider is not
		// reported back as a user change.
		disableListeners();
		t.setValue(0);
		enableListeners();
	}

	public void setWidgetValue(final Object value, final UDNode node) {
		int rr = 0;
		try {
			// A value that is not a String, or not a number, throws and leaves rr at 0. A number
			// outside the range is clamped, so "40" gives 31 and "-2" gives 0.
			rr = Integer.parseInt((String)value);
			if ( rr < 0 ) {
				rr = 0;
			}
			if ( rr > 31 ) {
				rr = 31;
			}
		} catch (final Exception e) {
			//set to 0
		}
		disableListeners();
		t.setValue(rr);
		enableListeners();
	}

	@Override
	public Object getValue() {
		return Integer.toString(t.getValue());
	}

	public String getToolTipText() {
		return getToolTipText(t.getValue());
	}

	public String getToolTipText(final int valueIndex) {
		if ( valueIndex >= 0 && valueIndex <= 31 ) {
			double val = InsteonOps.rampRates[valueIndex];
			String unit = null;
			// For example, a table entry of 90 would become 1.5 and print "1.5 Min", while 19
			// prints "19.0 Sec". Double.toString always keeps a decimal part.
			if (val < 60) {
				unit = " Sec";
			} else {
				val = val / 60.0;
				unit = " Min";
			}
			return Double.toString(val) + unit;
		}
		return "N/A";
	}

	public String getLabelForValue(final Object value, final UDNode node, final short overViewFormat) {
		if (value==null) {
			return "N/A";
		}
		try {
			// A string that is not a number, or an index outside 0 to 31, ends as "N/A".
			return getToolTipText(Integer.parseInt((String)value));
		} catch (final Exception e) {
		}
		return "N/A";
	}
}
