/*
 * Paints a container's background either with a solid fill color or from an image icon, depending
 * on whether an icon was supplied. With an image, the tiled flag chooses between repeating the
 * icon over the whole area and drawing a single copy, centered or pinned to the top-left. Both
 * constructors leave tiled set to true, so the single-copy path runs only after a caller clears
 * the public flag.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.ImageIcon;

public final class BackgroundPainter {
    private ImageIcon icon = null;
    public boolean tiled = false;
    public boolean opaque = true;
    public Color fillColor = null;

    public BackgroundPainter() {
        this.opaque = true;
        this.tiled = true;
        this.fillColor = Color.WHITE;
    }

    public BackgroundPainter(ImageIcon icon) {
        this();
        this.icon = icon;
    }

    public final void paint(Container c, Graphics g) {
        if (this.icon == null) {
            paintFill(c, g);
        } else {
            paintImage(c, g);
        }
    }

    private void paintFill(Container c, Graphics g) {
        g.setColor(this.fillColor);
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
    }

    private void paintImage(Container c, Graphics g) {
        if (!this.tiled) {
            c.toString();
            ImageIcon image = this.icon;
            // Center the image when it fits, otherwise draw it from the top-left corner
            if (image.getIconWidth() <= c.getWidth() && image.getIconHeight() <= c.getHeight()) {
                Dimension imageSize = new Dimension(image.getIconWidth(), image.getIconHeight());
                Dimension size = c.getSize();
                Point p = GeometryUtil.centerPoint(size, imageSize);
                image.paintIcon(c, g, p.x, p.y);
                return;
            }
            image.paintIcon(c, g, 0, 0);
            return;
        }
        ImageIcon image = this.icon;

        int iconWidth = image.getIconWidth();
        int iconHeight = image.getIconHeight();
        // The extra column and row cover the leftover strip. A 250-pixel width with a 100-pixel
        // icon gives 250/100+1 = 3 columns at x 0, 100 and 200, and the last one is clipped at the
        // edge. The icon width and height must be positive for these divisions.
        int columns = c.getWidth() / iconWidth + 1;
        int rows = c.getHeight() / iconHeight + 1;
        for (int column = 0; column < columns; column++) {
            int x = column * iconWidth;
            for (int row = 0; row < rows; row++) {
                image.paintIcon(c, g, x, row * iconHeight);
            }
        }
    }
}
