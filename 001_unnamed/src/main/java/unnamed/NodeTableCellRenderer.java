/*
 * Renders device nodes in the table. Column 0 shows the node name with a tooltip and an icon
 * chosen by device category, colored by selection. Column 1 uses the default rendering, and any
 * other column shows "?". Values that are not UDNode get plain default rendering.
 */
package unnamed;

import com.telrenix.device.model.UDNode;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class NodeTableCellRenderer extends DefaultTableCellRenderer {

  private static final long serialVersionUID = 6454231354108864122L;

  @Override
  public final Component getTableCellRendererComponent(JTable jtable, Object obj, boolean isSelected,
      boolean hasFocus, int row, int column)
  {
    if (obj instanceof UDNode)
    {
      UDNode node = (UDNode) obj;
      if (column == 0)
      {
        // The superclass returns this same label, already set from the value's string form, which
        // is then recolored and given the category's text and icon.
        JLabel label = (JLabel) super.getTableCellRendererComponent(jtable, obj, isSelected,
            hasFocus, row, column);
        // Selected rows use the highlight color; the background is focusColor either way.
        if (isSelected)
          label.setForeground(AppConstants.highlightColor);
        else
          label.setForeground(AppConstants.foregroundColor);
        label.setBackground(AppConstants.focusColor);
        // Thermostat, scene, IO, security, dimmer and relay each set the name and an icon. IO
        // shares the scene's group icon and relay shares the dimmer icon, while any other category
        // keeps the default text.
        int category = NodeUtil.getDeviceCategory(node);

        if (category == Node.TYPE_THERMOSTAT) {
          // Concatenating with an empty string shows "null" instead of failing when the name is
          // null.
          label.setText(""+node.name);
          label.setToolTipText(node.name);
          label.setIcon(UiResources.loadIcon("/cres/thermostat.gif"));
        }
        else if (category == Node.TYPE_SCENE) {
          label.setText(""+node.name);
          label.setToolTipText(node.name);
          label.setIcon(UiResources.loadIcon("/cres/group.gif"));
        }
        else if (category == Node.TYPE_IO) {
          label.setText(""+node.name);
          label.setToolTipText(node.name);
          label.setIcon(UiResources.loadIcon("/cres/group.gif"));
        }
        else if (category == Node.TYPE_SECURITY) {
          label.setText(""+node.name);
          label.setToolTipText(node.name);
          label.setIcon(UiResources.loadIcon("/cres/icon-key.gif"));
        }
        else if (category == Node.TYPE_DIMMER) {
          label.setText(""+node.name);
          label.setToolTipText(node.name);
          label.setIcon(UiResources.loadIcon("/cres/location.gif"));
        }
        else if (category == Node.TYPE_RELAY) {
          label.setText(""+node.name);
          label.setToolTipText(node.name);
          label.setIcon(UiResources.loadIcon("/cres/location.gif"));
        }
        
        return label;
      
      } else if (column == 1)
      {
        JLabel labelVal = (JLabel) super
            .getTableCellRendererComponent(jtable, obj, isSelected, hasFocus, row,
                column);
        return labelVal;
      }
      setText("?");
      return this;
    }
    else {
      return super.getTableCellRendererComponent(jtable, obj, isSelected, hasFocus, row, column);
    }

  }

}
