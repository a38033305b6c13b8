/*
 * Edits a folder node's name and room icon. onUpdate builds the name field and a combo of ten room
 * names and adds both, so it must run before onAttach loads a node or onDetach writes the name and
 * chosen room index back.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class FolderWidgetPanel extends FolderEditor {

	private static final long serialVersionUID = 3689948877736398205L;

	public JComboBox folderIcon;

	public JCheckBox enabledBox;
	
	/**
	 * @param configController
	 */
	public FolderWidgetPanel(ConfigController configController) {
		super(configController);
	}

	@Override
	public void buildUi() {
	}

	@Override
	public void onUpdate() {

		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		// name
		nameField = createTextField("comp-widget-name", 20);

		// folder icon
		folderIcon = createFolderIconCombo();

		add(createTitledPanel("Name", nameField, -1, -1));

		add(createTitledPanel("Folder Icon", folderIcon, 150, 50));

		this.eventsEnabled = true;
	}

	/**
	 * @return the combo box listing the folder icons
	 */
	public final JComboBox createFolderIconCombo() {

		JComboBox cb = super.createComboBox("comp-folder-icon");

		// Item order must match Node.roomIndexOf, since onAttach selects by stored index and
		// onDetach maps the name back; for example "office" sits at position 2 and
		// roomIndexOf("office") returns 2.
		cb.addItem("default");
		cb.addItem("kitchen");
		cb.addItem("office");
		cb.addItem("bedroom");
		cb.addItem("livingroom");
		cb.addItem("toyroom");
		cb.addItem("theater");
		cb.addItem("bathroom");
		cb.addItem("garage");
		cb.addItem("house");

		return cb;
	}

	@Override
	public void onAttach(Node node) {

		nameField.setText(node.label);
		// roomIndex must lie in 0 to 9, the ten combo positions; JComboBox throws
		// IllegalArgumentException for other values.
		folderIcon.setSelectedIndex(node.roomIndex);
	}

	@Override
	public void onDetach(Node node) {

		node.label = nameField.getText();
		node.roomIndex = Node.roomIndexOf(folderIcon.getSelectedItem()
				.toString());
	}
}
