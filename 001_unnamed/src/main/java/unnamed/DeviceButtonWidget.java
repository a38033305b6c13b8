/*
 * Draggable button for a device or scene node. loadIcons picks the icon from the palette state: an
 * active palette item gets the relay icon, otherwise a scene node gets the scene icon and anything
 * else the device-on icon. Both paths then attach the delete popup menu. updateIcon copies the
 * node label into the button text and picks an icon only for I/O nodes.
 */
package unnamed;

/**
 * Widget button for a device or scene node.
 */
public class DeviceButtonWidget extends DragWidget {

	private static final long serialVersionUID = 3779654600379107092L;


	public DeviceButtonWidget() {
		super();
	}


	public DeviceButtonWidget(boolean installed) {
		super(installed);
	}


	@Override
	public int getKind() {
		// Reports the relay kind for every instance, whether its node is a scene or a device.
		return Node.TYPE_RELAY;
	}

	@Override
	public void loadIcons() {
		if (active) {
			this.icon =  UiResources.loadIcon("/cres/wicon_relay.png");
			this.setFont(UiResources.getFont("default-widget-button"));
			this.setForeground(Colors.WHITE);
		} else {
			String type = "";
			// A null node or nodeType leaves type empty, so the device-on icon is used.
			if (node!=null && node.nodeType!=null && node.nodeType.equals("scene"))
				type = "scene";

			if (type.equals("scene")) {
				this.icon =  UiResources.loadIcon("/res/wicon_scene.png");
			} else {
				this.icon =  UiResources.loadIcon("/res/wicon_device_on.png");
			}

			this.setFont(UiResources.getFont("default-widget-button"));
			this.setForeground(Colors.WHITE);
		}

		// installPopupMenu checks menuInstalled, so calling loadIcons again does not add a second
		// menu.
		this.installPopupMenu();
	}

	@Override
	public void updateIcon() {
		if (node!=null) {
			this.setText(node.label);
			if (node.type == Node.TYPE_IO) {
				String on;
				// An onIcon value that is not recognized falls through to the io-off icon, while a
				// missing property gives the green icon.
				if ((on = (String) node.properties.get("onIcon"))!=null) {
					if (on.equals("garage-green"))
						this.icon = UiResources.loadIcon("/res/wicon_iogarage_green.png");
					else if (on.equals("garage-red"))
						this.icon = UiResources.loadIcon("/res/wicon_iogarage_red.png");
					else if (on.equals("red"))
						this.icon = UiResources.loadIcon("/res/wicon_io_red.png");
					else if (on.equals("yellow"))
						this.icon = UiResources.loadIcon("/res/wicon_io_yellow.png");
					else if (on.equals("green"))
						this.icon = UiResources.loadIcon("/res/wicon_io_green.png");
					else
						this.icon = UiResources.loadIcon("/res/wicon_io_off.png");
				} else {
					this.icon = UiResources.loadIcon("/res/wicon_io_green.png");
				}
			}
		}
	}
}
