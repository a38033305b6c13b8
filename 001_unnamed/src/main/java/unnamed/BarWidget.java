package unnamed;

import java.awt.Graphics;

import javax.swing.BorderFactory;

/**
 * A widget showing a device icon with a level bar below it; the bar is not
 * shown for scenes
 */
public final class BarWidget extends BaseWidget {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 4017158605316509101L;

	/**
	 * The level bar displayed below the icon
	 */
	public ProgressMeter levelBar = new ProgressMeter(1);

	/**
	 * Whether the level bar is painted
	 */
	public boolean barVisible = true;

	/**
	 * Constructs a {@link BarWidget}
	 * 
	 * @param id
	 *            the position of the widget
	 * @param styleName
	 *            the name of the style of the widget
	 * @param node
	 *            the object containing the data represented by the widget
	 */
	public BarWidget(final int id, final String styleName, final Node node) {
		super(id, styleName, node);
		// levelBar is initialized only after the super constructor returns, so loadIcons must not
		// use it.
		this.levelBar.setSize(120, 10);
		this.levelBar.setMinValue(0.0F);
		// The bar spans 0 to 255; a node value of 128 fills it about halfway.
		this.levelBar.setMaxValue(255.0F);
		this.levelBar.setValue(0.0F);
		this.levelBar.font = UiResources
				.getFont("small-widget-font");
		// room for the bar below the label
		this.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
		// node must be non-null. Scenes have no level, so their bar is hidden.
		if (node.nodeType != null && node.nodeType.equals("scene")) {	
			this.barVisible = false;
		}
	}

	@Override
	public final void paintComponent(final Graphics g) {
		super.paintComponent(g);
		if (this.barVisible) {
			// The bar moves with the press offset like the icon; both translations are undone in
			// reverse order.
			g.translate(this.levelBar.getX(), this.levelBar.getY());
			this.translateGraphics(g, 1);
			this.levelBar.paintComponent(g);
			this.translateGraphics(g, -1);
			g.translate(-this.levelBar.getX(), -this.levelBar.getY());
		}
	}

	/**
	 * Loads and sets the icons for this widget
	 * 
	 * @see unnamed.BarWidget#updateIcon()
	 */
	@Override
	public final void loadIcons() {

		final String type = this.node.nodeType;
		if (type != null) {
			
			if (type.equals("scene")) {
				this.onIcon = UiResources.loadIcon("/res/wicon_scene.png");
				this.offIcon = UiResources.loadIcon("/res/wicon_scene.png");

			} else {
			
				this.onIcon = UiResources.loadIcon("/res/wicon_device_on.png");
				this.offIcon = UiResources.loadIcon("/res/wicon_device_off.png");
			}
		}

		this.setFont( UiResources
				.getFont("default-widget-button"));
		this.setForeground(Colors.WHITE);
	}

	/**
	 * Picks the icon from the node state, places and updates the level bar and
	 * sets the label
	 * 
	 * @see unnamed.BarWidget#loadIcons()
	 */
	@Override
	public final void updateIcon() {

		String name = "";
		if (this.node != null) {
			name = this.node.label;
		}

		// The node must be both a FolderItem and a NumericField, or these casts throw
		// ClassCastException.
		final FolderItem fi = (FolderItem) this.node;
		// State 2 shows the off icon; any other state shows the on icon.
		if (fi.getState() == 2) {
			this.icon = this.offIcon;
		} else {
			this.icon = this.onIcon;
		}

		// Centers the bar 20 px above the bottom: a 164 px wide widget and a 120 px bar give x =
		// 22.
		final int x = (this.getWidth() - this.levelBar.getWidth()) / 2;
		this.levelBar.setLocation(x, this.getHeight()
				- 20);
		final int value = ((NumericField) this.node).getValue();
		this.levelBar.setValue(value);

		this.setText(name);
		if (this.isShowing()) {
			this.repaint();
		}
	}
}
