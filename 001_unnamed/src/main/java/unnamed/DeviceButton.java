package unnamed;

public final class DeviceButton extends DeviceButtonWidget {
  private static final long serialVersionUID = -566715946379040182L;

  @Override
  public final int getKind() {
    return 7;
  }

  @Override
  public final void loadIcons() {
    // Both states use the same font and color, and only the icon differs. The popup menu is
    // installed on every call.
    if (active) {
      icon = UiResources2.loadIcon("/cres/wicon_scene.png");
      setFont(UiResources2.getFont("default-widget-button"));
      setForeground(Colors.WHITE);
    } else {
      icon = UiResources2.loadIcon("/res/wicon_device_on.png");
      setFont(UiResources2.getFont("default-widget-button"));
      setForeground(Colors.WHITE);
    }
    installPopupMenu();
  }
}
