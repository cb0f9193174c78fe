/*
 * Looks up the convertor names listed for a project version in the VersionConvertor.list file in
 * the builder data directory. The file is parsed at most once, when it is first found, and kept in
 * the static parse field; while it is missing, every call returns null and the next call checks
 * again. The two version checks count a null version as the current one.
 */
package com.adventnet.builder.framework.utils.general;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public final class ConvertorUtils{

	private static final String MBUILDERVC_FILE=BuilderVariables.getBuilderDataDirectory()+File.separator+"VersionConvertor.list";
	
	public static String[] getConvertorsForVersion(String version){
		if(version == null){
			return null;
		}
		if(parse == null){
			File versionFile= new File(MBUILDERVC_FILE);
			if(!versionFile.exists()){
				return null;
			}
			String filename=versionFile.getAbsolutePath();
			parse = new XmlParseConfig( filename);
			if(!parse.isInited()){
				return null;
			}
		}
		// Only the first "version" entry is read, and the version string is the key into its
		// table.
		Vector v= parse.getKeyWordVector("version");
		if( v!= null && v.size() > 0){
			Hashtable cons= (Hashtable)v.firstElement();
			if(cons != null){
				return ParseHolder.getStringArray(version,cons,null);
			}
			else
				{
					return null;
				}
		}
		return null;

	}

	public static boolean isCurrentVersionProject(String version){
		// A null version counts as current, so projects with no version skip conversion.
		return (version == null || version.equals(BuilderVariables.getCurrentVersion()));
	}


	public static boolean isCurrentVersionScreen(String version){
		return (version == null || version.equals(BuilderVariables.getCurrentVersion()));
	}

	
	private static XmlParseConfig parse = null;
	
}
