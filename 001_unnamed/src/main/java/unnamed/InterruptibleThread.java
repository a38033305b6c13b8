/*
 * Thread whose run does nothing, so once started it ends at once; interruptSafely swallows any
 * exception that interrupt throws.
 */
package unnamed;

public final class InterruptibleThread extends Thread {
    public final void interruptSafely() {
        try {
            interrupt();
        } catch (Exception e) {
        }
    }

    public final void interruptThread() {
        interrupt();
    }

    @Override
    public final void run() {
    }
}
