package unnamed;

/*
 * Waits until there has been no activity for quietInterval and then sends a single
 * done event to the callback; gives up after timeoutInterval without activity.
 */
public final class PollingThread extends Thread {
    /**
     * quietInterval is computed once at class load from pollInterval's initial value, so it starts
     * at 600 ms; changing pollInterval later does not change it.
     */
    public static int  pollInterval = 500;
    public static int  quietInterval = PollingThread.pollInterval + 100;
    public static int  timeoutInterval = 3000;
    /**
     * The longest press-to-release time, in ms, that still counts as a click.
     */
    public static int  pressReleaseDelay = PollingThread.quietInterval;
    public volatile long lastActivityTime;
    public ConfigSync  callback;
    public volatile boolean running, suspended;
    public UIEvent     event;

    // thread main
    @Override
    public final void run() {
        running = true;
        long now;
        while (running) {
            try {
                Thread.sleep(75);
            } catch (InterruptedException e) {
            }
            now = System.currentTimeMillis();
            long interval = (now - lastActivityTime);
            // Timeout is checked before quietness, so a thread kept suspended past 3000 ms exits
            // with no callback.
            if (interval > timeoutInterval) {
                running = false;
                System.out.println("thread death");
                return;
            }
            if ( (!suspended) && (interval >= quietInterval)) {
                running = false;
                callback.read(new GestureEvent(event, 1));
                break;
            }
        }
    }


}
