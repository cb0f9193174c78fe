/* Stand-in for AdventNet's apiutils library (not available): application parameters and images. */
package com.adventnet.apiutils;

import java.applet.Applet;
import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class Utility
{
	private static Properties params = new Properties();

	/**
	 * Stores each "-name value" pair of args as an application parameter;
	 * only the names in keys, or every name when keys is empty.
	 */
	public static void parseAndSetParameters(String[] keys, String[] args)
	{
		for(int i = 0; args != null && i < args.length - 1; i++)
		{
			if(!args[i].startsWith("-"))
				continue;
			String name = args[i].substring(1);
			boolean known = keys == null || keys.length == 0;
			for(int j = 0; !known && j < keys.length; j++)
				known = keys[j].equals(name);
			if(known)
				params.put(name, args[++i]);
		}
	}

	public static Object getParameter(String name)
	{
		return params.getProperty(name);
	}

	/** The image from the applet's code base, the class path (when fromJar) or the file system; null if none. */
	public static ImageIcon findImage(String name, Applet applet, boolean fromJar)
	{
		try
		{
			URL url = null;
			if(applet != null)
				url = new URL(applet.getCodeBase(), name);
			if(url == null && fromJar)
				url = Utility.class.getResource("/" + name);
			if(url == null && new File(name).exists())
				url = new File(name).toURI().toURL();
			return url == null ? null : new ImageIcon(url);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/** The image of a generated tool bar button: from the applet's code base, the class path or the file system. */
	public static ImageIcon findImage(String name, Applet applet)
	{
		return findImage(name, applet, true);
	}

	/** The resource bundle of a generated I18N screen, for the locale "language_COUNTRY" (the default when null). */
	public static ResourceBundle getBundle(String baseName, String locale, Applet applet)
	{
		Locale l = Locale.getDefault();
		if(locale != null)
		{
			String[] p = locale.split("_");
			l = new Locale(p[0], p.length > 1 ? p[1] : "");
		}
		return ResourceBundle.getBundle(baseName, l);
	}

	/** The image with this class-path name (as packed in a jar, with or without a leading "/"); null if none. */
	public static ImageIcon getFileNameFromJar(String name)
	{
		URL url = Utility.class.getResource(name.startsWith("/") ? name : "/" + name);
		return url == null ? null : new ImageIcon(url);
	}
}
