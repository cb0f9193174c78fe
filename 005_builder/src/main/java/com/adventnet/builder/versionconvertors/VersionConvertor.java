/*
 * Upgrades a builder project on disk to the current tool version: it reads the .proj file, adjusts
 * it, converts each screen .config file, then stamps the current version into the project and
 * writes it back. convertProject runs initialize, preConvertProjFile, convertConfigFiles and
 * postConvertProjFile in that order and stops at the first step that returns false. The steps
 * share state through static fields (project path, name, parsed project, MIB list, screen types,
 * user code), so one project is handled at a time. Convertor classes are found by name and created
 * by reflection, and each receives the parsed XmlParseConfig. regenerateProject reuses the state
 * left by the last conversion to rebuild Java sources from the screen and node config files.
 */
package com.adventnet.builder.versionconvertors;

import com.adventnet.builder.framework.utils.constants.BuilderConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.ConvertorUtils;
import com.adventnet.builder.source.sourcegenerator.ToolsSourceGenerator;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class takes in a projectfile and then converts it.
 */
public final class VersionConvertor
{
    /**
     * Fetched once when the class loads; getKeyWords hands out this same array.
     */
    private static final String[] newKeyWords = BuilderConstants.getKeyWords();

    private static int              INFO = 0, ERROR = 1, CRITICALERROR = 2;

    /**
     * Defaults to true, so old chassis projects convert without a dialog unless
     * setSupportOldChassis(false) is called first.
     */
    private static boolean supportsOldChassis = true;
    /**
     * projName is the .proj file name up to its first ".proj", e.g. "/work/Demo.proj" gives
     * "Demo".
     */
    private static String projFile=null, projName=null;
    /**
     * Parsed .proj file held in memory; preConvertProjFile and postConvertProjFile change it, and
     * only postConvertProjFile writes it back.
     */
    private static XmlParseConfig projParse=null;
    /**
     * MIB list separated by "|". The three-argument convertProject may preset it; otherwise
     * initialize reads it from MibsToLoad. convertProject's finally block clears it.
     */
    private static String mibs = null;
    /**
     * Maps each converted screen name to its Type, filled by postScreenConversion.
     */
    private static Hashtable screenInfoHt=null;
    private static ArrayList customBeanAL = null;
    private static ArrayList obseleteImports = null;


    private static String toolName = null;
    /**
     * Keyed by config file path; values are Hashtables of user code objects, read by
     * getSourceGenerationHash.
     */
    private static HashMap scrNmUserCodeObjs = null;

    /**
     * Set through setClassLoader and passed to ToolsSourceGenerator in regenerateProject.
     */
    private static ClassLoader loader = null;

    private VersionConvertor()
    {
    }


    /**
     * The map is created in initialize, so this needs a conversion to have started. The first call
     * for a screen stores the given table itself; later calls merge into it, and later entries
     * replace earlier ones with the same key.
     */
    public static void addToScreenUserCodeObjHMap(String scr, Hashtable userCodeObjs){
        Hashtable obj = (Hashtable)scrNmUserCodeObjs.get(scr);
        if(obj == null){
           scrNmUserCodeObjs.put(scr, userCodeObjs);
        }
        else{
            obj.putAll(userCodeObjs);
        }
    }

    private static void cleanUp()
    {
        projFile=null;
        projName=null;
        projParse=null;
        mibs=null;
        screenInfoHt=null;
    }


