/*
 * Wraps a UDNode for display as "name (address)"; the category argument is not stored.
 */
package unnamed;

import com.telrenix.device.model.UDNode;

public final class NodeItem {
	public UDNode node;
	
	public NodeItem(UDNode node, int category) {
		super();
		this.node = node;
	}
	
	@Override
	public String toString() {
		return node.name+" (" + node.address + ")";
	}
}
