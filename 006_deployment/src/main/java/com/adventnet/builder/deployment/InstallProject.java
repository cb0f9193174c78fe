package com.adventnet.builder.deployment;

import com.adventnet.builder.buildtypes.BuildTypeConstants;
import com.adventnet.builder.buildtypes.BuildTypeInterface;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.StringReplacer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>The class <code>InstallProject</code> represents a installer for a project
 * built using the screen builder. It creates the installer given the project information.</p>
 */
public class InstallProject {
	
	/**
	 * stores the information needed for the creation of the installer.
	 */
	private InstallDetails installDetails = null; 
	
	/**
	 * The target directory to where the project has to be installed.
	 */
	private String installDirectory = null;
	
	/**
	 * The qualified name of the screen.
	 */
	private String fullName = null;
	
	/**
	 * The simple screen name.
	 */
	private String name = null;
	
	/**
	 * The screen type.
	 */	
	private int type = -1;
	
	/**
	 * The width of the screen.
	 */
	private int width = 0;
	
	/**
	 * The height of the screen.
	 */	
	private int height = 0;
	
	/**
	 * The flag set when the screen is tested using the application.
	 */
	private boolean testUsingApp = true;
	
	/**
	 * The build type of the main screen.
	 */
	private BuildTypeInterface buildTypeInterface = null;
	
	/**
	 * The jar files to be included in the classpath.
	 */
	private String[] jars = null;
	
	/**
	 * The input parameter values for the screen.
	 */
	private String[] parameters = null;
	
	/**
	 * A vector of source values of the resources to be copied.
	 */
	private Vector sourceVector = null;
	
	/**
	 * A vector of destination values of the resources to be copied.
	 */
	private Vector destinationVector = null;
	
	/**
	 * A String representing the project classes directory.
	 */
	private String projClassesDirectory = null;
	
	/**
	 * A String representing a space.
	 */
	private String SPACE = " ";
	
	/**
	 * A int value representing the IE MODE.
	 */
	private int IE_MODE = 0;
	
	/**
	 * A int value representing the NETSCAPE MODE.
	 */
	private int NETSCAPE_MODE = 1;
	
	/**
	 * A int value representing the APPLICATION MODE.
	 */
	private int APPLICATION = 2;
	
	/**
	 * A String that represents the java home directory, with '\' replaced by '/'.
	 */
	private String JAVA_HOME = System.getProperty("java.home").replace('\\', '/');
	
	/**
	 * the string replacer class instance.
	 */
	private static StringReplacer browserHTMLReplacer = new StringReplacer();
	
	/**
	 * An array containing the default tokens, which are to be replaced for converting
	 * the template file into an applet html file.
	 */
	private final String browserHTMLTokens[] ={
		"WIDTH_VALUE",
		"HEIGHT_VALUE",
		"MAIN_CLASS_NAME",
		"CLASS_NAME",
		"CODEBASE_VALUE",
		"OBJECT_ARCHIVE",
		"OBJECT_APPLET_PARAMETERS",
		"EMBED_ARCHIVE",
		"EMBED_APPLET_PARAMETERS",
		"TITLE_VALUE"
	};
	
	/**
	 * The relative path from the html or script file to the jar directory.
	 */
	private String jarString = "./jars/";
	
	/**
	 * flag to denote the presence of a executable jar option.
	 */
	private boolean executableJarOption = false;
	
	/**
	 * a string which represents the html file name to be put into executable installer file.
	 */
	private String htmlFileName = null;
	
	/**
	 * a string which represents the script/batch file name to be put into executable installer file.
	 */
	private String scriptFileName = null;
	
	/**
	 * stores the object which will be used to update the progress bar status.
	 */
	private ProgressInfo progressInfo = null;
	
	/**
	 * A ExecutableJarDetail instance which will be used to generate a auto installer.
	 */
	private ExecutableJarDetail executableJarDetail = null;
	
	/**
	 * Creates the installer with the given information.
	 * @param installDetails the object which contains all the information needed to create an installer.
	 * @param progressInfo the object which will be used to update the progress bar status.
	 */
	public InstallProject(InstallDetails installDetails, ProgressInfo progressInfo) {
		init(installDetails,progressInfo);
		parameters = this.installDetails.getParametersArray();//NO I18N
	}
	
