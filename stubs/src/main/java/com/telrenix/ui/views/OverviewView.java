package com.telrenix.ui.views;

import com.telrenix.common.grid.OverviewGrid;
import com.telrenix.common.grid.OverviewGridModel;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.DeviceNodeMap;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.tree.DeviceLocationNode;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JScrollPane;

/**
 * Stand-in for the admin console's table of the nodes under a group. Each column is {title, key}:
 * key "Name" and "Address" give the node's name and address, any other key is a control whose
 * last value is shown; where the subclass gives a label, the label is shown instead.
 */
public abstract class OverviewView extends AbstractView {
	private static final long serialVersionUID = 1L;
	public OverviewGrid grid;
	public JButton refresh_button = GUISystem.createButton("Refresh");
	private String[][] columns;

	public OverviewView(String name, String[][] columns, UDProxyDevice device) {
		super(name);
		this.columns = columns;
		this.device = device;
		grid = new OverviewGrid(new OverviewGridModel(columns), this);
		refresh_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
	}

	public abstract int getNodeNameColumn();

	public abstract int getNodeAddressColumn();

	protected abstract String subGetLabel(UDProxyDevice dev, int col, UDNode nm);

	public void startSpecific() {
		JScrollPane sp = new JScrollPane(grid);
		sp.getViewport().setBackground(GUISystem.BACKGROUND_COLOR);
		center.add(sp);
		ops.add(refresh_button);
	}

	public void refresh() {
		refresh(selectedNode);
	}

	/**
	 * Lists the nodes under group.
	 */
	@SuppressWarnings("rawtypes")
	public void refresh(UDTreeNode group) {
		int row = 0;
		for (Enumeration e = group.children(); e.hasMoreElements();) {
			Object c = e.nextElement();
			UDNode nm = c instanceof DeviceLocationNode ? ((UDTreeNode) c).device.getNode(((UDTreeNode) c).id) : null;
			if (nm != null) {
				row = refreshGrid(((UDTreeNode) c).device, nm, row, false);
			}
		}
		((OverviewGridModel) grid.getModel()).setRowCount(row);
	}

	/**
	 * Fills row with nm; the next row follows.
	 */
	public int refreshGrid(UDProxyDevice dev, UDNode nm, int row, boolean isGroup) {
		OverviewGridModel m = (OverviewGridModel) grid.getModel();
		if (m.getRowCount() <= row) {
			m.setRowCount(row + 1);
		}
		for (int i = 0; i < columns.length; i++) {
			String key = columns[i][1], label = subGetLabel(dev, i, nm);
			Object v = label != null && label.length() > 0 ? label
					: key.equals("Name") ? nm.name : key.equals("Address") ? new DeviceNodeMap(nm.address) : format(getValue(nm.address, key), getValue(nm.address, "CLISP") != null);
			m.setValueAt(v, row, i);
		}
		return row + 1;
	}

	/**
	 * A level 0-255 shows as Off, On or a percentage, a temperature (of a node with a setpoint)
	 * in degrees from half degrees; anything else as it is.
	 */
	private static String format(Object v, boolean halfDegrees) {
		try {
			int i = Integer.parseInt(v.toString().trim());
			if (halfDegrees) {
				return (i % 2 == 0 ? Integer.toString(i / 2) : Double.toString(i / 2.0)) + "F";
			}
			return i < 0 || i > 255 ? v.toString() : i == 0 ? "Off" : i == 255 ? "On" : Math.round(i * 100 / 255f) + "%";
		} catch (Exception e) {
			return v == null ? "" : v.toString();
		}
	}

	public boolean updateView(UDProxyDevice dev, UDControl control, Object value, UDNode node) {
		OverviewGridModel m = (OverviewGridModel) grid.getModel();
		for (int row = 0; node != null && row < m.getRowCount(); row++) {
			Object a = m.getValueAt(row, getNodeAddressColumn());
			if (a != null && node.address.equals(a.toString())) {
				refreshGrid(dev, node, row, false);
				return true;
			}
		}
		return false;
	}
}
