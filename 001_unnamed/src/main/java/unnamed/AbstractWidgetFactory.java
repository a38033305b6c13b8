/*
 * Abstract hooks for looking up folders by name or mode and for building grid panels, widgets and
 * folders from Node models; creating a widget or folder may throw ConfigException.
 */
package unnamed;

import fenlavo.isydevice.widgets.IFolder;
import fenlavo.isydevice.widgets.IWidget;

public abstract class AbstractWidgetFactory {
  
  public abstract WidgetBuilder getWidgetBuilder();

  public abstract IFolder getFolderByName(String name);

  public abstract GridPanel createPanel(int page, int rows, int cols);

  public abstract IWidget createWidget(Node node) throws ConfigException;

  public abstract IFolder createFolder(Node node) throws ConfigException;

  public abstract IFolder getFolderAt(int mode);

}
