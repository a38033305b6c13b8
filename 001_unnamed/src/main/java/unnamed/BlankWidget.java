/*
 * Placeholder widget for the blank node kind: it shows only the node's label inside a gray
 * outline, has a one-pixel empty border and starts no drag.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;

public final class BlankWidget extends DragWidget {
    private static final long serialVersionUID = -8707433305833552005L;

    @Override
    public final int getKind() {
        return Node.TYPE_BLANK;
    }

    @Override
    public final void startDragSource() {
    }

    @Override
    public final void updateBorder() {
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.GRAY);
        // The outline sits 2 pixels in from each edge, so on a component 100 pixels wide it spans
        // x 2 to 98.
        g.drawRect(2, 2, getWidth() - 4, getHeight() - 4);
    }

    @Override
    public final Dimension getMinimumSize() {
        // Returns the size measured in loadIcons, so that method must run before layout asks for
        // this size.
        return this.widgetSize;
    }

    @Override
    public final void loadIcons() {
        // The icon is set only to measure the minimum size, then removed
        this.icon = UiResources.loadIcon("/res/wicon_command.png");
        this.widgetSize = super.getMinimumSize();

        this.icon = null;
        setFont(UiResources.getFont("default-widget-button"));
        setForeground(Colors.WHITE);
    }

    @Override
    public final void updateIcon() {
        if (this.node != null)
            setText(this.node.label);

    }
}
