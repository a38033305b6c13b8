package unnamed;

import java.awt.event.MouseEvent;

/**
 * Wraps a mouse event, giving its x position as the code and its y position as the value.
 */
public final class MouseInputEvent extends UIEvent {
    private MouseEvent mouseEvent = null;

    public MouseInputEvent() {
    }

    public MouseInputEvent(MouseEvent paramMouseEvent, int paramInt) {
        this.mouseEvent = paramMouseEvent;
        setSource(paramMouseEvent.getSource());
        setType(paramInt);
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