    // Converts all the config files into the current version
    private static boolean convertConfigFiles(BBVersionValidator validator)
    {
        // Screens live beside the .proj file under the project name, e.g. "/work/Demo.proj" gives
        // "/work/Demo/Screens".
        final File projFileObj = new File(projFile);
        String projDirPath = projFileObj.getAbsoluteFile().getParent();
        final File dirObj = new File(projDirPath+File.separator+projName+File.separator+"Screens");

        final File[] configFiles = dirObj.listFiles();
        // listFiles returns null when the directory is missing or not a directory; that counts as
        // nothing to convert and as success.
        if( configFiles == null )
        {
            return true;
        }

        StatusAndErrorClass.showInfoMessage("\nConverting Screens...");
        String screenName = null;
        String _convStr = "Converting Screen:  ";      // No i18n
        for(int i=0; i<configFiles.length; i++)
        {
            screenName = null;
            String filePath = configFiles[i].getPath();
            if(filePath.endsWith(".config"))
            {
                String fileName = configFiles[i].getAbsolutePath();
                screenName = configFiles[i].getName();
                XmlParseConfig xmlParseConfig = new XmlParseConfig(fileName);
                // Screens that the validator says need no conversion are neither changed nor
                // rewritten.
                if(validator.isScreenConversionNeeded(xmlParseConfig, toolName))
                {
                    StatusAndErrorClass.showInfoMessage(_convStr+screenName);
                    try
                    {
                        // Both steps only change the in-memory parse; the file is rewritten below
                        // only if neither throws.
                        convertScreen(xmlParseConfig, validator);
                        postScreenConversion(xmlParseConfig);
                    }
                    catch(Exception exp)
                    {

                        StatusAndErrorClass.showCriticalErrorMessage("\nConversion failed for screen"+screenName,null);
                        if ( exp instanceof ProcessedException )
                        {
                            StatusAndErrorClass.showErrorMessage("\n"+((ProcessedException)exp).getMessage(), null);
                        }
                        else
                        {
                            Throwable t = new ProcessedException("Conversion failed for screen", exp, "convertConfigFiles"); //No I18N
                            StatusAndErrorClass.showErrorMessage("\nMessage :"+t.getMessage(), null);
                        }

                        // The first failing screen ends the loop. Screens already written stay
                        // converted, later ones are left untouched, and convertProject then skips
                        // the .proj update.
                        return false;
                    }
                    // The XmlDumpConfig constructor writes the converted keyword map back to the
                    // same .config path; the object itself is not used afterwards.
                    XmlDumpConfig dumpObj = new XmlDumpConfig(configFiles[i].getAbsolutePath(), xmlParseConfig.getKeyWordHashMap(), "screen", false, configFiles[i].getName()+"Converted", StatusAndErrorClass.getErrListener());        //No i18n
                }
            }

        }
        return true;
    }



    // Converts the custom nodes in the project's data directory into the current version
    // Called from preConvertProjFile for projects of version 4.2
    private static boolean convertCustomNodes()
    {
        // The project directory is the path cut at the first ".proj", e.g. "/work/Demo.proj" gives
        // "/work/Demo", and nodes sit in its data subdirectory.
        String projdirName = projFile.substring(0, projFile.indexOf(".proj"));
        String nodeLocation = projdirName + File.separator + "data";    // No I18N
        File nodeDir = new File(nodeLocation);
        if(!nodeDir.exists())
        {
            return true;
        }
        StatusAndErrorClass.showInfoMessage("\nConverting Custom nodes.....");
        String[] mibArray = null;
        // The "|"-separated MIB string becomes the array handed to the node convertor.
        mibArray = Assorted.stringToArray(mibs,"|");
        try
        {
            // Call method to convert node files
            Class nodeConvertor = Class.forName("com.adventnet.builder.performance.versionconvertor.CustomNodesVersionConvertor");     // No I18N
            // Loaded by name so the node convertor is optional; a ClassNotFoundException falls
            // through to the success message below.
            ProjectConvertorInf nodeConvertorInf = (ProjectConvertorInf)nodeConvertor.newInstance();

            nodeConvertorInf.convert(mibArray);
        }
        catch(ClassNotFoundException cnfexp)
        {
            // Node convertor not available; nothing to convert
        }
        catch ( ProcessedException pexp )
        {
            // ProcessedException messages are shown as they are; any other exception is wrapped
            // first so its message is built the same way.
            StatusAndErrorClass.showErrorMessage("\n"+pexp.getMessage(), null);
            return false;
        }
        catch(Exception exp)
        {
            Throwable t = new ProcessedException("Exception when trying to convert customnodes.", exp, "convertCustomNodes"); //No I18N
            StatusAndErrorClass.showErrorMessage("\n"+t.getMessage(), null);
            return false;
        }

        StatusAndErrorClass.showInfoMessage("Custom nodes are successfully converted.");
        return true;
    }



