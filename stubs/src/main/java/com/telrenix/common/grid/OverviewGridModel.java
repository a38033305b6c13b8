package com.telrenix.common.grid;

import javax.swing.table.DefaultTableModel;

/**
 * Stand-in for the admin console's overview table model: one column per {title, key} pair, rows
 * filled by the view; nothing is edited in place.
 */
public class OverviewGridModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	public OverviewGridModel(String[][] columns) {
		for (String[] c : columns) {
			addColumn(c[0]);
		}
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
