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
}
