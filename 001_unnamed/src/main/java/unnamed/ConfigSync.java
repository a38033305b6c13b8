package unnamed;

/**
 * <p>
 * Interface for synchronizing config data.
 * </p>
 *
 */
public interface ConfigSync 
{
	
	/**
	 * <p>
	 * Deserializes.
	 * </p>
	 * 
	 * @param event
	 */
	public void read(GestureEvent event);
	
	
	/**
	 * <p>
	 * Serializes.
	 * </p>
	 * 
	 * @param event
	 */
	public void write(GestureEvent event);
}
