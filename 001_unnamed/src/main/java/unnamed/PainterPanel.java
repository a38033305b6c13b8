package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * <p>
 * This is a panel that support a background painter used to paint
 * decorative items.
 * </p>
 * 
 */
public class PainterPanel extends JPanel {

	private static final long serialVersionUID = 6618836206990151136L;

	public BackgroundPainter painter;

	public Dimension fixedSize;
	
	public PainterPanel() {

		super();
		// The panel is non-opaque so that areas the painter leaves alone show the parent's
		// background.
		this.setOpaque(false);

	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);

		// The painter runs after super.paintComponent, so decorations sit above the cleared
		// background. A painter whose opaque flag is false is skipped.
		if (this.painter != null && painter.opaque)
		{
			painter.paint(this, g);
		}
	}

	/**
	 * Returns the preferred size of this Panel.
	 */
	@Override
	public final Dimension getPreferredSize() {

		if (fixedSize == null)
			return super.getPreferredSize();

		// The same Dimension is returned for preferred, minimum and maximum size, which pins the
		// panel in layouts that honour them. Changing that Dimension changes all three.
		return fixedSize;
	}

	
	/**
	 * Returns the minimum size of this Panel.
	 */
	@Override
	public final Dimension getMinimumSize() {

		if (fixedSize == null)
			return super.getMinimumSize();

		return fixedSize;
	}
	
	/**
	 * Returns the maximum size of this Panel.
	 */
	@Override
	public final Dimension getMaximumSize() {

		if (fixedSize == null)
			return super.getMaximumSize();

		return fixedSize;
	}

}
