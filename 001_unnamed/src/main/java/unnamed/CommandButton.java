/*
 * Button widget that always shows the command icon with its node's label in white, or an empty
 * label when it has no node.
 */
package unnamed;

public final class CommandButton extends BaseWidget {
  private static final long serialVersionUID = -1680806308602111476L;

  public CommandButton(int id, String styleName, Node node) {
    super(id, styleName, node);
  }

  @Override
  public final void loadIcons() {
    onIcon = UiResources.loadIcon("/res/wicon_command.png");
    // There is no off icon; updateIcon only uses onIcon.
    offIcon = null;
    setFont(UiResources.getFont("default-widget-button"));
    setForeground(Colors.WHITE);
  }

  @Override
  public final void updateIcon() {
    String label = "";
    if (node != null) {
      label = node.label;
    }
    icon = onIcon;
    setText(label);
  }
}
