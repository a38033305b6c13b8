package unnamed;

/**
 * The meter tile (kind 10).
 */
public final class EnergyWidget extends DragWidget {

	private static final long serialVersionUID = 1L;

	public EnergyWidget() {
	}

	public EnergyWidget(boolean active) {
		super(active);
	}

	public final int getKind() {
		return Node.TYPE_ENERGY;
	}

	/**
	 * Palette tiles use the /cres icon, placed ones the electricity icon.
	 */
	public final void loadIcons() {
		if (active) {
			this.icon = UiResources.loadIcon("/cres/wicon_energy.png");
		} else {
			this.icon = UiResources.loadIcon("/res/wicon_electricity.png");
		}
		setFont(UiResources.getFont("default-widget-button"));
		setForeground(Colors.WHITE);
		installPopupMenu();
	}

	public final void updateIcon() {
		if (node != null) {
			setText(node.label);
		}
	}
}