    /**
     * Converts the project at the path projectFile and returns true if the conversion succeeds
     */
    public static boolean convertProject(String projectFile, final BBVersionValidator validator)
    {
        try
        {
        // Resets the per-project state but keeps mibs if the three-argument overload set it.
        initialize(projectFile);

        // Each step returns false on failure, so a failed screen conversion leaves the .proj file
        // without the new version stamp.
        if(preConvertProjFile() == false)
            return false;
        if(convertConfigFiles(validator) == false)
            return false;
        if(postConvertProjFile(validator) == false)
            return false;

        return true;
        }
        finally
        {
            // Clearing mibs makes the next call without mibsToLoad read MibsToLoad from its own
            // .proj file. The other fields keep their values for the getters and
            // regenerateProject.
            mibs = null;
        }

    }

    /**
     * Converts the project at the path projectFile and returns true if the conversion succeeds
     */
    public static boolean convertProject(String Projectfile, String mibsToLoad, final BBVersionValidator validator)
    {
        // Set before convertProject so initialize does not replace it with the project's
        // MibsToLoad value.
        VersionConvertor.mibs = mibsToLoad;
        return convertProject(Projectfile, validator);
    }

    public static final boolean convertScreen(XmlParseConfig xmlParseConfig, BBVersionValidator validator) throws Exception
    {
        // Returns true whether or not conversion was needed; convertor failures propagate as
        // exceptions to convertConfigFiles.
        if (validator.isScreenConversionNeeded(xmlParseConfig, toolName))
        {
            Vector tempData = xmlParseConfig.getKeyWordVector("screen");
            // The first "screen" entry holds the attributes the validator reads the version from.
            Hashtable tempParams = (Hashtable)tempData.firstElement();
            String versionDetails = validator.getVersion(tempParams, toolName);
            // Convertors for the screen's version run in array order on the same xmlParseConfig,
            // so each one sees the changes made by the ones before it.
            final String[] convertorClasses = ConvertorUtils.getConvertorsForVersion(versionDetails);
            for (int i = 0; i < convertorClasses.length; i++)
            {
                final Class convertorClass = Class.forName(convertorClasses[i]);
                // Classes in the list that do not implement VersionConvertorInf, such as project
                // convertors, are skipped.
                if (versionConvertorInfClass.isAssignableFrom(convertorClass))
                {
                    Class[] parms = {xmlParseConfigClass};
                    // Each convertor needs a public constructor taking an XmlParseConfig. convert
                    // then receives the parsed project and the MIB string.
                    VersionConvertorInf convertorInf =(VersionConvertorInf)convertorClass.getConstructor(parms).newInstance(new Object[]{xmlParseConfig});
                    convertorInf.convert(projParse, mibs);
                }
            }
        }
        return true;
    }

    public static ClassLoader getClassLoader(){
        return loader;
    }

    /**
     * Returns the sub version of current BuilderTool.
     */
    public static final String getCurrentSubVersion()
    {
        return BuilderConstants.getCurrentSubVersion();
    }

    /**
     * Returns the version of current BuilderTool.
     */
    public static final String getCurrentVersion()
    {
        return BuilderVariables.getCurrentVersion();
    }

    /**
     * Returns the list of custom beans.
     */
    public static ArrayList getCustomBeansArray()
    {
        return customBeanAL;
    }

    /**
     * Returns the keywords present in the config file.
     */
    public static final String[] getKeyWords()
    {
        return newKeyWords;
    }


    /**     Returns ObseleteImports     */
    public static ArrayList getObseleteImports()
    {
        return obseleteImports;
    }

    /**     Returns ProjectFile     */
    public static String getProjectFile()
    {
        return projFile;
    }

    /**     Returns Project Name    */
    public static String getProjectName()
    {
        return projName;
    }

