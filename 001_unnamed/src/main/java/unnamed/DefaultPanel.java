package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The tool's panel: filled with the selected color, with an optional background painter on top and
 * an optional preferred size that layouts use instead of the computed one.
 */
public class DefaultPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public Dimension preferredSize = null;

	public BackgroundPainter backgroundPainter = null;

	public DefaultPanel() {
		setBackground(AppConstants.selectedColor);
	}

	/**
	 * Builds the panel's content; subclasses that have one call it from their constructor.
	 */
	public void initialize() {
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (this.backgroundPainter != null && this.backgroundPainter.opaque) {
			this.backgroundPainter.paint(this, g);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		return this.preferredSize != null ? this.preferredSize : super.getPreferredSize();
	}
}
