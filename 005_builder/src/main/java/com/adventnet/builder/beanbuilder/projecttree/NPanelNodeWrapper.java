package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.beanbuilder.GuiScreenImpl;
import com.adventnet.builder.beanbuilder.frame.Editor;
import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.buildergui.BuilderGui;
import com.adventnet.builder.buildergui.BuilderScreenModel;
import com.adventnet.builder.builderparser.visitor.SourceProcessor;
import com.adventnet.builder.buildtypes.BuildTypeConstants;
import com.adventnet.builder.buildtypes.BuilderParserInterfaceImpl;
import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.BuilderConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.listeners.RegenerateAndCompileEvent;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.loader.ClassFileLoader;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.propertyform.ScreenPropertyForm;
import com.adventnet.builder.source.MethodEditorInterface;
import com.adventnet.builder.source.sourceengine.LocaleGenerator;
import com.adventnet.builder.source.sourcegenerator.ToolsSourceGenerator;
import com.adventnet.builder.tree.screentree.ScreenTreePanel;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.versioncontroller.FileVersionController;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.XMLMenuItem;

import java.io.File;
import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * This class represents a screen (i.e .config) in the tree panel .
 *
 */
public class NPanelNodeWrapper extends ModuleNodeWrapper
{
    private NPanelSource                                              nPanelSource=null;
    private                 java.util.Vector      methodEditorInterfaceVec =
                                          new java.util.Vector();
    private                 BuilderParserInterfaceImpl
                                          builderParserInterfaceImpl  = null;
    private                 String                                    screenGroupName=null;
    private static          JPopupMenu                                screenPopupMenu = null;
    private                 boolean                                   generateSource  = true;
    private                 String                                    version         = BuilderVariables.getCurrentVersion();
    private                 String                                    lookAndFeel     = "None";
    private                 String                                    screenTitle     = "";
    private                 String                                    configFileAbsPath = null;
    private                 boolean                                   reviving          = false;
    private                 String                                    appletParameters = "";
    private                 double                                    horiSplitPanePos = 0.205;
    protected               GuiScreenImpl                             gsi;
    protected               Hashtable                                 parseHt          = new Hashtable();
    protected               CommonProjectInfo                         projectInfo      = null;
    protected               BuilderScreenModel                        screenModel;
    /**
     * The builder jars directory, with a trailing separator.
     */
    protected         final static String                                   JAR_PATH = BuilderConstants.USER_DIR+File.separatorChar+
                                                                                   BuilderVariables.getBuilderJarsDirectory() + File.separatorChar;
    private                 String                                      fileVersion   =   FileVersionController.getInitialVersion();
    private static          String                                      screenMenuFilePath = BuilderVariables.getBuilderMenuConfDirectoryAbs()+
                                                                                                                      File.separator+
                                                                                                                      "ScreenPopUpMenu.xml";

    /**
     * Constructs an <code>NPanelNodeWrapper</code>.
     * @param parent Parent node of this node.
     * @param configFileName Name of the config file.
     * @param pNodeWrapper reference to the ProjectNodeWrapper.
     */
    public NPanelNodeWrapper(NMDefaultTreeNode parent,String configFileName,ProjectNodeWrapper pNodeWrapper)
    {
        // The type comes from the project's screen info, keyed by base name; for example,
        // "/p/Login.config" gives "Login". nodeKind defaults to 1.
        this(parent, configFileName, pNodeWrapper, 1,
        pNodeWrapper.getProjectInfo().getTypeFromScreenInfo(GeneralUtility.getBaseName(configFileName,".config")),null);

    }//constructor()

    /**
     * Constructs an <code>NPanelNodeWrapper</code>.
     * @param parent Parent node of this node.
     * @param configFileName Name of the config file.
     * @param nodeKind Indicates whether this Node represents a LECF file/Folder/Package.
     * @param pNodeWrapper reference to the ProjectNodeWrapper.
     */
    public NPanelNodeWrapper(NMDefaultTreeNode parent,String configFileName,ProjectNodeWrapper pNodeWrapper,int nodeKind,int type,ImageIcon icon)
    {
        // Inserting at getChildCount() appends the node as the parent's last child.
        this(parent, configFileName, pNodeWrapper, nodeKind, type, icon, parent.getChildCount());
    }//constructor()


    /**
     * Constructs an <code>NPanelNodeWrapper</code>.
     * @param parent Parent node of this node.
     * @param configFileName Name of the config file.
     * @param nodeKind Indicates whether this Node represents a LECF file/Folder/Package.
     * @param pNodeWrapper reference to the ProjectNodeWrapper.
     */
    public NPanelNodeWrapper(NMDefaultTreeNode parent,String configFileName,ProjectNodeWrapper pNodeWrapper,int nodeKind,int type,ImageIcon icon, int insertIndex)
    {
        this(parent, configFileName, pNodeWrapper, nodeKind, type, icon, insertIndex, null);
    }//constructor()

    /**
     * Constructs an <code>NPanelNodeWrapper</code>.
     * @param parent Parent node of this node.
     * @param configFileName Name of the config file.
     * @param nodeKind Indicates whether this Node represents a LECF file/Folder/Package.
     * @param pNodeWrapper reference to the ProjectNodeWrapper.
     * @param parseHt HashTable that contains all the parsed config tags and their infomation.
     */
    public NPanelNodeWrapper(NMDefaultTreeNode parent,String configFileAbsPath,ProjectNodeWrapper pNodeWrapper,int nodeKind,int type,ImageIcon icon, int insertIndex,Hashtable parseHt)
    {
        super(GeneralUtility.getBaseName(configFileAbsPath,".config"),pNodeWrapper);

        this.configFileAbsPath = configFileAbsPath;
        ImageIcon imageIcon = BuildTypeConstants.getIconForType(type);
        // An explicit icon overrides the icon for the build type.
        if(icon !=null )
        {
            imageIcon =icon;
        }//end of if (icon !=null)

        thisNode = new NMDefaultTreeNode(this, nodeKind, imageIcon, true );

        parent.insert(thisNode,insertIndex);

        projectInfo = getProjectNodeWrapper().getProjectInfo();

        this.type = type;
        // When parseHt is null, the empty table is kept, so initialize will read the config file.
        if(parseHt != null)
        {
            this.parseHt = parseHt;
        }//end of if(parseHt != null)
    }//constructor()

    /**
     * Constructs an <code>NPanelNodeWrapper</code>.
     * @param parent Parent node of this node.
     * @param configFileName Name of the config file.
     * @param pNodeWrapper reference to the ProjectNodeWrapper.
     * @param parseHt HashTable that contains all the parsed config tags and their infomation.
     */
    public NPanelNodeWrapper(NMDefaultTreeNode parent,String configFileName,ProjectNodeWrapper pNodeWrapper,Hashtable parseHt)
    {
        this(parent, configFileName, pNodeWrapper, 1,
        pNodeWrapper.getProjectInfo().getTypeFromScreenInfo(GeneralUtility.getBaseName(configFileName,".config")),null,parent.getChildCount(),parseHt);
    }//constructor()

    private String changeFirstCharToUpperCase(String token){
        // The token must be non-empty; an empty string throws StringIndexOutOfBoundsException at
        // charAt(0). Example: "menu" becomes "Menu".
        String temp = String.valueOf(token.charAt(0)).toUpperCase();
        return temp+token.substring(1);
    }

