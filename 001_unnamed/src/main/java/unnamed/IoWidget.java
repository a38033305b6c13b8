package unnamed;

/**
 * A widget whose on and off icons depend on the node type and, for I/O
 * nodes, on the node's "onIcon" property
 */
public final class IoWidget extends BaseWidget {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = -888118906129473082L;

	/**
	 * Creates a new IoWidget
	 * 
	 * @param id the position of the widget
	 * @param styleName the name of the style of the widget
	 * @param node the object containing the data represented by the widget
	 */
	public IoWidget(final int id, final String styleName, final Node node) {
		super(id, styleName, node);
	}

	/**
	 * Loads and sets the icons for this widget according to its node type
	 */
	@Override
	public final void loadIcons() {

		String iconColor;

		// For type 6 nodes without an "onIcon" property no icons are loaded, so getIconWidth
		// returns -1 and labels are not wrapped.
		if (this.node.type == Node.TYPE_IO) {

			// the 'onIcon' property selects the color of the on icon
			if ((iconColor = (String) this.node.properties
					.get("onIcon")) != null) {

				// Color names match ignoring case; an unrecognized name falls back to yellow.
				if (iconColor.equalsIgnoreCase("red")) {
					
					this.onIcon = UiResources
							.loadIcon("/res/wicon_io_red.png");
					this.offIcon = UiResources
							.loadIcon("/res/wicon_io_off.png");
					
				} else if (iconColor.equalsIgnoreCase("green")) {
				
					this.onIcon = UiResources
							.loadIcon("/res/wicon_io_green.png");
					this.offIcon = UiResources
							.loadIcon("/res/wicon_io_off.png");

				} else if (iconColor.equalsIgnoreCase("yellow")) {
				
					this.onIcon = UiResources
							.loadIcon("/res/wicon_io_yellow.png");
					this.offIcon = UiResources
							.loadIcon("/res/wicon_io_off.png");

				} else if (iconColor.equalsIgnoreCase("garage-green")) {
				
					// The garage variants have their own off icon.
					this.onIcon = UiResources
							.loadIcon("/res/wicon_iogarage_green.png");
					this.offIcon = UiResources
							.loadIcon("/res/wicon_iogarage_off.png");

				} else if (iconColor.equalsIgnoreCase("garage-red")) {
				
					this.onIcon = UiResources
							.loadIcon("/res/wicon_iogarage_red.png");
					this.offIcon = UiResources
							.loadIcon("/res/wicon_iogarage_off.png");

				} else {
				
					this.onIcon = UiResources
							.loadIcon("/res/wicon_io_yellow.png");
					this.offIcon = UiResources
							.loadIcon("/res/wicon_io_off.png");

				}
			}
		} else {

			
			final String nodeType = this.node.nodeType;
			
			// A node without a nodeType gets no icons.
			if (nodeType != null) {
				
				if (nodeType.equals("scene")) {
										
					this.onIcon = UiResources.loadIcon("/res/wicon_scene.png");
					this.offIcon = UiResources.loadIcon("/res/wicon_scene.png");
				
				} else {
					
					this.onIcon = UiResources.loadIcon("/res/wicon_device_on.png");
					this.offIcon = UiResources.loadIcon("/res/wicon_device_off.png");
				}
			}
		}

		this.setFont(UiResources
				.getFont("default-widget-button"));
		this.setForeground(Colors.WHITE);
	}

	/**
	 * Picks the icon from the node state and sets the label
	 * 
	 * @see unnamed.IoWidget#loadIcons()
	 */
	@Override
	public final void updateIcon() {

		String name = "";
		if (this.node != null) {
			name = this.node.label;
		}

		// The node must be a FolderItem; state 2 shows the off icon, any other state the on icon.
		final FolderItem fi = (FolderItem) this.node;
		if (fi.getState() == 2) {
			this.icon = this.offIcon;
		} else {
			this.icon = this.onIcon;
		}
		
		this.setText(name);
		
		if (this.isShowing()) {
			this.repaint();
		}
	}
}
