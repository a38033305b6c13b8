/*
 * Labeled element that carries a Node of properties and a position, with one call to refresh and
 * repaint it.
 */
package fenlavo.isydevice.widgets;

import unnamed.Labeled;
import unnamed.Node;

public abstract interface IWidget
  extends Labeled
{
  public abstract void setProperties(Node properties);
  
  public abstract Node getProperties();
  
  public abstract int getPosition();
  
  public abstract void refreshAndRepaint();
}
