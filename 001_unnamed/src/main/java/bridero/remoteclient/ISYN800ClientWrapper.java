package bridero.remoteclient;

import com.telrenix.upnp.UDProxyDevice;

import unnamed.Log;

/**
 * Joins the application to the controller: creates the MyISYInsteonClient, hands it the user,
 * password and itself as the listener, sends commands to the device, keeps the connection state
 * and passes every event on to the application's listener.
 */
public class ISYN800ClientWrapper implements ISYEventListener {
	public ISYEventListener listener;
	public MyISYInsteonClient isy = null;
	public Connection connection = null;
	private String user, pass;

	public ISYN800ClientWrapper(ISYEventListener listener, String user, String pass) {
		this.listener = listener;
		this.user = user;
		this.pass = pass;
	}

	/**
	 * Connects to the controller; the events follow through isyInsteonEvent.
	 */
	public void start() {
		// a reconnect ends the events of the session before
		if (isy != null && isy.device != null) {
			isy.device.subscribeToEvents(false);
		}
		connection = new Connection();
		MyISYInsteonClient.USER = user;
		MyISYInsteonClient.PASS = pass;
		MyISYInsteonClient.listener = this;
		isy = new MyISYInsteonClient();
		isy.start();
	}

	/**
	 * Sends the command to the node, or to the scene when its address is a scene's.
	 */
	public void processCommand(ISYCommand command) {
		UDProxyDevice device = isy == null ? null : isy.device;
		if (device == null) {
			Log.log("ISYN800ClientWrapper: no device, dropped " + command);
			return;
		}
		connection.commands++;
		if (isy.getGroups().containsKey(command.address)) {
			device.submitGroupRequest(command.command, command.value, command.address);
		} else {
			device.submitRequest(command.command, command.value, command.address);
		}
	}

	/**
	 * Passes a security action the listener missed (it came before the listener's widgets were
	 * built) on to the listener again, as a model change carrying the action.
	 */
	public void patchSecurityEventBug(Object lastAction) {
		isyInsteonEvent(new ISYEvent(this, 1, null, lastAction, null));
	}

	public void isyInsteonEvent(ISYEvent event) {
		connection.update(event);
		if (listener != null) {
			listener.isyInsteonEvent(event);
		}
	}

	/**
	 * The state of the connection: 101 connected, 102 offline, 100 waiting.
	 */
	public class Connection {
		private int statusCode = 100;
		private int events = 0;
		private int commands = 0;
		private String lastEvent = "none";

		private void update(ISYEvent event) {
			events++;
			lastEvent = event.toString();
			UDProxyDevice device = isy.device;
			switch (event.getCode()) {
			case 3:
				// Online, unless the controller is secured and did not take the user and password.
				boolean secured = device.isSecurityEnabled() || device.securityLevel > 0;
				statusCode = (!secured || device.isAuthenticated) ? 101 : 102;
				break;
			case 4:
				statusCode = 102;
				break;
			case 0:
			case 6:
				statusCode = 100;
				break;
			}
		}

		public int getStatusCode() {
			return statusCode;
		}

		public String generateDebugInfo() {
			UDProxyDevice device = isy == null ? null : isy.device;
			return "controller: " + (device == null ? "not found" : device.getFriendlyName()) + "\n"
					+ "status: " + statusCode + (device != null && device.isAuthenticated ? " (authenticated)" : "") + "\n"
					+ "events: " + events + ", last: " + lastEvent + "\n"
					+ "commands sent: " + commands + "\n";
		}
	}
}
