package com.telrenix.ui.d2d;

import java.util.Vector;

/**
 * Stand-in for the program editor's choices for one device type: the status tests and values,
 * the control tests and values, the actions and the link properties.
 */
public class UDTriggerCatalogEntry implements Cloneable {
	public Vector<NCAEntry> statusOps = new Vector<NCAEntry>();
	public Vector<NCAEntry> statusValues = new Vector<NCAEntry>();
	public Vector<NCAEntry> controlOps = new Vector<NCAEntry>();
	public Vector<NCAEntry> controlValues = new Vector<NCAEntry>();
	public Vector<NCAEntry> actionValues = new Vector<NCAEntry>();
	public Vector<NCAEntry> linkProperties = new Vector<NCAEntry>();

	/**
	 * A copy with lists of its own.
	 */
	public UDTriggerCatalogEntry clone() {
		UDTriggerCatalogEntry e = new UDTriggerCatalogEntry();
		e.statusOps.addAll(statusOps);
		e.statusValues.addAll(statusValues);
		e.controlOps.addAll(controlOps);
		e.controlValues.addAll(controlValues);
		e.actionValues.addAll(actionValues);
		e.linkProperties.addAll(linkProperties);
		return e;
	}
}
