package com.telrenix.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.border.Border;

/**
 * Stand-in for the admin console's UI helpers: its colours, fonts and icons, the active frame,
 * buttons and placement.
 */
public class GUISystem {
	public static Color BACKGROUND_COLOR = Color.WHITE;
	public static Color FOREGROUND_COLOR = Color.BLACK;
	public static Color CELL_SELECTED_COLOR = new Color(0, 70, 160);
	public static Color ROOT_NODE_COLOR = new Color(0, 0, 153);
	public static Color EVEN_ROW_COLOR = new Color(235, 240, 250);
	public static Font UD_FONT = new Font("SansSerif", Font.BOLD, 12);
	public static Font UD_FONT_DELICATE = new Font("SansSerif", Font.PLAIN, 12);
	public static Border UD_THIN_BORDER = BorderFactory.createLineBorder(Color.LIGHT_GRAY);

	/** The console's own icons: blank placeholders. */
	public static ImageIcon rootIcon = blank(), nodeIcon = blank(), nodeConfigIcon = blank(), isyIcon = blank(),
			groupIcon = blank(), errorIcon = blank(), ntpActiveIcon = blank();

	/** The flag a dropped node starts with: the user chooses between controller and responder. */
	public static char PROMPT_FOR_DROP_FLAG = '\u0001';

	/** The console's main window; the example sets it. */
	public static JFrame frame = null;

	private static ImageIcon blank() {
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}

	public static JFrame getActiveFrame() {
		if (frame == null) {
			frame = new JFrame();
		}
		return frame;
	}

	public static JButton createButton(String label) {
		return createButton(label, label);
	}

	public static JButton createButton(String label, String command) {
		JButton b = new JButton(label);
		b.setActionCommand(command);
		b.setFont(UD_FONT_DELICATE);
		return b;
	}

	/**
	 * Centres c on the screen, moved by dx and dy.
	 */
	public static void centerComponent(Component c, int dx, int dy) {
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		c.setLocation((s.width - c.getWidth()) / 2 + dx, (s.height - c.getHeight()) / 2 + dy);
	}

	/**
	 * Waits until the controller is done with a request; the in-process controller answers each
	 * before it returns, so there is nothing left to wait for.
	 */
	public static void waitBusy() {
	}

	public static ImageIcon getImageIconFromResource(Component c, String path) {
		URL u = GUISystem.class.getResource(path);
		return u == null ? null : new ImageIcon(u);
	}

	public static void initComponent(JComponent c) {
		c.setBackground(BACKGROUND_COLOR);
		c.setFont(UD_FONT_DELICATE);
	}

	/**
	 * The text as shown; bold puts it in bold.
	 */
	public static String getDisplayed(String text, boolean bold) {
		return bold ? "<html><b>" + text + "</b></html>" : text;
	}

	public static boolean isJava6OrHigher() {
		return true;
	}

	public static File getDefaultFile(String title, String extension) {
		return new File(title.replace(' ', '_') + "." + extension);
	}
}
