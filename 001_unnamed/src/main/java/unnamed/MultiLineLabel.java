package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A component that displays multi-line labels, similar to JLabel, but allowing
 * newline characters in the text. You can set horizontal alignment for lines
 * relative to the component, and line alignment for lines relative to each
 * other.
 */

public class MultiLineLabel extends JComponent implements SwingConstants {
    private static final long serialVersionUID = -2897239353109895478L;
    /**
     * Defaults are LEADING (10) for component and line alignment, and CENTER (0) vertically.
     */
    public int horizontalAlignment = LEADING;
    private int lineAlignment = LEADING;
    public int verticalAlignment = CENTER;

    public int padding = 1;
    public int lineCount;
    public int lineHeight;
    public int ascent;
    /**
     * -1 marks metrics that have not been computed yet.
     */
    public int maxWidth = -1;
    public int totalHeight = -1;
    public int[] lineWidths;
    private String[] lines = null;
    /**
     * extraHeight is added to the minimum height and to every baseline; xOffset shifts every line
     * sideways.
     */
    public int extraHeight;
    public int xOffset;

    /**
     * Constructs a multi-line label with default alignment.
     * 
     * @param str
     *            the text of the label.
     */
    public MultiLineLabel(String str) {
        this(str, LEADING, LEADING, CENTER);
    }

    /**
     * Constructs a multi-line label with specified alignment.
     * 
     * @param str
     *            the text of the label.
     * @param horz
     *            horizontal alignment of this component. One of
     *            SwingConstants.LEFT, SwingConstants.RIGHT,
     *            SwingConstants.CENTER, SwingConstants.LEADING, or
     *            SwingConstants.TRAILING.
     * @param lineAlign
     *            alignment of the lines relative to each other. One of
     *            SwingConstants.LEFT, SwingConstants.RIGHT,
     *            SwingConstants.CENTER, SwingConstants.LEADING, or
     *            SwingConstants.TRAILING.
     * @param vert
     *            vertical alignment of this component. One of
     *            SwingConstants.TOP, SwingConstants.BOTTOM, and
     *            SwingConstants.CENTER.
     */
    public MultiLineLabel(String str, int horz, int lineAlign, int vert) {
        setForeground(UIManager.getColor("Label.foreground"));
        setBackground(UIManager.getColor("Label.background"));
        setFont(UIManager.getFont("Label.font"));
        // setFont runs first, so the first metrics use the label font.
        setText(str);
        horizontalAlignment = horz;
        this.lineAlignment = lineAlign;
        verticalAlignment = vert;
    }

