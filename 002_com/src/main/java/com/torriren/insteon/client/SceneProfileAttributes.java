package com.torriren.insteon.client;

import com.nanoxml.XMLElement;
import com.telrenix.device.model.UDGroup;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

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
	 * S_OL_SP and S_RR_SP store them. Members with neither value are left out.
	 */
	public static Hashtable<String, SceneProfileAttributes> getSceneAttributes(UDProxyDevice device, String sceneId, String controllerId) {
		Hashtable<String, SceneProfileAttributes> out = new Hashtable<String, SceneProfileAttributes>();
		UDGroup g = UDControlPoint.groups.get(sceneId);
		Set<String> members = g == null ? null : g.deviceNodes.get(device);
		for (String m : members == null ? new HashSet<String>() : members) {
			SceneProfileAttributes sp = new SceneProfileAttributes();
			sp.node = m;
			sp.onLevel = read(device, "G_OL_SP", m, controllerId);
			sp.rampRate = read(device, "G_RR_SP", m, controllerId);
			if (sp.onLevel != null || sp.rampRate != null) {
				out.put(m, sp);
			}
		}
		return out;
	}

	private static String read(UDProxyDevice device, String command, String node, String controllerId) {
		Object reply = device.sendDeviceSpecific(command, node, controllerId, '\u0001', null);
		if (reply == null) {
			return null;
		}
		XMLElement x = new XMLElement();
		x.parseString((String) reply);
		return x.getContents();
	}
}
