/*
 * Holds a lookup table for the eight Java primitives plus void, and helpers that map a Class or a
 * string value onto its rows. Rows are indexed by the type constants (BOOLEAN to VOID) and columns
 * by the PRIMITIVE_* constants, so PRIMITIVE_INFO[INT][PRIMITIVE_WRAPPER_SUFFIX] is
 * ").intValue()". getPrimitiveIndex and getPrimitiveWrapperIndex find a row by comparing the class
 * columns by reference, and getObjectOfType parses text into a wrapper for a row. Indent strings,
 * the i18n flag and the locale list are shared static state.
 */
package com.adventnet.builder.framework.utils.source;

import java.lang.reflect.Array;
import java.util.Locale;

public class SourceGenerationUtils {
	/**
	 * Indent unit of four spaces; NLSPACE is the same indent after a newline. Both are public and
	 * non-final, so a change affects every user.
	 */
	public static String SPACE = "    ";
    public static String NLSPACE = "\n    ";
    public static boolean IS_I18N = false;
    public static final String INTERNATIONALIZE = "Internationalize";
    public static final String NULLSTR = "null";
    public static String[] localeArray = null;
    
    /**
     * Column indexes into each row: type name, default-value source text, default value object,
     * primitive class, wrapper class, wrapper constructor text, unwrapping suffix and cast prefix.
     */
    public static final int PRIMITIVE_NAME = 0;
    public static final int PRIMITIVE_STRING_VALUE = 1;
    public static final int PRIMITIVE_VALUE = 2;
    public static final int PRIMITIVE_CLASS = 3;
    public static final int PRIMITIVE_WRAPPER = 4;
    public static final int PRIMITIVE_WRAPPER_INS = 5;
    public static final int PRIMITIVE_WRAPPER_SUFFIX = 6;
    public static final int PRIMITIVE_CAST = 7;
    
    /**
     * Row indexes into PRIMITIVE_INFO; their order must match the table's row order, since the
     * lookup methods return row numbers that callers compare with these constants.
     */
    public static final int BOOLEAN = 0;
    public static final int BYTE = 1;
    public static final int CHAR = 2;
    public static final int SHORT = 3;
    public static final int INT = 4;
    public static final int LONG = 5;
    public static final int FLOAT = 6;
    public static final int DOUBLE = 7;
    public static final int VOID = 8;
    
    /**
     * The wrapper class fields are still null while this table is built, so each row calls
     * classForName and stores the result in its field as it goes. Each unwrapping suffix starts by
     * closing a parenthesis that generated code must open earlier; the char suffix first calls
     * charAt(0). The void row has a null value and empty texts.
     */
    public static final Object[][] PRIMITIVE_INFO =
    	{
	    	{"boolean", "false", Boolean.FALSE, boolean.class, 
	    	                ((SourceGenerationUtils.booleanWrapperClass != null) ? SourceGenerationUtils.booleanWrapperClass : (booleanWrapperClass = classForName("java.lang.Boolean"))), 
	    	                "new Boolean",").booleanValue()", ""},
	    	{"byte", "(byte)0", new Byte((byte)0), byte.class,
	    					((SourceGenerationUtils.byteWrapperClass != null) ? SourceGenerationUtils.byteWrapperClass : (byteWrapperClass = classForName("java.lang.Byte"))),
	    					"new Byte", ").byteValue()", "(byte)"},
	    	{"char", "(char)0", new Character((char)0), char.class, 
	    						((SourceGenerationUtils.characterWrapperClass !=null) ? SourceGenerationUtils.characterWrapperClass : (characterWrapperClass = classForName("java.lang.Character"))),
	    						"new Character", ".charAt(0)).charValue()", "(char)"},
	    	{"short", "(short)0", new Short((short)0), short.class, 
	    						((SourceGenerationUtils.shortWrapperClass != null) ? SourceGenerationUtils.shortWrapperClass : (shortWrapperClass = classForName("java.lang.Short"))),
	    						"new Short", ").shortValue()", "(short)"},
	    	{"int", "0", new Integer(0), int.class, 
	    						((SourceGenerationUtils.integerWrapperClass != null) ? SourceGenerationUtils.integerWrapperClass : (integerWrapperClass = classForName("java.lang.Integer"))),
	    						"new Integer", ").intValue()", ""},
	    	{"long", "0", new Long(0), long.class, 
	    						((SourceGenerationUtils.longWrapperClass != null) ? SourceGenerationUtils.longWrapperClass : (longWrapperClass = classForName("java.lang.Long"))), 
	    						"new Long", ").longValue()", ""},
	    	{"float", "(float)0.0", new Float(0.0), float.class, 
	    						((SourceGenerationUtils.floatWrapperClass != null) ? SourceGenerationUtils.floatWrapperClass : (floatWrapperClass = classForName("java.lang.Float"))), 
	    						"new Float", ").floatValue()", "(float)"},
	    	{"double", "0.0", new Double(0.0), double.class, 
								((SourceGenerationUtils.doubleWrapperClass != null) ? SourceGenerationUtils.doubleWrapperClass : (doubleWrapperClass = classForName("java.lang.Double"))),
								"new Double", ").doubleValue()", "(double)"},
	    	{"void", "", null, void.class, 
			                    ((SourceGenerationUtils.voidWrapperClass != null) ? SourceGenerationUtils.voidWrapperClass : (voidWrapperClass = classForName("java.lang.Void"))),
			                    "", "", ""}
    	};
	
