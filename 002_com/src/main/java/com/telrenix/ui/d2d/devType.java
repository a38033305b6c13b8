/*
 * Lists the two-part hex device-type codes that the catalog uses as keys to choose trigger
 * entries, grouped by whether a dimmer or switch only responds or also controls, plus keypads and
 * generalized controllers.
 */
package com.telrenix.ui.d2d;

class devType {


	public static final String [] dimResponseOnly = {
			"01.00"
			,"01.02"
			,"01.06"
			,"01.07"
			,"01.0D"
			
	};
	
	public static final String [] dimControlAndResponse = {
			"01.01"
			, "01.03"
			, "01.04"
			,"01.0A"
			, "01.13"
			, "01.17"
			, "01.18"

	};
	
	public static final String [] keypadLincDimmer = {
			"01.05" //: keypadLinc dimmer
			, "01.09"
			, "01.0C"
		};
	
	public static final String [] generalizedController = {
		"00.00" // generalized controller
		,"00.05"
		,"00.06"
		,"03.06"
			
	};
	
	public static final String [] switchResponseOnly = {
			"02.08"
			,"02.09"
			, "02.0C"
	};

	public static final String [] switchControlAndResponse = {
			"02.0A"
			, "02.0B"
			,"02.0D"
			, "02.0E"
			, "02.10"
			, "02.12"
			, "02.13"

	};
	
	/**
	 * Each single code below gets its own entry or per-port array, and the thermostat code is also
	 * repeated as a literal for the category mapping.
	 */
	public static final String keypadLincRelay="02.0F";
	public static final String EZIO_2X4      ="07.03";
	public static final String EZRAIN        ="04.00";
	public static final String totalineThermostat="05.03";
}
