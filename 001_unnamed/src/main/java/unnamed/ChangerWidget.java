package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * base class for Swing Widgets that change a value, such as a dimmer level.
 * Unless the widget is a CameraBox, a ValueChangerThread is started for it
 * on creation and applies the pending delta to the value.
 */
public abstract class ChangerWidget extends JComponent {

	private static final long serialVersionUID = 1094509266107834105L;
	private ImageIcon icon = null;
	private Node widgetData = null;
	public ValueChangerThread changer = null;
	private ControlWidgetPanel owner = null;

	/**
	 * Holding a Dim (25) or Bright (26) button keeps changing the value; a subclass adds this to
	 * those buttons.
	 */
	public MouseListener changeListener = null;


	/**
	 * constructs a ChangerWidget with reference to Widget and its Controller
	 */
	public ChangerWidget(Node widgetData, ControlWidgetPanel controller) {
		setWidgetData(widgetData);
		setOwner(controller);
		this.changeListener = new MouseListener() {
			@Override
			public final void mouseClicked(MouseEvent e) {
				// Do nothing
			}
			@Override
			public final void mouseEntered(MouseEvent e) {
				// Do nothing
			}
			@Override
			public final void mouseExited(MouseEvent e) {
				// Do nothing
			}
			@Override
			public final void mousePressed(MouseEvent e) {
				ControlButton cb = (ControlButton) e.getSource();
				if (cb.id==25) {
					adjustValue(-5);
					changer.setPending(cb, -5);
				}
				else if (cb.id==26) {
					adjustValue(5);
					changer.setPending(cb, 5);
				}
			}
			@Override
			public final void mouseReleased(MouseEvent e) {
				if (changer!=null) {
					ControlButton cb = (ControlButton) e.getSource();
					changer.setPending(cb, 0);
					getOwner().applyMeterStyle();
				}
			}
		};
		// Only non-CameraBox widgets get a thread. For a CameraBox, changer stays null; its own
		// stopChanging stops its stream.
		if (!(this instanceof CameraBox)) {
			startChanger();
		}
	}

	/**
	 * base class abstract method for subclasses to determine whether to increment,
	 * decrement, set or otherwise adjust the value this widget controls
	 * @param incr the delta to apply
	 */
	public abstract void adjustValue(int incr);

	/**
	 * base class abstract method for subclasses to adjust state for currently-received values
	 */
	public abstract void refreshState();

	/**
	 * Requires a started changer.
	 */
	public void stopChanging() {
		changer.halt();
	}

	/**
	 * starts a ValueChangerThread for this widget
	 */
	public void startChanger() {
		this.changer = new ValueChangerThread();
		changer.start();
	}

	@Override
	public void paintComponent(java.awt.Graphics g)
	{
		if (getIcon() != null) {
			getIcon().paintIcon(this, g, 0, 0);
		}
		super.paintComponent(g);
	}
	
	@Override
	public final Dimension getPreferredSize() {
		// Preferred size tracks the current size, so layout keeps whatever size was last set.
		return getSize();
	}
	
	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public void setWidgetData(Node widgetData) {
		this.widgetData = widgetData;
	}

	public Node getWidgetData() {
		return widgetData;
	}

	public void setOwner(ControlWidgetPanel owner) {
		this.owner = owner;
	}

	public ControlWidgetPanel getOwner() {
		return owner;
	}
	
	
	/**
	 * Every 100 ms, if a pending delta is set, the thread applies it to the
	 * widget value using adjustValue.  If the pending delta is 0, the thread
	 * sleeps for up to 10 seconds or until it is interrupted.
	 */
	private class ValueChangerThread extends Thread {

		/**
		 * delta applied on every tick, 0 for none
		 */
		private int pendingValue = 0;

		/**
		 * whether thread continues running or exits
		 */
		public boolean running = false;

		public ControlButton source;
		ValueChangerThread()
		{
			super("Control: ValueChanger");
		}

		/**
		 * The interrupt cuts a 100 ms or 10 s sleep short, so the loop sees running false without
		 * waiting out the sleep.
		 */
		public final void halt() {
			running = false;
			try {
				interrupt();
			} catch (Exception x) {
				// no problem here
			}
		}

		@Override
		public final void run()
		{
			running = true;
			while (running) {
				try {
					sleep(100);
				} catch (java.lang.Exception e) {
					// no problem here
				}
				// A non-zero delta is reapplied on every 100 ms tick. At zero, the thread idles in
				// a long sleep until setPending interrupts it.
				if (pendingValue!=0) {
					adjustValue(pendingValue);
				} else {
					try {
						sleep(10000);
					} catch (java.lang.Exception e) {
						// no problem here
					}
				}
			}
		}

		/**
		 * set the pending delta and its source button, and wake the thread
		 *
		 * @param source the control button that set the delta
		 * @param newPendingValue - '0' to stop changing, or a negative or positive
		 * delta applied on every tick
		 */
		public final void setPending(ControlButton source, int newPendingValue) {
			this.source = source;
			this.pendingValue = newPendingValue;
			// Wakes an idle thread so the new delta is applied after the next 100 ms sleep instead
			// of up to 10 s later.
			interrupt();
		}
	}
}
