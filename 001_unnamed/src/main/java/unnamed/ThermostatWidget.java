/*
 * Drag widget for thermostat nodes: its text follows the node label, and its icon comes from an
 * active or inactive resource path, with the same font and white text either way.
 */
package unnamed;

/*
 * Widget for a thermostat node
 */
public final class ThermostatWidget extends DragWidget {

	private static final long serialVersionUID = 9078591387784897176L;

	// default
	public ThermostatWidget() {
        super();
    }

    public ThermostatWidget(final boolean active) {
        super(active);
    }

    // -- init methods --

    @Override
    public final void updateIcon() {
        // Without a node the existing text is kept.
        if (node != null) {
            setText(node.label);
        }
    }

    @Override
    public final void loadIcons() {
        if (active) {
            icon = UiResources.loadIcon("/cres/wicon_thermostat.png");
            setFont(UiResources.getFont("default-widget-button"));
            this.setForeground(Colors.WHITE);
        } else {
            icon = UiResources.loadIcon("/res/wicon_thermostat.png");
            setFont(UiResources.getFont("default-widget-button"));
            this.setForeground(Colors.WHITE);
        }
        // The popup menu is installed after the icon and font are set, in both branches.
        installPopupMenu();
    }

    @Override
    public final int getKind() {
        return Node.TYPE_THERMOSTAT;
    }
}
