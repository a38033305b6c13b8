package unnamed;

import java.security.GeneralSecurityException;

public abstract class Crypto {
    /**
     * Created once when the class loads; getInstance always returns this same LicenseValidator.
     */
    private static Crypto INSTANCE = new LicenseValidator();

    public abstract boolean initialize() throws GeneralSecurityException;

    public static final Crypto getInstance() {
        return INSTANCE;
    }

    public abstract int getBlockSize();

    public abstract String hash(String str);
}
