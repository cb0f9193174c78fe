/*
 * Decides from version strings whether a project, and optionally its screen files, must be
 * migrated or cannot be converted at all. The version comes from the first "project" entry, and
 * screen .config files are found in the Screens folder beside the project file, named after it
 * without its ".proj" ending. getVersion picks the Version or SubVersion key. A non-null array
 * from ConvertorUtils.getConvertorsForVersion marks a version as needing conversion, and
 * BuilderConstants supplies the versions that cannot be converted. The public checks either call
 * isProjectConversionNeeded or repeat its folder scan.
 */
package com.adventnet.builder.versionconvertors;

import com.adventnet.builder.framework.utils.constants.BuilderConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.ConvertorUtils;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class BBVersionValidator {

    /**
     * Only the project entry is checked here, not the screens; any exception while checking, such
     * as a parse failure, counts as openable.
     */
    public boolean canOpenProjectWithoutMigration(XmlParseConfig proj) {
	try {
	    return !(isProjectConversionNeeded(proj,false));
	}catch(Exception ex) {
	    return true;
	}
    }
    
    /**
     * A null tool name or the running tool's own name means the entry was written by this tool, so
     * Version is read; entries from another tool keep their version under SubVersion.
     */
    public String getVersion (Hashtable projHt, String toolName) {
	String version = null;
	if(toolName == null || toolName.equals(BuilderVariables.getToolName())) {
	    version = ParseHolder.getString("Version",projHt,null);
	} else {
	    version = ParseHolder.getString("SubVersion",projHt,null);
	}
	return version;
    }

    public boolean isNonConvertableVersion (XmlParseConfig projParse) throws Exception {
	Vector vec = projParse.getKeyWordVector ("project");
	if (vec != null) {
	    Hashtable projHt = (Hashtable) vec.firstElement();
	    if (projHt != null) {
		ArrayList nonConvertableVersionAL = BuilderConstants.getNonConvertableVersionAL();
		String toolName = ParseHolder.getString("ToolName",projHt,null);
		String version = getVersion(projHt,toolName);
		// The project version is tested first, so a blocked project version returns true without
		// opening any screen.
		if(nonConvertableVersionAL.contains(version)) {
			return true;
		}
		String fileName = projParse.getFileName();
		File projFile = new File(fileName);
		String projName = projFile.getName();
		// The file name must contain ".proj"; for "Demo.proj" in /work the screens are looked for
		// in /work/Demo/Screens.
		projName = projName.substring(0,projName.indexOf(".proj"));
		{
		    String screenDir = projFile.getParent() + File.separator + projName + File.separator + "Screens";
		    File sCDir=new File (screenDir);
		    if (!sCDir.exists()) 
			return false;
		    File[] files = sCDir.listFiles();
		    XmlParseConfig screenFile = null;
		    // Non-.config files are skipped; the loop stops at the first screen that is blocked,
		    // lacks a "screen" keyword or has a null first entry, and the latter two end with
		    // false rather than moving on.
		    for (int i = 0; i < files.length; i++) {
			String strFile  = files [i].getPath ();
			if (strFile.endsWith (".config")) {
			    screenFile =  new XmlParseConfig(files [i].getPath ());
			    if (!(screenFile.isInited())) {
				throw new Exception ("Problems occured during Parsing of "+screenFile.getFileName ()); //No I18N
			    } 
			    vec = screenFile.getKeyWordVector ("screen"); //No I18N
			    Hashtable screenHt = null;
			    if (vec != null) {
				screenHt = (Hashtable) vec.firstElement();
			    }
			    else
				return false;
			    if (screenHt == null)
				return false;
			    // Screens are read with the project's tool name, not one of their own.
			    version = getVersion(screenHt,toolName);
			    if(nonConvertableVersionAL.contains(version)) {
				return true;
			    }
			}
		    }
		}
	    }
	}
	return false;
    }
	/**
	 * Returns true as soon as the project or, when includeScreens is set, any screen has
	 * convertors for its version; a missing project entry or Screens folder gives false.
	 */
	public boolean isProjectConversionNeeded(XmlParseConfig projParse, boolean includeScreens) throws Exception {
		Vector vec = projParse.getKeyWordVector("project"); // No i18n
		Hashtable screenHt = null;
		Hashtable projHt = null;
		if (vec != null) {
			projHt = (Hashtable)vec.firstElement();
		}
		else {
			return false;
		}
		if (projHt == null) {
			return false;
		}

		String toolName = ParseHolder.getString("ToolName",projHt,null);
		String version = getVersion(projHt,toolName);

		String[] vConvertors = ConvertorUtils.getConvertorsForVersion(version);

		if (vConvertors != null) {
			return true;
		}

		String fileName = projParse.getFileName();
		File projFile = new File(fileName);

		String projName = projFile.getName();
		projName = projName.substring(0,projName.indexOf(".proj"));
		String vScreenDir = projFile.getParent()+ File.separator + projName+File.separator+"Screens"; //No I18N
		File screenDir = new File(vScreenDir);
		if (screenDir.exists()) {
			// check version of all the screens present in Screen directory
			if (includeScreens) {
				File[] screenFiles = screenDir.listFiles();
				String fileName1;
				XmlParseConfig screenFile = null;
				for (int i = 0; i < screenFiles.length; i++) {
					fileName1  = screenFiles [i].getPath ();
					if (fileName1.endsWith (".config")) {
						screenFile = new XmlParseConfig(screenFiles [i].getPath ());
						if (!(screenFile.isInited())) {
							throw new Exception("Problems occured during Parsing of "+screenFile.getFileName ()); //No I18N
						} 
						vec = screenFile.getKeyWordVector ("screen");  //No I18N
						screenHt = null;
						if (vec != null) {
							screenHt = (Hashtable)vec.firstElement();
						}
						else {
							return false;
						}
						if (screenHt == null) {
							return false;
						}

						version = getVersion(screenHt,toolName);
						vConvertors = ConvertorUtils.getConvertorsForVersion(version);
						if (vConvertors != null) {
							return true;
						}
					}
				}
			}
			else {
				// Without includeScreens the project version alone decides, so reaching here means
				// no conversion.
				return false;
			}
		}
		return false;
	}

	/**
	 * The tool name comes from the caller rather than from the screen itself; no convertors for
	 * the version, or no screen entry, gives false.
	 */
	public boolean isScreenConversionNeeded(XmlParseConfig screenParse, String toolName) {
		Vector vec =null;
		vec = screenParse.getKeyWordVector ("screen");  //No I18N
		Hashtable screenHt = null;
		if (vec != null) {
			screenHt =(Hashtable)vec.firstElement();
		}
		else {
			return false;
		}
		if (screenHt==null) {
			return false;
		}
	
		String version = getVersion(screenHt,toolName);
		String[] vConvertors = ConvertorUtils.getConvertorsForVersion(version);
		if (vConvertors !=null) {
			return true;
		}
		return false;
	}

	/**
	 * Always scans the screens as well, unlike canOpenProjectWithoutMigration.
	 */
	public boolean shouldMigrateProject(XmlParseConfig projParse)  throws Exception{
		if (isProjectConversionNeeded(projParse,true) == false) {
			return false;
		}
		return true;
	}

}
