package unnamed;

/*
 * Thermostat node holding a mode and a set point
 */
public final class ThermostatNode extends Node {
    // mode
    public int                mode;
    public int                setPoint;
    /**
     * Indexed by mode, so mode must stay between 0 and 7.
     */
    public static final String modeLabels[] = {
        "Off", "Heat", "Cool", "Auto", "Fan", "Program Auto", "Program Heat", "Program Cool"
    };

    public ThermostatNode(final NodeModel model, final int type) {
        super(model, type);
        // Starts in mode 7 ("Program Cool"), value "0" and set point 136.
        setMode(Integer.valueOf(7));
        setValueFromInt(0);
        setSetPointValue(136);
    }

    // debug...
    @Override
    public final String toString() {
        return "ISYNode["+TYPE_NAMES[type]+" address='" + address + "' label='" + label + "' uid=" + uid() + " value=" +
        		value + " mode="+mode
                + " mode.label='" + getModeLabel()+"' setPoint='" + setPoint +"']";
    }

    private void setValueFromInt(int i) {
        setValue(String.valueOf(i));
    }

    // value as int, or -1 when empty
    public final int getValue() {
        String v = (String)value;
        if (v != null && !v.trim().equals("")) {
            return Integer.parseInt(v);
        }
        return -1;
    }

    // get the label name for the current mode
    public final String getModeLabel() {
        return modeLabels[mode];
    }

    // (re)store mode from object
    public final void setMode(final Object m) {
        // Accepts any object whose toString is an integer; null or non-numeric input throws. The
        // range is not checked here.
        mode = Integer.parseInt(m.toString());
    }

    @Override
    public final void setValue(Object o) {
    	super.setValue(o);
    }

    // (re)store set point from object
    public final void setSetPointValue(final Object m) {
        setPoint = Integer.parseInt(m.toString());
    }
}
