/*
 * AWT Event whose target is the object passed in and whose eventCode holds the given state; the id
 * is always 0.
 */
package unnamed;

import java.awt.Event;

public class WidgetEvent extends Event {
    private static final long serialVersionUID = 1823244765533343722L;
    public int eventCode;

    public WidgetEvent(Object target, int state) {
        super(target, 0, null);
        this.eventCode = state;
    }

    public final DragWidget getWidget() {
        // Throws ClassCastException for a target that is not a DragWidget, such as the alert
        // panel's close button; use getTarget for those.
        return (DragWidget) this.target;
    }

    public final Object getTarget() {
        return this.target;
    }
}
