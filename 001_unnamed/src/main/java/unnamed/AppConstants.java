/*
 * Shared static settings for the UI: screen and layout sizes, a fixed time-zone offset, the colors
 * for borders, text, focus and selection, and the data flavor used for dragged widgets.
 */
package unnamed;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;

public final class AppConstants {

	public static String version = "1.2.7 2/28/2009";

	/**
	 * Minus two hours, which is -7,200,000 ms; WidgetTreeModel divides it back to whole hours,
	 * giving -2.
	 */
	public static int timeZoneOffsetMillis = -2*60*60*1000;

	public static int screenWidth = 1024;
	public static int screenHeight = 768;

	public static int navWidth = 160;
	public static int displayHeight = screenHeight;
	/**
	 * Computed once when the class loads: 1024 - 160 = 864. Assigning screenWidth or navWidth
	 * later does not update it, nor displayHeight or displayWidth.
	 */
	public static int contentWidth = screenWidth - navWidth;
	public static int displayWidth = screenWidth;
	public static int rowHeight = 120;

	public static final Color borderColor = new Color(255, 255, 255);
	
	static {
		new Color(0, 0, 0);
		new Color(128, 128, 128);
	}
	
	public static final Color foregroundColor   = new Color(255,255,255);
	public static final Color focusColor        = new Color(56,87,115);
	
	public static final Color textColor    = new Color(255,255,255);
	public static final Color highlightColor    = new Color(255,255,0);
	public static final Color selectedColor      = new Color(56,87,115);
	
	/**
	 * The second argument is only the human-readable name; the representation class is Object.
	 */
	public static DataFlavor widgetFlavor = new DataFlavor(java.lang.Object.class, "java.lang.Object");

}
