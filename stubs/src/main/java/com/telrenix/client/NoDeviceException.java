package com.telrenix.client;

/**
 * Stand-in for the controller SDK's exception: there is no controller to talk to.
 */
public class NoDeviceException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoDeviceException(String message) {
		super(message);
	}
}
