package com.telrenix.ui.views;

import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.widgets.UDWidget;
import com.telrenix.ui.widgets.WidgetChangeListener;
import com.telrenix.upnp.UDProxyDevice;

import java.util.ArrayList;

/**
 * Stand-in for the admin console's view of one node: its widgets show the node's values and
 * tell the view the user's changes.
 */
public abstract class LocationView extends AbstractView implements WidgetChangeListener {
	private static final long serialVersionUID = 1L;
	private ArrayList<UDWidget> widgets = new ArrayList<UDWidget>();

	public LocationView(String name) {
		super(name);
	}

	public void registerWidget(UDWidget w) {
		widgets.add(w);
		w.addWidgetChangeListener(this);
	}

	public void refresh() {
		UDNode node = device.getNode(selectedNode.id);
		for (UDWidget w : widgets) {
			w.setValue(getValue(selectedNode.id, w.control.name), node);
		}
	}

	public boolean updateView(UDProxyDevice dev, UDControl control, Object value, UDNode node) {
		if (selectedNode == null || node == null || !node.address.equals(selectedNode.id)) {
			return false;
		}
		for (UDWidget w : widgets) {
			if (w.control.name.equals(control.name)) {
				w.setValue(value, node);
			}
		}
		return true;
	}
}
