package unnamed;

/**
 * Panel painted by a background painter filled with the palette's selected color.
 */
public class ButtonPanel extends PainterPanel {
	
	private static final long serialVersionUID = -1824488211831690804L;
	
	public ButtonPanel() {
		initialize();
	}
	/**
	 * The color is read once here; a later reassignment of Palette.selectedColor does not reach
	 * this panel.
	 */
	public void initialize() {	
		BackgroundPainter painter = new BackgroundPainter();
		painter.fillColor = AppConstants.selectedColor;
		this.painter = painter;
	}
}
