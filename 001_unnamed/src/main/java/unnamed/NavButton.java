/*
 * Navigation button whose two icons come from its style name. loadIcons maps each of five nav
 * styles to an active image and a ghost image. updateIcon shows the active image in white when the
 * button is enabled, and the ghost image in dark gray when it is not.
 */
package unnamed;

/**
 * navigation button: back, home, exit, previous page or next page
 */
public final class NavButton extends BaseWidget {

	private static final long serialVersionUID = 5969776068210010365L;

	public NavButton(int id, String name, Node widgetData) {
		super(id, name, widgetData);
	}

	@Override
	public final void loadIcons() {
		// styleName must not be null. A style that is not in this list leaves onIcon and offIcon
		// as they were, but the font and color below are still set.
		if (styleName.equals("nav-back")) {
			onIcon = UiResources.loadIcon("/res/nav_back_active.png");
			offIcon =UiResources.loadIcon("/res/nav_back_ghost.png");
		} else if (styleName.equals("nav-home")) {
			onIcon = UiResources.loadIcon("/res/nav_home_active.png");
			offIcon =UiResources.loadIcon("/res/nav_home_ghost.png");
		} else if (styleName.equals("nav-exit")) {
			onIcon = UiResources.loadIcon("/res/nav_exit_active.png");
			offIcon =UiResources.loadIcon("/res/nav_exit_ghost.png");
		} else if (styleName.equals("nav-prev")) {
			onIcon = UiResources.loadIcon("/res/nav_page_lf_active.png");
			offIcon =UiResources.loadIcon("/res/nav_page_lf_ghost.png");
		} else if (styleName.equals("nav-next")) {
			onIcon = UiResources.loadIcon("/res/nav_page_rt_active.png");
			offIcon =UiResources.loadIcon("/res/nav_page_rt_ghost.png");
		}

		this.setFont(UiResources.getFont("default-nav-button"));
		this.setForeground(Colors.WHITE);
	}

	@Override
	public final void updateIcon() {
		// Call after loadIcons, and again after each change to the enabled state, so the icon
		// matches that state.
		if (this.isEnabled()) {
			this.icon = onIcon;
			this.setForeground(Colors.WHITE);
		} else {
			this.icon = offIcon;
			this.setForeground(Colors.DARK_GRAY);
		}
	}

}
