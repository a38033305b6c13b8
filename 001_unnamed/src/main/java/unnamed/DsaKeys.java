/*
 * Sets up DSA key support once, when the class is initialised. It creates a KeyPairGenerator for
 * 1024-bit keys, seeded from eight SecureRandom seed bytes, and a KeyFactory that decodePublicKey
 * uses to turn X.509-encoded bytes into a PublicKey.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * 
 * DSA key support; decodes X.509-encoded DSA public keys.
 * 
 */
public final class DsaKeys {
   
    private static KeyPairGenerator keyPairGenerator;
    private static KeyFactory keyFactory;
    
    static {
        try {
            keyPairGenerator = KeyPairGenerator.getInstance("DSA");
            SecureRandom random = new SecureRandom();
            byte []  seed = random.generateSeed(8);   
            keyPairGenerator.initialize(1024, new SecureRandom(seed));
            
            keyFactory = KeyFactory.getInstance("DSA");
        }
        catch (NoSuchAlgorithmException ex) {
            // Because it is thrown from a static initializer, this reaches the first user of the
            // class wrapped in ExceptionInInitializerError.
            throw new RuntimeException(ex.getMessage());
        }
    }
    
    public static PublicKey decodePublicKey(byte []  encodedKey) throws InvalidKeySpecException {
        return keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
    }
    
}
