package com.telrenix.ui.widgets;

import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Stand-in for the admin console's choice widget. The choices of a control are the console's
 * own list for its name (thermostat mode and fan); each choice's value is its index.
 */
public class UDComboBoxWidget extends UDWidget {
	private static final String[][] choices = { { "CLIMD", "Off", "Heat", "Cool", "Auto" }, { "CLIFS", "Auto", "On" } };
	private JComboBox<String> box = new JComboBox<String>();
	private boolean listening = true;

	public UDComboBoxWidget(UDControl control, boolean withLabel) {
		super(control, withLabel);
		for (String[] c : choices) {
			for (int i = 1; c[0].equals(control.name) && i < c.length; i++) {
				box.addItem(c[i]);
			}
		}
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (listening) {
					fireWidgetChanged();
				}
			}
		});
	}

	public Object getValue() {
		return Integer.toString(box.getSelectedIndex());
	}

	/**
	 * Selects the choice whose value (index) or text is the value given.
	 */
	public void setWidgetValue(Object value, UDNode node) {
		listening = false;
		for (int i = 0; i < box.getItemCount(); i++) {
			if (value != null && (value.toString().equals(Integer.toString(i)) || value.toString().equalsIgnoreCase(box.getItemAt(i)))) {
				box.setSelectedIndex(i);
			}
		}
		listening = true;
	}

	public JComponent getWidgetComponent() {
		return box;
	}
}
