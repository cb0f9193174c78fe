/*
 * Loads the builder's global settings from an XML config file at startup, applies them to shared
 * static state and to this object's fields, and writes them back on save. readFile parses the main
 * file, or the backup if that fails, into parseHt, then copies the system properties, user
 * properties and top-level keys out of it, and finally redirects System.out and System.err as the
 * logging flags ask. syncProperties runs the reverse path, putting the current values and window
 * bounds back into the same parseHt, and saveConfig hands that table to XmlDumpConfig. A modal
 * dialog edits a subset of the values, pushes them into the owning instance and saves at once.
 */
package com.adventnet.builder.propertyform;

import com.adventnet.beans.text.NumericTextField;
import com.adventnet.beans.utilbeans.OptionDialogInformer;
import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.BuilderConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.gui.GuiVariables;
import com.adventnet.builder.property.PropertyMaintainer;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.window.CustomDialog;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Reached through getInstance, so one shared instance holds the settings; its constructor reads
 * the config file, so the first getInstance call does all the loading.
 */
public final class BuilderProperty
{
	/**
	 * Primary config file read by readFile and the only file saveConfig writes to.
	 */
	private final String BUILDER_CONFIG_FILE = BuilderVariables.getBuilderConfDirectory()+File.separator+"builder.config"; 
	/**
	 * Read only when the primary file is missing or fails to parse; if both fail the process
	 * exits.
	 */
	private final String BUILDER_CONFIG_FILE_BACKUP = BuilderVariables.getBuilderConfDirectory()+File.separator+"builderBackup.config"; 

	/**
	 * Base used to turn relative project paths into absolute ones on load, and to make paths under
	 * it relative again on save.
	 */
	String udir = System.getProperty ( "user.dir" );
	private String BROWSER_PATH = "";
	private int noOfScreenToRemember = 5;	private int maxNoOfUndo = 20;
	boolean logSystemOut = false;
	/**
	 * The log directory string has the file name appended with no separator, so it relies on that
	 * string already ending in one.
	 */
	String systemOutLogFile = BuilderVariables.getBuilderLogsDirectory()+"out.txt";
	boolean logSystemErr = false;
	String systemErrLogFile = BuilderVariables.getBuilderLogsDirectory()+"err.txt";
	private static  boolean loadLastSelectedProject = true;
	private String[] projectsToLoadArr = null;
	private String helpJavaDocs = null;
	/**
	 * Static and seeded from the tool name; the SupportedTools key replaces it on load, and
	 * syncProperties writes it back unchanged.
	 */
	private static String supportedToolsString = BuilderVariables.getToolName();
	private boolean toolBarPaletteEnabled = true;
	/**
	 * Comma-separated entries of the form name#flag; appendJarsToLoad and removeFromJarsToLoad
	 * edit this string in place.
	 */
	private String jarsToLoad = "AdventNetUI.jar#True"+","+"AdventNetUtils.jar#True"+","+"SwingBeans.list#True";
	private String[] docsDirectories = null;
	private Vector supportedTools = new Vector (); 
	private String adventProductName = null;
	private Rectangle statusWinPos = null;
	private Rectangle propertyFormPos = null;
	private Rectangle builderPos = new Rectangle(0,0, 775,600);
	
	private double projectSplitPanePos = 0.0;
	/**
	 * The file streams this object opened for redirection, kept so they can be closed when
	 * replaced or at exit; null while the standard streams are in use.
	 */
	private PrintStream outPs = null, errPs = null;
	private static String[] serversToStart= {"Web-Server"}; // NO I18N
	private String defaultBuildType = "Application"; // NO I18N
	/**
	 * Shared table that XmlParseConfig fills and XmlDumpConfig writes out. Top-level keys map to
	 * ParseHolder values, while the keyword sections map to a Vector whose first element is a
	 * Hashtable of ParseHolders.
	 */
	private Hashtable parseHt = new Hashtable();
	private boolean autoUIEnabled = true;
	private static boolean screensToRemember = true;
	private Hashtable userPropertyHt = null;
	/**
	 * Index 1 names the user-properties section and index 2 the system-properties section within
	 * parseHt.
	 */
	private String[] keywords = {
			"builder",	"userProperties",		"systemproperty"		// NO I18N
			};
	private static BuilderProperty singleInstance = null;

