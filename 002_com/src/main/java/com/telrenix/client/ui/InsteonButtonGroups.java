/*
 * A modal dialog for sorting a KeypadLinc's buttons into mutually exclusive groups by dragging
 * them in a tree. The constructor builds a root holding one node per associated device, then adds
 * four group nodes (two when there are five devices). refresh then fetches the current grouping
 * with "G_BG" and moves each listed button under its group. A drop moves the selected button under
 * the hovered group, while Reset moves every button back to the root and dispatches an ok action.
 * ok serializes the tree with toDIML and sends it with "S_BG". Both requests go to the root's id,
 * the address of the first associated device that is not a KeypadLinc button.
 */
package com.telrenix.client.ui;

import nanoxml.XMLElement;
import com.torriren.insteon.client.InsteonOps;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDNode;
import com.telrenix.dialog.UDDialog;
import com.telrenix.ui.UPnPClientApplet;
import com.telrenix.ui.tree.DeviceLocationNode;
import com.telrenix.ui.tree.GroupNode;
import com.telrenix.ui.tree.RootNode;
import com.telrenix.ui.tree.UDTree;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.WindowConstants;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class InsteonButtonGroups extends UDDialog
{
    private static final long  serialVersionUID = 1L;
    /**
     * Number of group nodes under the root: 2 for a five-device set, otherwise 4; it also sets the
     * dialog height.
     */
    private int                num_groups;
    private InsteonButtonGroups.BGTree tree;
    private RootNode           rootNode;
    private UDProxyDevice      device;
    private JButton            reset;

	public class ButtonDropTarget extends DropTarget
	{	
        private static final long	serialVersionUID= -5017457552239206210L;
        
		public ButtonDropTarget (Component c, DropTargetListener listener)
		{
			super ( c, 
					DnDConstants.ACTION_COPY_OR_MOVE, listener);
			
		}

	}
	private class BGTree extends UDTree
	{
        private static final long serialVersionUID = 7847872060831996983L;

        public BGTree (RootNode root)
		{
			super (root, false);	
			super.getSelectionModel ().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
			// The tree is its own drop listener, so dragOver and drop below decide every drop.
			setDropTarget (new ButtonDropTarget (tree, this));
			setCellRenderer (UPnPClientApplet.client.getTreeCellRenderer());
		}

		/**
		 * Returns the group under the point only when the selected node is not itself a group and
		 * is not already one of that group's children; otherwise it returns null. dragOver and
		 * drop both call it, so hover feedback and the actual drop agree.
		 */
		private UDTreeNode validateHoveredNode (Point pt)
		{
			TreePath pathTarget = getPathForLocation (pt.x, pt.y);
		
			if ( pathTarget==null) return null;
			UDTreeNode hoveredNode = (UDTreeNode)pathTarget.getLastPathComponent();
			if (!(hoveredNode instanceof GroupNode)) return null;
			
			UDTreeNode sNode=(UDTreeNode) getSelectedNode();
			
			if ( ! (sNode instanceof GroupNode) && 
					hoveredNode != null&&
					hoveredNode != sNode) 
			{
				Enumeration e = hoveredNode.children ();
				while (e.hasMoreElements ())
				{
					UDTreeNode child = (UDTreeNode) e.nextElement ();
					if (child.equals (sNode))
						return null;
				}
				return hoveredNode;
			}
			return null;
		}

		public void dragOver (DropTargetDragEvent dtde)
		{
			if (validateHoveredNode (dtde.getLocation ())==null)
			{
				dtde.rejectDrag ();
			}
			else
			{
				// Copy is accepted as the drag action, but drop moves the node rather than copying
				// it.
				dtde.acceptDrag (DnDConstants.ACTION_COPY);
			}
		}

		public void drop (DropTargetDropEvent dtde)
		{
			UDTreeNode dropNode = validateHoveredNode (dtde.getLocation ());
			if (dropNode==null)
			{
				dtde.rejectDrop ();
				dtde.dropComplete (false);
			}
			else
			{
				// The moved node is the tree's current selection, so this relies on the dragged
				// item being the selected one.
				UDTreeNode sNode=(UDTreeNode) getSelectedNode();
				// The node is removed before it is added, so it never has two parents.
				super.removeNode (sNode);
				super.addObject (dropNode, sNode, true);
				dtde.dropComplete (true);
			}
		}
	
		/**
		 * Searches only the root's direct children, so a button already moved into a group is not
		 * found; refresh runs right after construction, when every button is still at the root.
		 */
		public UDTreeNode getDeviceLocationNode (String address)
		{
			Enumeration e = rootNode.children ();
			while (e.hasMoreElements ())
			{
				UDTreeNode child = (UDTreeNode)e.nextElement ();
				if (child instanceof DeviceLocationNode)
				{
					if (child.id.equals (address))
					{
						return child;
					}
				}
			}
			return null;
		}
	
		public ArrayList<UDTreeNode> getButtonGroups ()
		{
			ArrayList<UDTreeNode> out = new ArrayList<UDTreeNode>();
			Enumeration e = rootNode.children ();
			while (e.hasMoreElements ())
			{
				UDTreeNode child = (UDTreeNode)e.nextElement ();
				if (child instanceof GroupNode)
				{
					out.add (child);
				}
			}
			return out;
		}
		
		public ArrayList<UDTreeNode> getButtons ()
		{
			ArrayList<UDTreeNode> out = new ArrayList<UDTreeNode>();
			Enumeration e = rootNode.children ();
			while (e.hasMoreElements ())
			{
				UDTreeNode child = (UDTreeNode)e.nextElement ();
				if (child instanceof GroupNode)
				{
					Enumeration buttons = child.children();
					while (buttons.hasMoreElements())
					{
						out.add ((UDTreeNode)buttons.nextElement());
					}
				}
			}
			return out;
		}

		/**
		 * Moves every grouped button back to the root, so each one is later emitted ungrouped by
		 * toDIML.
		 */
		public void reset ()
		{
			for (UDTreeNode button : getButtons())
			{
				tree.removeNode (button);
				tree.addObject (rootNode, button, true);	
			}
			// Dispatches an action whose source is the dialog's ok component, as if that button
			// had been pressed after the reset.
			InsteonButtonGroups.this.actionPerformed (new ActionEvent (InsteonButtonGroups.this.ok, 26, "none"));
		}
	}

	public InsteonButtonGroups (UDNode node, UDProxyDevice device, char flag)
	{
		super ("Mutually Exclusive Buttons");
		super.setModal (true);
		this.device = device;
		
		// Body is removed and added again so that it sits in the CENTER region of the content
		// pane.
		getContentPane().remove (body);
		getContentPane().add (body, BorderLayout.CENTER);
		
		// The window close button does nothing, so the dialog closes only through its own buttons.
		setDefaultCloseOperation (WindowConstants.DO_NOTHING_ON_CLOSE);
		
		body.setLayout (new BorderLayout ());
		
		ArrayList<UDNode> nodes = InsteonOps.getAssociatedDevices (node, device);
		num_groups = 4;
		// Five associated devices get two groups and a 400x200 dialog; any other count gets four
		// groups and a 400x400 dialog.
		if (nodes.size () == 5)
		{
			num_groups = 2;
			
		}
		setBounds (10, 10, 400, num_groups*100);
		GUISystem.centerComponent (this, 0, 20);
		reset = new JButton ("Reset");
		reset.addActionListener (this);
		operations.add (reset);
		makeTree (nodes);
		refresh ();
	}

	private void makeTree (ArrayList<UDNode> nodes)
	{
		rootNode = new RootNode ("KeypadLinc", null);
		rootNode.setMenuEnabled(false);
		
		// The first node that is not a KeypadLinc button supplies the address used for the G_BG
		// and S_BG requests.
		for (UDNode nm : nodes)
		{
			if (!InsteonOps.isKeypadLincButton(nm))
			{
				rootNode.id = nm.address;
				break;
			}
		}
		tree = new BGTree (rootNode);
		body.add (tree.getScrollPane(), BorderLayout.CENTER);
		// Every associated node, including the one used for the root id, starts as a draggable
		// node directly under the root.
		for (UDNode nm : nodes)
		{
			DeviceLocationNode tn = new DeviceLocationNode (nm.name, nm.address, null, device);
			tn.setMenuEnabled(false);
			tree.addObject (rootNode, tn, true);
		}
		// Group ids run from "1" to num_groups, labelled, for example, "Mutually Exclusive Buttons
		// 1".
		for (int i=1; i < num_groups+1; i++)
		{
			String address = Integer.toString (i);
			String label = "Mutually Exclusive Buttons";
			GroupNode gn = new GroupNode (label+" "+address,
					address,
					null);
			gn.setMenuEnabled(false);
			tree.addObject (rootNode, gn, true);
		}
	}


	private void addDIMLButton (XMLElement root, UDTreeNode button)
	{
		XMLElement x = new XMLElement ();
		x.setTagName ("BT");
		x.setContent (button.id);
		root.addChild(x);
	}
	
	/**
	 * Walks the root's children in order. A button at the root becomes a BT element, an empty
	 * group is skipped, a group with one button becomes a lone BT, and a larger group becomes a BG
	 * holding one BT per button. For example, A at the root, B alone in a group, and C and D in
	 * another give BGS containing BT A, BT B, and BG with BT C and BT D.
	 */
	public String toDIML ()
	{
		XMLElement root = new XMLElement ();
		root.setTagName ("BGS");
		Enumeration e = rootNode.children ();
		while (e.hasMoreElements ())
		{
			UDTreeNode child = (UDTreeNode) e.nextElement ();
			if (child instanceof DeviceLocationNode)
			{
				addDIMLButton (root, child);
			}
			else if (child.getChildCount()==0)
				continue;
			else if (child.getChildCount()==1)
			{
				child = (UDTreeNode)child.children().nextElement();
				addDIMLButton (root, child);
			}
			else
			{
				XMLElement group = new XMLElement ();
				group.setTagName ("BG");
				root.addChild(group);
				Enumeration en = child.children();
				while (en.hasMoreElements())
				{
					UDTreeNode bt = (UDTreeNode) en.nextElement(); 
					addDIMLButton (group, bt);
				}
			}			
		}
		return root.toString ();
	}

	public void refresh ()
	{
		// A null reply leaves every button at the root.
		Object reply = device.sendDeviceSpecific ("G_BG", rootNode.id, null, (char)1, null);
		if (reply == null) return;
		StringReader reader = new StringReader ((String)reply);
		XMLElement root = new XMLElement ();
		ArrayList<UDTreeNode> groups = tree.getButtonGroups ();
		int i=0;
		try
		{
			root.parseFromReader(reader);
			Vector children = root.getChildren();
			Enumeration e = children.elements();
			while (e.hasMoreElements())
			{
				XMLElement child = (XMLElement)e.nextElement();
				if (child.getTagName().equals("BG"))
				{
					// The n-th BG element fills the n-th group node; more BG elements than group
					// nodes throws, and that exception ends the loop through the catch below.
					UDTreeNode group = groups.get (i++);
					Vector gchildren = child.getChildren();
					Enumeration ge = gchildren.elements();
					while (ge.hasMoreElements())
					{
						XMLElement gchild = (XMLElement)ge.nextElement();
						if(gchild.getTagName().equals("BT"))
						{
							UDTreeNode button =  tree.getDeviceLocationNode (gchild.getContents());
							// An address that matches no top-level device node is skipped.
							if (button==null) continue;
							tree.removeNode (button);
							tree.addObject (group, button);
						}
					}
				}
			}
			tree.expandAll ();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

    public void actionPerformed (ActionEvent e)
    {

        if (e.getSource () == reset)
        {
            tree.reset ();
        }
        else
            super.actionPerformed (e);
    }

	public boolean ok ()
	{
		// toDIML reads the tree on this new thread, and ok returns true without waiting for or
		// checking the device reply.
		Thread x=new Thread ()
		{
			public void run ()
			{
				StringBuffer conf = new StringBuffer (toDIML());
				device.sendDeviceSpecific ("S_BG", rootNode.id, null, (char)1,conf);
			}
				
		};
		
		x.start ();
		return true;
	}



}
