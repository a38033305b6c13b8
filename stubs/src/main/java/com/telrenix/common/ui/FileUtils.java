package com.telrenix.common.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Stand-in for the admin console's file helpers: choosing a file to save and telling where it went.
 */
public class FileUtils {

	/**
	 * Asks where to save, starting from def; null when the user cancels.
	 */
	public static File getFile(File def) {
		JFileChooser fc = new JFileChooser();
		fc.setSelectedFile(def.getAbsoluteFile());
		return fc.showSaveDialog(GUISystem.getActiveFrame()) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
	}

	public static void showFilePath(File f) {
		JOptionPane.showMessageDialog(GUISystem.getActiveFrame(), "Saved to " + f.getAbsolutePath());
	}
}
