/*
 * Checked exception with an optional message and no other state or behaviour.
 */
package unnamed;

public final class ConfigException extends Exception {
    private static final long serialVersionUID = 4691551323338891227L;

    public ConfigException() {
    }

    public ConfigException(String msg) {
        super(msg);
    }
}
