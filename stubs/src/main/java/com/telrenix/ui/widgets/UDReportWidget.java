package com.telrenix.ui.widgets;

import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;

import javax.swing.JComponent;

/**
 * Stand-in for the admin console's read-only widget: the value shown in a label (l).
 */
public class UDReportWidget extends UDWidget {
	public UDLabel l = new UDLabel();
	private Object value = null;

	public UDReportWidget(UDControl control, boolean withLabel) {
		super(control, withLabel);
	}

	public void setValue(Object value, UDNode node) {
		this.value = value;
		super.setValue(value, node);
	}

	public Object getValue() {
		return value;
	}

	public void setWidgetValue(Object value, UDNode node) {
		l.setText(value == null ? "" : value.toString());
	}

	public JComponent getWidgetComponent() {
		return l;
	}
}
