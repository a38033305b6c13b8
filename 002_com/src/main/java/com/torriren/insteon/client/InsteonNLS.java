package com.torriren.insteon.client;

import java.util.Hashtable;

/**
 * The texts the plug-in shows: device descriptions, prompts and link instructions.
 */
public class InsteonNLS {

	private static final String COMM_MODE = "Put the %s into linking mode (hold its set button until its light blinks), then click OK.";

	private static final String[] categories = { "Controller", "Dimmable Light", "Switched Light", "Network Bridge",
		"Irrigation Control", "Climate Control", "Pool Control", "Sensor/Actuator" };

	private static Hashtable<Integer, String> descriptions = new Hashtable<Integer, String>();

	private static void put(char cat, char scat, String text) {
		descriptions.put(cat << 8 | scat, text);
	}

	static {
		put(DeviceTypes.DEV_CAT_CONTROLLER, DeviceTypes.DEV_SCAT_CONTROLINC_2430, "ControLinc 2430");
		put(DeviceTypes.DEV_CAT_CONTROLLER, DeviceTypes.DEV_SCAT_ICON_REMOTELINC_2843, "RemoteLinc 2843");
		put(DeviceTypes.DEV_CAT_CONTROLLER, DeviceTypes.DEV_SCAT_ICON_TABLETOP_2830, "ICON Tabletop Controller 2830");
		put(DeviceTypes.DEV_CAT_CONTROLLER, DeviceTypes.DEV_SCAT_SIGNALINC_2442, "SignaLinc 2442");
		char d = DeviceTypes.DEV_CAT_DIM_LIGHT_CONTROL;
		put(d, DeviceTypes.DEV_SCAT_LAMPLINC_V2_2456D3, "LampLinc V2 2456D3");
		put(d, DeviceTypes.DEV_SCAT_SWITCHLINC_V2_DIMMER_2476D, "SwitchLinc V2 Dimmer 2476D");
		put(d, DeviceTypes.DEV_SCAT_INLINE_DIMMABLE, "In-LineLinc Dimmer");
		put(d, DeviceTypes.DEV_SCAT_ICON_SWITCH_DIMMER_2876D3, "ICON Switch Dimmer 2876D3");
		put(d, DeviceTypes.DEV_SCAT_SWITCHLINK_V2_DIMMER_2476DH, "SwitchLinc V2 Dimmer 2476DH");
		put(d, DeviceTypes.DEV_SCAT_KEYPADLINC_TIMER_2484DWH8, "KeypadLinc Timer 2484DWH8");
		put(d, DeviceTypes.DEV_SCAT_LAMPLINC_2_PIN, "LampLinc 2-Pin");
		put(d, DeviceTypes.DEV_SCAT_ICON_LAMPLINC_V2_2_PIN_2456D2, "ICON LampLinc V2 2-Pin 2456D2");
		put(d, DeviceTypes.DEV_SCAT_KEYPADLINC_DIMMER_2486D, "KeypadLinc Dimmer 2486D");
		put(d, DeviceTypes.DEV_SCAT_ICON_INWALL_CONTROLLER_2886D, "ICON In-Wall Controller 2886D");
		put(d, DeviceTypes.DEV_SCAT_KEYPADLINC_DIMMER_2486DWH8, "KeypadLinc Dimmer 2486DWH8");
		put(d, DeviceTypes.DEV_SCAT_SOCKETLINC_2454D, "SocketLinc 2454D");
		put(d, DeviceTypes.DEV_SCAT_ICON_SWITCHLINC_DIMMER_BELL_CANADA, "ICON SwitchLinc Dimmer (Bell Canada)");
		put(d, DeviceTypes.DEV_SCAT_TOGGLELINC_DIMMER_2466D, "ToggleLinc Dimmer 2466D");
		put(d, DeviceTypes.DEV_SCAT_COMPANION_DIMMER_2474D, "Companion Dimmer 2474D");
		char s = DeviceTypes.DEV_CAT_SWITCHED_LIGHT_CONTROL;
		put(s, DeviceTypes.DEV_SCAT_TIMERLINC_2456S3T, "TimerLinc 2456S3T");
		put(s, DeviceTypes.DEV_SCAT_OUTLETLINC_2473, "OutletLinc 2473");
		put(s, DeviceTypes.DEV_SCAT_APPLIANCELINC_2456S3, "ApplianceLinc 2456S3");
		put(s, DeviceTypes.DEV_SCAT_SWITCHLINC_RELAY_2476S, "SwitchLinc Relay 2476S");
		put(s, DeviceTypes.DEV_SCAT_ICON_ON_OFF_SWITCH_2876S, "ICON On/Off Switch 2876S");
		put(s, DeviceTypes.DEV_SCAT_ICON_APPLIANCE_ADAPTER_2856S3, "ICON Appliance Adapter 2856S3");
		put(s, DeviceTypes.DEV_SCAT_TOGGLELINC_RELAY_2466S, "ToggleLinc Relay 2466S");
		put(s, DeviceTypes.DEV_SCAT_SWITCHLINC_RELAY_COUNTDOWN_TIMER_2476ST, "SwitchLinc Relay Countdown Timer 2476ST");
		put(s, DeviceTypes.DEV_SCAT_KEYPADLINC_RELAY_2486S, "KeypadLinc Relay 2486S");
		put(s, DeviceTypes.DEV_SCAT_INLINE_RELAY, "In-LineLinc Relay");
		put(s, DeviceTypes.DEV_SCAT_EZSWITCH_30, "EZSwitch30");
		put(s, DeviceTypes.DEV_SCAT_COMPANION_SWITCH_2474S, "Companion Switch 2474S");
		put(s, DeviceTypes.DEV_SCAT_ICON_SWITCHLINC_RELAY_BELL_CANADA, "ICON SwitchLinc Relay (Bell Canada)");
		char b = DeviceTypes.DEV_CAT_NETWORK_BRIDGE;
		put(b, DeviceTypes.DEV_SCAT_POWERLINC_SERIAL_2414S, "PowerLinc Serial 2414S");
		put(b, DeviceTypes.DEV_SCAT_POWERLINK_USB_2414U, "PowerLinc USB 2414U");
		put(b, DeviceTypes.DEV_SCAT_ICON_POWERLINC_SERIAL_2814S, "ICON PowerLinc Serial 2814S");
		put(b, DeviceTypes.DEV_SCAT_ICON_POWERLINC_USB_2814U, "ICON PowerLinc USB 2814U");
		put(b, DeviceTypes.DEV_SCAT_POWERLINE_MODEM, "PowerLinc Modem");
		put(b, DeviceTypes.DEV_SCAT_IRLINC, "IRLinc");
		put(b, DeviceTypes.DEV_SCAT_POWERLINE_MODEM_USB, "PowerLinc Modem USB");
		put(b, DeviceTypes.DEV_SCAT_COMPACTA_EZX10RF, "EZX10RF");
		put(b, DeviceTypes.DEV_SCAT_COMPACTA_EZX10IR, "EZX10IR");
		put(DeviceTypes.DEV_CAT_IRRIGATION_CONTROL, DeviceTypes.DEV_SCAT_COMPACTA_EZRAIN_SPRINKLER_CONTROLLER, "EZRain Sprinkler Controller");
		char c = DeviceTypes.DEV_CAT_CLIMATE_CONTROL;
		put(c, DeviceTypes.DEV_SCAT_BROAN_SMSC080_EXHAUST_FAN, "Broan SMSC080 Exhaust Fan");
		put(c, DeviceTypes.DEV_SCAT_COMPACTA_EZTHERM, "EZTherm");
		put(c, DeviceTypes.DEV_SCAT_BROAN_SMSC110_EXHAUST_FAN, "Broan SMSC110 Exhaust Fan");
		put(c, DeviceTypes.DEV_SCAT_TOTALINE_THERMOSTAT, "Totaline Thermostat");
		put(c, DeviceTypes.DEV_SCAT_COMPACTA_EZTHERMX, "EZThermx");
		put(c, DeviceTypes.DEV_SCAT_BROAN_VENMAR_BEST_RANGEHOODS, "Broan/Venmar/Best Range Hood");
		put(DeviceTypes.DEV_CAT_POOL_CONTROL, DeviceTypes.DEV_SCAT_COMPACTA_EZPOOL, "EZPool");
		char a = DeviceTypes.DEV_CAT_SENSOR_ACTUATOR;
		put(a, DeviceTypes.DEV_SCAT_IO_LINC_2450, "IOLinc 2450");
		put(a, DeviceTypes.DEV_SCAT_COMPACTA_EZSENSE, "EZSense");
		put(a, DeviceTypes.DEV_SCAT_COMPACTA_EZIO_8T, "EZIO8T");
		put(a, DeviceTypes.DEV_SCAT_COMPACTA_EZIO, "EZIO2x4");
		put(a, DeviceTypes.DEV_SCAT_COMPACTA_EZIO_8, "EZIO8SA");
		put(a, DeviceTypes.DEV_SCAT_COMPACTA_EZSNS_RF, "EZSnSRF");
		put(a, DeviceTypes.DEV_SCAT_COMPACTA_EZISNS_RF, "EZISnSRF");
		put(a, DeviceTypes.DEV_SCAT_COMPACTA_EZIO_6I, "EZIO6I");
		put(a, DeviceTypes.DEV_SCAT_COMPACTA_EZIO_4O, "EZIO4O");
		put(DeviceTypes.DEV_CAT_ENERGY_MANAGEMENT, DeviceTypes.DEV_SCAT_COMPACTA_EZENERGY, "EZEnergy");
		put(DeviceTypes.DEV_CAT_SECURITY_HEALTH_SAFETY, DeviceTypes.DEV_SCAT_MOTION_SENSOR_2420M, "Motion Sensor 2420M");
		put(DeviceTypes.DEV_CAT_SECURITY_HEALTH_SAFETY, DeviceTypes.DEV_SCAT_TRIGGER_LINC_2421, "TriggerLinc 2421");
	}

