/*
 * Thermostat widget button that shows its node's label with a thermostat icon and, when
 * showTemperature is true, a small temperature label. The TemperatureLabel is never added as a
 * child component: loadIcons creates and sizes it, updateIcon sets its text, and paintComponent
 * paints it by hand into the button's own graphics. updateIcon dereferences the label, so
 * loadIcons must run first.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public final class ThermostatButton extends BaseWidget {
    private static final long serialVersionUID = -5090097405532686833L;
    public boolean showTemperature;
    private TemperatureLabel thermoLabel;

    public ThermostatButton(int id, String styleName, Node node) {
        super(id, styleName, node);
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
        if ((this.showTemperature) && (this.thermoLabel != null)) {
            this.thermoLabel.setLocation(getWidth() - 45, 35);
            this.thermoLabel.setFont(UiResources.getFont("temperature-label-small"));
            // Moves the origin to the label's spot, 45 pixels in from the right edge and 35 down,
            // so the label paints at its own coordinates. Each change to the graphics is undone in
            // reverse order below, so later painting keeps the original origin and font.
            g.translate(this.thermoLabel.getX(), this.thermoLabel.getY());
            translateGraphics(g, 1);
            Font savedFont = g.getFont();
            g.setFont(this.thermoLabel.getFont());
            this.thermoLabel.paintComponent(g);
            g.setFont(savedFont);
            translateGraphics(g, -1);
            g.translate(-this.thermoLabel.getX(), -this.thermoLabel.getY());
        }
    }

    @Override
    public final void loadIcons() {
        this.onIcon = UiResources.loadIcon("/res/wicon_thermostat.png");
        this.offIcon = null;
        setFont(UiResources.getFont("default-widget-button"));
        setForeground(Colors.WHITE);
        this.thermoLabel = new TemperatureLabel("");
        this.thermoLabel.setFont(UiResources.getFont("temperature-label-small"));
        this.thermoLabel.setForeground(Colors.WHITE);
        this.thermoLabel.setBorder(BorderFactory.createEtchedBorder());
        // The label is never laid out, so this fixed 90 by 20 size is the area it paints into.
        this.thermoLabel.setSize(new Dimension(90, 20));
        this.showTemperature = true;
    }

    @Override
    public final void updateIcon() {
        String label = "";
        if (this.node != null) {
            label = this.node.label;
        }
        this.icon = this.onIcon;
        setText(label);
        // The node, when there is one, must be a ThermostatNode here; with none the label is blank.
        ThermostatNode thermostat = (ThermostatNode) this.node;
        // The temperature shown is half of the node's getValue result.
        String temperature = thermostat == null ? "" : ThermostatPanel.formatTemperature((thermostat.getValue()) / 2);

        this.thermoLabel.setText(temperature);
    }

    // Label whose painting is drawn by hand onto the widget's graphics.
    private final class TemperatureLabel extends JLabel {
        TemperatureLabel(String text) {
            super(text);
        }

        @Override
        public final void paintComponent(Graphics g) {
            super.paintComponent(g);
        }
    }
}
