/*
 * Gathers the current project's compiled classes, resources, parameters, classes directory and
 * jars into one table and opens the packaging wizard on that table in a modal dialog. A menu
 * action first checks that at least one class file exists, then picks device-specific or general
 * mode. The table is built in a fixed order: classes are typed by loading them, resources are
 * collected from .config files, MIB settings and I18N bundles, and an XML project file is
 * generated and appended. Parameters are formatted only after that, because that step reads the
 * isXml and jarName fields set by the XML step. The fullName field is shared between the class
 * loop and the type lookup, which may rewrite it.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.WindowUtil;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.plugin.BuilderInterface;
import com.adventnet.builder.framework.utils.plugin.PlugInInterface;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.nms.tools.packager.PackageWizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * <p>
 * <code>PackageWizardPlugin</code>.
 * The <CODE>com.adventnet.builder.deployment.PackageWizardPlugin</CODE> is
 * used to call the <CODE>PackageWizard</CODE>. When an action is performed by
 * the Builder Software Menu, <CODE>PackageWizardPlugin</CODE> passes all the required
 * parameters to the <CODE>PackageWizard</CODE> constructor and launches the wizard.
 *
 */

public class PackageWizardPlugin implements PlugInInterface, ActionListener
{
	/**
	 * Supplies screen properties and the resource bundle; it must be set through
	 * setBuilderInterface before any menu action, since the wizard launch calls it with no null
	 * check.
	 */
	private BuilderInterface bInterface=null;
	private PackageWizard packageWizard = null;
	/**
	 * Refreshed from the current project at each wizard launch, so addXmlFile, getPackageType and
	 * getUsedResources all read the project that is current at that moment.
	 */
	private CommonProjectInfo commonProjectInfo=null;
	private Hashtable infoHash=null;
	private boolean deviceInfo=false;
	/**
	 * Qualified name of the class being typed. instantiatePackageWizard writes it before calling
	 * getModifiedType, and getPackageType may replace it with a wrapper class name, which the
	 * caller then uses as the table key.
	 */
	private String fullName=null; 
	/**
	 * Set by addXmlFile when the XML project file is generated; getParameterInfo reads it,
	 * together with jarName, to add the XMLFILENAME parameter.
	 */
	private boolean isXml = false;
	private String jarName = null;

