/*
 * Edits a command node through a name field, an address field and a command combo box, all built
 * in onUpdate, so onUpdate must run before onAttach or onDetach touches them. onAttach maps the
 * node's action code to a combo label (DON→ON, DOF→OFF, DFON→FAST ON, DFOF→FAST OFF, DIM→DIM,
 * BRT→BRIGHTEN), and onDetach maps the selected label back to the same code. Label, address and
 * action round-trip between node and fields this way.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.JComboBox;

public final class CommandWidgetEditor extends WidgetEditor {

	private static final long serialVersionUID = 6550894568056139026L;
	private JComboBox commandBox;
	
	public CommandWidgetEditor(ConfigController controller) {
		super(controller);
	}

	/**
	 * Components are created in onUpdate, not here. onUpdate sets eventsEnabled once they are added.
	 */
	@Override
	public final void buildUi() {
	}

	@Override
	public final void onUpdate() {
		// Each call creates and adds a fresh set of fields, so the editor relies on onUpdate
		// running once per instance.
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		nameField = createTextField("comp-widget-name", 20);
		addressField = createTextField("comp-widget-address", 20);
		commandBox = createCommandBox();
		add(createTitledPanel("Name", nameField, -1, -1));
		add(createTitledPanel("Address", addressField, -1, -1));
		add(createTitledPanel("Commands", commandBox, 150, 50));
		// Set last so that change handlers stay quiet while the components are being created and
		// added.
		eventsEnabled = true;
	}

	private JComboBox createCommandBox() {
		JComboBox commandBox = super.createComboBox("comp-command");
		commandBox.addItem("ON");
		commandBox.addItem("OFF");
		commandBox.addItem("FAST ON");
		commandBox.addItem("FAST OFF");
		commandBox.addItem("BRIGHTEN");
		commandBox.addItem("DIM");
		return commandBox;
	}

	@Override
	public final void onAttach(Node node) {
		this.nameField.setText(node.label);
		this.addressField.setText(node.address);
		String action = node.action;
		// A null action is treated as empty, so it falls through to the empty label instead of
		// failing on equals.
		if (action == null) {
			action = "";
		}
		String value = null;
		if (action.equals("DON")) value = "ON";
		else if (action.equals("DOF")) value = "OFF";
		else if (action.equals("DFON")) value = "FAST ON";
		else if (action.equals("DFOF")) value = "FAST OFF";
		else if (action.equals("DIM")) value = "DIM";
		else if (action.equals("BRT")) value = "BRIGHTEN";
		else value = "";
		this.commandBox.setSelectedItem(value);
	}

	@Override
	public final void onDetach(Node node) {
		node.label = this.nameField.getText();
		node.address = this.addressField.getText();
		String value = commandBox.getSelectedItem().toString();
		String action = null;
		if (value.equals("ON")) action = "DON";
		else if (value.equals("OFF")) action = "DOF";
		else if (value.equals("FAST ON")) action = "DFON";
		else if (value.equals("FAST OFF")) action = "DFOF";
		else if (value.equals("DIM")) action = "DIM";
		else if (value.equals("BRIGHTEN")) action = "BRT";
		else action = "";
		node.action = action;
	}
}
