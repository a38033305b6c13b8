/*
 * Wraps one object for drag and drop under the single widget flavor. getTransferDataFlavors offers
 * only that flavor, and getTransferData hands back the wrapped object for it and throws for any
 * other flavor.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Carries a dragged tile under AppConstants.widgetFlavor.
 */
public final class ObjectTransferable implements Transferable {

	private final Object data;

	public ObjectTransferable(Object data) {
		this.data = data;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		// This is the stored reference itself, so the drop target gets the dragged instance.
		return this.data;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { AppConstants.widgetFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return AppConstants.widgetFlavor.equals(flavor);
	}
}
