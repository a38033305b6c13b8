/*
 * Reports a fixed icon width set in its constructor; updateIcon and loadIcons do nothing, so that
 * value is all getIconWidth returns.
 */
package unnamed;

public final class FixedWidthLabel extends BaseWidget {

	private static final long serialVersionUID = 8681270193059659871L;
	public int value = 0;

    public FixedWidthLabel(int iconWidth) {
        // Delegates with type -1, an empty style name and no node.
        this(-1, "", null);
        this.value = iconWidth;
        this.padding = 0;
    }

    private FixedWidthLabel(final int type,  final String styleName, final Node n) {
        super(type, styleName, n);
        this.padding = 0;
    }

    @Override
    public final int getIconWidth() {
        return value;
    }

    @Override
    public final void updateIcon() {

    }
    
    @Override
    public final void loadIcons() {
    	
    }
}