    /**
     * This method is used to change the name of this node.
     * @param newName specifies the new name.
     */
    public String changeName(String newName)
    {
        // Both file names are captured before setNewName, because getTempSourceFileName and
        // getSourceFileName are built from the current name. After the rename they return the new
        // paths.
        String             oldName         = toString();
        String             tempFileName    = getTempSourceFileName();
        String             path            = GeneralUtility.getDirectoryName(configFileAbsPath);
        File               oldSourceFile   = new File(getTempSourceFileName());
        File sourcetobackup = new File(getSourceFileName());

        setNewName(newName);

        // The config path keeps its directory and takes the new name. For example,
        // "/p/s/Old.config" renamed to "Login" becomes "/p/s/Login.config".
        configFileAbsPath = path + File.separator + newName + ".config";

        screenModel.screenRenamed(newName);

        try
        {
            Editor.closeFile(tempFileName);
            if(oldSourceFile.exists())
            {
                // The old temp source is copied to the new temp name before regeneration. The old
                // file is deleted only later, after the new source has been generated.
                FileUtility.copyFile(tempFileName,getTempSourceFileName());
            }//end of if
        }
        catch ( Exception e )
        {
            ERR.showInfo(BuilderUtils.getString("Error occurred when trying to copy old file to the new file"),e);
        }//end of try-catch

        if ( builderParserInterfaceImpl != null )
            builderParserInterfaceImpl.clear();

        // Writes and regenerates under the new name; the sync(true) argument is passed as the
        // modified flag to the config dump. The source holder is then pointed at the new temp file
        // and generates again.
        sync(true);
        nPanelSource.setFullQualFileName(getTempSourceFileName());
        nPanelSource.genSource();

        projNodeWrapper.backUpConfigFile(oldName);
        if(sourcetobackup.exists()){
        	projNodeWrapper.backUpSourceFile(sourcetobackup.getAbsolutePath());
        }
        if(oldSourceFile.exists())
        {
            oldSourceFile.delete();
        }//end of if(oldSourceFile.exists())

        projNodeWrapper.screenNameChanged(oldName,toString());
        // The screen info entry is moved from the old name to the new one, keeping the same type.
        projectInfo.removeScreenInfo(oldName);
        projectInfo.addScreenInfo(toString(),getType());
        return newName;
    }//changeName()

    private void checkAndSetProjectSplitPane()
    {
        int commonSplitDividerLoc = (int)FrameUtility.getCommonFrameInterface().getProjectSplitDividerLoc();
        int splitPaneLoc = 50;
        double  projectSplitPanePos ;

        if(JFCUTILS.flashScreen != null)
        {
            projectSplitPanePos = JFCUTILS.builderProperty.getProjectSplitPanePos();
            // The saved project divider is applied only when a flash screen exists and the value
            // lies within 0.01 to 1.
            if(!(projectSplitPanePos < 0.01 || projectSplitPanePos > 1))
            {
                FrameUtility.getCommonFrameInterface().setProjectSplitDividerLoc(JFCUTILS.builderProperty.getProjectSplitPanePos());
            }//end of if
        }//end of if
    }//checkAndSetProjectSplitPane()

    private boolean checkSource(String configFileAbsPath,String fileAbsPath)
    {
        if ( builderParserInterfaceImpl==null )
        {
            builderParserInterfaceImpl = new BuilderParserInterfaceImpl();


            try {

                    builderParserInterfaceImpl.cleanUp(configFileAbsPath,fileAbsPath);

                 }
             catch(Exception exc)
             {
                   showInternalSourceDebug(exc,"checkSource of NPanelnodewrapper");
                   ERR.showInfo(BuilderUtils.getString("Exception occured when trying to regenerate source"),exc);
             }//end of catch(Exception exc)
        }//end of if
        return true;
    }//checkSource()


    /**
     * Holds the java.util.Hashtable class once it has been resolved by class$. It is filled the
     * first time setUpUnReadableTags needs it.
     */
    static Class class$java$util$Hashtable;

