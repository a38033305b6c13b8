package com.normenix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the licence's Expiration value, written as yyyy-MM-dd (for example 2027-06-30).
 */
public final class DateParser {

	public static Date a(String text) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(text.trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Bad expiration date: " + text);
		}
	}
}
