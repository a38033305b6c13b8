/*
 * Configuration panel for one Node: onUpdate builds the fields once, onAttach copies a node's
 * label, address, primary device and properties into them, and onDetach writes the edited values
 * back into the same node. For group nodes a members box lists the group's devices, and the
 * selected member's address becomes the primary address. The inherited eventsEnabled flag is
 * cleared while fields are filled by code.
 */
package unnamed;

import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor panel for a widget's name, address, behavior, group members and on-icon.
 */
public class WidgetEditor extends FolderWidgetPanel {

	private static final long serialVersionUID = 7154289110143773691L;
	
	public JTextField addressField;
	public JTextField primaryAddressField;
	public JComboBox membersBox;    
	public JCheckBox notClickableBox;
	public JComboBox iconBox;
	
	/**
	 * Defaults for the one-argument constructor: primary and illuminate sections shown, icon
	 * choice hidden.
	 */
	private boolean showPrimary = true;
	private boolean showIcon = false;
	private boolean showIlluminate = true;

	public WidgetEditor(ConfigController context) {
		super(context);
	}
	/**
	 * The flags take effect only when onUpdate builds the panel.
	 */
	public WidgetEditor(ConfigController context, boolean showPrimary, boolean showIcon, boolean showIlluminate) {
		super(context);
		this.showPrimary = showPrimary;
		this.showIcon = showIcon;
		this.showIlluminate = showIlluminate;
	}
	public void buildUi() {
	}
	/**
	 * Creates every field, even hidden ones, so onAttach and onDetach can use them. iconBox is
	 * created only when showIcon is set and otherwise stays null. eventsEnabled becomes true at the
	 * end.
	 */
	public void onUpdate() {					
		JPanel p = this;
		p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		this.nameField = createTextField("comp-widget-name", 15);
		
		this.addressField = createTextField("comp-widget-address", 10);		
		this.primaryAddressField = createTextField("comp-scene-key-address", 10);		
		this.membersBox = createMembersBox();
		this.notClickableBox = createCheckBox("comp-widget-notclickable", "Status Only");
		this.enabledBox = createCheckBox("comp-widget-trackable", "ON");
		this.enabledBox.setSelected(true);
		
		p.add(createTitledPanel("Name", this.nameField, -1, -1));
		p.add(createTitledPanel("Address", this.addressField, -1, -1));
		p.add(createTitledPanel("Behavior", this.notClickableBox, 100, 45));
		if (this.showPrimary) {
			p.add(createTitledPanel("Primary Device", this.primaryAddressField, -1, -1));
			p.add(createTitledPanel("Members", this.membersBox, 150, 50));
		}
		if (this.showIlluminate) {
			p.add(createTitledPanel("Illuminate", this.enabledBox, 100, 45));
		}
		if (this.showIcon) {
			this.iconBox = createIconBox();
			p.add(createTitledPanel("On Icon", this.iconBox, 100, 45));
		}

		this.eventsEnabled = true;
	}
	public final JComboBox createIconBox() {
		// onDetach stores these item strings as the onIcon property exactly as written.
		JComboBox comp = super.createComboBox("comp-icon-choice");
		comp.addItem("green");
		comp.addItem("yellow");
		comp.addItem("red");
		comp.addItem("garage-green");
		comp.addItem("garage-red");		
		return comp;
	}
	public final JComboBox createMembersBox() {
		return super.createComboBox("comp-device-members");
	}

	public final void updatePrimaryAddress(Node node) {
		// Only group nodes take the address from the selected member; otherwise the typed text in
		// the field is kept.
		if (node.udNode instanceof UDGroup) {
			UDNode member = (UDNode) this.membersBox.getSelectedItem();
			if (member != null) {
				this.primaryAddressField.setText(member.address);
			}			
		}
	}
	
	public final void populateMembers(Node node) {
		// -- add all devices from group
		UDGroup group = (UDGroup) node.udNode;
		UDNode[] nodes = NodeUtil.getMemberNodes(group);
		// The box is cleared first, so repeated calls do not pile up members.
		this.membersBox.removeAllItems();
		int selectedIndex = -1;
		for (int i = 0;i < nodes.length;i++) {
			membersBox.addItem(nodes[i]);
			// A null or blank nodeName matches nothing; if several members share the address, the
			// last one is selected.
			if (node.nodeName != null && node.nodeName.trim().length() > 0 && nodes[i].address.equals(node.nodeName)) {
				selectedIndex = i;
			}
		}
		if (selectedIndex > -1) {
			membersBox.setSelectedIndex(selectedIndex);
		}
	}
	
	/**
	 * eventsEnabled is false while the fields load and true afterwards. A missing property leaves
	 * its checkbox as it was. Only "true" (after trim) selects a box.
	 */
	public void onAttach(Node node) {

		this.eventsEnabled = false;
		this.nameField.setText(node.label);
		String text = node.address;
		this.addressField.setText(text);		
		text = node.nodeName;
		this.primaryAddressField.setText(text);
		// For groups, the member whose address equals nodeName is selected, and its address
		// replaces the plain nodeName in the field.
		if (node.udNode instanceof UDGroup) {
			populateMembers(node);				
			UDNode member = (UDNode) this.membersBox.getSelectedItem();
			if (member != null) {
				this.primaryAddressField.setText(member.address);
			}			
		}
		String notClickable = (String)node.properties.get("notClickable");
		if (notClickable != null) {
			if (notClickable.trim().equals("true")) {
				this.notClickableBox.setSelected(true);
			} else {
				this.notClickableBox.setSelected(false);
			}								
		}
		String trackStatus = (String)node.properties.get("trackStatus");
		if (trackStatus != null) {
			if (trackStatus.trim().equals("true")) {
				this.enabledBox.setSelected(true);
			} else {
				this.enabledBox.setSelected(false);
			}								
		}
		String onIcon = (String) node.properties.get("onIcon");
		// iconBox is null unless showIcon was set when onUpdate ran.
		if (onIcon != null && this.iconBox != null) {
			this.iconBox.setSelectedItem(onIcon);
		}
		this.eventsEnabled = true;
	}
	
	public void onDetach(Node node) {
		node.label = this.nameField.getText();
		node.address = this.addressField.getText();
		// This runs before the field is read, so a group's selected member overrides a typed
		// primary address.
		updatePrimaryAddress(node);
		String text = this.primaryAddressField.getText();
		// A blank primary address leaves node.nodeName unchanged instead of clearing it.
		if (!text.trim().equals("")) {
			node.nodeName = text;
		}		
		// Both properties are always written as "true" or "false", even when onAttach found
		// neither.
		if (this.notClickableBox.isSelected()) {
			node.properties.put("notClickable", "true");
			this.notClickableBox.setText("Status Only");
		} else {
			node.properties.put("notClickable", "false");
			this.notClickableBox.setText("Status Only");
		}
		if (this.enabledBox.isSelected()) {
			node.properties.put("trackStatus", "true");
			this.enabledBox.setText("ON");
		} else {
			node.properties.put("trackStatus", "false");
			this.enabledBox.setText("ON");
		}
		if (this.showIcon && this.iconBox != null) {
			String onIcon = this.iconBox.getSelectedItem().toString();
			node.properties.put("onIcon", onIcon);
		}
	}
}
