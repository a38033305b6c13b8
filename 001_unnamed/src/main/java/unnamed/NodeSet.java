/*
 * Set of device nodes that mirrors each new node as a row in the table model and re-sorts the
 * table, recording the last add time with a one-second expiry.
 */
package unnamed;

import com.telrenix.device.model.UDNode;

import java.util.HashSet;

public final class NodeSet extends HashSet
{
  private static final long serialVersionUID = 5821439537770694919L;
  private DeviceTypeTableModel model;
  public DeviceTable table;

  public long lastUpdateTime = -1;
  public long expiryTime = -1;

  public NodeSet(DeviceTypeTableModel model, DeviceTable table)
  {
    this.model = model;
    this.table = table;
  }

  public final void reset()
  {
    lastUpdateTime = -1;
    expiryTime = -1;
    int count = model.getRowCount();
    // Rows are removed from the end so the remaining indices don't shift.
    for (int i = count - 1; i >= 0; --i)
    {
      model.removeRow(i);
    }
    super.clear();
  }

  public final boolean isExpired()
  {
    // True only after some add, once the clock reaches one second past it; e.g. a node added at
    // 5000 ms expires from 6000 ms.
    if ((lastUpdateTime > 0) && (System.currentTimeMillis() >= expiryTime))
    {
      return true;
    }
    return false;
  }

  public final void addNode(UDNode node)
  {
    lastUpdateTime = System.currentTimeMillis();
    expiryTime = lastUpdateTime + 1000;
    // The timestamps refresh even for duplicates, but only new nodes reach the model.
    if (!contains(node))
    {
      add(node);
      model.addNode(node);
      table.sorter.sort();
      if (isExpired())
      {
        table.sorter.sort();
      }
    }
  }
}
