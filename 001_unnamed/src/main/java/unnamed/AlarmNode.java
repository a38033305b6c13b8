package unnamed;

/**
 * A node holding the state of an alarm
 */
public final class AlarmNode extends Node {

    /**
     * Creates a new Alarm Node
     * 
     * @param model
     * @param type
     */
    public AlarmNode(final NodeModel model, final int type) {
        super(model, type);
    }

    /**
     * Indicates whether the state of the alarm is armed in any mode
     * 
     * @return  Whether this node is armed or not
     */
    public final boolean isArmed() {
        final int code;
        code = this.getStateCode();
        // Codes 0 to 5 count as armed; 6 to 9 and the uninitialized -1 do not.
        switch (code) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            return true;
        default:
            return false;

        }
    }

    /**
     * Gets a hardcoded state string based on the state code
     * @return  the string value
     */
    public final String getStateLabel() {
        final int i;
        if ((i = this.getStateCode()) != -1) {
            switch (i) {
            case 0:
                return "Armed Away";
            case 1:
            case 2:
                return "Armed Night";
            case 3:
            case 4:
                return "Armed Stay";
            case 5:
                return "Armed Vacation";
            case 6:
                return "Disarmed";
            case 7:
                return "Connected";
            case 8:
                return "Disconnected";
            case 9:
                return "Logged-In";
            default:
            }
        }
        return "unknown";
    }

    /**
     * Retrieves a string representation of this node
     * @return  a string representation of The {@link AlarmNode}
     */
    @Override
    public String toString() {
        // type must be a valid index into TYPE_NAMES; mode shows the raw state code.
        return "ISYNode[" + TYPE_NAMES[type] + " address='" + this.address + "' label='"
                + this.label + "' uid=" + uid() + " value=" + this.value + " mode="
                + this.getStateCode() + "']";
    }

    /**
     * Sets the value of this node
     *
     * @param value
     */
    @Override
    public final void setValue(final Object value) {
        super.setValue(value);
    }

    /**
     * @return  the state code or <tt>-1</tt> if it is uninitialized
     */
    private int getStateCode() {
        if (this.value != null) {
            // The value's string form must parse as an integer: "3" gives Armed Stay, while a
            // non-numeric value throws NumberFormatException out of isArmed, getStateLabel and
            // toString.
            return Integer.parseInt(this.value.toString());
        }
        return -1;
    }
}
