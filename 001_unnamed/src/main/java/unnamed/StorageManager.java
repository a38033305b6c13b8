package unnamed;

import java.io.File;

/**
 * Resolves the application's storage folders and reports JVM memory figures.
 */
public final class StorageManager {
	private static StorageManager storageManager = null;
	public File folder = null;
	private static String basePath;
	private static boolean removable = false;

	private StorageManager() {
	}

	public static File getImagesDirectory() {
		File storageDir = getStorageDirectory();
		// The folder is named "ssimages" and sits under the storage directory.
		return new File(storageDir, "ssimages");
	}

	public static long getMaxMemory() {
		try {
			return Runtime.getRuntime().maxMemory();
		} catch (Exception e) {
		}
		// -1 means the figure could not be read.
		return -1L;
	}

	public static long getTotalMemory() {
		try {
			return Runtime.getRuntime().totalMemory();
		} catch (Exception e) {
		}
		return -1L;
	}

	public static long getFreeMemory() {
		try {
			return Runtime.getRuntime().freeMemory();
		} catch (Exception e) {
		}
		return -1L;
	}

	/**
	 * Uses Documents/interfaceGO when Documents is an existing directory; otherwise it uses My
	 * Documents/interfaceGO.
	 */
	private static void initBasePath() {
		String userHome = System.getProperty("user.home");
		File homeDir = new File(userHome);
		File documentsDir = new File(homeDir, "Documents");
		if ((documentsDir.exists()) && (documentsDir.isDirectory())) {
			File appDir = new File(documentsDir, "interfaceGO");
			if (!appDir.exists())
				appDir.mkdir();
			basePath = appDir.getAbsolutePath();
			return;
		}
		File myDocumentsDir = new File(homeDir, "My Documents");
		File appDir = new File(myDocumentsDir, "interfaceGO");
		if (!appDir.exists())
			appDir.mkdir();
		basePath = appDir.getAbsolutePath();
	}

	/**
	 * Returns true for an unknown OS (-1) too; only "other" (3) counts as not a desktop.
	 */
	public static boolean isDesktopOs() {
		if (detectOs() == 3)
			return false;
		return true;
	}

	// 1 = Windows, 2 = Mac, 3 = other, -1 = unknown
	private static int detectOs() {
		String osName;
		// Matching is a case-insensitive substring test, so "Mac OS X" gives 2, and "windows" is
		// checked first.
		if ((osName = System.getProperty("os.name")) != null) {
			if (osName.trim().toLowerCase().indexOf("windows") > -1)
				return 1;
			if (osName.trim().toLowerCase().indexOf("mac") > -1)
				return 2;
			if (osName.trim().toLowerCase().indexOf("apple") > -1)
				return 2;
			if (osName.trim().toLowerCase().indexOf("osx") > -1)
				return 2;
			return 3;
		}
		return -1;
	}

	public static void createAcceptFile() {
		try {
			File file = new File(getStorageDirectory(), "nk8.accept");
			file.createNewFile();
		} catch (Exception e) {
			Log.log("Error creating accept file. " + e.toString());
		}
	}

	/**
	 * basePath is set only here, so in desktop mode getStorageDirectory needs getInstance to have
	 * run first.
	 */
	public static StorageManager getInstance() {
		if (storageManager == null) {
			storageManager = new StorageManager();
			initBasePath();
			storageManager.folder = new File(getStorageDirectory(), "nk8.lic");
		}
		return storageManager;
	}

	public static File getStorageDirectory() {
		// Outside desktop mode, the removable flag picks mmc2 or mmc1, then the working directory
		// is tried; null if none is a readable directory.
		if (!Settings.desktopMode) {
			try {
				File dir = null;
				if (!isRemovable()) {
					dir = findMountPoint(1);
					if ((dir != null) && (dir.isDirectory()) && (dir.canRead()))
						return dir;
				} else {
					dir = findMountPoint(2);
					if ((dir != null) && (dir.isDirectory()) && (dir.canRead()))
						return dir;
				}
				dir = new File(System.getProperty("user.dir"));
				if ((dir.isDirectory()) && (dir.canRead()))
					return dir;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		} else {
			return new File(basePath);
		}
	}

	/**
	 * Tries /media/mmc1/DynamicRes, then /media/mmc2/DynamicRes only when the first does not
	 * exist, then user.dir/DynamicRes; returns null if none is a readable directory.
	 */
	public static File findDynamicResDirectory() {
		Log.log("Checking for removable drive");
		try {
			File file = new File("/media/mmc1", "DynamicRes");
			if (file.exists()) {
				if (file.isDirectory()) {
					if (file.canRead())
						return file;
					Log.log("/media/mmc1 not readable.");

				} else {
					Log.log("/media/mmc1 not found.");
				}
			} else if (!file.exists()) {
				file = new File("/media/mmc2", "DynamicRes");
				if (file.exists())
					if (!file.isDirectory())
						Log.log("/media/mmc1 not found.");
					else {
						if (file.canRead())
							return file;
						Log.log("/media/mmc1 not readable.");

					}
			}
		} catch (Exception e) {
			Log.log("Error " + e.toString());
		}
		File file = new File(System.getProperty("user.dir"), "DynamicRes");
		if ((file.isDirectory()) && (file.canRead()))
			return file;
		return null;
	}

	/**
	 * 1 maps to /media/mmc1 and 2 to /media/mmc2; any other index, or a missing or unreadable
	 * mount, gives null.
	 */
	private static File findMountPoint(int mountIndex) {
		if (mountIndex == 1) {
			File mountPoint = new File("/media/mmc1");
			if ((mountPoint.exists()) && (mountPoint.canRead()))
				return mountPoint;
			return null;
		}
		if (mountIndex == 2) {
			File mountPoint = new File("/media/mmc2");
			if ((mountPoint.exists()) && (mountPoint.canRead()))
				return mountPoint;
			return null;
		}
		return null;
	}

	private static boolean isRemovable() {
		return removable;
	}
}
