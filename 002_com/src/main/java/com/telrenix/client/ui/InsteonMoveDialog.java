package com.telrenix.client.ui;

import com.telrenix.common.ui.GUISystem;
import com.telrenix.dialog.UDListDialog;
import com.telrenix.resources.nls.NLS;
import com.telrenix.ui.tree.UDDropNodesInfo;
import com.telrenix.ui.tree.UDDropNodesInfo.DropNodeInfo;

public class InsteonMoveDialog extends UDListDialog {
	private static final long serialVersionUID = 8458498559148991613L;
	private UDDropNodesInfo dNodes = null;

	protected boolean isToggleable() {
		DropNodeInfo di = (DropNodeInfo) listing.getSelectedValue();
		if (di == null) {
			return false;
		}
		if (di.getDropFlag() == GUISystem.PROMPT_FOR_DROP_FLAG	&& di.getStatus() == '\0') {
			return true;
		}
		return false;
	}

	protected boolean isRemoveable() {
		DropNodeInfo di = (DropNodeInfo) listing.getSelectedValue();
		if (di == null) {
			return false;
		}
		if (di.getStatus() == '\0') {
			return true;
		}
		return false;
	}
	
	protected boolean isReinstateable() {
		DropNodeInfo di = (DropNodeInfo) listing.getSelectedValue();
		if (di == null) {
			return false;
		}
		if (di.getStatus() == '\u0002') {
			return true;
		}
		return false;
	}

	protected void toggle() {
		int index = listing.getSelectedIndex();
		DropNodeInfo di = (DropNodeInfo) listing.getSelectedValue();
		if (di == null) {
			return;
		}
		if (di.getUserDropFlag() == '\u0010') {
			di.setUserDropFlag('\uffef');
		} else {
			di.setUserDropFlag('\u0010');
		}
		listing.repaint();
		listing.selectIndex(index);
	}

	protected void removeSelected() {
		DropNodeInfo di = (DropNodeInfo) listing.getSelectedValue();

		if (di == null) {
			return;
		}
		if (di.getStatus() == '\u0002') {
			di.setStatus('\0');
		} else {
			di.setStatus('\u0002');
		}
		repaint();
	}

	public void refresh(Object dropNodes) {		
		super.setTitle("Confirm Add");
		toggle.setText("Controller/Responder");				
		dNodes = (UDDropNodesInfo) dropNodes;
		label.setText(NLS.getMoveConfirmationMessage(dNodes.getDropTarget().name));		
		listing.clear();
		for (int i = 0; i < dNodes.size(); i++) {
			listing.insert(dNodes.getDropNode(i));
		}
		listing.selectIndex(0);		
	}

	public Object getContent() {
		return dNodes;
	}
	
	public boolean errorOccured(int status, String msg, Object object) {
		DropNodeInfo di = (DropNodeInfo) listing.getSelectedValue();
		if (di != null) {
			di.setStatus('\u0004');
		}		
		return super.errorOccured(status, msg, object);
	}
}
