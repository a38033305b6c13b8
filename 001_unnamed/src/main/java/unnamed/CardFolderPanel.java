package unnamed;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import fenlavo.isydevice.widgets.IFolder;

/**
 * A folder of pages (GridPanels), one shown at a time. index is the shown page, from 1; 0 while
 * there is none.
 */
public class CardFolderPanel extends JPanel implements IFolder {

	private static final long serialVersionUID = 1L;

	/**
	 * The folder node the pages show.
	 */
	public Node node = null;

	public String styleName = null;

	public int index = 0;

	public CardFolderPanel(String name) {
		setName(name);
		setOpaque(false);
		setLayout(new CardLayout());
		initLayout();
	}

	/**
	 * Subclasses that are not page folders lay out their own content here.
	 */
	public void initLayout() {
	}

	public void addWidget(GridPanel page) {
		add(page, "page-" + getComponentCount());
		if (this.index == 0) {
			showPage(1);
		}
	}

	public GridPanel[] getChildren() {
		ArrayList pages = new ArrayList();
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) instanceof GridPanel) {
				pages.add(getComponent(i));
			}
		}
		return (GridPanel[]) pages.toArray(new GridPanel[0]);
	}

	/**
	 * Shows page i (from 1); any other value shows none.
	 */
	public void showPage(int i) {
		this.index = i;
		for (int j = 0; j < getComponentCount(); j++) {
			getComponent(j).setVisible(j == i - 1);
		}
		revalidate();
		repaint();
	}

	public final int getPreviousIndex() {
		return this.index > 1 ? this.index - 1 : -1;
	}

	public final int getNextIndex() {
		return this.index < getChildren().length ? this.index + 1 : -1;
	}

	public void open() {
		showPage(1);
	}

	public void collapse() {
		showPage(0);
	}

	/**
	 * The tile of the pages whose label is name, or null.
	 */
	public Labeled findWidget(String name) {
		GridPanel[] pages = getChildren();
		for (int i = 0; i < pages.length; i++) {
			for (int j = 0; j < pages[i].getComponentCount(); j++) {
				Component c = pages[i].getComponent(j);
				if (c instanceof Labeled && name.equals(((Labeled) c).getLabel())) {
					return (Labeled) c;
				}
			}
		}
		return null;
	}

	public String getLabel() {
		return getName();
	}

	public void refresh() {
		repaint();
	}

	public void refreshAndRepaint() {
		revalidate();
		repaint();
	}

	public int getPosition() {
		return this.index;
	}

	public void setProperties(Node n) {
		this.node = n;
	}

	public Node getProperties() {
		return this.node;
	}
}
