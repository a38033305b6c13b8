/*
 * Shows a humidity report as a centered label reading the value followed by a percent sign, with
 * the widget's separate caption label blanked.
 */
package com.telrenix.client.ui;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.widgets.UDReportWidget;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class InsteonHumidityWidget extends UDReportWidget {
	public InsteonHumidityWidget( UDControl control, boolean label ) {
		super( control, label );
		super.l.setHorizontalAlignment(JLabel.CENTER);
	}

	/**
	 * Formats the value and falls back to the widget name if the formatter yields null.
	 */
	public void setWidgetValue( Object value,  UDNode n) {
		String t = getLabelForValue( value, n, (short) 0 );
		t = t==null?super.name : t;
		t = GUISystem.getDisplayed(t, false);
		this.l.setup( t , t , super.name );
	}
	
	
	@Override
	public JComponent getComponent() {
		JComponent c = super.getComponent();
		if( this.label != null ) {
			this.label.setText("");
		}
		return c;
	}
	
	/**
	 * Returns "N/A" for null, otherwise the value's string form plus "%", e.g. 45 gives "45%".
	 */
	public String getLabelForValue( Object value , UDNode n, short overViewFormat ) {
		if( value == null ) {
			return "N/A";
		}
		return value+"%";
	}
}
