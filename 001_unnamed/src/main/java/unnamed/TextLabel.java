/*
 * Paints one line of text with no sizing of its own, placing it by the component's current width
 * and height.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Draws its text centered, in the given font and color.
 */
public final class TextLabel extends JComponent {

	private static final long serialVersionUID = -6674335907448577752L;
	
	public Font font = null;
	public Color color = WHITE;	
	public static final Color WHITE = new Color(255,255,255);
	private boolean textVisible = true;
	public String text;

	public final void paintComponent(Graphics g) {		
		if (textVisible) {
			g.setFont(font);
			String buttonText = this.text;
			FontMetrics fm =g.getFontMetrics();
			int textWidth = fm.stringWidth(buttonText);
			int lineHeight = (int) g.getFontMetrics().getLineMetrics(buttonText, g).getHeight();
			// center the labels
			int offset = lineHeight/3;
			// E.g. width 100 and text 40 wide give dx 30; height 60 and line height 15 give a
			// baseline at 30 + 5 = 35.
			int dx = (getWidth() - textWidth) / 2;
			int dy = (getHeight() / 2) + offset;
			g.setColor(color);
			g.drawString(buttonText, dx, dy);
		}
	}	
}
