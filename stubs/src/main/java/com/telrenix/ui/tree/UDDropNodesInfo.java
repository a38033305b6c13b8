package com.telrenix.ui.tree;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.ui.UPnPClientApplet;

import java.util.ArrayList;

/**
 * Stand-in for the admin console's list of nodes dropped onto a group, each with its role.
 */
public class UDDropNodesInfo {
	private UDTreeNode target;
	private ArrayList<DropNodeInfo> nodes = new ArrayList<DropNodeInfo>();

	/**
	 * One dropped node. The plug-in's flag is also the user's, until the user toggles it.
	 */
	public static class DropNodeInfo {
		private UDTreeNode node;
		private char dropFlag = GUISystem.PROMPT_FOR_DROP_FLAG;
		private char userDropFlag = GUISystem.PROMPT_FOR_DROP_FLAG;
		private char status = '\0';

		public DropNodeInfo(UDTreeNode node) {
			this.node = node;
		}

		public UDTreeNode getSelectedNode() {
			return node;
		}

		public char getDropFlag() {
			return dropFlag;
		}

		public void setDropFlag(char flag) {
			dropFlag = flag;
			userDropFlag = flag;
		}

		public char getUserDropFlag() {
			return userDropFlag;
		}

		public void setUserDropFlag(char flag) {
			userDropFlag = flag;
		}

		public char getStatus() {
			return status;
		}

		public void setStatus(char status) {
			this.status = status;
		}

		/**
		 * The row of the move dialog, as the plug-in words it.
		 */
		public String toString() {
			String s = UPnPClientApplet.client.getMoveNodeMessage(node, userDropFlag, status);
			return s == null ? node.name : s;
		}
	}

	public UDDropNodesInfo(UDTreeNode target) {
		this.target = target;
	}

	public UDTreeNode getDropTarget() {
		return target;
	}

	public int size() {
		return nodes.size();
	}

	public DropNodeInfo getDropNode(int i) {
		return nodes.get(i);
	}

	public void addDropNode(DropNodeInfo d) {
		nodes.add(d);
	}
}
