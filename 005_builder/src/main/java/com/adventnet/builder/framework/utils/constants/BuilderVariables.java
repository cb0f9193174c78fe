package com.adventnet.builder.framework.utils.constants;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.toolbarframework.ToolBarException;
import com.adventnet.components.toolbarframework.ToolBarFramework;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * This class holds the ManagementBuilder specific Variables.
 */

public final class BuilderVariables {
    private static String templateDirectory = "template";
    private static String helpDirectory = "./help";
    /**
     * Eight slots for javadoc roots. The setters store each one with a trailing "/", and slots
     * never set stay null.
     */
    private static String[] docsDirectory = new String[8];
    private static Vector tools = new Vector();
    private static String helpIndexFile = "./help/index.html";
    private static int webServerPort = 9191;
    private static String helpMenu = "../menus/";
	private static JFrame topFrame;
    private static Properties helpProp = null;
    private static String toolNamee = "ManagementBuilder";
    private static String helpFileList = "HelpFile.list";
    /**
     * This runs during class initialization, so BUILDER_CONF_DIR must be set before the class is
     * first used. Later changes to the property are ignored.
     */
    private static String builderConfDirectory = getConfDir();
    private static String builderDataDirectory = "data";
    private static String builderLogsDirectory = "logs";
    private static String builderJarsDirectory = "jars";
    private static Vector lastSelectedProjects = new Vector();
    private static String CURRENT_VERSION = "4.4";
    /**
     * Fixed from user.dir at class load, so changing the working directory later does not move it.
     */
    private static String projDir = System.getProperty("user.dir") + File.separator + "projects";
    private static String menubarName = null;
    private static String menuDir = "menu";


    /**
     * All state is static, so every instance shares it.
     */
    public BuilderVariables(){}

/** 
 * Representing the location of autoui files.
 */
    public static String getBuilderAutoUIDirectory(){
        return templateDirectory+File.separator+"autoui";
    }

/** 
 * Representing the location of ManagementBuilder Conf directory.
 */
    public static String getBuilderConfDirectory(){
        return builderConfDirectory;
    }

/** 
 * Representing the location of ManagementBuilder Data Directory
 */

    public static String getBuilderDataDirectory(){
        return builderDataDirectory;
    }

/** 
 * Representing the location of ManagementBuilder Jars Directory
 */

    public static String getBuilderJarsDirectory(){
        return builderJarsDirectory;
    }

/** 
 * Representing the location of ManagementBuilder Logs Directory
 */

    public static String getBuilderLogsDirectory(){
        // Unlike the other directory getters, this one ends with a separator, so callers can
        // append a file name directly.
        return builderLogsDirectory+File.separator;
    }

    public static String getBuilderMenuConfDirectory(){
        return menuDir;
    }

    public static String getBuilderMenuConfDirectoryAbs(){
        return BuilderConstants.USER_DIR+File.separator+menuDir;
    }

    public static String getBuilderProjectsDirectory(){
        return projDir;
    }

/** 
 * getting the property name for BUILDER_CONF_DIR
 */
    private static String getConfDir(){
        String confDir = System.getProperty("BUILDER_CONF_DIR");
        if(confDir == null){
            confDir = "conf";
        }
        
        return confDir;
    }

    public static String getCurrentVersion(){
        return CURRENT_VERSION;
    }

/** 
 * Representing the location of ManagementBuilder HELP directory.
 */
    public static String getHelpDirectory(){
        return helpDirectory;
    }

/** 
 * Returns the name of the help file corresponding to a key.
 * FIXME : THIS SHOULD NOT BE MADE STATIC. SHOULD BE PULLED OUT INTO A
 * DIFFERENT CLASS.
 */
    public static String getHelpFile(String key){
        helpFileList = getBuilderDataDirectory()+File.separator+helpFileList;
      	FileInputStream helpFileIn = null;
        
        // Loaded once and cached, so later edits to the list file are not seen. A failed load
        // leaves an empty table, and then every key takes the fallback below.
        if(helpProp == null)
            helpProp = getProperties(helpFileList);

        String temp = helpProp.getProperty(key);
        // An unmapped key is logged and then used as the file name itself under the help
        // directory.
        if(temp == null){
			System.err.println("BuilderVariables.getHelpFile: The key "+key+" does not have a corresponding help file");
            temp = helpDirectory+key;
		}
		else
			temp = helpDirectory+temp;
        
        return temp;
    }

    public static URL getHelpFileAsURL(String key){
        String helpFile = getHelpFile(key);
        if(helpFile != null){
            try{
                
                return new File(helpFile).toURL();
            }catch(MalformedURLException me){
                System.err.println("Unable to get the url for "+helpFile);
            }
        }
        
        return null;
    }

    public static String getHelpIndexFile(){
        return helpIndexFile;
    }

    public static String[] getJavaDocDirectories(){
        return docsDirectory;
    }

/** 
 * Representing the location of ManagementBuilder JavaDocs directory.
 */
    public static String getJavaDocDirectory(){
        // Drops the trailing "/" the setters add; for example "docs/api/" gives "docs/api".
        return docsDirectory[0].substring(0,docsDirectory[0].length()-1);
    }

/**
 * Returns the link to the java doc depending on the class name passed
 */    

    public static String getJavaDocHelpFile(String name){
        String javadocHelpFile = null;

        // Slots are tried in order and the first existing page wins; for example "a.b.C" under
        // "docs/" checks "docs/a/b/C.html". If no slot holds the page, the path built from the
        // last slot is returned, never null.
        for(int i=0;i<docsDirectory.length;i++){
            javadocHelpFile = docsDirectory[i]+name.replace('.','/')+".html";

            if(new File(javadocHelpFile).exists()){
                break;
            }
        }

        return javadocHelpFile;
    }

