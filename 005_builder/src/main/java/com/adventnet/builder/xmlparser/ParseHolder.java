/*
 * Every value is kept as a String in a ParseHolder under its key; the typed get, put and remove
 * helpers convert through getString and putString, fall back to the given default when the key is
 * missing, its value null or unparsable, and the remove forms read the value before removing the
 * key.
 */
package com.adventnet.builder.xmlparser;

import com.adventnet.builder.utils.string.UserCodeObject;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * One property of a configuration file: a name and its value, or for the
 * user code entries (named UserCode_&lt;id&gt;) a UserCodeObject whose id is the value.
 * The static helpers read and write typed values in a Hashtable of ParseHolders.
 */
public class ParseHolder
{
	/** separator of the String arrays stored without an explicit one */
	static final String ARRAY_SEPARATOR = ",";

	public String propertyName;
	public String propertyValue;
	public UserCodeObject userCodeObject;

	public ParseHolder(String name, String value)
	{
		propertyName = name;
		propertyValue = value;
	}

	public ParseHolder(String name, UserCodeObject userCode)
	{
		// The user code id becomes the value, so getString returns the id, not the code.
		this(name, userCode.getUserCodeId());
		userCodeObject = userCode;
	}

	public String toString()
	{
		return propertyName + " = " + propertyValue;
	}

	public static String getString(String key, Hashtable ht, String def)
	{
		ParseHolder ph = (ParseHolder)ht.get(key);
		// A missing holder and one with a null value both give def.
		return (ph == null || ph.propertyValue == null) ? def : ph.propertyValue;
	}

	/**
	 * Puts the value under key; with checkNull a null value removes the key instead.
	 */
	public static void putString(String key, String value, Hashtable ht, boolean checkNull)
	{
		// Without checkNull a null value is stored as a holder with a null value, which the
		// getters treat like a missing key.
		if(value == null && checkNull)
		{
			ht.remove(key);
			return;
		}
		// A new holder replaces the old one, dropping any UserCodeObject it had.
		ht.put(key, new ParseHolder(key, value));
	}

	public static String removeString(String key, Hashtable ht, String def)
	{
		String value = getString(key, ht, def);
		ht.remove(key);
		return value;
	}

	public static int getInt(String key, Hashtable ht, int def)
	{
		try
		{
			// The default goes through as a string and the value is trimmed: " 12 " gives 12,
			// "abc" gives def.
			return Integer.parseInt(getString(key, ht, String.valueOf(def)).trim());
		}
		catch(NumberFormatException e)
		{
			return def;
		}
	}

	public static void putInt(String key, int value, Hashtable ht)
	{
		putString(key, String.valueOf(value), ht, false);
	}

	public static int removeInt(String key, Hashtable ht, int def)
	{
		int value = getInt(key, ht, def);
		ht.remove(key);
		return value;
	}

	public static long getLong(String key, Hashtable ht, long def)
	{
		try
		{
			return Long.parseLong(getString(key, ht, String.valueOf(def)).trim());
		}
		catch(NumberFormatException e)
		{
			return def;
		}
	}

	public static void putLong(String key, long value, Hashtable ht)
	{
		putString(key, String.valueOf(value), ht, false);
	}

	public static double removeDouble(String key, Hashtable ht, double def)
	{
		// The key is removed even when its value does not parse.
		String value = removeString(key, ht, null);
		try
		{
			return value == null ? def : Double.parseDouble(value.trim());
		}
		catch(NumberFormatException e)
		{
			return def;
		}
	}

	public static boolean getBool(String key, Hashtable ht, boolean def)
	{
		String value = getString(key, ht, null);
		// Only "true", in any case, gives true; "yes" gives false, not def.
		return value == null ? def : Boolean.valueOf(value.trim()).booleanValue();
	}

	public static void putBool(String key, boolean value, Hashtable ht)
	{
		putString(key, String.valueOf(value), ht, false);
	}

	public static boolean removeBool(String key, Hashtable ht, boolean def)
	{
		boolean value = getBool(key, ht, def);
		ht.remove(key);
		return value;
	}

	/** A Dimension is stored as "width,height". */
	public static Dimension getDim(String key, Hashtable ht, Dimension def)
	{
		String[] wh = getStringArray(key, ht, ARRAY_SEPARATOR, null);
		try
		{
			// Exactly two parts are needed: "300, 200" gives 300 x 200, while "300" gives def.
			return (wh == null || wh.length != 2) ? def : new Dimension(Integer.parseInt(wh[0].trim()), Integer.parseInt(wh[1].trim()));
		}
		catch(NumberFormatException e)
		{
			return def;
		}
	}

	public static void putDim(String key, Dimension dim, Hashtable ht)
	{
		// A null Dimension removes the key, as checkNull is true here.
		putString(key, dim == null ? null : dim.width + ARRAY_SEPARATOR + dim.height, ht, true);
	}

	public static String[] getStringArray(String key, Hashtable ht, String[] def)
	{
		return getStringArray(key, ht, ARRAY_SEPARATOR, def);
	}

	public static String[] getStringArray(String key, Hashtable ht, String separator, String[] def)
	{
		String value = getString(key, ht, null);
		if(value == null)
		{
			return def;
		}
		// Each character of the separator is a delimiter and empty tokens are skipped, so "a,,b"
		// gives {a, b}, and an empty value gives an empty array rather than def.
		StringTokenizer st = new StringTokenizer(value, separator);
		String[] arr = new String[st.countTokens()];
		for(int i = 0; i < arr.length; i++)
		{
			arr[i] = st.nextToken();
		}
		return arr;
	}

	public static void putStringArray(String key, String[] arr, Hashtable ht)
	{
		putStringArray(key, arr, ht, ARRAY_SEPARATOR, false);
	}

	public static void putStringArray(String key, String[] arr, Hashtable ht, boolean checkNull)
	{
		putStringArray(key, arr, ht, ARRAY_SEPARATOR, checkNull);
	}

	public static void putStringArray(String key, String[] arr, Hashtable ht, String separator)
	{
		putStringArray(key, arr, ht, separator, false);
	}

	private static void putStringArray(String key, String[] arr, Hashtable ht, String separator, boolean checkNull)
	{
		String value = null;
		if(arr != null)
		{
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < arr.length; i++)
			{
				// The separator goes between elements only; a null element is written as "null",
				// and a null array stores a null value, or with checkNull removes the key.
				sb.append(i == 0 ? "" : separator).append(arr[i]);
			}
			value = sb.toString();
		}
		putString(key, value, ht, checkNull);
	}

	public static UserCodeObject getUserCodeObject(String key, Hashtable ht, UserCodeObject def)
	{
		ParseHolder ph = (ParseHolder)ht.get(key);
		// Plain properties have no UserCodeObject, so they give def too.
		return (ph == null || ph.userCodeObject == null) ? def : ph.userCodeObject;
	}
}
