/*
 * Holds the shared text colors as constants, so every screen draws its labels with the same
 * shades.
 */
package unnamed;

import java.awt.Color;

/**
 * The colors of the screens' texts.
 */
public final class Colors {
	/**
	 * Slightly dimmed (240 each), unlike PURE_WHITE; the widget tiles use this one as their text
	 * color.
	 */
	public static final Color WHITE = new Color(240, 240, 240);
	public static final Color PURE_WHITE = Color.WHITE;
	public static final Color BRIGHT_WHITE = new Color(255, 255, 224);
	public static final Color YELLOW = new Color(255, 210, 0);
	public static final Color DARK_GRAY = new Color(96, 96, 96);
	public static final Color BLUE = new Color(80, 150, 255);
	public static final Color RED = new Color(220, 40, 40);
	public static final Color BRIGHT_RED = new Color(255, 60, 60);
	public static final Color DARK_RED = new Color(160, 0, 0);
}
