package unnamed;

import java.awt.Dimension;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 *	Base widget that can be dragged and that reports its mouse events
 * to the owner of its panel.
 */
public abstract class DragWidget extends BaseWidget
								 implements MouseListener,
											DragGestureListener,
											DragSourceListener {

	private static final long serialVersionUID = -218859657609257781L;

	public boolean highlighted;
	
	public Dimension widgetSize;
	public DragSource dragSource;
	public WidgetPanel controller;
	
	public boolean active;
	public boolean locked;
	
	public boolean menuInstalled = false;
	
	
	/**
	 * create an installed widget
	 */
	public DragWidget() {
		// Delegates to DragWidget(true), which registers the drag source and mouse listener;
		// locked is cleared only afterwards.
		this(true);
		this.locked = false;
		
	}
	
	
	/**
	 * Builds the popup menu at most once; loadIcons calls this on every icon refresh, and
	 * menuInstalled keeps it from replacing the menu each time.
	 */
	public final void installPopupMenu() {
		if (!menuInstalled) {
			JPopupMenu menu = new JPopupMenu();
			JMenuItem item = new JMenuItem("delete");		
			menu.add(item);
			setComponentPopupMenu(menu);
			menuInstalled = true;
		}
	}
	
	@Override
	public abstract void loadIcons();
	

	@Override
	public String toString() {
		String text;
		
		// Placeholders print as "(PlaceHolder)", all other widgets as "(Widget)".
		if (this instanceof BlankWidget)
			text = "(PlaceHolder) " + super.toString();
		else
			text = "(Widget) " + super.toString();

		return text;
	}


	public DragWidget(boolean installed) {
		super(-1, "", null);
		this.clickable = false;
		
		if (installed)
			startDragSource();
		else
			startDragSource();

		// The widget listens to its own mouse events, so the press, click and release handlers
		// below run for it.
		this.addMouseListener(this);
		
		
		setHighlighted(false);
		updateBorder();
	}

	/**
	 * @return the kind of this widget
	 */
	public abstract int getKind();

	/**
	 * update the appearance of this object
	 */
	@Override
	public abstract void updateIcon();

	/**
	 * register this widget as a drag source, handled by dragGestureRecognized
	 * and related handlers
	 */
	public void startDragSource() {
		dragSource = DragSource.getDefaultDragSource();
		// This widget is both the drag component and the gesture listener, so a recognized copy or
		// move drag calls dragGestureRecognized.
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
	}

	/**
	 * show a line border when highlighted, else an empty border
	 */
	public void updateBorder() {
		if (highlighted) {
			setBorder(BorderFactory.createLineBorder(AppConstants.borderColor));
		} else {
			setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		}
	}

	/**
	 * sets whether this widget is highlighted
	 */
	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		updateBorder();
	}

	//
	// Drag Source Event Handlers
	//

	/**
	 * handle Swing DragAndDrop event
	 */
	@Override
	public final void dragDropEnd(DragSourceDropEvent e) {
	}

	/**
	 * handle Swing DragAndDrop event
	 */
	@Override
	public final void dragEnter(DragSourceDragEvent e) {
	}
	
	/**
	 * handle Swing DragAndDrop event
	 */
	@Override
	public final void dragExit(DragSourceEvent e) {
	}
	
	/**
	 * handle Swing DragAndDrop event
	 */
	@Override
	public final void dragOver(DragSourceDragEvent e) {
	}
	
	/**
	 * handle Swing DragAndDrop event
	 */
	@Override
	public final void dropActionChanged(DragSourceDragEvent e) {
	}
	
	/**
	 * handle Swing DragAndDrop event - calls startDrag to begin DragAndDrop operation
	 */
	@Override
	public final void dragGestureRecognized(DragGestureEvent dge) {
		try {
			// A null cursor leaves cursor handling to the default; if the drag cannot start, the
			// exception is printed and no drag happens.
			dge.startDrag(null, new ObjectTransferable(this), this);
		} catch (InvalidDnDOperationException e) {
			System.err.println(e);
		}
	}

	//
	// MouseListener Event Handlers
	//

	/**
	 * handle Swing mouse event - on double-click notify the owner
	 */
	@Override
	public final void mouseClicked(MouseEvent e) {	
		// Fires only for a second or later click, and only when both the controller and its owner
		// are set.
		if ((e.getClickCount()>1) && (this.controller!=null) && (this.controller.owner!=null)) {
			this.controller.owner.widgetDoubleClicked(this);
		}
	}
	
	/**
	 * handle Swing mouse event - unused
	 */
	@Override
	public final void mouseEntered(MouseEvent e) {
		// Do nothing
	}
	
	/**
	 * handle Swing mouse event - unused
	 */
	@Override
	public final void mouseExited(MouseEvent e) {
		// Do nothing
	}
	
	/**
	 * handle Swing mouse event - on press notify the owner
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		if ((this.controller!=null) && (this.controller.owner!=null)) {
			this.controller.owner.widgetPressed(this);
		}
	}
	
	/**
	 * handle Swing mouse event - display the popup menu if the platform indicates
	 * the event was meant to display a popup menu and a menu is registered
	 */
	@Override
	public final void mouseReleased(MouseEvent e) {
		// Popup trigger is checked on release; nothing is shown when no popup menu has been
		// installed.
		if (e.isPopupTrigger()) {
			if (getComponentPopupMenu()!=null)
				getComponentPopupMenu().setVisible(true);
		}
	}


	/**
	 * loadIcons picks icons by the active flag, so they are reloaded whenever it changes.
	 */
	public final void setPaletteItem(boolean active) {
		this.active = active;
		loadIcons();
	}
}
