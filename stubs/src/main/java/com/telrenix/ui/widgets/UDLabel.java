package com.telrenix.ui.widgets;

import com.telrenix.common.ui.GUISystem;

import javax.swing.JLabel;

/**
 * Stand-in for the admin console's label.
 */
public class UDLabel extends JLabel {
	private static final long serialVersionUID = 1L;

	public UDLabel() {
		this("");
	}

	public UDLabel(String text) {
		this(text, LEADING);
	}

	public UDLabel(String text, int alignment) {
		super(text, alignment);
		setFont(GUISystem.UD_FONT_DELICATE);
	}

	public void setup(String text, String toolTip, String name) {
		setText(text);
		setToolTipText(toolTip);
		setName(name);
	}
}
