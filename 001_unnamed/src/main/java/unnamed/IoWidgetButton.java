/*
 * Implements a device button of kind TYPE_IO whose icon depends on active: active loads the IO
 * icon from /cres, inactive loads a green one from /res. Both branches set the same font and white
 * text, then install the popup menu.
 */
package unnamed;

/** Widget button showing the IO icon. */
public final class IoWidgetButton extends DeviceButtonWidget {

  private static final long serialVersionUID = 2902206695659513792L;

  public IoWidgetButton() {
    super();
  }

  public IoWidgetButton(boolean isActive) {
    super(isActive);
  }

  @Override
  public final int getKind() {
    return Node.TYPE_IO;
  }

  @Override
  public final void loadIcons() {
    if (active) {
      icon = UiResources.loadIcon("/cres/wicon_io.png");
      setFont(UiResources.getFont("default-widget-button"));
      setForeground(Colors.WHITE);
    } else {
      icon = UiResources.loadIcon("/res/wicon_io_green.png");
      setFont(UiResources.getFont("default-widget-button"));
      setForeground(Colors.WHITE);
    }
    installPopupMenu();
  }
}