	/**
	 * Nothing happens unless at least one compiled class exists. The command "Device Specific"
	 * opens the wizard in device-specific mode, "General" opens it in plain mode, and any other
	 * command is ignored.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(!validateIfClassFilesPresent())
		{
	                return;
		}

		String cmd = ae.getActionCommand();

		if(cmd.equals("Device Specific"))
		{
			instantiatePackageWizard(true);	
		}
		
		else if(cmd.equals("General"))
		{
			instantiatePackageWizard(false);	
		}
	}


	/**
	 * Returns the two given vectors as a pair, source first and destination second, and appends
	 * one entry to each when the project directory exists. That entry is the generated XML file
	 * under xml/projectconf, named after the last segment of the project path plus ".xml". The
	 * vectors are filled in place; a null one is replaced by a new vector.
	 */
	private Vector[] addXmlFile(Vector fileToCopy,Vector destination)
	{
		Vector xmlCopyVector[] = new Vector[2];
		xmlCopyVector[0] = fileToCopy;
		xmlCopyVector[1] = destination;
                
		String xmlPath = commonProjectInfo.getProjectAbsPath();
		String temp     = xmlPath;

		xmlPath =  new StringBuffer(xmlPath).append(getProcessedString (File.separator))
		.append("xml").toString();

		// Tests the project directory itself (temp); the xml and projectconf directories are
		// created below by mkdirs when missing.
		File xmlFiles = new File(temp);
		if(xmlFiles.exists())
		{
			isXml = true;
			String projConfPath = new StringBuffer(xmlPath).append(getProcessedString(File.separator)).append("projectconf").toString();
			File projConfDir = new File(projConfPath); 
			if(!projConfDir.exists())
			{
				projConfDir.mkdirs();
			}

			int dotIdx = temp.lastIndexOf(getProcessedString(File.separator));
			// For a project path ending in "proj", jarName becomes "proj.xml".
			jarName = new StringBuffer( temp.substring(dotIdx+1)).append(".xml").toString();
			// Built only for its effect, given the xml directory and the target file path; the
			// instance is not kept.
			new XmlConstruct(xmlPath,new StringBuffer(projConfPath).append(getProcessedString(File.separator)).append(jarName).toString());

			if(xmlCopyVector[0] == null)
       		                xmlCopyVector[0] = new Vector(1);
                	if(xmlCopyVector[1] == null)
	                        xmlCopyVector[1] = new Vector(1);
                        // The source is "." followed by the file's path relative to the working
                        // directory, or just its file name when it lies outside it. It stays
                        // index-aligned with the "projectconf/<jarName>" destination added on the
                        // next line.
                        xmlCopyVector[0].add(new StringBuffer(".").append(getDestinationPath(System.getProperty("user.dir"),new StringBuffer(projConfPath).append(getProcessedString(File.separator)).append(jarName).toString())).toString());
                        xmlCopyVector[1].add(new StringBuffer("projectconf").append(File.separator).append(jarName).toString());
		}	
		return xmlCopyVector;
	}
	/**
	 * Class objects for the packaging type checks, loaded lazily on first use by getPackageType
	 * and shared by all instances.
	 */
	static Class nmsFrameClass;
	static Class appletClass;
	static Class nmsPanelClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing framework
	 * class escapes getPackageType as an Error rather than being caught there.
	 */
	static Class classForName(String className) 
	{
		try{ 
		    return Class.forName(className);
		}catch(ClassNotFoundException cne){
		    throw new NoClassDefFoundError(cne.getMessage());
		}
	}

	
        /**
         * Builds a destination list parallel to the source list. Each entry has its separators
         * normalised, and .properties files are flattened to "./" plus their file name. For
         * example, on a '/' platform "/p/classes/Msg.properties" becomes "./Msg.properties", while
         * "images/a.gif" is kept as is. Every element must be a String, since it is cast.
         */
        private Vector getDefaultPathVector(Vector fileToCopy) { 
         	int length = fileToCopy.size();
                Vector newVec = new Vector();
                String tempStr = null;
                for(int i = 0; i<length; i++){
                     tempStr = fileToCopy.elementAt(i).toString();
                     if(((String)fileToCopy.elementAt(i)).endsWith(".properties")) 
                     {
		         // With no separator, lastIndex is -1 and the whole name is kept after "./".
		         int lastIndex = ((String)fileToCopy.elementAt(i)).lastIndexOf(getProcessedString(File.separator));
                	 tempStr = new StringBuffer(".").append(getProcessedString(File.separator)).append(tempStr.substring(lastIndex+1)).toString();
                     }
                     newVec.addElement(getProcessedString(tempStr));
                }
                return newVec;
        }


	//This method returns the relative path for the String pathName
	//from directory parameter
	public String getDestinationPath(String directory,String pathName){
		String defaultPathName = null;
		// When pathName does not contain directory, or the relative-path helper hands it back
		// unchanged, only the part after the last separator is kept; e.g. directory "/opt/b" with
		// "/tmp/a/x.xml" gives "x.xml".
		if( pathName.indexOf(directory) == -1 ){
			defaultPathName = pathName.substring(pathName.lastIndexOf(File.separator)+1);
		}else{
			defaultPathName = PureUtils.getRelativePath(directory,pathName,null);
			if(defaultPathName.equals(pathName)){
				defaultPathName = defaultPathName.substring(defaultPathName.lastIndexOf(File.separator)+1);
			}
		}
		return defaultPathName;
	}

