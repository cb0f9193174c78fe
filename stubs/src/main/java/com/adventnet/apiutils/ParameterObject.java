/* Stand-in for AdventNet's apiutils library (not available): a set of application parameters. */
package com.adventnet.apiutils;

import java.util.Properties;

public class ParameterObject
{
	private Properties params = new Properties();

	public Object getParameter(String name)
	{
		return params.getProperty(name);
	}

	/** Adds (or replaces) the given parameters. */
	public void setParameters(Properties props)
	{
		params.putAll(props);
	}
}
