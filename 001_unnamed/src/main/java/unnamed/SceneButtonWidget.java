/*
 * Device button for scene nodes; getKind reports the scene type.
 */
package unnamed;

public final class SceneButtonWidget extends DeviceButtonWidget {
  private static final long serialVersionUID = -566715946379040182L;

  @Override
  public final int getKind() {
    return Node.TYPE_SCENE;
  }

  @Override
  public final void loadIcons() {
    // Active scenes get the scene icon and inactive ones the device-on icon, with the same font
    // and color. The popup menu is installed after the icon is chosen.
    if (active) {
      icon = UiResources.loadIcon("/cres/wicon_scene.png");
      setFont(UiResources.getFont("default-widget-button"));
      setForeground(Colors.WHITE);
    } else {
      icon = UiResources.loadIcon("/res/wicon_device_on.png");
      setFont(UiResources.getFont("default-widget-button"));
      setForeground(Colors.WHITE);
    }
    installPopupMenu();
  }
}