    /**
     * Sets the text of this label.
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        // StringTokenizer skips empty tokens, so blank lines vanish, and "" or "\n" gives zero
        // lines.
        StringTokenizer tok = new StringTokenizer(text, "\n");
        lineCount = tok.countTokens();
        lines = new String[lineCount];
        lineWidths = new int[lineCount];
        for (int i = 0; i < lineCount; i++)
            lines[i] = tok.nextToken();
        computeMetrics();
        revalidate();
        repaint();
    }

    private void computeMetrics() {
        FontMetrics metrics = getFontMetrics(getFont());
        lineHeight = metrics.getHeight();
        ascent = metrics.getAscent();
        maxWidth = 0;
        for (int i = 0; i < lineCount; i++) {
            lineWidths[i] = metrics.stringWidth(lines[i]);
            maxWidth = Math.max(maxWidth, lineWidths[i]);
        }
        // Padding is counted on both sides; for example, a longest line of 80 with padding 1 gives
        // 82.
        maxWidth += 2 * padding;
        // Insets are not included; for example, 3 lines of height 15 give 45.
        totalHeight = lineCount * lineHeight;
    }

    @Override
    public Dimension getMinimumSize() {
        // Cached values are used, so a font change is not seen here until something recomputes
        // them.
        if (maxWidth == -1 || totalHeight == -1) {
            computeMetrics();
        }
        Insets i = getInsets();
        return new Dimension(maxWidth + i.left + i.right, totalHeight + i.top + i.bottom + extraHeight);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Dimension d = getSize();
        // The component size seldom equals the text block, so metrics are usually recomputed on
        // each paint, which picks up font changes.
        if (d.width != maxWidth || d.height != totalHeight) {
            computeMetrics();
        }
        Insets i = getInsets();
        int y = 0;
        // y is the first baseline. 1 is TOP, 0 is CENTER, 3 is BOTTOM; any other value leaves y at
        // 0.
        if (verticalAlignment == TOP) {
            y = i.top + ascent;
        } else if (verticalAlignment == CENTER) {
            // For example, height 60, no insets, totalHeight 45 and ascent 12 give y = 12 + 7 =
            // 19.
            y = i.top + ascent + (d.height - i.top - i.bottom - totalHeight) / 2;
        } else if (verticalAlignment == BOTTOM) {
            y = d.height - i.bottom - totalHeight + ascent;
        }
        for (int line = 0; line < lineCount; line++) {
            // After resolving, 2 is LEFT, 4 is RIGHT and 0 is CENTER; any other value leaves x at
            // 0 apart from padding.
            int align = resolveAlignment(horizontalAlignment);
            int x = 0;
            if (align == LEFT) {
                int lineAlign = resolveAlignment(lineAlignment);
                if (lineAlign == LEFT) {
                    x = i.left;
                } else if (lineAlign == RIGHT) {
                    x = maxWidth - lineWidths[line] + i.left;
                } else if (lineAlign == CENTER) {
                    x = i.left + (maxWidth - lineWidths[line]) / 2;
                }
            } else if (align == RIGHT) {
                int lineAlign = resolveAlignment(lineAlignment);
                if (lineAlign == LEFT) {
                    x = d.width - maxWidth - i.right;
                } else if (lineAlign == RIGHT) {
                    x = d.width - lineWidths[line] - i.right;
                } else if (lineAlign == CENTER) {
                    // For example, width 200, maxWidth 82, a 40 px line and no insets give 118 +
                    // 21 = 139.
                    x = d.width - maxWidth - i.right + (maxWidth - lineWidths[line]) / 2;
                }
            } else if (align == CENTER) {
                int lineAlign = resolveAlignment(lineAlignment);
                int w = d.width - i.left - i.right;
                if (lineAlign == LEFT) {
                    x = i.left + (w - maxWidth) / 2;
                } else if (lineAlign == RIGHT) {
                    x = i.left + (w - maxWidth) / 2 + (maxWidth - lineWidths[line]);
                } else if (lineAlign == CENTER) {
                    // Each line is centred on its own within the inner width.
                    x = i.left + (w - lineWidths[line]) / 2;
                }
            }
            x += padding;
            g.drawString(lines[line], x + xOffset, y + extraHeight);
            y += lineHeight;
        }
    }

    /**
     * Maps LEADING (10) and TRAILING (11) to LEFT (2) or RIGHT (4) by component orientation; other
     * values pass through.
     */
    private int resolveAlignment(int align) {
        int rValue = align;
        if (align == LEADING) {
            if (getComponentOrientation().isLeftToRight()) {
                rValue = LEFT;
            } else {
                rValue = RIGHT;
            }
        } else if (align == TRAILING) {
            if (getComponentOrientation().isLeftToRight()) {
                rValue = RIGHT;
            } else {
                rValue = LEFT;
            }
        }
        return rValue;
    }

    /**
     * Sets the vertical alignment of the text relative to the component bounds.
     * 
     * @param alignment
     *            one of SwingConstants.TOP, CENTER, or BOTTOM.
     */
    public final void setVerticalAlignment(int alignment) {
        // Only repaints, since alignment does not change the computed metrics.
        verticalAlignment = alignment;
        repaint();
    }

    /**
     * Sets the horizontal alignment of the text relative to the component
     * bounds.
     * 
     * @param alignment
     *            one of SwingConstants.LEFT, CENTER, RIGHT, LEADING, TRAILING.
     */
    public final void setHorizontalAlignment(int alignment) {
        horizontalAlignment = alignment;
        repaint();
    }

    /**
     * Sets the alignment of the lines relative to each other.
     * 
     * @param lineAlignment
     *            one of SwingConstants.LEFT, CENTER, RIGHT, LEADING, TRAILING.
     */
    public final void setLineAlignment(int lineAlignment) {
        this.lineAlignment = lineAlignment;
        repaint();
    }
}
