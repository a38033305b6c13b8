/*
 * Titled, transparent BorderLayout panel that holds one EditorPanel at a time in its center;
 * disabling it hides that editor and enabling it shows the editor again.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

public final class PropertiesPanel extends PainterPanel {
  private static final long serialVersionUID = -3351021837135650513L;
  public EditorPanel content; 
  
  public PropertiesPanel(String title) {
    initPanel(title);
  }
  
  public final void setContent(EditorPanel panel) {
    // Removes the previous editor so that component 0 is always the current one.
    removeAll();
    content = panel; 
    add(panel, BorderLayout.CENTER);
  }

  @Override
  public final void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (getComponentCount() > 0) {
      getComponent(0).setVisible(enabled);
    }
  }
  
  private void initPanel(String title) {
    setOpaque(false);
    setLayout(new BorderLayout());
    setBorder(LabelUtil.titledBorder(title));
    // The exact title "Folder Properties" gets 400 by 150; any other title gets 450 by 150.
    if (title.equals("Folder Properties")) {
      fixedSize = new Dimension(400, 150);
    } else {
      fixedSize = new Dimension(450, 150);
    }
  }
}
