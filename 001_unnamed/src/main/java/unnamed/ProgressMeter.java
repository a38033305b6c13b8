/*
 * Bar meter that shows where a value lies between a minimum and a maximum. Each setter stores or
 * clamps its number and recomputes fraction, which is all that paintComponent reads. No setter
 * repaints, so callers must repaint after a change. Orientation 1 fills left to right and prints a
 * percentage; any other orientation fills from the bottom up without text. Both bounds start at 0,
 * so setValue clamps every value to 0 until setMaxValue is called.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

public final class ProgressMeter extends JComponent {
    private static final long serialVersionUID = -5952279309919785739L;
    public static final Color TRACK_COLOR = new Color(119, 119, 119);
    public static final Color FILL_COLOR = Colors.YELLOW;
    public static final Color TEXT_COLOR = new Color(0, 0, 0);
    private int orientation = 1;
    private Color backgroundColor = TRACK_COLOR;
    private Color fillColor = FILL_COLOR;
    private Color textColor = TEXT_COLOR;
    public Font font = null;
    public boolean showText = true;
    private float minValue = 0.0F;
    private float maxValue = 0.0F;
    public float value = 0.0F;
    private float fraction = 0.0F;

    public ProgressMeter(int orientation) {
        this.orientation = orientation;
        this.font = UiResources.getFont("meter-text");
    }

    public final void adjustValue(int delta) {
        setValue(this.value + delta);
    }

    private void updateFraction() {
        // The last branch runs only when min < value < max, so range is positive there, and equal
        // bounds give 0 or 1 without a division. With min 0, max 200 and value 50, the fraction is
        // 0.25.
        if (this.value <= this.minValue) {
            this.fraction = 0.0F;
        } else if (this.value >= this.maxValue) {
            this.fraction = 1.0F;
        } else {
            float range = this.maxValue - this.minValue;

            this.fraction = ((this.value - this.minValue) / range);
        }
    }

    @Override
    public final void paintComponent(Graphics g) {
        if (this.orientation == 1) {
            g.setColor(this.backgroundColor);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setColor(this.fillColor);
            g.fillRect(0, 0, (int) (this.fraction * getWidth()), getHeight());
            if (this.showText) {
                g.setFont(this.font);
                String text = new StringBuilder()
                        .append((int) (this.fraction * 100.0F)).append("%").toString();

                int x = (getWidth() - g.getFontMetrics()
                        .stringWidth(text)) / 2;
                int lineHeight = (int) g
                        .getFontMetrics()
                        .getLineMetrics(text, g)
                        .getHeight();
                // Places the baseline a third of the line height below the middle: height 30 with
                // line height 15 gives y = 15 + 5 = 20.
                int y = getHeight() / 2 + lineHeight / 3;
                g.setColor(this.textColor);
                g.drawString(text, x, y);
            }
        } else {
            g.setColor(this.backgroundColor);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setColor(this.fillColor);
            int fillHeight = (int) (this.fraction * getHeight());

            // The fill is anchored at the bottom: height 100 at fraction 0.25 draws from y 75, 25
            // pixels tall.
            g.fillRect(0, getHeight() - fillHeight,
                    getWidth(), fillHeight);
        }
    }

    public final void setMinValue(float value) {
        this.minValue = value;
        updateFraction();
    }

    public final void setMaxValue(float max) {
        this.maxValue = max;
        updateFraction();
    }

    public final void setValue(float value) {
        if (value > this.maxValue)
            this.value = this.maxValue;
        else if (value < this.minValue)
            this.value = this.minValue;
        else
            this.value = value;
        updateFraction();
    }
}
