package com.adventnet.utils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The message strings of the SNMP tools */
public class SnmpUtils {

	/** Whether messages are looked up in the SnmpResources bundle of the locale */
	public static boolean INTERNATIONALIZE = false;

	public static Locale locale = Locale.getDefault();

	/** The message of the key in the bundle; the key itself where no bundle has it */
	public static String getString(String key) {
		if (!INTERNATIONALIZE || key == null)
			return key;
		try {
			return ResourceBundle.getBundle("SnmpResources", locale).getString(key.trim());
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
