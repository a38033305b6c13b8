/*
 * Loads stored license information, verifies its signature against an embedded hex-encoded public
 * key and checks its expiry. initialize succeeds only when a non-blank signature verifies and
 * getBlockSize is not negative, and hash looks up a license value by key rather than computing a
 * digest.
 */
package unnamed;

import com.normenix.util.DateParser;

import java.security.GeneralSecurityException;
import java.util.Date;

public final class LicenseValidator extends Crypto {
    private LicenseInfo   keyStore;
    private byte[]        publicKeyBytes;

    public LicenseValidator() {
        try {
            keyStore = LicenseInfo.load();
        } catch (LicenseNotFoundException e) {
            // A missing license stops construction with an unchecked exception carrying the same
            // message.
            throw new RuntimeException(e.getMessage());
        }
        try {
            publicKeyBytes = HexUtil.decodeHex("308201B83082012C06072A8648CE3804013082011F02818100FD7F53811D75122952DF4A9C2EECE4E7F611B7523CEF4400C31E3F80B6512669455D402251FB593D8D58FABFC5F5BA30F6CB9B556CD7813B801D346FF26660B76B9950A5A49F9FE8047B1022C24FBBA9D7FEB7C61BF83B57E7C6A8A6150F04FB83F6D3C51EC3023554135A169132F675F3AE2B61D72AEFF22203199DD14801C70215009760508F15230BCCB292B982A2EB840BF0581CF502818100F7E1A085D69B3DDECBBCAB5C36B857B97994AFBBFA3AEA82F9574C0B3D0782675159578EBAD4594FE67107108180B449167123E84C281613B7CF09328CC8A6E13C167A8B547C8D28E0A3AE1E2BB3A675916EA37F0BFA213562F1FB627A01243BCCA4F1BEA8519089A883DFE15AE59F06928B665E807B552564014C3BFECF492A0381850002818100C092A0C934B9EB4ABA133308A9E3ED53896CCA8F7DA592441DA64ED7418B53BCDC28C1477EFD61BDDD81A6D4D5C5A878D41FB2CE668ABC87B3664185CB3BE5D265D2853F1F31FD8DA67FED854688362C35F07399B710CA411E0F7CB51D62B203E9B8B2A0AF49FD8E1506B5F24780B0707FEFEB3B1A11077F2AFB91C7FE6610AE");
        } catch (Exception e) {
            // A decode failure is printed and publicKeyBytes stays null.
            e.printStackTrace();
        }
    }
   
    @Override
    public final boolean initialize() throws GeneralSecurityException {
    	
        String sig = keyStore.getSignature();
        if (sig!=null && (sig.trim().length()!=0)) {
            // The signature covers the license's text form.
            boolean ok = SignatureVerifier.verify(keyStore.toText(), HexUtil.decodeHex(sig), publicKeyBytes);
            if (!ok) {
                return false;
            }
            if (getBlockSize()<0) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int getBlockSize() {
        String expiry = keyStore.getExpiration();
        // No expiry gives -1, which initialize rejects; a blank expiry or one containing "never"
        // gives 0, which passes.
        if (expiry == null) {
            return -1;
        }
        if ((expiry.trim().length() == 0) || (expiry.indexOf("never") != -1)) {
            return 0;
        }
        Date expiryDate = DateParser.a(expiry);
        long diff = expiryDate.getTime() - System.currentTimeMillis();
        // Division truncates toward zero: 36 hours left gives 1, returned as 2; 12 hours past
        // expiry gives 0, returned as 1; two days past gives -2, returned as -1.
        int daysLeft = (int)(diff / (24 * 60 * 60 * 1000));
        return daysLeft + 1;
    }

    @Override
    public final String hash(String s) {
        return keyStore.getValue(s);
    }

}
