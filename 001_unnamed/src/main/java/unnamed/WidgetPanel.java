/*
 * Grid panel whose children are all DragWidgets, each tied to a Node; it counts, reorders,
 * replaces and detaches them. Widgets added through addWidget or replaceComponent get this panel
 * as controller, and getWidgets is the array view the other methods build on.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;

import fenlavo.isydevice.widgets.IWidget;

public final class WidgetPanel extends GridPanel {
	private static final long serialVersionUID = 673589217377801644L;
	public DashboardPanel owner;

    public WidgetPanel(final int index, final int rows, final int cols,
                       final DashboardPanel theOwner) {
        super(index, rows, cols);
        owner = theOwner;
    }

    // counts widgets whose node is of type 5
    public final int countActiveWidgets() {
        int c = 0;
        DragWidget[] w = getWidgets();
        for (int i = 0; i < w.length; i++) {
            // Every widget must have a non-null node here.
            if (w[i].node.type == 5) {
            	c++;
            }
        }
        return c;
    }

    // detaches each widget's node from its parent node
    public final void removeAllWidgets() {
        DragWidget[] w = getWidgets();
        for (int i = 0; i < w.length; i++) {
        	// The widget itself stays in the panel; each node needs a parent whose children list
        	// holds it.
        	Node n = w[i].node;
            n.parent.children.remove(n);
        }
    }

    public final DragWidget[] getWidgets() {
    	// Every child is cast to DragWidget, so any other component type throws
    	// ClassCastException.
    	DragWidget[] slots = new DragWidget[this.getComponentCount()];
        int n = getComponentCount();
        for (int i = 0; i < n; i++) {
            slots[i] = (DragWidget)getComponent(i);
        }
        return slots;
    }

    public final void removeWidget(final DragWidget theWidget) {
        super.remove(theWidget);
    }

    @Override
    public final void addWidget(final IWidget w) {
        super.addWidget(w);
        DragWidget d = (DragWidget)w;
        d.controller = this;
    }

    public final void swapComponents(final Component theS, final Component theD) {
        // Both components must be children of this panel; their indices are used directly in the
        // list below.
        int source = -1, dest = -1;
        int n = getComponentCount();
        for (int i = 0; i < n; i++) {
            DragWidget c = (DragWidget)getComponent(i);
            if (c == theS) {
                source = i;
            }
        }
        for (int i = 0; i < n; i++) {
        	DragWidget c = (DragWidget)getComponent(i);
            if (c == theD) {
                dest = i;
            }
        }
        // All widgets are removed and re-added in swapped order, so [A, B, C] with A as source and
        // C as destination becomes [C, B, A]; swapping a widget with itself leaves the order
        // unchanged.
        ArrayList a = new ArrayList();
        DragWidget[] ww = getWidgets();
        for (int i = 0; i < ww.length; i++) {
            remove(ww[i]);
            a.add(ww[i]);
        }
        a.set(dest, theS);
        a.set(source, theD);
        for (int i = 0; i < a.size(); i++) {
            add((Component)a.get(i));
        }
        // Revalidation lays the grid out again in the new order.
        invalidate();
        revalidate();
    }

    /**
     * theNew takes theOld's index and gets this panel as controller; if theOld is absent, nothing
     * changes except invalidation.
     */
    public final void replaceComponent(final Component theOld, final Component theNew) {
        int index = -1;
        int n = getComponentCount();
        for (int i = 0; i < n; i++) {
            if (this.getComponent(i) == theOld) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            remove(theOld);
            // Removing first and then inserting at the found index keeps every other child at its
            // position.
            add(theNew, index);
            DragWidget d = (DragWidget)theNew;
            d.controller = this;            
        }
        invalidate();
    }
}