	private BuilderProperty()
	{
		readFile();
	}
	/**
	 * The check is a substring search over the whole string, so a name already contained in any
	 * entry is not appended again. For example, appending "X.jar#True" to "A.jar#True" gives
	 * "A.jar#True,X.jar#True".
	 */
	public void appendJarsToLoad(String jarname)
	{
		if(jarsToLoad.indexOf(jarname) == -1)
			jarsToLoad = jarsToLoad.concat(new StringBuffer(",").append(jarname).toString());
	}
	/**
	 * Flush and close errors are swallowed so that closing one stream never stops the caller from
	 * handling the other.
	 */
	private void closeStream(PrintStream ps)
	{
		if(ps != null)
		{
			try
			{
				ps.flush();
				ps.close();
			}
			catch(Exception e) {	}
		}
	}
	/**
	 * Saves before closing the redirected streams, so messages printed while saving still reach
	 * the log files.
	 */
	public void exitingBuilder(boolean exit)
	{
		saveConfig(exit);
		closeStream(outPs);
		closeStream(errPs);
	}
	/**
	 * Splits a "|"-separated list. A token that starts with "." and ends with ".proj" loses its
	 * first two characters and is placed under udir; for example, with udir "/w", "./a.proj"
	 * becomes "/w" + separator + "a.proj". Returns null for an empty or all-separator string.
	 */
	private String[] getAbsoluteString(String str)
	{
		StringTokenizer strTok = new StringTokenizer(str,"|");
		int no = strTok.countTokens();
		String[] rets;
		if(no <= 0)
			return null;
		else
			rets = new String[no];
		int i = 0;
		while(strTok.hasMoreTokens()) 
		{
			String tok = strTok.nextToken();	
			// relative project paths are resolved against the user directory
			if (tok.startsWith(".") && tok.endsWith(".proj"))	// NO I18N
			{
				String tokName = tok.substring(2, tok.length());	
				tok = new StringBuffer(udir).append(File.separator).append(tokName).toString();
			}
			rets[i] = tok;
			i++;
		}
		return rets;
	}
	public String getAdventnetProductName()
	{
		return adventProductName;
	}
	public int getBeanMinimumHeight()
	{
		return GuiVariables.getMinBeanSize().height;
	}
	public int getBeanMinimumWidth()
	{
		return GuiVariables.getMinBeanSize().width;
	}
	public String getBrowserPath()
	{
		return BROWSER_PATH;
	}
	public Rectangle getBuilderPos()
	{
		return builderPos;
	}
	/**
	 * Created lazily on the first call, which runs readFile and may exit the process if no config
	 * file can be loaded.
	 */
	public static BuilderProperty getInstance()
	{
		if(singleInstance == null)
			singleInstance = new BuilderProperty();
		return singleInstance;
	}
	/**
	 * Returns 0 for null, blank or non-numeric text. The trim is only used for the blank test, so
	 * " 7" reaches Integer.parseInt with its space, throws, and yields 0, while "12" yields 12.
	 */
	private int getIntegerValue(String val)
	{
		int ret = 0;
		if(val != null && !val.trim().equals(""))
		{
			try
			{
				ret = Integer.parseInt(val);
			}
			catch(NumberFormatException nfe) {		 }
		}
		return ret;
	}
	public String getJarsToLoad()
	{
		return jarsToLoad;
	}
	public String[] getJavaDocsDirectories()
	{
		return docsDirectories;
	}
	public int getMaxNoOfUndo()
	{
		return maxNoOfUndo;
	}
	public double getProjectSplitPanePos()
	{
		return projectSplitPanePos;
	}
	public String[] getProjectsToLoad()
	{
		return projectsToLoadArr;
	}
	/**
	 * Requires projectsToLoadArr to be non-null; syncProperties checks this before calling. Only
	 * entries ending in ".proj" are kept. Each is resolved to its canonical path, or to its
	 * absolute path if that fails, and made relative with PureUtils when the raw entry begins with
	 * udir. Every kept entry is followed by '|', so "/x/b.proj" contributes "/x/b.proj|".
	 */
	public String getProjectsToLoadAsString()
	{
		String ret = "";
		for(int i=  0; i < projectsToLoadArr.length; i++)
		{
			File  f = new File(projectsToLoadArr[i]);
			String newProjectPath = null;
			try{
				newProjectPath = f.getCanonicalPath();
			}catch(Exception e) {
				newProjectPath = f.getAbsolutePath();
			}
			if(projectsToLoadArr[i].endsWith(".proj"))//No I18N
			{
				if(projectsToLoadArr[i].startsWith(udir))
				{
					newProjectPath = PureUtils.getRelativePath(udir, newProjectPath, ".");
					ret = new StringBuffer(ret).append(newProjectPath).append('|').toString();
				}else{
					ret = new StringBuffer(ret).append(newProjectPath).append('|').toString();
				}
			}
		}

		return ret;
	}
	public Rectangle getPropertyFormPos()
	{
		return propertyFormPos;
	}
	public static String[] getServersToStart()
	{
		return serversToStart;
	}
	public Rectangle getStatusWinPos()
	{
		return statusWinPos;
	}
	public String getSystemErrLogFile()
	{
		return systemErrLogFile;
	}
	public String getSystemOutLogFile()
	{
		return systemOutLogFile;
	}
	public String getUserProperty(String propName)
	{
		if(userPropertyHt != null)
			return (String)userPropertyHt.get(propName);
		return null;
	}
	public int getnoOfScreensToRemember()
	{
		return noOfScreenToRemember;
	}
	public boolean isAutoUIWizEnabled()
	{
		return autoUIEnabled;
	}
	public static boolean isLastSelectedProjectToBeLoaded()
	{
		return loadLastSelectedProject;
	}
	public static boolean isScreensToRememberEnabled()
	{
		return screensToRemember;
	}
	public boolean isSystemErrToBeLogged()
	{
		return  logSystemErr;
	}
	public boolean isSystemOutToBeLogged()
	{
		return logSystemOut;
	}
	public boolean isToolBarPaletteEnabled()
	{
		return toolBarPaletteEnabled;
	}
	/**
	 * Builds a separate instance instead of using getInstance, so running this reads the config
	 * file and shows the dialog against that instance.
	 */
	public static void main(String[] args) {		
		BuilderProperty builderProp= new BuilderProperty();
		builderProp.showPropertyForm();
	}
	/**
	 * Applies logSystemErr and logSystemOut, in that order. Each new stream is installed with
	 * System.setErr or System.setOut before the old one is closed, so the system stream never
	 * points at a closed stream. Called from readFile and again from the dialog's getValues.
	 */
	private void openFileStreams()
	{
		if(logSystemErr)
		{
			PrintStream newErrPs = null;
			try
			{
				// A blank log file name returns from the whole method, so the System.out handling
				// below is skipped as well.
				if(systemErrLogFile.trim().equals("")) return;//No I18N
				File logFile = new File(systemErrLogFile);
				File erLogParent = logFile.getParentFile();
				if(erLogParent != null && !(erLogParent.exists()))
				{
					// If the log directory cannot be created, the status message is shown and the
					// method returns, which leaves both streams as they were.
					if(!erLogParent.mkdirs())
					{
						ERR.showStatus("Unable to create directory structure for Error Log File to write System error stream");//No I18N
						return;
					}
				}
				newErrPs = new PrintStream(new FileOutputStream(systemErrLogFile));
				System.setErr(newErrPs);
				closeStream(errPs);
				errPs = newErrPs;
			}
			catch(Exception e)
			{
				System.err.println(PureUtils.getCorrectErrorMsg(new StringBuffer("Problem when trying to redirect the System error stream to file ").append(systemErrLogFile).toString(),e));//No I18N
			}
		}
		else
		{
			// Going back to the console wraps the raw error descriptor in a 128-byte buffer with
			// autoflush on, then closes any log file stream opened earlier.
			FileOutputStream newErr = new FileOutputStream(FileDescriptor.err);
			try
			{
				System.setErr(new PrintStream(new BufferedOutputStream(newErr,128),true));
				closeStream(errPs);
				errPs = null;
			}
			catch(Exception e)
			{
				System.err.println(PureUtils.getCorrectErrorMsg("Problem when trying to redirect the System error stream back to standard error ", e));//No I18N
			}
		}

		if(logSystemOut)
		{
			PrintStream newOutPs = null;
			try
			{
				// A blank output file name returns here and leaves System.out as it was.
				if(systemOutLogFile.trim().equals("")) return;//No I18N
				File logFile = new File(systemOutLogFile);
				File logParent = logFile.getParentFile();
				if(logParent != null && !(logParent.exists()))
				{
					if(!logParent.mkdirs())
					{
						ERR.showStatus("Unable to create directory structure for System Log File to write System output stream");//No I18N
						return;
					}
				}
				newOutPs = new PrintStream(new FileOutputStream(systemOutLogFile));
				System.setOut(newOutPs);
				closeStream(outPs);
				outPs = newOutPs;
			}
			catch(Exception e)
			{
				System.err.println(PureUtils.getCorrectErrorMsg(new StringBuffer("Problem when trying to redirect the System out stream to file ").append(systemOutLogFile).toString(),e));//No I18N
			}
		}
		else
		{
			FileOutputStream newOut = new FileOutputStream(FileDescriptor.out);
			try
			{
				System.setOut(new PrintStream(new BufferedOutputStream(newOut,128),true));
				closeStream(outPs);
				outPs = null;
			}
			catch(Exception e)
			{
				System.err.println(PureUtils.getCorrectErrorMsg("Problem when trying to redirect the System out stream back to standard out ", e));//No I18N
			}
		}
	}

