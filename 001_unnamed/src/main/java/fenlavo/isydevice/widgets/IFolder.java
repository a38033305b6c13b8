/*
 * Named widget that holds GridPanel children, pages through them, opens or collapses, and looks up
 * a Labeled child by name.
 */
package fenlavo.isydevice.widgets;

import unnamed.GridPanel;
import unnamed.Labeled;

public abstract interface IFolder
  extends IWidget
{
  public abstract void setName(String name);
  
  public abstract String getName();
  
  public abstract void addWidget(GridPanel widget);
  
  public abstract void showPage(int page);
  
  public abstract void open();
  
  public abstract void collapse();
  
  public abstract Labeled findWidget(String name);
  
  public abstract GridPanel[] getChildren();
}
