/*
 * Edits a node's label, address and type, and offers only Relay and Dimmer as types. The
 * components are built in onUpdate, because buildUi is empty, so onUpdate must run before onAttach
 * or onDetach touch the fields. Events are enabled only once those components exist. onAttach
 * copies the node into the fields, and onDetach copies them back.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.JComboBox;

public final class DeviceWidgetEditor extends WidgetEditor {
    private static final long serialVersionUID = 6365900973025021736L;
    private JComboBox typeCombo;

    public DeviceWidgetEditor(ConfigController context) {
        super(context);
    }

    @Override
    public final void buildUi() {
    }

    @Override
    public final void onUpdate() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.nameField = createTextField("comp-widget-name", 15);
        this.addressField = createTextField("comp-widget-address", 10);
        this.typeCombo = createTypeCombo();
        add(createTitledPanel("Name", this.nameField, -1, -1));
        add(createTitledPanel("Address", this.addressField, -1, -1));
        add(createTitledPanel("Type", this.typeCombo, 150, 50));
        this.eventsEnabled = true;
    }

    private JComboBox createTypeCombo() {
        JComboBox combo = super.createComboBox("comp-device-type");
        combo.addItem("Relay");
        combo.addItem("Dimmer");
        return combo;
    }

    @Override // unnamed.WidgetEditor
    public final void onAttach(Node n) {
        this.nameField.setText(n.label);
        this.addressField.setText(n.address);
        // A node of any other type leaves the combo on its earlier choice. A later onDetach then
        // sets that node's type to whichever entry is shown.
        if (n.type == Node.TYPE_RELAY) {
            this.typeCombo.setSelectedItem("Relay");
        } else if (n.type == Node.TYPE_DIMMER) {
            this.typeCombo.setSelectedItem("Dimmer");
        }
    }

    @Override // unnamed.WidgetEditor
    public final void onDetach(Node n) {
        n.label = this.nameField.getText();
        n.address = this.addressField.getText();
        String type = this.typeCombo.getSelectedItem().toString();
        if (type.equals("Relay")) {
            n.type = Node.TYPE_RELAY;
        } else if (type.equals("Dimmer")) {
            n.type = Node.TYPE_DIMMER;
        }
    }
}
