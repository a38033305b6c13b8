/*
 * A label with centred text whose minimum and preferred sizes are both fixed to the width and
 * height given at construction, whatever its text, so layouts that honour preferred size give it
 * exactly that area.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

public abstract class SizedLabel extends JLabel
{
	private static final long serialVersionUID = 350156744744653505L;
	public int width;
	public int height;
	public SizedLabel(String text, int w, int h)
	{
		super(text);
		width = w;
		height = h;
		this.setHorizontalTextPosition(JLabel.CENTER);
		this.setHorizontalAlignment(JLabel.CENTER);
	}
	@Override
	public final void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}
	@Override
	public final Dimension getMinimumSize()
	{
		super.getMinimumSize();
		return new Dimension(width, height);
	}
	@Override
	public final Dimension getPreferredSize()
	{
		return getMinimumSize();
	}
}
