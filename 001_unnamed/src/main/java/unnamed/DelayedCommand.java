package unnamed;

import bridero.remoteclient.ISYCommand;
import bridero.remoteclient.ISYN800ClientWrapper;

public final class DelayedCommand implements Task {
    private ISYCommand command = null;
    private ISYN800ClientWrapper client = null;
    public long delayMillis;

    public DelayedCommand(ISYN800ClientWrapper client, ISYCommand command) {
        this.command = command;
        this.client = client;
        this.delayMillis = -1;
    }

    /**
     * Sleeps first only when delayMillis is positive, so the default of -1 sends at once. An
     * interrupt ends the sleep early and the command is still sent; the thread keeps its interrupt.
     */
    @Override // unnamed.Task
    public final void run() {
        if (this.delayMillis > 0) {
            try {
                Thread.sleep(this.delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        this.client.processCommand(this.command);
    }
}
