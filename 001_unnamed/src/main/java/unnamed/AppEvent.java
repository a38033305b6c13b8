package unnamed;

/**
 * A type of -1 means the type is unknown. The time is the creation time unless setTime changes it.
 */
public class AppEvent {
    private Object sourceObject;
    private long time;
    private int type;

    /**
     * Creates new instance with current system time and unknown type (-1)
     */
	public AppEvent()
    {
		time = -1;
    	type = -1;
    	// Milliseconds since the epoch, taken when the event is constructed.
    	setTime(System.currentTimeMillis());
    }

    /**
     * Creates new instance with current system time and unknown type (-1)
     * and given source object.
     * @param source object source of event
     */
	public AppEvent(Object source)
    {
    	// Runs the no-argument constructor first, so the time and type defaults are in place
    	// before the source is set.
    	this();
        setSource(source);
    }

    /**
     * Return short description of event.
     */
    @Override
    public String toString()
    {
        // String concatenation prints a null source as "null".
        return "AppEvent[ type=" + getType() + " source=" + getSource() + "]";
    }

    /**
     * Set event source.
     * @param sourceObject event source
     */
    public void setSource(Object sourceObject)
    {
        this.sourceObject = sourceObject;
    }

    /**
     * Accesses event source.
     * @return event source
     */
    public Object getSource()
    {
        return sourceObject;
    }

    /**
     * Sets time of event.
     * @param t time of event as a long
     */
    public void setTime(long t)
    {
    	time = t ;
    }

    /**
     * Gets time of when the event occurred as a long
     * @return time of event
     */
    public long getTime()
    {
    	return time ;
    }


    /**
     * Sets type of event.
     * @param t type of event
     */
    public void setType(int t)
    {
    	type = t ;
    }
    
    /**
     * Gets the type of event.
     * @return type of event
     */
    public int getType()
    {
    	return type ;
    }
}
