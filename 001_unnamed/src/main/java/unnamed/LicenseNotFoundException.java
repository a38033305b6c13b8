/*
 * Checked exception whose only constructor sets a fixed message.
 */
package unnamed;

public final class LicenseNotFoundException extends Exception {
    public LicenseNotFoundException() {
        super("License Not Found");
    }
}
