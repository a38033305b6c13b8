package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Icon button that draws a temperature label straight onto its own graphics; the label is never
 * added as a child component.
 */
public final class ThermostatButton extends BaseWidget {
    private static final long serialVersionUID = -5090097405532686833L;
    public boolean showTemperature;
    private TemperatureLabel thermoLabel;

    public ThermostatButton(int paramInt, String paramString, Node paramNode) {
        super(paramInt, paramString, paramNode);
    }

    @Override
    public final void paintComponent(Graphics paramGraphics) {
        super.paintComponent(paramGraphics);
        if ((this.showTemperature) && (this.thermoLabel != null)) {
            // The label is moved to 45 px left of the right edge and 35 px down on every paint, so
            // a widget resize keeps it in place.
            this.thermoLabel.setLocation(getWidth() - 45, 35);
            this.thermoLabel.setFont(UiResources.getFont("temperature-label-small"));
            // The offsets and font are undone in reverse order, so anything painted after this
            // uses the button's own origin and font.
            paramGraphics.translate(this.thermoLabel.getX(), this.thermoLabel.getY());
            translateGraphics(paramGraphics, 1);
            Font localFont = paramGraphics.getFont();
            paramGraphics.setFont(this.thermoLabel.getFont());
            this.thermoLabel.paintComponent(paramGraphics);
            paramGraphics.setFont(localFont);
            translateGraphics(paramGraphics, -1);
            paramGraphics.translate(-this.thermoLabel.getX(), -this.thermoLabel.getY());
        }
    }

    @Override
    public final void loadIcons() {
        this.onIcon = UiResources.loadIcon("/res/wicon_thermostat.png");
        this.offIcon = null;
        setFont(UiResources.getFont("default-widget-button"));
        setForeground(Colors.WHITE);
        // paintComponent skips the label until this creates it.
        this.thermoLabel = new TemperatureLabel("");
        this.thermoLabel.setFont(UiResources.getFont("temperature-label-small"));
        this.thermoLabel.setForeground(Colors.WHITE);
        this.thermoLabel.setBorder(BorderFactory.createEtchedBorder());
        this.thermoLabel.setSize(new Dimension(90, 20));
        this.showTemperature = true;
    }

    @Override
    public final void updateIcon() {
        String str = "";
        if (this.node != null) {
            str = this.node.label;
        }
        this.icon = this.onIcon;
        setText(str);
        // The node, when there is one, must be a ThermostatNode here; with none the label is blank.
        ThermostatNode localThermostatNode = (ThermostatNode) this.node;
        // The node value is halved before formatting; for example, 144 is shown as 72.
        String str2 = localThermostatNode == null ? "" : ThermostatPanel.formatTemperature((localThermostatNode.getValue()) / 2);

        this.thermoLabel.setText(str2);
    }

    // Label whose painting is drawn by hand onto the widget's graphics.
    private final class TemperatureLabel extends JLabel {
        TemperatureLabel(String text) {
            super(text);
        }

        @Override
        public final void paintComponent(Graphics paramAnonymousGraphics) {
            super.paintComponent(paramAnonymousGraphics);
        }
    }
}
