package unnamed;

import java.awt.Font;

import javax.swing.ImageIcon;

/**
 * <p>
 * User Interface utility for loading resources.
 * </p>
 *
 */
public final class UiResources {

	/**
	 * <p>
	 * Loads an icon, caching it on first use.
	 * </p>
	 * @param path
	 * @return
	 */
	public final static ImageIcon loadIcon(String path)
	{
		// Icons are cached under their path, so each resource is decoded once and later calls
		// return the same instance.
		ImageIcon icon = (ImageIcon)ResourceCache.getInstance().getAttribute(path);
		
		if (icon == null) {
			byte b[] = ResourceCache.getInstance().getResource(path);
			icon = new ImageIcon(b);
			ResourceCache.getInstance().setAttribute(path, icon);
		}
		// The icon is read back from the cache rather than returned from the local, so the caller
		// gets whatever the cache holds for path.
		return (ImageIcon)ResourceCache.getInstance().getAttribute(path);
	}
	
	/**
	 * <p>
	 * Returns the font for the given id, or null if unknown.
	 * </p>
	 * @param id
	 * @return
	 */
	public final static Font getFont(String id)
	{
		// id must not be null and is matched exactly, case included. An unlisted id falls through
		// to null, so callers must handle a null font. Each call builds a new Font.
		if (id.equals("default-label")) {
			
			return new Font("SansSerif", Font.BOLD, 20);
			
		} else if (id.equals("temperature-label-small")) {
			
			return new Font("SansSerif", Font.BOLD, 20);
			
		} else if (id.equals("temperature-label")) {
			
			return new Font("SansSerif", Font.BOLD, 48);
			
		} else if (id.equals("stepoint-label")) {
			
			return new Font("SansSerif", Font.BOLD, 32);
			
		} else if (id.equals("mode-label")) {
			
			return new Font("SansSerif", Font.BOLD, 25);
			
		} else if (id.equals("dialog-label")) {
			
			return new Font("SansSerif", Font.PLAIN, 14);
			
		} else if (id.equals("ctrl-label-small")) {
			
			return new Font("SansSerif", Font.BOLD, 18);
			
		} else if (id.equals("date-label")) {
			
			return new Font("SansSerif", Font.BOLD, 26);
			
		} else if (id.equals("current-folder-label")) {
			
			return new Font("SansSerif", Font.BOLD | Font.ITALIC, 34);
			
		} else if (id.equals("default-widget-button")) {
			
			return new Font("SansSerif", Font.BOLD, 24);
			
		} else if (id.equals("default-nav-button")) {
			
			return new Font("SansSerif", Font.BOLD, 14);
			
		} else if (id.equals("default-control-label")) {
			
			return new Font("SansSerif", Font.BOLD, 34);
			
		} else if (id.equals("meter-text")) {
			
			return new Font("SansSerif", Font.BOLD, 18);
			
		} else if (id.equals("small-widget-font")) {
			
			return new Font("SansSerif", Font.PLAIN, 9);

		} else if (id.equals("font-about-label") || id.equals("data-label")) {

			return new Font("SansSerif", Font.PLAIN, 14);

		} else if (id.equals("current-meter-large")) {

			return new Font("SansSerif", Font.BOLD, 20);
		}
		
		return null;
	}

	/**
	 * Splits a text at its spaces into words; runs of spaces count as one.
	 */
	public final static String[] splitWords(String text)
	{
		return text.trim().split("\\s+");
	}
}
