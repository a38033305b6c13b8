package unnamed;

import com.torriren.insteon.client.DeviceTypes;
import com.telrenix.client.ui.DeviceTypeList.InsteonDeviceTypeInfo;
import com.telrenix.device.model.UDNode;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

/**
 * A Table model for Device type objects
 */
public final class DeviceTypeTableModel extends DefaultTableModel {

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 7062627218917172185L;
	/**
	 * Shared by all instances; filled once when the class is initialized.
	 */
	public static ArrayList deviceTypes;

	/**
	 * Creates a new object of this class
	 */
	public DeviceTypeTableModel() {
		super();
	}
	
	static {
		deviceTypes = new ArrayList();
		// This 255/255 entry always comes first, ahead of the table entries.
		deviceTypes.add(new InsteonDeviceTypeInfo((char) 255, (char) 255));

		// Adds one entry per (outer index, type value) pair in array order, e.g. types[1][0] gives
		// (1, types[1][0]).
		for (int i = 0; i < DeviceTypes.types.length; i++)
			for (int j = 0; j < DeviceTypes.types[i].length; j++)
				deviceTypes.add(new InsteonDeviceTypeInfo((char) i, DeviceTypes.types[i][j]));
	}
	

	/**
	 * Makes all table cells non-editable
	 * 
	 * @param rowIndex
	 * @param columnIndex
	 * @return false
	 */
	@Override
	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

	/**
	 * Adds a row to the table's model with the node in both columns
	 * 
	 * @param node
	 *            the node to add
	 * @see DefaultTableModel#addRow(Object[] rowData)
	 */
	public final void addNode(final UDNode node) {
		final Object[] template = new Object[2];
		template[0] = node;
		// The same node goes in both columns, so each column's renderer receives the whole node.
		template[1] = node;
		super.addRow(template);
	}
}
