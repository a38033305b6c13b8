package unnamed;

/**
 * Holds the build and copyright text
 * 
 */
public final class BuildInfo {

	/**
	 * Fixed once the class is initialized.
	 */
	public static final String buildAndCopyright = "Build: " + AppConstants.version
			+ "\n" + "Copyright 2008 ExampleSoft, a division of Example Holdings";

}