	/**
	 * The product name for a type (category and subcategory chars); for an unknown subcategory
	 * the category name and the codes, and "Unknown" for no type.
	 */
	public static String getDeviceDescription(String type) {
		if (type == null || type.length() < 2) {
			return "Unknown";
		}
		String out = descriptions.get(type.charAt(0) << 8 | type.charAt(1));
		if (out != null) {
			return out;
		}
		String cat = type.charAt(0) < categories.length ? categories[type.charAt(0)] : "Unknown";
		return String.format("%s (%02X.%02X)", cat, (int) type.charAt(0), (int) type.charAt(1));
	}

	public static String getLinkOptionMessage() {
		return "Adding the devices found in links reads every device's link table: it takes long and may add devices you did not expect.";
	}

	public static String noButtonsFromTheSameControLinc(String deviceDescription) {
		return "A scene can hold only one button of the same " + deviceDescription + ".";
	}

	/**
	 * A row of the add-to-scene list; status 2 is a node left out, 4 one that failed.
	 */
	public static String getMoveNodeMessage(String name, String role, char status) {
		String s = status == '\u0002' ? " - left out" : status == '\u0004' ? " - failed" : "";
		return name + " (" + role + ")" + s;
	}

	public static String getRestoreFilesOnlyMessage() {
		return "Restore the controller's configuration files only? The devices are not written.";
	}