	/**
	 * Prefers the type found by inspecting the loaded class (NMSFRAME, APPLET or NMSPANEL) over
	 * the type recorded in the project; preType is returned only when getPackageType gives null.
	 */
	private String getModifiedType(String preType) {
		String retStr = preType;
		String classType	= getPackageType();
		if(classType!=null){
			retStr = classType ;
		}
		return retStr;
	}

	/**
	 * Loads fullName through the project's class loader and classifies it by the first match, in
	 * this order: NmsFrame subclass, Applet subclass, NmsPanel subclass, then a nested
	 * NmsPanelScreenWrapper class extending NmsPanel. It returns null when the class cannot be
	 * loaded, when the wrapper cannot be loaded, or when nothing matches.
	 */
	private String getPackageType(){
		Class targetClass = null;
		Class parent = null;
		try {
			targetClass = commonProjectInfo.getLoader().loadClass(fullName);
		} catch(Throwable e) {
			System.err.println("Unable to load class "+fullName);
			return  null;
		}
                if ( targetClass != null  ) {
                        parent = targetClass;
                        if ( nmsFrameClass == null )
                        {
                                nmsFrameClass = classForName ("com.adventnet.nms.startclient.NmsFrame");
                        }
                        if(nmsFrameClass.isAssignableFrom(parent)) {
                                return "NMSFRAME";
                        }

                        if ( appletClass == null )
                        {
                                appletClass  = classForName ("java.applet.Applet");
                        }
                        if(appletClass.isAssignableFrom(parent)) {
                                return "APPLET";
                        }
                        if ( nmsPanelClass == null )
                        {
                                nmsPanelClass = classForName ("com.adventnet.nms.startclient.NmsPanel");
                        }
                        if(nmsPanelClass.isAssignableFrom(parent)) {
                                return "NMSPANEL";
                        }
			// The '$' form is the binary name of a nested class, which is what the loader expects.
			String fullNMSPanel = new StringBuffer(fullName).append("$NmsPanelScreenWrapper").toString();
			Class targetNMSPanel;
                        try {
                                targetNMSPanel = commonProjectInfo.getLoader().loadClass(fullNMSPanel);
                        } catch(Throwable ex) {
                                return  null;
                        }
			if(nmsPanelClass.isAssignableFrom(targetNMSPanel)){
				// Rewrites the shared field so the caller records the wrapper; "com.x.Main"
				// becomes "com.x.Main$NmsPanelScreenWrapper".
				fullName = fullNMSPanel;
				return "NMSPANEL";
			}

		}
		return null;
	}


	private String getParameterInfo (String orgParam)
	{

		StringTokenizer locaTokenizer = new StringTokenizer (orgParam, " =");
		int tokenCount = locaTokenizer.countTokens();
		StringBuffer locaBuffer = new StringBuffer ();
		String localaParam = null;
		String localaValue = null;
		for (int j = 0 ;j < tokenCount-1;j+=2)
		{
			localaParam = locaTokenizer.nextToken();	
			localaValue = locaTokenizer.nextToken();	
			
			if(localaParam.equals("CLIENT_CLASS_NAME"))
			{
				localaValue = "com.adventnet.nms.client.ms.MSClientTransporter";
			}
			if(localaParam.equals("URLPREFIX"))
			{
				localaValue = "./";
			}
			locaBuffer.append (localaParam).append ("=").append (localaValue);
			if (locaTokenizer.hasMoreElements())
			{
				locaBuffer.append (",");
			}
		}

		// Depends on addXmlFile having run earlier in the same launch. When it has,
		// ",XMLFILENAME=proj.xml" is appended, with its leading comma even when no other
		// parameters exist.
		if(isXml)
		{
			locaBuffer.append(",");
			locaBuffer.append(new StringBuffer("XMLFILENAME=").append(jarName).toString());	
		}
		return (locaBuffer.toString ());
	}

