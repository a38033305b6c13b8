package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * <p>
 * A FramedPanel is a JPanel that has a fixed size margin. 
 * </p>
 *
 */
public final class FramedPanel extends PainterPanel {

	private static final long serialVersionUID = 3144464929987651330L;
	
	private DashboardPanel content;
	
	/**
	 * <p>
	 * Constructs the framed panel with a padding.
	 * </p>
	 * 
	 * @param content
	 */
	public FramedPanel(DashboardPanel content)
	{
		this.content = content;
		this.layoutContent();
	}
		
	/**
	 * <p>
	 * Adds content in it's center and sets the size of this 
	 * frame.
	 * </p>
	 */
	private void layoutContent()
	{
		this.setLayout(new BorderLayout());
		Dimension size = content.preferredSize;
		// This adds a fixed margin of 38 pixels in width and 18 in height, e.g. 800 by 480 content
		// gives 838 by 498. content.preferredSize must be set before construction.
		this.fixedSize = new Dimension(size.width + 38, size.height + 18);
		this.add(content, BorderLayout.CENTER);	
	}
}
