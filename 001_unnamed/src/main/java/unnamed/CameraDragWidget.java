/*
 * Drag widget reporting kind Node.TYPE_CAMERA_2. loadIcons takes the camera icon from the "/cres"
 * path when active or from the "/res" path otherwise, sets the default widget font in white in
 * both cases, and then calls installPopupMenu.
 */
package unnamed;

/**
 * Defines the UI for the camera widget
 * 
 */
public final class CameraDragWidget extends DragWidget {

	private static final long serialVersionUID = -6281000876502757823L;

	public CameraDragWidget() {
		;
	}
	
	public CameraDragWidget( boolean active ) {
		super( active );		
	}
	
	public final int getKind() {
		return Node.TYPE_CAMERA_2;
	}	

	public final void loadIcons() {
		
        if ( active ) {        	
        	 this.icon = UiResources.loadIcon( "/cres/wicon_camera.png" );
			 setFont( UiResources.getFont("default-widget-button")  );
			 setForeground(Colors.WHITE);			 
        }
        else {
           this.icon = UiResources.loadIcon( "/res/wicon_camera.png" );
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
