package com.adventnet.builder.source.sourceengine;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * What the source generator plugins read: the keyword vectors of the parsed .config,
 * the properties given to the generator (project and screen settings), the other
 * plugins by name and the class loader of the beans.
 */
public class SGInfo
{
	protected HashMap properties = new HashMap();
	protected HashMap keyWordToVectorMap = new HashMap();
	protected Hashtable plugins = new Hashtable();
	protected Vector seperateConnections = new Vector();
	protected ClassLoader loader = null;

	public Object getProperty(String key)
	{
		return properties.get(key);
	}

	public void setProperty(Object key, Object value)
	{
		properties.put(key, value);
	}

	/** The Hashtables of the keyword (e.g. "bean", "connection", "screen") in file order, null when none. */
	public Vector getVector(String keyWord)
	{
		return (Vector)keyWordToVectorMap.get(keyWord);
	}

	public void setKeyWordToVectorMap(HashMap map)
	{
		keyWordToVectorMap = map;
	}

	/** The plugin of this generation by its class name without package. */
	public AbstractSourceGeneratorPlugin getPlugin(String name)
	{
		return (AbstractSourceGeneratorPlugin)plugins.get(name);
	}

	public ClassLoader getLoader()
	{
		return loader;
	}

	/** Loads a bean class through the loader of the project. */
	public Class getClass(String className) throws ClassNotFoundException
	{
		return (loader == null) ? Class.forName(className) : Class.forName(className, true, loader);
	}

	private boolean isI18N()
	{
		return "true".equals(getProperty("i18nBoolean"));
	}

	/** What a generated string literal starts with: a quote, or the resource bundle lookup of I18N projects. */
	public String getI18nPrefix()
	{
		return isI18N() ? getProperty("variableName") + ".getString(\"" : "\"";
	}

	public String getI18nSuffix()
	{
		return isI18N() ? "\")" : "\"";
	}

	/** Notes the file of a connection that is generated as a class of its own. */
	public void addSeperateConnections(String fileName)
	{
		seperateConnections.addElement(fileName);
	}

	public Vector getSeperateConnections()
	{
		return seperateConnections;
	}
}