	/*********************************************************************
	*	getProcessedString			        
	*
	*	    This method is used to process the String passed to it and 
	*	    convert its file separators to the platform's file separator
	* 	 
	*	This method takes the String as an argument 
	* 		[str  :the original String]
	*   
	*     @returns the modified String		
	*
	**********************************************************************/
	private String getProcessedString(String str)
	{
		String processedString = null;
		char seperator = File.separatorChar;
		// Only the separator foreign to the platform is replaced: "a/b\c" becomes "a\b\c" on
		// Windows and "a/b/c" elsewhere.
		if(seperator == '\\')
			processedString = str.replace('/',seperator);
		else
			processedString = str.replace('\\',seperator);
		return processedString;
	}
        
	/*********************************************************************
	*	getUsedResources			        
	*
	*	    This method is used for getting all  resources used in the project.  
	* 	  
	*	This method takes the String as argument 
	* 		[projectScreensDir: the screen directory path; added arguments are the property keys]
	*   
	*     @returns  vector with used Resources				
	*
	**********************************************************************/

	private Vector getUsedResources(String projectScreensDir,String[] propkeys)
	{
		// Collected resource paths. The contains checks keep it free of duplicates, except for the
		// I18N bundles added at the end.
		Vector imgVec = new Vector();
		File f = new File(projectScreensDir);
		// list() returns null when the path is not a readable directory; .config scanning is then
		// skipped, and only MIB and bundle entries are gathered.
		String[] listStr = f.list();
		if ( listStr != null )
		{
			for(int ii = 0; ii < listStr.length ; ii++)
			{
				if(listStr[ii].endsWith(".config"))
				{
					File copyFile = new File(new File(projectScreensDir),listStr[ii]);
					String propFile = null;
					try{ 
						// A .config file whose canonical path cannot be resolved is skipped
						// silently.
						propFile = copyFile.getCanonicalPath();
					}catch(Exception exec){
						 continue;
					}
					// Values of the given property keys are read under each of these four root
					// tags.
					String[] rootTagsSearched={"screen","bean","protocol","menu"};
					PropertyTokenizer proTok = new PropertyTokenizer( propFile );	
					if(proTok.isInited())
					{
						Vector tempVec = null;
						for( int index=0 ; index<rootTagsSearched.length ; index++ ){
							 tempVec = proTok.getVector(rootTagsSearched[index],propkeys);
							if(tempVec != null ){
								for( int jj=0 ; jj<tempVec.size() ; jj++ ){
									String tempStr = (String)tempVec.elementAt(jj);
									if( tempStr == null || tempStr.trim().equals("") ){
										continue;
									}
									tempStr = getProcessedString(tempStr);
									// Whole values already collected, or ending in $VARIABLE or
									// $APP_PARAM, are skipped before splitting.
									if( imgVec.indexOf(tempStr) != -1 || tempStr.endsWith("$VARIABLE") || tempStr.endsWith("$APP_PARAM"))
									{
										continue;
									}
									// A value may list several resources separated by whitespace;
									// each becomes its own entry.
									StringTokenizer stk = new StringTokenizer(tempStr);
									while(stk.hasMoreTokens()) 
									{
										String s = (String)stk.nextElement();
										// Quotes become NUL characters, which trim removes when
										// they sit at either end, so a quoted token "a.gif" yields
										// a.gif.
										s = s.replace('"','\0');
										s = s.trim(); 
										if(!imgVec.contains(s))
											imgVec.addElement(s);
									}
								}
							}	
						}
					}	
				}
			}		
		}

		// MibsToLoad holds '|'-separated entries. For an entry ending in .xml, the name without
		// .xml is also added when such a file exists: "mibs/A.xml" adds "mibs/A" if present, then
		// "mibs/A.xml" itself.
		String mibsToLoad = (String)commonProjectInfo.getProperty("MibsToLoad");
	
		if( mibsToLoad != null )
		{
	       		StringTokenizer st = new StringTokenizer(mibsToLoad,"|");
			String moduleStr=null;
			while(st.hasMoreTokens())
			{
				moduleStr = st.nextToken(); 
			 	String modName = null;
				if (moduleStr.endsWith(".xml"))
				{
					int dotIdx = moduleStr.lastIndexOf(".xml");
					if(dotIdx != -1)    
					{	
						modName = moduleStr.substring(0,dotIdx); 
						if(new File(modName).exists() && (!imgVec.contains(modName)))
							imgVec.add(modName); 
					}
				}
				if(!imgVec.contains(moduleStr))
					imgVec.add(moduleStr); 
       			} 
		} 

		// In I18N projects every .properties file in the classes directory is added by absolute
		// path; getDefaultPathVector later maps these to "./" plus the file name.
		if(commonProjectInfo.isI18N())
		{
			String[] arr = new File(commonProjectInfo.getProjectClassesDirAbs()).list();
			for(int i = 0; i < arr.length ; i++)
			{
				if(arr[i].endsWith(".properties"))
				{
					imgVec.addElement(new StringBuffer(commonProjectInfo.getProjectClassesDirAbs()).append(File.separator).append(arr[i]).toString());
				}
			}
					
		}		

		return imgVec;

   	}

