package com.telrenix.ui.views;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * Stand-in for the admin console's view of a tree node: a centre and a row of operations. The
 * console shows it with select; the first time, the subclass builds it in startSpecific.
 */
public abstract class AbstractView extends JPanel {
	private static final long serialVersionUID = 1L;
	public UDTreeNode selectedNode = null;
	public UDProxyDevice device = null;
	public JPanel center = new JPanel(new BorderLayout());
	/** The operations' row: its buttons wrap at the view's width, and its height covers every row. */
	public JPanel ops = new JPanel() {
		private static final long serialVersionUID = 1L;

		public Dimension getPreferredSize() {
			Dimension d = super.getPreferredSize();
			FlowLayout flow = (FlowLayout) getLayout();
			Insets in = getInsets();
			int max = AbstractView.this.getWidth() - in.left - in.right - flow.getHgap() * 2;
			if (max <= 0) {
				return d;
			}
			int x = 0, row = 0, height = in.top + in.bottom + flow.getVgap() * 2;
			for (int i = 0; i < getComponentCount(); i++) {
				if (!getComponent(i).isVisible()) {
					continue;
				}
				Dimension c = getComponent(i).getPreferredSize();
				if (x > 0 && x + c.width > max) {
					height += row + flow.getVgap();
					x = 0;
					row = 0;
				}
				x += (x > 0 ? flow.getHgap() : 0) + c.width;
				row = Math.max(row, c.height);
			}
			d.height = height + row;
			return d;
		}
	};
	private boolean started = false;

	/** The last value the controller reported, by node address and control name. */
	private static Hashtable<String, Object> values = new Hashtable<String, Object>();

	public AbstractView(String name) {
		super(new BorderLayout());
		setName(name);
		GUISystem.initComponent(this);
		GUISystem.initComponent(center);
		GUISystem.initComponent(ops);
		add(center, BorderLayout.CENTER);
		add(ops, BorderLayout.SOUTH);
	}

	public static void setValue(UDControl control, Object value, UDNode node) {
		values.put(node.address + " " + control.name, value);
	}

	public static Object getValue(String address, String control) {
		return values.get(address + " " + control);
	}

	public abstract void startSpecific();

	/**
	 * Shows the view for node.
	 */
	public void select(UDTreeNode node) {
		selectedNode = node;
		if (node.device != null) {
			device = node.device;
		}
		if (!started) {
			started = true;
			startSpecific();
		}
		refresh();
		revalidate();
		repaint();
	}

	public void refresh() {
		repaint();
	}

	/**
	 * Told of a value the controller reported; true when the view shows it.
	 */
	public boolean updateView(UDProxyDevice dev, UDControl control, Object value, UDNode node) {
		return false;
	}
}
