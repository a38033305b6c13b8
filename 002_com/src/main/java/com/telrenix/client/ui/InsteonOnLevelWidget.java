/*
 * A slider that shows an Insteon on level as a percent. Level strings coming in are converted to a
 * percent for the slider t, and getValue, getIntValue and getOldValue convert the slider percent
 * back to level form, so t only ever holds percents.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonOps;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.widgets.UDSliderWidget;

public class InsteonOnLevelWidget extends UDSliderWidget {

	public InsteonOnLevelWidget(UDControl control, boolean label) {
		super(control, label);
	}
	public void clearWidget() {
		disableListeners();		
		t.setValue(0);
		enableListeners();
	}
	/**
	 * The value is expected to be a String. Listener calls bracket the set, so a value pushed in
	 * here is applied with listeners turned off.
	 */
	public void setWidgetValue(Object value, UDNode node) {
		int percent = InsteonOps.convertOnLevelToPercent((String)value);
		disableListeners();
		t.setValue(percent);
		enableListeners();
	}
	public String getToolTipText() {
	    return t.getValue()+"%";
	}
	
	public Object getValue() {
		return InsteonOps.convertPercentToOnLevelString(t.getValue());
	}
	
	public int getIntValue() {
		return InsteonOps.convertPercentToOnLevel(t.getValue());
	}
	
	/**
	 * A null value gives "N/A". Otherwise the trimmed level string is converted and shown with a
	 * "%" suffix.
	 */
	public String getLabelForValue(Object value, UDNode node, short overViewFormat) {
		if (value == null) {
			return "N/A";
		}
		String val =((String) value).trim();		
		int ival = InsteonOps.convertOnLevelToPercent(val);
		return ival + "%";
	}
	
	/**
	 * old_value is taken as a slider percent and converted to level form, like getIntValue.
	 */
	public int getOldValue() {
		return InsteonOps.convertPercentToOnLevel(old_value);
	}
	
}