    /**
     * Returns the mapping of screen names to the type of the screen.
     */
    public static Hashtable getScreenInfoHt()
    {
        return screenInfoHt;
    }

    /**
     * Returns null when no user code was recorded for this file or the table is empty. Otherwise
     * it parses the config together with the user code and returns a cloned copy of the result.
     */
    private static Hashtable getSourceGenerationHash(String configFile){
        Hashtable userCode = (Hashtable)scrNmUserCodeObjs.get(configFile);
        if(userCode == null){
            return null;
        }
        if(userCode.isEmpty()){
            return null;
        }
        Hashtable userCodeHash = new Hashtable();
        new XmlParseConfig(configFile, userCodeHash, userCode);
        return XmlParseConfig.getClonedHash(userCodeHash);
    }

    private static void initialize(String projectFile)
    {
        VersionConvertor.projFile = projectFile;
        File tempFile = new File(projectFile);
        String fileName = tempFile.getName();
        // The file name must contain ".proj"; without it indexOf gives -1 and substring throws.
        VersionConvertor.projName = fileName.substring(0, fileName.indexOf(".proj"));
        VersionConvertor.projParse = new XmlParseConfig(tempFile.getAbsolutePath());
        Vector tempData = VersionConvertor.projParse.getKeyWordVector("project");
        Hashtable tempParams = (Hashtable)tempData.elementAt(0);
        // Kept in a static field because convertConfigFiles and convertScreen pass it to the
        // validator.
        toolName = ParseHolder.getString("ToolName", tempParams, null);
        // A list supplied by the caller takes precedence over the project's MibsToLoad.
        if(mibs == null)
            mibs = ParseHolder.getString("MibsToLoad", tempParams, null); //No I18N
        // New collections for each conversion, so results from a previous project are dropped.
        screenInfoHt = new Hashtable();
        customBeanAL = new ArrayList();
        obseleteImports = new ArrayList();
        scrNmUserCodeObjs = new HashMap();
        
    }


    /**
     * This is the main method and validates the input projectfile and then calls convertProject
     */
    public static void main(String args[])
    {
        // Exactly one argument is expected; otherwise the usage line is printed and the JVM exits
        // with status 0.
        if(args.length != 1)
        {
            System.out.println("Usage:  java VersionConvertor <projfile> ");   // No I18N
            System.exit(0);
        }
        else
        {
            String projFile = args[0];
            File pfe = new File(projFile);
            // Rejects paths that lack the .proj suffix or do not exist before any state is
            // touched.
            if(!projFile.endsWith(".proj") || !pfe.exists())    //No I18N
            {
                System.out.println("Invalid Projectfile");    // No I18N
                System.out.println("Message: The file might not be the .proj file or the file may not exists");    // No I18N
                System.exit(0);
            }

            if(convertProject(args[0], new BBVersionValidator()))
            {
                System.out.println("Project successfully converted");      // No I18N
            }
            else
            {
                System.out.println("Project conversion failed");          // No I18N
            }
            // Exits with status 0 on success and on failure alike; only the printed line tells
            // them apart.
            System.exit(0);
        }
    }

