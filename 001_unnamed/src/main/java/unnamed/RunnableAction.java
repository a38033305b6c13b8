/*
 * Runnable that also declares perform, so implementers must supply both run and perform.
 */
package unnamed;

public abstract interface RunnableAction extends Runnable {
    public abstract void perform();
}
