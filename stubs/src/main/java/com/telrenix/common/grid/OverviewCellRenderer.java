package com.telrenix.common.grid;

import com.telrenix.common.ui.GUISystem;

import java.awt.Component;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Stand-in for the admin console's overview cell renderer, which stripes the rows in the console's colours.
 */
public class OverviewCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public Component format(Component c, int row, boolean hasFocus) {
		c.setBackground(row % 2 == 0 ? GUISystem.EVEN_ROW_COLOR : GUISystem.BACKGROUND_COLOR);
		c.setForeground(GUISystem.FOREGROUND_COLOR);
		c.setFont(GUISystem.UD_FONT_DELICATE);
		return c;
	}
}
