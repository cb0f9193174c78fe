/*
 * Collects what a project deployment needs into one InstallDetails: the project's screens, class
 * maintainers, main screen, parameters, directories and the resource files the screens use. The
 * constructor drives the work. getScreens fills screenVector, sourceFileVector and typeMap as side
 * effects, and getScreen reads those fields to decide how to build each ScreenDetails, so screen
 * discovery must run before the other steps. Resource paths are gathered from the screens' .config
 * files and paired, index by index, with a vector of deployment paths. Entries in a
 * ResourcesUsed.list file in the project directory then override or extend both vectors.
 */
package com.adventnet.builder.deployment;

import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;
import com.adventnet.builder.framework.utils.plugin.BuilderInterface;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.projecthandling.RuntimeClassesMaintainer;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class DeploymentInfo
{
	private InstallDetails installDetails = null;

	private CommonProjectInfo commonProjectInfo = null;

	/**
	 * Type of the screen most recently built by getScreen; each call overwrites it.
	 */
	private String screenType = null;

	/**
	 * Names of screens backed by a .config file, set by getScreens. getScreen checks membership
	 * here to decide whether to read size and type from the config.
	 */
	private Vector screenVector = null;

	/**
	 * Class names of the project's other source files, set by getScreens; getScreen gives these a
	 * default size.
	 */
	private Vector sourceFileVector = null;

	private BuilderInterface builderInterface = null;

	/**
	 * Maps each such class name to the type value stored for its source file.
	 */
	private HashMap typeMap = null;
	/**
	 * Constructs a DeploymentInfo object with the specified CommonProjectInfo.
	 *
	 * @param ch the CommonProjectInfo object which has all the necessary information about the screen.
	 */
	public DeploymentInfo( CommonProjectInfo ch , boolean directory, BuilderInterface builderInterface)
	{
		this.builderInterface = builderInterface;
		commonProjectInfo = ch;
		installDetails = new InstallDetails();
		Vector resourceArray[] = null;
		// Also fills screenVector, sourceFileVector and typeMap, which the later steps here rely
		// on.
		Vector vec = getScreens( commonProjectInfo , directory );
		if( vec == null || vec.size() == 0 )
		{
			// With no screens there is nothing to install, so getInstallDetails returns null in
			// this case.
			setInstallDetails( null );
			return ;
		}
		installDetails.setScreens( vec );
		if(screenVector!=null)
		{
			installDetails.setScreenVector(screenVector);
		}
		installDetails.setRuntimeClassesMaintainer( getRCM() );
		ClassesMaintainer cm = getClassesMaintainer(vec);
		installDetails.setClassesMaintainer( cm );
		installDetails.setMainScreen( getMainScreen( commonProjectInfo , vec ) );
		installDetails.setParameters( commonProjectInfo.getAllParameters() );
		String projectAbsPath = commonProjectInfo.getProjectAbsPath();
		// Takes the last path component, so "/work/Demo" gives "Demo".
		String projectName = projectAbsPath.substring(projectAbsPath.lastIndexOf(File.separator) + 1);
		installDetails.setProjectName( projectName );
		installDetails.setClassDirectory( commonProjectInfo.getProjectClassesDirAbs() );
		installDetails.setInstallDirectory( projectAbsPath );

		Vector originalVec = getUsedResources( commonProjectInfo.getProjectScreensDirAbs() , new String[]{"Image File","OrangeTrigger Image","GrayTrigger Image","RedTrigger Image","GreenTrigger Image","CyanTrigger Image","YellowTrigger Image","icon","selectedIcon","rolloverSelectedIcon","rolloverIcon","disabledIcon","disabledSelectedIcon","pressedIcon","iconName","backgroundImage","Image Icon"} );

		// Index 0 holds the resource paths as found and index 1 the matching deployment paths.
		resourceArray = new Vector[]{ originalVec , null };
		Vector defaultPathVector = getDefaultPathVector( originalVec );
		resourceArray[1] = defaultPathVector;
		// Both vectors are changed in place, so the array already stored above sees the overrides.
		updateUsedResourceVecs(originalVec, defaultPathVector);
		installDetails.setResourceArray(resourceArray);
	}

	public ClassesMaintainer getClassesMaintainer(Vector vec)
	{
		ClassesMaintainer cm = new ClassesMaintainer(commonProjectInfo,vec);
		cm.setUp( commonProjectInfo.getPropertiesHashtable() );
		return cm ;
	}
	public Vector getDefaultPathVector( Vector originalVec )
	{
		int size = originalVec.size();
		Vector vm = new Vector();
		String s = null;
		for( int i=0;i<size;i++ )
		{
			s = originalVec.elementAt(i).toString();
			// Each element must be a String, or the cast throws ClassCastException.
			if( ( (String) originalVec.elementAt(i) ).endsWith( ".properties" ) )
			{
				String tmp = (String)originalVec.elementAt(i);
				int index = tmp.lastIndexOf(File.separator);
				tmp = s.substring(index+1);
				// A .properties resource is redirected to the deployment root, so
				// "/p/classes/Msg.properties" becomes "./Msg.properties" where '/' is the
				// separator. Other entries keep their path and only have their separators
				// normalized; the output has one entry per input at the same index.
				s = new StringBuffer(".").append(File.separator).append(tmp).toString();
			}
			vm.addElement( getProcessedString( s ) );
		}
		return vm;
	}

	/**
	 * Returns the InstallDetails object which stores project properties.
	 *
	 */
	public InstallDetails getInstallDetails()
	{
		return installDetails;
	}
	/**
	 * Returns the main screen name in the specified CommonProjectInfo.
	 * The project may not have the main screen specified.
	 */
	public ScreenDetails getMainScreen( CommonProjectInfo ch )
	{
		ScreenDetails sDetails = null;
		String mainScreen = ch.getMainScreen();
		if( mainScreen == null )
			return null;
		else
			sDetails = getScreen( mainScreen , ch.getPackageName() );
		return sDetails;
	}
	/**
	 * Returns the main screen from the specified Vector.
	 */
	public ScreenDetails getMainScreen( CommonProjectInfo ch , Vector v )
	{
		String mainScreen = ch.getMainScreen();
		ScreenDetails sd = null;
		// With no main screen named, the first screen in the vector is used. A named screen that
		// is not in the vector gives null.
		if( mainScreen == null )
		{
			sd = (ScreenDetails)v.elementAt(0);
			return sd;
		}
		// Matches the name against the string form of each ScreenDetails.
		Enumeration e = v.elements();
		while( e.hasMoreElements() )
		{
			sd = (ScreenDetails)e.nextElement();
			if(mainScreen.equals(sd.toString()))
				return sd;
		}
		return null;
	}
	private String getProcessedString( String input )
	{
		String val = null;
		// Turns the other platform's separator into the local one, so "img/a.gif" becomes
		// "img\a.gif" on Windows.
		if( File.separatorChar == '\\' )
			val = input.replace('/',File.separatorChar);
		else
			val = input.replace('\\',File.separatorChar);
		return val;
	}
	public RuntimeClassesMaintainer getRCM()
	{
		RuntimeClassesMaintainer rcm = null;
		// The runtime jar is reinitialized before the maintainer is built from the project info.
		commonProjectInfo.reinitializeRuntimeJar();
		rcm = new RuntimeClassesMaintainer( commonProjectInfo );
		rcm.setUp( commonProjectInfo.getPropertiesHashtable() );
		return rcm;
	}
	/**
	* Constructs the corresponding ScreenDetails object for the specified screen.
	* Screens with a .config file take their type and size from its properties,
	* other source files get a default size and the type recorded for them.
	* @param sName name of the screen
	* @param pkgName package name of the project
	* @return   the screen details object for the given screen
	*/
	public ScreenDetails getScreen(String sName,String pkgName)
	{
		ScreenDetails sd = new ScreenDetails();
		sd.setName(sName);
		sd.setFullName(Assorted.getFullyQualifiedName(sName, pkgName));
		/** variables needed to be set to sd, regardless of the type **/
		sd.setTestUsingType(commonProjectInfo.getTestScreenAs());
		Hashtable props = null;
		// A name in both screenVector and sourceFileVector takes this config branch. A name in
		// neither gets only its name, full name and test type.
		if(screenVector != null && screenVector.contains(sName))
		{
			String height = null;
			String width = null;
			if(builderInterface == null)
			{
			// Without a builder interface, the properties come from the first "screen" entry of
			// "<screens dir>/<name>.config"; otherwise the builder interface supplies them.
			props = (Hashtable)(new XmlParseConfig(commonProjectInfo.getProjectScreensDirAbs()+File.separator+sName+ ".config").getKeyWordVector("screen").elementAt(0));
			}
			else
			{
				props = builderInterface.getScreenProperties(sName);
			}
			String screenType = ((ParseHolder)props.get("Type")).propertyValue;
			sd.setType(AbstractBuildTypeConstants.getType(screenType));
			setScreenType(screenType);
			width = ((ParseHolder)props.get("Screen Width")).propertyValue;
			// Width and height must be integer strings, or new Integer throws
			// NumberFormatException.
			sd.setWidth(new Integer(width));
			height = ((ParseHolder)props.get("Screen Height")).propertyValue;
			sd.setHeight(new Integer(height));
		}
		else if(sourceFileVector != null && sourceFileVector.contains(sName))
		{
			// Sources without a config get a fixed size of 500 by 500.
			Integer size = new Integer("500");
			sd.setWidth(size);
			sd.setHeight(size);
			String type = null;
			// getScreens fills typeMap before it calls getScreen for a source file, so the lookup
			// finds the stored type.
			if(typeMap != null)
				type = typeMap.get(sName).toString();
			sd.setType(AbstractBuildTypeConstants.getType(type));
			setScreenType(type);
		}
		return sd;
	}
	public String getScreenType()
	{
		return screenType;
	}
	/**
	 * Returns the Vector of all screens in the project.
	 */
	public Vector getScreens( CommonProjectInfo ch , boolean directory )
	{
		Vector screens = null;
		if(directory)
		{
			File f = new File( ch.getProjectScreensDirAbs() );
			FilenameFilter ff = new FilenameFilter(){
				public boolean accept(File file, String s)
				{
					return s.endsWith(".config");
				}
			};
			int index = -1;
			// Lists only files ending in ".config" and strips that extension, so "Login.config"
			// gives the screen "Login". If the directory cannot be listed, the result is null and
			// screenVector is left as it was.
			String[] screenList = f.list( ff );
			if( screenList != null )
			{
				screenVector = new Vector( screenList.length );
				for( int i = 0 ; i < screenList.length ; i++ )
				{
					index = screenList[i].lastIndexOf(".config");
					if(index != -1)
						screenVector.addElement( screenList[i].substring( 0 , index ) );
				}
			}
		}
		else
			screenVector = ch.getScreenNames();
		String pkgName = ch.getPackageName();
		HashMap otherSourceFiles = ch.getOtherSourceFilesHashMap();
        // The keys are the paths of the project's other source files and the values are their
        // types.
        Object[] classNames = otherSourceFiles.keySet().toArray();
		if( screenVector == null && classNames == null )
			return null;
        // The capacity covers both kinds. Config screens are added first, so they come before the
        // source classes in the result.
        if( screenVector!=null && classNames!=null )
			screens = new Vector( screenVector.size() + classNames.length );
        else if( screenVector != null )
            screens = new Vector( screenVector.size() );
        else if( classNames != null )
            screens = new Vector( classNames.length );
		if( screenVector != null )
    		for(int i=0;i<screenVector.size();i++)
    			screens.addElement( getScreen( screenVector.elementAt(i).toString() , pkgName ) );
        if(classNames!=null)
        {
			typeMap = new HashMap(classNames.length);
        	sourceFileVector = new Vector(classNames.length);
            for( int i=0; i < classNames.length; i++ )
            {
				String className = (String)classNames[i];
				// Strips the directory and the extension, so "src/com/a/Util.java" gives "Util"
				// where '/' is the separator.
				className = className.substring( className.lastIndexOf( File.separator )+1, className.lastIndexOf( "." ) );
				if(typeMap!=null)
				{
					// The type and the vector entry are stored before getScreen runs, because
					// getScreen looks the name up in both.
					Object type = otherSourceFiles.get(classNames[i]);
					typeMap.put(className, type);
				}
				sourceFileVector.add(className);
				screens.addElement( getScreen(className,pkgName) );
			}
			return screens;
		}
		return screens;
	}
	/*
	 * Method to return the Vector of the resource files used in all the
	 * screens in this project
	 * @return the Vector of resource files used by the screens in this project
	 */
	public Vector getUsedResources( String screenDirPath , String keys[] )
	{
		Vector allResources = new Vector();

		File screensDir = new File(screenDirPath);
		String[] allScreens = screensDir.list();
		File file = null;
		String filePath = null;
		for(int n=0;n<allScreens.length;n++)
		{
			// Scans only .config screen files. A file whose canonical path cannot be resolved is
			// skipped.
			if( !allScreens[n].endsWith(".config") ) //config for xml
			{
				continue;
			}

			file = new File(new File(screenDirPath),allScreens[n]);
			filePath = null;
			try
			{
				filePath = file.getCanonicalPath();
			}
			catch(Exception ex)
			{
				continue;
			}
			// Each of these sections of a config file is searched for the given property keys.
			String keyWords[] = new String[]{ "screen" , "bean" , "protocol" , "menu" };
			String val = null;
			PropertyTokenizer tokenizer = new PropertyTokenizer(filePath);
			if( tokenizer.isInited() )
			{
				Vector vec = null;

				for( int i = 0 ; i < keyWords.length ; i++)
				{
					vec = tokenizer.getVector(keyWords[i],keys);

					if( vec != null )
					{
						for(int j=0;j<vec.size();j++)
						{
							val = (String)vec.elementAt(j);
							if( val != null && !val.trim().equals("") )
							{
								String processedString = getProcessedString( val );
								// Skips values already collected and values ending in $VARIABLE or
								// $APP_PARAM.
								if( allResources.indexOf( processedString ) == -1
									&& !processedString.endsWith("$VARIABLE")
									&& !processedString.endsWith("$APP_PARAM") )
								{
									// A value may list several resources separated by whitespace;
									// each token is added only once.
									StringTokenizer stringTokenizer = new StringTokenizer(processedString);
									while( stringTokenizer.hasMoreTokens() )
									{
										// Quotes become char 0, which trim removes at the ends, so
										// "\"a.gif\"" becomes "a.gif".
										String token = ( (String)stringTokenizer.nextElement() ).replace('"',(char)0).trim();
										if( !allResources.contains( token ) )
											allResources.addElement(token);
									}
								}
							}
						}
					}
				}
			}
		}
		// For an internationalized project, each .properties file in the classes directory is
		// added by absolute path, without the duplicate check used above.
		if( commonProjectInfo.isI18N() )
        {
            File runtimeClassesDirectory = new File( commonProjectInfo.getProjectClassesDirAbs() );
            String[] runtimeClasses = runtimeClassesDirectory.list();
            for( int i = 0 ; i < runtimeClasses.length ; i++ )
            {
                if( runtimeClasses[i].endsWith( ".properties" ) )
                    allResources.addElement(commonProjectInfo.getProjectClassesDirAbs()+File.separator+runtimeClasses[i] );
            }
		}
		return allResources;
	}
	public void setInstallDetails( InstallDetails value )
	{
		installDetails = value;
	}
	public void setScreenType(String st)
	{
		screenType = st;
	}
	public void updateUsedResourceVecs(Vector vec,Vector defaultpathvector)
	{
		// An optional file in the project directory, read as Properties that map a resource path
		// to its deployment path.
		File file=new File( commonProjectInfo.getProjectAbsPath()+File.separatorChar+"ResourcesUsed.list");
		// Nothing changes unless the file exists and a path vector is given.
		if(defaultpathvector==null && file.exists())
			return;
		if(file.exists())
		{
			Properties props=new Properties();
			try
			{
				// If loading fails, the stack trace is printed and both vectors are left as they
				// were.
				props.load(new BufferedInputStream(new FileInputStream(file)));
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				return;
			}
			String key=null;
			String value=null;
			int temp=0;
			Iterator itr=props.keySet().iterator();
			while(itr.hasNext())
			{
				key=(String)itr.next();
				value=(String)props.get(key);
				// A known resource gets its deployment path replaced at the same index; for
				// example, key "img/a.gif" at index 3 sets element 3 of defaultpathvector. An
				// unknown key is appended to both vectors, which keeps them parallel.
				temp=vec.indexOf(key);
				if(temp>-1)
					defaultpathvector.setElementAt(value,temp);
				else
				{
							vec.addElement(key);
							defaultpathvector.addElement(value);
				}
			}
		}
	}
}
