package unnamed;

/**
 * Static flags shared by the config tool and the runtime.
 */
public final class Config {

	/**
	 * Demo mode: the status label reads DEMO whatever the connection.
	 */
	public static boolean demoMode = false;

	/**
	 * Press and release times are taken from the mouse events, else from the system clock.
	 */
	public static boolean useEventTimestamps = false;

	/**
	 * The clock shows the system time, else the time shifted by TextUtils.timeOffset (the
	 * dashboard file's timeZoneOffset; none: the system time).
	 */
	public static boolean useSystemTime = false;

	/**
	 * Set once the licence error screen is shown.
	 */
	public static boolean licenseInvalid = false;

	/**
	 * The trackStatus value a new folder tile gets.
	 */
	public static boolean trackStatusDefault = true;
}
