package com.telrenix.resources.errormessages;

import com.telrenix.common.ui.GUISystem;

import javax.swing.JOptionPane;

/**
 * Stand-in for the admin console's error messages by code.
 */
public class Errors {

	public static void showError(int code, Object detail) {
		String text = code == 600 ? "The value is out of range." : code == -1 ? "The controller did not answer." : "Error " + code;
		JOptionPane.showMessageDialog(GUISystem.getActiveFrame(), detail == null ? text : text + "\n" + detail, "Error",
				JOptionPane.ERROR_MESSAGE);
	}
}
