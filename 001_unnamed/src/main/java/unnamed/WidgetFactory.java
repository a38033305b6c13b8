/*
 * Maps a Node's numeric type to concrete folder and widget classes. It also hands out the
 * WidgetBuilder given to its constructor and creates grid and status panels.
 */
package unnamed;

import fenlavo.isydevice.widgets.IFolder;
import fenlavo.isydevice.widgets.IWidget;

/**
 * Default IWidget factory implementation.
 */
public final class WidgetFactory extends AbstractWidgetFactory {

  public WidgetBuilder builder = null;


  /**
   * Constructor.
   *
   * @param builder the widget builder.
   */
  public WidgetFactory(WidgetBuilder builder) {
    this.builder = builder;
  }

  @Override
  public final IFolder getFolderByName(String id) {
    // Each call builds a new panel from the id, with no lookup or cache.
    return new CardFolderPanel(id);
  }

  @Override
  public final IFolder createFolder(Node node) throws ConfigException {
    // For type 2, a node whose nodeType is "scene" gets control mode 101, and any other gets 100,
    // including a null nodeType.
    if (node.type == 2) {
      if (node.nodeType != null && node.nodeType.equals("scene")) {
        return new ControlWidgetPanel(node, 101);
      } else {
        return new ControlWidgetPanel(node, 100);
      }
    } else if (node.type == 1) {
      // Type 1 gets mode 102 only for "scene" or "group". Any other nodeType, including null,
      // falls through to the exception below.
      if (node.nodeType != null && node.nodeType.equals("scene")) {
        return new ControlWidgetPanel(node, 102);
      } else if (node.nodeType != null && node.nodeType.equals("group")) {
        return new ControlWidgetPanel(node, 102);
      }
    } else if (node.type == 3) {
      return new ControlWidgetPanel(node, 103);
    } else if (node.type == 10) {
      return new ControlWidgetPanel(node, 106);
    } else if (node.type == 9) {
      return new ControlWidgetPanel(node, 105);
    } else if (node.type == 8) {
      return new ControlWidgetPanel(node, 104);
    }

    // This is reached by type 1 nodes that are neither scene nor group, and by every type without
    // a branch above, such as 0, 4, 5 and 6.
    throw new ConfigException("This node " + node + " has not be assigned a WidgetControl");
  }

  @Override
  public final IWidget createWidget(Node node) throws ConfigException {
    // Types 0 and 5 share WidgetButton, and types 1 and 6 share IoWidget. An unlisted type returns
    // null instead of throwing, unlike createFolder.
    if (node.type == 0 || node.type == 5) {
      return new WidgetButton(2, node.uid(), node);
    } else if (node.type == 1) {
      return new IoWidget(3, node.uid(), node);
    } else if (node.type == 6) {
      return new IoWidget(3, node.uid(), node);
    } else if (node.type == 8) {
      return new SecurityWidgetButton(7, node.uid(), node);
    } else if (node.type == 2) {
      return new BarWidget(4, node.uid(), node);
    } else if (node.type == 9) {
      return new CameraWidget(9, node.uid(), node);
    } else if (node.type == 10) {
      return new UtilityMeterButton(5, node.uid(), node);
    } else if (node.type == 3) {
      return new ThermostatButton(8, node.uid(), node);
    } else if (node.type == 4) {
      return new CommandButton(6, node.uid(), node);
    } else {
      return null;
    }
  }

  @Override
  public final GridPanel createPanel(int page, int rows, int cols) {
    return new GridPanel(page, rows, cols);
  }

  @Override
  public final WidgetBuilder getWidgetBuilder() {
    return this.builder;
  }

  @Override
  public final IFolder getFolderAt(int mode) {
    return new StatusPanel("", mode);
  }
}