	/**
	 * Creates the installer with the given information.
	 * @param installDetails the object which contains all the information needed to create an installer.
	 * @param progressInfo the object which will be used to update the progress bar status.
	 * @param executableJarDetail an object which represents a auto installer jar information which will be updated with project
	 * specific information.
	 */
	public InstallProject(InstallDetails installDetails, ProgressInfo progressInfo, ExecutableJarDetail executableJarDetail) {
		init(installDetails,progressInfo);
		this.executableJarOption = this.installDetails.getExecutableJarOption();
		// The executable parameters replace the normal ones only when present. Otherwise
		// parameters stays null, which getParameters accepts.
		if (this.installDetails.getExecutableParameterArray()!=null)
		{
			parameters = this.installDetails.getExecutableParameterArray();
		}
		this.executableJarDetail = executableJarDetail;
	}
	
	/**
	 * Adds the .xml and .class files below the given directory to the jar.
	 * @param relativePath the base directory the jar entry names are computed against.
	 * @param parentName the path of the parent directory.
	 * @param zip the tool writing the jar file.
	 */
	private void addFileToJar(String relativePath, String parentName, ZipTool zip) {
		File dir = new File(parentName);
		String[] childFiles = dir.list();
		for(int j= 0;j < childFiles.length; j++) {
			String childName = parentName+File.separator+childFiles[j];
			if(new File(childName).isDirectory()) {
				addFileToJar(relativePath,childName,zip);
			}
			else {
				// Only these two extensions are added; other files below the classes directory are
				// left out.
				if((childFiles[j].endsWith(".xml"))||(childFiles[j].endsWith(".class"))) {//NO I18N
					// The entry location drops the first path element of the relative path, the
					// same rule as the resource copy. Files with no separator in their location go
					// to the jar root.
					String location = PureUtils.getRelativePath(relativePath, parentName,null);
					int ind = location.indexOf(File.separator);
					if (ind == -1)
					{
						zip.addFile(childName,null);
					}
					else
					{
						String actualLocation = location.substring(ind+1);
						zip.addFile(childName,actualLocation);
					}
				}
			}
		}
	}

/**
 * this method calls an optional method to initialize extra environment for agent toolkit.
 */	
public void callFixForAgent() {
	try {
	Class cl = Class.forName("com.adventnet.builder.AgentToolKitWrapper");
	Object instance = cl.newInstance();
	java.lang.reflect.Method method = cl.getMethod("copyResources", 
				new Class[] {String.class, String.class});
	method.invoke(instance, 
		          new Object[] {installDirectory, fullName});
	}
	catch(Throwable T) {
	}
}

/**
 * copies the source file to the destination file; missing files and directories are skipped.
 * @param sourceFileName the absolute name of the source file.
 * @param destinationFileName the absolute name of the target file.
 */
private void copyFile(String sourceFileName, String destinationFileName){
	File srcfile = new File(sourceFileName);
	// A missing source or a directory is skipped without error.
	if (!srcfile.exists())
	{
		return;
	}

	if (srcfile.isDirectory())
	{
		return;
	}
	
	FileInputStream fis = null; 
	FileOutputStream fos = null;
	// The whole source is read into memory before the destination is opened. An IOException is
	// printed, not thrown, so callers carry on.
	try{
		fis = new FileInputStream(sourceFileName);
		byte buff[] = getByteArray(fis);
		fos = new FileOutputStream(destinationFileName);
		fos.write(buff);
	}catch(IOException ex){
		ex.printStackTrace();
	}
	finally{
		try{
			if(fis != null){
				fis.close();
			}
			if(fos != null){
				fos.flush();
				fos.close();
			}
			
		}catch(IOException ex){
		}
	}
}

	/**
	 * copies the resource file to the corresponding place in the install directory.
	 * @param source the absolute name of the source file to be copied.
	 * @param dest the target directory.
	 * @param destFileName the name of the target file.
	 */
	private void copyFile(String source, String dest,String destFileName) {
		File srcfile = new File(source);
		if (srcfile.isDirectory())
		{
			return;
		}
		if (executableJarOption == true)
		{
			// In executable-jar mode nothing is written to disk; the file goes into the
			// auto-installer jar. Its location is relative to the install directory with the first
			// element dropped, and null means the jar root. destFileName is not passed on in this
			// branch.
			String location = PureUtils.getRelativePath(installDirectory, dest,null);
			int ind = location.indexOf(File.separator);
			if (ind == -1)
			{
				executableJarDetail.updateJarFile(source, null, false);
			}
			else
			{
				String actualLocation = location.substring(ind+1);
				executableJarDetail.updateJarFile(source, actualLocation, false);
			}
		}
		else
		{
			File destDir = new File(dest);
			if (!destDir.exists())
			{
				destDir.mkdirs();
			}
			copyFile(source,dest+File.separator+destFileName);
		}
	}

