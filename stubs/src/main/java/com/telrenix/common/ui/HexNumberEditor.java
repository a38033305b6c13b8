package com.telrenix.common.ui;

import java.text.ParseException;

import javax.swing.JSpinner;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Stand-in for the admin console's spinner editor that shows and reads its number in hex, with
 * the given number of digits.
 */
public class HexNumberEditor extends JSpinner.DefaultEditor {
	private static final long serialVersionUID = 1L;

	public HexNumberEditor(JSpinner spinner, final int digits) {
		super(spinner);
		getTextField().setEditable(true);
		getTextField().setFormatterFactory(new DefaultFormatterFactory(new DefaultFormatter() {
			private static final long serialVersionUID = 1L;

			public String valueToString(Object v) {
				return v == null ? "" : String.format("%0" + digits + "X", v);
			}

			public Object stringToValue(String s) throws ParseException {
				try {
					return Integer.valueOf(s.trim(), 16);
				} catch (NumberFormatException e) {
					throw new ParseException(s, 0);
				}
			}
		}));
	}
}
