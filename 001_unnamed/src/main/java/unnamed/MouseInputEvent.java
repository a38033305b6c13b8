/*
 * Wraps a MouseEvent as a UIEvent with the given type, reporting the pointer's x as the code and y
 * as the value. Both getters need the two-argument constructor, which stores the event.
 */
package unnamed;

import java.awt.event.MouseEvent;

public final class MouseInputEvent extends UIEvent {
    private MouseEvent mouseEvent = null;

    public MouseInputEvent() {
    }

    public MouseInputEvent(MouseEvent mouseEvent, int type) {
        this.mouseEvent = mouseEvent;
        setSource(mouseEvent.getSource());
        setType(type);
    }

    @Override
    public final int getCode() {
        return this.mouseEvent.getX();
    }

    @Override
    public final int getValue() {
        return this.mouseEvent.getY();
    }
}
