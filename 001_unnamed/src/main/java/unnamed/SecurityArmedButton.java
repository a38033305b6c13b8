/*
 * Security widget: when active it shows the alarm icon and otherwise the armed icon, with the same
 * white default-button font in both states, and loadIcons installs the popup menu in both cases.
 * updateIcon shows the node's label as text and does nothing without a node.
 */
package unnamed;

public final class SecurityArmedButton extends DragWidget {
	
	private static final long serialVersionUID = 9078591387784897176L;
	
	public SecurityArmedButton() {
	}
	
	public SecurityArmedButton(boolean active) {
		super(active);
	}
	
	public final void updateIcon() {
		if (node != null) {
			setText(this.node.label);
		}
	}
	
	public final void loadIcons() {
		if (this.active) {
			this.icon = UiResources.loadIcon("/cres/wicon_alarm.png");
			this.setFont(UiResources.getFont("default-widget-button"));
			this.setForeground(Colors.WHITE);
		} else {
			this.icon = UiResources.loadIcon("/res/wicon_security_armed.png");
			this.setFont(UiResources.getFont("default-widget-button"));		
			this.setForeground(Colors.WHITE);			
		}

		installPopupMenu();
	}
	
	public final int getKind() {
		return Node.TYPE_SECURITY;
	}

}
