/*
 * Holds the settings of one bean connection and moves them between three forms: a table of parsed
 * ParseHolder entries, generated Java statements, and a table again for saving. The settings are
 * the name, type, version, listener class, package, source file and user code. initialize fills
 * the fields in a fixed order. setUpValues runs first, because the target and source steps branch
 * on the version and connection type it sets; targets come next, then sources. Subclasses own the
 * source and target lists through the abstract hooks. genSourceForConnections reads those lists
 * back through getSourceInfo and getTargetAndUsedBeanNames to declare the listener object and
 * register it with each source bean.
 */
package com.adventnet.builder.connection;

import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.beans.EventSetDescriptor;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * It is a base class used to connect the java beans and to generate the code for these connection in the builder code 
 *  
 * */

abstract public class ConnectorBase
		implements ConnectionConstants
{
	/**
	 * setUpValues sets 0 when the Connection_Version tag is absent. Only version 0 falls back to
	 * the single-tag source and target entries, and only version 1 makes ConnectionClass mandatory
	 * and passes every target to setTarget.
	 */
	protected int version = 1; //current version
	protected String connectionName = null;
	protected String packageName = null;
	protected Class connectionClass = null;
	protected String connectionClassName = null;
	/**
	 * 0 embeds the user code in a declaration of connectionClass. 2 uses a separate class in
	 * packageName whose whole source is kept in srcString. 3 reuses the first target as the
	 * listener and cannot be edited. Any other value creates a new instance of the named class.
	 */
	protected int connectionType;
	protected String srcFileName = null;
	protected String srcString = null;
	protected UserCodeObject userCodeObject = null;
	/**
	 * Text up to and including the "//<TOP_PART>" line; the user code block and a closing brace
	 * are appended to it to rebuild the source.
	 */
	protected String classHeader;
	protected String listenerMethodName;
	protected boolean needsCompilation = false;
	
	protected Hashtable extraProperty = null; // To Keep Any extra property.
	public static final String EXTRAPROPERTY = "ExtraProperty";

	public ConnectorBase()
	{

	}
	
	/**
	 * Builds the connection directly instead of from a parsed table; connclass must not be null.
	 * When srcStr is given, its markers are located with indexOf and not checked, so it must
	 * contain "//<TOP_PART>", this connection's begin marker and an end marker.
	 */
	public ConnectorBase(String name, String packageName, Class connclass, int connType, String srcFileNam, String srcStr, String listenerName, int version)
	{
		initializeDataStructures();

		connectionName = name;
		connectionClass = connclass;
		connectionClassName = connectionClass.getName();
		this.packageName = packageName;
		connectionType = connType;

		srcFileName = srcFileNam;
		srcString = srcStr;
		if(srcString != null)
		{
            classHeader =  srcString.substring( 0, srcString.indexOf( "//<TOP_PART>" ) )  + "//<TOP_PART>\n";
            String tempStr = "//<UserCode_Begin_Connection_" + connectionName + ">\n";
            // The user code runs from just after the begin marker line up to, but not including,
            // the newline before the first end marker. For
            // "...Connection_c>\nx\n//<UserCode_End_Connection_c>" it is "x".
            String uCStr = srcString.substring(srcString.indexOf( tempStr ) + tempStr.length(), srcString.indexOf( "//<UserCode_End_Connection_") - 1);
            if(userCodeObject == null)
        	{
        		userCodeObject = new UserCodeObject();
        	}
            userCodeObject.setUserCode(uCStr);
            userCodeObject.setUserCodeId("Connection_" + connectionName);

		}
		listenerMethodName = listenerName;
		this.version = version;
		needsCompilation = false;
	}
	
	abstract protected void addNewSource(String sourceName, String srcEDName, boolean designTime, Object sourceObject);

	abstract protected void addTargetOrUsedBean(String targName, int role, String alias, Object targetObject);


	final public void checkAndAddSource(String sourceName, String eventDName, boolean designTime, Map bAndF)
	{
		// Each missing piece is reported through showMsg and the source is skipped rather than
		// thrown, unlike a missing target in setUpTargetHandlers.
		if(sourceName == null)
		{
			showMsg(" Problem when setting up connection " + connectionName + "\n The source bean name not given in the input ");
			return;
		}
		if(eventDName == null)
		{
			showMsg(" Problem when setting up connection " + connectionName + "\n The EventSetDescriptor name for source bean " + sourceName + " not given in the input.");
			return;
		}

		Object sourceObject = bAndF.get(sourceName);
		if(sourceObject == null)
		{
			showMsg(" Problem when setting up connection " + connectionName + "\n The Object corresponding to the source bean " + sourceName + " not Found");
			return;
		}

		addNewSource(sourceName, eventDName, designTime, sourceObject);
	}



	abstract protected void checkIfAllTargetsAreOkay() throws Exception;

	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	/**
	 * Appends statements that create or pick the listener object and register it on every source,
	 * each prefixed with tabs; nothing at all is written when there are no sources.
	 */
	public void genSourceForConnections(StringBuffer strBuf, String tabs, String lineSep)
	{
		Object[][] srcInfo = getSourceInfo();

		String[] targNames = getTargetAndUsedBeanNames();
		if(srcInfo.length < 1)
			return;

		// The default variable name is the connection name plus '1', so "conn" gives "conn1".
		String connName = connectionName + '1';
		if(connectionType == 3)
		{
			// Type 3 declares nothing and registers the first target itself, so at least one
			// target is needed.
			connName = targNames[0];
		}
		else if(connectionType == 0)
		{
			strBuf.append(tabs + connectionClass.getName() + ' ' + connName);
			// classHeader ends at the "//<TOP_PART>" line; the user code block and the closing "}"
			// followed by ";" complete the initializer expression.
			strBuf.append(" = " + classHeader);
            strBuf.append("\n//<UserCode_Begin_Connection_" + connectionName + ">\n");
            strBuf.append(userCodeObject.getUserCode());
            strBuf.append("\n//<UserCode_End_Connection_" + connectionName + ">\n}" + ";");
		}
		else
		{
			strBuf.append(tabs + getCompleteName() + ' ' + connName);
			strBuf.append(" =  new " + getCompleteName() + "();");
			if(connectionType == 2)
			{
				// Version 1 passes every target, e.g. "setTarget( a, b);". Other versions pass
				// only the first target and add setContainer(this).
				if(version == 1)
				{
					strBuf.append(tabs + connName + ".setTarget( ");

					for(int i = 0; i < targNames.length; ++i)
					{
						if(i > 0)
							strBuf.append(", ");
						strBuf.append(targNames[i]);
					}
					strBuf.append(");");
				}
				else
				{
					strBuf.append(tabs + connName + ".setTarget(" + targNames[0] + ");");
					strBuf.append(tabs + connName + ".setContainer(this);");
				}
			}
		}

		for(int i = 0; i < srcInfo.length; ++i)
		{

			// Rows are {source instance name, EventSetDescriptor} as built by the subclass. The
			// descriptor's add-listener method is called on the source with the listener variable.
			Method method = ((EventSetDescriptor)srcInfo[i][1]).getAddListenerMethod();
			Class[] exceptions = method.getExceptionTypes();

			// When the add-listener method declares exceptions, the call is wrapped in try with
			// one empty catch per declared type, so the generated code compiles.
			if(exceptions.length > 0)
			{
				strBuf.append(tabs + "try" + tabs + '{' + tabs + lineSep);
			}
			else
			{
				strBuf.append(tabs);
			}

			strBuf.append((String)srcInfo[i][0] + "." + method.getName() + "(" + connName + ");");

			if(exceptions.length > 0)
			{
				strBuf.append(tabs + '}');
				for(int j = 0; j < exceptions.length; ++j)
				{
					strBuf.append(tabs + "catch(" + exceptions[j].getName() + " ex)" + tabs + '{' + tabs + '}');
				}
			}
		}
	}

    /**
     * Hook used by setUpValues to turn the stored source file path into a usable one; the base
     * returns it unchanged.
     */
    protected String getAbsolutePathForConns(String relPath)
    {
        return relPath;
    }

	/**
	 * Only type 2 with a package is qualified, e.g. package "p" and name "Conn" give "p.Conn";
	 * every other case returns the bare name.
	 */
	final public String getCompleteName()
	{
		String completeName = connectionName;
		if(connectionType == 2 && packageName != null)
			completeName =  packageName + '.'+ completeName;
		return completeName;
	}

	final public Class getConnectionClass()
	{
		return connectionClass;
	}

	/**
	 * Resolves the ConnectionClass tag during setUpValues. Any Throwable, linkage errors included,
	 * becomes a plain Exception whose message PureUtils builds from the cause.
	 */
	protected Class getConnectionClassFromName(String className) throws Exception
	{
		try
		{
			return Class.forName(className);
		}
		catch(Throwable ex)
		{
			throw new Exception(PureUtils.getCorrectErrorMsg(" Exception Occured when trying to get class " + className , ex));
		}
	}
	
	final public String getConnectionClassName()
	{
		return connectionClassName;
	}

	final public String getConnectionName()
	{
		return connectionName;
	}

	final public int getConnectionType()
	{
		return connectionType;
	}

	public Hashtable getExtraProperty()
	{
		return extraProperty;
	}

	final public String getListenerMethodName()
	{
		return listenerMethodName;
	}

	final public boolean getNeedsCompilation()
	{
		return needsCompilation;
	}

	final public String getPackageName()
	{
		return packageName;
	}

	abstract protected Object[][] getSourceInfo();

	final public String getSrcFileName()
	{
		return srcFileName;
	}

	final public String getSrcString()
	{
		// Type 2 returns the stored text. Other types rebuild it in the marker layout that
		// setSrcString and the constructor parse, so userCodeObject must be set.
		if(connectionType == 2)
			return srcString;
		else
			return classHeader + "\n//<UserCode_Begin_Connection_" + connectionName + ">\n" + userCodeObject.getUserCode() + "\n" + "//<UserCode_End_Connection_" + connectionName + ">\n}";
	}

	abstract protected String[] getTargetAndUsedBeanNames();

	final public UserCodeObject getUserCodeObject()
	{
		return userCodeObject;
	}

	final public int getVersion()
	{
		return version;
	}

	protected void initialize(Hashtable pHT, Map bAndF) throws Exception
	{
		// This runs before the handlers so the subclass lists exist when addTargetOrUsedBean and
		// addNewSource add to them.
		initializeDataStructures();

		extraProperty = (Hashtable) pHT.get(EXTRAPROPERTY);

		setUpValues(pHT);

		setUpTargetHandlers(pHT, bAndF);

		setUpSourceHandlers(pHT, bAndF);
	}
	

	abstract protected void initializeDataStructures();

	

	final public boolean isEditable()
	{
		return connectionType != 3;
	}

	public void  setExtraProperty(Hashtable extra)
	{
		extraProperty = extra;
	}

	final public void setNeedsCompilation(boolean needsComp)
	{
		needsCompilation = needsComp;
	}

	/**
	 * Unlike the constructor, this does not create userCodeObject, so for types other than 2 it
	 * must already be set, and srcStr needs the same markers.
	 */
	final public void setSrcString(String srcStr)
	{
		if(connectionType == 2)
		{
			srcString = srcStr;
		}
		else
		{
			classHeader =  srcStr.substring( 0, srcStr.indexOf( "//<TOP_PART>" ) )  + "//<TOP_PART>\n";
			String tempStr = "//<UserCode_Begin_Connection_" + connectionName + ">\n";
			String uCStr = srcStr.substring(srcStr.indexOf( tempStr ) + tempStr.length(), srcStr.indexOf( "//<UserCode_End_Connection_") - 1);
			userCodeObject.setUserCode(uCStr);
		}
	}

	protected final void setUpSourceHandlers(Hashtable pHT, Map bAndF) throws Exception
	{
		String sourceInstName = null;
		String eventDName = null;
		boolean designTime = false;

		ParseHolder ph = (ParseHolder)pHT.get("Sources");
		if(ph != null)
		{
			// The value is split on both '-' and ',' into triples of name, event-set descriptor
			// name and design-time flag. For example, "b1-action-true,b2-key-false" gives two
			// sources. Both characters are delimiters, so only the token count matters, and a
			// short final group throws.
			StringTokenizer strToken = new StringTokenizer(ph.propertyValue , "-,");

			while(strToken.hasMoreTokens())
			{
				try
				{
					sourceInstName = strToken.nextToken();
					eventDName = strToken.nextToken();
					designTime = strToken.nextToken().equals(String.valueOf(true));
				}
				catch(NoSuchElementException noMoreSrc)
				{
					throw new Exception(" The value present in the tag \"Sources\" is not \n correct or may be incomplete ");
				}

				checkAndAddSource(sourceInstName, eventDName, designTime, bAndF);
			}
		}
		else if(version == 0)
		{
			// This is the version 0 fallback: both tags are dereferenced directly, so they must
			// exist. Design time defaults to true without DesignTimeConnection. Other versions
			// without Sources add no source.
			sourceInstName = ( (ParseHolder)pHT.get("SourceInstanceName") ).propertyValue;

			eventDName = ( (ParseHolder)pHT.get("EventDescriptorName") ).propertyValue;

			designTime = true;
			ph = (ParseHolder) pHT.get("DesignTimeConnection");
			if(ph != null)
				designTime = ph.propertyValue.equals(String.valueOf(true));

			checkAndAddSource(sourceInstName, eventDName, designTime, bAndF);
		}
	}

	protected final void setUpTargetHandlers(Hashtable pHT, Map beansAndForms) throws Exception
	{
		String name = null;
		int role = 0;
		String alias = null;
		Object targetObject = null;

		ParseHolder ph = (ParseHolder)pHT.get("Targets");
		if(ph != null)
		{
			// Tokens are name and role, plus an alias for type 2: "t1-TARGET-a1" for type 2,
			// "t1-TARGET" otherwise. Any role other than "TARGET" becomes 2. A name missing from
			// beansAndForms throws, and checkIfAllTargetsAreOkay runs only after every target is
			// added.
			StringTokenizer strToken = new StringTokenizer(ph.propertyValue, "-," );
			while(strToken.hasMoreTokens())
			{
				alias = null;
				targetObject = null;
				try
				{
					name = strToken.nextToken();
					role = (strToken.nextToken().equals("TARGET")) ? 1 : 2;
					if(connectionType == 2)
						alias = strToken.nextToken();
				}
				catch(NoSuchElementException noMoreTar)
				{
					throw new Exception(" The value present in the tag \"Targets\" is not \n correct or may be incomplete ");
				}

				targetObject = beansAndForms.get(name);
				if(targetObject == null)
					throw new Exception(" The Object corresponding to " + name + " not found");
				addTargetOrUsedBean(name, role, alias, targetObject);
			}
		}
		else if (version == 0)
		{
			// The version 0 fallback takes one target with role 1 and alias "target"; for any
			// other version the Targets tag is required.
			ph = (ParseHolder)pHT.get("TargetInstanceName");
			if(ph != null)
			{
				targetObject = beansAndForms.get(ph.propertyValue);
				if( targetObject == null)
					throw new Exception(" The Object corresponding to " + ph.propertyValue + " not found");
				role = 1;
				addTargetOrUsedBean(ph.propertyValue, role, "target", targetObject);
			}
			else
				throw new Exception(" The tag \"TargetInstanceName\" not found ");
		}
		else
			throw new Exception("The tag \"Targets\" not found ");

		checkIfAllTargetsAreOkay();
	}

	final void setUpValues(Hashtable pHT) throws Exception
	{
		ParseHolder ph;

		ph = (ParseHolder)pHT.get("Connection_Version");
		// The defaults are version 0 and type 2 when their tags are absent.
		version = (ph != null) ? PureUtils.atoi(ph.propertyValue): 0;

		ph = (ParseHolder)pHT.get("ConnectionType");
		connectionType = (ph != null)? (PureUtils.atoi(ph.propertyValue)): 2;

		ph = (ParseHolder)pHT.get("ConnectionName");
		connectionName = (ph != null)? ph.propertyValue : null;

		// Types other than 2 have no file, package or compilation. Their user code comes from the
		// first key starting with "UserCode_" in the table's enumeration order, the form
		// syncConnection writes.
		if(connectionType != 2)
		{
			srcFileName = null;
			packageName = null;
			needsCompilation = false;
			
			Enumeration enu = pHT.keys();
			while(enu.hasMoreElements())
			{
				String nextKey = (String)enu.nextElement();
				if(nextKey.startsWith("UserCode_"))
				{
					ph = (ParseHolder)pHT.get(nextKey);
					break;
				}
			}
			userCodeObject =(ph != null)?ph.userCodeObject:null;
		}
		else
		{
			ph = (ParseHolder)pHT.get("SourceFileName");
			// A missing SourceFileName becomes "" and still goes through changeForWindows and
			// getAbsolutePathForConns.
			srcFileName = (ph != null)? ph.propertyValue : "";
			srcFileName = GeneralUtility.changeForWindows( srcFileName);
	        srcFileName = getAbsolutePathForConns( srcFileName);
			GeneralUtility.getBaseName(srcFileName, ".java");

			ph = (ParseHolder)pHT.get("PackageName");
			packageName = (ph != null)? ph.propertyValue : null;
			
			ph = (ParseHolder)pHT.get("NeedsCompilation");
			needsCompilation = (ph != null)?ph.propertyValue.equals(String.valueOf(true)) :false;

			userCodeObject = null;
		}
		ph = (ParseHolder)pHT.get("ClassHeader");
		// ClassHeader replaces the current value only when the tag is present.
		if( ph != null)
		    classHeader = ph.propertyValue;
		
		ph = (ParseHolder)pHT.get("ConnectionClass");
		if(ph != null)
		{
			connectionClassName = ph.propertyValue;
			connectionClass = getConnectionClassFromName(connectionClassName);
		}
		else
		{
			// A missing ConnectionClass is an error only for version 1; otherwise the class fields
			// keep their current values.
			if(version == 1)
			{
				throw new Exception(" Unable to find tag ConnectionClass in the config file for connection " + connectionName);
			}
		}

		ph = (ParseHolder)pHT.get("ListenerMethodName");
		// This is read without a null check, so the table must contain ListenerMethodName.
		listenerMethodName = ph.propertyValue;
	}

	final public void setUserCodeObject(UserCodeObject ucObj)
	{
		userCodeObject = ucObj;
	}

	abstract protected void showMsg(String msg);

	/**
	 * Builds the table that setUpValues and the handlers read back, under the same tag names. The
	 * source file is saved relative to the directory of screenFileName with '/' separators.
	 */
	final public Hashtable syncConnection(String screenFileName)
	{
		Hashtable parseHashTab = new Hashtable();
		ParseHolder pHold;

		if( extraProperty != null)
		{
			parseHashTab.put(EXTRAPROPERTY, extraProperty);
		}
		pHold = new ParseHolder( "Connection_Version", String.valueOf(version ) );
		parseHashTab.put(pHold.propertyName, pHold);
		pHold = new ParseHolder( "ConnectionType", String.valueOf( connectionType ) );
		parseHashTab.put(pHold.propertyName, pHold);
		pHold = new ParseHolder("ConnectionName", connectionName);
		parseHashTab.put(pHold.propertyName, pHold);

		if(packageName != null)
		{
			pHold = new ParseHolder("PackageName", packageName);
			parseHashTab.put(pHold.propertyName, pHold);
		}

		if(srcFileName != null)
		{
			String confScreenDirName = (new File(screenFileName)).getParent();
            String relativePath = PureUtils.getRelativePath( confScreenDirName, srcFileName, "<SCREEN_RELATIVE_PATH>" );

            relativePath = relativePath.replace(File.separatorChar, '/');
            pHold = new  ParseHolder("SourceFileName", relativePath);
			parseHashTab.put(pHold.propertyName, pHold);
		}
		// Unless a subclass overrides syncSources and syncTargets, Sources and Targets are saved
		// as empty strings.
		pHold = new ParseHolder("Sources", syncSources() );
		parseHashTab.put(pHold.propertyName, pHold);
		pHold = new ParseHolder("Targets", syncTargets() );
		parseHashTab.put(pHold.propertyName, pHold);
		pHold = new ParseHolder("ListenerMethodName", listenerMethodName);
		parseHashTab.put(pHold.propertyName, pHold);
		
		pHold = new ParseHolder("NeedsCompilation", String.valueOf(needsCompilation));
		parseHashTab.put(pHold.propertyName, pHold);
		
		// The loaded class name is preferred; connectionClassName covers a connection whose class
		// was never loaded.
		if(connectionClass != null)
		{
			pHold = new ParseHolder("ConnectionClass", connectionClass.getName());
			parseHashTab.put(pHold.propertyName, pHold);
		}
		else if(connectionClassName != null)
		{
			pHold = new ParseHolder("ConnectionClass", connectionClassName);
			parseHashTab.put(pHold.propertyName, pHold);
		}
		if(classHeader != null)
		{
			pHold = new ParseHolder("ClassHeader", classHeader);
			parseHashTab.put(pHold.propertyName, pHold);
		}
		
		
		// This is saved under "UserCode_" plus the id, the prefix setUpValues searches for.
		if(userCodeObject != null)
		{
			pHold = new ParseHolder("UserCode_" + userCodeObject.getUserCodeId(), userCodeObject );
			parseHashTab.put(pHold.propertyName, pHold);
		}
		return parseHashTab;

	}

	protected String syncSources()
	{
		return "";
	}

	protected String syncTargets()
	{
		return "";
	}

	public String toString()
	{
		return connectionName;
	}
}