    /**
     * Resolves a class by name. A missing class is raised as NoClassDefFoundError, which is an
     * Error, so callers catching ClassNotFoundException will not see it.
     */
    static Class class$(String string)
    {
        try
        {
            return Class.forName(string);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This method is used to delete this node.
     */
    public void delete()
    {
        File configFile = new File(configFileAbsPath);

        // If the config file is not on disk, the screen is written out first, so backUpConfigFile
        // below has a file to back up.
        if(!configFile.exists())
        {
            sync( false );
        }//end of if(!configFile.exists())

        projNodeWrapper.backUpConfigFile(getName());

        configFile.delete();

        projectInfo.removeScreenInfo(toString());

        // disappear runs before dispose. It still needs nPanelSource and the frame state that
        // dispose releases.
        disappear();

        // The project source file is backed up, but the file deleted is the temp source. The two
        // paths come from different directories.
        projNodeWrapper.backUpSourceFile(getSourceFileName());
        File file = new File(getTempSourceFileName());

        if(file.exists())
        {
            file.delete();
        }//end of if(file.exists())

        dispose();
    }//delete()

    /**
     * This method is used to store the state of the node.
     */
    public final void disappear()
    {
        // Editor user code is pulled into the hash only when the selected tab index is 1.
        // disappear, generateSource, saveFile and sync all apply this same check.
        if(nPanelSource != null && nPanelSource.isModified() )
        {
            if(FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
            {
                nPanelSource.updateUserIdCodeHash();
            }//end of if
        }//end of if

        // The divider position is stored while this screen is still the current one, before the
        // global references are cleared.
        storeSplitPanePositions();

        JFCUTILS.npanelNodeWrapper =null;
        BuilderGui.setScreenModel(null);

        JFCUTILS.nTreePanel.getTree().unsetLastNodeWrapperSelection();
    }//disappear()

    /**
     * This method is used to dispose all the helper objects of this node and set
     * this object for garbage collection.
     */
    public void dispose()
    {
        if ( gsi != null )
        {
            // The modified flag is cleared before gsi.dispose().
            gsi.setModified( false );
            gsi.dispose();
        }//end of if

        if ( nPanelSource != null )
        {
            nPanelSource.closeFile();
        }//end of if

        if(screenModel != null)
        {
            screenModel.dispose();
        }//end of if(screenModel != null)

        // Clearing parseHt makes the next initialize read the config file again, because a
        // non-empty parseHt skips file parsing.
        parseHt.clear();
        nPanelSource          = null;
        screenModel           = null;
        gsi                   = null;
        builderParserInterfaceImpl  = null;
        methodEditorInterfaceVec.clear();

        JFCUTILS.nTreePanel.getTree();
        // Removes this node from NTree's serialize count table, so it is no longer counted among
        // screens held in memory.
        NTree.removeFromSerailzeCountHt(this);
    }//dispose()

    private void generateI18NPropertiesFile (){
        boolean isI18N                  = projectInfo.isI18N();
        String     bundleVariableName = projectInfo.getBundleVariableName();
        String     localeName         = projectInfo.getLocaleName();
        String     resourceFileName   = projectInfo.getResourceFileName();

        LocaleGenerator localeGenerator = null;

        if(isI18N){

            String projectClassesDirAbs = projectInfo.getProjectClassesDirAbs();
            if ( localeName != null && !localeName.equals(""))
            {
                resourceFileName =  new StringBuffer(String.valueOf(resourceFileName)).append("_").append(localeName).toString();
                projectInfo.addExtraParameters("RESOURCE_LOCALE",projectInfo.getLocaleName());
                projectInfo.addExtraParameters("RESOURCE_PROPERTIES",projectInfo.getResourceFileName());
            }
            localeGenerator = new LocaleGenerator(projectInfo.getI18NPropertiesVector(),projectClassesDirAbs,resourceFileName);
            localeGenerator.i18nSupport();
        }//end of if
        else {

            projectInfo.addExtraParameters("RESOURCE_PROPERTIES",null);
            projectInfo.addExtraParameters("RESOURCE_LOCALE",null);

        }//end of else

    }//generateI18NPropertiesFile();
    /**
     * This method is used to generate the java source for this screen.
     */
    public boolean generateSource()
    {
        // Pending editor edits are saved to the temp source before generation starts.
        if(nPanelSource != null && nPanelSource.isModified())
        {
            if(FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
            {
                nPanelSource.updateUserIdCodeHash();
            }//end of if

            Editor.saveFile( new File(getTempSourceFileName()) );
        }//end of if

        String fileAbsPath = getTempSourceFileName();

        // Creates the parser interface only when none exists. An existing one is reused as is.
        checkSource(fileAbsPath,projectInfo.getProjectBackUpDirAbs()+File.separatorChar+name+".javabkup");

        ClassFileLoader classLoader     = new ClassFileLoader("ToolsSourceGenerator",projectInfo.getProjectClassesDirAbs(), projNodeWrapper.getProjectLoader() );
        ToolsSourceGenerator     toolSoureGen =
                       new ToolsSourceGenerator(classLoader,builderParserInterfaceImpl);
        toolSoureGen.setCommonProjectInfo(projectInfo);


        try
        {
            Hashtable copiedParsedHt = null;

            // collect the current state of the screen for source generation
            if(screenModel != null)
            {
                Hashtable hashTable  = new Hashtable();
                sync(hashTable);

                if ( getNPanelSource() != null ) {
                    HashMap copyUserCodeHash   = new HashMap();
                    // The user code taken from the synced tags is pushed into the source holder
                    // before generation.
                    XmlParseConfig.getUserCodeHash(hashTable,copyUserCodeHash);
                    getNPanelSource().setUserIdCodeHash(copyUserCodeHash);
                }

                copiedParsedHt =  XmlParseConfig.getClonedHash(hashTable);
            }//end of if(screenModel != null)

            toolSoureGen.setConfigAndSourceFile(configFileAbsPath,getTempSourceFileName(),this.toString(),copiedParsedHt);
            toolSoureGen.generateSource();

            generateI18NPropertiesFile();

            if ( nPanelSource != null )
            {
                nPanelSource.setReload(true );
            }//end of if

            ERR.showStatus(MessageFormat.format(BuilderUtils.getString("Source Generated for {0}"),new String[] {configFileAbsPath}));

            // The regenerate flag is cleared only on success. On failure the method returns false
            // with the flag and the parser left in place.
            setGenerateSource(false);
        }//end of try
        catch(Exception e)
        {
            showInternalSourceDebug(e,"generateSource of NPanelnodewrapper");
            ERR.showInfo(MessageFormat.format(BuilderUtils.getString("Source Generation failed for {0}"),new String[] {configFileAbsPath}),e);
            return false;
        }//end of try-catch

        // The parser interface is released only when the screen is not initialized; an open screen
        // keeps it.
        if ( builderParserInterfaceImpl!=null && isFirstTime())
        {
            builderParserInterfaceImpl.clear();
            builderParserInterfaceImpl = null;
        }//end of if

        updateProjectInfo(toolSoureGen);

        // The source is shown only if this screen is the current one.
        if(JFCUTILS.npanelNodeWrapper == this && nPanelSource != null)
        {
                nPanelSource.showTheSourceIfNeeded();
        }//end of if

        // The event is fired only after a successful generation.
        fireEvent(new RegenerateAndCompileEvent(RegenerateAndCompileEvent.AFTERSOURCEGENERATION));

        return true;
    }//generateSource()

    /*
    * @return the list of the source files(i.e java screen files) based on the screen.config.
    */
    public Vector getAllSourceFiles()
    {
        Vector sourceFiles = new Vector();
        sourceFiles.add(getSourceFileName());

        Vector connSources = getConnectionSourceFiles();
        if(connSources != null)
        {
            sourceFiles.addAll(connSources);
        }//end of if(connSources != null)

        return sourceFiles;
    }//getAllSourceFiles()

    /**
     * Used to get applet parameters specified for this screen.
     * @return applet parameters
     */
    public final String getAppletParameters()
    {
        return projectInfo.getAppletParameters();
    }//getAppletParameters()

    /**
     * Used to get the fully qualified class name of this screen.
     * @return fully qualified class name
     */
    public final String getClassName()
    {
        String pkgName = projNodeWrapper.getProjectInfo().getPackageName();// may be null
        // An empty or null package gives the bare name; otherwise the name is qualified, for
        // example "com.x" and "Login" give "com.x.Login".
        if( pkgName==null || pkgName.length()==0 ) return this.getName();
        return pkgName+"."+this.getName();
    }//getClassName()

    /**
     * This method returns the config file name.
     * @return String config file name.
     */
    public final String getConfigFileName()
    {
        return configFileAbsPath;
    }//getConfigFileName()

    /**
     * This method returns the connection files names for compilation for the
     * config file.
     * @return Vector having all the connection file names for the config file.
     */
    public Vector getConnFilesForCompilation()
    {
        if(screenModel == null)
        {
            return null;
        }//end of if(screenModel == null)

        return screenModel.getConnectionMaintainer().getConnectionMaintainer().getConnFilesForCompilation(true);
    }//getConnFilesForCompilation()

    /**
     * This method is used to get the connection source files names as a Vector.
     * @return Vector having all the names of the connection source files.
     */
    public Vector getConnectionSourceFiles()
    {
        if(screenModel == null)
        {
            return null;
        }//end of if
        return screenModel.getConnectionMaintainer().getConnectionMaintainer().getConnectionSourceFiles();
    }//getConnectionSourceFiles();

    /**
     * This method is used to get the files names as a Vector.
     * @return Vector having all the names of the files
     */
    public Vector getFilesForCompilation()
    {
        Vector filesForCompilation = new Vector();
        filesForCompilation.add(getTempSourceFileName());

        Vector connFilesForComp = getConnFilesForCompilation();
        if(connFilesForComp != null)
        {
            filesForCompilation.addAll(connFilesForComp);
        }//end of if(connFilesForComp != null)

        return filesForCompilation;
    }//getFilesForCompilation();

    /**
     * This method returns the full path of this node.
     * @return Full Path of the config file.
     */
    public final String getFullPath(){
        return configFileAbsPath;
    }//getFullPath()

    /**
     * Only children whose user object is a String are compared, ignoring case. The first match is
     * returned, or null if there is none.
     */
    private NMDefaultTreeNode getGroupNode(NMDefaultTreeNode parentNode,String groupName)
    {
        NMDefaultTreeNode refNode = null;
        int         count    = parentNode.getChildCount();

        for(int i = 0;i<count;i++)
        {
            NMDefaultTreeNode childNode = (NMDefaultTreeNode)parentNode.getChildAt(i);
            if(childNode.getUserObject() instanceof java.lang.String)
            {
                if(childNode.getUserObject().toString().equalsIgnoreCase(groupName))
                {
                    return childNode;
                }//end of if
            }//end of if
        }//end of for loop

        return refNode;
    }//getGroupNode()

    /**
     * Used to get the <code>GuiScreenImp</code> associated with this node.
     * @return guiScreenImp Object.
     */
    public GuiScreenImpl getGuiScreenImpl()
    {
        if( gsi != null )
        {
            return gsi;
        }//end of if
        // When gsi is null, a new instance is returned on each call and is not stored.
        return new GuiScreenImpl(this);
    }//getGuiScreenImpl()

    /**
     * This method is used to get the height of this screen.
     * @return int screen height.
     */
    public final int getHeight()
    {
        // Before setup the size comes from the parsed "Screen Height", with a default of 400.
        if( screenModel != null )
        {
            return screenModel.getScreenUserObject().getUIAreaDimension().height;
        }//end of if
        else
        {
            return ParseHolder.getInt("Screen Height",parseHt,400);
        }// end of else
    }//getHeight()

    private String[] getJarsAsAbsolutePath(String jars)
    {
        // Null or empty input returns null.
        if(jars == null || jars.equals(""))
        {
            return null;
        }//end of if(jars == null || jars.equals(""))

        String changedPath = GeneralUtility.changeForWindows(jars);
        // Placeholders are expanded: <SCREEN_RELATIVE_PATH> becomes the config directory and
        // <RELATIVE_PATH> becomes the project file directory.
        changedPath = PureUtils.replaceStringBySpecifiedString(changedPath,"<SCREEN_RELATIVE_PATH>",GeneralUtility.getDirectoryName(configFileAbsPath));
        changedPath = PureUtils.replaceStringBySpecifiedString(changedPath,"<RELATIVE_PATH>",projectInfo.getProjFileAbsDirectory());

        // Both ',' and '+' separate entries. For example, "a.jar+b.jar,c.jar" gives three entries.
        StringTokenizer jarTokenizer = new StringTokenizer(changedPath,",+");

        if(jarTokenizer == null)
        {
            return null;
        }//end of if(jarTokenizer == null)

        String[] absoluteJars = new String[jarTokenizer.countTokens()];

        int index = 0;

        while(jarTokenizer.hasMoreTokens())
        {
            String jar = jarTokenizer.nextToken();
            try
            {
                jar = (new File(jar)).getCanonicalPath();
            }
            catch(Exception e)
            {
                // If canonicalization fails, the token is kept as written.
                ERR.showInfo("",e);
            }//end of try-catch

            absoluteJars[index] = jar;
            index ++;
        }//end of while(jarTokenizer.hasMoreTokens())

        return absoluteJars;
    }//getJarsAsAbsolutePath(String jars)

    private String getJarsAsRelativePath(String jars)
    {
        String path = null;
        // Paths under the config directory are rewritten with the <SCREEN_RELATIVE_PATH>
        // placeholder.
        path = PureUtils.getRelativePath(GeneralUtility.getDirectoryName(configFileAbsPath),jars,"<SCREEN_RELATIVE_PATH>");
        return GeneralUtility.replaceBackSlash(path);
    }//getJarsAsRelativePath(String jars)

    /**
     * Used to get the look and feel specifed for this screen.
     * @return look and feel
     */
    public final String getLookAndFeel()
    {
        return lookAndFeel;
    }//getLookAndFeel()

    /**
     * Used to get the MethodEditorInterface object  vector.
     * @return vector of Method Editor Interface Objects
     */
    public final Vector getMethodEditorInterfaceVec () {
        return methodEditorInterfaceVec;
    }//getMethodEditorInterfaceVec()

    /**
     * Used to get the <code>NPanelSource</code> object associated with this node.
     * @return NPanelSource Object.
     */
    public final NPanelSource getNPanelSource()
    {
        return nPanelSource;
    }//getNPanelSource()

    /**
     * Used to get the package name.
     * @return package name
     */
    public final String getPackageName()
    {
        return projectInfo.getPackageName();
    }//getPackageName()

    /**
     * Used to get the parent frame.
     * @return parent frame
     */
    public JFrame getParentFrame()
    {
        return BuilderVariables.getTopFrame();
    }//getParentFrame()

    /**
     * Used to get the popupmenu of this node.
     * @return screen popupmenu
     */
    public JPopupMenu getPopupMenu()
    {
        // The popup menu is shared by all screen nodes. It is built once, from
        // ScreenPopUpMenu.xml.
        if ( screenPopupMenu == null )
        {
              screenPopupMenu   = createPopupMenu(screenMenuFilePath);
        }//end of if(screenPopupMenu == null)

        return screenPopupMenu;
    }//getPopupMenu()

    /**
     * This method is used to get the root ProjectNodeWrapper object.
     * @return ProjectNodeWrapper.
     */
    public final ProjectNodeWrapper getProjectNodeWrapper()
    {
        return projNodeWrapper;
    }//getProjectNodeWrapper()

    /**
     * This method is used to get the Project Template Directoroy.
     * @return String
     */
    public String  getProjectTemplateDir()
    {
        return projectInfo.getProjectTemplateDirAbs();
    }//getProjectTemplateDir()

    /**
     * Used to get the screen groupname.
     * @return screen group name
     */
    public final String getScreenGroupName()
    {
        return screenGroupName;
    }//getScreenGroupName()

    /**
     * This method is used to get the <code>BuilderScreenModel</code> associated
     * with this node.
     * @return BuilderScreenModel Object.
     */
    public final BuilderScreenModel getScreenModel()
    {
        return screenModel;
    }//getScreenModel()

    /**
     * Used to get the <code>screenname</code> of this node.
     * @return screenname
     */
    public String getScreenName()
    {
        return name;
    }//getScreenName()

    /**
     * Used to get the screen properties.
     * @return Hashtable contains all the screen properties with its values.
     */
    public final Hashtable getScreenProperties()
    {
        Hashtable hashTable = new Hashtable();
        syncScreenProperties(hashTable);
        return hashTable;
    }//getScreenProperties()

    /**
     * Used to get the screen title.
     * @return screen title
     */
    public final String getScreenTitle()
    {
        return screenTitle;
    }//getScreenTitle()

    /**
     * This method is used to get the source file name of this screen.
     * @return String having the source file name.
     */
    public final String getSourceFileName()
    {
        return projectInfo.getProjectSourceDirAbs()+File.separator+name+".java";
    }//getSourceFileName()


    /**
     * This method is used to get source file name along with the path.
     * @return String having the source file name.
     */
    public final String getTempSourceFileName()
    {
        return FileVersionController.getSourceDirectory(projectInfo)+File.separator+name+".java";
    }//getTempSourceFileName()

    /**
     * Gets the <code>ScreenTreePanel</code> associated with this screen node.
     * @return TreePanel object.
     */
    public final ScreenTreePanel getTreePanel()
    {
        return screenModel.getTreePanel();
    }//getTreePanel()

    /**
     * Used to get the version of the builder.
     * @return builder version
     */
    public final String getVersion()
    {
        return version;
    }//getVersion()

    /**
     * This method is used to get the width of this screen.
     * @return int screen width.
     */
    public final int getWidth()
    {
        // Before setup the size comes from the parsed "Screen Width", with a default of 300.
        if( screenModel != null )
        {
            return screenModel.getScreenUserObject().getUIAreaDimension().width;
        }//end of if( screenModel != null )
        else
        {
            return ParseHolder.getInt("Screen Width",parseHt,300);
        }//end of else
    }//getWidth()

    /**
     * This method is used to performer the initial loading activities of
     * component.
     * @return true if sucessful, false otherwise.
     */
    public boolean initialize()
    {
        // Everything below runs once per load. dispose, resetScreen and the failure paths set
        // firstTime back to true.
        if ( firstTime )
        {
            XmlParseConfig xmlParserConfig = null;

            Hashtable hashTable = new Hashtable();

            // gsi comes from getGuiScreenImpl. A new instance is kept here because gsi is null on
            // first load.
            gsi = getGuiScreenImpl();
            if ( screenModel == null )
            {
                screenModel  = new BuilderScreenModel(gsi);
            }//end of if
            nPanelSource = new NPanelSource(getTempSourceFileName(),this);

            // firstTime is cleared before setUp. A failed setUp in the pre-parsed branch below
            // therefore leaves the screen marked as loaded.
            firstTime = false;


            screenModel.setConnectionMaintainer(NodeFactory.getNodeFactory().
                                                    getScreenConnectionMaintainer(this));

            // A non-empty parseHt means tags were supplied through the constructor, so the config
            // file is not read.
            if(!parseHt.isEmpty())
            {
                try
                {
                    setUp();
                }
                catch(Exception  e)
                {
                    // On setup failure the project node is selected and scrolled into view. Unlike
                    // the file path further down, this branch still returns true.
                    TreePath  treePath  = new TreePath(projNodeWrapper.getNode().getPath());
                    ((JTree)(JFCUTILS.nTreePanel.getTree())).setSelectionPath(treePath);
                    ((JTree)(JFCUTILS.nTreePanel.getTree())).scrollPathToVisible(treePath);
                }//end of try-catch

                return true;
            }//end of if(!parseHt.isEmpty())

            File configFile = new File(configFileAbsPath);

            // isFileReadable returns null when the file can be read. Otherwise its message is
            // shown, but only if the file exists.
            String message = Assorted.isFileReadable(configFile);
            File sourceFile = null;
            if ( message == null )
            {

                    // collect the user code from the existing source, if any
                    sourceFile  = new File(  projectInfo.getProjectSourceDirAbs()+
                                                  File.separator+getName()+".java");

                    if(sourceFile.exists())
                    {

                            // User code blocks from the existing .java in the project source
                            // directory are parsed together with the config.
                            hashTable = SourceProcessor.getUserCodeHash(sourceFile);

                    }//end of if
                    xmlParserConfig = new XmlParseConfig(configFile.getAbsolutePath(),parseHt,hashTable);

            }//end of if
            else if(configFile.exists())
            {
                    ERR.showInfo(" Problem with the config file " + message);
            }//end of else if
            if(configFile.exists() && !configFile.canWrite() )
            {
                ERR.showInfo("Warning : The config file "+configFile.getAbsolutePath()+" is not writable \n Any modifications done cannot be saved");
            }//end of if

            if ( xmlParserConfig != null )
            {
                    // If the parser did not initialize, the method returns true without setUp, and
                    // firstTime is already false.
                    if ( !xmlParserConfig.isInited() ) return true;


                    boolean isScreenToConvert = FrameWorkObjectFactory.getFrameWorkObjectFactory().getConvertorValidator().
                                    isScreenConversionNeeded(xmlParserConfig,BuilderVariables.getToolName());
                    if ( isScreenToConvert ){
                        // This screen needs conversion. Its parsed tags are dropped and firstTime
                        // is restored, so it is read again next time, and false stops show().
                        javax.swing.JOptionPane.showMessageDialog(BuilderVariables.getTopFrame(),BuilderUtils.getString("This screen is of old"+
                                                                  "erversion, please use Migration Wizard to convert it to the current version"));

                        JFCUTILS.nTreePanel.getTree().setSelectedNode(getProjectNodeWrapper().getNode());
                        parseHt.clear();
                        firstTime = true;
                        return false;
                    }//end of if ( isScreenToConvert )

                    // sourceFile is non-null here, because xmlParserConfig is only created on the
                    // readable branch that assigns it.
                    fileVersion   = FileVersionController.checkFileVersion(sourceFile, configFile, projectInfo);
                    setModified(FileVersionController.isModified());

                    // If the version check reports the screen as modified, the config is parsed
                    // again into a cleared parseHt, using the same user code hash.
                    if(FileVersionController.isScreenModified())
                    {
                        parseHt.clear();
                        new XmlParseConfig(configFile.getAbsolutePath(),parseHt,hashTable);
                    }

                    try
                    {
                        setUp();
                    }
                    catch(Exception  e)
                    {
                        ERR.showInfo(BuilderUtils.getString("Error occurred when trying to set up the screen"),e);
                        TreePath  treePath  = new TreePath(projNodeWrapper.getNode().getPath());
                        ((JTree)(JFCUTILS.nTreePanel.getTree())).setSelectionPath(treePath);
                        ((JTree)(JFCUTILS.nTreePanel.getTree())).scrollPathToVisible(treePath);
                        // After a failed setUp, the partial state is disposed and firstTime is
                        // reset, so the next show starts over.
                        dispose();
                        firstTime = true;
                        return false;
                    }//end of try-catch
            }//end of if


        }//end of if()

        return true;

    }//initialize();

    /**
     * Used to know whether source has to be generated for this screen.
     * @return generate source info
     */
    public final boolean isGenerateSource()
    {
        return generateSource;
    }//isGenerateSource()

    /**
     * Used to known whether menu is present for this screen.
     * @return true if menubar is present
     */
    public String isMenuBarPresent()
    {
        return String.valueOf(screenModel.getMenuMaintainer().isMenuBarPresent());
    }//isMenuBarPresent()

    /**
     * This method is used to check whether any changes  has been made to this
     * screen.
     * @return true if screen has been modified, false otherwise.
     */
    public final boolean isModified()
    {
        // This is true if either the screen or its source holder is modified. isScreenModified
        // checks only the screen.
        return (gsi != null && gsi.isModified()) ||
               (nPanelSource != null && nPanelSource.isModified());
    }//isModified()

    /**
     * Used to get the modified flag for this screen.
     * @return isModifed true if this screen is modified , false otherwise.
     */
    public final boolean isScreenModified()
    {
        return ( gsi != null && gsi.isModified() );
    }//isScreenModified()

    /**
     * Used to known whether toolbar is present for this screen.
     * @return true if toolbar is present
     */
    public String isToolBarPresent()
    {
        return String.valueOf(screenModel.getMenuMaintainer().isToolBarPresent());
    }//isToolBarPresent()

    /**
     * This method is used to get the properties of this screen.
     * @return hashTable contains all the values of the property used this screen.
     */
    public Hashtable parseAndGetScreenProperties()
    {
        Hashtable hashTable     = new Hashtable();
        XmlParseConfig      xmlParseConfig = null;
        File configFile = new File(configFileAbsPath);

        String message = Assorted.isFileReadable(configFile);
        // An unreadable config gives an empty table; the problem is reported only if the file
        // exists.
        if ( message == null )
        {
            xmlParseConfig = new XmlParseConfig(configFile.getAbsolutePath(),hashTable);
        }else if(configFile.exists())
            {
                ERR.showInfo(" Problem with the config file " + message);
            }//end of else if
        return hashTable;
    }//parseAndGetScreenProperties()

    /**
     * This method is used to start the generation of the source for this node and all its children.
     * @return true if build process is successful, otherwise false.
     */
    public boolean processBeforeCompilation()
    {
        boolean sucess = true;

        File sourceFile = new File(getTempSourceFileName());
        // Source is generated when the temp source is missing or the regenerate flag is set.
        // Pending editor edits are saved in either case.
        if(!sourceFile.exists() || isGenerateSource())
        {

            sucess = generateSource();
        }//end of if(!sourceFile.exists() || isGenerateSource())
        saveFile();
        return sucess;
    }//processBeforeCompilation()

    /**
     * This method is used to do the activities need to be done when the project node
     * representing this node is changed.
     * @param configFileAbsPath          Full path to the .config file.
     */
    public void projectRenamed(String configFileAbsPath)
    {
        if(nPanelSource == null)
        {
            // projectRenamed creates the source holder if the screen was never opened. Its file is
            // then set to the project source directory path, not the temp source path.
            nPanelSource = new NPanelSource(getSourceFileName(),this);
        }//end of if(nPanelSource == null)

        nPanelSource.setFullQualFileName(projectInfo.getProjectSourceDirAbs()+File.separator+getName()+".java");
        this.configFileAbsPath =configFileAbsPath;
    }//projectRenamed()

    /**
     * This method us used to reintialize this node to its initial state.
     */
    public final void resetScreen()
    {
        // reviving is set before dispose, so the next setupBeansAndConnections passes true to
        // setupConnection. That method resets it to false after one use.
        firstTime = true;
        reviving  = true;
        dispose();
    }//resetScreen()

    /**
     * This method is used to save this Screen to the disk.
     * @param modified modification flag of the screen.
     */
    public void save(boolean modified)
    {
        // The current config is backed up before it is overwritten.
        projNodeWrapper.backUpConfigFile(getName());
        sync(modified);
    }//save()

    /**
     * Saves the screen file.
     */
    public void saveFile()
    {

        if( nPanelSource != null && nPanelSource.isModified() )
        {
            if(FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
            {
                nPanelSource.updateUserIdCodeHash();
            }//end of if

             Editor.saveFile( new File(getTempSourceFileName()) );
        }//end of if( nPanelSource.isModified())
    }//saveFile()

    /**
     * This method asks whether a modified screen is to be saved and then
     * removes the screen from memory.
     */
    public final void serialize()
    {
        // YES is the default, so an unmodified screen is still synced without a prompt. Closing
        // the dialog counts as not saving. gsi must be non-null here.
        int option = JOptionPane.YES_OPTION;

        if(gsi.isModified())
        {
            int maxScreenCount = JFCUTILS.builderProperty.getnoOfScreensToRemember();
            Integer maxCount   = new Integer(maxScreenCount);
            JLabel  label = new JLabel(BuilderUtils.getString("Screens in memory exceeds the limit specified in GlobalProperties"));
            option = showScreenSaveOptionPane(name,label);
        }//end of if(gsi.isModified())

        if ( option == JOptionPane.YES_OPTION )
        {
            sync(false);

        }//end of if(option == JOptionPane.YES_OPTION )

        // The screen is always reset, whether or not it was saved.
        resetScreen();
    }//serialize()

    /**
     * Used to set the screen width and height.
     * @param blankWidth screen width
     * @param blankHeight screen height
     */
    public final void setAppWidthHeight(int blankWidth,int blankHeight)
    {
        screenModel.getScreenUserObject().setUIAreaDimension(blankWidth,blankHeight);
        BuilderVariables.getTopFrame().validate();
        gsi.setModified(true);
    }//setAppWidthHeight()

    /**
     * Used to specify applet parameters for this screen.
     * @param appletParameters applet parameters
     */
    public final void setAppletParameters(String appletParameters)
    {
        this.appletParameters = appletParameters;
        // null is stored as "".
        if ( this.appletParameters == null )
        {
            this.appletParameters= "";
        }//end of if(this.appletParameters == null)
    }//setAppletParameters()

    /**
     * Used to know whether to regenerate the source.
     * @param generate generate source flag
     */
    public final void setGenerateSource(boolean generate)
    {
        generateSource = generate;
    }//setGenerateSource()

    /**
     * Used to specify the look and feel for this screen.
     * @param lookAndFeel look and feel
     */
    public final void setLookAndFeel(String lookAndFeel)
    {
        this.lookAndFeel = lookAndFeel;
        // These setters mark gsi as modified, so they need an initialized screen.
        gsi.setModified(true);
    }//setLookAndFeel()

    /**
     * Used to set the modified flag for this screen.
     */
    public final void setModified(boolean value)
    {
        gsi.setModified(value);
    }//setModified()

    /**
     * This method is used to set the values from this screenPropertyForm to this
     * node.
     * @param screenPropertyForm contains all the screen property values for this screen.
     */
    public final void setPropertyValues(ScreenPropertyForm screenPropertyForm)
    {
        gsi.setModified(true);
        setGenerateSource(true);
        setLookAndFeel(screenPropertyForm.getLookAndFeel());
        setScreenTitle(screenPropertyForm.getScreenTitle());
    }//setPropertyValues()

    /**
     * Used to specify screen groupname.
     * @param screenGroupName screen group name
     */
    public final void setScreenGroupName(String screenGroupName)
    {
        this.screenGroupName = screenGroupName;
    }//setScreenGroupName()

    /**
     * Used to specify screen title for this screen.
     * @param screenTitle screen title
     */
    public final void setScreenTitle(String screenTitle)
    {
        this.screenTitle = screenTitle;
        gsi.setModified(true);
    }//setScreenTitle()

    private void setUp() throws Exception
    {
        // The order matters. setUpPanels strips the known tags from parseHt, so
        // setUpUnReadableTags only sees what is left.
        setUpPanels();
        setUpUnReadableTags();
    }//setUp()

    /**
     * This method is used to set up the screen properties, beans, connections
     * and menus of the node from the parsed config.
     */
    protected void setUpPanels() throws Exception
    {
        setupScreenProperties();

        // remove() takes the bean, connection and menu tags out of parseHt. They must be gone
        // before setUpUnReadableTags scans the remaining Vector entries, or they would be looked
        // up as TagImpl classes too. A missing tag gives null; null beans and null connections are
        // skipped below.
        setupBeansAndConnections((Vector)parseHt.remove("bean"),(Vector)parseHt.remove("connection"));

        screenModel.getMenuMaintainer().setUpMenuAndToolBar(((Vector)parseHt.remove("menu")));

    }//setUpPanels()

    private void setUpUnReadableTags() throws Exception
    {
        // The list is rebuilt from scratch on every setUp, so a second setUp does not duplicate
        // the interfaces.
        methodEditorInterfaceVec.clear();

        Enumeration keys = parseHt.keys();
        while ( keys.hasMoreElements() ) {

            String    key   = (String)keys.nextElement();
            if ( parseHt.get(key) instanceof java.util.Vector ) {
                 // The tag key is mapped to a class name. For example, the key "method" becomes
                 // "com.adventnet.builder.source.MethodTagImpl".
                 String className = changeFirstCharToUpperCase(key);
                 String tagImpl = "com.adventnet.builder.source."+className+"TagImpl";

                 try
                 {
                     // The TagImpl class must have a public constructor taking a single Hashtable.
                     // A key with no such class is skipped without notice. Any other reflection
                     // failure is thrown out of setUp.
                     Constructor constructor  =   Class.forName(tagImpl).getConstructor(new Class[]{class$java$util$Hashtable!= null? class$java$util$Hashtable : (class$java$util$Hashtable = class$("java.util.Hashtable")) });

                     Vector unReadabletagVec = (Vector)parseHt.get(key);
                     MethodEditorInterface inf               = null;
                     for(int i = 0; i < unReadabletagVec.size();i++)
                     {
                          // Each element of the tag Vector is one Hashtable, and each gets its own
                          // MethodEditorInterface. Later syncs call sync() on these instances.
                          Hashtable                 parseHt      = (Hashtable)unReadabletagVec.elementAt(i);
                          inf    = (MethodEditorInterface)(constructor.newInstance(new Object[]{parseHt}));
                          methodEditorInterfaceVec.add(inf);
                     }//end of for

                }//end of try
                catch( java.lang.ClassNotFoundException ex) {
                }//end ot catch ( java.lang.ClassNotFoundException ex)

            }//end of if ( parseHt.get(key) instanceof java.util.Vector )

        }//end of while ( keys.hasMoreElements() )
    }//setUpUnReadableTags()

    private void setupBeansAndConnections(Vector beans,Vector connections)
    {
        ClassFileLoader classLoader = new ClassFileLoader("SetUP: "+this.toString(),projectInfo.getProjectClassesDirAbs(), projNodeWrapper.getProjectLoader());

        if(beans != null)
        {
            screenModel.setUpBeans(beans, classLoader);
        }//end of if(beans != null)

        if(connections != null)
        {
            screenModel.getConnectionMaintainer().setupConnection(connections,reviving);
        }//end of if(connections != null)
        // reviving applies to one setup only.
        reviving = false;
    }//setupBeansAndConnections()

    private void setupScreenProperties()
    {
        // "Type" is applied only when AbstractBuildTypeConstants recognizes it (not -1); otherwise
        // the current type stays.
        String type = ParseHolder.removeString("Type",parseHt,null);
        if(type != null  && AbstractBuildTypeConstants.getType(type) != -1)
        {
             setType(AbstractBuildTypeConstants.getType(type));
        }//end of if

        screenModel.setup(parseHt);

        // Each value is removed from parseHt so it does not come back as a leftover in
        // sync(Hashtable). The defaults are 0.205 for the divider, "3.0" for the version, "None"
        // for look and feel, "" for the title and null for the group.
        horiSplitPanePos                = ParseHolder.removeDouble("HorizontalSplitPanePos",parseHt,0.205);
        version                         = ParseHolder.removeString("Version",parseHt,"3.0");
        lookAndFeel                     = ParseHolder.removeString("LookAndFeel",parseHt,"None");
        screenTitle                     = ParseHolder.removeString("ScreenTitle",parseHt,"");
        screenGroupName                 = ParseHolder.removeString("ScreenGroup",parseHt,null);
        // The stored FileVersion is discarded. fileVersion is set from FileVersionController
        // instead.
        ParseHolder.removeString("FileVersion", parseHt, null);
    }//setupScreenProperties()

    /**
     * This function is called when this node is selected in the TreePanel.
     */
    public final void show()
    {
        // The current screen reference is set before initialize, so it stays set even when
        // initialize returns false.
        if(JFCUTILS.flashScreen != null) JFCUTILS.flashScreen.setVisible(true);

        if ( JFCUTILS.getCurrentProjNodeWrapper() != projNodeWrapper )
        {
              projNodeWrapper.show();
        }//end of if(JFCUTILS.getCurrentProjNodeWrapper() != projNodeWrapper)

        JFCUTILS.npanelNodeWrapper    = this;

        if(!initialize())
        {
            return;
        }//end of if(!initialize())

        if(projectInfo.getProjectMenu() != null && screenModel != null)
        {

            // Project popups are attached only when the parsed tags ask for them
            // ("isProjMenuNeeded"), and only if the project has a menu.
            if(ParseHolder.getBool("isProjMenuNeeded",parseHt,false))
            {
                Vector popupNames = projectInfo.getProjectPopups();
                screenModel.getMenuMaintainer().setProjectPopupsName(popupNames);
            }

        }//end of if

        BuilderGui.setScreenModel(screenModel);

        checkAndSetProjectSplitPane();
        // A divider position outside 0.01 to 1 is replaced with the default 0.205.
        if(horiSplitPanePos < 0.01 || horiSplitPanePos > 1)
        {
            horiSplitPanePos = 0.205;
        }//end of if(horiSplitPanePos < 0.01 || horiSplitPanePos > 1)

        updateViews();
        setTitle();

        String checkItem=AbstractBuildTypeConstants.getStringType(getType());
        String menuBarName = BuilderVariables.getMenuBarName();
        try
        {
            // The build type menu item key has the form menuBarName + "#Build#Type#" + the type
            // name. A missing item is ignored.
            XMLMenuItem menuItem = MenuFramework.getInstance().getXMLMenuItem(menuBarName+"#Build#Type#"+checkItem);
            if(menuItem !=null)
            {
                menuItem.getJMenuItem().setSelected(true);
            }//end of if(menuItem !=null)
        }
        catch (MenuFrameworkUnintializedException e)
        {
            System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework", e,"show"));
        }//end of try-catch

    }//show()

    private void showInternalSourceDebug(Exception exc,String happenedIn)
    {
        // Boolean.getBoolean is true only when SOURCEDEBUG equals "true", ignoring case.
        if( System.getProperty("SOURCEDEBUG") != null && Boolean.getBoolean("SOURCEDEBUG"))
        {
            System.out.println(" ERROR IN:"+happenedIn);
            exc.printStackTrace();
        }//end of if( System.getProperty("SOURCEDEBUG") != null && Boolean.getBoolean("SOURCEDEBUG"))
    }//showInternalSourceDebug()

    /**
     * This method is used to display the property dialog for this node.
     */
    public final void showPropertyForm()
    {
        ScreenPropertyForm screenPropertyForm = new ScreenPropertyForm();
        screenPropertyForm.setAll(this);
        Assorted.placeTheWindow(screenPropertyForm,"Center");
        screenPropertyForm.dispose();
    }//showPropertyForm()

    private static final int showScreenSaveOptionPane(String screenName,JLabel label)
    {
        Object[] optionPaneInfo = null;
        // With no label, the plain not-saved prompt is built; otherwise the prompt says the screen
        // is being removed from memory.
        if(label == null)
        {
              label = new JLabel("       "+MessageFormat.format(BuilderUtils.getString("Screen {0} not saved."),new String[]{screenName}));
              Object[] info = {label," ",new JLabel("        "+BuilderUtils.getString("Do you want to save it ? "))};
              optionPaneInfo = info;
        }//end of if(label == null)
        else
        {
              Object[] info = {label," ",new JLabel(MessageFormat.format(BuilderUtils.getString("Removing Screen {0} from memory. Do you want to save?"),new String[]{screenName}))};
              optionPaneInfo = info;
        }//end of if(label != null)

        return JOptionPane.showConfirmDialog(BuilderVariables.getTopFrame(),
                                             optionPaneInfo,BuilderUtils.getString("Save Dialog"),
                                             JOptionPane.YES_NO_OPTION);
    }//showScreenSaveOptionPane()

    private final void storeSplitPanePositions()
    {
        horiSplitPanePos = (FrameUtility.getCommonFrameInterface().getMainSplitDividerLoc());
    }//storeSplitPanePositions()

    /**
     * This method is used to get the values from fields of this node to the
     * <code>Hashtable</code>.
     */
    public void sync(Hashtable hashTable)
    {
        syncTags(hashTable);
        // Tags written by syncTags are merged with what is still left in parseHt. A key present in
        // both ends up with the parseHt value. After setUp, parseHt keeps only the entries that
        // setupScreenProperties and setUpPanels did not remove, so those leftovers are written
        // back out with the saved screen.
        hashTable.putAll(parseHt);
    }//sync()

    /**
     * This method is used to save this node to the disk.
     * @param modified true if they are to be saved even if there are no modifications.
     */
    public final void sync( boolean modified )
    {
        boolean regenerated = false;

        // Source is regenerated only when the screen itself is modified. fileVersion is set to the
        // version for saving first. If generation fails, it falls back to the version of the
        // existing source file, and that value is what syncScreenProperties writes as
        // "FileVersion".
        if(isScreenModified())
        {
            fileVersion = FileVersionController.getVersionForSaving(getSourceFileName());

            if(!generateSource())
            {
                fileVersion = FileVersionController.getFileVersion(getSourceFileName());
            }//end of if

            setGenerateSource( false);
            regenerated = true;
        }//end of if


        if(nPanelSource != null && nPanelSource.isModified() )
        {
            if(FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
            {
                nPanelSource.updateUserIdCodeHash();
            }//end of if
        }//end of if

        // The project file is backed up before this screen's config is rewritten below.
        projNodeWrapper.backUpDotProjFile(projectInfo.getProjFileAbsPath());

        Hashtable hashTable = new Hashtable();
        sync(hashTable);

        XmlDumpConfig xmlDumpConfig = new XmlDumpConfig(configFileAbsPath,hashTable,"screen",modified, MessageFormat.format(BuilderUtils.getString("Saved file : {0}"),new String[]{configFileAbsPath}),ERR.getInstance());
        xmlDumpConfig = null;

        // The modified flag is cleared in one of two ways. If the selected tree node is this
        // screen, the plain form is used; otherwise the selected node's name is passed along. When
        // nothing is selected, the flag is left as is.
        TreePath treePath = ((JTree)JFCUTILS.nTreePanel.getTree()).getSelectionPath();
        if(treePath != null)
        {
            NMDefaultTreeNode node = (NMDefaultTreeNode) treePath.getLastPathComponent();
            if(node.toString().equals(toString()))
            {
                gsi.setModified(false);
            }//end of if
            else
            {
                gsi.setModified(false,node.toString());
            }//end of else
        }//end of if(treePath != null)

        projectInfo.addScreenInfo(toString(),getType());
        projNodeWrapper.sync( false );

        // generateSource already saves a modified editor, so the editor is saved here only when no
        // regeneration took place in this call.
        if(nPanelSource != null && nPanelSource.isModified() && !regenerated)
        {
             Editor.saveFile( new File(getTempSourceFileName()));
        }//end of if(nPanelSource != null && nPanelSource.isModified() && !regenerated)

        // Runs last, after the config is dumped. The temp source and the connection files for
        // compilation are passed to saveFiles with the project source directory.
        FileVersionController.saveFiles(getFilesForCompilation(), projectInfo.getProjectSourceDirAbs());
    }//sync()

    private void syncScreenProperties(Hashtable hashTable)
    {
        // Version and SubVersion are always written with the running builder's values, not with
        // the version field read at setup.
        ParseHolder.putString("Version",BuilderVariables.getCurrentVersion(),hashTable,false);
        ParseHolder.putString("SubVersion",BuilderConstants.getCurrentSubVersion(),hashTable,false);
        screenModel.sync(hashTable);

        // The divider is read from the frame only when this is the current screen. Otherwise the
        // last stored value is written.
        if(JFCUTILS.npanelNodeWrapper == this)
        {
            storeSplitPanePositions();
        }//end of if

        ParseHolder.putString("HorizontalSplitPanePos",String.valueOf(horiSplitPanePos),hashTable,true);
        // getType() must be a valid index into buildTypeArray.
        ParseHolder.putString("Type",BuildTypeConstants.buildTypeArray[getType()].getDisplayName(),hashTable,false);
        ParseHolder.putString("LookAndFeel",lookAndFeel,hashTable,true);

        // FileVersion is omitted when null, and ScreenGroup likewise when it is null.
        if ( fileVersion != null )
        {
            ParseHolder.putString("FileVersion", String.valueOf(fileVersion),hashTable,true);
        }//end of if
        ParseHolder.putString("ScreenTitle",screenTitle,hashTable,true);

        if(screenGroupName != null )
        {
            ParseHolder.putString("ScreenGroup",screenGroupName,hashTable,false);
        }//end of if(screenGroupName != null )
    }//syncScreenProperties

    /**
     * This method takes a <code>Hashtable</code> object as parameter and
     * dumps all the values of the fields of the node used to create the source to
     * the <code>Hashtable</code>.
     * @param hashTable will contains all the values of the fields of this node.
     */
    protected void syncTags(Hashtable hashTable)
    {
        // screenModel must be non-null. The connection tag is written only when a connection
        // maintainer exists.
        syncScreenProperties(hashTable);

        hashTable.put("bean",screenModel.syncAllBeans());

        if(screenModel.getConnectionMaintainer() != null)
        {
            hashTable.put("connection",screenModel.getConnectionMaintainer().syncConnections());
        }//end of if(screenModel.getConnectionMaintainer() != null)

        hashTable.put("menu",screenModel.getMenuMaintainer().getMenuVector());

        // Each MethodEditorInterface is synced here, before sync(Hashtable) merges parseHt.
        syncUnReadableTags();
    }//syncTags()

    private void syncUnReadableTags()
    {
        int count = methodEditorInterfaceVec.size();
        for ( int i = 0; i < count ; i++ )
        {
            MethodEditorInterface inf = (MethodEditorInterface)methodEditorInterfaceVec.elementAt(i);
            inf.sync();
        }//end of for
    }//syncUnReadableTags

    /**
     * this method is used to update the project info object.
     * @param toolsSG which has all the required information
     * to update commonProjectInfo.
     */
    protected void updateProjectInfo(ToolsSourceGenerator toolsSG) { }

    /**
     * This function is used to update GUI views.
     */
    protected void updateViews()
    {
       screenModel.updateTreePanel();
       FrameUtility.updateDrawAreaPanel(screenModel.getFullScreen());
       FrameUtility.updateScreenTreePanel(screenModel.getTreePanel());
       FrameUtility.updateEditorPanel(Editor.getEditorPanelFromJmacs());

       // The source view is shown only when the selected tab index is 1.
       if(FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
       {
            nPanelSource.show();
            if(Editor.getOOBrowserTreeSp() != null)
            {
                FrameUtility.updateEditorTreePanel(Editor.getOOBrowserTreeSp());
            }//end of if(Editor.getOOBrowserTreeSp() != null)
       }//end of if(FrameUtility.getSelectedTab() == 1)
    }//updateViews()
}//end of class NPanelNodeWrapper
