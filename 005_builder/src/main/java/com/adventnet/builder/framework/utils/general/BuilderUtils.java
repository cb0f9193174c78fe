/*
 * Holds the builder's locale and message bundle, plus string and resource helpers. The static
 * initializer picks the locale from the RESOURCE_LOCALE parameter and loads the bundle named by
 * RESOURCE_PROPERTIES, or BeanBuilder when that is unset. Both getString variants translate keys
 * through that bundle and return the key itself whenever no usable translation exists. The two
 * change methods convert property tables in opposite directions between a UserCode_ entry holding
 * a UserCodeObject and a Code_ entry holding plain text.
 */
package com.adventnet.builder.framework.utils.general;

import com.adventnet.apiutils.Utility;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public final class BuilderUtils
{
 
	private static Locale builderLocale = Locale.getDefault();
	private static ResourceBundle resourceBundle = null;
	static Class fresh=null;

	static
	{
		String resourcePrefix;
		String locale;
		String resourcePath = (String)Utility.getParameter("RESOURCE_LOCALE"); //No I18N
		String resourceDotProperties = (String)Utility.getParameter("RESOURCE_PROPERTIES");
		try
		{
			if(resourcePath != null)
			{
			int i;
			resourcePrefix = resourcePath;
				// value has the form language_country
				if ((i=resourcePrefix.indexOf("_")) != -1) //No I18N
				{
					// Splits at the first underscore, so fr_FR gives language fr and country FR; a
					// value without an underscore leaves the default locale in place.
					locale = resourcePrefix.substring(0,i);
					resourcePrefix = resourcePrefix.substring(i+1,resourcePrefix.length());
					builderLocale = new Locale(locale,resourcePrefix);
				}
			}
			if(resourceDotProperties == null)
			{
				resourceDotProperties = "BeanBuilder"; //No I18N
			}
			// If loading fails, resourceBundle stays null and every getString call returns its
			// key.
			resourceBundle = ResourceBundle.getBundle(resourceDotProperties, builderLocale);
			
   
		}
		catch(Exception e)
		{
			// Failures are silent unless the I18N_DEBUG system property is exactly "true".
			if("true".equals(System.getProperty("I18N_DEBUG"))) //No I18N
			{	
				System.out.println("Resource Bundle Not Found for Resource " + '"' + resourceDotProperties + '"' + "and Locale " + '"' +builderLocale + '"'); //No I18N
			}
		}
	} 

	/**
	 * For each property table, takes the first key starting with UserCode_ in the table's
	 * enumeration order. If its holder carries a UserCodeObject, that entry is replaced with the
	 * plain code text. At most one entry per table is converted, and the vector must not be null.
	 */
	public static void changeUserCodeObjectToUserCode(Vector loadedComponentProperties)
	{
		Hashtable propTable = null;
		Enumeration tempProp = null;
		Enumeration propEnumPre = loadedComponentProperties.elements();
		while(propEnumPre.hasMoreElements())
		{
			propTable = (Hashtable)propEnumPre.nextElement();
			tempProp= propTable.keys();
			String userCodeKey = null;
			UserCodeObject uco=null;
			while(tempProp.hasMoreElements())
			{
				String usercodeName=(String)tempProp.nextElement();
				if(usercodeName.startsWith("UserCode_")) //No I18N
				{
					userCodeKey = usercodeName;
					ParseHolder ph=(ParseHolder)propTable.get(userCodeKey); 
					uco= ph.userCodeObject; 
					break;
				}
			}
			if(uco!=null)
			{
				// Dropping the first four characters turns UserCode_paint into Code_paint.
				String userCodeProp = userCodeKey.substring(4,userCodeKey.length());
				String userCodeValue=uco.getUserCode();	
				propTable.put(userCodeProp,new ParseHolder(userCodeProp,userCodeValue));
				propTable.remove(userCodeKey);
			}
		}
	}

 

	/**
	 * Reverse of changeUserCodeObjectToUserCode: a null vector is ignored, and the first Code_
	 * entry in each table is wrapped in a UserCodeObject.
	 */
	public static void changeUserCodeToUserCodeObject(Vector loadedComponentProperties)
	{
		if(loadedComponentProperties!= null)
		{
			Hashtable propTable = null;
			Enumeration tempProp = null;
			Enumeration propEnumPre = loadedComponentProperties.elements();
			while(propEnumPre.hasMoreElements())
			{
				propTable = (Hashtable)propEnumPre.nextElement();
				tempProp = propTable.keys();
				String ch = null;
				ParseHolder holder = null;
				while(tempProp.hasMoreElements())
				{
					String userCodeName = (String)tempProp.nextElement();
					if(userCodeName.startsWith("Code_")) //No i18N
					{
						ch = userCodeName;
						holder=(ParseHolder)propTable.get(ch);
						break;
					}
				}
				if(holder != null)
				{
					// Traced for Code_paint: the new key is UserCode_paint, and the characters
					// from index 9 give the name paint that is passed to UserCodeObject.
					String str = "User"+ch;
					String name = str.substring(9,str.length());
					String userCodeValue = holder.propertyValue;
					UserCodeObject uco = new UserCodeObject(name,userCodeValue);
					propTable.put("User"+ch,new ParseHolder("User"+ch,uco));
					propTable.remove(ch);
				}
			}
		}
	}

   /**
    * Turns the checked ClassNotFoundException into an unchecked error with the same message.
    */
   static Class classForName(String name)
   {
     try
     {
        return Class.forName(name);
     }
     catch (ClassNotFoundException x)
     {
        throw new NoClassDefFoundError(x.getMessage());
     }
   }


	/**
	 * A null or blank package leaves the class name alone: (Foo, a.b) gives a.b.Foo, and (Foo, "
	 * ") gives Foo.
	 */
	public static String getFullyQualifiedName(String cls,String pkg)
	{
		String str = cls;
		if(pkg != null)
		{
			if(!pkg.trim().equals(""))
			{
				str = pkg+"."+cls; //No I18N
			}
		}
		return str;
	}

	/**
	 * Returns the text after the last delimiter, so (a.b.Foo, .) gives Foo; if the delimiter is
	 * absent, the whole string comes back.
	 */
	public static String getLastName(String  s,String delim)
	{
		String str = s;
		int index = str.lastIndexOf(delim);
		if(index != -1)
		{
			str = str.substring(index+1);
		}
		return str;
	}

	public static Locale getLocale()
	{
		return builderLocale;
	}

	public static String getResourceAbsPath(String location)
	{
		// Caches the class object in fresh, so the lookup by name runs only once.
		Class cls =(fresh!= null?fresh:(fresh=classForName("com.adventnet.builder.framework.utils.general.BuilderUtils")));
		URL imgURL = cls.getResource(location);
		if(imgURL == null)
		{
			cls=(fresh!= null?fresh:(fresh=classForName("com.adventnet.builder.framework.utils.general.BuilderUtils")));
			// The location is tried first relative to this class's package, then from the
			// classpath root.
			imgURL = cls.getResource("/"+location); //No I18N
		}
		if(imgURL != null)
		{
			File f = null;
			String fileLoc = null;
			try
			{
				// Decodes escapes such as %20 back to spaces; if decoding fails, the raw URL path
				// is kept.
				fileLoc = URLDecoder.decode(imgURL.getFile());
			}
			catch( Exception ex )
			{
				fileLoc = imgURL.getFile();
			}
			f = new File(fileLoc);		
			return f.getAbsolutePath();
		}
		// A location that cannot be resolved comes back unchanged.
		return location;
	}
 

	public static ResourceBundle getResourceBundle()
	{
		return resourceBundle;
	}

	/**
	 * Returns the translation, or the key itself when no bundle is loaded, the key is missing or
	 * the entry is blank, so callers can pass display text directly as the key.
	 */
	public static String getString(String str)
	{
		try
		{
			String theMsg=null;
			if(resourceBundle != null)
			{
				String srText =resourceBundle.getString(str);
				if(srText == null || srText.trim().equals(""))
				{
					theMsg = str;
				}
				else
				{
					theMsg = srText;
				}
			}
			if(theMsg != null)
			{
				return theMsg;
			}
			else
			{
				return str;
			}
		}
		catch(MissingResourceException ex)
		{
			if("true".equals(System.getProperty("I18N_DEBUG"))) //No I18N
			{
				ex.printStackTrace();
			}
			return str;
		}
}

	/**
	 * Variant for labels with a mnemonic: when the translation contains ch in neither case, (ch)
	 * is appended, so Datei with f gives Datei(f), while File with f stays File. The fallback
	 * paths return the bare key with nothing appended.
	 */
	public static String getString(String str,char ch)
	{
		try
		{
			if(resourceBundle != null)
			{
				String srText =resourceBundle.getString(str);
				if(srText == null || srText.trim().equals(""))
				{
					return str;
				}
				else
				{
					int index = srText.indexOf(Character.toUpperCase(ch));
					if(index == -1)
					{
						int in = srText.indexOf(Character.toLowerCase(ch));
						if(in == -1)
						{
							srText+="(";
							srText+=ch;
							srText+=")";
						}
					}
				return srText;
				}

			}
			else
			{
				return str;
			}
		}
		catch(MissingResourceException ex)
		{
			if("true".equals(System.getProperty("I18N_DEBUG"))) //No I18N
			{
				ex.printStackTrace();
			}
			return str;
		}
}


	/**
	 * Only the stored locale changes; the bundle loaded at class init stays in use until
	 * setResourceBundle replaces it.
	 */
	public static void setLocale(Locale locale)
	{
		builderLocale =  locale;
	}

	public static void setResourceBundle(ResourceBundle resourceBundle)
	{
		BuilderUtils.resourceBundle =  resourceBundle;
	}

}
