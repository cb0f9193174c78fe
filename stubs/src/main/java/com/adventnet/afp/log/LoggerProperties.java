/* Stand-in for AdventNet's afp.log logging framework (not available): a logger's name, class, level, writer name and custom properties. */
package com.adventnet.afp.log;

import java.util.Properties;

public class LoggerProperties
{
	private String instanceName;
	private String logWriterName;
	private String className;
	private int logLevel = 3;
	private Properties custom = new Properties();

	public LoggerProperties(String instanceName, String logWriterName)
	{
		this.instanceName = instanceName;
		this.logWriterName = logWriterName;
	}

	public String getInstanceName()
	{
		return instanceName;
	}

	public String getLogWriterName()
	{
		return logWriterName;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public String getClassName()
	{
		return className;
	}

	public void setLogLevel(int level)
	{
		logLevel = level;
	}

	public int getLogLevel()
	{
		return logLevel;
	}

	public void addCustomProperty(String key, String value)
	{
		custom.setProperty(key, value);
	}

	public String getCustomProperty(String key)
	{
		return custom.getProperty(key);
	}
}
