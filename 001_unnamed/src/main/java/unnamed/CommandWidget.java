/*
 * Drag widget reporting kind Node.TYPE_COMMAND. loadIcons takes the command icon from the "/cres"
 * path when active or from the "/res" path otherwise, sets the default widget font in white in
 * both cases, and then calls installPopupMenu.
 */
package unnamed;

/**
 * 
 * Defines a widget for a command
 * 
 */
public final class CommandWidget extends DragWidget {
	
	private static final long serialVersionUID = 5996701546097479145L;

	public CommandWidget() {
		;
	}
	
	public CommandWidget( boolean active ) {
		super( active );		
	}
	
	public final int getKind() {
		return Node.TYPE_COMMAND;
	}
    
	public final void loadIcons() {

        if ( active ) {        	
        	 this.icon = UiResources.loadIcon( "/cres/wicon_command.png" );
			 setFont( UiResources.getFont("default-widget-button")  );
			 setForeground(Colors.WHITE);			 
        }
        else {
           this.icon = UiResources.loadIcon( "/res/wicon_command.png" );
           setFont( UiResources.getFont("default-widget-button")  );
           setForeground(Colors.WHITE);           
 		}
        installPopupMenu();
	}
    
	
	/**
	 * Shows the node's label.
	 */
	public final void updateIcon() {

		// Without an attached node the button text is left as it was.
		if (node != null ) {			
			 setText(  (node).label  );			 
		}
			
	}
	
}
