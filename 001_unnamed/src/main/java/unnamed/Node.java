package unnamed;

import com.telrenix.device.model.UDNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * A ISYNode represents a programmable node or device controlled by an ISY
 * automation controller.
 * </p>
 * 
 */

public class Node {

	/**
	 * A reference to the CommandDispatcher for the ISY model.
	 */
	public NodeModel controller = null;

	/**
	 * Parent node.
	 */
	public Node parent;

	/**
	 * Children of type Node.
	 */
	public ArrayList children = null;

	/**
	 * IB model node.
	 */
	public UDNode udNode = null;

	/**
	 * The type of IB Node. One of (folder, relay, dimmer, command, thermostat,
	 * security, etc)
	 */
	public int type = -1;

	/**
	 * Node address.
	 */
	public String address = null;

	/**
	 * Node name.
	 */
	public String nodeName = null;

	/**
	 * Node label, either the folder name, or user given dimmer name, etc.
	 */
	public String label = null;

	/**
	 * Node value.
	 */
	public Object value = null;

	/**
	 * Room index.
	 */
	public int roomIndex = 0;

	/**
	 * Node type identifier.
	 */
	public String nodeType = null;

	/**
	 * Command action code (DON, DOF, DFON, DFOF, DIM or BRT) of a command node.
	 */
	public String action = null;

	/**
	 * Node description.
	 */
	public String description = null;

	/**
	 * Properties.
	 */
	public HashMap properties = null;

	/**
	 * Active count for this node.
	 */
	public int activeCount = 0;

	/**
	 * Child count for this node.
	 */
	public int childCount = 0;

	/**
	 * subnodes for configuration.
	 */
	public ArrayList subNodes = null;

	/**
	 * The array is indexed by type, and toString reads TYPE_NAMES[type], so type must lie between
	 * 0 and 10 there. The default of -1 would throw.
	 */
	public static String[] TYPE_NAMES = { 
		"folder", 
		"relay", 
		"dimmer", 
		"thermostat", 
		"command",
		"blank", 
		"io", 
		"scene", 
		"security", 
		"camera", 
		"meter" 
	};

	/**
	 * Node types, the indexes of TYPE_NAMES.
	 */
	public static final int TYPE_FOLDER = 0, TYPE_RELAY = 1, TYPE_DIMMER = 2, TYPE_THERMOSTAT = 3,
			TYPE_COMMAND = 4, TYPE_BLANK = 5, TYPE_IO = 6, TYPE_SCENE = 7, TYPE_SECURITY = 8,
			TYPE_CAMERA_2 = 9, TYPE_ENERGY = 10;

	/**
	 * Create an ISYNode.
	 * 
	 * @param controller
	 * @param type index into TYPE_NAMES
	 */
	public Node(NodeModel controller, int type) 
	{
		this.controller = controller;
		this.type = type;
		this.properties = new HashMap();
		this.children = new ArrayList();
		this.subNodes = new ArrayList();
	}
	
	/**
	 * Return the Room image index given one of the following rooms:
	 * <li>bedroom
	 * <li>livingroom
	 * <li>office
	 * <li>kitchen
	 * <li>theater
	 * <li>toyroom
	 * <li>bathroom
	 * <li>garage
	 * <li>house
	 * <li>default
	 * 
	 * @param roomId
	 * @return
	 */

	static public int roomIndexOf(String roomId) {

		// Null and unknown room names both map to 0, the default icon. The indexes match the item
		// order of the folder icon combo in FolderWidgetPanel.
		if (roomId == null)
			return 0;

		if (roomId.equals("bedroom")) {

			return 3;

		} else if (roomId.equals("livingroom")) {

			return 4;

		} else if (roomId.equals("office")) {

			return 2;

		} else if (roomId.equals("kitchen")) {

			return 1;

		} else if (roomId.equals("theater")) {

			return 6;

		} else if (roomId.equals("toyroom")) {

			return 5;

		} else if (roomId.equals("bathroom")) {

			return 7;

		} else if (roomId.equals("garage")) {

			return 8;

		} else if (roomId.equals("house")) {

			return 9;
		}

		return 0;
	}

	/**
	 * <p>
	 * Returns an id for this Node built from its hash code.
	 * </p>
	 * @return
	 */
	public final String uid() 
	{
		// The id is built from hashCode, which Node does not override, so ids are not guaranteed
		// to be unique across nodes.
		return "node-" + this.hashCode();
	}
	
	/**
	 * Return the ISYNode as String.
	 */
	@Override
	public String toString() {

		StringBuffer strBuffer = new StringBuffer();

		strBuffer.append("ISYNode[");
		strBuffer.append(TYPE_NAMES[type]);
		strBuffer.append(" address='");
		strBuffer.append(address);
		strBuffer.append("' label='");
		strBuffer.append(label);
		strBuffer.append("' uid=");
		strBuffer.append(uid());
		strBuffer.append(" value=");
		strBuffer.append(value);
		strBuffer.append("]");

		return strBuffer.toString();
	}

