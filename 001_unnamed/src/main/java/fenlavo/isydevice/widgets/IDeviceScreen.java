/*
 * Screen component contract that holds one current IFolder and exposes refresh, a busy flag and
 * its AbstractWidgetFactory model.
 */
package fenlavo.isydevice.widgets;

import unnamed.ScreenComponent;
import unnamed.AbstractWidgetFactory;

public abstract interface IDeviceScreen
  extends ScreenComponent
{
  public abstract void setFolder(IFolder folder);
  
  public abstract IFolder getFolder();
  
  public abstract void refresh();
  
  public abstract void setBusy(boolean busy);
  
  public abstract AbstractWidgetFactory getScreenModel();
}
