/*
 * Keeps rows in its own list model; selectIndex ignores indexes past the end.
 */
package com.telrenix.common.grid;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * Stand-in for the admin console's list of rows; scrollToVisible adds a row and shows it.
 */
public abstract class UDGridList extends JList<Object> {
	private static final long serialVersionUID = 1L;
	private DefaultListModel<Object> rows = new DefaultListModel<Object>();

	public UDGridList() {
		setModel(rows);
	}

	public abstract void refresh(String format);

	public void clear() {
		rows.clear();
	}

	public int listSize() {
		return rows.size();
	}

	public Object elementAt(int i) {
		return rows.get(i);
	}

	public void insert(Object o) {
		rows.addElement(o);
	}

	public void selectIndex(int i) {
		if (i < rows.size()) {
			setSelectedIndex(i);
		}
	}

	public void scrollToVisible(Object o) {
		rows.addElement(o);
		ensureIndexIsVisible(rows.size() - 1);
	}
}
