package com.normenix.client;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;

public class LicenseClientTest {

	/** A well-formed signature made with some other key does not pass the check. */
	@Test
	public void licenceSignedWithAnotherKeyIsInvalid() throws Exception {
		File dir = Files.createTempDirectory("lic").toFile();
		System.setProperty("user.dir", dir.getPath());
		String text = "Expiration=2030-01-01\nfeature_x=on\n";
		Signature dsa = Signature.getInstance("SHA1withDSA");
		KeyPairGenerator keys = KeyPairGenerator.getInstance("DSA");
		keys.initialize(1024);
		dsa.initSign(keys.generateKeyPair().getPrivate());
		dsa.update(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : dsa.sign()) {
			hex.append(String.format("%02X", b));
		}
		Files.write(new File(dir, "nk8.lic").toPath(), (text + "Signature=" + hex + "\n").getBytes("UTF-8"));

		assertEquals("License is valid: false\nlicense is invalid and so the program exits....",
				LicenseClient.describeLicense());
	}
}
