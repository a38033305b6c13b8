/*
 * Edits a node's label and address through two 20-column text fields. onUpdate builds and adds the
 * fields, so it must run before onAttach copies a node into them or onDetach copies the text back.
 */
package unnamed;

import java.awt.FlowLayout;

public final class ElectricityWidgetPanel extends WidgetEditor {
	
	/**
	 * @param configController
	 */
	public ElectricityWidgetPanel(ConfigController configController) {
		
		super(configController);
	}

	@Override
	public final void buildUi() {}
			
	@Override
	public final void onUpdate() {
		
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		// name
		nameField = createTextField(
				"comp-widget-name", 
				20);
		
		// address
		addressField = createTextField(
				"comp-widget-address", 
				20);
		
		add(createTitledPanel("Name", nameField, -1, -1));
		add(createTitledPanel("Address", addressField, -1, -1));
		
		// Events are enabled only after both fields exist and are added.
		eventsEnabled = true;
	}

	@Override
	public final void onAttach(Node node) {
		
		nameField.setText(node.label);
		addressField.setText(node.address);
	}
	
	@Override
	public final void onDetach(Node node) {
		
		node.label = nameField.getText();
		node.address = addressField.getText();
		// Every detach also stamps the type, so any node saved through this panel becomes an
		// electricity node.
		node.nodeType = "electricity";
	}
	
}
