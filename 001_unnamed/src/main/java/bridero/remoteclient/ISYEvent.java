/*
 * Carries one controller event as a code plus an optional control, value and node, all fixed at
 * construction and only read afterwards.
 */
package bridero.remoteclient;

import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;

import java.util.EventObject;

/**
 * An event from the controller. Codes: 0 device found, 1 model changed (control, value, node),
 * 3 online, 4 offline, 6 authenticating.
 */
public class ISYEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private int code;
	private UDControl control;
	/**
	 * For code 1 this may hold a control's value or, as patchSecurityEventBug sends it, a security
	 * action with null control and node.
	 */
	private Object value;
	private UDNode node;

	public ISYEvent(Object source, int code) {
		// Status events such as online or offline carry no payload, so control, value and node are
		// all null.
		this(source, code, null, null, null);
	}

	public ISYEvent(Object source, int code, UDControl control, Object value, UDNode node) {
		super(source);
		this.code = code;
		this.control = control;
		this.value = value;
		this.node = node;
	}

	public int getCode() {
		return code;
	}

	public UDControl getControl() {
		return control;
	}

	public Object getValue() {
		return value;
	}

	public UDNode getNode() {
		return node;
	}

	public String toString() {
		// A null node prints "null" instead of reading its address.
		return "ISYEvent[" + code + " " + control + "=" + value + " " + (node == null ? null : node.address) + "]";
	}
}
