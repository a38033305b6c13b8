package com.telrenix.common.grid;

import com.telrenix.common.ui.GUISystem;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Stand-in for the admin console's overview table of nodes, shown by an overview view.
 */
public class OverviewGrid extends JTable {
	private static final long serialVersionUID = 1L;

	public OverviewGrid(OverviewGridModel model, Object view) {
		super(model);
		setRowHeight(22);
		setBackground(GUISystem.BACKGROUND_COLOR);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
