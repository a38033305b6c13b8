package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * A multi-line label that shows an icon above its text, gap pixels apart. The vertical alignment
 * places icon and text together; the icon is centred across the width.
 */
public class IconLabel extends MultiLineLabel {

	private static final long serialVersionUID = 1L;

	public Icon icon = null;

	public int gap = 0;

	/**
	 * When false, BaseWidget.setText no longer wraps the text to the icon width.
	 */
	public boolean wrapEnabled = true;

	public IconLabel(String text) {
		super(text);
	}

	/**
	 * Height the icon takes above the text, the gap included when there is text.
	 */
	private int iconSpace() {
		return this.icon == null ? 0 : this.icon.getIconHeight() + (this.lineCount > 0 ? this.gap : 0);
	}

	@Override
	public Dimension getMinimumSize() {
		Dimension d = super.getMinimumSize();
		if (this.icon != null) {
			d.width = Math.max(d.width, this.icon.getIconWidth());
			d.height += iconSpace();
		}
		return d;
	}

	@Override
	public void paintComponent(Graphics g) {
		int space = iconSpace();
		// The text is moved down from where MultiLineLabel puts it by the part of the icon space
		// that its alignment leaves above it: all of it at the top, half when centred.
		int shift = this.verticalAlignment == TOP ? space : this.verticalAlignment == CENTER ? space / 2 : 0;
		if (this.icon != null) {
			Insets i = getInsets();
			int h = getHeight() - i.top - i.bottom - this.totalHeight - space;
			int top = i.top + (this.verticalAlignment == TOP ? 0 : this.verticalAlignment == CENTER ? h / 2 : h);
			this.icon.paintIcon(this, g, (getWidth() - this.icon.getIconWidth()) / 2, top);
		}
		g.translate(0, shift);
		super.paintComponent(g);
		g.translate(0, -shift);
	}
}
