package com.telrenix.ui;

/**
 * Stand-in for the admin console's menus: whether the controller is linking devices.
 */
public class UDMenuSystem {
	public static UDMenuSystem menuSystem = new UDMenuSystem();
	public static boolean isCurrentlyLinking = false;

	public void setIsLinking(boolean linking) {
		isCurrentlyLinking = linking;
	}

	/**
	 * withDialog: an ordinary link, for which the console shows its linking dialog.
	 */
	public void setIsLinking(boolean linking, boolean withDialog) {
		setIsLinking(linking);
	}
}