    static Class booleanWrapperClass, byteWrapperClass, characterWrapperClass;
	static Class shortWrapperClass, integerWrapperClass, longWrapperClass, floatWrapperClass, 
            doubleWrapperClass, voidWrapperClass;
	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so it can be called
	 * inside the static table initializer.
	 */
	static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException classnotfound) {
            throw new NoClassDefFoundError(classnotfound.getMessage());
        }
    }

	/**
	 * Builds an array with component type arrayClass and the same length, copying through
	 * Array.set, which unwraps wrappers for a primitive component: {Integer 1, Integer 2} with
	 * int.class gives int[]{1, 2}. A null or mismatched element throws IllegalArgumentException.
	 */
	public static Object copyToArrayOfRightType(Object[] array, Class arrayClass) {
		getPrimitiveIndex(arrayClass);
		Object newArray = Array.newInstance(arrayClass, array.length);
		for(int i = 0; i < array.length; i++) 
			Array.set(newArray, i, array[i]);
		return newArray;
	}
	/**
	 * Returns the row for a primitive or its wrapper, -1 for any other class; int.class and
	 * Integer.class both give INT (4).
	 */
	public static final int getIndexIfPrimitiveOrWrapperClass(Class classObj) {
		if(classObj.isPrimitive()) return getPrimitiveIndex(classObj);
		return getPrimitiveWrapperIndex(classObj);
	}
	/**
	 * Built once from the JVM's available locales, named by Locale.toString such as en_US. The
	 * array has two slots more than the locale count, and the last slot is set to an empty string.
	 */
	public static String[] getLocaleStringArray() {
		if(localeArray == null) {
			//Obtain the locale
			Locale[] availablelocales = Locale.getAvailableLocales();
			int len = Array.getLength(availablelocales);
			localeArray = new String[len + 2];
			for (int i=0; i < len; i++) {
				String locname = availablelocales[i].toString();
				localeArray[i] = locname;
			}
			localeArray[len+1] = "";
		}
		return localeArray;
	}
	/**
	 * Parses with the wrapper's String constructor: numeric rows throw NumberFormatException on
	 * bad text, BOOLEAN gives true only for "true" in any case, CHAR keeps the first character and
	 * throws on an empty string, and VOID or an unknown index gives null.
	 */
	public static Object getObjectOfType(String initialValue, int primitiveInfoIndex) {
		switch(primitiveInfoIndex) {
	    case BOOLEAN: 
	        return new Boolean(initialValue);
	    case BYTE:
	        return new Byte(initialValue);    
	    case CHAR:
	        return new Character(initialValue.charAt(0));
	    case SHORT: 
	        return new Short(initialValue);
	    case INT:
	        return new Integer(initialValue);
	    case LONG:
	        return new Long(initialValue);
	    case FLOAT:
	        return new Float(initialValue);
	    case DOUBLE:
	        return new Double(initialValue);
	    default:
	        return null;
		}
	}
	
	/**
	 * Returns -1 for any non-primitive class, wrappers included.
	 */
	public static int getPrimitiveIndex(Class classObj) {
		for(int i = 0; i < PRIMITIVE_INFO.length; i++) {
	    	if(classObj == (Class)PRIMITIVE_INFO[i][PRIMITIVE_CLASS])
	    	    return i;
		}
		return -1;	
	}
	
	public static int getPrimitiveWrapperIndex(Class classObj) {
	    for(int i = 0; i < PRIMITIVE_INFO.length; i++) {
	    	if(classObj == (Class)PRIMITIVE_INFO[i][PRIMITIVE_WRAPPER])
	    	    return i;
	    }
	    return -1;
	}
}