	/**
	 * Returns null when the file is missing, when XmlParseConfig reports it is not initialised, or
	 * when parsing throws. On success the parsed entries land in parseHt, which the constructor
	 * call is given.
	 */
	private XmlParseConfig parse(String buildConfig) {
		File file = new File(buildConfig);
		if (!file.exists()) {
			System.err.println(new StringBuffer(" The builder config file ").append(file).append(" does not exist").toString());
			return null;
		}
		XmlParseConfig xmlConfig = null;
		String fileName = null;
		fileName = file.getAbsolutePath();
		try
		{
			xmlConfig = new XmlParseConfig(fileName, parseHt);
			if (!xmlConfig.isInited()) {
				System.err.println(new StringBuffer(" The builder config file ").append(fileName).append(" is corrupted").toString());
				return null;
			}
		} catch (Exception ex) {
			System.err.println(PureUtils.getCorrectErrorMsg(new StringBuffer("The Builder config file ").append(fileName).append(" is corrupted.").toString(),ex,"BuilderProperty"));
			return null;
		}
		return xmlConfig;
	}
	/**
	 * The order matters. System properties are set first, user properties next, and then the
	 * top-level keys. openFileStreams comes last because it reads the logging flags and file names
	 * that setBuilderProperties has just loaded. A NumberFormatException from a malformed numeric
	 * key propagates out of here.
	 */
	public void readFile()
	{
		XmlParseConfig xmlConfig = parse(BUILDER_CONFIG_FILE);
		if(xmlConfig == null){
			System.err.println(" Trying to load builder configuration from backup file. "); // NO I18N
			xmlConfig = parse(BUILDER_CONFIG_FILE_BACKUP);
			// Neither file could be used, so the process ends with status -1 before any setting is
			// applied.
			if(xmlConfig == null)
				System.exit(-1);
		}
		Vector sysProp = (Vector) parseHt.get(keywords[2]);
		if(sysProp != null && sysProp.size()>0)
			setSystemProperty((Hashtable) sysProp.firstElement());
		Vector userPropVec = (Vector) parseHt.get(keywords[1]);
		if (userPropVec != null) {
			// A fresh table replaces any user properties set before this read. The section is
			// expected to hold at least one element.
			userPropertyHt = new Hashtable();
			Hashtable userPropHt = (Hashtable) userPropVec.firstElement();
			setUserProperties(userPropHt);
		}
		Hashtable builderRoot = parseHt;
		setBuilderProperties(builderRoot);
		openFileStreams();
	}
	/**
	 * Asks PureUtils to replace the jar name with an empty string and then to replace ",," with
	 * ",", so removing a middle entry does not leave an empty slot between two commas.
	 */
	public void removeFromJarsToLoad(String jarname)
	{
		jarsToLoad = PureUtils.replaceStringBySpecifiedString ( jarsToLoad , jarname , "" , 0 );
		jarsToLoad = PureUtils.replaceStringBySpecifiedString ( jarsToLoad , ",," , "," , 0 );
	}
	public String removeUserProperty(String propName)
	{
		if(userPropertyHt != null)
			return (String)userPropertyHt.remove(propName);
		return null;
	}
	/**
	 * syncProperties must run first so that parseHt holds current values and window bounds. The
	 * exit flag is passed through to XmlDumpConfig unchanged.
	 */
	public void saveConfig(boolean exit)
	{
		syncProperties();
		XmlDumpConfig xmlConfigDumper = new XmlDumpConfig(BUILDER_CONFIG_FILE , parseHt , "builder" , exit , null , ERR.getInstance());// NO I18N
	}
	public void setAdventnetProductName(String prodName)
	{
		adventProductName = prodName;
	}

