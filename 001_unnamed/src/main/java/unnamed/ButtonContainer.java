/*
 * Holds widget panels as paged cards and exposes them by 1-based position. getButtons collects
 * every child in component order, disposeButton clears a panel's widgets before detaching it, and
 * removeButton only detaches it.
 */
package unnamed;

public final class ButtonContainer extends CardFolderPanel
{
	private static final long serialVersionUID = 4167763562177048225L;
	public ButtonContainer(String name, Node node)
	{
		super(name);
		this.node = node;
	}
	public final WidgetPanel[] getButtons()
	{
		WidgetPanel[] list = new WidgetPanel[this.getComponentCount()];
		for(int i = 0; i < list.length; i++)
		{
			list[i] = this.getButton(i+1);
		}
		return list;
	}
	@Override
	public final void showPage(int value)
	{
		super.showPage(value);
	}
	
	
	/**
	 * Position 1 is the first child component.
	 */
	public final WidgetPanel getButton(final int i)
	{
		return (WidgetPanel) this.getComponent(i - 1);
	}
	
	public final void removeButton(WidgetPanel btn)
	{
		super.remove(btn);
	}
	public final void disposeButton(WidgetPanel btn)
	{
		btn.removeAllWidgets();
		super.remove(btn);
	}
}