	/**
	 * copies the jar files to the corresponding place in the install directory.
	 */
	private void copyJars(String[] jarFiles) {
		progressInfo.setText("Copying jars...");
		for(int i=0; i< jarFiles.length; i++) {
			String dfName = BuilderUtils.getLastName(jarFiles[i],File.separator);
			copyFile(jarFiles[i],installDirectory+File.separatorChar+"jars",dfName);//NO I18N
		}
	}

	/**
	 * copies the xml files to the corresponding place in the install directory.
	 * @param projectDirectory the directory of the project to be installed.
	 */
	private void copyXMLFile(String projectDirectory) {
		String confDirectory = projectDirectory+File.separator+"projectconf"+File.separator;//NO I18N
		File toBeMade = new File(confDirectory);
		if (!toBeMade.exists())
		{
			// mkdir creates only the last level, so projectDirectory must already exist.
			toBeMade.mkdir();
		}
		String xmlFileName = installDetails.getProjectName()+".xml";
		XmlConstruct projectPersistence = new XmlConstruct(projectDirectory,confDirectory+xmlFileName); //NO I18N
		String destDir = installDirectory+File.separator+"projectconf";//NO I18N

		copyFile(confDirectory+xmlFileName, destDir, xmlFileName); //NO I18N

		
	}

	/**
	 * creates the batch file for the project to be installed.
	 * @return returns the content of the batch file.
	 */
	private String createBatchFile() {
		String className = (buildTypeInterface.isStandAlone()?fullName:"com.adventnet.builder.run.TestApplication");
		String NEW_LINE = System.getProperty("line.separator");//NO I18N
		String PATH_CHANGE_CHARACTER = ";";//NO I18N
		StringBuffer data = new StringBuffer();
		data.append("echo \"PLEASE CHECK YOUR JAVA PATH BEFORE RUNNING THIS \" "+NEW_LINE);
		String TEMP = "set PATH=%PATH%"+PATH_CHANGE_CHARACTER;//NO I18N
		// PATH is extended with the JVM home of the process that builds the installer, not the
		// target machine's.
		data.append(TEMP+JAVA_HOME+"/"+"bin"+NEW_LINE);
		// Scripts are written into scripts/, so they change to the install root before ./jars/
		// classpath entries are resolved.
		data.append("cd .."+NEW_LINE);
		data.append("set CLASSPATH=");   /* No I18N */
		for(int i=0 ; i< jars.length ; i++) {
			String dfName = BuilderUtils.getLastName(jars[i],File.separator);
			// Every entry ends with the path separator, so the classpath has a trailing ';'.
			data.append(jarString+dfName+PATH_CHANGE_CHARACTER);
		}
		data.append(NEW_LINE);
		data.append("java");   /* No I18N */
		data.append(SPACE);
		data.append(className);
		data.append(SPACE);
		data.append(getParameters(parameters,APPLICATION));
		String totDate = data.toString();
		return totDate;
	}

	/**
	 * creates the html file for the project to be installed.
	 * @param jarNames the jar names without path to be added into the archive option.
	 * @return returns the content of the html file, or null if the template could not be merged.
	 */
	private String createBrowserHTML(String jarNames) {
		String appletClass = (buildTypeInterface.isStandAlone()?fullName:"com.adventnet.builder.run.TestApplet")+".class";//NO I18N
		// These values are matched to browserHTMLTokens by position, so both arrays must keep the
		// same order and length.
		String[] tokenValues ={
			String.valueOf(width),
			String.valueOf(height),
			fullName,
			appletClass,
			"..",//NO I18N
			getArchive(jarNames,IE_MODE),
			getParameters(parameters,IE_MODE),
			getArchive(jarNames,NETSCAPE_MODE),
			getParameters(parameters,NETSCAPE_MODE),
			appletClass
		};
		String totData = null;
		try {
			totData = browserHTMLReplacer.mergeFile(
								BuilderVariables.getTemplateDirectory()+File.separator+"BrowserHTMLTemplate.tpl",//NO I18N
								browserHTMLTokens,
								tokenValues,
							-1);
		} catch (Exception ex) {
			System.out.println("Exception :"+ex.getMessage());  /* No I18N */
		}
		return totData;
	}

