/*
 * Node whose value is numeric text mapped to two states. getState gives 1 for a positive number
 * and 2 for zero, a negative number or no value, and getToggledState swaps the two. Setting a
 * value on a tracked item asks the parent to recount through notifyParentFolder, when
 * Settings.notifyParents allows it.
 */
package unnamed;

/**
 * Node whose value is a numeric state; notifies its parent when the value changes.
 * 
 */
public class FolderItem extends Node {
    
	public FolderItem( NodeModel model, int type ) {
		super( model, type);
	}
	
	public boolean isOn() {
			
	  // For example, the values null, "0" and "-4" all give state 2, so isOn returns true for
	  // them, while "3" gives false.
	  if ( getState() == 2 ) {
		  return true;
	  }
	  else {
		  return false;
	  }		
	}
	
	public final void setValue( Object value ) { 
		super.setValue(value);
         
		if ( isTrackedOn() ) {
			notifyParentFolder(); 
		}
	}
	
	public final int getValueInt()  {
		
		if ( value != null ) {
			return Integer.parseInt( value.toString() );
		}
		else {
			return 0;
		}
	}
    
	/**
	 * Notify parent folder so it updates the icon 
	 */
	public void notifyParentFolder() {      
		
		if ( Settings.notifyParents) {

			try {			
				if ( value == null ) {
					return;
				}
				
				int val = getValueInt();
				
				if (val > 0) {
					if ( parent != null ) {						
						parent.updateParentCount();
					}					
				}
				else if ( val == 0 ) {
					   if (parent != null) {
						   parent.updateParentCount();						   
					   }
				}
			}
			 catch ( Exception ex ) {
			     Log.log( "Error notifyParentFolder() " + ex.toString()  );			
			}
		}
	}
    
	public final int getState() {
		
		// The value must be a String or the cast throws ClassCastException, and non-numeric text
		// throws NumberFormatException at the parse.
		String text = (String) value;
		
		if (  text == null  ) {
			return 2;
		}
		else {
			
			int val = Integer.parseInt( text );
			if (val > 0 ) {
				val = 1;
				return val;
			}
			
			else 
				return 2;
		}
		
	}
	
	
	public final int getToggledState() {
		
		int val = getState();
	
		if (val == 2) {
			return 1;
		}
		else {
			return 2;
		}
	}
 
    
}