    // Runs the project convertors for the project's version and stamps the current version into the .proj file
    private static boolean postConvertProjFile(BBVersionValidator validator)
    {
        try
        {
            StatusAndErrorClass.showInfoMessage("\nConverting .proj file "+ projName+".proj");
            if ( validator.isProjectConversionNeeded(projParse,false) )
            {
                Hashtable tempParams = (Hashtable)projParse.getKeyWordVector("project").firstElement(); //No I18N
                String versionDetails = validator.getVersion(tempParams,ParseHolder.getString("ToolName",tempParams,null));
                final String[] convertorClasses = ConvertorUtils.getConvertorsForVersion(versionDetails);
                for (int i = 0; i < convertorClasses.length; i++)
                {
                    final Class convertorClass = Class.forName(convertorClasses[i]);
                    // Only ProjectConvertorInf implementations run here; they get the MIB list
                    // split on "|".
                    if ( projectConvertorInfClass.isAssignableFrom(convertorClass))
                    {
                        Class[] parms = {xmlParseConfigClass};
                        ProjectConvertorInf convertorInf = (ProjectConvertorInf)convertorClass.getConstructor(parms).newInstance(new Object[]{projParse});
                        convertorInf.convert(Assorted.stringToArray(mibs, "|"));    //No I18N
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Any convertor failure returns false before the version stamp and the write below, so
            // the .proj on disk keeps its old content, including any preConvertProjFile changes
            // held only in memory.
            StatusAndErrorClass.showCriticalErrorMessage("\nConversion failed for project"+projFile,null);
            Throwable t = new ProcessedException("Conversion failed for Project file", e, "postConvertProject"); //No I18N
            StatusAndErrorClass.showErrorMessage("\nMessage :"+t.getMessage(), null);
            return false;
        }

        Vector nodesKey = projParse.getKeyWordVector("project");    //No I18N
        if(nodesKey !=null)
        {
            Hashtable projTable = (Hashtable)nodesKey.elementAt(0);
            // The version, subversion and tool name are stamped only after every project convertor
            // has succeeded.
            ParseHolder.putString("Version", BuilderVariables.getCurrentVersion(), projTable, false);
            ParseHolder.putString("SubVersion", BuilderConstants.getCurrentSubVersion(), projTable, false);
            ParseHolder.putString("ToolName", BuilderVariables.getToolName(), projTable, false);    //No I18N
        }
	// Writes the whole in-memory project back to projFile, including the edits made in
	// preConvertProjFile.
	new XmlDumpConfig(projFile, projParse.getKeyWordHashMap(), "project", false, ". proj file Converted", StatusAndErrorClass.getErrListener());      //No i18n
        return true;
    }

    // Stamps the current version into the screen and records the screen type in screenInfoHt
    private static void postScreenConversion(XmlParseConfig scrParse)
    {
        Vector tabFoldVec = scrParse.getKeyWordVector("screen");
        Hashtable tabFoldHt = (Hashtable)tabFoldVec.elementAt(0);
        // The version is stamped only into the first "screen" entry, the same entry convertScreen
        // reads the version from.
        if(tabFoldHt!= null)
        {
            ParseHolder.putString("Version", BuilderVariables.getCurrentVersion(), tabFoldHt, false);
            ParseHolder.putString("SubVersion", BuilderConstants.getCurrentSubVersion(), tabFoldHt, false);
        }

        File tempFile = new File(scrParse.getFileName());
        String tempFileName = tempFile.getName();
        // The screen name is the file name up to the first ".config", e.g. "Main.config" gives
        // "Main".
        String screenName = tempFileName.substring(0, tempFileName.indexOf(".config"));   // No Internationalisation

        // Screens without a Type are recorded as "Application".
        String scrType = ParseHolder.getString("Type",tabFoldHt,"Application");
        ParseHolder.putString(screenName, scrType, screenInfoHt, false);
    }


    //Method called before doing Version Convertor
    // Drops AppendBuilderClassPath for older versions, adds RFC1213-MIB to chassis projects
    // and runs the chassis convertors for chassis projects older than 4.2F
    private static boolean preConvertProjFile()
    {
        Vector projVector = projParse.getKeyWordVector("project");   //No I18N
        // Stays empty when there is no project entry, which also skips the custom node conversion
        // at the end.
        String ttPrevVersionString = "";
        if(projVector != null)
        {
            Hashtable projectTable = (Hashtable)projVector.elementAt(0);
            ttPrevVersionString = ParseHolder.getString("Version", projectTable,"");   //No I18N
            String identityStr = ParseHolder.getString("Identity",projectTable,""); //No I18N
            // AppendBuilderClassPath is kept only for 4.2, 4.2F and the current version; any other
            // previous version loses it.
            if(!ttPrevVersionString.equals("4.2") && !ttPrevVersionString.equals("4.2F") && !ttPrevVersionString.equals(BuilderVariables.getCurrentVersion())) //No I18N
            {
                projectTable.remove("AppendBuilderClassPath");
            }

	 if(identityStr.equals("Chassis"))
	 {
	   String existMibsStr = ParseHolder.getString("MibsToLoad",projectTable,"");
	   // Adds the RFC1213 MIB path if missing and keeps the trailing "|", e.g. "a.mib" and
	   // "a.mib|" both become "a.mib|./mibs/RFC1213-MIB|".
	   if(existMibsStr.indexOf("RFC1213-MIB") == -1)
	   {
	       String mibsStr = existMibsStr;
	       if (mibsStr.endsWith("|"))
		   mibsStr += "./mibs/RFC1213-MIB|";
	       else
		   mibsStr +="|./mibs/RFC1213-MIB|";
	       ParseHolder.putString("MibsToLoad",mibsStr,projectTable,false);
	   }
           // The in-memory MIB list used by the convertors gets the same addition; when it is null
           // it becomes just the RFC1213 path.
           if(mibs != null)
           {
            if(mibs.indexOf("RFC1213-MIB") == -1) //No I18N
            {
                if(mibs.endsWith("|"))
                    mibs = mibs +"./mibs/RFC1213-MIB|";
                else
                    mibs = mibs +"|./mibs/RFC1213-MIB|";
            }
           }
           else
           {
                mibs ="./mibs/RFC1213-MIB|";
           }
	 }

            // Chassis projects from any version other than 4.2F or 4.3 go through the chassis
            // convertors.
            if(identityStr.equals("Chassis") &&  !ttPrevVersionString.equals("4.2F") && !ttPrevVersionString.equals("4.3"))//No I18NII
            {
                // When old chassis support is off, the user must confirm in a dialog; answering No
                // aborts the conversion.
                if( !supportsOldChassis )
                {
                    if(!showChassisNotSupportedMessage())
                        return false;
                }
                try
                {
                    // Projects older than 4.2 go through ChassisConvertor first
                    if(! ttPrevVersionString.startsWith("4.2"))
                    {
                        // The convertor does its work on projParse inside its constructor; the
                        // created instance is not kept.
                        Class.forName("com.adventnet.builder.versionconvertors.ChassisConvertor").getConstructor(xmlParseConfigClass).newInstance(projParse);
                    }
                    // Chassis from 4.2 to 4.2F format convertor
                    Class.forName("com.adventnet.builder.versionconvertors.Chassis4_2to4_2FConvertor").getConstructor(xmlParseConfigClass).newInstance(projParse);
                }
                catch(ClassNotFoundException cnfexp)
                {
                    // Chassis convertors not available; continue without them
                }                
                catch(Throwable exp)
                {
                    // Any Throwable, errors included, ends pre-conversion with false; a missing
                    // convertor class is only skipped.
                    Throwable t = new ProcessedException("Exception when trying to convert project.", exp, "convertProject"); //No I18N
                    StatusAndErrorClass.showErrorMessage("\n"+t.getMessage(), null);
                    return false;
                }
            }
         }
         // Every previous version starting with "4.2", such as "4.2" or "4.2F", triggers custom
         // node conversion, and its result becomes this method's result.
         if(!ttPrevVersionString.equals("") && ttPrevVersionString.startsWith("4.2")){
             return convertCustomNodes();
         }

        return true;
    }

    /**
    	* Regenerates the source for the project loaded in the project explorer.
    	**/

    public static boolean regenerateProject() throws Exception{
	    // This flag turns false only just before the exception is rethrown, so the method either
	    // returns true or throws.
	    boolean successfulExicution = true;
	    // Relies on projParse and projFile left by an earlier convertProject call.
	    ToolsSourceGenerator srcGen = new ToolsSourceGenerator (projParse.getFileName(), loader);
	    String projDirName = getProjectFile ();
	    // Cuts at the last ".proj", while initialize and convertCustomNodes cut at the first.
	    projDirName = projDirName.substring (0, projDirName.lastIndexOf(".proj"));
	    File screenDir = new File (projDirName + File.separator +"Screens");
	    File nodeDir = new File (projDirName + File.separator +"data");
	    File[] screenFiles = screenDir.listFiles();
	    File[] nodeFiles = null;
	    if(nodeDir!=null)
	    {
                nodeFiles = nodeDir.listFiles();
	    }
	    // A missing data directory gives an empty array, so only screens are regenerated.
	    if(nodeFiles == null)
	    {
		nodeFiles = new File[0];
	    }
	    // Screen files come first, then data node files, so screens are generated before nodes.
	    File[] configFiles = new File[ screenFiles.length + nodeFiles.length];
	    for(int i=0; i<screenFiles.length; i++)
            {
		configFiles[i] = screenFiles[i];
	    }
	    int screenFilesLen = screenFiles.length;
	    for(int i=0; i<nodeFiles.length; i++){
		configFiles[screenFilesLen + i] = nodeFiles[i];
	    }
	    String genName = null;
	    try
            {
                if(configFiles != null)
                {
                    for (int i=0; i<configFiles.length; i++)
                    {
			genName = configFiles[i].getName ();
                        if (!genName.endsWith(".config"))
                            continue;     // No internationlisation
			genName = genName.substring(0, genName.indexOf(".config"));
			String configName = configFiles[i].getAbsolutePath ();
			// Sources go to Source/<name>.java under the project directory, e.g.
			// Screens/Main.config gives Source/Main.java.
			String sourceLocation = projDirName + File.separator + "Source" + File.separator + genName
			+ ".java";
			// Null when no user code was recorded for this config file.
			Hashtable userCodeHash = getSourceGenerationHash(configName);
                        srcGen.setConfigAndSourceFile(configName, sourceLocation, genName, userCodeHash);
                        try {
			  srcGen.generateSource ();
			  StatusAndErrorClass.showInfoMessage("Source generation succeeded for screen ..."+genName);
		      } catch (Exception e) {
			        StatusAndErrorClass.showInfoMessage("Problems encountered during source generation for screen..."+genName);
		        successfulExicution = false;
                            // The first failing file stops regeneration; sources already generated
                            // for earlier files stay written.
                            throw e;
		      }
                    }
                }
            }
            catch(Exception e)
            {
                throw e;
            }
	    return successfulExicution;
	}
	public static void setClassLoader(ClassLoader classLoader)
	{
	  loader = classLoader;
	}

    /**
     * Flag to specify whether to convert old chassis projects without the user's warning.
     * If false, a dialog asks whether the old chassis project should be converted.
     * If true, the old chassis project is converted without asking.
     * This call must be done before calling convert command (before calling convertProject)
     */
    public static void setSupportOldChassis(boolean skipChassisNotSupport)
    {
        // Read only in preConvertProjFile, so it takes effect only if set before convertProject.
        supportsOldChassis = skipChassisNotSupport;
    }
    private static final boolean showChassisNotSupportedMessage()
    {
         StatusAndErrorClass.showCriticalErrorMessage("Preferably Open this project in ChassisWizard and save it once",null);  // no Internationalisation
         // Modal Yes/No dialog over the top frame; any result other than Yes, closing the dialog
         // included, returns false.
         int retval = JOptionPane.showOptionDialog(BuilderVariables.getTopFrame(),BuilderUtils.getString("Only ChassisWizard tool can completely convert this old chassis project. Do you want to continue conversion?"),BuilderUtils.getString("Version Conversion Warning"),JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,null,null,null);
         if(retval == JOptionPane.YES_OPTION)
         {
             return true;
         }
         return false;
    }

    /**
     * Resolved when the class initializes; a missing class throws NoClassDefFoundError, so
     * VersionConvertor itself fails to load.
     */
    static Class xmlParseConfigClass = classForName("com.adventnet.builder.xmlparser.XmlParseConfig");
    static Class versionConvertorInfClass = classForName("com.adventnet.builder.versionconvertors.VersionConvertorInf");
    static Class projectConvertorInfClass = classForName("com.adventnet.builder.versionconvertors.ProjectConvertorInf");

   /**
    * Turns the checked ClassNotFoundException into an error so the lookup can be used in the
    * static field initializers above.
    */
   static Class classForName(String className) {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }


}
