package com.adventnet.builder.source.sourceengine;

import com.adventnet.builder.builderparser.visitor.SourceProcessor;
import com.adventnet.builder.buildtypes.BuilderParserInterfaceImpl;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Generates the source of a .config: runs the plugins named in the plugin list, in
 * their order, on a new source wrapper. The list (by default SourceGeneratorPlugins.list
 * of the builder's data directory) has one plugin class name a line; blank lines and
 * lines starting with # are skipped.
 */
public class XMLToSourceGenerator extends SGInfo
{
	public static final String PLUGIN_LIST = "SourceGeneratorPlugins.list";//No I18N

	private String listFile = BuilderVariables.getBuilderDataDirectory() + File.separator + PLUGIN_LIST;
	private String[] keyWords;
	private String sourceFile = null;
	private InnerJavaSourceWrapper sourceWrapper = null;

	public XMLToSourceGenerator(ClassLoader loader)
	{
		this(null, loader);
	}

	/**
	 * @param keyWords the keywords of the .config the plugins read, null for all
	 * @param loader loads the bean classes, null for the builder's own
	 */
	public XMLToSourceGenerator(String[] keyWords, ClassLoader loader)
	{
		this.keyWords = keyWords;
		this.loader = loader;
	}

	public void setSourceGeneratorListFile(String listFile)
	{
		this.listFile = listFile;
	}

	public void setSourceFile(String sourceFile)
	{
		this.sourceFile = sourceFile;
	}

	/** Reads the .config, taking the user code the existing source file holds. */
	public void setConfigAndSourceFile(String configFile, String sourceFile) throws Exception
	{
		File source = new File(sourceFile);
		XmlParseConfig parse = new XmlParseConfig(configFile, new Hashtable(), source.exists() ? SourceProcessor.getUserCodeHash(source) : null);
		if(!parse.isInited())
		{
			throw new FileNotFoundException("Unable to read " + configFile);
		}
		HashMap map = parse.getKeyWordHashMap();
		if(keyWords != null)
		{
			map.keySet().retainAll(Arrays.asList(keyWords));
		}
		setKeyWordToVectorMap(map);
		setSourceFile(sourceFile);
	}

	/**
	 * Runs the plugins. The "isTryBlockNeeded" property, which wraps the generated property
	 * settings in try / catch, follows the project's Source Debug ("ExternalSourceDebug").
	 * @param write also writes the class to the source file, keeping the file's user code
	 */
	public void generateSource(boolean write) throws Exception
	{
		sourceWrapper = new InnerJavaSourceWrapper();
		seperateConnections = new Vector();
		setProperty("isTryBlockNeeded", Boolean.valueOf((String)getProperty("ExternalSourceDebug")));
		if("true".equals(getProperty("i18nBoolean")))
		{
			String bundle = (String)getProperty("variableName");
			sourceWrapper.addVariable("localePropertiesFileName", "private String localePropertiesFileName = \"" + getProperty("resourceFileName") + "\"");
			sourceWrapper.addVariable(bundle, "private java.util.ResourceBundle " + bundle + " = null");
		}
		Vector list = new Vector();
		plugins.clear();
		BufferedReader reader = new BufferedReader(new FileReader(listFile));
		try
		{
			for(String line; (line = reader.readLine()) != null;)
			{
				line = line.trim();
				if(line.length() > 0 && !line.startsWith("#"))
				{
					AbstractSourceGeneratorPlugin plugin = (AbstractSourceGeneratorPlugin)Class.forName(line).newInstance();
					plugin.sgInfo = this;
					plugin.sourceWrapper = sourceWrapper;
					plugins.put(line.substring(line.lastIndexOf('.') + 1), plugin);
					list.addElement(plugin);
				}
			}
		}
		finally
		{
			reader.close();
		}
		for(int i = 0; i < list.size(); i++)
		{
			((AbstractSourceGeneratorPlugin)list.elementAt(i)).addCode();
		}
		if(write)
		{
			BuilderParserInterfaceImpl merger = new BuilderParserInterfaceImpl();
			merger.setSourceFile(sourceFile);
			merger.setBackUpFile(sourceFile + "bkup");
			merger.merge(getGeneratedSource());
		}
	}

	public JavaSourceWrapper getSourceWrapper()
	{
		return sourceWrapper;
	}

	/** The whole class the plugins made. */
	public String getGeneratedSource()
	{
		return sourceWrapper.getSource();
	}

	public static void showInfo(String message)
	{
		ERR.showInfo(message);
	}

	public static void showInfo(String message, Exception e)
	{
		ERR.showInfo(message, e);
	}
}