	public void setAutoUIWizEnabled(boolean enable)
	{
	    autoUIEnabled = enable;
	}
	/**
	 * These write straight into the Dimension returned by GuiVariables.getMinBeanSize, so the
	 * change is visible to every holder of that object.
	 */
	public void setBeanMinimumHeight(int mh)
	{
		GuiVariables.getMinBeanSize().height = mh;
	}
	public void setBeanMinimumWidth(int mw)
	{
		GuiVariables.getMinBeanSize().width = mw;
	}
	public void setBrowserPath(String bPath)
	{
		BROWSER_PATH = bPath;
	}
	public void setBuilderPos(Rectangle r)
	{
		builderPos  = r;
	}
	/**
	 * Reads each known top-level key, and any key that is absent keeps its current value. The four
	 * directory keys are read first and checked together: validateAllDirsForExistence exits the
	 * process if any is missing, before the remaining keys are read.
	 */
	private void setBuilderProperties(Hashtable builderRoot) {
		Object obj = builderRoot.get("TemplateDirectory"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			// Directory values go through validateDirNameForSeparator, which converts them with
			// changeForWindows and drops one trailing separator.
			BuilderVariables.setTemplateDirectory ( validateDirNameForSeparator (ph.propertyValue));
		}
		obj = builderRoot.get("JarsDirectory"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			BuilderVariables.setBuilderJarsDirectory (validateDirNameForSeparator (ph.propertyValue));//No I18N
		}
		obj = builderRoot.get("BuilderDataDirectory"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			BuilderVariables.setBuilderDataDirectory (validateDirNameForSeparator (ph.propertyValue));//No I18N
		}
		obj = builderRoot.get("BuilderMenuConfFilesDirectory"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			BuilderVariables.setBuilderMenuConfDirectory (validateDirNameForSeparator (ph.propertyValue));//No I18N
		}
		obj = builderRoot.get("ToolName"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			BuilderVariables.setToolName (ph.propertyValue);
		}
		String[] dirs = {BuilderVariables.getTemplateDirectory() , BuilderVariables.getBuilderJarsDirectory(),BuilderVariables.getBuilderDataDirectory(),BuilderVariables.getBuilderMenuConfDirectory()};
		validateAllDirsForExistence(dirs);
		// The tokens are appended to supportedTools without clearing it first, so a second read
		// adds the same tools again.
		obj = builderRoot.get("SupportedTools"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			supportedToolsString = ph.propertyValue;
			String str = ph.propertyValue;
			StringTokenizer commaTok = new StringTokenizer ( str , "," );
			int tokCount = commaTok.countTokens();
			for ( int i = 0 ; i < tokCount ; i++)
			{
				String tName = commaTok.nextToken();
				supportedTools.addElement(tName);
			}
			BuilderVariables.setSupportedTools( supportedTools );
		}
		obj = builderRoot.get("Version"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			BuilderVariables.setCurrentVersion( ph.propertyValue );
		}

		String[] lastProjArr = null;
		// Splits the comma-separated list. The list is stored in BuilderVariables only when the
		// key is present.
		lastProjArr = ParseHolder.getStringArray("RecentlyOpenedProjects", builderRoot, ",", null );
		if(lastProjArr != null)
		{
			BuilderVariables.setLastSelectedProjPaths( lastProjArr );
		}

		obj = builderRoot.get("BeanMinimumWidth"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			// new Integer throws NumberFormatException on a non-numeric value, and nothing here
			// catches it.
			GuiVariables.getMinBeanSize().width = new Integer(ph.propertyValue).intValue();
		}
		obj = builderRoot.get("BeanMinimumHeight"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			GuiVariables.getMinBeanSize().height = new Integer(ph.propertyValue).intValue();
		}

		obj = builderRoot.get("noOfScreenToRemember"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			noOfScreenToRemember = new Integer(ph.propertyValue).intValue();
		}

		obj = builderRoot.get("maxNoOfUndo"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			maxNoOfUndo = new Integer(ph.propertyValue).intValue();
		}

		obj = builderRoot.get("AdventNetProductName"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			adventProductName = ph.propertyValue;
		}
		obj = builderRoot.get("BrowserCmd"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			BROWSER_PATH = GeneralUtility.changeForWindows(ph.propertyValue);
		}

		obj = builderRoot.get("JarsToLoad"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			jarsToLoad = GeneralUtility.changeForWindows(ph.propertyValue);
		}

		obj = builderRoot.get("ProjectsToLoad"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			projectsToLoadArr = getAbsoluteString(ph.propertyValue);
		}
		obj = builderRoot.get("PropertyFormPos"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			propertyFormPos = Assorted.stringToRect(ph.propertyValue);
		}
		else
		{
			propertyFormPos = new Rectangle(0,0,320,500);
		}
		obj = builderRoot.get("StatusWinPos"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			statusWinPos = Assorted.stringToRect(ph.propertyValue);
		}
		obj = builderRoot.get("BuilderPos"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			builderPos = Assorted.stringToRect(ph.propertyValue);
		}
		else
		{
			Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();
			builderPos.width = (int)(scrDim.width * 0.93);
			builderPos.height = (int)(scrDim.height * 0.93);
			builderPos.x = (scrDim.width - builderPos.width)/2;
			builderPos.y = (scrDim.height - builderPos.height)/2;
		}
		obj = builderRoot.get("PojectSplitPanePos"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			projectSplitPanePos = (new Double(ph.propertyValue)).doubleValue();
		}
		obj = builderRoot.get("ToolBarPaletteEnabled"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			// new Boolean yields true only for "true" in any case; any other text yields false.
			toolBarPaletteEnabled = (new Boolean(ph.propertyValue)).booleanValue();
		}
		obj = builderRoot.get("AutoUIEnabled"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
		    autoUIEnabled = (new Boolean(ph.propertyValue)).booleanValue();
		}
		obj = builderRoot.get("EnableScreensToRemember"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			screensToRemember = (new Boolean(ph.propertyValue)).booleanValue();
		}
		obj = builderRoot.get("LogSystemOut"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			logSystemOut = (new Boolean(ph.propertyValue)).booleanValue();
		}
		obj = builderRoot.get("SystemOutLogFile"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			systemOutLogFile = ph.propertyValue;
		}
		obj = builderRoot.get("LogSystemErr"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			logSystemErr = (new Boolean(ph.propertyValue)).booleanValue();
		}
		obj = builderRoot.get("SystemErrLogFile"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			systemErrLogFile = ph.propertyValue;
		}
		obj = builderRoot.get("HelpJavaDocs"); // NO I18N
		if(obj != null)
		{
			ParseHolder ph = (ParseHolder)obj;
			helpJavaDocs = ph.propertyValue;
			// Despite the variable name, the split is on ";". The first directory also becomes the
			// single JavaDocs directory, and an empty value gives an empty array.
			StringTokenizer commaTok = new StringTokenizer ( helpJavaDocs , ";" );
			int comCount = commaTok.countTokens();
			docsDirectories = new String[comCount];	String dir = null;

			for(int i = 0 ; i < comCount ; i++)
			{
				dir = commaTok.nextToken();
				docsDirectories[i] = dir;
			}
			if(comCount > 0)
				BuilderVariables.setJavaDocsDirectory( docsDirectories[0] );
			BuilderVariables.setJavaDocsDirectories( docsDirectories );
		}
		// Both lookups fall back to the current values, so a missing key keeps the defaults
		// "Web-Server" and "Application".
		serversToStart = ParseHolder.getStringArray("RunServers", builderRoot, serversToStart );
		defaultBuildType = ParseHolder.getString("DefaultBuildType", builderRoot, defaultBuildType);
		AbstractBuildTypeConstants.setDefaultType( defaultBuildType );
	}
	public void setJarsToLoad(String str)
	{
		jarsToLoad = str;
	}
	public static void setLastSelectedProjectToBeLoaded(boolean b)
	{
		loadLastSelectedProject = b;
	}
	public void setMaxNoOfUndo(int mu)
	{
	    maxNoOfUndo = mu;
	}
	public static void setScreensToRememberEnabled(boolean enable)
	{
	    screensToRemember = enable;
	}
	public void setStatusWinPos(Rectangle r)
	{
		statusWinPos = r;
	}
	public void setSystemErrLogFile(String erFile)
	{
		systemErrLogFile = erFile;
	}
	public void setSystemErrToBeLogged(boolean b)
	{
		logSystemErr = b;
	}
	public void setSystemOutLogFile(String outFile)
	{
		systemOutLogFile = outFile;
	}
	public void setSystemOutToBeLogged(boolean b)
	{
		logSystemOut = b;
	}	
	/**
	 * Every entry becomes a JVM system property, with its value passed through
	 * validateDirNameForSeparator whether or not it is a path.
	 */
	private void setSystemProperty(Hashtable sysPropHt)
	{
		ParseHolder ph = null;
		for(Enumeration e = sysPropHt.keys();e.hasMoreElements();)
		{
			String keyName = (String)e.nextElement();
			ph = (ParseHolder)sysPropHt.get(keyName);
			System.setProperty(keyName,validateDirNameForSeparator( ph.propertyValue ));
		}
	}
	public void setToolBarPaletteEnabled(boolean enable)
	{
	    toolBarPaletteEnabled = enable;
	}
	/**
	 * Goes through setUserProperty so that only the String value, not the ParseHolder, is stored.
	 */
	private void setUserProperties(Hashtable appPropHt)
	{
		ParseHolder ph = null;
		for(Enumeration e = appPropHt.keys();e.hasMoreElements();)
		{
			String keyName = (String)e.nextElement();
			ph = (ParseHolder)appPropHt.get(keyName);
			setUserProperty(keyName, ph.propertyValue);
		}
	}
	public void setUserProperty(String propName,String propValue)
	{
		if(userPropertyHt == null)
		{
			userPropertyHt = new Hashtable();
		}
		userPropertyHt.put(propName,propValue);
	}
	public void setnoOfScreensToRemember(int mu)
	{
	    noOfScreenToRemember = mu;
	}
	public void showPropertyForm()
	{
		Assorted.placeTheWindow(new BuilderPropertyDialog(this), "Center");// NO I18n
	}
	/**
	 * Mirrors setBuilderProperties by writing each setting back into parseHt under the same key.
	 * Live bounds of the status window, the property tab sheet and the top frame replace the
	 * stored rectangles before they are written. Keys that are never written here keep whatever
	 * value parsing left in parseHt.
	 */
	private void syncProperties()
	{
		Vector tempVec = null;
		ParseHolder ph = new ParseHolder("SupportedTools",supportedToolsString);// No I18N
		parseHt.put(ph.propertyName,ph);
		// Path values pass through replaceBackSlash before being stored; on load they pass through
		// changeForWindows.
		ph = new ParseHolder("BrowserCmd",GeneralUtility.replaceBackSlash(BROWSER_PATH));
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("BeanMinimumHeight",String.valueOf(GuiVariables.getMinBeanSize().height));
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("BeanMinimumWidth",String.valueOf(GuiVariables.getMinBeanSize().width));
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("noOfScreenToRemember",String.valueOf(noOfScreenToRemember));
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("maxNoOfUndo",String.valueOf(maxNoOfUndo));
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("LogSystemOut",String.valueOf(logSystemOut));
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("LogSystemErr",String.valueOf(logSystemErr));
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("SystemOutLogFile",systemOutLogFile);
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("SystemErrLogFile",systemErrLogFile);
		parseHt.put(ph.propertyName,ph);

		ParseHolder.putStringArray("RecentlyOpenedProjects", BuilderVariables.getLastSelectedProjPaths(), parseHt, "," );

		ph = new ParseHolder("AdventNetProductName",adventProductName);
		// Written through ParseHolder.putString with its last argument false; HelpJavaDocs and
		// RunServers below pass true.
		ParseHolder.putString("AdventNetProductName", adventProductName, parseHt, false);
		

		if (projectsToLoadArr != null) {
			ph = new ParseHolder("ProjectsToLoad",getProjectsToLoadAsString());
			parseHt.put(ph.propertyName,ph);
		} else {
			// With no project list, a single space is stored instead of an empty value.
			ph = new ParseHolder("ProjectsToLoad", " ");
			parseHt.put(ph.propertyName,ph);
		}
		ph = new ParseHolder("JarsToLoad",GeneralUtility.replaceBackSlash(jarsToLoad));
		parseHt.put(ph.propertyName,ph);
		Rectangle r = null;
		// Whenever the status window reports bounds, they replace the loaded statusWinPos, so the
		// saved position follows the live window.
		if (((Component) ERR.getStatusWindow()).getBounds() != null) {
			statusWinPos = ((Component) ERR.getStatusWindow()).getBounds();
		}
		if(statusWinPos != null){
			String tem = Assorted.rectToString(statusWinPos);
			ph = new ParseHolder("StatusWinPos",tem);
			parseHt.put(ph.propertyName,ph);
		}
		// The tab sheet may not exist yet; in that case the position loaded from the file, or the
		// 320 by 500 default, is saved.
		if (PropertyMaintainer.getStaticPropertyTabSheet() != null) {
			r = ((Component) PropertyMaintainer.getStaticPropertyTabSheet()).getBounds();
			if (r != null) {
				propertyFormPos = r;
			}
		}
		if(propertyFormPos != null){
			String tem = Assorted.rectToString(propertyFormPos);
			ph = new ParseHolder("PropertyFormPos",tem);
			parseHt.put(ph.propertyName,ph);
		}
		ph = new ParseHolder("ToolBarPaletteEnabled",String.valueOf(toolBarPaletteEnabled));
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("AutoUIEnabled",String.valueOf(autoUIEnabled));
		parseHt.put(ph.propertyName,ph);
		ParseHolder.putString("HelpJavaDocs", helpJavaDocs, parseHt, true);
		
		// The top frame is dereferenced without a null check, so saving requires the frame to
		// exist.
		if (BuilderVariables.getTopFrame().getBounds() != null) {
		  builderPos = BuilderVariables.getTopFrame().getBounds();
		}
		String tempString = Assorted.rectToString(builderPos);
		ph = new ParseHolder("BuilderPos",tempString);
		parseHt.put(ph.propertyName,ph);
		
		ph = new ParseHolder("TemplateDirectory",BuilderVariables.getTemplateDirectory());
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("BuilderMenuConfFilesDirectory",BuilderVariables.getBuilderMenuConfDirectory());
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("ToolName",BuilderVariables.getToolName());
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("Version",BuilderVariables.getCurrentVersion());
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("JarsDirectory",BuilderVariables.getBuilderJarsDirectory());
		parseHt.put(ph.propertyName,ph);
		ph = new ParseHolder("BuilderDataDirectory",BuilderVariables.getBuilderDataDirectory());
		parseHt.put(ph.propertyName,ph);
		ParseHolder.putStringArray("RunServers", serversToStart, parseHt, true );
		ParseHolder.putString("DefaultBuildType", defaultBuildType, parseHt, false);

		// User properties are rebuilt as a Vector holding one Hashtable, the same shape readFile
		// expects when it takes the first element of that section.
		if (userPropertyHt != null) {
			Hashtable userPropHt = new Hashtable();
			String propKey = null, propValue = null;
			for (Enumeration e = userPropertyHt.keys(); e.hasMoreElements();) {
				propKey = (String) e.nextElement();
				propValue = (String) userPropertyHt.get(propKey);
				ParseHolder.putString(propKey, propValue, userPropHt, false);
			}

			tempVec = new Vector();
			tempVec.addElement(userPropHt);
			parseHt.put(keywords[1], tempVec);
		} else {
			return;
		}
	}

