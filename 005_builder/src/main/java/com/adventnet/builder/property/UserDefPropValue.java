/*
 * Holds a user-defined property value as parallel arrays of values and their types, and converts
 * it to and from a single config-file string. getNewUserDefPropVal splits the stored string on "|"
 * into value$type parts with separateValueAndType and adjusts each value by its position and type.
 * stringToStoreInConfigFile joins the arrays back into that form. A string without "|" gives a
 * non-indexed instance whose arrays hold one element each.
 */
package com.adventnet.builder.property;

import java.util.StringTokenizer;

public class UserDefPropValue
{
	/**
	 * Type tags found after TYPE_SEP. getNewUserDefPropVal compares the parsed type against these
	 * to decide how to adjust each value.
	 */
	public static final String APP_PARAM = "APP_PARAM";
	public static final String VARIABLE = "VARIABLE";
	public static final String LITERAL_STRING = "LITERAL_STRING";
	/**
	 * Separates the parts of an indexed value; its presence alone decides whether the parser takes
	 * the indexed path.
	 */
	public static final String INDEX_SEP = "|";
	public static final String TYPE_SEP = "$";
	
	/**
	 * type[i] describes value[i], so both arrays must keep the same length and order.
	 */
	private String propName = null;
	private boolean indexedProp = false;
	private String [] type = null;
	private String [] value = null;
	
	/**
	 * Wraps a single type and value in one-element arrays so the rest of the class can treat every
	 * instance as array-based.
	 */
	public UserDefPropValue (String propName, boolean isIndexed, String type, String value)
	{
		this.propName = propName;
		this.indexedProp = isIndexed;
		this.type = new String [] {type};
		this.value = new String [] {value};
	}
	
	/**
	 * Keeps the caller's arrays as they are, so changes the caller makes to them later show up
	 * here.
	 */
	public UserDefPropValue (String propName, boolean isIndexed, String [] type, String [] value)
	{
		this.propName = propName;
		this.indexedProp = isIndexed;
		this.type = type;
		this.value = value;
	}
	
	/**
	 * Assumes a non-empty type array; both constructors and the parser give at least one element.
	 */
	public String getFirstType ()
	{
		return type [0];
	}
	
	public String getFirstValue ()
	{
		return value [0];
	}
	
	/**
	 * Example: "xa$LITERAL_STRING|n$VARIABLE" yields values {"a", "\n"} and types {LITERAL_STRING,
	 * VARIABLE}, with the indexed flag set.
	 */
	public static UserDefPropValue getNewUserDefPropVal (String propName, String userDefValueFromConfig)
	{
		if (userDefValueFromConfig.indexOf (INDEX_SEP) != -1)
		{
			UserDefPropValue newUDPV = null;
			
			// StringTokenizer skips empty tokens, so "a$X||b$Y" yields two parts, not three.
			StringTokenizer st = new StringTokenizer (userDefValueFromConfig, INDEX_SEP);
			int count = st.countTokens ();
			String [] values = new String [count];
			String [] types = new String [count];
			
			int counter = 0;
			
			while (st.hasMoreTokens ())
			{
				String curToken = st.nextToken (); //Value$Type format
				String [] valueAndType = UserDefPropValue.separateValueAndType (curToken);
				// One malformed part reports an error and rejects the whole value, returning null
				// instead of a partial instance.
				if (valueAndType == null)
				{
					PropertyTabSheet.getDefaultErrorHandler ().showErrorMessage ("Value for property name :" + propName + " is not properly formatted."+"The value is " + userDefValueFromConfig , null);
					return null;
				}
				values [counter] = valueAndType [0];
				types [counter] = valueAndType [1];
				
				if (counter == 0)
				{
					// Only a leading LITERAL_STRING part loses its first character; later literal
					// parts are kept as they are.
					if (types[counter].equals (LITERAL_STRING))
					{
						values[counter] = values [counter].substring (1);
							//Stripping the first character
					}
				}
				else
				{
					// Every part after the first that is an APP_PARAM or VARIABLE gets a backslash
					// prefix; stringToStoreInConfigFile strips a leading backslash again when
					// saving.
					if (types[counter].equals (APP_PARAM) || types [counter].equals (VARIABLE))
					{
						values[counter] = "\\" + values [counter];
					}
				}
				
				counter ++;
			}
			
			newUDPV = new UserDefPropValue (propName, true, types, values);
			
			return newUDPV;
		}
		else
		{
			// The non-indexed path uses the whole string as a single value$type pair and skips the
			// position-based adjustments above.
			String [] valueAndType = UserDefPropValue.separateValueAndType (userDefValueFromConfig);
			UserDefPropValue newUDPV = new UserDefPropValue (propName, false, valueAndType [1], valueAndType [0]);
			return newUDPV;
		}
	}
	
	public String [] getType ()
	{
		return type;
	}
	
	public String [] getValue ()
	{
		return value;
	}
	
	public boolean isIndexed ()
	{
		return indexedProp;
	}	
	
	/**
	 * Splits at the first "$" only. For "a$b$c" the value is "a" and the type is "b$c". Returns
	 * null when there is no "$".
	 */
	private static String [] separateValueAndType (String indivValueType)
	{
		int index = indivValueType.indexOf (TYPE_SEP);
		if (index != -1)
		{
			String [] stringArray = new String [2];
			stringArray [0] = indivValueType.substring (0, index);
			stringArray [1] = indivValueType.substring (index + 1);
			
			return stringArray;
		}
		else
		{
			System.err.println ("BIG PROBLEM...." + indivValueType);
			return null;
		}
	}
	
	/**
	 * Example: values {"a", "\n"} with types {LITERAL_STRING, VARIABLE} give
	 * "\a$LITERAL_STRING|n$VARIABLE".
	 */
	public String stringToStoreInConfigFile ()
	{
		// Every result starts with one backslash. The loop below compares against this starting
		// value to tell whether a part has been written yet.
		String stringToReturn = "\\";
		
		for (int i = 0; i < value.length; i ++)
		{
			String curValue = value [i];
			// Removes a single leading backslash, such as the one the parser adds to later
			// APP_PARAM and VARIABLE parts.
			if (value[i].startsWith ("\\"))
			{
				curValue = curValue.substring (1);
			}
			String cur = curValue + TYPE_SEP + type [i];
			// A "|" goes before every part except the first, because each part appends at least
			// "$" plus its type.
			if (stringToReturn.equals ("\\") == false)
			{
				stringToReturn = stringToReturn + INDEX_SEP;
			}
			stringToReturn = stringToReturn + cur;
		}
		return stringToReturn;
	}
	
}
