package com.adventnet.builder.utils.general;

import java.io.File;
import java.lang.reflect.Constructor;

/**
 * Helpers on file names and classes used by the project tree and the source generation.
 */
public final class GeneralUtility
{
	private static final String KEYWORDS = " abstract assert boolean break byte case catch char class const continue"
		+ " default do double else enum extends final finally float for goto if implements import instanceof int"
		+ " interface long native new package private protected public return short static strictfp super switch"
		+ " synchronized this throw throws transient try void volatile while true false null ";

	public static boolean isJavaKeyWord(String str)
	{
		return KEYWORDS.indexOf(" " + str.trim() + " ") != -1;
	}

	/** The part of path after the last separator. */
	public static String getLastName(String path, String separator)
	{
		int i = path.lastIndexOf(separator);
		return i == -1 ? path : path.substring(i + separator.length());
	}

	/** The file name of path without its extension, e.g. ("/p/Test.proj", ".proj") gives "Test". */
	public static String getBaseName(String path, String extension)
	{
		String name = path.substring(lastSeparator(path) + 1);
		return name.endsWith(extension) ? name.substring(0, name.length() - extension.length()) : name;
	}

	/** The directory part of path ("" when it has none). */
	public static String getDirectoryName(String path)
	{
		int i = lastSeparator(path);
		return i == -1 ? "" : path.substring(0, i);
	}

	private static int lastSeparator(String path)
	{
		return Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
	}

	/** Turns the separators of a stored path into those of this platform. */
	public static String changeForWindows(String path)
	{
		return path.replace(File.separatorChar == '/' ? '\\' : '/', File.separatorChar);
	}

	/** The form paths are stored in: with '/' as separator. */
	public static String replaceBackSlash(String path)
	{
		return path == null ? null : path.replace('\\', '/');
	}

	/** Whether the class can be made with "new Class(applet)". */
	public static boolean isAppletConstructorPresent(Class cls)
	{
		Constructor[] cons = cls.getConstructors();
		for(int i = 0; i < cons.length; i++)
		{
			Class[] params = cons[i].getParameterTypes();
			if(params.length == 1 && params[0].getName().equals("java.applet.Applet")) return true;
		}
		return false;
	}
}
