package unnamed;

/**
 * Event carrying a name and a value.
 * 
 */
public final class NamedValue extends WidgetEvent {

	public String name;
	public Object value; 
	
	public NamedValue( Object source, String name, Object value ) {
		// Every NamedValue carries event code 3.
		super( source, 3 );
		this.name = name;
		this.value = value;
	}
	
}
