/*
 * Resolves where the application keeps its files and reports JVM memory figures. In desktop mode
 * the storage directory is an interfaceGO folder under the user's Documents folder, or under My
 * Documents when Documents is missing. Otherwise it is a readable mount under /media, then the
 * working directory, and null when neither is usable. The desktop path is filled in only by
 * getInstance, so getInstance must run before getStorageDirectory in desktop mode.
 */
package unnamed;

import java.io.File;

public final class StorageManager {
	private static StorageManager storageManager = null;
	public File folder = null;
	private static String basePath;
	private static boolean removable = false;

	private StorageManager() {
	}

	public static File getImagesDirectory() {
		File localFile = getStorageDirectory();
		// A null storage directory makes File use the child name alone, giving the relative path
		// ssimages.
		return new File(localFile, "ssimages");
	}

	public static long getMaxMemory() {
		try {
			return Runtime.getRuntime().maxMemory();
		} catch (Exception localException) {
		}
		// Returns -1 when the figure could not be read; the next two getters do the same.
		return -1L;
	}

	public static long getTotalMemory() {
		try {
			return Runtime.getRuntime().totalMemory();
		} catch (Exception localException) {
		}
		return -1L;
	}

	public static long getFreeMemory() {
		try {
			return Runtime.getRuntime().freeMemory();
		} catch (Exception localException) {
		}
		return -1L;
	}

	private static void initBasePath() {
		String str = System.getProperty("user.home");
		File localFile = new File(str);
		File documentsDir = new File(localFile, "Documents");
		if ((documentsDir.exists()) && (documentsDir.isDirectory())) {
			File appDir = new File(documentsDir, "interfaceGO");
			// mkdir creates only the last folder, and basePath is set whether or not that folder
			// was created.
			if (!appDir.exists())
				appDir.mkdir();
			basePath = appDir.getAbsolutePath();
			return;
		}
		// For example, with a home of /home/u and no Documents folder, basePath becomes /home/u/My
		// Documents/interfaceGO.
		File myDocumentsDir = new File(localFile, "My Documents");
		File appDir = new File(myDocumentsDir, "interfaceGO");
		if (!appDir.exists())
			appDir.mkdir();
		basePath = appDir.getAbsolutePath();
	}

	public static boolean isDesktopOs() {
		// Only code 3 counts as non-desktop, so an unknown OS (-1) is treated as desktop.
		if (detectOs() == 3)
			return false;
		return true;
	}

	// 1 = Windows, 2 = Mac, 3 = other, -1 = unknown
	private static int detectOs() {
		String str;
		if ((str = System.getProperty("os.name")) != null) {
			// These are case-insensitive substring tests: "Mac OS X" gives 2 and "Linux" gives 3.
			if (str.trim().toLowerCase().indexOf("windows") > -1)
				return 1;
			if (str.trim().toLowerCase().indexOf("mac") > -1)
				return 2;
			if (str.trim().toLowerCase().indexOf("apple") > -1)
				return 2;
			if (str.trim().toLowerCase().indexOf("osx") > -1)
				return 2;
			return 3;
		}
		return -1;
	}

	public static void createAcceptFile() {
		try {
			File file = new File(getStorageDirectory(), "nk8.accept");
			// createNewFile leaves an existing file untouched, and any failure is logged rather
			// than thrown.
			file.createNewFile();
		} catch (Exception paramException) {
			Log.log("Error creating accept file. " + paramException.toString());
		}
	}

	public static StorageManager getInstance() {
		if (storageManager == null) {
			storageManager = new StorageManager();
			initBasePath();
			storageManager.folder = new File(getStorageDirectory(), "nk8.lic");
		}
		return storageManager;
	}

	public static File getStorageDirectory() {
		if (!Settings.desktopMode) {
			try {
				File localFile = null;
				// removable starts false and nothing in this class changes it, so only /media/mmc1
				// is tried here.
				if (!isRemovable()) {
					localFile = findMountPoint(1);
					if ((localFile != null) && (localFile.isDirectory()) && (localFile.canRead()))
						return localFile;
				} else {
					localFile = findMountPoint(2);
					if ((localFile != null) && (localFile.isDirectory()) && (localFile.canRead()))
						return localFile;
				}
				localFile = new File(System.getProperty("user.dir"));
				if ((localFile.isDirectory()) && (localFile.canRead()))
					return localFile;
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			return null;
		} else {
			return new File(basePath);
		}
	}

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
				// mmc2 is tried only when mmc1 has no DynamicRes entry. An unreadable or
				// non-directory entry on mmc1 skips straight to the working-directory fallback.
				if (file.exists())
					if (!file.isDirectory())
						Log.log("/media/mmc1 not found.");
					else {
						if (file.canRead())
							return file;
						Log.log("/media/mmc1 not readable.");

					}
			}
		} catch (Exception localException) {
			Log.log("Error " + localException.toString());
		}
		File file = new File(System.getProperty("user.dir"), "DynamicRes");
		if ((file.isDirectory()) && (file.canRead()))
			return file;
		return null;
	}

	private static File findMountPoint(int mountIndex) {
		if (mountIndex == 1) {
			File localFile = new File("/media/mmc1");
			// Callers also check isDirectory, because this accepts any readable path that exists.
			if ((localFile.exists()) && (localFile.canRead()))
				return localFile;
			return null;
		}
		if (mountIndex == 2) {
			File localFile = new File("/media/mmc2");
			if ((localFile.exists()) && (localFile.canRead()))
				return localFile;
			return null;
		}
		return null;
	}

	private static boolean isRemovable() {
		return removable;
	}
}
