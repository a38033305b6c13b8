/*
 * UIEvent that wraps another event under a new type and takes its source from that event. getCode
 * returns the wrapped event's value and getValue returns its code, so the two are swapped.
 */
package unnamed;

public final class GestureEvent extends UIEvent {
    private UIEvent origin = null;

    public static String[] TYPE_NAMES2 = {"clicked", "press-held"};

    public GestureEvent(UIEvent origin, int type) {
        super(type);
        setSource(origin.getSource());
        this.origin = origin;
    }

    @Override
    public final String toString() {
        // TYPE_NAMES2 has two entries, so only types 0 and 1 can be printed; any other type throws
        // ArrayIndexOutOfBoundsException.
        return "GestureEvent[" + getCode() + "," + getValue() + " type=" + TYPE_NAMES2[getType()] + " source=" + getSource();
    }

    @Override // unnamed.UIEvent
    public final int getCode() {
        return this.origin.getValue();
    }

    @Override // unnamed.UIEvent
    public final int getValue() {
        return this.origin.getCode();
    }
}
