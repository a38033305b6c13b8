package com.telrenix.ui.widgets;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the admin console's widget of one control: a caption (when asked for) over the
 * component that shows, and maybe changes, the control's value.
 */
public abstract class UDWidget {
	public UDControl control;
	public String name;
	public JLabel label = null;
	private JPanel panel = null;
	private ArrayList<WidgetChangeListener> listeners = new ArrayList<WidgetChangeListener>();

	public UDWidget(UDControl control, boolean withLabel) {
		this.control = control;
		name = control.label == null ? control.name : control.label;
		if (withLabel) {
			label = new JLabel(name);
			label.setFont(GUISystem.UD_FONT_DELICATE);
		}
	}

	public abstract Object getValue();

	public abstract void setWidgetValue(Object value, UDNode node);

	/**
	 * The component that holds the value.
	 */
	public abstract JComponent getWidgetComponent();

	public void setValue(Object value, UDNode node) {
		setWidgetValue(value, node);
	}

	public JComponent getComponent() {
		if (panel == null) {
			panel = new JPanel(new BorderLayout());
			GUISystem.initComponent(panel);
			if (label != null) {
				panel.add(label, BorderLayout.NORTH);
			}
			panel.add(getWidgetComponent(), BorderLayout.CENTER);
		}
		return panel;
	}

	public void addWidgetChangeListener(WidgetChangeListener l) {
		listeners.add(l);
	}

	protected void fireWidgetChanged() {
		for (WidgetChangeListener l : listeners) {
			l.widgetChanged(this);
		}
	}

	public void setEnabled(boolean enabled) {
		getWidgetComponent().setEnabled(enabled);
	}

	public String getLabelText() {
		return label == null ? null : label.getText();
	}

	public void setLabelText(String text) {
		if (label != null) {
			label.setText(text);
		}
	}
}
