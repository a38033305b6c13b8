/*
 * Renders cells of the Insteon overview table on top of the shared overview formatting. In the
 * status column, a value that reads as a number above zero is drawn red in the standard font, and
 * anything else in the lighter font. In the address column, a DeviceNodeMap is shown as a
 * formatted Insteon address.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonOps;
import com.telrenix.common.grid.OverviewCellRenderer;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.DeviceNodeMap;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class InsteonOverviewCellRenderer extends OverviewCellRenderer {
	private static final long serialVersionUID = 6559628730963652122L;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component out =  super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		out = super.format(out, row, hasFocus);
		
		if (column == InsteonGUI.OVERVIEW_STATUS_COLUMN) {	// status					
			
			try {
				// strip units and signs so the status can be read as a number
				String sval = (String)value;					
				// Units and signs are removed before parsing, so "45%" becomes "45" and "72F"
				// becomes "72", and both are drawn red. "On" maps to 255 and "Off" maps to 0,
				// which takes the plain style.
				sval = sval.replace("%", "");
				sval = sval.replace("F","");
				sval = sval.replace("C","");
				sval = sval.replace("-","");
				if (sval.equalsIgnoreCase("on")) {
					sval = "255";
				}
				else if (sval.equalsIgnoreCase("off")) {
					sval = "0";
				}			
				
				int ival = Integer.parseInt(sval);
				if (ival > 0) {
					out.setForeground(Color.RED);
					out.setFont(GUISystem.UD_FONT);
				} 
				else {
					out.setForeground(GUISystem.FOREGROUND_COLOR );
					out.setFont(GUISystem.UD_FONT_DELICATE);	
				}
				
			} catch (Exception e) {
				// Text that still fails to parse keeps the default color and whatever font format
				// already set.
				out.setForeground(GUISystem.FOREGROUND_COLOR );
				// value is not a number
			}									
		}		
		else  if (column == InsteonGUI.OVERVIEW_NODE_ADDRESS_COLUMN && (value instanceof DeviceNodeMap)) {
			// Only a DeviceNodeMap value is rewritten. Any other value keeps the text the base
			// renderer gave it.
			DeviceNodeMap address = (DeviceNodeMap) value;
			((JLabel)out).setText(InsteonOps.getInsteonAddress(address.address, false));
		}
	
		return out;
	}

}
