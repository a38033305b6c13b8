package unnamed;

/**
 * Camera tile: the camera icon over the node's label. A tap opens the camera's control panel.
 */
public final class CameraWidget extends BaseWidget {

	private static final long serialVersionUID = 3127594120868377162L;

	public CameraWidget(final int id, final String styleName, final Node node) {
		super(id, styleName, node);
	}

	@Override
	public final void loadIcons() {
		this.onIcon = UiResources.loadIcon("/res/wicon_camera.png");
		this.offIcon = this.onIcon;
		this.setFont(UiResources.getFont("default-widget-button"));
		this.setForeground(Colors.WHITE);
	}

	/**
	 * A camera has no state: the icon is always the same.
	 */
	@Override
	public final void updateIcon() {
		String name = "";
		if (this.node != null) {
			name = this.node.label;
		}
		this.icon = this.onIcon;
		this.setText(name);
	}
}
