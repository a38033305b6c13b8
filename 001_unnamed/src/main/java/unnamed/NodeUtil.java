package unnamed;

import com.torriren.insteon.client.InsteonOps;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;

import java.util.ArrayList;

public final class NodeUtil {

	public static UDNode[] getMemberNodes(UDGroup group) {
		ArrayList arr = new ArrayList();
		if (InsteonDiscoveryClient.device!=null) {
			for (Object arg:group.getMembers(InsteonDiscoveryClient.device)) {
				ArrayList nodes = InsteonDiscoveryClient.instance.getNodeList();
				for (int i=0; i<nodes.size(); i++) {
					UDNode node;
					if ((node = (UDNode) nodes.get(i)).address.equals(arg.toString())){
						arr.add(node);
					}
				}
			}
		}

		return (UDNode[]) arr.toArray(new UDNode[0]);

	}

	public static int getDeviceCategory(UDNode arg) {
		
		if ((arg==null) || (arg.type==null)) {
			return 7;
		}
		else if ((arg.name!=null) && (arg.name.startsWith("ELK"))) {
			return 8;			
		}		
		else if (InsteonOps.isSwitchedDevice(arg)) {
			return 1;			
		}
		else if (arg.type.charAt(0)=='\u0001') {
			return 2;
		}
		else if (InsteonOps.isClimateControlDevice(arg)) {
			return 3;
		}
		else if (InsteonOps.isIOInput(arg) ||
			     InsteonOps.isIOOutput(arg) ||
			     InsteonOps.isIrrigationDevice(arg)) {
			return 6;
		}
		else {
			return -1;			
		}
	}	
	
	public static boolean hasEnoughButtons(ButtonContainer pageNode, DragWidget[] points) {

		Node x = pageNode.node;
		Object maxProp = x.properties.get("widgetMax");
		if (maxProp==null) {
			  if (x.parent == null || (maxProp = x.parent.properties.get("widgetMax"))==null) {
					maxProp = "8";
			  }
		}

		int max = Integer.parseInt(maxProp.toString());
		int count = 0;
		for (int i=Math.max(0, points.length-max); i<points.length; i++) {
			if (points[i].node.type == 5) {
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
	
	public static boolean isSupportedDevice(UDNode arg) {
		if (InsteonOps.isKeypadLincButton(arg) ||
				InsteonOps.isControLinc(arg) ||
				InsteonOps.isCompanion(arg) ||
				InsteonOps.isInsteonBridge(arg)) {
				return false;
		}
		else {
			return true;
		}		
	}
		
}