	/**
	 * Fills the table under ALL_CLASSES (class name to type), RESOURCES_SOURCE and
	 * RESOURCES_DESTINATION (index-aligned vectors), PARAMETERS, CLASSES_DIRECTORY and ARCHIVES,
	 * then shows the wizard in a modal dialog that blocks until closed.
	 */
	private void instantiatePackageWizard(boolean isDeviceSpecific)
	{
		infoHash = new Hashtable(7);

		commonProjectInfo = CommonProjectInfo.getCurrentProjectInfo();
		String projectPackage = commonProjectInfo.getPackageName();

		Hashtable allClassesInfo = null;
		Vector screenNames = commonProjectInfo.getScreenNames();				
		HashMap hm = commonProjectInfo.getOtherSourceFilesHashMap();
		// Sized for screens plus other source files; the table stays null when the project has
		// neither.
		if( screenNames != null && hm != null ){
			allClassesInfo = new Hashtable(screenNames.size()+hm.size());
		}else if( screenNames != null ){ 
			allClassesInfo = new Hashtable(screenNames.size());
		}else if( hm != null ){
			allClassesInfo = new Hashtable(hm.size());
		}
		String type = null;

	       	if( screenNames != null ){
			for(int i=0;i < screenNames.size(); i++)	
			{
				String screenName = screenNames.elementAt(i).toString();
				// The type comes from the screen's "Type" property unless class inspection yields
				// one. The put uses fullName as left by getModifiedType, which may have switched
				// it to the wrapper name.
				fullName = Assorted.getFullyQualifiedName(screenName,projectPackage);	
				type = ParseHolder.getString("Type",bInterface.getScreenProperties(screenName),null);
				type = getModifiedType(type);
				allClassesInfo.put(fullName,type);
			}
                }
                if( hm != null ){
			Iterator entries = hm.keySet().iterator();
			String otherSourceFileName = null;
			while(entries.hasNext()){
				otherSourceFileName = (String)entries.next();
				// Only .java entries are used. The simple name lies between the last separator and
				// ".java", so "src/com/x/Util.java" gives "Util", qualified with the project
				// package.
				if( otherSourceFileName.endsWith(".java") ){
					fullName = Assorted.getFullyQualifiedName(
						otherSourceFileName.substring(otherSourceFileName.lastIndexOf(File.separator)+1,
						    otherSourceFileName.lastIndexOf(".java")),projectPackage);
					type = hm.get(otherSourceFileName).toString();
					type = getModifiedType(type);
					allClassesInfo.put(fullName,type);
				}
	       		}	
                }

		infoHash.put("ALL_CLASSES",allClassesInfo);


		//**************code for resources information*******************************************************
		
		String[] propStrings = {"Image File","OrangeTrigger Image","GrayTrigger Image","RedTrigger Image","GreenTrigger Image","CyanTrigger Image","YellowTrigger Image","icon","selectedIcon","rolloverSelectedIcon","rolloverIcon","disabledIcon","disabledSelectedIcon","pressedIcon","mibModules","mibsToBeLoaded","iconName","backgroundImage"};

		Vector origSourceFiles = getUsedResources(commonProjectInfo.getProjectScreensDirAbs(),propStrings);
	
		// The same origSourceFiles vector becomes RESOURCES_SOURCE and receives the XML entry,
		// keeping it index-aligned with the destination vector.
		Vector[] xmlFile = addXmlFile(origSourceFiles,getDefaultPathVector(origSourceFiles));
		infoHash.put("RESOURCES_SOURCE",xmlFile[0]);
		infoHash.put("RESOURCES_DESTINATION",xmlFile[1]);

		// Must come after addXmlFile, which sets the isXml and jarName that this call reads.
		String parameterValues = getParameterInfo(commonProjectInfo.getAllParameters());
		infoHash.put("PARAMETERS",parameterValues);

		//**************code for Directory Info*************************************************************

		infoHash.put("CLASSES_DIRECTORY",commonProjectInfo.getProjectClassesDirAbs());
		
		//**************code for Archive information*******************************************************

		infoHash.put("ARCHIVES",commonProjectInfo.getAllJars());

		    //The wizard dialog is owned by the top frame of the Builder
		JDialog dialog = new JDialog(BuilderVariables.getTopFrame(),"Package Wizard",true);
		// The builder's bundle is passed to the wizard when present; otherwise the constructor
		// without a bundle is used.
		ResourceBundle resourceBundle = bInterface.getResourceBundle();
		
		if (resourceBundle != null) {
			packageWizard = new PackageWizard(dialog,infoHash,isDeviceSpecific,resourceBundle);	
		}
		else {
			packageWizard = new PackageWizard(dialog,infoHash,isDeviceSpecific);	
		}

		dialog.setSize(700,475);

		//------to position the wizard ------
		WindowUtil.positionWindow(dialog,4);
		
		dialog.getContentPane().add(packageWizard);
		// The dialog is modal, so setVisible blocks until it closes; size, position and content
		// must be set before this call.
		dialog.setVisible(true);
	}

