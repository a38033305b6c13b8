package com.telrenix.resources.nls;

/**
 * Stand-in for the admin console's texts that the plug-in shows.
 */
public class NLS {

	public static StringBuffer alreadyAMaster(String node, String group, boolean makeResponder) {
		StringBuffer out = new StringBuffer(node + " is already the controller of " + group + ".");
		if (makeResponder) {
			out.append(" Add it as a responder?");
		}
		return out;
	}

	public static String removeNodeFromISY(String nodes, String controller) {
		return "Remove " + nodes + " from " + controller + "?";
	}

	public static String getMoveConfirmationMessage(String target) {
		return "Add to " + target + ":";
	}
}
