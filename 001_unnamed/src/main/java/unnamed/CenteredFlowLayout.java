package unnamed;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Point;

public final class CenteredFlowLayout extends FlowLayout {
  private static final long serialVersionUID = -4882770844266990476L;

  public CenteredFlowLayout(int align, int hgap, int vgap) {
    super(align, hgap, vgap);
  }

  @Override
  public final void layoutContainer(Container parent) {
    // FlowLayout sets the horizontal position first; only y is recomputed below.
    super.layoutContainer(parent);
  
    int nbChildren = parent.getComponentCount();
    if(nbChildren == 0){
      return;
    }
    
    // Zero children is a no-op, and more than one throws.
    if (nbChildren > 1) {
      throw new RuntimeException("This layout expect 1 and only 1 child ");
    }

    // align to middle   
    int childHeight = parent.getComponent(0).getHeight();   
    int parentHeight = parent.getHeight();
    // e.g. parent 100 and child 40 give y 30. A child taller than the parent gets a negative y.
    int y = (parentHeight - childHeight) / 2;
    
    Point p = parent.getComponent(0).getLocation();
    parent.getComponent(0).setLocation(p.x, y);
  }
}
