package com.adventnet.utils;

import java.applet.Applet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The message strings of the SNMP tools */
public class SnmpUtils {

	/** Whether messages are looked up in the SnmpResources bundle of the locale */
	public static boolean INTERNATIONALIZE = false;

	public static Locale locale = Locale.getDefault();

	/** An applet whose class loader holds the bundle */
	static Applet applet;

	public static void setApplet(Applet a) {
		applet = a;
	}

	/** The message of the key in the bundle; the key itself where no bundle has it */
	public static String getString(String key) {
		if (!INTERNATIONALIZE || key == null)
			return key;
		try {
			return (applet == null ? ResourceBundle.getBundle("SnmpResources", locale)
				: ResourceBundle.getBundle("SnmpResources", locale, applet.getClass().getClassLoader())).getString(key.trim());
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
