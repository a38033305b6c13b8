package unnamed;

import com.torriren.insteon.client.InsteonOps;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;

import java.util.ArrayList;

public final class NodeUtil {

	public static UDNode[] getMemberNodes(UDGroup group) {
		ArrayList members = new ArrayList();
		if (InsteonDiscoveryClient.device!=null) {
			for (Object member:group.getMembers(InsteonDiscoveryClient.device)) {
				ArrayList nodes = InsteonDiscoveryClient.instance.getNodeList();
				for (int i=0; i<nodes.size(); i++) {
					UDNode node;
					if ((node = (UDNode) nodes.get(i)).address.equals(member.toString())){
						members.add(node);
					}
				}
			}
		}

		return (UDNode[]) members.toArray(new UDNode[0]);

	}

	public static int getDeviceCategory(UDNode node) {
		
		if ((node==null) || (node.type==null)) {
			return Node.TYPE_SCENE;
		}
		else if ((node.name!=null) && (node.name.startsWith("ELK"))) {
			return Node.TYPE_SECURITY;			
		}		
		else if (InsteonOps.isSwitchedDevice(node)) {
			return Node.TYPE_RELAY;			
		}
		else if (node.type.charAt(0)=='\u0001') {
			return Node.TYPE_DIMMER;
		}
		else if (InsteonOps.isClimateControlDevice(node)) {
			return Node.TYPE_THERMOSTAT;
		}
		else if (InsteonOps.isIOInput(node) ||
			     InsteonOps.isIOOutput(node) ||
			     InsteonOps.isIrrigationDevice(node)) {
			return Node.TYPE_IO;
		}
		else {
			return -1;			
		}
	}	
	
	public static boolean hasEnoughButtons(ButtonContainer pageNode, DragWidget[] points) {

		Node node = pageNode.node;
		Object maxProp = node.properties.get("widgetMax");
		if (maxProp==null) {
			  if (node.parent == null || (maxProp = node.parent.properties.get("widgetMax"))==null) {
					maxProp = "8";
			  }
		}

		int max = Integer.parseInt(maxProp.toString());
		int count = 0;
		for (int i=Math.max(0, points.length-max); i<points.length; i++) {
			if (points[i].node.type == Node.TYPE_BLANK) {
				count++;
			} else {
				count--;
			}
		}

		if (count < max) {
			return false;
		}

		return true;
	}
	
	public static boolean isSupportedDevice(UDNode node) {
		if (InsteonOps.isKeypadLincButton(node) ||
				InsteonOps.isControLinc(node) ||
				InsteonOps.isCompanion(node) ||
				InsteonOps.isInsteonBridge(node)) {
				return false;
		}
		else {
			return true;
		}		
	}
		
}
