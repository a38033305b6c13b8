package unnamed;

import bridero.remoteclient.ISYN800ClientWrapper;

/**
 * Start class of the touch-panel runtime; holds the controller client that the screens read.
 */
public final class Main {

	/**
	 * The controller client; null until the runtime connects, and always in the config tool.
	 */
	public static ISYN800ClientWrapper client = null;
}
