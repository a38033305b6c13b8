/*
 * Nine callbacks; connect and disconnect alone carry no event.
 */
package com.telrenix.device.model;

import nanoxml.XMLElement;

/**
 * Stand-in for the controller SDK's security-system listener.
 */
public interface ISecuritySystemChangeListener {
	void onSecuritySystemArmedAway(XMLElement event);
	void onSecuritySystemArmedNight(XMLElement event);
	void onSecuritySystemArmedNightInstant(XMLElement event);
	void onSecuritySystemArmedStay(XMLElement event);
	void onSecuritySystemArmedStayInstant(XMLElement event);
	void onSecuritySystemArmedVacation(XMLElement event);
	void onSecuritySystemConnected();
	void onSecuritySystemDisarmed(XMLElement event);
	void onSecuritySystemDisconnected();
}
