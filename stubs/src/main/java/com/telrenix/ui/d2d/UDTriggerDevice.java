package com.telrenix.ui.d2d;

import com.telrenix.device.model.UDNode;

/**
 * Stand-in for the program editor's device family: its maker and catalog, and the group
 * (button) number of a node.
 */
public abstract class UDTriggerDevice {
	protected UDTriggerCatalog cat = null;

	public abstract String getManufacturerName();

	public int getNodeGroupNumber(UDNode node) {
		return 1;
	}
}
