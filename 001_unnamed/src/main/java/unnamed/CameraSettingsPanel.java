/*
 * Edits a camera widget's Node. onUpdate builds the name, still URL, stream URL and
 * still-preference fields. onAttach copies the node's label, address and its streamURL and
 * forceStill properties into those fields, and onDetach writes them back. onUpdate must run first,
 * because the other two methods use the fields it creates.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public final class CameraSettingsPanel extends WidgetEditor {
  private static final long serialVersionUID = 4151700358976237409L;
  private JTextField movUrlField;
  private JCheckBox forceStillBox;

  public CameraSettingsPanel(ConfigController c) {
    super(c);
  }

  @Override
  public final void onUpdate() {
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

    nameField = createTextField("comp-widget-name", 25);
    addressField = createTextField("comp-widget-address", 15);
    movUrlField = createTextField("comp-widget-mov-address", 15);
    forceStillBox = createCheckBox("comp-widget-force-still", "Use Still");

    add(createTitledPanel("Name", nameField, -1, -1));
    add(createTitledPanel("Stream Pref.", forceStillBox, -1, -1));
    add(createTitledPanel("Still URL", addressField, -1, -1));
    add(createTitledPanel("Stream URL", movUrlField, -1, -1));

    eventsEnabled = true;
  }

  @Override
  public final void onAttach(Node model) {
    String name = model.label;
    nameField.setText(name);
    String url = model.address;
    addressField.setText(url);

    String streamURL = (String) model.properties.get("streamURL");
    // A missing streamURL leaves whatever text the field already holds.
    if (streamURL != null) {
      movUrlField.setText(streamURL);
    }

    String forceStill = (String) model.properties.get("forceStill");
    // Only "true", trimmed and in any letter case, selects the box; a missing or any other value
    // clears it.
    if (forceStill != null && forceStill.trim().equalsIgnoreCase("true")) {
      forceStillBox.setSelected(true);
    } else {
      forceStillBox.setSelected(false);
    }
  }

  @Override
  public final void onDetach(Node node) {
    node.label = nameField.getText();
    node.address = addressField.getText();

    String streamURL = movUrlField.getText();
    // A blank stream URL is not written, so clearing the field keeps any streamURL already stored
    // in the properties.
    if (streamURL != null && streamURL.trim().length() > 0) {
      node.properties.put("streamURL", streamURL);
    }

    boolean forceStill = forceStillBox.isSelected();
    // forceStill is always written, as "true" or "false".
    if (forceStill) {
      node.properties.put("forceStill", "true");
    } else {
      node.properties.put("forceStill", "false");
    }
  }
}
