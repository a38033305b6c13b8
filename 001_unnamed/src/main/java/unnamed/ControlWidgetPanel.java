/*
 * Hosts one control widget, chosen by the numeric control type given to the constructor and placed
 * in the center of a BorderLayout. The constructor builds the widget before calling
 * refreshContent, which dereferences it, and an unknown type makes construction throw. Later calls
 * forward to that widget: refreshContent refreshes its state, deactivate stops its value changing,
 * and updateValue starts a camera widget's stream.
 */
package unnamed;

import java.awt.BorderLayout;

public final class ControlWidgetPanel extends BaseControl {
    private static final long serialVersionUID = 8528529451445590119L;
    public ChangerWidget widget = null;
    private int controlType;

    public ControlWidgetPanel(Node node, int controlType) {
        super(node);
        this.controlType = controlType;
        this.styleName = "ctrl-dimmer";
        createWidget();
        refreshContent();
    }

    @Override
    public final void refresh() {
        if (isShowing()) {
            // Repaints only while the panel is showing. A positive Settings.repaintDelay is passed
            // as the maximum number of milliseconds before the repaint; zero or less repaints at
            // the earliest chance.
            if (Settings.repaintDelay > 0L)
                repaint(Settings.repaintDelay);
            else
                repaint();
        }
    }

    @Override
    public final int getPosition() {
        return this.controlType;
    }

    public final void applyMeterStyle() {
        fireEvent(this, 2, "property-meter-value");
    }

    public final void updateValue() {
        // Type 105 is always given a CameraBox in createWidget, so this cast holds.
        if (this.controlType == 105) {
            CameraBox camera = (CameraBox) this.widget;
            camera.startStream();
        }
    }

    /**
     * Leaving the panel stops its value changer, or the camera's stream.
     */
    @Override
    public final void deactivate() {
        refreshWidgetState();
    }

    public final void refreshWidgetState() {
        // widget is declared as a ChangerWidget, so this instanceof test only screens out a null
        // widget.
        if ((this.widget instanceof ChangerWidget)) {
            ChangerWidget changer = this.widget;
            if (changer != null) {
                changer.stopChanging();
            }
        }
    }

    @Override
    public final void refreshContent() {
        this.widget.refreshState();
    }

    private void createWidget() {
        if (this.controlType == 103) {
            this.widget = new ThermostatPanel(this.node, this);
            setLayout(new BorderLayout());
            add(this.widget, "Center");
        } else if (this.controlType == 106) {
            this.widget = new UtilityCostPanel(this.node, this);
            setLayout(new BorderLayout());
            add(this.widget, "Center");
        } else if (this.controlType == 105) {
            this.widget = new CameraBox(this.node, this);
            setLayout(new BorderLayout());
            add(this.widget, "Center");
        } else if (this.controlType == 104) {
            this.widget = new PinEntryPanel(this.node, this);
            setLayout(new BorderLayout());
            add(this.widget, "Center");
        } else if ((this.controlType == 100) || (this.controlType == 101)) {
            // Types 100 and 101 get the same widget; "scene" nodes get false as the first flag.
            // node.nodeType must not be null.
            boolean device = true;
            String nodeType = this.node.nodeType;

            if (nodeType.equals("scene")) {
                device = false;
            }
            this.widget = new DimmerWidget(this.node, this, device, true);
            setLayout(new BorderLayout());
            add(this.widget, "Center");
        } else if (this.controlType == 102) {
            // Type 102 passes false for both flags, whereas types 100 and 101 always pass true as
            // the second flag.
            this.widget = new DimmerWidget(this.node, this, false, false);
            setLayout(new BorderLayout());
            add(this.widget, "Center");
        } else {
            // Thrown from the constructor, so no panel is built for any type outside 100 to 106.
            throw new RuntimeException("No Control Widget Defined yet for this type " + this.controlType);
        }
    }
}
