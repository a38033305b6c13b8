/*
 * Wraps a NodeItem as a Transferable for drag and drop, offering the single flavor
 * AppConstants.widgetFlavor.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

/**
 * Used by Drag and Drop support
 * 
 */
public final class ItemTransferable implements Serializable, Transferable {
	
	private static final long serialVersionUID = -3427247934741155284L;
	/**
	 * Shared by every instance and returned directly by getTransferDataFlavors;
	 * isDataFlavorSupported compares only against element 0 of this array.
	 */
	public static DataFlavor flavors[] = new DataFlavor[]{ AppConstants.widgetFlavor  };
	
	
	private NodeItem item;
	
	public ItemTransferable() {
		
	}
	
	public ItemTransferable( NodeItem item ) {
		this.item = item;
	}
	
	public final Object getTransferData( DataFlavor flavor )
			throws UnsupportedFlavorException, IOException {
		
		// Returns the wrapped item whatever flavor is requested. It is null when the no-argument
		// constructor was used.
		return item;		
	}
	
	public final DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}
	
	public final boolean isDataFlavorSupported( DataFlavor flavor ) {
		// Throws NullPointerException if flavor is null.
		if ( flavor.equals( flavors[0] ))
			return true;
		return false;
	}
	
}
