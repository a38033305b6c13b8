package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Checks the DSA signature of a licence text (SHA1withDSA over its UTF-8 bytes) against an
 * X.509-encoded public key.
 */
public final class SignatureVerifier {

	public static boolean verify(String text, byte[] signature, byte[] publicKey) throws GeneralSecurityException {
		Signature dsa = Signature.getInstance("SHA1withDSA");
		dsa.initVerify(DsaKeys.decodePublicKey(publicKey));
		dsa.update(text.getBytes(StandardCharsets.UTF_8));
		try {
			return dsa.verify(signature);
		} catch (SignatureException e) {
			// A signature that is not even well-formed does not verify either.
			return false;
		}
	}
}
