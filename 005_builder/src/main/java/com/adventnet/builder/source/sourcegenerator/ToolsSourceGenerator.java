/*
 * Regenerates Java source files for a project's screens from their XML .config files. The .proj
 * constructor parses the project file into a CommonProjectInfo, registers bean property editors
 * and pushes project settings into an XMLToSourceGenerator. regenerateProject then takes each
 * .config file in the Screens and data directories, sets the config, source and class name, and
 * calls generateSource. That call parses the config, fills a Java template's placeholders from the
 * generator's output, and saves the result through fileMerger with a backup path. projectInfo and
 * the config/source fields must be set before generateSource runs, and the static extractor is
 * shared by every instance.
 */
package com.adventnet.builder.source.sourcegenerator;

import com.adventnet.builder.builderparser.visitor.SourceProcessor;
import com.adventnet.builder.buildtypes.BuilderParserInterfaceImpl;
import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.BuilderConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.source.sourceengine.InnerJavaSourceWrapper;
import com.adventnet.builder.source.sourceengine.JavaSourceWrapper;
import com.adventnet.builder.source.sourceengine.XMLToSourceGenerator;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.TagExtractor;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.beans.PropertyEditorManager;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class ToolsSourceGenerator {

  /**
   * Merges generated text into the source file; if null when save runs, save creates one and calls
   * cleanUp on the source and backup first.
   */
  protected BuilderParserInterfaceImpl fileMerger = null;
  protected ClassLoader classLoader = null;
  protected CommonProjectInfo projectInfo = null;
  protected XMLToSourceGenerator xmlSourceGenerator = null;
  protected String className = null;
  protected String screenName = null;
  protected String configFile = null;
  String sourceFile = null;
  String projParameters = null;
	String screenTypeName = null;
  private String internalSourceDebug = null;
  /**
   * Parsed config data; when null, generateSource parses configFile itself, otherwise the supplied
   * table is used unchanged.
   */
  Hashtable dataHt = null;
	/**
	 * Shared by all instances; generateSource points it at a CommonCode.info tag file on every
	 * call.
	 */
	private static TagExtractor extractor = new TagExtractor();
  /**
   * When null, getKeyWords falls back to BuilderConstants.getKeyWords().
   */
  private String[] keyWords= null;

  public ToolsSourceGenerator() {}

  /**
   * Leaves projectInfo unset, so setCommonProjectInfo must be called before generateSource or
   * getFullQualifiedClassName.
   */
  public ToolsSourceGenerator(ClassLoader classLoader, BuilderParserInterfaceImpl commonFileMerger) {
    this.fileMerger = commonFileMerger;
    this.classLoader = classLoader;
    xmlSourceGenerator = new XMLToSourceGenerator(this.classLoader);
  }

  /**
	 * Constructor to be used by a regenerator.
	 * @param projPathFileName path of the .proj file
	 */
  public ToolsSourceGenerator(String projPathFileName) {
    // A null loader makes the other constructor use the loader from the parsed project info.
    this(projPathFileName,null);
  }

  public ToolsSourceGenerator(String projectPathFileName,ClassLoader classLoader) {
    fileMerger = new BuilderParserInterfaceImpl();
		File projFile = new File(projectPathFileName);
		Hashtable dataHt = new Hashtable();
		// The constructor fills dataHt from the .proj file as a side effect; the new object itself
		// is discarded.
		new XmlParseConfig(projFile.getAbsolutePath(),dataHt);
		String projectName = projFile.getName();
		// Project name is the text before the first ".proj", e.g. "Demo.proj" gives "Demo"; a name
		// without ".proj" makes indexOf return -1 and substring throw.
		projectName = projectName.substring(0,projectName.indexOf(".proj"));
		CommonProjectInfo commonProjectInfo = new CommonProjectInfo(projectName,null);
		commonProjectInfo.setProjFileAbsPath(projFile.getAbsolutePath());
		commonProjectInfo.parseProjectProperties(dataHt);
    this.classLoader = classLoader;
    if(this.classLoader == null) {
      this.classLoader = commonProjectInfo.getLoader();
    }
    loadPropertyEditorsFromFile();
    // The generator must exist before setCommonProjectInfo below, because that method stores every
    // project value through setProperty on it.
    xmlSourceGenerator = new XMLToSourceGenerator(this.classLoader);
		CommonProjectInfo.setCurrentProjectInfo(commonProjectInfo);
    setCommonProjectInfo(commonProjectInfo);
  }

  public void addHardCodedImports(ArrayList importsList) {
    fileMerger.addHardCodedImports(importsList);
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the call
   * can sit inside a field initialiser expression.
   */
  static Class loadClass(String name){
    try{
      return Class.forName(name);
    }
    catch(ClassNotFoundException e){
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public void generateSource() throws Exception{
    // Read on each call; showInternalSourceDebug prints stack traces only when this is "true".
    internalSourceDebug = System.getProperty("SOURCEDEBUG");
    // The project's own CommonCode.info wins; the builder-wide template directory is the fallback.
    String commonCodeTagExtractor = projectInfo.getProjectTemplateDirAbs() + "/CommonCode.info";
    if(!new File(commonCodeTagExtractor).exists()){
    	commonCodeTagExtractor =  BuilderVariables.getTemplateDirectory()+"/CommonCode.info";
    }
    extractor.setTagFile(commonCodeTagExtractor);
    if(dataHt == null){
      dataHt      = new Hashtable();
      Hashtable h = null;
      File buff   = new File(sourceFile);
      File xml    = new File(configFile);
      // When the target source already exists, its user-code hash is handed to the config parser;
      // otherwise h stays null.
      if(buff.exists())
        h= SourceProcessor.getUserCodeHash(buff);
      
      if (xml.exists()) {
        new XmlParseConfig(configFile,dataHt,h);
      }
      else{
        // dataHt has already been replaced by an empty table when this is thrown.
        throw new FileNotFoundException("Config file " + configFile + " not found." );
      }
    }
    //Parse the required parameters here, they will be reused inside the
    //XMLToSourceGenerator...
    xmlSourceGenerator.setProperty("IsToolBarPresent",ParseHolder.getString("ToolBarPresent",dataHt,"false"));      //NO I18N
    xmlSourceGenerator.setProperty("IsMenuBarPresent",ParseHolder.getString("MenuBarPresent",dataHt,"false"));      //NO I18N
		// Screen type defaults to "Applet" and picks both the template name and the string
		// replacer used for merging.
		screenTypeName = ParseHolder.getString("Type",dataHt,"Applet");
		xmlSourceGenerator.setProperty("BuildType",screenTypeName);
		xmlSourceGenerator.setProperty("Extractor",extractor);
    xmlSourceGenerator.setProperty("FullyQualifiedClassName",getFullQualifiedClassName(this.className));
		xmlSourceGenerator.setProperty("ConfigFile",configFile);
		String templateName=AbstractBuildTypeConstants.getTemplateName(screenTypeName);
		// Same lookup order as CommonCode.info: project template directory first, then the builder
		// template directory.
		String template  = projectInfo.getProjectTemplateDirAbs() + File.separator+ templateName;
		if(!new File(template).exists()){
			template= BuilderVariables.getTemplateDirectory()+File.separator+templateName;
		}

    xmlSourceGenerator.setKeyWordToVectorMap(XmlParseConfig.getHashMapOfVectors(dataHt,"screen"));
    xmlSourceGenerator.setSourceFile(sourceFile);


  	xmlSourceGenerator.setProperty("InternalSourceDebug", internalSourceDebug);
    xmlSourceGenerator.setProperty("ScreenName",this.className);

    // Must run before getSourceWrapper below, since the wrapper's pieces are read right after
    // generation.
    xmlSourceGenerator.generateSource(false);
    String header = extractor.getTagValue("HEADER");
		String fileVersionString = ParseHolder.getString("FileVersion",dataHt,null);
		// Adds a version block to the header, e.g. FileVersion "3" yields "//version$3" between
		// the Begin_Version and End_Version markers.
		if(fileVersionString != null){ //No i18n
			header +=" \n//<Begin_Version>\n//version$"+ fileVersionString +"\n//<End_Version>\n";
		}

    JavaSourceWrapper sWrapper    = xmlSourceGenerator.getSourceWrapper();
    try{
       // keys and values are parallel arrays: each keys[i] placeholder in the template is replaced
       // by values[i]. "otherMethods" gets methods, inner classes and junk source joined by
       // newlines, and "debugMethods" gets the ERRORPROCESSING tag. A wrapper that is not an
       // InnerJavaSourceWrapper throws ClassCastException, which the generic catch handles.
       String[] keys = {"packageName", "imports", "implements", "variables", "otherMethods","ClassName", "debugMethods", "header", "fullClassName"};  //NO I18N
       String[] values = { sWrapper.getPackageSourceString(),
                           sWrapper.getImportsSourceString(),
                           ((InnerJavaSourceWrapper)sWrapper).getImplementsSourceString(),
                           ((InnerJavaSourceWrapper)sWrapper).getVariablesSource(),
                           ((InnerJavaSourceWrapper)sWrapper).getMethodsSource()+
                           "\n"+((InnerJavaSourceWrapper)sWrapper).getInnerClassSource()+
                           "\n"+((InnerJavaSourceWrapper)sWrapper).getJunkSource(),
                           className,
                           extractor.getTagValue("ERRORPROCESSING"),
                           header,
                           getFullQualifiedClassName(this.className)};

     //The strings of "keys" found in the template are replaced with "values",
     //and the merged result is saved to the source file.
    String backUpMerged = AbstractBuildTypeConstants.getStringReplacer(screenTypeName).mergeFile(template, keys, values, -1);
    save(sourceFile,backUpMerged);
    return;
    }
    catch(ProcessedException pe){
			// A ProcessedException is shown with its own message; any other exception gets the
			// generic failure text. Both are rethrown after an optional debug trace.
			showInternalSourceDebug(pe, "generateSource of "+ToolsSourceGenerator.class.getSimpleName());
      ERR.showInfoWithBeep(pe.getMessage());
      throw pe;
    }
    catch(Exception e){
			showInternalSourceDebug(e, "generateSource of "+ToolsSourceGenerator.class.getSimpleName());
      ERR.showInfoWithBeep("Source Generation Failed. ",e, "generateSourceCode");
      throw e;
    }
	}

  /**
	 * Returns the separate connections collected by the source generator.
	 */
	public Vector getConnectionFileVector() {
		// Valid only after generateSource has run on the generator.
		return xmlSourceGenerator.getSeperateConnections();
	}

 /**
  *
  * @param className String
  * @return String containing the full qualified name of the class.
  */
  protected String getFullQualifiedClassName(String className){
		// E.g. package "com.demo" and class "Main" give "com.demo.Main"; a null or empty package
		// gives just "Main".
		String fullyQualifiedClassName ="";
		if(projectInfo.getPackageName() != null && !projectInfo.getPackageName().equals("")){
			fullyQualifiedClassName = projectInfo.getPackageName()+"."+className;
		} else{
			fullyQualifiedClassName = className;
    }
    return fullyQualifiedClassName;
  }

    private String[] getKeyWords(){
            if(keyWords == null){
                    return BuilderConstants.getKeyWords();
            }
            else{
                    return keyWords ;
            }
    }

    public Object getProperty(String key){
            return xmlSourceGenerator.getProperty(key);
    }

  /**
   * Registers the char editor and the property editors listed in
   * PropertyEditors.list of the builder data directory, so that the
   * generated source knows how to handle properties of those types.
   * Has to be invoked before source generation.
   */
  private static Class charEditorClass;
  /**
   * Registers the char editor and caches its class in the static field, then reads
   * PropertyEditors.list, whose entries map a type class name to an editor class name. If the file
   * cannot be read, only the char editor is registered. A pair whose classes fail to load is
   * reported on stderr and skipped, and the loop continues.
   */
  protected static void loadPropertyEditorsFromFile(){
    Properties prop = new Properties();
    PropertyEditorManager.registerEditor(char.class , charEditorClass != null ? charEditorClass : (charEditorClass = loadClass("com.adventnet.builder.property.CharEditor")));  //NO I18N
    try{
      prop.load(new BufferedInputStream( new FileInputStream(BuilderVariables.getBuilderDataDirectory()+File.separator+"PropertyEditors.list")));  //No I18N
    }
    catch(IOException ioe){
      ERR.showInfo("ERROR: Unable to load property editors.list", ioe);
      return;
    }
    // The keys and values iterators are advanced together, so the nth key is paired with the nth
    // value of the same table.
    Iterator keysIte = prop.keySet().iterator();
    Iterator valuesIte = prop.values().iterator();
    String key, value;
    Class targetType, editorClass;
    while(keysIte.hasNext()){
      key =(String) keysIte.next();
      value =(String) valuesIte.next();
      try{
        targetType  = Class.forName(key);
        editorClass = Class.forName(value);
        PropertyEditorManager.registerEditor(targetType , editorClass);
      }
      catch(Throwable t){
        System.err.println(PureUtils.getCorrectErrorMsg(" Exception occured when trying to set the Editor class as "+value+" for type "+key , t));
      }
    }
  }

  /**
   * Accepts exactly one argument naming an existing non-directory file ending in ".proj"; any
   * other input prints usage and exits with -1.
   */
  public static void main(String []arg){
		BufferedReader bfr = new BufferedReader(new InputStreamReader(System.in));
		if(arg.length!=1)
		{
			System.out.println(" Usage: java com.adventnet.builder.source.sourcegenerator.ToolsSourceGenerator <.proj file>");
			System.exit(-1);
		}
		else if(!new File(arg[0]).exists()){
			System.out.println("Usage: java com.adventnet.builder.source.sourcegenerator.ToolsSourceGenerator <.proj file> \n"
				+"The file specified as \"<.proj file>\" namely \""+arg[0]+"\" does not exist. "
				+"Please specify a valid .proj file"
		    );
			System.exit(-1);
		}
		else if(new File(arg[0]).exists()){
			File file = new File(arg[0]);
			if((!file.getName().endsWith(".proj"))|| file.isDirectory()){
				System.out.println("Usage: java com.adventnet.builder.source.sourcegenerator.ToolsSourceGenerator <.proj file> \n"
				+"The file specified as \"<.proj file>\" namely \""+arg[0]+"\" is not a valid .proj file. "
				+"Please specify a valid .proj file"
			    );
				System.exit(-1);
			}
		}
		ToolsSourceGenerator ts = new ToolsSourceGenerator(arg[0]);
		try{
		  ts.regenerateProject();
			System.out.println(" Source successfully regenerated for Project: "+arg[0]);//No I18N
		}
		catch (Exception e) {
			StatusAndErrorClass.showErrorMessage(" Source regeneration failed for Project: "+arg[0],e);
		}
		// Exits with 0 even after a failed regeneration, since the failure is only reported.
		System.exit(0);
  }

  public void regenerateProject() throws Exception{

		// Config files are looked for in two project subdirectories, Screens and data.
		File screenDir = new File(projectInfo.getProjectAbsPath() +File.separator+"Screens");
		File dataDir = new File(projectInfo.getProjectAbsPath() +File.separator+"data");

  		File[] xmlFiles1 = screenDir.listFiles();
  		File[] xmlFiles2 = null;// for data
  		if(dataDir != null){
			xmlFiles2 = dataDir.listFiles();
  		}
  		// A missing or unreadable data directory makes listFiles return null, which is treated as
  		// no files.
  		if(xmlFiles2 == null){
			xmlFiles2 = new File[0];
  		}
  		// Screens files come first, followed by data files, so screens are generated first.
  		File[] xmlFiles = new File[xmlFiles1.length + xmlFiles2.length];
  		for(int i =0;i<xmlFiles1.length;i++){
			xmlFiles[i] = xmlFiles1[i];
  		}
  		int indx = xmlFiles1.length;
  		for(int i =0;i<xmlFiles2.length;i++){
			xmlFiles[indx+i] = xmlFiles2[i];
  		}
		File xml;
        String SCREENSOURCEFILE = "";  //NO I18N
        if (xmlFiles != null)
        {
            String className = "";  //NO I18N
            int classIndx = -1;
            for (int i = 0; i < xmlFiles.length; i++)
            {
                xml = xmlFiles[i];
                className = xml.getName();

                // Only .config files produce source; e.g. "Main.config" gives class "Main" and the
                // source path <source dir>/Main.java.
                if(className.endsWith(".config")) //NO I18N
                {
                    System.out.println("Generating Source for :"+className); //NO I18N
                    classIndx = className.indexOf(".config"); //NO I18N

                    className = className.substring(0,classIndx);
                    SCREENSOURCEFILE = projectInfo.getProjectSourceDirAbs()
																			 + File.separator
																			 +className
                                       + ".java";  //NO I18N

                    // Passing null data makes generateSource parse each config afresh instead of
                    // reusing the previous screen's table.
                    setConfigAndSourceFile(xmlFiles[i].getAbsolutePath(),SCREENSOURCEFILE,className,null);
                    generateSource();
                }
            }
   		}
	}

  /**
   * The backup path sits two levels above the source, e.g. /p/src/Main.java backs up to
   * /p/BackUp/Main.javabkup. When fileMerger is null, the BackUp directory is created with mkdir
   * and the backup path is rebuilt as an absolute path.
   */
  private void save(String path,String content) throws Exception
	{
    File file = new File(path);
    String backupfile = "BackUp/" + file.getName() + "bkup"; //No i18n
    String parentFile = file.getParent();
    if(parentFile != null)
      parentFile = new File(parentFile).getParent();
    if (parentFile != null)
      backupfile = parentFile + '/' + backupfile;

		if (fileMerger == null)
		{
      fileMerger = new BuilderParserInterfaceImpl();
      File dir = new File(new File(file.getParent()).getParent() + "/BackUp");
      if (!dir.exists())
        dir.mkdir();

       backupfile = dir.getAbsolutePath() + File.separatorChar + file.getName() + "bkup"; //No i18n

      fileMerger.cleanUp(path, backupfile);
  }
    // The merger must get the source and backup paths before merge is called with the generated
    // content.
    fileMerger.setSourceFile(path);
		fileMerger.setBackUpFile(backupfile);
		fileMerger.merge(content);
	}

//For regeneration project related members.
  public void setCommonProjectInfo(CommonProjectInfo projectInfo){
    this.projectInfo = projectInfo;
    if(this.projectInfo.getPackageName() != null && !this.projectInfo.getPackageName().equals("")){
			setProperty("PackageName",this.projectInfo.getPackageName());
		} else{
			setProperty("PackageName","");
		}
    if(this.projectInfo.getProjectMenu()!= null)
      setProperty("ProjectMenuVector",this.projectInfo.getProjectMenu());
		setProperty("ProjectParameters",this.projectInfo.getAllParameters());
		setProperty("variableName",this.projectInfo.getBundleVariableName());
		setProperty("localeName",this.projectInfo.getLocaleName());
		setProperty("resourceFileName",this.projectInfo.getResourceFileName());
    setProperty("i18nBoolean",String.valueOf(this.projectInfo.isI18N()));
    setProperty("i18nPropertiesVector",this.projectInfo.getI18NPropertiesVector());

    setProperty("ExternalSourceDebug",String.valueOf(this.projectInfo.isSourceDebug()));  //NO I18N
    setProperty("LandFStandard",new Integer(this.projectInfo.getSelectedLFStandardAsInt()));  	//NO I18N
    setProperty("dynamicParamChanged", new Boolean( this.projectInfo.isDynamicParamChanged() ));
		Hashtable tempHt = projectInfo.getExtraPropertiesHt();
		Enumeration itr = tempHt.keys();
		String tempStr = null;
		while(itr.hasMoreElements()){
			tempStr = (String) itr.nextElement();
			setProperty(tempStr,tempHt.get(tempStr));
		}	
  }

  /**
   * A null data table makes the next generateSource parse configFile; a non-null table skips
   * parsing.
   */
  public void setConfigAndSourceFile(String configFile, String source, String className,Hashtable data){
    this.configFile   = configFile;
    this.sourceFile   = source;
    this.className    = className;
    this.dataHt       = data;
  }

      public void setKeyWords( String[] keyWords ){
              this.keyWords = keyWords ;
      }

      public void setProperty(Object key,Object obj){
              xmlSourceGenerator.setProperty(key,obj);
      }

	/**
	 * Boolean.valueOf ignores case, so "TRUE" or "true" in SOURCEDEBUG enables the trace output.
	 */
	protected void showInternalSourceDebug(Exception inputException,String whereString){
		if(internalSourceDebug != null && Boolean.valueOf(internalSourceDebug).booleanValue()){
			System.out.println(" ERROR IN:"+whereString);//No I18N
			inputException.printStackTrace();
		}
	}
}
