/*
 * Defines the numeric category and subcategory codes that identify device kinds, and decides
 * whether two devices count as the same kind. A subcategory value means something only together
 * with its category, because the same number recurs across blocks: 0x09 is a subcategory under
 * controllers, dimmers and switched devices alike. The getXxxType helpers pass fixed pairs to
 * getUDML, and types lists subcategories in rows whose index matches the category code. A static
 * block fills compatMap once when the class loads, so isCompatible can compare two devices by the
 * group number stored for each.
 */
package com.torriren.insteon.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class DeviceTypes {

	
	// UDML Device Categories
	public static final char DEV_CAT_ZERO                         = 0x00;
	/**
	 * Shares 0x00 with DEV_CAT_ZERO, so either name matches the same category in a comparison.
	 */
	public static final char DEV_CAT_CONTROLLER = 0x00;
	public static final char DEV_CAT_DIM_LIGHT_CONTROL            = 0x01;
	public static final char DEV_CAT_SWITCHED_LIGHT_CONTROL       = 0x02;
	/**
	 * Same value 0x02 as DEV_CAT_SWITCHED_LIGHT_CONTROL; the two names are interchangeable.
	 */
	public static final char DEV_CAT_SWITCH_LIGHT_CONTROL 		  = 0x02;	
	public static final char DEV_CAT_NETWORK_BRIDGE               = 0x03;
	public static final char DEV_CAT_IRRIGATION_CONTROL           = 0x04;
	public static final char DEV_CAT_CLIMATE_CONTROL              = 0x05;		
	public static final char DEV_CAT_POOL_CONTROL                 = 0x06;
	public static final char DEV_CAT_SENSOR_ACTUATOR              = 0x07;
	public static final char DEV_CAT_HOME_ENTERTAINMENT           = 0x08;
	public static final char DEV_CAT_ENERGY_MANAGEMENT            = 0x09;
	public static final char DEV_CAT_APPLIANCE_CONTROL            = 0x0A;
	public static final char DEV_CAT_PLUMBING                     = 0x0B;
	public static final char DEV_CAT_COMMUNICATION                = 0x0C;
	public static final char DEV_CAT_COMPUTER_CONTROL             = 0x0D;
	public static final char DEV_CAT_WINDOWS_COVERING             = 0x0E;
	public static final char DEV_CAT_ACCESS_CONTROL               = 0x0F;
	public static final char DEV_CAT_SECURITY_HEALTH_SAFETY       = 0x10;
	public static final char DEV_CAT_SURVEILLANCE                 = 0x11;
	public static final char DEV_CAT_AUTOMOTIVE                   = 0x12;
	public static final char DEV_CAT_PET_CARE                     = 0x13;
	public static final char DEV_CAT_TOYS                         = 0x14;
	public static final char DEV_CAT_TIME_KEEPING                 = 0x15;
	public static final char DEV_CAT_HOLIDAY                      = 0x16;
	/**
	 * 0xFF lies outside the 0x00 to 0x16 run of categories above, so it cannot collide with any of
	 * them.
	 */
	public static final char DEV_CAT_UNKNOWN = 0xFF;
	
	// UDML Device Subcategories
	
	///////////////////////// SUBCATEGORIES FOR DIMMABLE DEVICES (CONTROLLERS ALSO FALL IN THIS CATEGORY)
	public static final char DEV_SCAT_CONTROLINC_2430             = 0x00;
	/**
	 * Subcategory numbering restarts in each block, so these values only identify a device when
	 * paired with their category.
	 */
	public static final char DEV_SCAT_ICON_REMOTELINC_2843        = 0x05;
	public static final char DEV_SCAT_ICON_TABLETOP_2830          = 0x06;
	public static final char DEV_SCAT_SIGNALINC_2442              = 0x09;
	
	/**
	 * Reuses the values 0x00, 0x05, 0x06 and 0x09 from the controller block above; the category
	 * code decides which constant a given byte means.
	 */
	public static final char DEV_SCAT_LAMPLINC_V2_2456D3          = 0x00;
	public static final char DEV_SCAT_SWITCHLINC_V2_DIMMER_2476D  = 0x01;
	public static final char DEV_SCAT_INLINE_DIMMABLE             = 0x02;
	public static final char DEV_SCAT_ICON_SWITCH_DIMMER_2876D3   = 0x03;
	public static final char DEV_SCAT_SWITCHLINK_V2_DIMMER_2476DH = 0x04;
	public static final char DEV_SCAT_KEYPADLINC_TIMER_2484DWH8   = 0x05;
	public static final char DEV_SCAT_LAMPLINC_2_PIN              = 0x06;
	public static final char DEV_SCAT_ICON_LAMPLINC_V2_2_PIN_2456D2 = 0x07;
	public static final char DEV_SCAT_KEYPADLINC_DIMMER_2486D      = 0x09;
	public static final char DEV_SCAT_ICON_INWALL_CONTROLLER_2886D = 0x0A;
	public static final char DEV_SCAT_KEYPADLINC_DIMMER_2486DWH8   = 0x0C;
	public static final char DEV_SCAT_SOCKETLINC_2454D             = 0x0D;

	/**
	 * 0x13 is also DEV_SCAT_ICON_SWITCHLINC_RELAY_BELL_CANADA in the switched block, and the two
	 * are told apart only by category.
	 */
	public static final char DEV_SCAT_ICON_SWITCHLINC_DIMMER_BELL_CANADA = 0x13;
	public static final char DEV_SCAT_TOGGLELINC_DIMMER_2466D      = 0x17;
	public static final char DEV_SCAT_COMPANION_DIMMER_2474D        = 0x18;
	
	
	///////////////////////// SUBCATEGORIES FOR SWITCHED DEVICES
	public static final char DEV_SCAT_TIMERLINC_2456S3T            = 0x07;
	public static final char DEV_SCAT_OUTLETLINC_2473              = 0x08;
	public static final char DEV_SCAT_APPLIANCELINC_2456S3         = 0x09;
	
	public static final char DEV_SCAT_SWITCHLINC_RELAY_2476S       = 0x0A;
	public static final char DEV_SCAT_ICON_ON_OFF_SWITCH_2876S     = 0x0B;
	public static final char DEV_SCAT_ICON_APPLIANCE_ADAPTER_2856S3 = 0x0C;
	public static final char DEV_SCAT_TOGGLELINC_RELAY_2466S       = 0x0D;
	public static final char DEV_SCAT_SWITCHLINC_RELAY_COUNTDOWN_TIMER_2476ST = 0x0E;
	public static final char DEV_SCAT_KEYPADLINC_RELAY_2486S       = 0x0F;
	public static final char DEV_SCAT_INLINE_RELAY                = 0x10;
	public static final char DEV_SCAT_EZSWITCH_30                 = 0x11;
	public static final char DEV_SCAT_COMPANION_SWITCH_2474S      = 0x12;
	public static final char DEV_SCAT_ICON_SWITCHLINC_RELAY_BELL_CANADA = 0x13;

	
	///////////////////////// SUBCATEG0RIES FOR INSTEON BRIDGE DEVICES
	public static final char DEV_SCAT_POWERLINC_SERIAL_2414S      = 0x01;
	public static final char DEV_SCAT_POWERLINK_USB_2414U         = 0x02;
	public static final char DEV_SCAT_ICON_POWERLINC_SERIAL_2814S = 0x03;
	public static final char DEV_SCAT_ICON_POWERLINC_USB_2814U    = 0x04;
	public static final char DEV_SCAT_POWERLINE_MODEM             = 0x05;
	public static final char DEV_SCAT_IRLINC                      = 0x06;
	/**
	 * Lowercase hex digits give the same value as uppercase; 0x0b equals 0x0B.
	 */
	public static final char DEV_SCAT_POWERLINE_MODEM_USB         = 0x0b;
	public static final char DEV_SCAT_COMPACTA_EZX10RF            = 0x0d;
	public static final char DEV_SCAT_COMPACTA_EZX10IR            = 0x0f;

	
	///////////////////////// SUBCATEGORIES FOR IRRIGATION SYSTEMS WITH INSTEON
	public static final char DEV_SCAT_COMPACTA_EZRAIN_SPRINKLER_CONTROLLER = 0;
	
	
	///////////////////////// SUBCATEGORIES FOR CLIMATE CONTROLS
	public static final char DEV_SCAT_BROAN_SMSC080_EXHAUST_FAN      = 0;
	public static final char DEV_SCAT_COMPACTA_EZTHERM              = 0x01;
	public static final char DEV_SCAT_BROAN_SMSC110_EXHAUST_FAN      = 0x02;
	public static final char DEV_SCAT_TOTALINE_THERMOSTAT           = 0x03;
	public static final char DEV_SCAT_COMPACTA_EZTHERMX             = 0x04;
	public static final char DEV_SCAT_BROAN_VENMAR_BEST_RANGEHOODS  = 0x05;

	
	///////////////////////// SUBCATEGORIES FOR POOL CONTROLS
	public static final char DEV_SCAT_COMPACTA_EZPOOL   = 0;
	/**
	 * Holds the same value 0 as DEV_SCAT_COMPACTA_EZPOOL, so both names denote one code.
	 */
	public static final char DEV_SCAT_COMPACTA_EZ_POOL  = 0;
	

	///////////////////////// SUBCATEGORIES FOR SENSOR/ACTUATOR DEVICES
	public static final char DEV_SCAT_IO_LINC_2450      = 0x00;

	public static final char DEV_SCAT_COMPACTA_EZSENSE  = 0x01;
	public static final char DEV_SCAT_COMPACTA_EZIO_8T  = 0x02;
	public static final char DEV_SCAT_COMPACTA_EZIO     = 0x03;
	public static final char DEV_SCAT_COMPACTA_EZIO_8   = 0x04;
	public static final char DEV_SCAT_COMPACTA_EZSNS_RF = 0x05;
	public static final char DEV_SCAT_COMPACTA_EZISNS_RF= 0x06;
	public static final char DEV_SCAT_COMPACTA_EZIO_6I  = 0x07;
	public static final char DEV_SCAT_COMPACTA_EZIO_4O  = 0x08;
	
	
	///////////////////////// SUBCATEGORIES FOR ENERGY MANAGEMENT DEVICES
	public static final char DEV_SCAT_COMPACTA_EZENERGY = 0;

	
	///////////////////////// SUBCATEGORIES FOR MISC AND UNKNOWN DEVICES
	public static final char DEV_SCAT_UNKNOWN = 0xFF;

	
	///////////////////////// SUBCATEGORIES FOR SECURITY DEVICES
	public static final char DEV_SCAT_MOTION_SENSOR_2420M = 0x01;
	/**
	 * Security subcategories start at 0x01 and pair with category 0x10.
	 */
	public static final char DEV_SCAT_TRIGGER_LINC_2421   = 0x02;


	static public String getUDML(char cat, char scat) {
		// Casting each char to int passes both codes to String.format as numbers rather than as
		// characters.
		return String.format("", (int) cat, (int) scat);
	}
	
	/**
	 * This helper and the getters that follow forward a fixed category and subcategory pair to
	 * getUDML.
	 */
	public static String getCLType() {
		return getUDML(DEV_CAT_ZERO, DEV_SCAT_CONTROLINC_2430);
	}
	
	public static String getRLType() {
		return getUDML(DEV_CAT_ZERO, DEV_SCAT_ICON_REMOTELINC_2843);
	}
	
	public static String getIRLType() {
		return getUDML(DEV_CAT_NETWORK_BRIDGE, DEV_SCAT_IRLINC);
	}
	
	/**
	 * Unlike the other helpers, only the bridge category 0x03 is fixed here, and the caller
	 * supplies the subcategory.
	 */
	public static String getNetworkBridgeType(char scat) {
		return getUDML(DEV_CAT_NETWORK_BRIDGE, scat);
	}
	
	public static String getEZSnSType() {
		return getUDML(DEV_CAT_SENSOR_ACTUATOR, DEV_SCAT_COMPACTA_EZSNS_RF);
	}
	
	public static String getEZX10Type() {
		return getUDML(DEV_CAT_NETWORK_BRIDGE, DEV_SCAT_COMPACTA_EZX10RF);
	}
	
	/**
	 * The row index equals the category code. Rows 0, 1 and 4 to 7 line up with categories 0x00,
	 * 0x01 and 0x04 to 0x07, and after eight empty rows the last row sits at index 16, which is
	 * 0x10, the security category. The pool row holds the same value twice.
	 */
	public static char[][] types = {
		{
			DEV_SCAT_CONTROLINC_2430,
			DEV_SCAT_ICON_REMOTELINC_2843,
			DEV_SCAT_ICON_TABLETOP_2830,
			DEV_SCAT_SIGNALINC_2442
		},
		{
			DEV_SCAT_LAMPLINC_V2_2456D3,
			DEV_SCAT_SWITCHLINC_V2_DIMMER_2476D ,
			DEV_SCAT_INLINE_DIMMABLE,
			DEV_SCAT_ICON_SWITCH_DIMMER_2876D3,
			DEV_SCAT_SWITCHLINK_V2_DIMMER_2476DH,
			DEV_SCAT_KEYPADLINC_TIMER_2484DWH8,
			DEV_SCAT_LAMPLINC_2_PIN,
			DEV_SCAT_ICON_LAMPLINC_V2_2_PIN_2456D2,
			DEV_SCAT_KEYPADLINC_DIMMER_2486D,
			DEV_SCAT_ICON_INWALL_CONTROLLER_2886D,
			DEV_SCAT_KEYPADLINC_DIMMER_2486DWH8 ,
			DEV_SCAT_SOCKETLINC_2454D,
			DEV_SCAT_ICON_SWITCHLINC_DIMMER_BELL_CANADA,
			DEV_SCAT_TOGGLELINC_DIMMER_2466D, 
			DEV_SCAT_COMPANION_DIMMER_2474D        
		},
		{},
		{},
		{
			DEV_SCAT_COMPACTA_EZRAIN_SPRINKLER_CONTROLLER
		},
		{
			DEV_SCAT_BROAN_SMSC080_EXHAUST_FAN,
			DEV_SCAT_COMPACTA_EZTHERM,
			DEV_SCAT_BROAN_SMSC110_EXHAUST_FAN,
			DEV_SCAT_TOTALINE_THERMOSTAT ,
			DEV_SCAT_COMPACTA_EZTHERMX ,
			DEV_SCAT_BROAN_VENMAR_BEST_RANGEHOODS
		},
		{
			DEV_SCAT_COMPACTA_EZPOOL,
			DEV_SCAT_COMPACTA_EZ_POOL
		},
		{
			DEV_SCAT_IO_LINC_2450 ,
			DEV_SCAT_COMPACTA_EZSENSE ,
			DEV_SCAT_COMPACTA_EZIO_8T,
			DEV_SCAT_COMPACTA_EZIO,
			DEV_SCAT_COMPACTA_EZIO_8,
			DEV_SCAT_COMPACTA_EZSNS_RF,
			DEV_SCAT_COMPACTA_EZISNS_RF,
			DEV_SCAT_COMPACTA_EZIO_6I ,
			DEV_SCAT_COMPACTA_EZIO_4O
		},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{
			DEV_SCAT_MOTION_SENSOR_2420M,
			DEV_SCAT_TRIGGER_LINC_2421
		}
	};
	
	
	/**
	 * Maps a toKey(category, subcategory) value to the index of the compatTypes row that listed
	 * it; that index serves as the group number. It is written only by the static block below.
	 */
	static	Map<Integer, Integer> compatMap = new HashMap<Integer, Integer>();
	static {
		// Each row: category first, then the subcategories that are compatible with one another
		char[][] compatTypes = {
			{},
			{
				
			},
			{
				DEV_CAT_DIM_LIGHT_CONTROL, 
				DEV_SCAT_LAMPLINC_V2_2456D3, 
				DEV_SCAT_INLINE_DIMMABLE, 
				DEV_SCAT_LAMPLINC_2_PIN,
				DEV_SCAT_ICON_LAMPLINC_V2_2_PIN_2456D2,
				DEV_SCAT_SOCKETLINC_2454D,
				0x12
			},           
			{},
			{},
			{
				DEV_CAT_SECURITY_HEALTH_SAFETY, 
				DEV_SCAT_MOTION_SENSOR_2420M
			}
		};
		
		// The row index i becomes the group number. Because j starts at 1, past the category
		// entry, any row with fewer than two entries adds nothing. With the rows above, only row 2
		// (six subcategories under category 0x01) and row 5 (one security subcategory) add keys.
		for(int i = 0; i < compatTypes.length; i++) {
			for(int j = 1; j < compatTypes[i].length; j++ ) {
				// If a pair appeared in two rows, the later row's index would overwrite the
				// earlier one.
				compatMap.put(toKey(compatTypes[i][0], compatTypes[i][j]), i);
			}
		}
	}
	
	/**
	 * Packs the category into the high byte and the subcategory into the low byte. For example,
	 * cat 0x01 and scat 0x06 give 0x0106, which is 262. Keys stay distinct only while both codes
	 * fit in one byte.
	 */
	private static int toKey(char cat, char scat) {
		int key = (int) cat;
		return key << 8 | scat;
	}
	
	/**
	 * Returns true for an identical pair, or when both pairs were registered in compatMap under
	 * the same group number. A pair missing from the map only matches itself.
	 */
	public static boolean isCompatible(char cat1, char scat1, char cat2, char scat2) {
		int key1 = toKey(cat1, scat1);
		int key2 = toKey(cat2, scat2);
		// For example, (0x01, 0x00) and (0x01, 0x06) both map to group 2 and match. (0x10, 0x01)
		// against (0x10, 0x02) fails because the second key is absent.
		if ( ( (cat1 == cat2) && (scat1 == scat2) ) || ( compatMap.containsKey(key1) && compatMap.containsKey(key2) && 
			compatMap.get(key1).intValue() == compatMap.get(key2).intValue() ) ) {
			return true;
		}
		return false;
		
	}
}
