package com.telrenix.ui.widgets;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stand-in for the admin console's slider widget, 0 to 100 unless the subclass says otherwise.
 * A change the user lets go of is told to the listeners; old_value is the value before it.
 */
public class UDSliderWidget extends UDWidget {
	public JSlider t = new JSlider(0, 100, 0);
	public int old_value = 0;
	private int last = 0;
	private boolean listening = true;

	public UDSliderWidget(UDControl control, boolean withLabel) {
		super(control, withLabel);
		GUISystem.initComponent(t);
		t.setMajorTickSpacing(25);
		t.setPaintTicks(true);
		t.setPaintLabels(true);
		t.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (!listening) {
					last = t.getValue();
				} else if (!t.getValueIsAdjusting() && t.getValue() != last) {
					old_value = last;
					last = t.getValue();
					fireWidgetChanged();
				}
			}
		});
	}

	public void disableListeners() {
		listening = false;
	}

	public void enableListeners() {
		listening = true;
	}

	public Object getValue() {
		return Integer.toString(t.getValue());
	}

	public void setWidgetValue(Object value, UDNode node) {
		disableListeners();
		t.setValue(Integer.parseInt(value.toString()));
		enableListeners();
	}

	public JComponent getWidgetComponent() {
		return t;
	}
}
