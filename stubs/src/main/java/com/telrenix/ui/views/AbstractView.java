package com.telrenix.ui.views;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.BorderLayout;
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
	public JPanel ops = new JPanel();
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