	/**
	 * creates a jar file with the given name from the given directory.
	 * @param jarName the name of the jar file.
	 * @param jarDir the directory to be added into the jar.
	 */
	public void createJar(String jarName, String jarDir) {
		ZipTool zip = new ZipTool(jarDir+File.separator+jarName);
		// The jar is created inside the directory being scanned. Only .xml and .class files are
		// added, so the jar never includes itself.
		addFileToJar(jarDir,jarDir,zip);
		zip.stopZipProcess();
	}
	
	/**
	 * constructs the script for the unix version
	 * @return the String version of the script.
	 */
	private String createScriptFile() {
		// The class is chosen by type 0 or 1 here, while the batch file uses isStandAlone, so the
		// two scripts can start different classes.
		String className = (((type==0)||(type==1))?fullName:"com.adventnet.builder.run.TestApplication");
		String NEW_LINE = "\n";
		String PATH_CHANGE_CHARACTER = ":";//NO I18N
		StringBuffer data = new StringBuffer();
		data.append("echo \"PLEASE CHECK YOUR JAVA PATH BEFORE RUNNING THIS\"" +NEW_LINE);//NO I18N
		data.append("PATH=$PATH"+PATH_CHANGE_CHARACTER+JAVA_HOME+"/"+"bin"+NEW_LINE);//NO I18N
		data.append("export PATH"+NEW_LINE);//NO I18N
		data.append("cd .."+NEW_LINE);//NO I18N
		data.append("CLASSPATH=");//NO I18N
		for(int i=0 ; i< jars.length ; i++) {
			String dfName = BuilderUtils.getLastName(jars[i],File.separator);
			data.append(jarString+dfName+PATH_CHANGE_CHARACTER);
		}
		data.append(NEW_LINE);
		data.append("export CLASSPATH"+NEW_LINE);//NO I18N
		
		// Only executable-jar output carries this marker. It sits directly before the java command
		// with no newline after it.
		if (executableJarOption == true)
		{
			data.append("<$*PATH*$>");//NO I18N
		}
		
		data.append("java ");//NO I18N
		data.append(SPACE);
		data.append(className);
		data.append(SPACE);
		data.append(getParameters(parameters,APPLICATION));
		String totDate = data.toString();
		return totDate;
	}

	/**
	 * gets a string representation of the set of jars for the archive tag values
	 * according to the browser used.
	 * @param jars the comma separated jar names.
	 * @param type denotes the type for which the string is to be generated.
	 * @return returns the string which has the archive values.
	 */
	private String getArchive(String jars, int type) {
		StringBuffer data = new StringBuffer();
		// A null or blank list gives an empty string, so no archive attribute or parameter is
		// emitted.
		if ((jars == null) || (jars.trim().equals("")))
		{
			return data.toString();
		}

		if (type == IE_MODE ) {//IE object tag
			data.append("<PARAM NAME =\"archive\" VALUE=\""+jars+"\">");//NO I18N
			data.append("\n");//NO I18N
		}
		else if (type == NETSCAPE_MODE) { //Netscape
			data.append("archive=\""+jars+"\"");//NO I18N
			data.append(" ");//NO I18N
		}
		return data.toString();
	}

	/**
	 * gets the archive string taking the jars into consideration.
	 */
	private String getArchive(String[] jars) {
		String archiveString = "";//NO I18N
		String fileSeparator = File.separator;
		for (int i=0; i<jars.length; i++)
		{
			String currentJar = jars[i];
			currentJar = "jars"+fileSeparator+BuilderUtils.getLastName(currentJar,File.separator);
			// A jar is added only if its "jars/<name>" entry is not already at the start or after
			// a comma. For example, /x/a.jar, /y/a.jar and /z/b.jar give "jars/a.jar,jars/b.jar"
			// when the separator is '/'.
			if ((archiveString.indexOf(","+currentJar) == -1) && (archiveString.startsWith(currentJar)==false))//NO I18N
			{
				if (!archiveString.equals(""))//NO I18N
					archiveString += ",";//NO I18N
				archiveString += currentJar;
			}
		}
		return archiveString;
	}

