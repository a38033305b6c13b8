/*
 * Collects the command codes, flag bytes and action types that client code sends to devices:
 * common state commands, dimmer and climate settings, keypad button options, timer and database
 * operations, and a default ramp rate.
 */
package com.torriren.insteon.client;

/**
 * Constants only; nothing here is computed or changed at run time.
 */
public class InsteonConstants {

	// Insteon States
	
	///////////////// FOR ALL COMMON DEVICES
	public static final String DEVICE_ON = "";
	public static final String DEVICE_OFF = "";
	public static final String DEVICE_FAST_ON = "DFON";
	public static final String DEVICE_FAST_OFF = "DFOF";
	public static final String LIGHT_DIM = "";
	public static final String LIGHT_BRIGHT = "";
	public static final String DEVICE_STATUS = ""; 
	public static final String LINK = "";


	///////////////// FOR DIMMABLE LIGHTS
	public static final String ON_LEVEL = "";
	/**
	 * Dimmer command codes are short text strings that a request carries as-is.
	 */
	public static final String RAMP_RATE = "RR";
	public static final String BEGIN_MANUAL_CHANGE = "BMAN";
	public static final String STOP_MANUAL_CHANGE = "SMAN";
	/**
	 * Direction values are held as the strings "1" and "0" rather than as chars, unlike the flag
	 * bytes further down.
	 */
	public static final String BEGIN_MANUAL_CHANGE_UP = "1";
	public static final String BEGIN_MANUAL_CHANGE_DOWN = "0";

	///////////////// FOR CLIMATE CONTROL
	public static final String CLIMATE_SETPOINT  = "CLISP"; // ACTUAL SET POINT
	/**
	 * Climate codes share the CLI prefix, and each suffix selects the thermostat value.
	 */
	public static final String CLIMATE_FAN_STATE = "CLIFS"; // FAN STATE
	public static final String CLIMATE_MODE      = "CLIMD"; // THERMOSTAT MODE
	public static final String CLIMATE_HUMIDITY  = "CLIHUM"; // HUMIDITY 
	public static final String CLIMATE_HEAT_SETPOINT  =  "CLISPH";
	public static final String CLIMATE_COOL_SETPOINT  =  "CLISPC";

	
	///////////////// FOR IO LINCS
	public static final String GET_SCENE_PROFILES = "";
	public static final String SET_ON_LEVEL_SCENE_PROFILE = "";
	public static final String SET_RAMP_RATE_SCENE_PROFILE = "";
	public static final String BUTTON_GROUP = "BUTG";
	  
	///////////////// FOR MODEMS
	public static final String GET_PLM_INFO = "";
	public static final String GET_ALL_PLM_LINKS = "";

	////////////////// FOR ALL DIMMER/SWITCH DEVICES (EXCLUDING DIMMER CLONES ) - JUST GET THE COMPLETE LINK TABLE
	public static final String GET_DEV_LINKS_TABLE = "G_DEV_ALL";
	
	////////////////// ISYS Options
	public static final String GET_ISY_LINKS_TABLE = "";
	

	////////////////// FOR DIMMER/SWITCH DEVICES - USE GET_DEV_LINKS_TABLE INSTEAD TO GET A LIST OF ALL LINKS
	public static final String STOP_DEVICE_SPECIFIC = "STOP";
	public static final String SET_KPL_BUTTON_GROUPS = "";
	public static final String GET_KPL_BUTTON_GROUPS = "";
	/**
	 * 0x01 here, BUTTON_TOGGLE_INIT 0x02, and the link flags 0x04 and 0x08 each occupy a different
	 * single bit.
	 */
	public static final char KPL_MUTUAL_EXCLUSIVE_BUTTONS_FLAG = 0x01;
	
	public static final String SET_KPL_BUTTON_TOGGLE = "";
	public static final String GET_KPL_BUTTON_TOGGLE = "";
	public static final String BUTTON_TOGGLE = "";
	public static final char   BUTTON_TOGGLE_INIT        = 0x02;
	/**
	 * The per-button toggle modes are 0 and 1. The all-button values 0xf1 and 0xf2 lie far outside
	 * that range, so neither can be confused with a single mode.
	 */
	public static final char   BUTTON_TOGGLE_TOGGLE      = 0;
	public static final char   BUTTON_TOGGLE_NON_TOGGLE  = 1;
	public static final char   BUTTON_TOGGLE_ALL      = 0xf1;
	public static final char   BUTTON_NON_TOGGLE_ALL  = 0xf2;

	public static final String BUTTON_BACKLIGHT  = "";
	public static final String SET_KPL_BUTTON_BACKLIGHT = "";
	public static final String GET_KPL_BUTTON_BACKLIGHT = "";
	/**
	 * High is 0x01 and low is 0, so the backlight setting fits in one bit.
	 */
	public static final char   KPL_BACKLIGHT_HIGH = 0x01;
	public static final char   KPL_BACKLIGHT_LOW  = 0;
	
	
	public static final char LINK_AN_IRLINC_FLAG = 0x04;
	public static final char LINK_A_REMOTELINC_FLAG = 0x08;
	
	////////////////// FOR TIMER LINCS
	public static final String SET_TIMER_VALUE = "";
	public static final String GET_TIMER_VALUE = "";
		
	///////////////// FOR ALL OTHER DEVICES
	public static final String INSTEON_DB_OPS_COMMAND = "";
	
	//Action types 
	public static final String PLM_LINK_REC_ACTION = "1";
	/**
	 * Action types run from "1" to "3" as strings.
	 */
	public static final String DEVICE_LINK_REC_ACTION = "2";
	public static final String DEVICE_ISY_LINK_REC_ACTION = "3";		
	
	//Default ramp rate
	public static final short DEFAULT_RAMP_RATE = 31;
	
}
