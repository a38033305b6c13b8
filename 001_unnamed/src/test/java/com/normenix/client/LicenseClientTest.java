package com.normenix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.LicenseValidator;

public class LicenseClientTest {
	/** Well-formed DSA signature hex (a DER sequence of two integers) that verifies nothing. */
	static final String SIGNATURE = "302C0214" + "1111111111111111111111111111111111111111" + "0214" + "2222222222222222222222222222222222222222";
	static File licence;

	/** The storage folder is chosen once a JVM, so every case writes its licence in this one. */
	@BeforeClass
	public static void folder() throws Exception {
		File dir = Files.createTempDirectory("lic").toFile();
		System.setProperty("user.dir", dir.getPath());
		licence = new File(dir, "nk8.lic");
	}

	static void write(String lines) throws Exception {
		Files.write(licence.toPath(), (lines + "feature_x=on\nSignature=" + SIGNATURE + "\n").getBytes("UTF-8"));
	}

	/** A signature that does not verify against the embedded key fails the check. */
	@Test
	public void licenceWhoseSignatureDoesNotVerifyIsInvalid() throws Exception {
		write("Expiration=2030-01-01\n");
		assertEquals("License is valid: false\nlicense is invalid and so the program exits....",
				LicenseClient.describeLicense());
	}

	/** No Expiration counts as -1 days and a past one as fewer than none: both fail the check. */
	@Test
	public void missingOrPastExpirationLeavesNoDays() throws Exception {
		write("");
		assertEquals(-1, new LicenseValidator().getBlockSize());
		write("Expiration=2020-01-01\n");
		assertTrue(new LicenseValidator().getBlockSize() < 0);
	}
}
