/*
 * Single-column, single-selection table of device nodes that is sorted by that column, filters
 * rows by whether a node's category is scene, and exports the selected node for drag and drop. The
 * filter reads showGroups and showNonGroups each time the sorter sorts, so each setter stores its
 * flag and then re-sorts to apply it. Each drag wraps the selected model node and its category in
 * a NodeItem.
 */
package unnamed;

import com.telrenix.device.model.UDNode;

import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.TransferHandler;
import javax.swing.table.TableRowSorter;

public final class DeviceTable extends JTable {
  private static final long serialVersionUID = 997852270326015566L;
  public DeviceTypeTableModel model;
  public TableRowSorter sorter; 
  public boolean showGroups; 
  public boolean showNonGroups; 
  
  public DeviceTable() {
    setBackground(AppConstants.selectedColor);
    model = new DeviceTypeTableModel();
    sorter = new ModelRowSorter(model);

    setModel(model);

    model.addColumn("DEVICES");
    getColumnModel().getColumn(0).setCellRenderer(new NodeTableCellRenderer());


    // construct the table
    setRowSorter(sorter);
    // Toggling an unsorted column sorts it ascending from the start.
    sorter.toggleSortOrder(0);

    setRowHeight(20);

    // minimum width of the device column
    getColumnModel().getColumn(0).setMinWidth(300);

    // Defaults: ordinary devices are shown and scene nodes are hidden.
    setShowNonGroups(true);
    setShowGroups(false);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // configure the row filter
    RowFilter filter = new RowFilter()
    {

      public boolean include(javax.swing.RowFilter.Entry entry)
      {
        int count = entry.getValueCount();
        for (int i = count - 1; i >= 0; --i)
        {
          // get an object from the model (could also get an object
          // from the table)
          Object object = entry.getIdentifier();
          entry.getModel();
          // The node is always read from column 0, the table's only column.
          object = entry.getValue(0);
          UDNode node = (UDNode) object;
          
          int category = NodeUtil.getDeviceCategory(node);
          // A row is kept when its category is scene and groups are shown, or when it is any other
          // category and non-groups are shown; with the defaults, a scene row is dropped.
          if (showGroups && category == Node.TYPE_SCENE) { 
            return true;
          }
          else if (showNonGroups  && category != Node.TYPE_SCENE) { 
            return true;
          }
        }
        return false;
      }

    };
    sorter.setRowFilter(filter);

    // Enable DND
    setDragEnabled(true);

    TransferHandler th = new TransferHandler()
    {
      public void exportAsDrag(JComponent comp, InputEvent e, int action)
      {
        super.exportAsDrag(comp, e, action);
      }

      public int getSourceActions(JComponent c)
      {
        return COPY_OR_MOVE;
      }

      /* Create the Transferable to use the drag */
      public Transferable createTransferable(JComponent comp)
      {
        int viewRow = getSelectedRow();
        // The selected view row is mapped back through the sorter, because sorting and filtering
        // change the row order.
        int modelRow = sorter.convertRowIndexToModel(viewRow);
        int modelColumn = DeviceTable.this.getSelectedColumn();
        UDNode node = (UDNode) model.getValueAt(modelRow, modelColumn);
        System.out.println("" + viewRow + " SELECTED " + node);
        NodeItem item = new NodeItem(node, NodeUtil.getDeviceCategory(node));

        return new ItemTransferable(item);
      }
    };
    setTransferHandler(th);
  }

  public final void setShowGroups(boolean showGroups)
  {
    this.showGroups = showGroups;
    sorter.sort();
  }

  public final void setShowNonGroups(boolean showNonGroups)
  {
    this.showNonGroups = showNonGroups;
    sorter.sort();
  }
}
