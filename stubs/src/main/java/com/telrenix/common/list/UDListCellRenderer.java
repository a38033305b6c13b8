package com.telrenix.common.list;

import java.awt.Font;

import javax.swing.DefaultListCellRenderer;

/**
 * Stand-in for the admin console's list renderer, optionally in a fixed-width font.
 */
public class UDListCellRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	public void setFixedFont(boolean fixed) {
		setFont(new Font(fixed ? Font.MONOSPACED : Font.SANS_SERIF, Font.PLAIN, 12));
	}
}