	/**
	 * returns a byte array for the given inputstream.
	 * @param inStream
	 * @exception java.io.IOException
	 * @return <code>byte[]</code>
	 */
	public static byte[] getByteArray(InputStream inStream) throws IOException {
	    byte [] bfr = new byte[1024];
	    int off = 0;
	    while(true){
			if (off == bfr.length) {
			    byte bfr2[] = new byte[bfr.length*2];
			    System.arraycopy(bfr, 0, bfr2, 0, off);
			    bfr = bfr2;
			}
			// The read length is never zero here, because a full buffer is doubled first; a
			// zero-length read returns 0 and would loop forever. For a 1500-byte stream, 1024
			// bytes fill the first buffer, it doubles to 2048, 476 more are read, then -1 returns
			// a trimmed 1500-byte copy.
			int sz = inStream.read(bfr, off, bfr.length - off);
			if (sz < 0) {
			    byte bfr2[] = new byte[off];
			    System.arraycopy(bfr, 0, bfr2, 0, off);
			    return bfr2;
			}
			off += sz;
	    }
	}

	/**
	 * appends a jar to the given array of jars.
	 * @param group the array of jars, may be null.
	 * @param newJar the jar to be added.
	 * @return returns a new array holding the given jars followed by the new jar.
	 */
	private String[] getJars(String[] group, String newJar) {
		String[] newJarArray = null;
		// A null group gives a one-element array; the new jar always goes last.
		if(group == null) {
			newJarArray = new String[1];
		}else {
			newJarArray = new String[group.length+1];
			System.arraycopy(group,0,newJarArray,0,group.length);
		}
		newJarArray[newJarArray.length -1] = newJar;
		return newJarArray;
	}
	
	/**
	 * gets the parameter string taking the parameter values set by the user into consideration.
	 */
	private String getParameters(String[] parameters, int mode) {
		String[] newParam = null;
		// Types 0, 1 and 2 get the user's parameters only. Every other type also gets
		// TestScreenName=fullName, so the test launcher knows which screen to open.
		if ((type==2)||(type==0)||(type==1))
		{
			if (parameters != null)
			{
				newParam = new String[parameters.length];
				System.arraycopy(parameters,0,newParam,0,parameters.length);
			}
		}
		else
		{
			int count = (parameters == null) ? 0 : parameters.length;
			newParam = new String[count+1];
			if (parameters != null)
			{
				System.arraycopy(parameters,0,newParam,0,count);
			}
			newParam[count] = "TestScreenName="+fullName;
		}
		StringBuffer data = new StringBuffer();
		if (newParam != null)
		{
			for (int i=0; i<newParam.length; i++)
			{
				// Each entry is split on '=', tab, CR and LF, and tokens are used in name/value
				// pairs. "a=b" gives <PARAM NAME="a" VALUE="b"> in IE mode, a="b" in Netscape mode
				// and "-a b " in application mode. An odd trailing token is dropped, so "x=1=y"
				// yields only x and 1.
				StringTokenizer st = new StringTokenizer(newParam[i],"\t\n\r=");
				// The count is taken before any token is consumed, so it fixes how many pairs the
				// inner loop reads.
				int len = st.countTokens();
				for (int j=0; j<len; )
				{
					if (j+1 >= len)
					{
						break;
					}
					if (mode == IE_MODE ) {//IE object tag
						data.append("<PARAM NAME=\""+st.nextToken()+"\" VALUE=\""+st.nextToken()+"\">");//NO I18N
						data.append("\n");//NO I18N
					}
					else if (mode == NETSCAPE_MODE) { //Netscape
						data.append(st.nextToken()+"="+"\""+st.nextToken()+"\"");//NO I18N
						data.append(" ");//NO I18N
					}
					else if (mode == APPLICATION)
					{ // application command-line mode
						data.append('-'+st.nextToken()+' '+st.nextToken()+' ');
					}
					j+=2;
				}
			}
		}
		return data.toString();
	}
	
