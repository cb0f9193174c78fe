package com.adventnet.builder.xmlparser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Reader of the configuration files of the old, pre-XML format, which
 * ConfigToXml converts: a line holding just a keyword (project, screen, bean,
 * connection, ...) starts a new block of that keyword, and each following
 * "name=value" line is a property of that block.
 * The blocks of each keyword are kept as a Vector of Hashtables of ParseHolders.
 */
public class ParseConfig
{
	protected HashMap keyWordHashMap = new HashMap();
	protected boolean inited = false;

	protected ParseConfig()
	{
	}

	public ParseConfig(String fileName, String[] keyWords)
	{
		List keys = Arrays.asList(keyWords);
		Hashtable block = null;
		try
		{
			BufferedReader br = new BufferedReader(new FileReader(fileName));
			for(String line = br.readLine(); line != null; line = br.readLine())
			{
				int eq = line.indexOf('=');
				if(keys.contains(line.trim()))
				{
					block = new Hashtable();
					addToKeyWord(keyWordHashMap, line.trim(), block);
				}
				else if(block != null && eq > 0)
				{
					ParseHolder.putString(line.substring(0, eq).trim(), line.substring(eq + 1), block, false);
				}
			}
			br.close();
			inited = true;
		}
		catch(Exception e)
		{
			System.err.println("Unable to read " + fileName + " : " + e);
		}
	}

	static void addToKeyWord(java.util.Map map, String keyWord, Hashtable block)
	{
		Vector v = (Vector)map.get(keyWord);
		if(v == null)
		{
			map.put(keyWord, v = new Vector());
		}
		v.addElement(block);
	}

	public boolean isInited()
	{
		return inited;
	}

	/**
	 * @return the blocks (Hashtables) of the keyword, or null when the file has none
	 */
	public Vector getKeyWordVector(String keyWord)
	{
		return (Vector)keyWordHashMap.get(keyWord);
	}
}
