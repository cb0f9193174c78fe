/*
 * Holds constants used across the builder: the image directory and default bean icon, the working
 * and jars directories computed when the class loads, the known version strings, keyword sets, and
 * the versions that cannot be converted.
 */
package com.adventnet.builder.framework.utils.constants;

import com.adventnet.builder.utils.browser.PngIcon;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class BuilderConstants
{
	public static final String imageDir = "com/adventnet/builder/images/";
	public static final ImageIcon defaultBeanIcon = new PngIcon(imageDir+"bean.png");

	public static final String USER_DIR = getUserDir();

	/**
	 * Static fields initialize in the order they are written. USER_DIR must stay above this line
	 * or it would still be null here.
	 */
	public static final String JARS_DIR = USER_DIR + File.separatorChar + 
	   BuilderVariables.getBuilderJarsDirectory() + File.separatorChar;	       
	
	public static final String[] versionsArr={"3.0","3.1","4.0 BETA","4.0","4.1","4.1.1","4.2-BETA","4.2","4.2F","4.3-BETA","4.3","4.4-Beta","4.4"};
	public static final String[] subVersionsArr={"BeanBuilder_1.0","BeanBuilder_2.0","4.4-Beta","4.4"};
	
	private static final String[] newKeyWords = 
	{"screen","bean","connection","menu","sourceCode","protocol","configsnmp","configgroup","fault","port","variable"};
	private static final String[] projectKeyWords = {"project","menu","screenInfo"};
	
// Versions that cannot be converted
	private static ArrayList nonConvertableVersions=new ArrayList();
static{	
	nonConvertableVersions.add("3.0");
	nonConvertableVersions.add("3.1");
	nonConvertableVersions.add("4.0 BETA");
	nonConvertableVersions.add("4.0");
}

	/**
	 * Returns the last entry of subVersionsArr, which is "4.4".
	 */
	public static final String getCurrentSubVersion(){return subVersionsArr[subVersionsArr.length-1];}

	public static final String[] getKeyWords(){return newKeyWords;}
	/**
	 * Returns the shared list itself rather than a copy, so any change a caller makes affects
	 * every later caller.
	 */
	public static ArrayList getNonConvertableVersionAL(){return nonConvertableVersions;}
	public static final String[] getProjectKeyWords(){return projectKeyWords;}

	private static String getUserDir()
	{
		String user_dir = System.getProperty("user.dir");

		// If "user.dir" is unset, the canonical path of "." is tried, then its absolute path if
		// that throws.
		if(user_dir == null)
		{
			try
			{
				user_dir = (new File(".")).getCanonicalPath();
			}
			catch(IOException ie)
			{
				user_dir = (new File(".")).getAbsolutePath(); 
			}
		}
		// The last fallback is "." so that USER_DIR and JARS_DIR are never built from null.
		if(user_dir == null)
		{
			user_dir = ".";
		}
		return user_dir;
	}
	public static final String[] getVersions(){return versionsArr;}
}
