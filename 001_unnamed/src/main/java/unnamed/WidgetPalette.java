package unnamed;

import java.awt.GridLayout;

/**
 * The tiles the user drags onto the dashboard, two to a row in the order added.
 */
public final class WidgetPalette extends DefaultPanel {

	private static final long serialVersionUID = 1L;

	public WidgetPalette() {
		setLayout(new GridLayout(0, 2, 4, 4));
		setBorder(LabelUtil.titledBorder("Widgets"));
	}

	public final void addWidget(DragWidget widget) {
		add(widget);
	}
}
