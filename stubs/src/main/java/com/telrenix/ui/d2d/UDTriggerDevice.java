package com.telrenix.ui.d2d;

import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;

/**
 * Stand-in for the program editor's device family: its maker and catalog, and the group
 * (button) number of a node.
 */
public abstract class UDTriggerDevice {
	protected UDTriggerCatalog cat = null;

	public abstract String getManufacturerName();

	public abstract int getNodeGroupNumber(UDNode node);

	/**
	 * The program editor's choices for the node: a scene's, else those of its type ("cat.scat" in
	 * hex), of its button (by group number) when the type has one entry a button, else the
	 * default.
	 */
	public UDTriggerCatalogEntry getCatalogEntry(UDNode node) {
		if (node instanceof UDGroup) {
			return cat.groupCatalogEntry;
		}
		Object e = node.type == null || node.type.length() < 2 ? null
				: cat.catalogMap.get(String.format("%02X.%02X", (int) node.type.charAt(0), (int) node.type.charAt(1)));
		if (e instanceof UDTriggerCatalogEntry[]) {
			UDTriggerCatalogEntry[] buttons = (UDTriggerCatalogEntry[]) e;
			int i = getNodeGroupNumber(node) - 1;
			e = i >= 0 && i < buttons.length ? buttons[i] : null;
		}
		return e == null ? cat.defaultCatalogEntry : (UDTriggerCatalogEntry) e;
	}
}
