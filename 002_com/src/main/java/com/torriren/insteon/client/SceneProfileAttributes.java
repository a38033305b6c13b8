package com.torriren.insteon.client;

import nanoxml.XMLElement;
import com.telrenix.device.model.UDGroup;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * The on level ("0"-"255") and ramp rate (index "0"-"31") a responder (node) takes in a scene.
 */
public class SceneProfileAttributes {
	public String node = null;
	public String onLevel = null;
	public String rampRate = null;

	/**
	 * Reads from the controller, for each member of the scene sceneId, the values it takes when
	 * controllerId sets the scene off (controllerId equal to sceneId: the scene's own values), as
	 * S_OL_SP and S_RR_SP store them: one GET_SCENE_PROFILES request a member, whose reply holds
	 * both, an element named OL with the on level and one named RR with the ramp rate. Members
	 * with neither value are left out.
	 */
	public static Hashtable<String, SceneProfileAttributes> getSceneAttributes(UDProxyDevice device, String sceneId, String controllerId) {
		Hashtable<String, SceneProfileAttributes> out = new Hashtable<String, SceneProfileAttributes>();
		UDGroup g = UDControlPoint.groups.get(sceneId);
		Set<String> members = g == null ? null : g.deviceNodes.get(device);
		for (String member : members == null ? new HashSet<String>() : members) {
			Object reply = device.sendDeviceSpecific(InsteonConstants.GET_SCENE_PROFILES, member, controllerId, '\u0001', null);
			if (reply == null) {
				continue;
			}
			XMLElement x = new XMLElement();
			x.parseString((String) reply);
			SceneProfileAttributes sp = new SceneProfileAttributes();
			sp.node = member;
			Vector children = x.getChildren();
			for (int i = 0; i < children.size(); i++) {
				XMLElement child = (XMLElement) children.get(i);
				if (child.getName().equals("OL")) {
					sp.onLevel = child.getContents();
				} else if (child.getName().equals("RR")) {
					sp.rampRate = child.getContents();
				}
			}
			if (sp.onLevel != null || sp.rampRate != null) {
				out.put(member, sp);
			}
		}
		return out;
	}
}
