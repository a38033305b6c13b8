package unnamed;

import java.awt.event.MouseEvent;
import java.util.TimerTask;

/**
 * Runs when a widget has been held down for PollingThread.quietInterval: if it is still pressed,
 * the widget sends the press-held gesture.
 */
public final class PressTimerTask extends TimerTask {

	private final BaseWidget widget;
	private final MouseEvent event;

	public PressTimerTask(BaseWidget widget, MouseEvent event) {
		this.widget = widget;
		this.event = event;
	}

	@Override
	public void run() {
		if (this.widget.pressed) {
			this.widget.dispatchPress(this.event, 0);
		}
	}
}