	public static String getRestoreDevicesWithLinksMessage() {
		return "Write every device's links again from the controller? This may take long.";
	}

	public static String getSwapPLMMessage() {
		return "Connect the new modem (PLM), then click OK: the controller writes its links to it.";
	}

	public static String getRemovePLMMessage() {
		return "Remove the modem's (PLM) links from the controller?";
	}

	public static String getLinkingMessage(boolean extended) {
		if (!extended) {
			return "Follow the instructions for the device; click Finish when it is added.";
		}
		return "Press and hold the set button of each device to add until it beeps; each appears here. Click Finish when done.";
	}

	public static String getConfirmReplaceMessage(String oldName, String newName) {
		return "Replace " + oldName + " with " + newName + "? " + newName + " takes over its links and scenes.";
	}

	public static String getLinkControLincRemoteLincMessage(boolean isControLinc) {
		return String.format(COMM_MODE, isControLinc ? "ControLinc" : "RemoteLinc");
	}

	public static String getLinkIRLincMessage() {
		return String.format(COMM_MODE, "IRLinc") + " Then press the remote's button to add; Cancel when all are added.";
	}

	public static String getLinkEZSnSMessage() {
		return String.format(COMM_MODE, "EZSnSRF") + " Then trigger the sensor to add.";
	}

	public static String getLinkEZX10Message() {
		return String.format(COMM_MODE, "EZX10RF") + " Then send an X10 command from the device to add.";
	}

	public static String copySceneAttributes(String sceneName) {
		return "Copy Scene Attributes from " + sceneName;
	}

	public static String relayOnLevelMessage(String name) {
		return name + " is a relay: in a scene it can only be On or Off.";
	}

	/**
	 * A row of the toggle mode list; flag 0 is toggle, 1 non-toggle, 2 not known.
	 */
	public static String getButtonToggleLabel(String name, char flag) {
		return name + " - " + (flag == 0 ? "Toggle" : flag == 1 ? "Non-Toggle" : "Unknown");
	}

	/**
	 * The prompt before making one button (name), or all buttons (null), non-toggle.
	 */
	public static String showNonToggleMessage(String name, boolean isV2) {
		String what = name == null ? "all buttons" : name;
		if (isV2) {
			return "Make " + what + " non-toggle: should it always send Off or On?";
		}
		return "Make " + what + " non-toggle? It then always sends On.";
	}
}