	/**
	 * returns the directory part of the given path, leaving out the first path element
	 * when the path has more than one separator; null if it has no separator.
	 */
	public String getRelativePath(String directory) {
		// The first path element is dropped only when there are two or more separators.
		// "html/x/y.html" gives "x", "res/a.gif" gives "res", and "a.gif" gives null, meaning the
		// install directory itself.
		int firstPos = directory.indexOf(File.separator);
		int lastPos = directory.lastIndexOf(File.separator);
		String rel = null;
		if(firstPos == -1) {
			return rel;
		}
		if(firstPos == lastPos) {
			rel = directory.substring(0,lastPos);
		}else {
			rel = directory.substring(firstPos+1,lastPos);
		}
		return rel;
	}

	/**
	 * initialize the class instance variables.
	 * @param installDetails the details necessary to creation of the installer.
	 * @param progressInfo the object which will be used to update the progress bar status.
	 */
	private void init(InstallDetails installDetails, ProgressInfo progressInfo) {
		this.progressInfo = progressInfo;
		this.installDetails = installDetails;
		installDirectory = this.installDetails.getInstallDirectory();
		ScreenDetails screenDetails = this.installDetails.getMainScreen();
		fullName = screenDetails.getFullName();
		name = screenDetails.getName();
		if (name!=null) {
			// The name is cut at the first '.', so "Main.xml" becomes "Main" for the html and
			// script file names.
			int ind = name.indexOf(".");//NO I18N
			if (ind!=-1) {
				name = name.substring(0,ind);
			}
		}
		type = screenDetails.getType();
		width = screenDetails.getWidth();
		height = screenDetails.getHeight();
		testUsingApp = (screenDetails.getTestUsingType() == 0);
		// type is used directly as an array index, so it must be a valid build type slot.
		buildTypeInterface = BuildTypeConstants.buildTypeArray[type];
		jars = this.installDetails.getJars();
		sourceVector = this.installDetails.getSourceVector();
		destinationVector = this.installDetails.getDestinationVector();
		projClassesDirectory = this.installDetails.getClassDirectory();
	}

	/**
	 * creates a project installer for the project based on the information passed.
	 * @return returns true if the installation is created without any problem.
	 */
	public boolean installProject() {
		// The project jar must be appended before copyJars runs, so it is copied and listed in the
		// classpath and archive with the other jars.
		setInstallJars();
		try {
			copyJars(jars);
			String source = null;
			String destination = null;
			progressInfo.setText("Copying resource..."); // NO I18N
			// sourceVector and destinationVector are parallel: entry i of one pairs with entry i
			// of the other.
			for(int i=0 ; i< sourceVector.size(); i++) {
				source = (String)sourceVector.elementAt(i);
				String shortName = BuilderUtils.getLastName(source,File.separator);
				destination = (String)destinationVector.elementAt(i);
				// Destinations are stored with '/' and converted to the platform separator before
				// they are split into directory and file name.
				destination = destination.replace('/',File.separatorChar);//NO I18N
				String destFileName = BuilderUtils.getLastName(destination,File.separator);
				String relPath = getRelativePath(destination);
				String destDirectory = installDirectory;
				if(relPath != null) {
					destDirectory = destDirectory+File.separator+relPath;
				}
				copyFile(source,destDirectory,destFileName);
			}
			// This local shadows the field and holds the same entry for type.
			BuildTypeInterface buildTypeInterface = BuildTypeConstants.buildTypeArray[type];
			// A standalone screen with an applet gets only html. A standalone screen without one
			// gets only the scripts. A non-standalone screen gets both.
			if (buildTypeInterface.isStandAlone())
			{
				if (buildTypeInterface.hasApplet())
				{
					progressInfo.setText("Writing html file...");//NO I18N
					String HTMLFile = createBrowserHTML(getArchive(jars));
					htmlFileName = "HTMLFile="+"/html/"+name+".html";
					writeFile(HTMLFile,installDirectory+File.separator+"html", name+".html");//NO I18N
				}
				else
				{
					progressInfo.setText("Writing script/batch file...");//NO I18N
					scriptFileName = "ScriptFile="+"/scripts/start"+name;
					writeFile(createBatchFile(),installDirectory+File.separator+"scripts","start"+name+".bat");//NO I18N
					writeFile(createScriptFile(),installDirectory+File.separator+"scripts","start"+name+".sh");//NO I18N
				}
			}
			else
			{
				progressInfo.setText("Writing html file...");//NO I18N
				String HTMLFile = createBrowserHTML(getArchive(jars));
				htmlFileName = "HTMLFile="+"/html/"+name+".html";
				writeFile(HTMLFile,installDirectory+File.separator+"html", name+".html");//NO I18N
				progressInfo.setText("Writing script/batch file...");//NO I18N
				scriptFileName = "ScriptFile="+"/scripts/start"+name;
				writeFile(createBatchFile(),installDirectory+File.separator+"scripts","start"+name+".bat");//NO I18N
				writeFile(createScriptFile(),installDirectory+File.separator+"scripts","start"+name+".sh");//NO I18N
			}
			if (executableJarOption == true)
			{
				String[] files = null;
				// Every branch above sets at least one of these names, so files is never null when
				// it reaches writeParameterAndFileName.
				if ((htmlFileName != null) && (scriptFileName != null))
				{
					files = new String[2];
					files[0] = htmlFileName;
					files[1] = scriptFileName;
				}
				else if (scriptFileName != null)
				{
					files = new String[1];
					files[0] = scriptFileName;
				}
				else if (htmlFileName != null)
				{
					files = new String[1];
					files[0] = htmlFileName;
				}
				writeParameterAndFileName(files);
			}
			

		} catch(Exception ex) {
			ex.printStackTrace();
			return false;
		}
		// This runs only when installation succeeded; failures return false before it.
		callFixForAgent();
		return true;
	}

