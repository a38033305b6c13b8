/*
 * A BaseWidget for control panels whose look comes only from an icon picked by its numeric id. The
 * constructor clears the text and sizes the button to its preferred size, and loadIcons maps ids
 * for dimmer, thermostat, navigation and security keypad buttons to image resources. The bright
 * and dim buttons accept a press only after a 700 ms gap; every other id uses the inherited check.
 */
package unnamed;

/**
 * Special type of BaseWidget used for control panel.
 */

public final class ControlButton extends BaseWidget 
{
	private static final long serialVersionUID = 7064282204245195133L;
	
	public ChangerWidget parentPanel = null;

	/**
	 * False for a button that only fills a keypad cell.
	 */
	public boolean keyEnabled = true;
	
	public ControlButton(final int id, final String text, final Node data)
	{
		super(id, text, data);
		// The text given to the superclass is cleared before sizing, so the preferred size is
		// computed without it.
		setText("");
		setSize(getPreferredSize());
	}
	
	/**
	 * The icon is chosen only by id in loadIcons, so nothing changes it here as state changes.
	 */
	@Override
	public final void updateIcon() 
	{

	}
	
	/**
	 * Determine what icon to use on button based on the id.
	 */
	@Override
	public final void loadIcons() 
	{
		// dimmer buttons
		if( id == 26 )
			icon = UiResources.loadIcon("/res/ctrl-btn-bright.png");
		else if( id == 25 )
			icon = UiResources.loadIcon("/res/ctrl-btn-dim.png");
		else if( id == 28 )
			icon = UiResources.loadIcon("/res/ctrl-btn-off.png");
		else if( id == 27 )
			icon = UiResources.loadIcon("/res/ctrl-btn-on.png");
		// thermostat buttons
		else if( id == 29 )
			icon = UiResources.loadIcon("/res/ctrl-btn-temp-up.png");
		else if( id == 30 )
			icon = UiResources.loadIcon("/res/ctrl-btn-temp-down.png");
		else if( id == 73 )
			icon = UiResources.loadIcon("/res/ctrl-btn-temp-cool.png");
		else if( id == 72 )
			icon = UiResources.loadIcon("/res/ctrl-btn-temp-heat.png");
		else if( id == 71 )
			icon = UiResources.loadIcon("/res/ctrl-btn-temp-prgcool.png");
		else if( id == 70 )
			icon = UiResources.loadIcon("/res/ctrl-btn-temp-prgheat.png");
		else if( id == 74 )
			icon = UiResources.loadIcon("/res/ctrl-btn-temp-off.png");
		else if( id == 75 )
			icon = UiResources.loadIcon("/res/ctrl-btn-temp-prgauto.png");
		// navigation buttons
		else if( id == 50 )
			icon = UiResources.loadIcon("/res/nav_retry.png");
		else if( id == 51 )
			icon = UiResources.loadIcon("/res/nav_ok.png");
		else if( id >= 200 && id <= 223 )
		{
			// security buttons use ids 200 to 223
			switch(id)
			{
				// Ids 210 to 219 fall inside the outer range but match no case. Like any other
				// unlisted id, they leave icon at whatever value it already had.
				case 200: icon = UiResources.loadIcon("/res/ctrl-btn-security-0.png");
				break;
				case 201: icon = UiResources.loadIcon("/res/ctrl-btn-security-1.png");
				break;
				case 202: icon = UiResources.loadIcon("/res/ctrl-btn-security-2.png");
				break;
				case 203: icon = UiResources.loadIcon("/res/ctrl-btn-security-3.png");
				break;
				case 204: icon = UiResources.loadIcon("/res/ctrl-btn-security-4.png");
				break;
				case 205: icon = UiResources.loadIcon("/res/ctrl-btn-security-5.png");
				break;
				case 206: icon = UiResources.loadIcon("/res/ctrl-btn-security-6.png");
		    	break;
				case 207: icon = UiResources.loadIcon("/res/ctrl-btn-security-7.png");
		    	break;
				case 208: icon = UiResources.loadIcon("/res/ctrl-btn-security-8.png");
			    break;
				case 209: icon = UiResources.loadIcon("/res/ctrl-btn-security-9.png");
				break;
				case 220: icon = UiResources.loadIcon("/res/ctrl-btn-security-clr.png");
				break;
				case 221: icon = UiResources.loadIcon("/res/ctrl-btn-security-disarm.png");
				break;
				case 222: icon = UiResources.loadIcon("/res/ctrl-btn-security-armstay.png");
				break;
				case 223: icon = UiResources.loadIcon("/res/ctrl-btn-security-armaway.png");
				break;
				
			}
		}
	}		
	
	/**
	 * The bright and dim buttons are pressable only once more
	 * than 700 ms have passed since the last press; all other
	 * buttons use the default check.
	 */
	@Override
	public final boolean isPressable()
	{
		// For a dim or bright button last pressed 500 ms ago, diff is 500 and the press is
		// refused; at 701 ms it is accepted. Exactly 700 ms is still refused. The delay is logged
		// on every check.
		boolean retval = false;
		if( this.id == 26 || 
			this.id == 25)
		{
			long diff = (System.currentTimeMillis()- pressTime);
			Log.log("DIM DUR="+diff );
			if( diff > 700 )
				retval = true;
		}
		else 
			retval = super.isPressable();
		return retval;
	}
}
