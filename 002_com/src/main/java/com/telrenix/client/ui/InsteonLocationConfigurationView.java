/*
 * Location configuration view bound to the given proxy device, which it stores in the inherited
 * device field after the titled superclass setup; startSpecific does nothing here.
 */
package com.telrenix.client.ui;

import com.telrenix.ui.views.LocationConfigurationView;
import com.telrenix.upnp.UDProxyDevice;

public class InsteonLocationConfigurationView extends LocationConfigurationView  {
	
	private static final long serialVersionUID = 3828695550939719215L;
	
	public InsteonLocationConfigurationView (String title, UDProxyDevice device) {
		super (title);
		this.device = device;
	}
	
	public void startSpecific () {
		
	}
}
