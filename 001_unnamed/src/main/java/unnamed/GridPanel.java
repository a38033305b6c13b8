package unnamed;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JPanel;

import fenlavo.isydevice.widgets.IWidget;

/**
 * One page of a folder: rows x columns of tiles, filled row by row.
 */
public class GridPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public int rows;

	public int cols;

	public GridPanel(int index, int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		setOpaque(false);
		setLayout(new GridLayout(rows, cols, 10, 10));
	}

	public void addWidget(IWidget widget) {
		add((Component) widget);
	}

	public final boolean isFull() {
		return getComponentCount() >= this.rows * this.cols;
	}

	/**
	 * Lays the tiles out again once they have all been added or moved.
	 */
	public final void layoutWidgets() {
		revalidate();
		repaint();
	}
}
