package com.torriren.insteon.client;

import com.telrenix.device.model.UDNode;
import com.telrenix.upnp.UDProxyDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Device-type tests and address and level helpers over UDNode. The first two chars of
 * UDNode.type are the category and subcategory codes of DeviceTypes. UDNode.address is three hex
 * bytes and the group (button) number, each in hex and space-separated, for example "1A 2B 3C 1".
 */
public class InsteonOps {

	/**
	 * Ramp rates in seconds by index, slowest first. The slider's labels fix 0 at 9 minutes, 6 at
	 * 4, 12 at 1, 18 at 30 seconds, 24 at 19 and 31 at 0.1; the indexes between go evenly.
	 */
	public static double[] rampRates = {
		540, 490, 440, 390, 340, 290, 240, 210, 180, 150, 120, 90, 60, 55, 50, 45,
		40, 35, 30, 28.2, 26.3, 24.5, 22.7, 20.8, 19, 16.3, 13.6, 10.9, 8.2, 5.5, 2.8, 0.1
	};

	private static int cat(UDNode n) {
		if (n == null || n.type == null || n.type.length() < 2) {
			return -1;
		}
		return n.type.charAt(0);
	}

	private static boolean is(UDNode n, char cat, char... scats) {
		if (cat(n) != cat) {
			return false;
		}
		for (char s : scats) {
			if (n.type.charAt(1) == s) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The group (button) number, the last token of the address; 1 when it has none.
	 */
	private static int group(UDNode n) {
		try {
			return Integer.parseInt(getInsteonGroup(n.address), 16);
		} catch (Exception e) {
			return 1;
		}
	}

	public static boolean isControLinc(UDNode n) {
		return is(n, DeviceTypes.DEV_CAT_CONTROLLER, DeviceTypes.DEV_SCAT_CONTROLINC_2430);
	}

	public static boolean isRemoteLinc(UDNode n) {
		return is(n, DeviceTypes.DEV_CAT_CONTROLLER, DeviceTypes.DEV_SCAT_ICON_REMOTELINC_2843);
	}

	public static boolean isInsteonBridge(UDNode n) {
		return cat(n) == DeviceTypes.DEV_CAT_NETWORK_BRIDGE;
	}

	public static boolean isClimateControlDevice(UDNode n) {
		return cat(n) == DeviceTypes.DEV_CAT_CLIMATE_CONTROL;
	}

	public static boolean isIrrigationDevice(UDNode n) {
		return cat(n) == DeviceTypes.DEV_CAT_IRRIGATION_CONTROL;
	}

	/**
	 * The valves of an irrigation controller: every node of it but the first.
	 */
	public static boolean isIrrigationValves(UDNode n) {
		return isIrrigationDevice(n) && group(n) != 1;
	}

	public static boolean isSwitchedDevice(UDNode n) {
		return cat(n) == DeviceTypes.DEV_CAT_SWITCHED_LIGHT_CONTROL;
	}

	public static boolean isMotionSensor(UDNode n) {
		return is(n, DeviceTypes.DEV_CAT_SECURITY_HEALTH_SAFETY, DeviceTypes.DEV_SCAT_MOTION_SENSOR_2420M);
	}

	public static boolean isTimerLinc(UDNode n) {
		return is(n, DeviceTypes.DEV_CAT_SWITCHED_LIGHT_CONTROL, DeviceTypes.DEV_SCAT_TIMERLINC_2456S3T);
	}

	public static boolean isKPLTimer(UDNode n) {
		return is(n, DeviceTypes.DEV_CAT_DIM_LIGHT_CONTROL, DeviceTypes.DEV_SCAT_KEYPADLINC_TIMER_2484DWH8);
	}

	public static boolean isCompanion(UDNode n) {
		return is(n, DeviceTypes.DEV_CAT_DIM_LIGHT_CONTROL, DeviceTypes.DEV_SCAT_COMPANION_DIMMER_2474D)
				|| is(n, DeviceTypes.DEV_CAT_SWITCHED_LIGHT_CONTROL, DeviceTypes.DEV_SCAT_COMPANION_SWITCH_2474S);
	}

	public static boolean isKeypadLinc(UDNode n) {
		return is(n, DeviceTypes.DEV_CAT_DIM_LIGHT_CONTROL, DeviceTypes.DEV_SCAT_KEYPADLINC_TIMER_2484DWH8,
				DeviceTypes.DEV_SCAT_KEYPADLINC_DIMMER_2486D, DeviceTypes.DEV_SCAT_KEYPADLINC_DIMMER_2486DWH8)
				|| is(n, DeviceTypes.DEV_CAT_SWITCHED_LIGHT_CONTROL, DeviceTypes.DEV_SCAT_KEYPADLINC_RELAY_2486S);
	}

	/**
	 * A KeypadLinc button other than the one that drives the load (group 1).
	 */
	public static boolean isKeypadLincButton(UDNode n) {
		return isKeypadLinc(n) && group(n) != 1;
	}

	/**
	 * The second KeypadLinc dimmer (2486DWH8), which has the backlight level and the On/Off
	 * non-toggle modes.
	 */
	public static boolean isKeypadLincV2(UDNode n) {
		return is(n, DeviceTypes.DEV_CAT_DIM_LIGHT_CONTROL, DeviceTypes.DEV_SCAT_KEYPADLINC_DIMMER_2486DWH8);
	}

	public static boolean isIODevice(UDNode n) {
		return cat(n) == DeviceTypes.DEV_CAT_SENSOR_ACTUATOR;
	}

	public static boolean isIOLinc(UDNode n) {
		return is(n, DeviceTypes.DEV_CAT_SENSOR_ACTUATOR, DeviceTypes.DEV_SCAT_IO_LINC_2450);
	}

	public static boolean isEZIO6I(UDNode n) {
		return is(n, DeviceTypes.DEV_CAT_SENSOR_ACTUATOR, DeviceTypes.DEV_SCAT_COMPACTA_EZIO_6I);
	}

	/**
	 * I/O modules number their outputs (relays) from 1 and their inputs (sensors) from 9; the
	 * IOLinc has its relay at 1 and its sensor at 2.
	 */
	public static boolean isIOInput(UDNode n) {
		return isIODevice(n) && (isIOLinc(n) ? group(n) == 2 : group(n) >= 9);
	}

	public static boolean isIOOutput(UDNode n) {
		return isIODevice(n) && !isIOInput(n);
	}

	/**
	 * The first node of an I/O module: output 1, or input 9 on the inputs-only EZIO6I.
	 */
	public static boolean isIOController(UDNode n) {
		return isIODevice(n) && group(n) == (isEZIO6I(n) ? 9 : 1);
	}

	/**
	 * A node that can send group commands, so can control a scene: the controller family,
	 * KeypadLincs, wall switches, TimerLincs, motion sensors, I/O inputs and the IRLinc. Plug-in
	 * modules, irrigation and climate devices are responders only.
	 */
	public static boolean isInsteonController(UDNode n) {
		return cat(n) == DeviceTypes.DEV_CAT_CONTROLLER || isKeypadLinc(n) || isTimerLinc(n)
				|| isMotionSensor(n) || isIOInput(n)
				|| is(n, DeviceTypes.DEV_CAT_NETWORK_BRIDGE, DeviceTypes.DEV_SCAT_IRLINC)
				|| is(n, DeviceTypes.DEV_CAT_DIM_LIGHT_CONTROL, DeviceTypes.DEV_SCAT_SWITCHLINC_V2_DIMMER_2476D,
						DeviceTypes.DEV_SCAT_ICON_SWITCH_DIMMER_2876D3, DeviceTypes.DEV_SCAT_SWITCHLINK_V2_DIMMER_2476DH,
						DeviceTypes.DEV_SCAT_ICON_INWALL_CONTROLLER_2886D, DeviceTypes.DEV_SCAT_ICON_SWITCHLINC_DIMMER_BELL_CANADA,
						DeviceTypes.DEV_SCAT_TOGGLELINC_DIMMER_2466D, DeviceTypes.DEV_SCAT_COMPANION_DIMMER_2474D)
				|| is(n, DeviceTypes.DEV_CAT_SWITCHED_LIGHT_CONTROL, DeviceTypes.DEV_SCAT_SWITCHLINC_RELAY_2476S,
						DeviceTypes.DEV_SCAT_ICON_ON_OFF_SWITCH_2876S, DeviceTypes.DEV_SCAT_TOGGLELINC_RELAY_2466S,
						DeviceTypes.DEV_SCAT_SWITCHLINC_RELAY_COUNTDOWN_TIMER_2476ST, DeviceTypes.DEV_SCAT_INLINE_RELAY,
						DeviceTypes.DEV_SCAT_COMPANION_SWITCH_2474S, DeviceTypes.DEV_SCAT_ICON_SWITCHLINC_RELAY_BELL_CANADA);
	}

	/**
	 * The device address as "1A.2B.3C", two hex digits a byte; with withGroup the group follows
	 * after a space ("1A.2B.3C 1"). An address of fewer than three bytes is given back as it is.
	 */
	public static String getInsteonAddress(String nodeAddress, boolean withGroup) {
		StringTokenizer tk = new StringTokenizer(nodeAddress, " ");
		if (tk.countTokens() < 3) {
			return nodeAddress;
		}
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < 3; i++) {
			String b = tk.nextToken().toUpperCase();
			out.append(i == 0 ? "" : ".").append(b.length() < 2 ? "0" + b : b);
		}
		if (withGroup && tk.hasMoreTokens()) {
			out.append(' ').append(tk.nextToken().toUpperCase());
		}
		return out.toString();
	}

	/**
	 * The group (button) token of an address, as written there: "1A 2B 3C F" gives "F".
	 */
	public static String getInsteonGroup(String nodeAddress) {
		String a = nodeAddress.trim();
		return a.substring(a.lastIndexOf(' ') + 1);
	}

	/**
	 * Every node of the same physical device as node, node included, by group number.
	 */
	public static ArrayList<UDNode> getAssociatedDevices(UDNode node, UDProxyDevice device) {
		ArrayList<UDNode> out = new ArrayList<UDNode>();
		String address = getInsteonAddress(node.address, false);
		for (Enumeration<UDNode> e = device.nodes.elements(); e.hasMoreElements();) {
			UDNode n = e.nextElement();
			if (getInsteonAddress(n.address, false).equals(address)) {
				out.add(n);
			}
		}
		Collections.sort(out, new Comparator<UDNode>() {
			public int compare(UDNode a, UDNode b) {
				return group(a) - group(b);
			}
		});
		return out;
	}

	/**
	 * An on level 0-255 as a percentage, rounded; what does not parse counts as 0.
	 */
	public static int convertOnLevelToPercent(String onLevel) {
		try {
			int v = Math.max(0, Math.min(255, Integer.parseInt(onLevel.trim())));
			return (v * 100 + 127) / 255;
		} catch (Exception e) {
			return 0;
		}
	}

	public static int convertPercentToOnLevel(int percent) {
		return Math.max(0, Math.min(100, percent)) * 255 / 100;
	}

	public static String convertPercentToOnLevelString(int percent) {
		return Integer.toString(convertPercentToOnLevel(percent));
	}
}