	/**
	 * Each directory is resolved under BuilderConstants.USER_DIR, so the configured values are
	 * treated as relative paths. Missing ones are numbered into a list such as "1. templates\n2.
	 * jars\n", shown in a dialog, and the process exits with -1.
	 */
	private void validateAllDirsForExistence(String[] arr) {
		String errorMsg = "";
		String userDir = BuilderConstants.USER_DIR + File.separator;
		int no = 1;
		for (int i = 0; i < arr.length; i++) {
			if (!new File(new StringBuffer(userDir).append(arr[i]).toString()).exists()) {
				errorMsg = new StringBuffer(errorMsg).append(no).append(". ").append(arr[i]).append("\n").toString();
				no++;
			}
		}
		if (!errorMsg.equals("")) {
			OptionDialogInformer sOpt = new OptionDialogInformer();
			sOpt.setDialogTitle(BuilderVariables.getToolName());
			sOpt.setDialogType(1);
			sOpt.setMessage("Problems encountered during integration!!! \nPlease fix them before restarting...");
			sOpt.setDetailedMessage(new StringBuffer("The following directory(s) specified in the builder.config file do not exist!! \n\n").append(errorMsg).toString());
			sOpt.showOptionDialog();
			System.exit(-1);
		}
	}

	/**
	 * Drops one trailing separator from the converted string; for example, "lib/" on a "/" system
	 * becomes "lib". When there is no trailing separator, the original input is returned rather
	 * than the converted one.
	 */
	private String validateDirNameForSeparator(String str) {
		String fNstr = GeneralUtility.changeForWindows( str );
		if(fNstr.endsWith(File.separator))
		{
			return fNstr.substring(0, fNstr.length() -1 );
		}
		return str;
	}
	/**
	 * Modal editor for part of the owner's settings. setValues copies the owner's values into the
	 * fields, and on OK getValues copies them back before the owner saves.
	 */
	private static class BuilderPropertyDialog
					extends CustomDialog
					implements ActionListener
	{    
		/**
		 * Every read and write goes through this reference, including direct access to the owner's
		 * private fields.
		 */
		private final BuilderProperty owner;
		
		private JTextField browserField,beanWidthField,beanHeightField;
		private NumericTextField screensField;
		private String buttonText;
		private JCheckBox enableScreenBuilder;
		private JTextField actionsField,errFileField,outFileField;
		private JButton browserButton, projBrowserButton;
		private JCheckBox errLogCheck,outLogCheck;
		private String[] projects = null;
		private JComboBox projectsToLoadJCBx;
		private JButton okButton;
		private JButton cancelButton;

		/**
		 * The screens field gets a minimum of 1 and the text "15", which setValues then overwrites
		 * with the owner's value. pack runs last, so the window is sized to the fully built
		 * panels.
		 */
		BuilderPropertyDialog(BuilderProperty owner)
		{
			super(BuilderVariables.getTopFrame(),BuilderUtils.getString("Global Properties"),true);// NO I18N
			this.owner = owner;
			this.browserField 	 = new JTextField(15);
			this.beanWidthField 	 = new JTextField(15);
			this.beanHeightField 	 = new JTextField(15);
			this.screensField 	 = new NumericTextField();
			buttonText = BuilderUtils.getString("Enable ScreenBuilder");// NO I18N
			this.enableScreenBuilder = new JCheckBox(buttonText,true);
			this.actionsField 	 = new JTextField(15);
			this.errFileField 	 = new JTextField(15);
			this.outFileField 	 = new JTextField(15);

			browserButton 		 = new JButton("...");// no i18n
			projBrowserButton 	 = new JButton("...");// no i18n
			this.errLogCheck 	 = new JCheckBox(BuilderUtils.getString("Log ?"));
			this.outLogCheck 	 = new JCheckBox(BuilderUtils.getString("Log ?"));
			this.projectsToLoadJCBx 	 =     new JComboBox();
			this.okButton 		 = new JButton(BuilderUtils.getString("OK"));
			this.cancelButton 	 = new JButton(BuilderUtils.getString("Cancel"));
	
			this.getContentPane().add(getMainPanel(),"Center"); 
			getContentPane().add(getButtonPanel(),"South"); 
			screensField.setMinValue(1);
			screensField.setText("15");
			setValues();
			pack();
		}
		
		/**
		 * OK copies the fields into the owner, saves with exit true, then hides and disposes the
		 * dialog. The project chooser writes its result straight into owner.projectsToLoadArr, so
		 * that change holds even if the dialog is later cancelled.
		 */
		public void actionPerformed(ActionEvent ae)
		{
			Object obj = ae.getSource();
			if(obj == okButton)
			{
				getValues();
				owner.saveConfig(true);
				setVisible(false); 
				dispose(); 		
			}
			else if(obj == cancelButton)
			{
				cancelOrWindowClose();
			}
			else if(obj == projBrowserButton){
				ContainingJarsDialog cpDialog = new ContainingJarsDialog(BuilderVariables.getTopFrame(),BuilderUtils.getString("Projects To Load"));
				cpDialog.setValues(owner.projectsToLoadArr);
						       
				// Only a confirmed chooser replaces the list; the combo box is cleared first so
				// its items match the new array.
				if (cpDialog.showDialog()) {
				    	if(projectsToLoadJCBx.getItemCount() > 0) {
						projectsToLoadJCBx.removeAllItems();
					}
	    				owner.projectsToLoadArr = cpDialog.getValuesAsArray();
					if(owner.projectsToLoadArr != null)
					{
						for(int i = 0; i < owner.projectsToLoadArr.length; i++)
						{
							projectsToLoadJCBx.addItem(owner.projectsToLoadArr[i]);
						}
					}
    					cpDialog.dispose();
    				}
			}
			else if(obj == browserButton)
			{
				BuilderFileChooser browserChooser = BuilderFileChooser.getBuilderFileChooser(BuilderUtils.getString("Select Web Browser"));
				// The box text changes only when the chooser returns a path; a null result keeps
				// the old text.
				String str = (String)browserChooser.showDialog(browserButton,0, 0,false,false,"","");
				if(str != null)
				{
					browserField.setText(str);
				}
			}
		}

		/**
		 * Closes without copying any field into the owner. Project changes already made through
		 * the chooser are not undone.
		 */
		public void cancelOrWindowClose()
		{
			setVisible(false); 
			dispose(); 	
		}
		
		public JPanel getButtonPanel()
		{
			JPanel panel = new JPanel();
			panel.setBorder(BorderFactory.createRaisedBevelBorder());
			panel.add(okButton);
			panel.add(cancelButton);
			okButton.addActionListener(this);
			cancelButton.addActionListener(this);
			return panel;	
		}

		/**
		 * Three-column grid: labels in column 0, input fields in column 1, and in column 2 the
		 * browse buttons, log checkboxes or empty labels that fill the unused cells. Row 3 appears
		 * only when screensToRemember is set, and the check box on row 8 spans two columns.
		 */
		private JPanel getMainPanel() 
		{
			JPanel propertyPanel = new JPanel(new GridBagLayout());
			projectsToLoadJCBx.setMaximumRowCount(2);
			enableScreenBuilder.setHorizontalTextPosition(SwingConstants.LEFT);
			GridBagConstraints gridBagCons = new GridBagConstraints();
			gridBagCons.insets = new Insets(5,5,5,5);
			gridBagCons.fill = GridBagConstraints.HORIZONTAL; 
			gridBagCons.weightx = 0;
			gridBagCons.weighty = 0; 
			gridBagCons.gridheight = 1;
			gridBagCons.gridwidth = 1;
			gridBagCons.gridx = 0;
			gridBagCons.gridy = 0;
			propertyPanel.add(new JLabel(BuilderUtils.getString("Web Browser")),gridBagCons);
			gridBagCons.gridy = 1;	
			propertyPanel.add(new JLabel(BuilderUtils.getString("Bean Width Min")),gridBagCons);
			gridBagCons.gridy = 2;	
			propertyPanel.add(new JLabel(BuilderUtils.getString("Bean Height Min")),gridBagCons);

			if (screensToRemember) {
				gridBagCons.gridy = 3;
				propertyPanel.add(new JLabel(BuilderUtils.getString("Screens in Memory")),gridBagCons);//No I18N
			}

			gridBagCons.gridy = 4;	
			propertyPanel.add(new JLabel(BuilderUtils.getString("Actions in Memory")),gridBagCons);
			gridBagCons.gridy = 5;	
			propertyPanel.add(new JLabel(BuilderUtils.getString("Error Log File")),gridBagCons);
			gridBagCons.gridy = 6;	
			propertyPanel.add(new JLabel(BuilderUtils.getString("Output Log File")),gridBagCons);
			gridBagCons.gridy = 7;	
			propertyPanel.add(new JLabel(BuilderUtils.getString("Projects To Load")),gridBagCons);	
			gridBagCons.gridy = 8;
			gridBagCons.gridwidth = 2;				
			propertyPanel.add(enableScreenBuilder,gridBagCons);
			gridBagCons.gridwidth = 1;
			gridBagCons.fill = GridBagConstraints.HORIZONTAL;
			// The same constraints object is reused, so each later column only changes gridx, the
			// weights and gridy.
			gridBagCons.gridx += 1;
			gridBagCons.weightx = 0.1;
			gridBagCons.weighty = 0;	
			gridBagCons.gridy = 0;
			
			propertyPanel.add(browserField,gridBagCons);
			gridBagCons.gridy = 1;
			propertyPanel.add(beanWidthField,gridBagCons);
			gridBagCons.gridy = 2;	
			propertyPanel.add(beanHeightField,gridBagCons);	

			if (screensToRemember) {
				gridBagCons.gridy = 3;
				propertyPanel.add(screensField,gridBagCons);
			}

			gridBagCons.gridy = 4;	
			propertyPanel.add(actionsField,gridBagCons);
			gridBagCons.gridy = 5;	
			propertyPanel.add(errFileField,gridBagCons);
			gridBagCons.gridy = 6;	
			propertyPanel.add(outFileField,gridBagCons);
			gridBagCons.gridy = 7;	
			propertyPanel.add(projectsToLoadJCBx,gridBagCons);
		
			gridBagCons.gridx += 1;
			gridBagCons.weightx = 0;
			gridBagCons.weighty = 0;
			gridBagCons.gridy = 0;
			browserButton.addActionListener(this);
			propertyPanel.add(browserButton,gridBagCons);
			
			
			gridBagCons.gridy = 1;				
			propertyPanel.add(new JLabel( ""),gridBagCons);
			
			gridBagCons.gridy = 2;				
			propertyPanel.add(new JLabel( ""),gridBagCons);
			
			if (screensToRemember) {
			  gridBagCons.gridy = 3;
			  propertyPanel.add(new JLabel( ""),gridBagCons);
			}
			
			gridBagCons.gridy = 4;				
			propertyPanel.add(new JLabel( ""),gridBagCons);	
			gridBagCons.gridy = 5;				
			gridBagCons.gridwidth = GridBagConstraints.RELATIVE;
			propertyPanel.add(errLogCheck,gridBagCons);
			gridBagCons.gridy = 6;				
			propertyPanel.add(outLogCheck,gridBagCons);	
			gridBagCons.gridy = 7;	
			projBrowserButton.addActionListener(this);
			propertyPanel.add(projBrowserButton,gridBagCons);

			return propertyPanel;
		}
		/**
		 * Empty or non-numeric numbers become 0 through getIntegerValue. openFileStreams runs at
		 * once so that new logging settings take effect before the OK handler saves.
		 */
		private void getValues()
		{
			owner.setBrowserPath(browserField.getText());	
			owner.setBeanMinimumWidth(owner.getIntegerValue(beanWidthField.getText()));
			owner.setBeanMinimumHeight(owner.getIntegerValue(beanHeightField.getText()));

			owner.setnoOfScreensToRemember(owner.getIntegerValue(screensField.getText()));

			owner.setAutoUIWizEnabled(enableScreenBuilder.isSelected());
			owner.setMaxNoOfUndo(owner.getIntegerValue(actionsField.getText()));
			owner.setSystemErrToBeLogged(errLogCheck.isSelected());
			owner.setSystemErrLogFile(errFileField.getText());
			owner.setSystemOutToBeLogged(outLogCheck.isSelected());
			owner.setSystemOutLogFile(outFileField.getText());

			setProjectsToLoad();
			owner.openFileStreams();	
		}

		private void setProjectsInJCBX()
		{
			// Leaves the combo box empty when the owner has no project list.
			if(projectsToLoadJCBx.getItemCount() < 0 || owner.projectsToLoadArr == null) {
				return;
			}
			if(projectsToLoadJCBx.getItemCount() > 0) {
				projectsToLoadJCBx.removeAllItems();
			}
			for(int i = 0; i < owner.projectsToLoadArr.length; i++)
			{
				projectsToLoadJCBx.addItem(owner.projectsToLoadArr[i]);
			}
		}

		/**
		 * Copies the items back into the owner's existing array by index, relying on the combo box
		 * having been filled from that same array so the lengths match. An empty combo box leaves
		 * the array untouched.
		 */
		private void setProjectsToLoad()
		{
			int noOfProjsInJCBX = projectsToLoadJCBx.getItemCount();
			if(noOfProjsInJCBX <= 0)
				return;
			for(int i = 0; i < (noOfProjsInJCBX); i++)
			{
				owner.projectsToLoadArr[i] = (String)projectsToLoadJCBx.getItemAt(i);
			}
		}
		
		private void setValues()
		{
			browserField.setText(owner.BROWSER_PATH);
			beanWidthField.setText(String.valueOf(GuiVariables.getMinBeanSize().width));
			beanHeightField.setText(String.valueOf(GuiVariables.getMinBeanSize().height));
			screensField.setText(String.valueOf(owner.noOfScreenToRemember));
			enableScreenBuilder.setSelected(owner.isAutoUIWizEnabled());
			actionsField.setText(String.valueOf(owner.maxNoOfUndo));
			outLogCheck.setSelected(owner.logSystemOut);
			outFileField.setText(owner.systemOutLogFile);

			// The check box label can be replaced by a user property whose key is the localized
			// default label; without one the default stays.
			String strTemp = owner.getUserProperty(buttonText);
			strTemp = (strTemp == null) ? buttonText : strTemp;
			enableScreenBuilder.setText(strTemp);

			errLogCheck.setSelected(owner.logSystemErr);
			errFileField.setText(owner.systemErrLogFile);
			setProjectsInJCBX();
		}
		
		/**
		 * Closing the window behaves exactly like Cancel.
		 */
		public void windowClosing(WindowEvent ec)
		{
			cancelOrWindowClose();
		}
	}
}
