package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A SizedLabel subclass that implements a text label, and a refresh method.
 */
public final class ClockLabel extends SizedLabel implements StatusWidget {
	
	private static final long serialVersionUID = -125448104131692826L;

	/**
	 * Create a new ClockLabel with text.
	 * 
	 * @param text
	 */
	public ClockLabel(String text, int size, int alignment) {
		
		super(text, size, alignment);

		// The label is refreshed at once, so it shows the time from construction on.
		refresh();
	}
	
	public final void refresh() {
		
		// The format h:mm a gives e.g. 3:07 PM, with AM/PM text that follows the default locale. A
		// new formatter is made each call because SimpleDateFormat is not thread-safe to share.
		if (Config.useSystemTime) {
			
			// Current time wants to change value everytime clock face is refreshed.
			setText((new SimpleDateFormat("h:mm a")).format(new Date(System.currentTimeMillis())));
			
		} else {
			
			setText((new SimpleDateFormat("h:mm a")).format(TextUtils.currentDate()));
		}
		
		this.repaint();
	}
}
