/*
 * Callback contract whose one method receives each ModelEvent given to an implementation.
 */
package unnamed;

public interface EventHandler {
	public abstract void handle(ModelEvent event);
}
