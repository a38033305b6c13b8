/*
 * getInstance creates one instance on first call, owning a daemon Timer that MainScreen also uses,
 * so its tasks do not keep the JVM alive. The instance keeps one slot each for a timeout,
 * periodic, poll and repeating task. handle forwards each UI event to listener and passes gesture
 * events to the ConfigSync handler by type.
 */
package unnamed;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton holding the shared daemon timer and its poll, periodic, timeout and
 * repeating tasks; forwards input events to a listener.
 */
public final class Services implements WidgetEventHandler {

	public static Services instance = null;
	
	public WidgetEventHandler listener;
	
	public ConfigSync handler;	
	
	public HashMap eventCache = new HashMap();
	
	public Timer timer = new Timer(true);

	private Runnable repeatingTask;

	private TimerTask repeatingTimerTask;

	public TimerTask timeoutTask;
	
	public TimerTask periodicTask;
	
	private TimerTask pollTask;

	private Services() {
	}

	public final void cancelPoll() {
		if (this.pollTask != null) {
			this.pollTask.cancel();
		}
	}

	public final void schedulePeriodic(long delay, long period) {
		// periodicTask must be set and not yet scheduled or cancelled, or Timer.schedule throws.
		this.timer.schedule(this.periodicTask, delay, period);
	}

	public final void cancelPeriodic() {
		this.periodicTask.cancel();
		this.periodicTask = null;
	}	

	public static Services getInstance() {
		if (Services.instance == null) {
			Services.instance = new Services();
		}
		return Services.instance;
	}

	public final void scheduleTimeout(TimerTask task, long milliSec) {
		if (this.timeoutTask != null) {
			this.timeoutTask.cancel();
		}
		this.timeoutTask = task;
		// Any earlier timeout is cancelled first; the new task runs after 500 ms and then every
		// milliSec.
		this.timer.schedule(task,500,milliSec);	
	}

	public final void cancelTimeout() {
		if (this.timeoutTask != null) {
			this.timeoutTask.cancel();
			this.timeoutTask = null;
		}
	}

	public final void handle(UIEvent event) {
		// The cache is emptied once it holds more than 10 entries.
		if (this.eventCache.size()>10) {
			this.eventCache.clear();			
		}
		if (listener != null) {
			this.listener.handle(event);			
			if (event instanceof GestureEvent) {
				GestureEvent ge = (GestureEvent) event;
				// Type 0 gestures are written and type 1 read, so handler must be set whenever a
				// gesture arrives with a listener present.
				if (ge.getType() == 0) {
					this.handler.write(ge);
				} else if (ge.getType() == 1) {
					this.handler.read(ge);
				}
			}
		}
	}

	public final void cancelRepeating() {
		if (this.repeatingTimerTask != null) {
			this.repeatingTimerTask.cancel();
			this.repeatingTimerTask = null;
			Log.log("Repeating Task cancelled()");			
		}
		this.repeatingTask = null;
	}

	public final void scheduleRepeating(final Runnable task, long delay) {
		// While a task is registered, later calls are ignored until cancelRepeating clears it;
		// e.g. of two calls only the first runnable is scheduled.
		if (repeatingTask != null) {
			// already scheduled
			return;
		}
		repeatingTask = task;
		repeatingTimerTask = new TimerTask() {
			public final void run() {
				task.run();
			}
			public final boolean cancel() {
				return super.cancel();
			}			
		}; 
		// First run 250 ms after scheduling, then every delay ms.
		timer.schedule(repeatingTimerTask, 250, delay);				
	}			
}
