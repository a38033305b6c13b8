/*
 * Panel that paints an ImageIcon at its top-left corner after the normal background painting, and
 * whose preferred size follows the icon's size.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public final class IconPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private ImageIcon icon = null;

	@Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if(icon != null) icon.paintIcon(this, g, 0, 0);
    }

    private void updatePreferredSize() {
        // A null icon leaves the previous preferred size in place.
        if(icon != null) setPreferredSize( new Dimension(icon.getIconWidth(), icon.getIconHeight()) );
    }
    
    public void setIcon(ImageIcon icon) {
        this.icon = icon;
        updatePreferredSize();
    }
}
