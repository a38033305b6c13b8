package com.telrenix.ui.d2d;

import java.util.Hashtable;

/**
 * Stand-in for the program editor's choice: a label, the command (or status) it stands for and
 * the command's argument; categories group the commands of a device type.
 */
public class NCAEntry {
	public String label;
	public String cmd;
	public String arg;
	public String category;
	/** Categories by device type and command. */
	public static Hashtable<String, String> categoryMap = new Hashtable<String, String>();

	public static NCAEntry create(String label, String cmd) {
		return create(label, cmd, null, null);
	}

	public static NCAEntry create(String label, String cmd, String arg) {
		return create(label, cmd, arg, null);
	}

	public static NCAEntry create(String label, String cmd, String arg, String category) {
		NCAEntry e = new NCAEntry();
		e.label = label;
		e.cmd = cmd;
		e.arg = arg;
		e.category = category;
		return e;
	}

	public static void addCategoryMap(String devType, String cmd, String category) {
		categoryMap.put(devType + " " + cmd, category);
	}

	public String toString() {
		return label;
	}
}
