/*
 * Builds a folder's widget pages from a Node tree by delegating creation to the screen's model.
 * buildFolder looks the folder up by the node's label, fills pages of grid panels with one widget
 * per child node, and lays out every panel once all widgets are added. createWidget and
 * createFolder log failures and return null.
 */
package unnamed;

import fenlavo.isydevice.widgets.IDeviceScreen;
import fenlavo.isydevice.widgets.IFolder;
import fenlavo.isydevice.widgets.IWidget;

public final class WidgetBuilder {
  public IDeviceScreen screen = null; 

  public WidgetBuilder(IDeviceScreen screen) {
    this.screen = screen; 
  }
  
  private GridPanel createPanel(int page, int rows, int cols) {
    return screen.getScreenModel().createPanel(page, rows, cols);
  }

  private IWidget createWidget(Node node) {
    try {
      return screen.getScreenModel().createWidget(node);
    } catch (Exception e) {
      Log.log("Error creating widget. Exception=" + e.toString());
      e.printStackTrace();
      return null;
    }
  }

  public final IFolder folderAt(Object object, int mode) {
    return screen.getScreenModel().getFolderAt(mode);
  }

  public final IFolder createFolder(Node node) {
    try {
      return screen.getScreenModel().createFolder(node);
    } catch (Exception e) {
      Log.log("Error creating widget. Exception=" + e.toString());
      e.printStackTrace();
      return null;
    }
  }

  public final IFolder buildFolder(Node node) {
    IFolder folder = screen.getScreenModel().getFolderByName(node.label);
    folder.setProperties(node);
    folder.setName(node.label);

    int max = 4;
    int pages = 1;
    // A widgetMax of "6" gives 3 columns, so pages are 2 by 3; any other number gives 4, as does a
    // missing or blank value. A non-numeric value throws NumberFormatException.
    Object widgetMax = node.properties.get("widgetMax");
    if (widgetMax != null && widgetMax.toString().trim().length() > 0) {
      max = Integer.parseInt(widgetMax.toString().trim());
      if (max == 6) max = 3;
      else
        max = 4;
    }

    GridPanel panel = createPanel(pages, 2, max);
    folder.addWidget(panel);
    for (int i = 0; i < node.children.size(); i++) {
      // A new page is created and added whenever the current panel reports that it is full.
      if (panel.isFull()) {
        pages++; 
        panel = createPanel(pages, 2, max);
        folder.addWidget(panel);
      }

      panel.addWidget(createWidget((Node) node.children.get(i)));
    }

    GridPanel[] panels = folder.getChildren();
    for (int i=0; i<panels.length; i++)  {
      panels[i].layoutWidgets();
    }

    return folder;
  }
}
