/*
 * Reports whether a project's screen config files use network features, such as config tags,
 * protocol data or TL1. getScreensList finds the project's Screens directory from the project file
 * path. Each public check parses the directory's .config files one at a time with XmlParseConfig
 * and returns true at the first file that passes its private test. For the two listed screen
 * versions, the tests read bean class names; for other versions they read keyword vectors.
 */
package com.adventnet.builder.framework.utils.general;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public class NetworkIntelligence
{

	String projectFile = null;
	/**
	 * Keywords whose presence marks network use in configs that are not one of the two listed
	 * versions.
	 */
	private static final String[] nwKeyWords = { "sourceCode","protocol","configsnmp","configgroup","fault","port" };
	/**
	 * Tags that hasConfigIntelligence looks for.
	 */
	private static final String[] configTags = { "configsnmp","configgroup" };

	private NetworkIntelligence()
	{
	}

	/**
	 * True when cfg has a vector for at least one config tag.
	 */
	private static boolean checkForConfigTag(XmlParseConfig cfg)
	{
		for(int i=0;i<configTags.length;i++)
		{
			if(cfg.getKeyWordVector(configTags[i])!=null)
				return true;
		}
		return false;
	}

	/**
	 * For the two listed versions, it needs a bean whose ClassName is the SNMP or TL1 property
	 * class. For any other version, any nwKeyWords entry is enough. A config without a version
	 * gives false.
	 */
	private static boolean checkForProtocol(XmlParseConfig cfg)
	{
		String version = getVersion(cfg);
		if(version==null)
		    return false;
		if(version.equals("4.1.1") || version.equals("4.1") )
		{
			Vector beanVector = cfg.getKeyWordVector("bean");
			if(beanVector==null) return false;
			for(int j=0;j<beanVector.size();j++)
			{
				Hashtable ht = (Hashtable) beanVector.elementAt(j);
				String className = ParseHolder.getString("ClassName",ht,null);
				if(className.equals("com.adventnet.management.snmp.SnmpProperty") || className.equals("com.adventnet.management.tl1.TL1Property") )
				return true;
			}
		}
		else
		{
			for(int i=0;i<nwKeyWords.length;i++)
			{
				if(cfg.getKeyWordVector(nwKeyWords[i])!=null)
					return true;
			}
		}
		return false;
	}

	/**
	 * Like checkForProtocol but accepts only the TL1 property class; for other versions it reads
	 * protocol entries instead of beans.
	 */
	private static boolean checkForTL1(XmlParseConfig cfg)
	{
		String version = getVersion(cfg);
		if(version==null)
		    return false;
		if(version.equals("4.1.1") || version.equals("4.1") )
		{
			Vector beanVector = cfg.getKeyWordVector("bean");
			if(beanVector==null) return false;
			for(int j=0;j<beanVector.size();j++)
			{
				Hashtable ht = (Hashtable) beanVector.elementAt(j);
				String className = ParseHolder.getString("ClassName",ht,null);
				if(className.equals("com.adventnet.management.tl1.TL1Property") )
				return true;
			}
		}
		else
		{
			Vector protocolVector = cfg.getKeyWordVector("protocol");
			if(protocolVector==null) return false;
			for(int j=0;j<protocolVector.size();j++)
			{
				Hashtable ht = (Hashtable) protocolVector.elementAt(j);
				String className = ParseHolder.getString("ClassName",ht,null);
				if(className.equals("com.adventnet.management.tl1.TL1Property") )
				return true;
			}
		}
		return false;
	}

	/**
	 * For example, "/work/demo.proj" gives "/work/demo/Screens". A missing directory gives an
	 * empty array, and a name without ".proj" makes substring throw.
	 */
	private static File[] getScreensList(String projName)
	{
		File file = new File(projName);
		String projectFile = file.getName();
		String name = projectFile.substring(0,projectFile.indexOf(".proj"));
		String screensDirName = file.getParent()+File.separator+name+File.separator+"Screens";
		File screens = new File(screensDirName);
		if(!screens.exists())
		{
			return new File[0];
		}
		File [] screenFiles = screens.listFiles();
		return screenFiles;
	}

	/**
	 * The version comes from the first screen entry only; it is null when there are no screen
	 * entries.
	 */
	private static String getVersion(XmlParseConfig config)
	{
		Vector screenVector = config.getKeyWordVector("screen");
		if(screenVector!=null)
		{
			Hashtable screenHash = (Hashtable) screenVector.elementAt(0);
			if(screenHash==null) 
				return null;
			return ParseHolder.getString("Version",screenHash,null);
		}
		return null;
	}

	/**
	 * Files that do not end in ".config" are skipped.
	 */
	public static boolean hasConfigIntelligence(String projName)
	{
		File[] screenFiles = NetworkIntelligence.getScreensList(projName);
		XmlParseConfig xmlConfig = null;
		for(int i=0;i<screenFiles.length;i++)
		{
			if(!screenFiles[i].getPath().endsWith(".config"))
				continue;
			xmlConfig = new XmlParseConfig(screenFiles[i].getPath());
			boolean exists = checkForConfigTag(xmlConfig);
			if(exists)
				return true;
		}
		return false;
	}

	/**
	 * Returns true at the first .config file that checkForProtocol accepts.
	 */
	public static boolean hasNetworkIntelligence(String projName)
	{
		File[] screenFiles = NetworkIntelligence.getScreensList(projName);
		for(int i=0;i<screenFiles.length;i++)
		{
            if(!screenFiles[i].getPath().endsWith(".config"))
            	continue;
            XmlParseConfig xmlConfig = new XmlParseConfig(screenFiles[i].getPath());
            boolean exists = checkForProtocol(xmlConfig );
            if(exists)
            	return true;
		}
		return false;
	}

	/**
	 * Returns true at the first .config file that checkForTL1 accepts.
	 */
	public static boolean hasTL1Intelligence(String projName)
	{
		File[] screenFiles = NetworkIntelligence.getScreensList(projName);
		for(int i=0;i<screenFiles.length;i++)
		{
            if(!screenFiles[i].getPath().endsWith(".config"))
            	continue;
            XmlParseConfig xmlConfig = new XmlParseConfig(screenFiles[i].getPath());
            boolean exists = checkForTL1(xmlConfig );
            if(exists)
            	return true;
		}
		return false;
	}
}
