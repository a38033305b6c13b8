/*
 * Edits a folder node: it shows the node's path, lets the name be changed and offers 8 or 6
 * widgets per page. onAttach loads the label, widgetMax and path into the components. onDetach
 * copies only the name field back, into the node's label.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FolderEditor extends EditorPanel {
    private static final long serialVersionUID = 4784801361415757425L;
    public JTextField nameField;
    public JComboBox widgetsPerPageBox;
    public JLabel pathLabel;

    public FolderEditor(ConfigController context) {
        super(context);
        buildUi();
    }

    @Override // unnamed.EditorPanel
    public void onUpdate() {
    }

    public void buildUi() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.nameField = createTextField("comp-folder-name", 20);
        this.widgetsPerPageBox = createWidgetsPerPageBox();
        this.pathLabel = new JLabel("");
        this.pathLabel.setForeground(AppConstants.textColor);
        add(createTitledPanel("Path", this.pathLabel, 385, 40));
        add(createTitledPanel("Folder Name", this.nameField, -1, -1));
        add(createTitledPanel("Widgets per Page", this.widgetsPerPageBox, 150, 50));
        this.eventsEnabled = true;
    }

    @Override // unnamed.EditorPanel
    public void onAttach(Node n) {
        this.nameField.setText(n.label);
        Object widgetMax = n.properties.get("widgetMax");
        // A missing or empty widgetMax leaves the combo on its previous selection instead of
        // clearing it.
        if (widgetMax != null && !widgetMax.equals("")) {
            this.widgetsPerPageBox.setSelectedItem(widgetMax.toString());
        }
        // The path is cut from the left to 55 characters, so the deepest folder names stay
        // visible.
        this.pathLabel.setText(LabelUtil.truncateLeft(LabelUtil.getPath(n), 55));
    }

    @Override // unnamed.EditorPanel
    public void onDetach(Node n) {
        n.label = this.nameField.getText();
    }

    public final JComboBox createWidgetsPerPageBox() {
        JComboBox combo = super.createComboBox("comp-widget-per-page");
        combo.addItem("8");
        combo.addItem("6");
        return combo;
    }
}
