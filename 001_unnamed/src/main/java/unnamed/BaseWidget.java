package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

import fenlavo.isydevice.widgets.IWidget;

/**
 * The common Widget class from which all other widgets will inherit
 */
public abstract class BaseWidget extends IconLabel implements
        IWidget {

    private static final long serialVersionUID = 1L;
    /**
     * Stays -1 only until the constructor assigns it; it is also returned by getPosition and
     * printed as "type" in toString.
     */
    public int id = -1;

    /**
     * The EventHandler that receives the events of this widget
     * 
     * It is set during the initialization of the base widget
     */
    public WidgetEventHandler eventRouter = null;

    public String styleName = null;
    public Node node = null;

    /**
     * Width hint a subclass may set; the size itself comes from getWidth.
     */
    public int width = 0;

    public Icon onIcon = null;
    public Icon offIcon = null;

    /**
     * A flag indicating whether this widget reacts to mouse clicks
     */
    public boolean clickable = true;

    /**
     * (-2, -2) is the released offset; pressDown sets it to (0, 0) and pressUp restores it,
     * shifting the painted content by 2 px while pressed.
     */
    public Point pressOffset = new Point(-2, -2);
    public int state;
    public boolean pressed;

	public long pressTime;

	public long releaseTime;

    /**
     * @param id
     * @param styleName
     * @param node
     */
    public BaseWidget(final int id,
            final String styleName,
            final Node node) {
        super("");
        this.id = id;
        this.styleName = styleName;
        this.node = node;
        // routeEvent compares state with the event type, so with state 1 only release events (type
        // 1) can become quick-release gestures.
        this.state = 1;
        this.pressed = false;

        this.setHorizontalAlignment(CENTER);
        this.setVerticalAlignment(CENTER);
        this.setLineAlignment(CENTER);
        this.gap = 10;

        // Subclass overrides of loadIcons run before the subclass's own fields are initialized, so
        // they must not rely on those fields.
        this.loadIcons();
        // Also sets eventRouter, so after construction it is never null unless reassigned.
        this.initListeners();

        final Node n;
        if ((n = this.node) != null) {
            String value = null;
            // Only a "notClickable" value of "true", ignoring case and surrounding spaces,
            // disables clicks; any other value leaves the widget clickable.
            if ((value = (String) n.properties.get("notClickable")) != null)
                if (value.trim().equalsIgnoreCase("true"))
                    this.clickable = false;
        }
    }

    public abstract void loadIcons();
    public abstract void updateIcon();
    
    /**
     * Updates the icon and, when showing, revalidates and repaints the widget
     */
    public final void refreshAndRepaint() {
        this.updateIcon();
        if (this.isShowing()) {
            this.revalidate();
            this.repaint();
        }
    }
    
    /**
     * Whether a mouse press on this widget is handled as a press
     * 
     * @return true
     */
    public boolean isPressable() {
        return true;
    }

    /**
     * Repaints this widget if it is being shown, delayed by
     * {@link Settings#repaintDelay} when that is positive
     */
    public void refresh() {
        if (this.isShowing()) {
            if (Settings.repaintDelay > 0) {
                this.repaint(Settings.repaintDelay);
            } else
                this.repaint();
        }
    }
    
    /**
     * Navigation items are also hidden when disabled
     * 
     * @param newState
     */
    public final void setEnabledState(final boolean newState) {
        // styleName must be non-null here. Only the two navigation styles are also hidden when
        // disabled.
        if (this.styleName.equals("nav-next") || this.styleName.equals("nav-prev")) {
            super.setEnabled(newState);
            this.setVisible(newState);
        } else
            super.setEnabled(newState);
    }
    
    /**
     * @see unnamed.BaseWidget#setEnabledState(boolean)
     */
    @Override
    public final void setEnabled(final boolean value) {
        // Routes through setEnabledState so navigation items hide as well.
        this.setEnabledState(value);
    }
    
    @Override
    public int getWidth() {
        // The extra 4 px leave a 2 px border on each side for paintComponent; a minimum size of
        // 80x40 gives 84x44.
        return (this.getMinimumSize()).width + 4;
    }

    @Override
    public int getHeight() {
        return (this.getMinimumSize()).height + 4;
    }

    @Override
    public final Dimension getSize() {
        return new Dimension(this.getWidth(), this.getHeight());
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(this.getWidth(), this.getHeight());
    }

    /**
     * Translates the received graphics object by the press offset; the sign
     * of i determines the direction of the translation
     * 
     * @param g
     * @param i
     *            positive to apply the offset, otherwise to revert it
     */
    public final void translateGraphics(final Graphics g, final int i) {

        if (i > 0) {

            g.translate(this.pressOffset.x, this.pressOffset.y);
        } else
            g.translate(-this.pressOffset.x, -this.pressOffset.y);
    }
    
    /**
     * Paints the component shifted by a 2 pixel border and the press offset
     */
    @Override
    public void paintComponent(final Graphics g) {

        // The border shift comes first and the press offset after; they are undone in reverse
        // order so g ends at its original origin.
        g.translate(2, 2);
        this.translateGraphics(g, 1);
        super.paintComponent(g);
        this.translateGraphics(g, -1);
        g.translate(-2, -2);
    }

    /**
     * @param x
     * @param y
     * @param width
     * @param height
     */
    @Override
    public final void setBounds(final int x,
            final int y,
            final int width,
            final int height) {
        super.setBounds(x, y, width, height);
    }

    /**
     * Moves this component to a new location
     * @param x
     * @param y
     */
    @Override
    public final void setLocation(final int x, final int y) {
        super.setLocation(x, y);
    }

    @Override
    public final void setLocation(final Point p) {
        super.setLocation(p);
    }
    
    /**
     * Sets the label text, wrapped to the icon width when there is an icon and wrapping is enabled
     */
    @Override
    public final void setText(final String text) {
        final int iconWidth;
        // -1 means no icon at all; otherwise the text wraps 10 px narrower than the icon, e.g. a
        // 64 px icon gives 54 px.
        if (this.wrapEnabled && (iconWidth = this.getIconWidth()) != -1) {
            this.setLabelWrapped(iconWidth - 10, text);
        } else
            super.setText(text);
    }
    
    /**
     * Sets the label text, wrapped when it is wider than wrapWidth
     */
    public final void setLabelWrapped(final int wrapWidth, String text) {
        if (text != null) {
            final FontMetrics fmetrics;
            final int stringWidth;
            fmetrics = this.getFontMetrics(this.getFont());
            stringWidth = fmetrics.stringWidth(text);
            if (stringWidth > wrapWidth) {
                text = this.wrapText(text, wrapWidth);
                super.setText(text);
            } else
                super.setText(text);
        } else
            super.setText(null);
    }

    /**
     * Inserts line breaks between the words of the text so that it fits the
     * given width
     */
    public final String wrapText(final String text, final int wrapLength) {
        int i;
        String lines[] = new String[4];
        String words[] = UiResources.splitWords(text);
        for (int j = 0; j < lines.length; j++)
            lines[j] = "";
        FontMetrics fmetrics = this.getFontMetrics(this.getFont());
        int textWidth = fmetrics.stringWidth(text);
        // Text that already fits is returned unchanged.
        if (textWidth > wrapLength) {
            int lineWidth = 0;
            StringBuffer line = new StringBuffer();
            StringBuffer result = new StringBuffer();
            for (i = 0; i < words.length; i++) {
                StringBuffer candidate = new StringBuffer(line.toString());
                if (i > 0)
                    candidate.append(" ");
                candidate.append(words[i]);
                lineWidth = fmetrics.stringWidth(candidate.toString());
                // A word that would overflow starts a new line and is never split, so a single
                // word wider than wrapLength stays on its own line. If "Living Room" measures 70
                // px with wrapLength 50, "Room" moves to the next line.
                if (lineWidth > wrapLength) {
                    line = new StringBuffer();
                    result.append('\n');
                    result.append(words[i]);
                    line.append(words[i]);
                } else {
                    if (i > 0)
                        result.append(" ");
                    result.append(words[i]);
                    line = candidate;
                }
            }

            return result.toString();
        }
        return text;
    }
    
    /**
     * @return the width of the current icon, else of the on or off icon, or
     *         -1 if there is none
     */
    public int getIconWidth() {
        // The current icon wins, then the on icon, then the off icon.
        if (this.icon != null)
            return this.icon.getIconWidth();
        if (this.onIcon != null)
            return this.onIcon.getIconWidth();
        if (this.offIcon != null)
            return this.offIcon.getIconWidth();
        return -1;
    }

    @Override
    public String toString() {
        String valueString = "";
        if (this.node != null) {
            valueString = "label=" + this.node.label + " value=" + this.node.value;
        }
        return "Widget['" + this.styleName + "' " + valueString + " type=" + this.id + "]";
    }

    public final void routeEvent( final MouseEvent e, final int eventType) {
        Log.log("Routing Event " + e + " type=" + eventType + " WIDGET=" + this.toString());
        
        if (this.eventRouter != null) {
        		
            final UIEvent event = new MouseInputEvent(e, eventType);

            // an event of the widget's state type that follows the press
            // quickly enough is also dispatched as consumed
            if (this.state == eventType) {

                // Both times are set in the mouse listener just before routing; they come from the
                // same clock only while Config.useEventTimestamps keeps the same value between
                // press and release.
                final long dt = this.releaseTime - this.pressTime;

                if (dt <= PollingThread.pressReleaseDelay) {
                    // The same event object is later passed to handle, so the router sees it
                    // marked consumed.
                    event.consumed = true;
                    this.dispatch(event);
                }
            }

            this.eventRouter.handle(event);
            
        }
    }
    
    /**
	 * 
	 * @param event
	 */
	public final void dispatch( final UIEvent event) {
		if(this.eventRouter != null) {
			// Kind 0 marks the quick-release gesture; dispatchPress uses kind 1.
			this.eventRouter.handle(new GestureEvent(event, 0));
			
		}
	}

    /**
     * @param e
     * @param eventType
     */
    public final void dispatchPress( final MouseEvent e, final int eventType) {

        if (this.eventRouter != null) {
            final MouseInputEvent mouseEvent;
            final UIEvent event;
            
            mouseEvent = new MouseInputEvent(e, eventType);
            event = new GestureEvent(mouseEvent, 1);
            this.eventRouter.handle(event);
        }
    }

    public final void pressDown() {

        this.pressed = true;
        this.pressOffset.x = 0;
        this.pressOffset.y = 0;
        this.repaint();
    }

    public final void pressUp() {
        
        this.pressed = false;
        this.pressOffset.x = -2;
        this.pressOffset.y = -2;
        this.repaint();
    }

    public final void initListeners() {
           
        this.addMouseListener( new MouseListener() {

            public void mouseReleased( final MouseEvent e) {

                Log.log(">>MouseReleased-->" + e.toString() + " source=" + e.getSource() + " class="
                        + e.getSource().getClass().getName());
                
                // A press on a non-pressable widget sets handlingClick, which suppresses routing
                // of the following release; the flag is cleared on every release.
                if (BaseWidget.this.isEnabled() && BaseWidget.this.clickable
                        && !isHandlingClick(BaseWidget.this)) {
                	
                    final long now = System.currentTimeMillis();
                    if (Config.useEventTimestamps) {
                        BaseWidget.this.releaseTime = e.getWhen();
                    } else
                        BaseWidget.this.releaseTime = now;

                    BaseWidget.this.pressUp();
                    BaseWidget.this.routeEvent(e, 1);
                }

                setHandlingClick(BaseWidget.this, false);
            }
            
            public final void mousePressed(final MouseEvent e) {

                Log.log(">>MousePressed-->" + e.toString() + " source=" + e.getSource() + " class="
                        + e.getSource().getClass().getName());

                if (BaseWidget.this.isEnabled() && BaseWidget.this.clickable
                        && BaseWidget.this.isPressable()) {
                	
                    final long now = System.currentTimeMillis();
                    if (Config.useEventTimestamps) {
                        BaseWidget.this.pressTime = e.getWhen();
                    } else
                        BaseWidget.this.pressTime = now;
                    
                    final PressTimerTask pressTask;
                    pressTask = new PressTimerTask(BaseWidget.this, e);
                    
                    // The press task fires after PollingThread.quietInterval ms on the scheduler's
                    // timer.
                    Services.getInstance().timer.schedule(pressTask, PollingThread.quietInterval);
                    
                    BaseWidget.this.pressDown();   
                    BaseWidget.this.routeEvent(e, 0);
                    // The return keeps the non-pressable branch below from running for pressable
                    // widgets.
                    return;
                }
                if (BaseWidget.this.isEnabled() && BaseWidget.this.clickable
                        && !BaseWidget.this.isPressable()) {
                	
                    setHandlingClick(BaseWidget.this, true);
                    
                }
            }
            
            /**
             * Does nothing
             */
            public final void mouseExited(final MouseEvent e) {
            }

            /**
             * Does nothing
             */
            public final void mouseEntered(final MouseEvent e) {
            }
            
            /**
             * Does nothing
             */
            public final void mouseClicked(final MouseEvent e) {
            }
        });

        this.eventRouter = Services.getInstance();
        
        // Any bound property change calls refreshAndRepaint, which calls updateIcon.
        this.addPropertyChangeListener(new PropertyChangeListener() {

            public final void propertyChange(final PropertyChangeEvent pce) {
                BaseWidget.this.refreshAndRepaint();
            }
        });
    }

    public final int getPosition() {
        return this.id;
    }
    
    public final String getLabel() {
        return this.styleName;
    }
    
    public final void setProperties(final Node n) {
        this.node = n;
    }
    
    public final Node getProperties() {
        return this.node;
    }
    
    private boolean handlingClick = false;
    
    public static boolean isHandlingClick(final BaseWidget widget) {
        return widget.handlingClick;
    }
    
    public static void setHandlingClick(final BaseWidget widget, final boolean val) {
        widget.handlingClick = val;
    }
};
