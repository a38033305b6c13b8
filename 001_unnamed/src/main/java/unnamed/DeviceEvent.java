package unnamed;

import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;

/**
 * A report from the controller to the config tool. Type 1: a node's value changed (control,
 * value, node); type 6: a security system was found (node).
 */
public final class DeviceEvent extends AppEvent {

	public UDControl control;
	public Object value;
	public UDNode node;

	public DeviceEvent(UDControl control, Object value, UDNode node, int type) {
		super(node);
		this.control = control;
		this.value = value;
		this.node = node;
		setType(type);
	}

	public DeviceEvent(UDNode node, int type) {
		this(null, null, node, type);
	}
}
