/*
 * Draws each scenes-tree node as a label whose font, colour and icon depend on the node's kind and
 * its role in a scene. It first works out whether a device node is the master of its enclosing
 * non-root group. It then picks the font, then the foreground colour by priority, and finally the
 * icon, which is stored on the node and copied to the label. Drawing also changes tree state: a
 * group row marks its Insteon controller children as controllers, and a master device row gets the
 * scenes view set on it.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonOps;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.UPnPClientApplet;
import com.telrenix.ui.tree.DeviceLocationNode;
import com.telrenix.ui.tree.GroupNode;
import com.telrenix.ui.tree.LocationConfigurationNode;
import com.telrenix.ui.tree.RootNode;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.ui.views.AbstractView;
import com.telrenix.upnp.UDControlPoint;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The custom cell renderer for scenes tree
 * 
 *
 */
public class InsteonCellRenderer extends DefaultTreeCellRenderer {
	
	/**
	 * Shared by all instances and applied as the preferred size on every render, so changing it
	 * resizes every cell.
	 */
	static public Dimension cellDimension = new Dimension(200,25);
	
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		super.setBackgroundNonSelectionColor(GUISystem.BACKGROUND_COLOR);
		super.setPreferredSize(cellDimension);
		
		// The superclass returns this renderer itself, which is why the casts to
		// InsteonCellRenderer and JLabel hold.
		Component out = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		((InsteonCellRenderer)out).setBackground(GUISystem.BACKGROUND_COLOR);
		
		
		AbstractView view=null;
		UDTreeNode node = (UDTreeNode)value;
		JLabel lab = (JLabel) out;
		
		
		boolean is_master = false;
		if (node instanceof DeviceLocationNode ) {
			UDTreeNode parent = (UDTreeNode) node.getParent();
			
			// Master status is looked up only for a device directly under a non-root group, using
			// the group registered under the parent's id. In all other cases it stays false.
			if (parent instanceof GroupNode && !parent.isRoot) {
				UDGroup group = UDControlPoint.groups.get(parent.id);
				if (group != null) {
					is_master = group.isNodeMaster(node.id, node.device);

				}
			}

		}
		
		if (node instanceof GroupNode) {
			lab.setFont(GUISystem.UD_FONT);
			// Controller children are marked each time their group row is drawn.
			Enumeration children = node.children();	
			while (children.hasMoreElements()) {
				UDTreeNode child = (UDTreeNode) children.nextElement();
				if (child instanceof DeviceLocationNode && 	InsteonOps.isInsteonController(child.device.getNode(child.id))) {
					child.setController(true);
				}
				
			} 
		}
		else if (node instanceof DeviceLocationNode) {
			lab.setFont(is_master ? InsteonGUI.INSTEON_MASTER_CONTROLLER_FONT : GUISystem.UD_FONT);
		}
		else {
			lab.setFont(GUISystem.UD_FONT_DELICATE);
		}
		lab.setText(node.toString());
		
		// highlight the selected one
		if (sel) {
			lab.setForeground(GUISystem.CELL_SELECTED_COLOR);
		}
		else  if (node.isRoot || node instanceof GroupNode) {
			lab.setForeground(GUISystem.ROOT_NODE_COLOR);
		}
		else if (is_master) {
			// is this a Controller and is it a member of the current scene being viewed ?
			lab.setForeground(InsteonGUI.CONTROLLER_IN_SCENE_COLOR);
			node.setView(UPnPClientApplet.client.getScenesView(null));
		}
		else if (node instanceof DeviceLocationNode ) {
			if (InsteonOps.isInsteonController(node.device.getNode(node.id))) {
				UDTreeNode parent = node.getGroupParent();
				// The controller colour applies only when the nearest group ancestor is the root.
				if (parent != null && parent.isRoot) {
					lab.setForeground( hasFocus ? GUISystem.EVEN_ROW_COLOR : InsteonGUI.CONTROLLER_COLOR);
				}
				else {
					lab.setForeground(hasFocus ? GUISystem.EVEN_ROW_COLOR : GUISystem.FOREGROUND_COLOR);
				}
			}
			else {
				lab.setForeground(hasFocus ? GUISystem.EVEN_ROW_COLOR : GUISystem.FOREGROUND_COLOR);
			}
		}
		else {
			lab.setForeground(hasFocus ? GUISystem.EVEN_ROW_COLOR : GUISystem.FOREGROUND_COLOR);
		}
		
		
		// A disabled node always shows the error icon.
		if (node.isEnabled()) {

			// set the icon
			if (node instanceof RootNode) {
				node.setIcon(GUISystem.rootIcon);
			}
			else if (node instanceof DeviceLocationNode) {
				UDNode n = node.device.getNode(node.id);
				Icon icon = UPnPClientApplet.client.getNodeIcon(n, this);
				
				// A non-image icon from the client is ignored. The node keeps any icon set earlier
				// and falls back to nodeIcon only when it has none.
				if (icon != null && icon instanceof ImageIcon) {
					node.setIcon((ImageIcon) icon) ;
				}
				if (node.getIcon() == null) {
					node.setIcon(GUISystem.nodeIcon);
				}
				
			}
			else if (node instanceof LocationConfigurationNode) {
				node.setIcon(GUISystem.nodeConfigIcon);
			}
			else if (node instanceof GroupNode) {
				
				if (node.isRoot) {
					node.setIcon(GUISystem.isyIcon);
				}
				else if ((view = node.getView()) == null) {
					node.setIcon(GUISystem.groupIcon);
				}
				else if (view instanceof InsteonGroupScenesView && is_master) {
					node.setIcon(InsteonGUI.getSceneIcon(this));
				}
				else {
					node.setIcon(GUISystem.groupIcon);
				}
			}
			
			// A node with no stored icon leaves whatever icon the superclass put on the label.
			if (node.getIcon() != null) {
				lab.setIcon(node.getIcon());
			}
			
		}
		else {
			lab.setIcon(GUISystem.errorIcon);
		}
		
		return out;
	}

	private static final long serialVersionUID = -1084858489256439812L;

}
