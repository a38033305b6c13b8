package com.telrenix.common.util;

/**
 * Stand-in for the admin console's number helpers.
 */
public class NumberOps {

	/**
	 * The low four bytes of v, most significant first.
	 */
	public static byte[] longToIntBytes(long v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}
}
