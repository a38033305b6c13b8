package com.telrenix.ui.d2d;

import java.util.Hashtable;

/**
 * Stand-in for the program editor's catalog: the entry (or one entry a button) per device type
 * "cat.scat", the entry of groups and the entry for a type not listed.
 */
public class UDTriggerCatalog {
	public Hashtable<String, Object> catalogMap = new Hashtable<String, Object>();
	public UDTriggerCatalogEntry groupCatalogEntry = new UDTriggerCatalogEntry();
	public UDTriggerCatalogEntry defaultCatalogEntry = null;
}
