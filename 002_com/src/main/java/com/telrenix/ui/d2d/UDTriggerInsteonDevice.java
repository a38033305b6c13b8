/*
 * Supplies the Insteon catalog and finds a node's group number from the hex suffix after the last
 * space in its address.
 */
package com.telrenix.ui.d2d;

import com.telrenix.device.model.UDNode;

public class UDTriggerInsteonDevice extends UDTriggerDevice {
	
	public UDTriggerInsteonDevice() {
		cat = new UDTriggerInsteonCatalog();
	}
	
	public String getManufacturerName() {
		return "Insteon";
	}

	@Override
	public int getNodeGroupNumber(UDNode node) {
		// A null or short address gives 0, a spaced-less one gives 1, and "… 1A" gives 26.
		int group = 0;
		if (node == null || node.address == null) {
			return group;
		}
		String addr = node.address.trim();
		if (addr.length()<7) {
			return group;
		}
		if (addr.lastIndexOf(' ')<0) {
			return 1;
		}
		return Integer.parseInt(addr.substring(addr.lastIndexOf(' ')+1),16);
	}
	
}
