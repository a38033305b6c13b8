package bridero.remoteclient;

/**
 * A command for the controller: the control or command (DON, DOF, BRT, OL, CLISP ...), the value
 * it carries (may be null) and the address of the node or scene it is for.
 */
public class ISYCommand {
	public String command;
	public String value;
	public String address;

	public ISYCommand(String command, String value, String address) {
		this.command = command;
		this.value = value;
		this.address = address;
	}

	public String toString() {
		return command + (value == null ? "" : " " + value) + " @ " + address;
	}
}
