package unnamed;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Counts the time since the last input. Run every second on the Services timer, it shows the
 * screen saver once idleTime has passed; reset, on every input, wakes the screen.
 */
public final class IdleMonitor extends TimerTask {

	/**
	 * Time without input, in ms, before the screen saver shows; not positive: never.
	 */
	public long idleTime = -1;

	public long lastInput = System.currentTimeMillis();

	private MainScreen screen;

	public IdleMonitor(MainScreen screen) {
		this.screen = screen;
	}

	/**
	 * An input: the count starts again and a screen saver showing goes.
	 */
	public final void reset() {
		this.lastInput = System.currentTimeMillis();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				IdleMonitor.this.screen.refreshOverlay();
			}
		});
	}

	@Override
	public final void run() {
		if (this.idleTime > 0 && System.currentTimeMillis() - this.lastInput >= this.idleTime) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					IdleMonitor.this.screen.showOverlay();
				}
			});
		}
	}
}