	/**
	 * <p>
	 * Collects the nodes with the given address, descending into folders.
	 * </p>
	 * @param list
	 * @param addr
	 * @param searchSubFolders
	 */
	public final void collectByAddress(ArrayList list, String addr, boolean searchSubFolders)
	{
		Node n;

		for (Object child : children) 
		{
			// Folders are always searched recursively and are never added themselves; only
			// non-folder children can match.
			n = (Node) child;

			// type 0 is a folder
			if (n.type == TYPE_FOLDER)
			{
				n.collectByAddress(list, addr, searchSubFolders);
				
			} else if (n.address != null && n.address.equals(addr)) 
			{
				list.add(n);
			}
		}
	}
	
	/**
	 * <p>
	 * Collects the nodes with the given name, descending into folders.
	 * </p>
	 * @param list
	 * @param name
	 * @param searchSubFolders
	 */
	public final void collectByName(ArrayList list, String name, boolean searchSubFolders)
	{
		Node n;

		for (Object child : children) 
		{
			// As in collectByAddress, folders are only descended into and never matched.
			n = (Node) child;

			// type 0 is a folder
			if (n.type == TYPE_FOLDER)
			{
				n.collectByName(list, name, searchSubFolders);

			} else if (n.nodeName != null && n.nodeName.equals(name))
			{
				list.add(n);
			}
		}
	}

	/**
	 * Adds a Node (ISYNode) to the model. 
	 */
	public final void addChild(Node node) 
	{
		// parent is linked and the child added before the event is dispatched, so listeners see
		// the node already in place. controller must be non-null.
		node.parent = this;

		children.add(node);
		// A folder (or folder tile) counts through hasOnChild, a tracked device through the counts.
		if (node.type == TYPE_FOLDER) {
			subNodes.add(node);
		} else if (node instanceof FolderItem && node.isTrackedOn()) {
			childCount++;
		}

		ModelEvent m = null;	
		m = new ModelEvent(this.controller, 0);
		m.node = node;
		this.controller.dispatch(m);
	}

	/**
	 * <p>
	 * Returns the first child.
	 * </p>
	 * @return
	 */
	public final Node firstChild()
	{
		if (children.size() > 0)
		{
			return (Node)children.get(0);
		}
		
		return null;
	}
	
	/**
	 * Sets the value of this Node.
	 * 
	 * @param value
	 */
 	public void setValue(Object value) {
 		this.value = value;
 	}

 	/**
 	 * 
 	 * @return true if the status of this node is tracked and it is no scene
 	 */
 	public final boolean isTrackedOn()
 	{
 		// Scene nodes are never tracked, whatever their properties say.
 		if (this.nodeType != null) 
		{
			if (this.nodeType.equals("scene"))
			{
				return false;
			}
		} 
 		
 		// Tracking requires the exact string "true" under trackStatus; a missing key means the
 		// node is untracked.
 		String trackStatus = (String)properties.get("trackStatus"); 

 		if (trackStatus != null && trackStatus.equals("true")) 
 		{
 			return true;
 		}
 		
 		return false;
 	}
 	
	/**
	 * <p>
	 * Returns true if this node or one of its sub nodes has an active child.
	 * </p>
	 * @return
	 */
 	public final boolean hasOnChild() 
	{
		int curChildren = this.childCount;
		int curActive = this.activeCount;

		// With no direct children, only subNodes decide. Otherwise a positive activeCount answers
		// at once, before subNodes are checked.
		if (curChildren == 0) 
		{
			Node subNode;
			
			for (int j = 0; j < subNodes.size(); j++) 
			{
				subNode = (Node)subNodes.get(j);
				
				if (subNode.hasOnChild()) 
				{
					return true;
				}
			}
			
			return false;
			
		} else if (curActive > 0) 
		{
			return true;
		}

		// check sub children
		
		Node subNode;
		for (int j = 0; j < subNodes.size(); j++) 
		{
			subNode = (Node)subNodes.get(j);
			
			if (subNode.hasOnChild()) 
			{
				return true;
			}
		}

		return false;
	}
	
 	/**
 	 * Recomputes the active count of this folder: its tracked devices that are on.
 	 */
 	public final void updateParentCount()
 	{
 		if (this.parent == null) return;
 		
 		ArrayList cl = this.children;
 		
 		int count = this.childCount;
 		
		for (int i = 0; i < cl.size(); i++) 
		{
			Node n = (Node)cl.get(i);
			
			// Only tracked children that are FolderItem instances change the count.
			if (!n.isTrackedOn()) continue;
			
			if (n instanceof FolderItem) 
			{
				if (((FolderItem)n).isOn()) count--;
			}
		}

		this.activeCount = count;	
 	}
}
