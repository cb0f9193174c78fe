package com.adventnet.builder.source.sourceengine;

/**
 * A source generator plugin: XMLToSourceGenerator runs the plugins of its list in order,
 * each adding its code to the source wrapper from what sgInfo holds.
 */
public abstract class AbstractSourceGeneratorPlugin
{
	protected SGInfo sgInfo = null;
	protected JavaSourceWrapper sourceWrapper = null;

	public abstract void addCode() throws Exception;

	/** Prints the place, and the exception when given, if the InternalSourceDebug property is "true". */
	public void showInternalSourceDebug(Exception exception, String where)
	{
		if(Boolean.valueOf((String)sgInfo.getProperty("InternalSourceDebug")).booleanValue())
		{
			System.out.println(" SOURCEDEBUG: " + where);//No I18N
			if(exception != null)
			{
				exception.printStackTrace();
			}
		}
	}
}
