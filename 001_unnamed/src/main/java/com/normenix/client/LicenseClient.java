/*
 * Builds a text report on the license state from the shared Crypto instance, and main prints it.
 * Only the boolean returned by initialize() decides which lines appear.
 */
package com.normenix.client;

import unnamed.Crypto;

public class LicenseClient {
		
	public static String describeLicense() throws Exception {
		StringBuffer buf = new StringBuffer();
		// obtain the instance
		Crypto crypto = Crypto.getInstance();
		// then load the license
		boolean valid = crypto.initialize();
		// now, we can use the license
		crypto.hash("feature_x");
		
		// The result of hash is discarded. Only the valid branch adds the getBlockSize() value as
		// the days-left line.
		if(valid){
			buf.append("License is valid: "+valid);
			buf.append('\n').append("Days left: "+crypto.getBlockSize());
			buf.append("\nlicense is valid and so the program continues....");
		} else {
			buf.append("License is valid: "+valid);
			buf.append("\nlicense is invalid and so the program exits....");
		}
		return buf.toString();
	}
	
	public static void main(String[] args) throws Exception {
		new LicenseClient();
		System.out.println(describeLicense());
	}
}