	public void setBuilderInterface(BuilderInterface bInterface)
	{
		this.bInterface=bInterface;
	}

	/**
	 * Shows a message and returns false unless at least one project class name has a .class file
	 * under the classes directory; an empty class list also gives false. Names map to paths by
	 * replacing '.' with '/', so com.x.Main is checked as "com/x/Main.class". It uses a local
	 * project info and leaves the field untouched.
	 */
	private boolean validateIfClassFilesPresent(){
		boolean retType=true;
		CommonProjectInfo commonProjectInfo = CommonProjectInfo.getCurrentProjectInfo();
		Vector classesToCompile = commonProjectInfo.getAllClassNames();
		boolean atleastOneClassPresent = false;
		for( int index=0; index < classesToCompile.size(); index++ ){
			File clsFile = new File(commonProjectInfo.getProjectClassesDirAbs()+File.separator+((String)classesToCompile.elementAt(index)).replace('.','/')+".class");
			if( clsFile.exists() ){
				atleastOneClassPresent = true;
				break;
			}
		}
		if( atleastOneClassPresent == false ){
			JOptionPane.showMessageDialog(BuilderVariables.getTopFrame(),
                                        BuilderUtils.getString("No screen/file has been compiled. Kindly verify..."), BuilderUtils.getString("Package Wizard"), JOptionPane.PLAIN_MESSAGE);
			retType = false;
		}
		return retType;
	}
}
