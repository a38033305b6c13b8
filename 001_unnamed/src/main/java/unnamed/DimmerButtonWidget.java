/*
 * Dimmer drag widget of kind Node.TYPE_DIMMER. When active, loadIcons shows the small dimmer icon.
 * When inactive, it shows the scene icon for a node whose nodeType is "scene" and the large dimmer
 * icon otherwise. Both branches set the default widget font in white and then call
 * installPopupMenu.
 */
package unnamed;

/**
 * A light dimmer widget; shows a scene icon for scene nodes.
 * 
 */
public final class DimmerButtonWidget extends DeviceButtonWidget {
	
	private static final long serialVersionUID = -8128270549799427480L;

	public DimmerButtonWidget() {
		;
	}
	
	public DimmerButtonWidget( boolean active ) {
		super( active );		
	}
		
	public final int getKind() {
		return Node.TYPE_DIMMER;
	}
	
	public final void loadIcons() {

        if ( active ) {        	
           this.icon = UiResources.loadIcon( "/cres/wicon_dimmer.png" );
 		   setFont( UiResources.getFont("default-widget-button")  );
		   setForeground(Colors.WHITE);			     
        }
        else {
        	String type = "";
        	// A missing node or nodeType leaves type empty, which falls through to the large
        	// dimmer icon.
        	if ( node != null && node.nodeType != null ) {        	
        		if ( node.nodeType.equals("scene")) {
        			type = "scene";                  			
        		}                   			        	
        	}
        			
        	if (type.equals("scene") )
        		this.icon = UiResources.loadIcon( "/res/wicon_scene.png" );
        	else {
        		this.icon = UiResources.loadIcon( "/cres/wicon_dimmer_large.png" );            		 	           
        	}	
        		
 		   setFont( UiResources.getFont("default-widget-button")  );
		   setForeground(Colors.WHITE);	
 		}
        installPopupMenu();
	}

	public final void updateIcon() {

		// Leaves the text unchanged when no node is attached.
		if ( node != null ) {			
			 setText( node.label  );
		}
	}
	
}