	/**
	 * creates the project jar and adds it to the jars to be installed.
	 */
	private void setInstallJars() {
		String projectName = installDetails.getProjectName();
		String jarFileName = projectName + ".jar";
		if (installDetails.getLightWeightArchiveOption() == true)
		{
			String[] mainScreenArray = null;
			// Only type 6 passes the main screen name; other types pass null.
			if (type == 6)
				mainScreenArray = new String[]{installDetails.getMainScreen().getFullName()};
			installDetails.getRuntimeClassesMaintainer().generateInstallJar(mainScreenArray, installDetails.getClassesMaintainer().getAllClassNames());
			jars = getJars(jars, projClassesDirectory + File.separator + jarFileName);
		}
		else
		{
			createJar(jarFileName,projClassesDirectory);
			jars = getJars(jars, projClassesDirectory + File.separator + jarFileName);
		}
	}
	
	/**
	 * writes the content to the given file and directory.
	 * @param content the content to be written.
	 * @param fileWithPath the absolute filename.
	 */
	private String writeFile(String content, String fileWithPath) {
		File output = new File(fileWithPath);

		try {
			DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(output));
		

			// writeBytes keeps only the low byte of each char, so characters above U+00FF are not
			// written as they appear in the content.
			outputStream.writeBytes(content);
			outputStream.flush();
			outputStream.close();
		} catch(IOException ex) {
			ex.printStackTrace();
			// The null return is ignored by the caller, so a failed write does not fail
			// installation.
			return null;
		}
		return fileWithPath;
	}

	/**
	 * writes the content to the given directory with the name of the file as fileName.
	 * @param content the content to be written.
	 * @param directory the directory.
	 * @param fileName the file name.
	 */
	private void writeFile(String content, String directory, String fileName) {
		// In executable-jar mode no directory is created; the content goes into the jar.
		if (executableJarOption == true)
		{
			executableJarDetail.updateJarString(content, directory, fileName, false);
		}
		else
		{
			File toBeMade = new File(directory);
			if (!toBeMade.exists())
			{
				toBeMade.mkdirs();
			}
			writeFile(content, directory+File.separator+fileName);
		}
	}
	
	/**
	 * write the file names and the parameters into a file for the purpose of extraction by the auto installer.
	 */
	private void writeParameterAndFileName(String[] fileNames)
	{
		// This uses the plain parameters array, not the executable one. Each parameter and then
		// each file name is written on its own line.
		String[] params = installDetails.getParametersArray();
		StringBuffer content = new StringBuffer();
		if ((params != null) && (params.length != 0))
		{
			for (int i=0; i<params.length; i++)
			{
				content.append(params[i]);
				content.append("\n");
			}
		}
		for (int i=0; i<fileNames.length; i++)
		{
			content.append(fileNames[i]);
			content.append("\n");
		}
		executableJarDetail.updateJarString(content.toString(), installDirectory, "Extract.info", true);
	}
}
