/*
 * Panel that, once fixedSize is set, reports that one size as its minimum, preferred and maximum
 * size, so layouts that respect these sizes give it exactly that size. With fixedSize null it
 * falls back to JPanel's own sizes. It always reports itself as non-opaque.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class SizedPanel extends JPanel {
    public Dimension fixedSize = null;

    @Override
    public final Dimension getMaximumSize() {
        Dimension size;
        if (this.fixedSize == null)
            size = super.getMaximumSize();
        else
            size = this.fixedSize;
        return size;
    }

    @Override
    public final Dimension getMinimumSize() {
        Dimension size;
        if (this.fixedSize == null)
            size = super.getMinimumSize();
        else
            size = this.fixedSize;
        return size;
    }

    @Override
    public final Dimension getPreferredSize() {
        Dimension size;
        if (this.fixedSize == null)
            size = super.getPreferredSize();
        else
            size = this.fixedSize;
        return size;
    }

    public final void setFixedSize(Dimension dimension) {
        // Stores a copy, so later changes to the caller's Dimension do not resize the panel; null
        // restores the default sizing.
        if (dimension != null)
            this.fixedSize = new Dimension(dimension.width, dimension.height);
        else
            this.fixedSize = null;
    }

    public final void clearComponents() {
        removeAll();
    }

    @Override
    public final boolean isOpaque() {
        return false;
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
    }
}
