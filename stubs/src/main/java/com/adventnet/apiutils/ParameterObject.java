/* Stand-in for AdventNet's apiutils library (not available): a set of application parameters. */
package com.adventnet.apiutils;

import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

public class ParameterObject
{
	private Properties params = new Properties();
	private Vector listeners = new Vector();

	public ParameterObject()
	{
	}

	/** The "-name value" pairs of args whose names are in keys (every name when keys is empty). */
	public ParameterObject(String[] keys, String[] args)
	{
		for(int i = 0; args != null && i < args.length - 1; i++)
		{
			String name = args[i].substring(1);
			if(args[i].startsWith("-") && (keys.length == 0 || Arrays.asList(keys).contains(name)))
				params.setProperty(name, args[++i]);
		}
	}

	public void addParameterChangeListener(ParameterChangeListener l)
	{
		listeners.addElement(l);
	}

	public void removeParameterChangeListener(ParameterChangeListener l)
	{
		listeners.removeElement(l);
	}

	public Object getParameter(String name)
	{
		return params.getProperty(name);
	}

	/** Adds (or replaces) the given parameters and tells the listeners. */
	public void setParameters(Properties props)
	{
		params.putAll(props);
		for(int i = 0; i < listeners.size(); i++)
			((ParameterChangeListener)listeners.elementAt(i)).parameterChanged(this);
	}
}
