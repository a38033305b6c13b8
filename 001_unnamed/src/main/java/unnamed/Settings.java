package unnamed;

/**
 * Static settings of the runtime.
 */
public final class Settings {

	/**
	 * On a desktop the storage folder is Documents/interfaceGO under the user's home; otherwise it
	 * is the removable card or the working directory (StorageManager.getStorageDirectory).
	 */
	public static boolean desktopMode = StorageManager.isDesktopOs();

	/**
	 * The screen is a borderless window filling the panel, else a framed window; read once, when
	 * the screen is built.
	 */
	public static boolean borderlessWindow = !desktopMode;

	/**
	 * Shows the exit button on the top bar (the dashboard file's showExit).
	 */
	public static boolean exitButtonEnabled = true;

	/**
	 * Swaps the shown folder while holding the screen's monitor.
	 */
	public static boolean synchronizedFolderSwitch = true;

	/**
	 * The hidden top-left corner opens the status panel, else the debug panel.
	 */
	public static boolean cornerOpensStatus = true;

	/**
	 * True while the controller connection is up; folder tiles then show whether a device in them
	 * is on.
	 */
	public static boolean connected = false;

	/**
	 * A device value change updates the on-count of the folders above it.
	 */
	public static boolean notifyParents = true;

	/**
	 * Delay in ms of a widget's repaint; 0 repaints at once.
	 */
	public static long repaintDelay = 0L;

	/**
	 * Time in ms each screen saver image is shown (the dashboard file's screenSaverDuration, in
	 * s).
	 */
	public static long slideInterval = 5000L;
}
