/*
 * Sets up and launches test runs of a project's classes, either as applets in the appletviewer or
 * a web browser, or as applications through the java or jdb launcher. A caller sets the name, ID,
 * type, size, document directory, browser path and port, then calls testApplet or testApplication.
 * Both first call doCommonJobsBeforeTesting. testApplet then refreshes the jar list and archive
 * string, copies jars into the classes directory, fills an HTML template and passes a launch
 * command to ERR.addNewProcess through setProcess. The classes directory, jars, Java directory,
 * JVM parameters and debug settings all come from the shared currentProject.
 */
package com.adventnet.builder.run;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.apiutils.StringUtil;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.OSAndJVMUtils;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.StringReplacer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class TestOptions
{
	private String name				 		= null;
	private String fullClassName 			= null;
	/**
	 * Test kind chosen by the caller. In testApplet, 2 loads the named class directly; in
	 * getCommand, 0 and 1 skip the TestApplication wrapper. The initial -1 matches none of these.
	 */
	private int type						= -1;
	private String ID 						= null;
	

	private CommonProjectInfo currentProject = null;

	private String browserPath 	= null;

	private int webServerPort 	= 0;

	/**
	 * Default applet size written into the generated HTML until setWidth or setHeight is called.
	 */
	private int width			= 200;
	private int height			= 200;

	private String documentDirectory 	= null;

	/**
	 * Comma-joined jar file names built by setArchive and written as the applet's archive
	 * attribute or parameter.
	 */
	private String archive 				= null;
	private String appletParameters		= null;
	private String[] jars 				= null;
	private String screenTitle			= "";

	String SPACE 			 = " ";
	String FILE_SEPARATOR 	 = File.separator;
	String LINE_SEPARATOR 	 = System.getProperty("line.separator");
	String JDK_VERSION 		 = System.getProperty("java.version");
	String USER_DIRECTORY	 = System.getProperty("user.dir");
	

	/**
	 * Output formats used by getArchive(int) and getAppletParameters(int): <PARAM> tags for the
	 * OBJECT element, attribute pairs for EMBED, or -key value pairs on a command line.
	 */
	int IE_MODE 			= 0;
	int NETSCAPE_MODE 		= 1;
	int APPLICATION			= 2;
	
	/**
	 * Static, so every instance shares these two replacers.
	 */
	private static StringReplacer browserHTMLReplacer			= new StringReplacer();
	private static StringReplacer appletviewerHTMLReplacer		= new StringReplacer();
	
	/**
	 * Each token array is matched by position with the values array built in its generator method,
	 * so adding a token means adding a value at the same index.
	 */
	final String[] appletviewerHTMLTokens = {"DATE","WIDTH_VALUE", "HEIGHT_VALUE", "CLASS_NAME", "CODEBASE_VALUE","EMBED_ARCHIVE", "EMBED_APPLET_PARAMETERS"};
	final String[] browserHTMLTokens  = {"TITLE_VALUE", "WIDTH_VALUE", "HEIGHT_VALUE", "CLASS_NAME", "CODEBASE_VALUE","OBJECT_ARCHIVE", "OBJECT_APPLET_PARAMETERS","EMBED_ARCHIVE", "EMBED_APPLET_PARAMETERS"};

	public TestOptions(CommonProjectInfo currentProject)
	{
		this.currentProject = currentProject;
	}

	/**
	 * A jar is skipped when a file of the same name and byte length already exists in the classes
	 * directory. A failed copy is reported and the loop goes on to the next jar.
	 */
	public void copyResources()
	{

		String[] jars    = getJars();
		for(int i = 0; i < jars.length; i++)
		{
			String path = jars[i];
			File src = new File(path);
			String jarName = GeneralUtility.getLastName(path, FILE_SEPARATOR);
			File dest = new File(getClassesDirectory() + FILE_SEPARATOR + jarName);
			if (dest.exists() && (dest.length() == src.length()))
			{
				continue;
			}
			try
			{
				PureUtils.copyFile(path, getClassesDirectory() + File.separator + jarName);
			}
			catch (Exception e)
			{
				ERR.showStatusWithBeep("Error : Exception copying File " + jarName);
				ERR.showInfo("Error : Exception copying " + jarName + " to " + dest, e);

			}

		}
	}

	/**
	 * Copies the named class from the classpath into the classes directory under
	 * com/adventnet/builder/run, the package the launch commands name. An existing copy is never
	 * replaced.
	 */
	public void copyTestClass(String fileName) {
		String sourceDirectory = "com" + File.separator + "adventnet" + File.separator
                + "builder" + File.separator + "run";
		String resourceName = sourceDirectory + File.separator + fileName;
		String copiedFileName = getClassesDirectory()+File.separator+resourceName;
		File file = new File (copiedFileName);
		if(!file.exists()) {
			try {
				FileUtility.copyResourceFromClassPath(resourceName, getClassesDirectory()+File.separator+sourceDirectory, null);
			} catch(Exception e) {
				ERR.showInfo("Error : Exception copying " + resourceName, e);
			}
		}
	}

	public void doCommonJobsBeforeTesting()
	{
		// When the project uses a runtime jar it is rebuilt before each test, so getClassPath and
		// getJars refer to current contents.
		if(currentProject.getRuntimeClassesMaintainer().isUseRuntimeJar())
		{
			currentProject.getRuntimeClassesMaintainer().generateRuntimeJar();
		}
	}

	/**
	 * On Windows a path such as C:\jdk\bin\java becomes ' "C:\jdk\bin\java"': quoted, so embedded
	 * spaces survive, and with a leading space. Elsewhere the input is returned unchanged.
	 */
	private String formatString(String input)
	{
		if(PureUtils.isWindowsPlatform())
		{
			return (" \"" + input + "\"");
		}
		else
		{
			return input;
		}

	}
					  

	public String generateAppletViewerHTML(String classToTest)
	{
		String documentDir = getDocumentDirectory();
		String classesDirectory = currentProject.getProjectClassesDirAbs();
		// The codebase is the classes directory relative to the folder holding the HTML file, so
		// the page resolves classes from its own location. A leading separator is removed so the
		// path stays relative.
		String codebase = PureUtils.getRelativePath(documentDir, classesDirectory, null);
		

		if(codebase.startsWith(File.separator))
		{
			codebase = codebase.substring(1);		
		}
		
		codebase   = codebase.trim();
		
		String DATE = new Date().toString(); 
		String WIDTH_VALUE = String.valueOf(getWidth());
		String HEIGHT_VALUE = String.valueOf(getHeight());
		String CLASS_NAME = classToTest;
		String CODEBASE_VALUE = codebase; 
		String EMBED_ARCHIVE = getArchive(NETSCAPE_MODE);
		String EMBED_APPLET_PARAMETERS = getAppletParameters(NETSCAPE_MODE);

		String[] appletviewerValues = {DATE, WIDTH_VALUE, HEIGHT_VALUE, CLASS_NAME, CODEBASE_VALUE, EMBED_ARCHIVE, EMBED_APPLET_PARAMETERS};
		// Passes -1 as lineSeparatorHandling to mergeFile; the browser page passes the same value.
		int lineSeparatorHandling = -1;
		try
		{
			String appletviewerHTMLTemplate = BuilderVariables.getTemplateDirectory() + File.separator + "AppletviewerHTMLTemplate.tpl";
			String appletviewerHTML = appletviewerHTMLReplacer.mergeFile(appletviewerHTMLTemplate,appletviewerHTMLTokens,appletviewerValues,lineSeparatorHandling);
			// Returns the written file's path, or null when the template merge or the write fails;
			// testApplet treats null as failure.
			return writeHTMLFile(appletviewerHTML);		
		}
		catch (Exception e)
		{
			System.out.println("Exception.." + e.getMessage());
			return null;
		}
	}

	/**
	 * Builds the same page as the appletviewer version but fills both the OBJECT and the EMBED
	 * forms of archive and parameters, and uses screenTitle as the title. This codebase is not
	 * trimmed.
	 */
	private String generateBrowserHTML(String classToTest)
	{
		String documentDir = getDocumentDirectory();
		String classesDirectory = currentProject.getProjectClassesDirAbs();
		String codebase = PureUtils.getRelativePath(documentDir, classesDirectory, null);

		if(codebase.startsWith(File.separator))
		{
			codebase = codebase.substring(1);		
		}

 		String TITLE_VALUE = screenTitle;
		String WIDTH_VALUE = String.valueOf(getWidth());
		String HEIGHT_VALUE = String.valueOf(getHeight());
		String CLASS_NAME = classToTest;
		String CODEBASE_VALUE = codebase; 
		String OBJECT_ARCHIVE = getArchive(IE_MODE);
		String OBJECT_APPLET_PARAMETERS = getAppletParameters(IE_MODE);
		
		String EMBED_ARCHIVE = getArchive(NETSCAPE_MODE);
		String EMBED_APPLET_PARAMETERS = getAppletParameters(NETSCAPE_MODE);

  	 	String[] browserValues = {TITLE_VALUE, WIDTH_VALUE, HEIGHT_VALUE, CLASS_NAME, CODEBASE_VALUE,OBJECT_ARCHIVE, OBJECT_APPLET_PARAMETERS,EMBED_ARCHIVE, EMBED_APPLET_PARAMETERS};
		int lineSeparatorHandling = -1;
		
		try
		{
			String browserHTMLTemplateFile = BuilderVariables.getTemplateDirectory() + File.separator + "BrowserHTMLTemplate.tpl";
			String browserHTML = browserHTMLReplacer.mergeFile(browserHTMLTemplateFile,browserHTMLTokens,browserValues,lineSeparatorHandling);
			return writeHTMLFile(browserHTML);
		}
		catch (Exception e)
		{
			System.out.println("Exception.." + e.getMessage());
			return null;
		}
	}

	public String getAppletParameters()
	{
		return appletParameters;
	}

	// Parameters are "name=value" pairs; duplicate names after the first are skipped.
	public String getAppletParameters(int appletMode)
	{
		String appletParameters = getAppletParameters();
		StringBuffer appletParameterString = new StringBuffer();	

		if((appletParameters == null) || ((appletParameters.trim()).equals("")) )
		{
			
			return appletParameterString.toString();
			
		}
		else
		{
			// Spaces, tabs, line breaks and '=' all act as separators, so "a=1 b = 2" and "a 1 b
			// 2" give the same tokens. A value containing a space is split, which shifts every
			// later pair.
			StringTokenizer appletParamtokenizer = new StringTokenizer(appletParameters," \t\n\r=");
			int tknCount = appletParamtokenizer.countTokens();
			Vector nameList = new Vector();
			
			for(int i = 0 ; i < tknCount ; i += 2)
			{
				// With an odd token count the last token has no value and is dropped.
				if( (i+1) >= tknCount)
				{
					break;
				}
				String key = appletParamtokenizer.nextToken();
				String value = appletParamtokenizer.nextToken();

				if(nameList.contains(key))
				{
					continue;
				}
				else
				{
					nameList.addElement(key);
				}

				// For "a=1 b=2" the IE form is <PARAM NAME="a" VALUE="1"> and the same for b, one
				// per line. The Netscape form is a="1" b="2" followed by a space, and the
				// application form is -a 1 -b 2 followed by a space. Any other mode appends
				// nothing.
				if(appletMode == IE_MODE)
				{
					appletParameterString.append("<PARAM NAME=\"" + key + "\" VALUE=\"" + value + "\">");
					appletParameterString.append("\n");
				}
				else if(appletMode == NETSCAPE_MODE)
				{
					appletParameterString.append(key + "=" + "\"" + value + "\"" );	
					appletParameterString.append(" ");
				}
				else if(appletMode == APPLICATION)
				{
					appletParameterString.append('-' + key  + ' ' + value + ' ');
				}
				
			}

			return appletParameterString.toString();
			
		}
	}

	public String getApplicationParameters()
	{
		return currentProject.getProjectApplnArguments();
	}

	public String getArchive()
	{
		return archive;
	}

	/**
	 * Returns an empty string when no archive is set. APPLICATION mode also gets an empty string,
	 * since only the two browser modes append anything.
	 */
	private String getArchive(int appletMode)
	{
		String archive = getArchive();
		if(archive != null)
		{
			archive = archive.trim();
		}
		StringBuffer archiveStringBuffer = new StringBuffer();	

		if((archive == null) || (archive.equals("")) )
		{
			return archiveStringBuffer.toString();
			
		}
		else
		{
			if(appletMode == IE_MODE)
			{
				archiveStringBuffer.append("<PARAM NAME=\"archive\" VALUE=\"" + archive + "\">");
				archiveStringBuffer.append("\n");
			}	
			else if(appletMode == NETSCAPE_MODE)
			{
				archiveStringBuffer.append("archive=\"" + archive + "\"" );	
				archiveStringBuffer.append(" ");
			}
			return archiveStringBuffer.toString();
		}			
	}

	public String getBrowserPath()
	{
		return browserPath;
	}

	/**
	 * Uses the runtime-jar classpath when the project builds a runtime jar; otherwise uses the
	 * classpath reported by a new project Compiler.
	 */
	public String getClassPath()
	{
		if(currentProject.getRuntimeClassesMaintainer().isUseRuntimeJar())
		{
			return currentProject.getRuntimeClassesMaintainer().getRuntimeClassPath();
		}
		else
		{
			return (new com.adventnet.builder.projecthandling.Compiler()).getClassPath();
		}
	}

	public String getClassesDirectory()
	{
		return this.currentProject.getProjectClassesDirAbs();
	}

	/**
	 * Builds the launch line: java, or jdb when the debugger is on, then JVM parameters, system
	 * variables, -classpath, the main class, applet-style parameters and application arguments.
	 */
	private String getCommand()
	{
		String javaFile = "java";
		if(isJavaDebugger())
		{
			javaFile = "jdb";
		}
		
		String command = getJavaDirectory() + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + javaFile;
		command = formatString(command);

		command += SPACE;
		command += getJavaParameters();
		// Variables are appended straight after the JVM parameters with no space added here.
		command += getVariablesAsString();	
		command += SPACE;
		command += "-classpath" ;
		command += SPACE;
		command = command + formatString(getClassPath()) + SPACE;

		// Types other than 0 and 1 run through TestApplication, which is given the class to show
		// through -TestScreenName, so both helper classes are copied first.
		if(type == 0 || type == 1)
		{
			//for applet
		}
		else
		{
			copyTestClass("TestApplet.class");
			copyTestClass("TestApplication.class");
			command = command + "com.adventnet.builder.run.TestApplication" + SPACE ;
			command = command + "-TestScreenName" + SPACE;
		}
		command = command + getFullClassName() + SPACE;
		command = command + getAppletParameters(APPLICATION);
		command = command + SPACE + getApplicationParameters();
		
		return command;
	}

	public String getDocumentDirectory()
	{
		return this.documentDirectory;
	}

	public String getFullClassName()
	{
		return fullClassName;
	}

	public int getHeight()
	{
		return height;
	}

	public String getID()
	{
		return ID;
	}

	/**
	 * Jars needed by the runtime jar when one is used; otherwise every jar of the project.
	 */
	public String[] getJars()
	{
		if(currentProject.getRuntimeClassesMaintainer().isUseRuntimeJar())
		{
			return currentProject.getRuntimeClassesMaintainer().getJarsNeeded();
		}
		else
		{
			return currentProject.getAllJars();
		}
	}

	public String getJavaDirectory()
	{
		return this.currentProject.getJavaDirForTesting();
	}

	public String getJavaParameters()
	{
		return currentProject.getJavaParameters();
	}

	public String[] getJavaVariables()
	{
		return currentProject.getJavaVariables();
	}

	public String getName()
	{
		return this.name;
	}

	public int getType()
	{	
		return type;
	}

	/**
	 * Joins the project's variables with no separator added between entries, and gives an empty
	 * string when there are none.
	 */
	private String getVariablesAsString()
	{
		String[] variables =  getJavaVariables();
		String variableString = "";
		
		if(variables != null)
		{
			for(int i = 0; i < variables.length; i++)
			{
				variableString += variables[i];
			}
			return variableString;
		}
		else
		{
			return (variableString);
		}
	}

	public int getWebServerPort()
	{
		return webServerPort;
	}

	public int getWidth()
	{
		return width;
	}

	public boolean isDebugToFile()
	{
		return currentProject.isDebugToFile();
	}

	public boolean isJavaDebugger()
	{
		return currentProject.isJavaDebugger();
	}

	private String massageHtmlFileName(String htmlFileName)
	{
		String userDirectory = null;
		try
		{
			userDirectory = (new File(System.getProperty("user.dir"))).getCanonicalPath();
		}
		catch ( IOException ioException )
		{
			ERR.showInfo("IO Exception Occured when testing an applet.",ioException);
		}		
		int userDirLength = userDirectory.length();
		htmlFileName = PureUtils.getRelativePath(userDirectory,htmlFileName,"");
		htmlFileName.trim();
		htmlFileName = htmlFileName.replace('\\', '/');
		return htmlFileName.startsWith("/") ? htmlFileName.substring(1) : htmlFileName;
	}

	public void setAppletParameters(String paramString)
	{
		appletParameters = paramString;
	}

	/**
	 * A null array leaves the current archive unchanged. Otherwise the archive is rebuilt from
	 * each jar's last path name, each preceded by a comma.
	 */
	public void setArchive(String[] jars)
	{
		if( jars == null)
		{
			return;
		}

		
		archive = "";
		for(int i =0 ; i < jars.length; i++)
		{
			String jarName = GeneralUtility.getLastName(jars[i], File.separator);
			archive += "," + (jarName);
		}
	}

	public void setBrowserPath(String browserPath)
	{
		this.browserPath = browserPath;
	}

	public void setDocumentDirectory(String directory)
	{
		this.documentDirectory = directory;
	}

	public void setFullClassName(String name)
	{
		this.fullClassName = name;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setID(String id)
	{
		this.ID = id;
	}

	public void setJars(String[] jars)
	{
		this.jars = jars;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	private void setProcess(String id, String processName, String message, String command)
	{

		// The status text is not replaced while it starts with "Some classes were", so that
		// message stays visible.
		if(!ERR.getStatusLabel().getText().startsWith("Some classes were"))
		{	
			ERR.showStatus(message);
		}
		
		String logFileName = null;
		// When debug output goes to a file, the log sits in the project log directory as
		// <processName>.log, and the directory is created first if it is missing.
		if(isDebugToFile())
		{
			String projectLogDirAbs = currentProject.getProjectLogDirAbs();
			File logFilesDir = new File(projectLogDirAbs);
			if(!logFilesDir.isDirectory())
			{
				logFilesDir.mkdirs();
			}

			logFileName = projectLogDirAbs + File.separatorChar + processName + ".log";
		}

		ERR.showStatusWindow();
		
		ERR.addNewProcess(id, processName, command, null, message+" : "+command, logFileName);
	}

	public void setScreenTitle(String title)
	{
		this.screenTitle = title;	
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setWebServerPort(int port)
	{
		webServerPort = port;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void testApplet()
	{
		testApplet(false);
	}


	/**
	 * The order matters: the runtime jar is rebuilt, the jar list and archive are refreshed from
	 * it, and the jars are copied, all before the HTML that refers to them is generated.
	 */
	public void testApplet(boolean useBrowser)
	{
		doCommonJobsBeforeTesting();
		
		updateJars();

		copyResources();
		

		String classToTest = null;


		// Type 2 names the class file directly, for example com.x.MyApplet becomes
		// com.x.MyApplet.class. Other types load TestApplet, which receives the class through a
		// TestScreenName parameter added to the stored applet parameters.
		if(getType() == 2 )
		{
			classToTest = getFullClassName();
			classToTest = classToTest + ".class";
		}	
		else
		{
			String oldParameters = getAppletParameters();
			if (oldParameters == null)
			{
				oldParameters = "";
			}
			classToTest = "com.adventnet.builder.run.TestApplet";
			setAppletParameters(oldParameters + SPACE + "TestScreenName" + SPACE + "=" + SPACE + getFullClassName());
			
			copyTestClass("TestApplet.class");
			copyTestClass("TestApplication.class");
		}			

		String launchCommand = null;
		
		if(!useBrowser)
		{
			String filename = generateAppletViewerHTML(classToTest);	
			if(filename == null)
			{
				ERR.showInfo("Test Applet failed :- htmlFile generation failed " + filename);
				return;
			}

			filename = massageHtmlFileName(filename);
			
			// The page is loaded over HTTP from the local web server on the configured port, not
			// from a file path.
			filename = "http://localhost:" + String.valueOf(getWebServerPort()) +"/" + filename;
			filename = formatString(filename);
			String appletViewerFile = getJavaDirectory() + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "appletviewer";
			appletViewerFile = formatString(appletViewerFile);

			String javaParameters = "";

			if(!getJavaParameters().trim().equals(""))
			{

				javaParameters = javaParameters + SPACE + getJavaParameters();
			}
			
			
			String variables = getVariablesAsString();
			// appletviewer hands -J options on to its JVM, so -Dname=v becomes -J-Dname=v and
			// -Xmx64m becomes -J-Xmx64m.
			variables = StringUtil.replaceStringBySpecifiedString(variables, "-D", "-J-D");
			variables = StringUtil.replaceStringBySpecifiedString(variables, "-X", "-J-X");
			
			javaParameters = javaParameters + variables;
			String debug = "";

			if(isJavaDebugger())
			{
				debug = SPACE + "-debug";
			}		

			launchCommand = appletViewerFile + debug + SPACE + javaParameters + SPACE + filename;
		}
		else
		{
			String filename = generateBrowserHTML(classToTest);	
			if(filename == null)
			{
				ERR.showInfo("Test Applet failed :- htmlFile generation failed " + filename);
				return;
			}
			
			filename = massageHtmlFileName(filename);
			
			filename = "http://localhost:" + getWebServerPort() +"/" + filename;
			

			// The browser is started through the platform script runBrowser in the builder data
			// directory, which is given the browser path and the page URL as arguments.
			String commandToBrowser = OSAndJVMUtils.SCRIPT_COMMAND + SPACE + BuilderVariables.getBuilderDataDirectory() + File.separator + "runBrowser"+OSAndJVMUtils.SCRIPT_FILE_SUFFIX+SPACE;

			String browserPath = getBrowserPath();
			// An empty browser path stops the test with a message pointing to the Web Browser
			// property.
			if(browserPath.equals(""))
			{
				ERR.showStatusWithBeep(" Error : Web Browser Path not set." +
									"See status window for more details");
				ERR.showInfo("Error: Web Browser Path is not set. Please set the \"Web Browser\" property in the Properties->Global Properties menu"); 
				return;
			}
			
			commandToBrowser += OSAndJVMUtils.quoteIfNeededAndMerge(new String[] {browserPath, filename});
			launchCommand = commandToBrowser;
		}		

		setProcess(getID(), getName(), "Testing Applet", launchCommand);

	}

	/**
	 * Runs the class through getCommand, which also copies the helper classes when the type needs
	 * them, and labels the process with the full class name.
	 */
	public void testApplication()
	{
		doCommonJobsBeforeTesting();
		setProcess(getID(), getFullClassName(), "Testing Application", getCommand());
	}

	/**
	 * Stores the current jar list and rebuilds the archive string from it, so generated HTML
	 * refers to the jars copied by copyResources.
	 */
	public void updateJars()
	{
		String[] jars = getJars();

		setJars(jars);
		setArchive(jars);

	}	

	private String writeHTMLFile(String fileContents)
	{
		// The page is written to the document directory as <name>.html, replacing any earlier
		// file. writeBytes keeps only the low byte of each character.
		String fileName = getDocumentDirectory() + File.separator + getName() + ".html";
		File outFile = new File(fileName);	
		
		try
		{		
			DataOutputStream htmlFile = new DataOutputStream(new FileOutputStream(outFile));
			htmlFile.writeBytes(fileContents);
			htmlFile.close();
			return fileName;
		}
		catch (IOException e)
		{
			System.out.println(" Cannot create file " + fileName);
		}

		return null;
	}

	private String writeHTMLFile(StringBuffer stringBuffer)
	{
		return writeHTMLFile(stringBuffer.toString());
	}
}
