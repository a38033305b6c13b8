/*
 * Builds the Insteon trigger catalog. It creates NCAEntry choices (comparison operators,
 * on/off/fade commands, percent levels, temperatures, setpoints and ramp rates) and groups them
 * into UDTriggerCatalogEntry objects whose status, control, action and link lists are filled per
 * device kind. Each entry is stored in the inherited catalogMap under device-type codes from
 * devType, either as one entry or as an array with one slot per button or port. Many entries are
 * clones of an earlier one with lists added or cleared, so a change made before a clone carries
 * into every entry derived from it. The switch control-and-response entry also becomes the
 * default.
 */
package com.telrenix.ui.d2d;

import com.torriren.insteon.client.InsteonOps;

import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

class UDTriggerInsteonCatalog extends UDTriggerCatalog
{
	@SuppressWarnings("unchecked")
	UDTriggerInsteonCatalog() 
	{
		// These are the comparison operators; the second value of the less-than and greater-than
		// entries is XML-escaped, unlike their labels.
		NCAEntry 	equal 
		= NCAEntry.create("is", "=");
		NCAEntry 	notEqual 
		= NCAEntry.create("is not", "!=");
		NCAEntry	lt 
		= NCAEntry.create("<", "&lt;");
		NCAEntry	gt 
		= NCAEntry.create(">", "&gt;");
		
		// Status entries compare ST against 255 for On and 0 for Off, while the control entries
		// carry no argument.
		NCAEntry stsOn = 
			NCAEntry.create("On", "ST", "255");
		NCAEntry stsOff = 
			NCAEntry.create("Off", "ST", "0");
		NCAEntry ctlOn = 
			NCAEntry.create("On", "DON");
		NCAEntry ctlOff = 
			NCAEntry.create("Off", "DOF");
		NCAEntry ctlFon = 
			NCAEntry.create("Fast On", "DFON");
		NCAEntry ctlFoff= 
			NCAEntry.create("Fast Off", "DFOF");
		NCAEntry ctlFadeUp = 
			NCAEntry.create("Fade Up", "BMAN","1");
		NCAEntry ctlFadeDown = 
			NCAEntry.create("Fade Down", "BMAN","0");
		NCAEntry ctlFadeStop= 
			NCAEntry.create("Fade Stop", "SMAN");
		NCAEntry ctlBright = 
			NCAEntry.create("Bright", "BRT");
		NCAEntry ctlDim = 
			NCAEntry.create("Dim", "DIM");
		// These action entries are separate instances from the ctl entries even where the
		// arguments match; only On and Off add the 255 and 0 levels.
		NCAEntry on = 
			NCAEntry.create("On", "DON", "255");
		NCAEntry off = 
			NCAEntry.create("Off", "DOF", "0");
		NCAEntry fon = 
			NCAEntry.create("Fast On", "DFON");
		NCAEntry foff= 
			NCAEntry.create("Fast Off", "DFOF");
		NCAEntry bright = 
			NCAEntry.create("Bright", "BRT");
		NCAEntry dim = 
			NCAEntry.create("Dim", "DIM");
		NCAEntry query = 
			NCAEntry.create("Query", "ST");
		NCAEntry fadeUp = 
			NCAEntry.create("Fade Up", "BMAN","1");
		NCAEntry fadeDown = 
			NCAEntry.create("Fade Down", "BMAN","0");
		NCAEntry fadeStop= 
			NCAEntry.create("Fade Stop", "SMAN");
		
		
		// Every range below is inclusive, and temperatures are sent doubled, so 72° becomes "144".
		int minSetpointTemp = 1;
		int maxSetpointTemp = 99;
		int minHeatSetpointTemp = 1;
		int maxHeatSetpointTemp = 99;
		int minCoolSetpointTemp = 1;
		int maxCoolSetpointTemp = 99;
		int minTemp = 1;
		int maxTemp = 122;
		int tempMultiplier = 2;
		int minHumidity = 0;
		int maxHumidity = 100;
		int humidityMultiplier = 1;
		
		Vector<NCAEntry> thermostatStatusList = new Vector<NCAEntry>();
		Vector<NCAEntry> thermostatActionList = new Vector<NCAEntry>();
		
		// Query is added first so it heads the thermostat action list.
		thermostatActionList.add(query);
					
		/* Fan and mode values, used for both status and action */
		NCAEntry [] fanAndModeEntries = {
			NCAEntry.create("Fan On", "CLIFS", "7"),
			NCAEntry.create("Fan Auto", "CLIFS", "8"),
			NCAEntry.create("Mode Off", "CLIMD", "0"),
			NCAEntry.create("Mode Heat", "CLIMD", "1"),
			NCAEntry.create("Mode Cool", "CLIMD", "2"),
			NCAEntry.create("Mode Auto", "CLIMD", "3"),
			NCAEntry.create("Mode Fan", "CLIMD", "4"),
			NCAEntry.create("Mode Program Auto", "CLIMD", "5"),
			NCAEntry.create("Mode Program Heat", "CLIMD", "6"),
			NCAEntry.create("Mode Program Cool", "CLIMD", "7"),

		};
		
		// The same fan and mode instances go into both lists.
		for (int i = 0; i < fanAndModeEntries.length; i++) {
			thermostatStatusList.add(fanAndModeEntries[i]);
			thermostatActionList.add(fanAndModeEntries[i]);
		}
		thermostatActionList.add(NCAEntry.create("Setpoint Up 1°", "BRT", "1"));
		thermostatActionList.add(NCAEntry.create("Setpoint Down 1°", "DIM", "1"));
		
		// This maps ST on code 05.03 to the "temp" category, which the temperature entries below
		// also name as their fourth argument.
		NCAEntry.addCategoryMap("05.03", "ST", "temp");

		// This gives 122 entries from 1° to 122°; for example, 1° becomes "2".
		for (int i = minTemp; i <= maxTemp; i++) {
			String tempVal = String.format("%d", tempMultiplier * i);
			thermostatStatusList.add(NCAEntry.create(String.format("%d° (Temperature)", i), "ST", tempVal, "temp"));
		}
		for (int i = minSetpointTemp; i <= maxSetpointTemp; i++) {
			String tempVal = String.format("%d", tempMultiplier * i);
			thermostatStatusList.add(NCAEntry.create(String.format("%d° (Setpoint)", i), "CLISP", tempVal));
		}
		// With a multiplier of 1 the value equals the percent, giving 101 entries from 0 to 100.
		for (int i = minHumidity; i <= maxHumidity; i++) {
			String val = String.format("%d", humidityMultiplier * i);
			thermostatStatusList.add(NCAEntry.create(String.format("%d%% (Humidity)", i), "CLIHUM", val));
		}
					
		for (int i = minHeatSetpointTemp; i <= maxHeatSetpointTemp; i++) {
			String tempVal = String.format("%d", tempMultiplier * i);
			thermostatActionList.add(NCAEntry.create(String.format("%d° (Heat Setpoint)", i), "CLISPH", tempVal));
		}

		for (int i = minCoolSetpointTemp; i <= maxCoolSetpointTemp; i++) {
			String tempVal = String.format("%d", tempMultiplier * i);
			thermostatActionList.add(NCAEntry.create(String.format("%d° (Cool Setpoint)", i), "CLISPC", tempVal));
		}

				
		// The arrays are taken only after every list is filled.
		NCAEntry [] thermostatStatusOps = { equal, notEqual, lt, gt };
		NCAEntry [] thermostatStatusValues = thermostatStatusList.toArray(new NCAEntry [thermostatStatusList.size()]);
		NCAEntry [] thermostatActionValues = thermostatActionList.toArray(new NCAEntry [thermostatActionList.size()]);

		Vector<NCAEntry> dimmerStatusList = new Vector<NCAEntry>();
		Vector<NCAEntry> dimmerActionList = new Vector<NCAEntry>();
		
		dimmerStatusList.add(stsOn);
		dimmerStatusList.add(stsOff);
		
		dimmerActionList.add(on);
		dimmerActionList.add(off);
		dimmerActionList.add(fon);
		dimmerActionList.add(foff);
		dimmerActionList.add(bright);
		dimmerActionList.add(dim);
		dimmerActionList.add(fadeUp);
		dimmerActionList.add(fadeDown);
		dimmerActionList.add(fadeStop);
		dimmerActionList.add(query);
		
		// This covers only 1% to 99%, because 0 and 255 already exist as Off and On. Percent is
		// scaled to 0..255 with integer division, so 50% gives 127 and 99% gives 252.
		for(int i=1;i<100;i++) {
			String percent = String.format("%d", (i*255)/100);
			
			dimmerStatusList.add(NCAEntry.create(String.format("%s%%",i),
				"ST", // subcommand
				percent)); // subcommand arg
			
			dimmerActionList.add(NCAEntry.create(String.format("%s%%",i),
				"DON", // subcommand
				percent)); // subcommand arg
		}
		
		Vector<NCAEntry> dimmerLinkList = new Vector<NCAEntry>();
		// On levels run from 0% to 100%, so 100% gives 255 and 1% gives 2.
		for(int i=0;i<=100;i++) {
			String percent = String.format("%d", (i*255)/100);
			
			dimmerLinkList.add(NCAEntry.create(String.format("%s%% (On Level)",i),
					"OL", // subcommand
					percent)); // subcommand arg
		}
		
		// The list runs from the last rate index down to 0, and the argument is the index, not the
		// time. Rates of 60 or more are shown in minutes, so 90 would read "1.5 Min".
		for(int i=InsteonOps.rampRates.length-1;i>=0;i--) {
			double rampRate = InsteonOps.rampRates[i];
			String units = "Sec";
			if (rampRate>=60) {
				rampRate /=60;
				units="Min";
			}
			dimmerLinkList.add(NCAEntry.create(String.format("%.1f %s (Ramp Rate)",rampRate, units),
					"RR", // subcommand
					i+"")); // subcommand arg
		}
		
		NCAEntry [] dimmerStatusValues = dimmerStatusList.toArray(new NCAEntry[dimmerStatusList.size()]);
		NCAEntry [] dimmerActionValues = dimmerActionList.toArray(new NCAEntry[dimmerActionList.size()]);
		NCAEntry [] dimmerLinkProperties = dimmerLinkList.toArray(new NCAEntry[dimmerLinkList.size()]);
		
		
		NCAEntry [] dimmerStatusOps = { equal, notEqual, lt, gt };
		// Control triggers allow only equal and not equal.
		NCAEntry [] dimmerControlOps ={ equal, notEqual };
		NCAEntry [] dimmerControlValues = {
			ctlOn,
			ctlOff,
			ctlFon,
			ctlFoff,
			ctlFadeUp,
			ctlFadeDown,
			ctlFadeStop,
			ctlBright,
			ctlDim,				
		};
		
		NCAEntry [] switchStatusOps 
			= { equal, notEqual };
		NCAEntry [] switchStatusValues = {
			stsOn, stsOff
		};
		NCAEntry [] switchActionValues = {
			on, off, query
		};
		
		NCAEntry [] groupActionValues = {
			on, off, fon, foff, bright, dim, fadeUp, fadeDown, fadeStop, query
		};
	
		// group
		UDTriggerCatalogEntry entry = groupCatalogEntry;
		
		// The inherited group entry gets only action values.
		entry.actionValues.addAll(Arrays.asList(groupActionValues));
		
		// thermostat
		entry = new UDTriggerCatalogEntry();
		entry.statusOps.addAll(Arrays.asList(thermostatStatusOps));
		entry.statusValues.addAll(Arrays.asList(thermostatStatusValues));
		entry.actionValues.addAll(Arrays.asList(thermostatActionValues));
		catalogMap.put(devType.totalineThermostat, entry);
		// dimmer
		entry = new UDTriggerCatalogEntry();
		entry.statusOps.addAll(Arrays.asList(dimmerStatusOps));
		entry.statusValues.addAll(Arrays.asList(dimmerStatusValues));
		entry.actionValues.addAll(Arrays.asList(dimmerActionValues));
		entry.linkProperties.addAll(Arrays.asList(dimmerLinkProperties));
		
		// One shared instance serves every response-only dimmer code.
		for (String dt : devType.dimResponseOnly) {
			catalogMap.put(dt, entry);
		}
		
		// Control lists are added to a clone, so the response-only entry stays without them.
		entry = entry.clone();
		entry.controlOps.addAll(Arrays.asList(dimmerControlOps));
		entry.controlValues.addAll(Arrays.asList(dimmerControlValues));
		for (String dt : devType.dimControlAndResponse) {
			catalogMap.put(dt, entry);
		}
		
		// keypadDimmer
		UDTriggerCatalogEntry [] entryArray = new UDTriggerCatalogEntry[8];
		
		
		// Button slot 0 gets the full dimmer entry. Slots 1 to 7 share one clone with actions and
		// link properties cleared, keeping only status and control lists.
		entryArray[0] = entry;
		entry = entry.clone();
		entry.actionValues.clear();
		entry.linkProperties.clear();
		
		for (int i=1;i<entryArray.length;i++) {
			entryArray[i] = entry;
		}
		
		// insert key pad dimmers
		for (String dt : devType.keypadLincDimmer) {
			// Keypad codes map to the whole array, not a single entry.
			catalogMap.put(dt, entryArray);
		}
		
		// generalized controllers
		for (String dt : devType.generalizedController) {
			// These codes are put again after the keypad relay entry is built.
			catalogMap.put(dt, entry);
		}
		
		// switch
		entry = new UDTriggerCatalogEntry();
		entry.statusOps.addAll(Arrays.asList(switchStatusOps));
		entry.statusValues.addAll(Arrays.asList(switchStatusValues));
		entry.actionValues.addAll(Arrays.asList(switchActionValues));
		// Switches get no link properties.
		entry.linkProperties.clear();
		
		for (String dt : devType.switchResponseOnly) {
			catalogMap.put(dt, entry);
		}
		
		entry = entry.clone();
		entry.controlOps.addAll(Arrays.asList(dimmerControlOps));
		entry.controlValues.addAll(Arrays.asList(dimmerControlValues));
		for (String dt : devType.switchControlAndResponse) {
			catalogMap.put(dt, entry);
		}

		
		
		// The default is the switch control-and-response entry.
		defaultCatalogEntry  = entry; // this is our default entry!
		
		
		// keypadRelay
		entryArray = new UDTriggerCatalogEntry[8];
		
		// This follows the keypad dimmer layout, with slot 0 getting the full entry and slots 1 to
		// 7 sharing a cleared clone.
		entryArray[0] = entry;
		entry = entry.clone();
		entry.actionValues.clear();
		entry.linkProperties.clear();
		
		for (int i=1;i<entryArray.length;i++) {
			entryArray[i] = entry;
		}
		
		// insert key pad relays
		catalogMap.put(devType.keypadLincRelay, entryArray);
		
		
		// generalized controllers
		for (String dt : devType.generalizedController) {
			// This puts the generalized controller codes again, now with the clone of the
			// switch-based entry.
			catalogMap.put(dt, entry);
		}

		
		// EZIO
		NCAEntry [] ezioOps = { equal, notEqual };
		NCAEntry [] ezioStatusValues = { stsOn, stsOff };
		NCAEntry [] ezioControlValues = { ctlOn, ctlOff };
		NCAEntry [] ezioActionValues = { on, off };
		
		// Of 12 slots, 0 and 1 get the action entry, 8 to 11 get the control and status entry, and
		// 2 to 7 stay null.
		entryArray = new UDTriggerCatalogEntry[12];
		for (int i =0; i<entryArray.length;i++) {
			entryArray[i] = null;
		}
		
		entry = new UDTriggerCatalogEntry();
		entry.controlOps.addAll(Arrays.asList(ezioOps));
		entry.controlValues.addAll(Arrays.asList(ezioControlValues));
		entry.statusOps.addAll(Arrays.asList(ezioOps));
		entry.statusValues.addAll(Arrays.asList(ezioStatusValues));
		
		for (int i=0;i<4;i++) {
			entryArray[i+8] = entry;
		}
		
		// The clone keeps the status lists, drops the control lists and adds the On/Off actions.
		entry = entry.clone();
		entry.controlOps.clear();
		entry.controlValues.clear();

		entry.actionValues.addAll(Arrays.asList(ezioActionValues));
		
		// The same action entry is also used alone for EZRain.
		for (int i=0;i<2;i++) {
			entryArray[i] = entry;
		}
		
		catalogMap.put(devType.EZIO_2X4, entryArray);
		
		
		// EZRain
		catalogMap.put(devType.EZRAIN, entry);
	}
}