    public static String[] getLastSelectedProjPaths(){
        // Returns a new array, so callers can change it without touching the stored list.
        String[] selProjs = new String[lastSelectedProjects.size()];

        for(int i=0;i<lastSelectedProjects.size();i++){
            selProjs[i] = (String)lastSelectedProjects.elementAt(i);
        }
        return selProjs;
    }

    /**
    *Function to get menu bar name.
    *
    */
    public static String getMenuBarName(){
        try{             
            Enumeration merables = MenuFramework.getInstance().getAllMenuBarNames();

            // Takes the first name the framework enumerates. With no names, or if the framework is
            // uninitialized, the previously cached name is returned, which may be null.
            if(merables.hasMoreElements()){
                menubarName = (String)merables.nextElement();
            }
        }catch(MenuFrameworkUnintializedException me){            
            System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",me,"getMenuBarName"));
        }
        return menubarName;
    }

    public static Properties getProperties(String fileName){
        Properties prop = new Properties();

        try{
            // On read failure the error is shown and an empty table is returned, never null.
            prop.load(new BufferedInputStream(new FileInputStream(fileName)));
        }catch(IOException ioe){
            ERR.showInfo("BuilderVariables: Exception occurred when trying to read the help file list"+fileName,ioe);
        }
        
        return prop;
    }

    public static Vector getSupportedTools(){
        // Returns the live Vector itself, so changes by any caller are seen by all.
        return tools;
    }

/** 
 * Representing the location of ManagementBuilder templates directory.
 */
    public static String getTemplateDirectory(){
        return templateDirectory;
    }

    /**
    *Function to get toolbar name.
    *
    */

    public static String getToolBarName(){
        Hashtable tbables = null;

        try{
            tbables = ToolBarFramework.getInstance().getCachedToolBars();
        }catch(ToolBarException te){
            System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing ToolBarFramework",te,"getToolBarName"));
            return null;
        }

        //actually it is pretty costlier operation just to get the name of the first
        //toolbar name.
        return (String)(tbables.keys()).nextElement();
    }

/** Used for getting the toolName.
 */
    public static String getToolName(){
        return toolNamee;
    }

/**
 * Used To set or get Reference to ManagementBuilder
 */
    public static JFrame getTopFrame(){
        return topFrame;
    }

/**
 * Used For getting the port at which ManagementBuilderWebServer
 * must run.
 */
    public static int getWebServerPort(){
        return webServerPort;
    }

/**
 * Returns the name of the Xml help file corresponding to a key.
 */
    public static String getXmlHelpFile(String key){
        String xmlFile = getHelpFile(key);

        if(xmlFile != null){
            // A dot at index 0, as in "./help", is not taken as an extension. For example
            // "./help/a.html" becomes "./help/a.xml", and "./help" becomes "./help.xml".
            int changeIndex = xmlFile.lastIndexOf('.');
            if(changeIndex > 0){
                xmlFile = xmlFile.substring(0,changeIndex);
            }
            xmlFile = xmlFile+".xml";
        }

        return xmlFile;
    }

    public static void setBuilderDataDirectory(String dir){
        builderDataDirectory = dir;
    }

    public static void setBuilderJarsDirectory(String dir){
        builderJarsDirectory = dir;
    }

    public static void setBuilderMenuConfDirectory(String dir){
        menuDir = dir;
    }

    public static void setCurrentVersion(String version){
        CURRENT_VERSION = version;
    }
        
    
/** 
 * Representing the location of ManagementBuilder HELP directory.
 */
    public static void setHelpDirectory(String directory){
        // The trailing "/" lets getHelpFile append a relative name directly.
        helpDirectory = directory+"/";
    }

    public static void setHelpIndexFile(String indexFile){
        helpIndexFile = indexFile;
    }

/** 
 * Representing the location of ManagementBuilder JavaDocs directory.
 */
    public static void setJavaDocsDirectories(String[] directories){
        // At most eight entries fit. Slots beyond the given array keep their earlier values.
        for(int i=0;i<Array.getLength(directories);i++){
            docsDirectory[i] = directories[i]+"/";
        }
    }

    public static void setJavaDocsDirectory(String directory){
        docsDirectory[0] = directory+"/";
    }

    public static void setLastSelectedProjPaths(String[] selProjPaths){
        // Rebuilds from scratch in the given order, dropping nulls, duplicates and paths that do
        // not exist on disk.
        lastSelectedProjects.clear();

        for(int i=0;i<selProjPaths.length;i++){
            if(selProjPaths[i] != null &&
               !lastSelectedProjects.contains(selProjPaths[i]) &&
               (new File(selProjPaths[i])).exists())
                lastSelectedProjects.add(selProjPaths[i]);
        }
    }

    public static void setSupportedTools(Vector supportedTools){
        // Stores the caller's Vector itself, so later changes to it show through
        // getSupportedTools.
        tools = supportedTools;
    }

/** 
 * Representing the location of ManagementBuilder templates directory.
 */
    public static void setTemplateDirectory(String directory){
        templateDirectory = directory;
    }

/** Used for setting the toolName.
 */
    public static void setToolName(String toolName){
        toolNamee = toolName;
    }

/**
 * Used To set or get Reference to ManagementBuilder
 */
public static void setTopFrame(JFrame topFrame1){
			topFrame = topFrame1;
}

/**
 * Used For setting the port at which ManagementBuilderWebServer
 * must run.
 */
    public static void setWebServerPort(int port){
        webServerPort = port;
    }
}
