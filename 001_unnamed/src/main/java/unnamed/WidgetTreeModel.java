/*
 * Holds the connection and display settings, and the page layout state built from a NodeModel.
 * layoutPage sets a skip-blank flag on the trailing blank children of a folder and of each
 * subfolder's first child. collectWidgets makes the model's current node current, then walks
 * folders through their first child and gathers each of those first children into widgets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.TimeZone;

public final class WidgetTreeModel {

	public String uuid = "";
	public String isyHost = "";
	public String user = "";
	public String password = "";
	public String mode = "upnp";
	public String timeZoneOffset;
	public String logSetting = "0";

	public String defaultFolderId;
	public String showExit = "true";
	public String illumination = "3";

	public NodeModel model;
	public Node current;
	public Node[] widgets;

	public int screenSaverInactive;
	public int screenSaverDuration;

	public StringList alerts = new StringList();

	/**
	 * Whole-hour sum of the fixed offset and the default zone's raw offset, which ignores daylight
	 * saving, returned as a string. For example, -2 plus a zone at +1 hour gives "-1". Integer
	 * division drops partial hours, so a +5:30 zone counts as 5.
	 */
	private static String timeZoneOffsetString() {
		int configOffset = AppConstants.timeZoneOffsetMillis / 1000 / 60 / 60;

		TimeZone tz = TimeZone.getDefault();
		int localOffset = tz.getRawOffset() / 1000 / 60 / 60;

		System.out.println("bug="+configOffset+"  "+localOffset+" "+(configOffset+localOffset));
		return "" + (configOffset+localOffset);
	}


	public WidgetTreeModel() {
		this.timeZoneOffset = timeZoneOffsetString();
  		this.screenSaverInactive = -1;
		this.screenSaverDuration = -1;

	}


	public final void layoutPage(Node folder) {

		applyWidgetMax(folder);

		for (int i=0; i<folder.children.size(); i++) {
			if (((Node) folder.children.get(i)).type == Node.TYPE_FOLDER) {
				// A subfolder's firstChild() must be non-null, because applyWidgetMax reads its
				// children.
				applyWidgetMax(((Node) folder.children.get(i)).firstChild());
			}
		}
	}


	/**
	 * Every child first gets skip-blank "0". The blank children among the last widgetMax children
	 * are then set to "1", but only when the folder has more than widgetMax children and all of
	 * those last ones are blank. Example: widgetMax 8 and 10 children, indexes 9 down to 2 all
	 * blank, gives 8 list entries, so all 8 are flagged. If index 5 is not blank, the list has 7
	 * entries and none are flagged.
	 */
	private static void applyWidgetMax(Node folder) {

		for (int i=0; i<folder.children.size(); i++) {
			((Node) folder.children.get(i)).properties.put("skip-blank", "0");
		}

		// The limit comes from the folder, else from its parent, else defaults to 8; a non-numeric
		// value makes parseInt throw NumberFormatException.
		Object maxProp = folder.properties.get("widgetMax");
		if (maxProp==null) {
			  if (folder.parent == null || (maxProp = folder.parent.properties.get("widgetMax"))==null) {
					maxProp = "8";
			  }
		}

	    int widgetMax = Integer.parseInt(maxProp.toString());
		int childCount = folder.children.size();

		ArrayList list = new ArrayList();
		for (int i=childCount-1; i>=Math.max(0, childCount-widgetMax); i--) {
			Node child;
			if ((child = (Node) folder.children.get(i)).type == Node.TYPE_BLANK) {
				list.add(child);
			}
		}

		if ((folder.children.size() > widgetMax) && (list.size() >= widgetMax)) {
			for (int i=0; i<list.size(); i++) {
				((Node) list.get(i)).properties.put("skip-blank", "1");
			}
		}
	}


	public final void collectWidgets() {
		// model and model.current must be set, and the current node needs a redId property.
		Node root = model.current;
		setCurrent(root);

		ArrayList list = new ArrayList();
		for (int i=0; i<root.children.size(); i++) {
			collectChildren((Node) root.children.get(i), list);
		}

		widgets = (Node[]) list.toArray(new Node[0]);
	}

	private void collectChildren(Node node, ArrayList list) {
		// Only folders contribute; every other node, and everything under it, is skipped.
		if (node.type == Node.TYPE_FOLDER) {
			list.add(node.firstChild());

			Node folder = node.firstChild();
			for (int i=0; i<folder.children.size(); i++) {
				collectChildren((Node) folder.children.get(i), list);
			}
		}
	}

	/**
	 * sets the current node and reads its redId property
	 * @param node the node to make current
	 */
	private void setCurrent(Node node) {
		this.current = node;
		// Throws NullPointerException when the node has no redId property.
		this.defaultFolderId = node.properties.get("redId").toString();
	}

}
