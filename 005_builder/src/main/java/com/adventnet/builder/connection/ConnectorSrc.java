/*
 * Concrete connector whose source entries in the bean map are Class objects, with each event-set
 * descriptor looked up through ClassDetails. Targets are kept only by name. The connection class
 * is loaded through the supplied ClassLoader.
 */
package com.adventnet.builder.connection;

import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.beans.EventSetDescriptor;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * It is used to connect the java beans and to generate the user code snippet.
 * */

final public class ConnectorSrc extends ConnectorBase
{
	Vector targetNames;
	/**
	 * Each element is a two-item array {source instance name, EventSetDescriptor}, read back by
	 * getSourceInfo.
	 */
	Vector sourceDetails; // {{sourceInstaceName, esd}, ...}
	ClassLoader loader;

	public ConnectorSrc(Hashtable pHT, Map bAndF, ClassLoader cl) throws Exception
	{
		// loader is set before initialize because setUpValues loads the connection class through
		// it. At least one target is required afterwards.
		loader = cl;
		initialize(pHT, bAndF);

		if(targetNames.size() < 1)
			throw new Exception(" There is no target ");
	}

	protected void addNewSource(String sourceName, String srcEDName, boolean designTime, Object sourceObject)
	{
		try
		{
			// sourceObject is cast to Class. An unknown descriptor or a ProcessedException goes to
			// showMsg, which does nothing here, so that source is dropped.
			ClassDetails clsDet = ClassDetails.getClassDetails( (Class)sourceObject );
			EventSetDescriptor esd = clsDet.getEsd(srcEDName);
			if(esd != null)
				sourceDetails.addElement(new Object[] {sourceName, esd});
			else
				showMsg("The EventSetDescriptor " + srcEDName + " not found for bean " + sourceName);
		}
		catch (ProcessedException ex)
		{
			showMsg(ex.getMessage());
		}
	}

	protected void addTargetOrUsedBean(String targName, int role, String alias, Object targetObject)
	{
		// Role, alias and target object are not kept, only the name.
		targetNames.addElement(targName);
	}

	protected void checkIfAllTargetsAreOkay() throws Exception
	{

	}

	protected Class getConnectionClassFromName(String className) throws Exception
	{
		try
		{
			return loader.loadClass(className);
		}
		catch(Throwable th)
		{
			throw new ProcessedException("ERROR: Exception occured when trying to load connection class \"" + className + '"', th);
		}
	}


	protected Object[][] getSourceInfo()
	{
		// Rows keep the order in which sources were added.
		Object[][] sourceDetils = new Object[sourceDetails.size()][];
		sourceDetails.copyInto(sourceDetils);

		return sourceDetils;
	}

	protected String[] getTargetAndUsedBeanNames()
	{
		String[] retVal = new String[targetNames.size()];
		targetNames.copyInto(retVal);
		return retVal;
	}

	protected void initializeDataStructures()
	{
		targetNames = new Vector();
		sourceDetails = new Vector();
	}

	protected void showMsg(String msg)
	{

	}

}
