/*
 * Holds one builder project's settings in memory. It loads them from the property table parsed
 * from a .proj file and writes them back into such a table for saving. parseProjectProperties
 * moves each known key out of the parsed table into a field, turning tagged relative paths into
 * absolute ones, and keeps leftover ParseHolder entries as extra properties; sync(Hashtable) does
 * the reverse and turns absolute paths back into tagged relative ones. Setters fire
 * PropertyChangeEvents, and the instance listens to its own events, so any effective change sets
 * the modified flag; loading and saving clear it. A static current instance feeds its
 * look-and-feel settings to ALFStandardsWriter.
 */
package com.adventnet.builder.projecthandling;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.alf.ALFPropertiesMaintainer;
import com.adventnet.builder.alf.ALFStandardsWriter;
import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.BuilderConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.loader.ClassFileLoader;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.OSAndJVMUtils;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 * The common project properties that are used by the builder. This class
 * implements <code>PropertyChangeListener</code> so that any change of its
 * own properties marks the project as modified. The properties of the .proj
 * file are represented in this class.
 */
public class CommonProjectInfo implements PropertyChangeListener, ProjectConstants {
    /**
     * The project whose look-and-feel settings ALFStandardsWriter uses. It is set only through
     * setCurrentProjectInfo and read by the static getCurrentActiveHashTable and by
     * updateALFProperties, so it must be set before either of those runs.
     */
    private static CommonProjectInfo currentProjInfo = null;
    /**
     * Directory of the builder's own jars, built once from the user directory and the configured
     * jars folder, with a trailing separator so a file name can be appended directly.
     */
    private static final String JAR_PATH = BuilderConstants.USER_DIR + File.separatorChar + BuilderVariables.getBuilderJarsDirectory() + File.separatorChar;
    protected Hashtable extraPropertiesHt;
    /**
     * Index 0 is the root element name passed to XmlDumpConfig when saving. Indexes 1 and 2 are
     * the table keys under which the menu vector and the screen-info vector are stored;
     * parseProjectProperties reads the same two keys back.
     */
    public static final String[] keyWords = {
        "project", 
        "menu", 
        "screenInfo" 
    };
    /**
     * The table most recently handed to parseProjectProperties. Known keys are removed from it
     * while parsing, and sync(boolean) refills it before dumping.
     */
    protected Hashtable projPropertiesHt = null;
    /**
     * Plugin-facing settings source stored by setPropertyValues; once set, getBundleVariableName
     * reads through it instead of returning the cached field.
     */
    protected ProjectInfoInterface ppf = null;
    protected String projFileAbsPath;
    protected String projAbsPath = null;
    protected String srcDir = null;
    protected String pkgName = null;
    protected RuntimeClassesMaintainer rcm;
    protected boolean archiveClasspath = false;
    /**
     * Maps a screen name to its build type in string form, as produced by
     * AbstractBuildTypeConstants.getStringType; saved under the screenInfo key.
     */
    protected Hashtable screenNameToTypeHt = null;
    protected String classesDir = null;
    public String LFStandardSelected;
    /**
     * Look-and-feel property table for this project, rebuilt by updateAlfHt according to the
     * selected standard.
     */
    public Hashtable alfHtForPassing;
    /**
     * Maps an absolute source file path to its type string; sync saves each entry as
     * "relativePath#type".
     */
    public HashMap otherSourceFilesHashMap;
    private boolean javaDebugger;
    /**
     * Used as a set: each jar path is both key and value, so removeFromProjJarsHt can test with
     * contains (which checks values) and then remove by key.
     */
    private Hashtable projJarsHt;
    private String mainScreen;
    private String descFile;
    private JTextArea descr;
    private String[] javaVariables;
    private String testScreenAs;
    private Hashtable projProperties;
    private String description;
    private String[] extraClassPath;
    private String applnArgs;
    private String javaDir;
    protected boolean appendBuilderClasspath;
    boolean internationalize;
    /**
     * Class-wide default copied into debugToFile by each new instance; setDefaultDebugToFileOn
     * only affects instances created after it runs.
     */
    private static boolean defDebugToFile;
    private boolean debugToFile;
    private boolean sourceDebug;
    private String identityStr;
    private File projDirectory;
    private String bundleVariableName;
    private String localeName;
    private String resourceFileName;
    private PropertyChangeSupport propertySupport;
    private String projName;
    private Vector projMenu;
    private Vector projectPopups;
    private String bundle;
    private String language;
    private String javaParameters;
    private boolean debugInfo;
    private boolean optimize;
    private boolean showDeprecations;
    private boolean showWarnings;
    private boolean verbose;
    private final transient Hashtable genConnectionNameHt;
    private HashMap appletParamHashMap;
    private HashMap extraParamHashMap;
    private I18NVector i18nPropertiesVector;
    private ArrayList serversUsedList;
    private ClassLoader clsLoader;
    private String LandFFilename;
    /**
     * Order matters: getSelectedLFStandardAsInt maps entry 0 to ALF, entry 1 to USERLANDF, and
     * anything else, including entry 2, to NONE.
     */
    String[] alfarr;
    private boolean dynamicParamChanged;
    /**
     * Set true by propertyChange on any fired event and cleared by parseProjectProperties and by
     * both sync(boolean) and setModified(false).
     */
    private boolean modifiedFlag;

    
    /**
     * Registers the given global listener and then this instance, so every effective property
     * change reaches the caller and also marks the project modified. A null global is skipped by
     * addPropertyChangeListener. The propertySupport must exist before those two calls, which is
     * why it is created first.
     */
    public CommonProjectInfo(final String projName, final PropertyChangeListener global) {
        this.extraPropertiesHt = null;
        this.LFStandardSelected = "AdventNet Look and Feel (ALF) Standards";
        this.alfHtForPassing = new Hashtable();
        this.otherSourceFilesHashMap = new HashMap();
        this.javaDebugger = false;
        this.projJarsHt = new Hashtable();
        this.mainScreen = null;
        this.descFile = "README.txt";
        this.descr = new JTextArea();
        this.javaVariables = new String[] { "" };
        this.testScreenAs = "Application";
        this.description = "";
        this.extraClassPath = null;
        this.applnArgs = null;
        this.javaDir = OSAndJVMUtils.JAVA_HOME;
        this.appendBuilderClasspath = false;
        this.internationalize = false;
        this.debugToFile = CommonProjectInfo.defDebugToFile;
        this.sourceDebug = false;
        this.identityStr = null;
        this.bundleVariableName = "resourceBundle";
        this.localeName = null;
        this.resourceFileName = null;
        this.propertySupport = null;
        this.projMenu = null;
        this.projectPopups = new Vector();
        this.bundle = null;
        this.language = null;
        this.javaParameters = "";
        this.debugInfo = false;
        this.optimize = false;
        this.showDeprecations = false;
        this.showWarnings = false;
        this.verbose = false;
        this.genConnectionNameHt = new Hashtable();
        this.appletParamHashMap = new HashMap();
        this.extraParamHashMap = new HashMap();
        this.i18nPropertiesVector = null;
        this.serversUsedList = new ArrayList();
        this.clsLoader = null;
        this.LandFFilename = BuilderVariables.getBuilderDataDirectory() + File.separator + "Standards.alf";
        this.alfarr = new String[] { this.LFStandardSelected, "User Defined Standards", "None" };
        this.dynamicParamChanged = false;
        this.modifiedFlag = false;
        this.projName = projName;
        this.propertySupport = new PropertyChangeSupport(this);
        this.addPropertyChangeListener(global);
        this.addPropertyChangeListener(this);
        // Strips the extension so the stored name is bare: "Demo.proj" becomes "Demo". Because
        // indexOf finds the first occurrence, "a.proj.proj" also becomes "a".
        if (this.projName.endsWith(".proj")) {
            this.projName = this.projName.substring(0, this.projName.indexOf(".proj"));
        }
        // Both library paths are always put into the jar set, so a new project starts with two
        // jars; setAllJars later replaces the whole set.
        final String ALFPath = BuilderUtils.getResourceAbsPath("ApiUtils.jar");
        final String imagegen = BuilderUtils.getResourceAbsPath("JimiProClasses.zip");
        this.projJarsHt.put(ALFPath, ALFPath);
        this.projJarsHt.put(imagegen, imagegen);
        this.screenNameToTypeHt = new Hashtable();
    }
    
    /**
     * An existing name is left untouched; use removeAppletParameter first to change its value. The
     * clone taken before the put is the event's old value, so listeners see both states.
     */
    public void addAppletParameters(final String name, final String value) {
        if (this.appletParamHashMap.containsKey(name)) {
            return;
        }
        final HashMap prevHashMap = (HashMap)this.appletParamHashMap.clone();
        this.appletParamHashMap.put(name, value);
        this.propertySupport.firePropertyChange("APPLET_PARAMETERS", prevHashMap, this.appletParamHashMap);
    }
    
    /**
     * A null content is ignored, but an existing name is overwritten. PropertyChangeSupport fires
     * only when old and new differ, so putting the same value again leaves the modified flag
     * unchanged.
     */
    public void addExtraParameters(final String name, final String content) {
        if (content == null) {
            return;
        }
        final HashMap prevHashMap = (HashMap)this.extraParamHashMap.clone();
        this.extraParamHashMap.put(name, content);
        this.propertySupport.firePropertyChange("EXTRA_PARAMETERS", prevHashMap, this.extraParamHashMap);
    }
    
    public void addPropertyChangeListener(final PropertyChangeListener projectPropertyChangeListener) {
        if (projectPropertyChangeListener != null) {
            this.propertySupport.addPropertyChangeListener(projectPropertyChangeListener);
        }
    }
    
    /**
     * Each jar goes through addToProjJarsHt, so one event is fired per jar that is actually new;
     * jars already present produce equal old and new tables and no event.
     */
    public void addRequiredJars(final String[] requiredJars) {
        for (int i = 0; i < requiredJars.length; ++i) {
            this.addToProjJarsHt(requiredJars[i]);
        }
    }
    
    /**
     * The int type is stored as its string form, and getTypeFromScreenInfo converts it back.
     * Re-adding a screen with the same type fires nothing because the cloned old table equals the
     * new one.
     */
    public void addScreenInfo(final String screenName, final int screenType) {
        final Hashtable prevHt = (Hashtable)this.screenNameToTypeHt.clone();
        final String type = AbstractBuildTypeConstants.getStringType(screenType);
        this.screenNameToTypeHt.put(screenName, type);
        this.propertySupport.firePropertyChange("SCREENINFO", prevHt, this.screenNameToTypeHt);
    }
    
    public void addToOtherSourceFilesHashMap(final String fileName, final String fileType) {
        final HashMap prevHt = (HashMap)this.otherSourceFilesHashMap.clone();
        this.otherSourceFilesHashMap.put(fileName, fileType);
        this.propertySupport.firePropertyChange("OTHER_SOURCE_FILES", prevHt, this.otherSourceFilesHashMap);
    }
    
    /**
     * The clone is compared with the updated table; adding a jar already present leaves them
     * equal, so no event fires and the project is not marked modified.
     */
    public void addToProjJarsHt(final String jar) {
        final Hashtable projJarsHtCopy = (Hashtable)this.projJarsHt.clone();
        this.projJarsHt.put(jar, jar);
        this.propertySupport.firePropertyChange("CONTAINING_JARS", projJarsHtCopy, this.projJarsHt);
    }
    
    /**
     * A server already in the list is not added twice; the old copy then equals the list and
     * PropertyChangeSupport suppresses the event.
     */
    public void addToServersList(final String server) {
        final ArrayList prevServersUsedList = (ArrayList)this.serversUsedList.clone();
        if (!this.serversUsedList.contains(server)) {
            this.serversUsedList.add(server);
        }
        this.propertySupport.firePropertyChange("SERVERS_USED", prevServersUsedList, this.serversUsedList);
    }
    
    /**
     * Arrays count as equal when both are null, or when they have the same length and each pair of
     * elements is equal by equals. The setters use this to skip events when the contents have not
     * changed.
     */
    private boolean checkForArrayEuality(final String[] arr1, final String[] arr2) {
        if (arr1 == null && arr2 == null) {
            return true;
        }
        if (arr1 == null || arr2 == null) {
            return false;
        }
        if (arr1.length != arr2.length) {
            return false;
        }
        for (int i = 0; i < arr1.length; ++i) {
            if (!arr1[i].equals(arr2[i])) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Depth-first walk over subdirectories only, comparing each directory's File.toString with
     * path as an exact string. dir itself is never matched, and path must be written in the same
     * form as listFiles produces (for example both canonical). Example: dir "/p" containing
     * "/p/out/classes" returns true for "/p/out/classes" after recursing through "/p/out".
     */
    public boolean containAsChild(final File dir, final String path) {
        boolean flag = false;
        final File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                if (files[i].isDirectory()) {
                    if (files[i].toString().equals(path)) {
                        flag = true;
                        break;
                    }
                    if (this.containAsChild(files[i], path)) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }
    
    /**
     * Returns true when either argument is null or the old directory does not exist, since there
     * is nothing to copy. Only a failed recursive copy shows a status message and returns false.
     */
    public boolean copyOldClasses(final String oldClassesDir, final String newClassesDir) {
        if (oldClassesDir != null && newClassesDir != null) {
            final File old = new File(oldClassesDir);
            final File newDir = new File(newClassesDir);
            if (!old.exists()) {
                return true;
            }
            if (!FileUtility.copyFilesInDirectoryRecurse(oldClassesDir, newClassesDir)) {
                ERR.showStatus("Problem in copying the classes from " + oldClassesDir + " to " + newClassesDir);
                return false;
            }
        }
        return true;
    }
    
    /**
     * After this call every setter that fires an event would dereference a null support object, so
     * no setters may be used once the project is disposed.
     */
    public void dispose() {
        this.propertySupport = null;
    }
    
    /**
     * Inverse of getClassesDirAsRelativePath. <RELATIVE_PATH> is resolved against the project
     * file's directory and <PROJECTDIR_RELATIVE_PATH> against the project directory, so
     * projAbsPath must already be set. If canonicalisation fails, the tag-replaced string is
     * returned as is.
     */
    private String getAbsPathForClassesDir(final String path) {
        String eval = this.replaceTag(path);
        final String projAbsPath = this.getProjectAbsPath();
        eval = GeneralUtility.changeForWindows(eval);
        eval = PureUtils.replaceStringBySpecifiedString(eval, "<PROJECTDIR_RELATIVE_PATH>", projAbsPath);
        final File dir = new File(eval);
        try {
            eval = dir.getCanonicalPath();
        }
        catch (final Exception ex) {}
        return eval;
    }
    
    public String[] getAdditionalClassPath() {
        return this.extraClassPath;
    }
    
    public Vector getAllClassNames() {
        return new Vector();
    }
    
    /**
     * Collects files recursively under the images directory and returns their full paths. A
     * missing or unreadable directory gives an empty array rather than null.
     */
    public String[] getAllImages() {
        final String imagesDirPath = this.getProjectImagesDirAbs();
        final ArrayList list = new ArrayList();
        final ArrayList imageList = this.getImagesFromDir(list, imagesDirPath);
        if (imageList.size() > 0) {
            final Object[] objArr = imageList.toArray();
            final int length = objArr.length;
            final String[] imagesArr = new String[length];
            for (int i = 0; i < length; ++i) {
                imagesArr[i] = (String)objArr[i];
            }
            return imagesArr;
        }
        return new String[0];
    }
    
    /**
     * The array order follows Hashtable enumeration, not insertion order; an empty set returns a
     * zero-length array.
     */
    public String[] getAllJars() {
        if (this.projJarsHt.size() != 0) {
            final String[] containingJars = new String[this.projJarsHt.size()];
            int index = 0;
            final Enumeration jarPathEnu = this.projJarsHt.elements();
            while (jarPathEnu.hasMoreElements()) {
                containingJars[index] = (String)jarPathEnu.nextElement();
                ++index;
            }
            return containingJars;
        }
        return new String[0];
    }
    
    /**
     * Merges both maps with applet parameters taking precedence: applet {w=1} and extra {w=2, h=3}
     * give w=1 and h=3, formatted by getParameters.
     */
    public String getAllParameters() {
        final HashMap parameterHash = null;
        final HashMap allParamsMap = (HashMap)this.appletParamHashMap.clone();
        final Iterator it = this.extraParamHashMap.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry entry = (Map.Entry)it.next();
            if (!allParamsMap.containsKey(entry.getKey())) {
                allParamsMap.put(entry.getKey(), entry.getValue());
            }
        }
        return this.getParameters(allParamsMap);
    }
    
    public Vector getAllScreenNames() {
        final Vector allScreenNamesListVector = new Vector();
        return allScreenNamesListVector;
    }
    
    public String getAppletParameters() {
        return this.getParameters(this.appletParamHashMap);
    }
    
    /**
     * Only <RELATIVE_PATH> is resolved, against the directory of the project file, so
     * setProjFileAbsPath must have been called first. A canonicalisation failure leaves the
     * tag-replaced path.
     */
    public String getAsAbsolutePath(final String path) {
        String eval = this.replaceTag(path);
        final File dir = new File(eval);
        try {
            eval = dir.getCanonicalPath();
        }
        catch (final Exception ex) {}
        return eval;
    }
    
    /**
     * Inverse of getAsAbsolutePath: the part under the project file's directory is replaced by
     * <RELATIVE_PATH>, and backslashes are converted so saved files read the same on any platform.
     */
    public String getAsRelativePath(String eval) {
        final String projFileAbsDir = this.getProjFileAbsDirectory();
        eval = PureUtils.getRelativePath(projFileAbsDir, eval, "<RELATIVE_PATH>");
        return GeneralUtility.replaceBackSlash(eval);
    }
    
    /**
     * When plugin settings are present, they override the cached field on every call, with a null
     * from them falling back to "resourceBundle"; without them the field set by parsing or
     * setBundleVariableName is returned.
     */
    public String getBundleVariableName() {
        if (this.ppf != null) {
            if (this.ppf.getBundleVariableName() == null) {
                this.bundleVariableName = "resourceBundle";
            }
            else {
                this.bundleVariableName = this.ppf.getBundleVariableName();
            }
        }
        return this.bundleVariableName;
    }
    
    /**
     * Only a directory found inside the project directory tree by containAsChild is written as a
     * <PROJECTDIR_RELATIVE_PATH> path; a classes directory elsewhere is saved absolute, with
     * backslashes replaced.
     */
    private String getClassesDirAsRelativePath(final String path) {
        String modifiedPath = null;
        final String projAbsPath = this.getProjectAbsPath();
        final File dir = new File(this.getProjectAbsPath());
        String reqPath = path;
        if (this.containAsChild(dir, path)) {
            reqPath = PureUtils.getRelativePath(projAbsPath, reqPath, "<PROJECTDIR_RELATIVE_PATH>");
        }
        modifiedPath = reqPath;
        return GeneralUtility.replaceBackSlash(modifiedPath);
    }
    
    public Hashtable getConnectionHashTable() {
        return this.genConnectionNameHt;
    }
    
    /**
     * Static and based on the current project: ALF gives the shared ALF table, user-defined gives
     * that project's alfHtForPassing, and NONE gives null. Calling it before setCurrentProjectInfo
     * has set a project throws.
     */
    public static Hashtable getCurrentActiveHashTable() {
        final int LFStandard = getCurrentProjectInfo().getSelectedLFStandardAsInt();
        Hashtable returnableht = null;
        if (LFStandard == ALFStandardsWriter.ALF) {
            returnableht = ALFPropertiesMaintainer.getALFHashtable();
        }
        else if (LFStandard == ALFStandardsWriter.USERLANDF) {
            returnableht = getCurrentProjectInfo().getProjectLandFHashtable();
        }
        return returnableht;
    }
    
    public static CommonProjectInfo getCurrentProjectInfo() {
        return CommonProjectInfo.currentProjInfo;
    }
    
    public String getDescFile() {
        return this.descFile;
    }
    
    public JTextArea getDescTextArea() {
        return this.descr;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public String getExtraParameters() {
        return this.getParameters(this.extraParamHashMap);
    }
    
    public Hashtable getExtraPropertiesHt() {
        return this.extraPropertiesHt;
    }
    
    /**
     * Unlike getProjectAbsPath, this lazily fills a missing project path with
     * user.dir/projects/default and stores it, so later callers of getProjectAbsPath see that
     * default too.
     */
    public String getFullPath() {
        if (this.projAbsPath == null) {
            this.projAbsPath = new StringBuffer(String.valueOf(new File(System.getProperty("user.dir")).getAbsolutePath())).append(File.separator).append("projects").append(File.separator).append("default").toString();
        }
        return this.projAbsPath;
    }
    
    /**
     * Created lazily, and its i18n status is refreshed from the current internationalize flag on
     * every call, so callers always see the status from the time of the call.
     */
    public Vector getI18NPropertiesVector() {
        if (this.i18nPropertiesVector == null) {
            this.i18nPropertiesVector = new I18NVector();
        }
        this.i18nPropertiesVector.setI18NStatus(this.isI18N());
        return this.i18nPropertiesVector;
    }
    
    /**
     * Adds regular files to the caller's list and recurses into subdirectories, building each path
     * by joining with File.separator. The same list instance is returned whether or not the
     * directory could be listed.
     */
    private ArrayList getImagesFromDir(final ArrayList imageList, final String imagesDir) {
        final File images = new File(imagesDir);
        final String[] files = images.list();
        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                final File file = new File(imagesDir, files[i]);
                if (file.isDirectory()) {
                    this.getImagesFromDir(imageList, imagesDir + File.separator + files[i]);
                }
                else {
                    imageList.add(imagesDir + File.separator + files[i]);
                }
            }
            return imageList;
        }
        return imageList;
    }
    
    /**
     * Expands both path tags to the project file's directory, then splits on ',' or '+' and
     * canonicalises each token where possible. Example:
     * "<SCREEN_RELATIVE_PATH>/lib/a.jar,<SCREEN_RELATIVE_PATH>/lib/b.jar" gives two absolute jar
     * paths. Null or empty input returns null, not an empty array.
     */
    public String[] getJarsAsAbsolutePath(final String evalutedPath) {
        if (evalutedPath != null && !evalutedPath.equals("")) {
            String modifiedPath = evalutedPath;
            modifiedPath = GeneralUtility.changeForWindows(modifiedPath);
            modifiedPath = PureUtils.replaceStringBySpecifiedString(modifiedPath, "<SCREEN_RELATIVE_PATH>", GeneralUtility.getDirectoryName(this.projFileAbsPath));
            modifiedPath = PureUtils.replaceStringBySpecifiedString(modifiedPath, "<RELATIVE_PATH>", this.getProjFileAbsDirectory());
            final StringTokenizer st = new StringTokenizer(modifiedPath, ",+");
            if (st == null) {
                return null;
            }
            final String[] jarsArr = new String[st.countTokens()];
            int i = 0;
            while (st.hasMoreTokens()) {
                String sToken = st.nextToken();
                final File sTokenAsFile = new File(sToken);
                try {
                    sToken = sTokenAsFile.getCanonicalPath();
                }
                catch (final Exception e) {}
                jarsArr[i] = sToken;
                ++i;
            }
            return jarsArr;
        }
        return null;
    }
    
    /**
     * Inverse used by sync: the part of a jar path under the project file's directory becomes
     * <SCREEN_RELATIVE_PATH>, which getJarsAsAbsolutePath resolves on load.
     */
    private String getJarsAsRelativePath(String evaluated) {
        final String projFileAbsDirectory = GeneralUtility.getDirectoryName(this.projFileAbsPath);
        evaluated = PureUtils.getRelativePath(projFileAbsDirectory, evaluated, "<SCREEN_RELATIVE_PATH>");
        return GeneralUtility.replaceBackSlash(evaluated);
    }
    
    public String getJarsPath() {
        return CommonProjectInfo.JAR_PATH;
    }
    
    public String getJavaDirForTesting() {
        if (this.javaDir == null) {
            return OSAndJVMUtils.JAVA_HOME;
        }
        return this.javaDir;
    }
    
    public String getJavaParameters() {
        return this.javaParameters;
    }
    
    public String[] getJavaVariables() {
        return this.javaVariables;
    }
    
    public String getLandFFileName() {
        return this.LandFFilename;
    }
    
    public ClassLoader getLoader() {
        return this.clsLoader;
    }
    
    public String getLocaleName() {
        return this.localeName;
    }
    
    public String getMainScreen() {
        return this.mainScreen;
    }
    
    /**
     * Returns only the file paths (the map keys); their types are available through
     * getOtherSourceFilesHashMap.
     */
    public String[] getOtherSourceFiles() {
        final Object otherSourceFileShortcutArray[] = this.otherSourceFilesHashMap.keySet().toArray();
        final String otherSourceFileArray[] = new String[this.otherSourceFilesHashMap.size()];
        
        for (int i = 0; i < this.otherSourceFilesHashMap.size(); i++) {
            otherSourceFileArray[i] = (String) otherSourceFileShortcutArray[i];
        }
        return otherSourceFileArray;
    }
    
    public HashMap getOtherSourceFilesHashMap() {
        return this.otherSourceFilesHashMap;
    }
    
    public String getPackageName() {
        return this.pkgName;
    }
    
    /**
     * Builds " name  = value" for each entry with a non-null value, each pair starting with a
     * space, so {a=1, b=2} gives " a  = 1 b  = 2" in map iteration order. setParameters parses
     * this same format back, and an empty map yields an empty string.
     */
    public String getParameters(final HashMap hashMap) {
        String returnableParameter = "";
        if (hashMap.isEmpty()) {
            returnableParameter = "";
        }
        final Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry entry = (Map.Entry)it.next();
            final String paramName = (String)entry.getKey();
            final String paramValue = (String)entry.getValue();
            if (paramValue != null) {
                returnableParameter = new StringBuffer(String.valueOf(returnableParameter)).append(" ").append(paramName).append("  = ").append(paramValue).toString();
            }
        }
        return returnableParameter;
    }
    
    /**
     * Throws if projFileAbsPath is still null, so each path-resolving method that depends on it
     * needs setProjFileAbsPath to have run first.
     */
    public String getProjFileAbsDirectory() {
        final File file = new File(this.projFileAbsPath);
        final String absDir = file.getParent();
        return absDir;
    }
    
    public String getProjFileAbsPath() {
        return this.projFileAbsPath;
    }
    
    public String getProjectAbsPath() {
        return this.projAbsPath;
    }
    
    public String getProjectApplnArguments() {
        if (this.applnArgs == null) {
            return "";
        }
        return this.applnArgs;
    }
    
    /**
     * Each of these folder getters appends a fixed name to the project path as stored, without
     * checking that the folder exists.
     */
    public String getProjectBackUpDirAbs() {
        return getProjectAbsPath() + File.separatorChar + "BackUp";
    }
    
    public String getProjectClassesDirAbs() {
        return this.classesDir;
    }
    
    public String getProjectDataDirAbs() {
        return getProjectAbsPath() + File.separator + "data";
    }
    
    public String getProjectHtmlDirAbs() {
        return getProjectAbsPath() + File.separator + "html";
    }
    
    public String getProjectImagesDirAbs() {
        return getProjectAbsPath() + File.separator + "images";
    }
    
    public String getProjectJarsDirAbs() {
        return getProjectAbsPath() + File.separator + "jars";
    }
    
    public Hashtable getProjectLandFHashtable() {
        return this.alfHtForPassing;
    }
    
    public String getProjectLogDirAbs() {
        return getProjectAbsPath() + File.separator + "logs";
    }
    
    public Vector getProjectMenu() {
        return this.projMenu;
    }
    
    public String getProjectName() {
        return this.projName;
    }
    
    /**
     * Rebuilds the list on every call from the menu entries whose parent is "top", skipping
     * duplicate names. The same Vector instance is returned each time and is cleared on the next
     * call, so callers must not keep it across calls.
     */
    public Vector getProjectPopups() {
        this.projectPopups.clear();
        if (this.projMenu != null) {
            final Enumeration menuEnum = this.projMenu.elements();
            while (menuEnum.hasMoreElements()) {
                final Hashtable menuHt = (Hashtable)menuEnum.nextElement();
                final String parentName = ((ParseHolder)menuHt.get("parent")).propertyValue;
                if (parentName.equals("top")) {
                    final String menuName = ((ParseHolder)menuHt.get("menuName")).propertyValue;
                    if (this.projectPopups.contains(menuName)) {
                        continue;
                    }
                    this.projectPopups.addElement(menuName);
                }
            }
        }
        return this.projectPopups;
    }
    
    public String getProjectScreensDirAbs() {
        return getProjectAbsPath() + File.separator + "Screens";
    }
    
    public String getProjectSourceDirAbs() {
        return getProjectAbsPath() + File.separator + "Source";
    }
    
    public String getProjectTempSrcDirAbs() {
        return getProjectAbsPath() + File.separator + "tmpSource";
    }
    
    public String getProjectTemplateDirAbs() {
        return getProjectAbsPath() + File.separator + "template";
    }
    
    public Hashtable getPropertiesHashtable() {
        return this.projPropertiesHt;
    }
    
    public Object getProperty(final Object key) {
        if (this.extraPropertiesHt != null) {
            return this.extraPropertiesHt.get(key);
        }
        return null;
    }
    
    /**
     * Defaults lazily to the project name plus "Resources", e.g. "Demo" gives "DemoResources"; the
     * default is stored, so sync writes it even if never set explicitly.
     */
    public String getResourceFileName() {
        if (this.resourceFileName == null) {
            this.resourceFileName = new StringBuffer(String.valueOf(this.projName)).append("Resources").toString();
        }
        return this.resourceFileName;
    }
    
    /**
     * Created and set up from the parsed table on first use. Parsing with UseRuntimeJar true, or
     * changing the classes directory, creates it earlier without calling setUp.
     */
    public RuntimeClassesMaintainer getRuntimeClassesMaintainer() {
        if (this.rcm == null) {
            this.rcm = new RuntimeClassesMaintainer(this);
            this.rcm.setUp(this.projPropertiesHt);
        }
        return this.rcm;
    }
    
    public Hashtable getScreenInfoHt() {
        return this.screenNameToTypeHt;
    }
    
    public Vector getScreenNames() {
        final Vector screenListVector = new Vector();
        return screenListVector;
    }
    
    public String getSelectedLFStandard() {
        return this.LFStandardSelected;
    }
    
    /**
     * String comparison against alfarr, so the stored value must match those labels exactly; any
     * unmatched label, including a stale one read from the file, is treated as NONE.
     */
    public int getSelectedLFStandardAsInt() {
        int selectedLFStandardAsInt = 0;
        final String selLFStandardStr = this.getSelectedLFStandard();
        if (selLFStandardStr.equals(this.alfarr[0])) {
            selectedLFStandardAsInt = ALFStandardsWriter.ALF;
        }
        else if (selLFStandardStr.equals(this.alfarr[1])) {
            selectedLFStandardAsInt = ALFStandardsWriter.USERLANDF;
        }
        else {
            selectedLFStandardAsInt = ALFStandardsWriter.NONE;
        }
        return selectedLFStandardAsInt;
    }
    
    public ArrayList getServerList() {
        return this.serversUsedList;
    }
    
    /**
     * Returns 0 only for "Application"; every other stored type, such as an applet mode, returns
     * 2.
     */
    public int getTestScreenAs() {
        if (this.testScreenAs.equals("Application")) {
            return 0;
        }
        return 2;
    }
    
    public String getTestScreenType() {
        return this.testScreenAs;
    }
    
    /**
     * Unknown screen names and type strings that fail to convert both fall back to the default
     * build type rather than signalling an error.
     */
    public int getTypeFromScreenInfo(final String screenName) {
        int returnableType = AbstractBuildTypeConstants.getDefaultType();
        try {
            String type = (String)this.screenNameToTypeHt.get(screenName);
            if (type != null) {
                returnableType = AbstractBuildTypeConstants.getType(type);
            }
        }
        catch (final Exception ex) {}
        return returnableType;
    }
    
    public boolean isAppendBuilderClassPath() {
        return this.appendBuilderClasspath;
    }
    
    public boolean isArchiveClasspath() {
        return this.archiveClasspath;
    }
    
    public boolean isDebugInfo() {
        return this.debugInfo;
    }
    
    public boolean isDebugToFile() {
        return this.debugToFile;
    }
    
    public boolean isDynamicParamChanged() {
        return this.dynamicParamChanged;
    }
    
    public boolean isI18N() {
        return this.internationalize;
    }
    
    public boolean isJavaDebugger() {
        return this.javaDebugger;
    }
    
    public boolean isModified() {
        return this.modifiedFlag;
    }
    
    public boolean isOptimize() {
        return this.optimize;
    }
    
    public boolean isShowDeprecations() {
        return this.showDeprecations;
    }
    
    public boolean isShowWarnings() {
        return this.showWarnings;
    }
    
    public boolean isSourceDebug() {
        return this.sourceDebug;
    }
    
    public boolean isVerbose() {
        return this.verbose;
    }
    
    /**
     * Loads settings from a parsed .proj table and consumes it: each known key is removed so that
     * only unknown entries remain for the extra-properties pass at the end. setProjFileAbsPath
     * must run first, since relative paths resolve against the project file's directory, and the
     * ProjectDirectory entry must be present. Boolean values use new Boolean(String), so only
     * "true" in any case gives true.
     */
    public void parseProjectProperties(final Hashtable projPropertiesHt) {
        this.projPropertiesHt = projPropertiesHt;
        this.projMenu = (Vector)projPropertiesHt.get("menu");
        // The menu is converted to user-code objects in place; sync converts a clone back so that
        // this live menu keeps its objects.
        if (this.projMenu != null) {
            BuilderUtils.changeUserCodeToUserCodeObject(this.projMenu);
        }
        final Vector screenInfoListVector = (Vector)projPropertiesHt.get("screenInfo");
        // An empty table stops here, leaving every other field at its constructor default; the
        // menu and screen-info lookups above have already run.
        if (this.projPropertiesHt.isEmpty()) {
            return;
        }
        final String[] serversUsed = ParseHolder.getStringArray("ServersUsed", this.projPropertiesHt, ",", null);
        if (serversUsed != null) {
            for (int i = 0; i < serversUsed.length; ++i) {
                this.serversUsedList.add(serversUsed[i]);
            }
        }
        if (screenInfoListVector != null && !screenInfoListVector.isEmpty()) {
            final Hashtable screenInfo = (Hashtable)screenInfoListVector.elementAt(0);
            for (Enumeration screenInfoEnum = screenInfo.elements(); screenInfoEnum.hasMoreElements();) {
                final ParseHolder ph = (ParseHolder)screenInfoEnum.nextElement();
                final String name = ph.propertyName;
                final String value = ph.propertyValue;
                this.screenNameToTypeHt.put(name, value);
            }
        }
        // Resolved to an absolute, then canonical, path before anything else, because the classes
        // directory, the default classes path and the class loader below are all built from it.
        final ParseHolder phProjectDir = (ParseHolder)this.projPropertiesHt.remove("ProjectDirectory");
        this.projAbsPath = phProjectDir.propertyValue;
        this.projAbsPath = this.getAsAbsolutePath(this.projAbsPath);
        this.projDirectory = new File(this.projAbsPath);
        this.projAbsPath = this.projDirectory.getAbsolutePath();
        try {
            this.projAbsPath = this.projDirectory.getCanonicalPath();
        }
        catch (final Exception e) {
            ERR.showInfo(new StringBuffer("Error in getting cannonical path for :").append(this.projAbsPath).toString());
        }
        // The default classes directory is project/classes, replaced when the file names one.
        // setProjectClassesDirAbs fires an event and so sets the modified flag, which the
        // setModified(false) at the end undoes.
        this.classesDir = new StringBuffer(String.valueOf(this.getProjectAbsPath())).append(File.separator).append("classes").toString();
        final ParseHolder phClassDir = (ParseHolder)this.projPropertiesHt.remove("ProjectClassesDirectory");
        if (phClassDir != null) {
            final String value2 = phClassDir.propertyValue;
            this.setProjectClassesDirAbs(this.getAbsPathForClassesDir(value2));
            // From here on the stored project file path is the project directory path; sync
            // appends ".proj" when the path lacks that suffix.
            this.projFileAbsPath = this.getProjectAbsPath();
        }
        // Built after the classes directory is final so the loader reads classes from the resolved
        // location.
        this.clsLoader = new ClassFileLoader("projectClassesLoader", this.getProjectClassesDirAbs(), null);
        final ParseHolder phMainScreen = (ParseHolder)this.projPropertiesHt.remove("MainScreen");
        if (phMainScreen != null) {
            this.mainScreen = phMainScreen.propertyValue;
        }
        final ParseHolder phPkgName = (ParseHolder)this.projPropertiesHt.remove("Package");
        if (phPkgName != null) {
            this.pkgName = phPkgName.propertyValue;
        }
        final ParseHolder phDesc = (ParseHolder)this.projPropertiesHt.remove("Description");
        if (phDesc != null) {
            this.description = phDesc.propertyValue;
        }
        // Removed only so that this key does not end up among the extra properties.
        final ParseHolder phDescFile = (ParseHolder)this.projPropertiesHt.remove("Description File");
        final ParseHolder phSrc = (ParseHolder)this.projPropertiesHt.remove("ProjectSourceDirectory");
        if (phSrc != null) {
            this.srcDir = this.getAsAbsolutePath(phSrc.propertyValue);
        }
        final ParseHolder phArguments = (ParseHolder)this.projPropertiesHt.remove("ProjectApplnArgs");
        if (phArguments != null) {
            this.applnArgs = phArguments.propertyValue;
        }
        final ParseHolder phAppendBuilderClassPath = (ParseHolder)this.projPropertiesHt.remove("AppendBuilderClassPath");
        if (phAppendBuilderClassPath != null) {
            this.appendBuilderClasspath = new Boolean(phAppendBuilderClassPath.propertyValue);
        }
        final ParseHolder phDynamicParam = (ParseHolder)this.projPropertiesHt.remove("DynamicParamChanged");
        if (phDynamicParam != null) {
            this.dynamicParamChanged = new Boolean(phDynamicParam.propertyValue);
        }
        final ParseHolder phBundleVariableName = (ParseHolder)this.projPropertiesHt.remove("bundleVariableName");
        if (phBundleVariableName != null) {
            this.bundleVariableName = phBundleVariableName.propertyValue;
        }
        final ParseHolder phLocaleName = (ParseHolder)this.projPropertiesHt.remove("localeName");
        if (phLocaleName != null) {
            this.localeName = phLocaleName.propertyValue;
        }
        final ParseHolder phResourceFileName = (ParseHolder)this.projPropertiesHt.remove("resourceFileName");
        if (phResourceFileName != null) {
            this.resourceFileName = phResourceFileName.propertyValue;
        }
        final ParseHolder phI18N = (ParseHolder)this.projPropertiesHt.remove("Internationalize");
        if (phI18N != null) {
            this.internationalize = new Boolean(phI18N.propertyValue);
        }
        // The marker "<SAME AS BUILDER>" maps to the builder's own JAVA_HOME, mirroring how sync
        // writes that value.
        final ParseHolder phJavaDir = (ParseHolder)this.projPropertiesHt.remove("JavaTestDir");
        if (phJavaDir != null) {
            if (phJavaDir.propertyValue.equals("<SAME AS BUILDER>")) {
                this.javaDir = OSAndJVMUtils.JAVA_HOME;
            }
            else {
                this.javaDir = this.getAsAbsolutePath(phJavaDir.propertyValue);
            }
        }
        final ParseHolder phExtraClassPath = (ParseHolder)this.projPropertiesHt.remove("ExtraClassPaths");
        if (phExtraClassPath != null && !phExtraClassPath.propertyValue.equals("")) {
            this.extraClassPath = Assorted.singleStrToArr(phExtraClassPath.propertyValue);
            for (int k = 0; k < this.extraClassPath.length; ++k) {
                this.extraClassPath[k] = this.getAsAbsolutePath(this.extraClassPath[k]);
            }
        }
        // Only jars that exist on disk are added; missing ones are dropped silently, so the next
        // save no longer lists them.
        final ParseHolder phJars = (ParseHolder)this.projPropertiesHt.remove("AllUsedJars");
        if (phJars != null && !phJars.propertyValue.equals("")) {
            final String allJarsStr = phJars.propertyValue;
            if (!allJarsStr.trim().equals("")) {
                final String[] allJarsArr = this.getJarsAsAbsolutePath(allJarsStr);
                if (allJarsArr != null) {
                    for (int l = 0; l < allJarsArr.length; ++l) {
                        final File file = new File(allJarsArr[l]);
                        if (file.exists()) {
                            this.projJarsHt.put(allJarsArr[l], allJarsArr[l]);
                        }
                    }
                }
            }
        }
        final ParseHolder phOtherSourceFiles = (ParseHolder)this.projPropertiesHt.remove("OtherSourceFiles");
        if (phOtherSourceFiles != null && !phOtherSourceFiles.propertyValue.equals("")) {
            StringTokenizer st = null;
            try {
                final String[] otherSourceFiles = Assorted.singleStrToArr(phOtherSourceFiles.propertyValue);
                for (int l = 0; l < otherSourceFiles.length; ++l) {
                    otherSourceFiles[l] = this.getAsAbsolutePath(otherSourceFiles[l]);
                    String fileName = null;
                    String fileType = null;
                    // entries are stored as "file#type"; a plain file gets the default type
                    st = new StringTokenizer(otherSourceFiles[l], "#");
                    // Example: ".../src/A.java#Form" gives file ".../src/A.java" with type "Form".
                    // A token count above one is read in name/type pairs; an odd count throws
                    // NoSuchElementException on the last type, which the catch below absorbs,
                    // ending the loop for the remaining entries.
                    if (st.countTokens() > 1) {
                        while (st.hasMoreTokens()) {
                            fileName = (String)st.nextToken();
                            fileType = (String)st.nextToken();
                           
                            this.otherSourceFilesHashMap.put(fileName, fileType);
                        }
                    }
                    else {
                        fileName = st.nextToken().toString();
                        fileType = AbstractBuildTypeConstants.getStringType(1);
                        this.otherSourceFilesHashMap.put(fileName, fileType);
                    }
                }
            }
            catch (final NoSuchElementException nse) {
                nse.getMessage();
            }
        }
        final ParseHolder phLogDebug = (ParseHolder)this.projPropertiesHt.remove("LogDebug");
        if (phLogDebug != null) {
            this.debugToFile = new Boolean(phLogDebug.propertyValue);
        }
        final ParseHolder phSrcDebug = (ParseHolder)this.projPropertiesHt.remove("SourceDebug");
        if (phSrcDebug != null) {
            this.sourceDebug = new Boolean(phSrcDebug.propertyValue);
        }
        final ParseHolder phIdentity = (ParseHolder)this.projPropertiesHt.remove("Identity");
        if (phIdentity != null) {
            this.identityStr = phIdentity.propertyValue;
        }
        final ParseHolder phAppletParam = (ParseHolder)this.projPropertiesHt.remove("Applet Parameters");
        if (phAppletParam != null) {
            this.setParameters(phAppletParam.propertyValue, this.appletParamHashMap);
        }
        final ParseHolder phExtraParam = (ParseHolder)this.projPropertiesHt.remove("Extra Parameters");
        if (phExtraParam != null) {
            this.setParameters(phExtraParam.propertyValue, this.extraParamHashMap);
        }
        final ParseHolder phJavaParam = (ParseHolder)this.projPropertiesHt.remove("Java Parameters");
        if (phJavaParam != null) {
            this.javaParameters = phJavaParam.propertyValue;
        }
        // Java Variables are read only when Java Parameters were present; otherwise their entry
        // stays in the table and is treated like any other leftover key.
        if (phJavaParam != null) {
            this.javaVariables = ParseHolder.getStringArray("Java Variables", this.projPropertiesHt, null);
            this.projPropertiesHt.remove("Java Variables");
        }
        final ParseHolder phUseDebugger = (ParseHolder)this.projPropertiesHt.remove("Use Debugger");
        if (phUseDebugger != null) {
            this.javaDebugger = new Boolean(phUseDebugger.propertyValue);
        }
        // Read with get rather than remove, so this entry stays in the table and is also copied
        // into the extra properties below. When true, a maintainer using the runtime jar is
        // created right away.
        final ParseHolder phUseRuntimeJar = (ParseHolder)this.projPropertiesHt.get("UseRuntimeJar");
        if (phUseRuntimeJar != null) {
            this.archiveClasspath = new Boolean(phUseRuntimeJar.propertyValue);
            if (this.archiveClasspath) {
                this.rcm = new RuntimeClassesMaintainer(this);
                this.rcm.setUseRuntimeJar(true);
            }
        }
        final ParseHolder phDebugInfo = (ParseHolder)this.projPropertiesHt.remove("Show Debug Info");
        if (phDebugInfo != null) {
            this.debugInfo = new Boolean(phDebugInfo.propertyValue);
        }
        final ParseHolder phShowWarnings = (ParseHolder)this.projPropertiesHt.remove("Show Warnings");
        if (phShowWarnings != null) {
            this.showWarnings = new Boolean(phShowWarnings.propertyValue);
        }
        final ParseHolder phShowDeprecations = (ParseHolder)this.projPropertiesHt.remove("Show Deprecations");
        if (phShowDeprecations != null) {
            this.showDeprecations = new Boolean(phShowDeprecations.propertyValue);
        }
        final ParseHolder phOptimize = (ParseHolder)this.projPropertiesHt.remove("Optimize");
        if (phOptimize != null) {
            this.optimize = new Boolean(phOptimize.propertyValue);
        }
        final ParseHolder phVerbose = (ParseHolder)this.projPropertiesHt.remove("Verbose");
        if (phVerbose != null) {
            this.verbose = new Boolean(phVerbose.propertyValue);
        }
        final ParseHolder phTestScreen = (ParseHolder)this.projPropertiesHt.remove("testScreenAs");
        if (phTestScreen != null) {
            this.testScreenAs = phTestScreen.propertyValue;
        }
        // The standard is read before the LandFFilename entry because updateAlfHt picks the table
        // according to the selected standard.
        final ParseHolder phLFStandard = (ParseHolder)this.projPropertiesHt.remove("Look and Feel Standard");
        if (phLFStandard != null) {
            this.LFStandardSelected = phLFStandard.propertyValue;
        }
        final ParseHolder phLandFFile = (ParseHolder)this.projPropertiesHt.remove("LandFFilename");
        if (phLandFFile != null) {
            this.LandFFilename = phLandFFile.propertyValue;
            this.updateAlfHt();
        }
        // whatever is left over is kept as extra properties
        final Enumeration enumer = this.projPropertiesHt.keys();
        // Only ParseHolder values are kept, as strings; vector values such as the menu and screen
        // info are skipped because they have their own fields.
        while (enumer.hasMoreElements()) {
            final String eKey = (String)enumer.nextElement();
            if (this.projPropertiesHt.get(eKey) instanceof ParseHolder) {
                if (this.extraPropertiesHt == null) {
                    this.extraPropertiesHt = new Hashtable();
                }
                this.extraPropertiesHt.put(eKey, ParseHolder.getString(eKey, this.projPropertiesHt, null));
            }
        }
        // Cleared last because setProjectClassesDirAbs may have fired an event during loading,
        // which would otherwise leave a freshly loaded project marked as changed.
        this.setModified(false);
    }
    
    /**
     * Any event from this instance's own setters lands here, including events for unrelated
     * properties, so the flag only means something changed since the last load or save.
     */
    public void propertyChange(final PropertyChangeEvent pce) {
        this.modifiedFlag = true;
    }
    
    public void reinitializeRuntimeJar() {
        if (this.rcm != null) {
            this.rcm.setReinitialize(true);
        }
    }
    
    public void removeAppletParameter(final String name) {
        final HashMap prevHashMap = (HashMap)this.appletParamHashMap.clone();
        if (this.appletParamHashMap.containsKey(name)) {
            this.appletParamHashMap.remove(name);
        }
        this.propertySupport.firePropertyChange("APPLET_PARAMETERS", prevHashMap, this.appletParamHashMap);
    }
    
    /**
     * Removes the name from extra parameters first and only otherwise from applet parameters, then
     * fires events for both maps; the map that did not change produces no event, since its old and
     * new values are equal.
     */
    public void removeExtraParameter(final String name) {
        final HashMap prevAppletParamHashMap = (HashMap)this.appletParamHashMap.clone();
        final HashMap prevExtraHashMap = (HashMap)this.extraParamHashMap.clone();
        if (this.extraParamHashMap.containsKey(name)) {
            this.extraParamHashMap.remove(name);
        }
        else if (this.appletParamHashMap.containsKey(name)) {
            this.appletParamHashMap.remove(name);
        }
        this.propertySupport.firePropertyChange("APPLET_PARAMETERS", prevAppletParamHashMap, this.appletParamHashMap);
        this.propertySupport.firePropertyChange("EXTRA_PARAMETERS", prevExtraHashMap, this.extraParamHashMap);
    }
    
    public void removeFromOtherSourceFilesHashMap(final String sourceFile) {
        final HashMap prevHashMap = (HashMap)this.otherSourceFilesHashMap.clone();
        if (this.otherSourceFilesHashMap != null) {
            this.otherSourceFilesHashMap.remove(sourceFile);
        }
        this.propertySupport.firePropertyChange("OTHER_SOURCE_FILES", prevHashMap, this.otherSourceFilesHashMap);
    }
    
    /**
     * Fires only when the jar was actually present, unlike most other removers, which always
     * attempt to fire.
     */
    public void removeFromProjJarsHt(final String jarPath) {
        final Hashtable previosHt = (Hashtable)this.projJarsHt.clone();
        if (this.projJarsHt.contains(jarPath)) {
            this.projJarsHt.remove(jarPath);
            this.propertySupport.firePropertyChange("CONTAINING_JARS", previosHt, this.projJarsHt);
        }
    }
    
    public void removeFromServersList(final String server) {
        final ArrayList prevObjList = (ArrayList)this.serversUsedList.clone();
        if (this.serversUsedList.contains(server)) {
            this.serversUsedList.remove(this.serversUsedList.indexOf(server));
        }
        this.propertySupport.firePropertyChange("SERVERS_USED", prevObjList, this.serversUsedList);
    }
    
    public void removeScreenInfo(final String screenName) {
        final Hashtable prevHt = (Hashtable)this.screenNameToTypeHt.clone();
        this.screenNameToTypeHt.remove(screenName);
        this.propertySupport.firePropertyChange("SCREENINFO", prevHt, this.screenNameToTypeHt);
    }
    
    /**
     * Normalises separators first so that a saved path such as "<RELATIVE_PATH>/lib" is also
     * resolved on Windows.
     */
    private String replaceTag(final String value) {
        String absPath = value;
        final String projFileAbsDirectory = this.getProjFileAbsDirectory();
        absPath = GeneralUtility.changeForWindows(absPath);
        absPath = PureUtils.replaceStringBySpecifiedString(absPath, "<RELATIVE_PATH>", projFileAbsDirectory);
        return absPath;
    }
    
    public void setAdditionalClasspath(final String[] cp) {
        if (this.checkForArrayEuality(this.extraClassPath, cp)) {
            return;
        }
        final String[] prevExtraClasspath = this.extraClassPath;
        this.extraClassPath = cp;
        this.propertySupport.firePropertyChange("EXTRA_CLASSPATH", prevExtraClasspath, this.extraClassPath);
    }
    
    /**
     * Replaces the whole jar set, including the two jars the constructor added; a null array
     * leaves the current set untouched. The old table object is the event's old value.
     */
    public void setAllJars(final String[] containingJars) {
        if (containingJars == null) {
            return;
        }
        final Hashtable jarsHt = new Hashtable();
        for (int i = 0; i < containingJars.length; ++i) {
            jarsHt.put(containingJars[i], containingJars[i]);
        }
        final Hashtable prevJarsHt = this.projJarsHt;
        this.projJarsHt = jarsHt;
        this.propertySupport.firePropertyChange("CONTAINING_JARS", prevJarsHt, this.projJarsHt);
    }
    
    public void setAppendBuilderClasspath(final boolean append) {
        final boolean prevVal = this.appendBuilderClasspath;
        this.appendBuilderClasspath = append;
        this.propertySupport.firePropertyChange("APPEND_BUILDER_CLASSPATH", new Boolean(prevVal), new Boolean(this.appendBuilderClasspath));
    }
    
    /**
     * The map is refilled in place, so the clone taken first is the only copy of the previous
     * parameters available to listeners.
     */
    public void setAppletParameters(final String parameters) {
        final HashMap prevAppletHt = (HashMap)this.appletParamHashMap.clone();
        this.setParameters(parameters, this.appletParamHashMap);
        this.propertySupport.firePropertyChange("APPLET_PARAMETERS", prevAppletHt, this.appletParamHashMap);
    }
    
    public void setApplicationArguments(final String apllnArgs) {
        if (this.applnArgs == null && apllnArgs == null) {
            return;
        }
        final String prevApplnArgs = this.applnArgs;
        this.applnArgs = apllnArgs;
        this.propertySupport.firePropertyChange("APPLICATION_ARGUMENT", prevApplnArgs, this.applnArgs);
    }
    
    public void setArchiveClasspath(final boolean archive) {
        final boolean prevVal = this.archiveClasspath;
        this.archiveClasspath = archive;
        this.propertySupport.firePropertyChange("ARCHIVE_CLASSPATH", new Boolean(prevVal), new Boolean(this.archiveClasspath));
    }
    
    public void setBundleVariableName(final String bundleName) {
        if (this.bundleVariableName == null && bundleName == null) {
            return;
        }
        final String prevBundleVariableName = this.bundleVariableName;
        this.bundleVariableName = bundleName;
        this.propertySupport.firePropertyChange("BUNDLE_VARIABLE_NAME", prevBundleVariableName, this.bundleVariableName);
    }
    
    /**
     * The project passed in must not be null, because its look-and-feel settings are pushed to
     * ALFStandardsWriter immediately.
     */
    public static void setCurrentProjectInfo(final CommonProjectInfo cpi) {
        CommonProjectInfo.currentProjInfo = cpi;
        CommonProjectInfo.currentProjInfo.updateALFProperties();
    }
    
    public void setDebugInfo(final boolean debugInfo) {
        final boolean prevVal = this.debugInfo;
        this.debugInfo = debugInfo;
        this.propertySupport.firePropertyChange("DEBUG_INFO", new Boolean(prevVal), new Boolean(this.debugInfo));
    }
    
    public void setDebugToFile(final boolean debugToFile) {
        final boolean prevVal = this.debugToFile;
        this.debugToFile = debugToFile;
        this.propertySupport.firePropertyChange("DEBUG_TO_FILE", new Boolean(prevVal), new Boolean(this.debugToFile));
    }
    
    public static final void setDefaultDebugToFileOn() {
        CommonProjectInfo.defDebugToFile = true;
    }
    
    /**
     * The text area is updated along with the field so that any view showing getDescTextArea
     * reflects the new text.
     */
    public void setDescription(final String desc) {
        if (this.description == null && desc == null) {
            return;
        }
        final String prevDescription = this.description;
        this.description = desc;
        this.descr.setText(this.description);
        this.propertySupport.firePropertyChange("DESCRIPTION", prevDescription, this.description);
    }
    
    public void setDynamicParamChanged(final boolean changed) {
        final boolean prev = this.dynamicParamChanged;
        this.dynamicParamChanged = changed;
        this.propertySupport.firePropertyChange("DYNAMIC_PARAM_CHANGE", new Boolean(prev), new Boolean(this.dynamicParamChanged));
    }
    
    public void setI18N(final boolean status) {
        final boolean prev = this.internationalize;
        this.internationalize = status;
        this.propertySupport.firePropertyChange("I18N", new Boolean(prev), new Boolean(this.internationalize));
    }
    
    public void setJavaDebugger(final boolean useDebugger) {
        final boolean prevVal = this.javaDebugger;
        this.javaDebugger = useDebugger;
        this.propertySupport.firePropertyChange("JAVA_DEBUGGER", new Boolean(prevVal), new Boolean(this.javaDebugger));
    }
    
    public void setJavaDir(final String jDir) {
        if (this.javaDir == null && jDir == null) {
            return;
        }
        final String prevJavaDir = this.javaDir;
        this.javaDir = jDir;
        this.propertySupport.firePropertyChange("JAVA_DIR", prevJavaDir, this.javaDir);
    }
    
    public void setJavaParameters(final String javaParam) {
        if (this.javaParameters == null && javaParam == null) {
            return;
        }
        final String prevJavaParam = this.javaParameters;
        this.javaParameters = javaParam;
        this.propertySupport.firePropertyChange("JAVA_PARAMETERS", prevJavaParam, this.javaParameters);
    }
    
    public void setJavaVariables(final String[] javaVars) {
        if (this.checkForArrayEuality(this.javaVariables, javaVars)) {
            return;
        }
        final String[] prevJavaVars = this.javaVariables;
        this.javaVariables = javaVars;
        this.propertySupport.firePropertyChange("JAVA_VARIABLES", prevJavaVars, this.javaVariables);
    }
    
    /**
     * Parent directories of the new file are created before the name is stored, so a later write
     * to that file has a folder to go into.
     */
    public void setLandFFileName(final String name) {
        if (this.LandFFilename == null && name == null) {
            return;
        }
        final String prevLandFFileName = this.LandFFilename;
        final File parentFile = new File(name);
        FileUtility.createParentDirsIfNeeded(parentFile);
        this.LandFFilename = name;
        this.propertySupport.firePropertyChange("LF_FILENAME", prevLandFFileName, this.LandFFilename);
    }
    
    public void setLoader(final ClassLoader loader) {
        this.clsLoader = loader;
    }
    
    public void setLocaleName(final String locName) {
        if (this.localeName == null && locName == null) {
            return;
        }
        final String prevLocaleName = this.localeName;
        this.localeName = locName;
        this.propertySupport.firePropertyChange("LOCALE_NAME", prevLocaleName, this.localeName);
    }
    
    /**
     * An empty name is stored as null, so "no main screen" has one representation and sync then
     * omits the MainScreen entry.
     */
    public void setMainScreen(final String mscreen) {
        if (this.mainScreen == null && mscreen == null) {
            return;
        }
        final String prevMscreen = this.mainScreen;
        if (mscreen != null && mscreen.equals("")) {
            this.mainScreen = null;
        }
        else {
            this.mainScreen = mscreen;
        }
        this.propertySupport.firePropertyChange("MAIN_SCREEN", prevMscreen, this.mainScreen);
    }
    
    public void setModified(final boolean modifiedFlag) {
        this.modifiedFlag = modifiedFlag;
    }
    
    public void setOptimize(final boolean optimize) {
        final boolean prevVal = this.optimize;
        this.optimize = optimize;
        this.propertySupport.firePropertyChange("OPTIMIZE", new Boolean(prevVal), new Boolean(this.optimize));
    }
    
    /**
     * An empty package name is normalised to null before the both-null check, so changing from no
     * package to "" fires no event.
     */
    public void setPackageName(String pn) {
        if (pn != null && pn.equals("")) {
            pn = null;
        }
        if (this.pkgName == null && pn == null) {
            return;
        }
        final String prevPkgName = this.pkgName;
        this.pkgName = pn;
        this.propertySupport.firePropertyChange("PACKAGE_NAME", prevPkgName, this.pkgName);
    }
    
    /**
     * Reads the " name  = value" format written by getParameters and replaces the whole map
     * content. The value before each '=' is cut at its last space, and the word after that space
     * becomes the next name. Example: " a  = 1 b  = 2" splits into ["a", "1 b", "2"], giving a=1
     * and b=2. A value containing spaces keeps all but its last word. An empty string leaves the
     * map empty.
     */
    public void setParameters(final String parameters, final HashMap destinationHash) {
        final HashMap copyHash = (HashMap)destinationHash.clone();
        // written as " name  = value" pairs: a name is the last word before each '='
        final String[] parts = parameters.trim().split("\\s*=\\s*", -1);
        destinationHash.clear();
        for (int i = 1; i < parts.length; ++i) {
            final String key = parts[i - 1].substring(parts[i - 1].lastIndexOf(' ') + 1);
            final int end = (i < parts.length - 1) ? Math.max(parts[i].lastIndexOf(' '), 0) : parts[i].length();
            destinationHash.put(key, parts[i].substring(0, end).trim());
        }
    }
    
    /**
     * The project name becomes the last path segment: "/p/Demo" gives "Demo". No event is fired.
     */
    public void setProjAbsPath(final String projAbsPath) {
        this.projAbsPath = projAbsPath;
        this.projName = projAbsPath.substring(projAbsPath.lastIndexOf(File.separator) + 1);
    }
    
    /**
     * Stores the canonical form, falling back to the absolute form, so relative-path calculations
     * compare like with like; no event is fired.
     */
    public void setProjFileAbsPath(final String projFileAbsPath) {
        final String prevPFAP = this.projFileAbsPath;
        final File f = new File(projFileAbsPath);
        try {
            this.projFileAbsPath = f.getCanonicalPath();
        }
        catch (final Exception cex) {
            this.projFileAbsPath = f.getAbsolutePath();
        }
    }
    
    /**
     * An unchanged directory does nothing. A new one replaces the runtime classes maintainer with
     * a fresh one that keeps the current archive setting, then fires an event.
     */
    public void setProjectClassesDirAbs(final String classesDir) {
        if (this.classesDir == null && classesDir == null) {
            return;
        }
        if (!classesDir.equals(this.classesDir)) {
            final String prevClassesDir = this.classesDir;
            this.classesDir = classesDir;
            (this.rcm = new RuntimeClassesMaintainer(this)).setUseRuntimeJar(this.archiveClasspath);
            this.propertySupport.firePropertyChange("DESTINATION_CLASSES_DIR", prevClassesDir, this.classesDir);
        }
    }
    
    public void setProjectMenu(final Vector projMenu) {
        this.projMenu = projMenu;
    }
    
    /**
     * The key is cast to String for the event name, so keys must be strings; an equal value fires
     * no event.
     */
    public void setProperty(final Object key, final Object value) {
        if (this.extraPropertiesHt == null) {
            this.extraPropertiesHt = new Hashtable();
        }
        final Object oldVal = this.extraPropertiesHt.get(key);
        this.extraPropertiesHt.put(key, value);
        this.propertySupport.firePropertyChange((String)key, oldVal, value);
    }
    
    /**
     * Copies every setting from the plugin object through the public setters, so each real change
     * fires its own event and marks the project modified. The object is also kept for
     * getBundleVariableName. The look-and-feel table is rebuilt after the file name and standard
     * are set, and the ALF writer is updated from the current project, which must therefore be
     * set.
     */
    public void setPropertyValues(final ProjectInfoInterface projectPropertiesForPlugin) {
        this.ppf = projectPropertiesForPlugin;
        this.setJavaDir(projectPropertiesForPlugin.getJavaDir());
        this.setApplicationArguments(projectPropertiesForPlugin.getApplicationArguments());
        this.setArchiveClasspath(projectPropertiesForPlugin.useLightWtJar());
        this.setProjectClassesDirAbs(projectPropertiesForPlugin.getClassesDirectory());
        this.srcDir = projectPropertiesForPlugin.getSourceDirectory();
        this.setAdditionalClasspath(projectPropertiesForPlugin.getClasspath());
        this.setAppendBuilderClasspath(projectPropertiesForPlugin.isAppendClasspath());
        this.setDynamicParamChanged(projectPropertiesForPlugin.isDynamicParameterChanged());
        this.setI18N(projectPropertiesForPlugin.isI18N());
        this.setPackageName(projectPropertiesForPlugin.getPackageName());
        this.setMainScreen(projectPropertiesForPlugin.getMainScreenName());
        this.setAllJars(projectPropertiesForPlugin.getContainingJars());
        this.setTestScreenType(projectPropertiesForPlugin.getTestScreenAs());
        this.setAppletParameters(projectPropertiesForPlugin.getProjectParameters());
        this.setDebugToFile(projectPropertiesForPlugin.debugToFile());
        this.setSourceDebug(projectPropertiesForPlugin.isSourceDebug());
        this.setJavaParameters(projectPropertiesForPlugin.getJavaParameters());
        this.setJavaVariables(projectPropertiesForPlugin.getJavaVariables());
        this.setJavaDebugger(projectPropertiesForPlugin.useJavaDebugger());
        this.setDebugInfo(projectPropertiesForPlugin.includeDebugInfo());
        this.setOptimize(projectPropertiesForPlugin.optimize());
        this.setShowWarnings(projectPropertiesForPlugin.generateWarnings());
        this.setShowDeprecations(projectPropertiesForPlugin.showDeprecations());
        this.setVerbose(projectPropertiesForPlugin.verboseMessages());
        this.setBundleVariableName(projectPropertiesForPlugin.getBundleVariableName());
        this.setLocaleName(projectPropertiesForPlugin.getLocaleName());
        this.setResourceFileName(projectPropertiesForPlugin.getResourceFileName());
        this.setLandFFileName(projectPropertiesForPlugin.getLandFFileName());
        this.setSelectedLFStandard(projectPropertiesForPlugin.getLandFStandard());
        this.updateAlfHt();
        getCurrentProjectInfo().updateALFProperties();
    }
    
    public void setResourceFileName(final String resName) {
        if (this.resourceFileName == null && resName == null) {
            return;
        }
        final String prevResourceFileName = this.resourceFileName;
        this.resourceFileName = resName;
        this.propertySupport.firePropertyChange("RESOURCE_FILENAME", prevResourceFileName, this.resourceFileName);
    }
    
    public void setSelectedLFStandard(final String standard) {
        if (this.LFStandardSelected == null && standard == null) {
            return;
        }
        final String prevStandard = this.LFStandardSelected;
        this.LFStandardSelected = standard;
        this.propertySupport.firePropertyChange("LF_STANDARD", prevStandard, this.LFStandardSelected);
    }
    
    public void setServerList(final ArrayList serversUsedList) {
        final ArrayList prevObjList = (ArrayList)this.serversUsedList.clone();
        this.serversUsedList = serversUsedList;
        this.propertySupport.firePropertyChange("SERVERS_USED", prevObjList, this.serversUsedList);
    }
    
    public void setShowDeprecations(final boolean show) {
        final boolean prev = this.showDeprecations;
        this.showDeprecations = show;
        this.propertySupport.firePropertyChange("SHOW_DEPRECATIONS", new Boolean(prev), new Boolean(this.showDeprecations));
    }
    
    public void setShowWarnings(final boolean show) {
        final boolean prevVal = this.showWarnings;
        this.showWarnings = show;
        this.propertySupport.firePropertyChange("SHOW_WARNING", new Boolean(prevVal), new Boolean(this.showWarnings));
    }
    
    public void setSourceDebug(final boolean srcDebug) {
        final boolean prevVal = this.sourceDebug;
        this.sourceDebug = srcDebug;
        this.propertySupport.firePropertyChange("SOURCE_DEBUG", new Boolean(prevVal), new Boolean(this.sourceDebug));
    }
    
    public void setTestScreenType(final String type) {
        if (this.testScreenAs == null && type == null) {
            return;
        }
        final String prev = this.testScreenAs;
        this.testScreenAs = type;
        this.propertySupport.firePropertyChange("TEST_SCREEN_AS", prev, this.testScreenAs);
    }
    
    public void setVerbose(final boolean verbose) {
        final boolean prev = this.verbose;
        this.verbose = verbose;
        this.propertySupport.firePropertyChange("VERBOSE", new Boolean(prev), new Boolean(this.verbose));
    }
    
    /**
     * Writes every field back as ParseHolder entries, the inverse of parseProjectProperties, with
     * absolute paths turned back into tagged relative ones. When no project directory is known, it
     * is derived from the project file: "/p/Demo.proj" gives "/p/Demo". Version, sub-version and
     * tool name are always added.
     */
    public void sync(final Hashtable projPropertiesHtToSync) {
        if (this.projAbsPath == null && this.projFileAbsPath.endsWith(".proj")) {
            this.projAbsPath = this.projFileAbsPath.substring(0, this.projFileAbsPath.indexOf(".proj"));
        }
        String eval = null;
        final ParseHolder phVersion = new ParseHolder("Version", BuilderVariables.getCurrentVersion());
        projPropertiesHtToSync.put(phVersion.propertyName, phVersion);
        final ParseHolder phSubVersion = new ParseHolder("SubVersion", BuilderConstants.getCurrentSubVersion());
        projPropertiesHtToSync.put(phSubVersion.propertyName, phSubVersion);
        eval = this.projAbsPath;
        final ParseHolder phProjectDir = new ParseHolder("ProjectDirectory", this.getAsRelativePath(eval));
        projPropertiesHtToSync.put(phProjectDir.propertyName, phProjectDir);
        eval = this.getMainScreen();
        if (eval != null) {
            final ParseHolder phMainScreen = new ParseHolder("MainScreen", eval);
            projPropertiesHtToSync.put(phMainScreen.propertyName, phMainScreen);
        }
        if (this.srcDir != null) {
            final ParseHolder phSrcDir = new ParseHolder("ProjectSourceDirectory", this.getAsRelativePath(this.srcDir));
            projPropertiesHtToSync.put(phSrcDir.propertyName, phSrcDir);
        }
        if (this.classesDir != null) {
            final ParseHolder phClassesDir = new ParseHolder("ProjectClassesDirectory", this.getClassesDirAsRelativePath(this.classesDir));
            projPropertiesHtToSync.put(phClassesDir.propertyName, phClassesDir);
        }
        if (this.applnArgs != null) {
            final ParseHolder phAppArgs = new ParseHolder("ProjectApplnArgs", this.applnArgs);
            projPropertiesHtToSync.put(phAppArgs.propertyName, phAppArgs);
        }
        if (this.description != null) {
            final ParseHolder phDescription = new ParseHolder("Description", this.description);
            projPropertiesHtToSync.put(phDescription.propertyName, phDescription);
        }
        // The builder's own JAVA_HOME is saved as the marker "<SAME AS BUILDER>", which parsing
        // maps back to whatever JAVA_HOME is current then.
        if (this.javaDir != null) {
            final String ref = OSAndJVMUtils.JAVA_HOME;
            if (!this.javaDir.equals(ref)) {
                final ParseHolder phJavaTestDir = new ParseHolder("JavaTestDir", this.getAsRelativePath(this.javaDir));
                projPropertiesHtToSync.put(phJavaTestDir.propertyName, phJavaTestDir);
            }
            else {
                final ParseHolder phJavaTestDir = new ParseHolder("JavaTestDir", "<SAME AS BUILDER>");
                projPropertiesHtToSync.put(phJavaTestDir.propertyName, phJavaTestDir);
            }
        }
        if (this.extraClassPath != null) {
            final String[] extraCp = new String[this.extraClassPath.length];
            for (int j = 0; j < extraCp.length; ++j) {
                extraCp[j] = this.getAsRelativePath(this.extraClassPath[j]);
            }
            final String cpValues = Assorted.arrToSingleStr(extraCp);
            final ParseHolder phExtraCp = new ParseHolder("ExtraClassPaths", cpValues);
            projPropertiesHtToSync.put(phExtraCp.propertyName, phExtraCp);
        }
        // Each entry is written as "relativePath#type", the format the OtherSourceFiles branch of
        // parseProjectProperties splits on '#'.
        if (this.otherSourceFilesHashMap != null) {
            final String[] otherSourceEval = new String[this.otherSourceFilesHashMap.size()];
            int i = 0;
            final Iterator iter = this.otherSourceFilesHashMap.keySet().iterator();
            while (iter.hasNext()) {
                final String nextKey = (String) iter.next();
                final String featureValue = (String) this.otherSourceFilesHashMap.get(nextKey);
                otherSourceEval[i] = new StringBuffer(String.valueOf(this.getAsRelativePath(nextKey))).append("#").append(featureValue).toString();
                ++i;
            }
            final String cpValues2 = Assorted.arrToSingleStr(otherSourceEval);
            final ParseHolder phExtraCp2 = new ParseHolder("OtherSourceFiles", cpValues2);
            projPropertiesHtToSync.put(phExtraCp2.propertyName, phExtraCp2);
        }
        if (this.projJarsHt.size() != 0) {
            String[] userCodeJars = new String[this.projJarsHt.size()];
            int i = 0;
            for (Enumeration enumerator = this.projJarsHt.elements(); enumerator.hasMoreElements(); ++i) {
                eval = (String)enumerator.nextElement();
                final String relPath = this.getJarsAsRelativePath(eval);
                userCodeJars[i] = relPath;
            }
            final String userCodeJarsForParseHolder = Assorted.arrToSingleStr(userCodeJars);
            final ParseHolder phAppArgs = new ParseHolder("AllUsedJars", userCodeJarsForParseHolder);
            projPropertiesHtToSync.put(phAppArgs.propertyName, phAppArgs);
        }
        if (this.pkgName != null) {
            final ParseHolder phPkgName = new ParseHolder("Package", this.pkgName);
            projPropertiesHtToSync.put(phPkgName.propertyName, phPkgName);
        }
        final ParseHolder phAppendBuilderClassPath = new ParseHolder("AppendBuilderClassPath", String.valueOf(this.appendBuilderClasspath));
        projPropertiesHtToSync.put(phAppendBuilderClassPath.propertyName, phAppendBuilderClassPath);
        final ParseHolder phDynamicParam = new ParseHolder("DynamicParamChanged", String.valueOf(this.dynamicParamChanged));
        projPropertiesHtToSync.put(phDynamicParam.propertyName, phDynamicParam);
        final ParseHolder phI18N = new ParseHolder("Internationalize", String.valueOf(this.internationalize));
        projPropertiesHtToSync.put(phI18N.propertyName, phI18N);
        final ParseHolder phTestScreen = new ParseHolder("testScreenAs", this.testScreenAs);
        projPropertiesHtToSync.put(phTestScreen.propertyName, phTestScreen);
        final ParseHolder phSrcDebug = new ParseHolder("SourceDebug", String.valueOf(this.sourceDebug));
        projPropertiesHtToSync.put(phSrcDebug.propertyName, phSrcDebug);
        final ParseHolder phLogDebug = new ParseHolder("LogDebug", String.valueOf(this.debugToFile));
        projPropertiesHtToSync.put(phLogDebug.propertyName, phLogDebug);
        if (this.identityStr != null) {
            final ParseHolder phIdentity = new ParseHolder("Identity", this.identityStr);
            projPropertiesHtToSync.put(phIdentity.propertyName, phIdentity);
        }
        if (this.getAppletParameters() != null) {
            final ParseHolder phAppletParams = new ParseHolder("Applet Parameters", this.getAppletParameters());
            projPropertiesHtToSync.put(phAppletParams.propertyName, phAppletParams);
        }
        if (this.getExtraParameters() != null) {
            final ParseHolder phExtraParams = new ParseHolder("Extra Parameters", this.getExtraParameters());
            projPropertiesHtToSync.put(phExtraParams.propertyName, phExtraParams);
        }
        if (this.javaParameters != null) {
            final ParseHolder phJavaParams = new ParseHolder("Java Parameters", this.javaParameters);
            projPropertiesHtToSync.put(phJavaParams.propertyName, phJavaParams);
        }
        if (this.javaVariables != null) {
            ParseHolder.putStringArray("Java Variables", this.javaVariables, projPropertiesHtToSync);
        }
        final ParseHolder phUseDebugger = new ParseHolder("Use Debugger", String.valueOf(this.javaDebugger));
        projPropertiesHtToSync.put(phUseDebugger.propertyName, phUseDebugger);
        final ParseHolder toolVersion = new ParseHolder("ToolName", BuilderVariables.getToolName());
        projPropertiesHtToSync.put(toolVersion.propertyName, toolVersion);
        final ParseHolder phDebugInfo = new ParseHolder("Show Debug Info", String.valueOf(this.debugInfo));
        projPropertiesHtToSync.put(phDebugInfo.propertyName, phDebugInfo);
        // Each server is followed by a comma, so ["a", "b"] is saved as "a,b,", and parsing splits
        // on ','.
        String serverEval = "";
        for (int k = 0; k < this.serversUsedList.size(); ++k) {
            serverEval = new StringBuffer(String.valueOf(serverEval)).append(this.serversUsedList.get(k)).append(",").toString();
        }
        ParseHolder.putString("ServersUsed", serverEval, projPropertiesHtToSync, true);
        final ParseHolder phOptimize = new ParseHolder("Optimize", String.valueOf(this.optimize));
        projPropertiesHtToSync.put(phOptimize.propertyName, phOptimize);
        final ParseHolder phShowDeprecations = new ParseHolder("Show Deprecations", String.valueOf(this.showDeprecations));
        projPropertiesHtToSync.put(phShowDeprecations.propertyName, phShowDeprecations);
        final ParseHolder phShowWarnings = new ParseHolder("Show Warnings", String.valueOf(this.showWarnings));
        projPropertiesHtToSync.put(phShowWarnings.propertyName, phShowWarnings);
        final ParseHolder phVerbose = new ParseHolder("Verbose", String.valueOf(this.verbose));
        projPropertiesHtToSync.put(phVerbose.propertyName, phVerbose);
        if (this.rcm != null) {
            this.rcm.sync(projPropertiesHtToSync);
        }
        // Ensures the dump target carries the extension even when parsing replaced the project
        // file path with the project directory path.
        if (!this.projFileAbsPath.endsWith(".proj")) {
            this.projFileAbsPath = new StringBuffer(String.valueOf(this.projFileAbsPath)).append(".proj").toString();
        }
        if (this.bundleVariableName != null) {
            final ParseHolder phBundleVariableName = new ParseHolder("bundleVariableName", this.bundleVariableName);
            projPropertiesHtToSync.put(phBundleVariableName.propertyName, phBundleVariableName);
        }
        if (this.localeName != null) {
            final ParseHolder phLocaleName = new ParseHolder("localeName", this.localeName);
            projPropertiesHtToSync.put(phLocaleName.propertyName, phLocaleName);
        }
        ParseHolder.putString("resourceFileName", this.getResourceFileName(), projPropertiesHtToSync, true);
        final ParseHolder phLandFFile = new ParseHolder("LandFFilename", GeneralUtility.replaceBackSlash(this.LandFFilename));
        projPropertiesHtToSync.put(phLandFFile.propertyName, phLandFFile);
        final ParseHolder phLFStandard = new ParseHolder("Look and Feel Standard", this.LFStandardSelected);
        projPropertiesHtToSync.put(phLFStandard.propertyName, phLFStandard);
        // Screen info goes in as a one-element vector holding a single table, matching
        // parseProjectProperties, which reads element 0.
        final Hashtable screenInfoHt = new Hashtable();
        final Enumeration keys = this.screenNameToTypeHt.keys();
        while (keys.hasMoreElements()) {
            final String screenName = (String)keys.nextElement();
            final String value = (String)this.screenNameToTypeHt.get(screenName);
            ParseHolder.putString(screenName, value, screenInfoHt, false);
        }
        final Vector screenInfoListVector = new Vector();
        screenInfoListVector.addElement(screenInfoHt);
        if (this.projMenu != null) {
            // the menu is cloned so that the live menu keeps its user code objects
            final Hashtable tempHtForMenuClone = new Hashtable();
            tempHtForMenuClone.put("projMenu", this.projMenu);
            final Hashtable clonedTempHtForMenuClone = XmlParseConfig.getClonedHash(tempHtForMenuClone);
            final Vector vProjMenuCloned = (Vector)clonedTempHtForMenuClone.get("projMenu");
            BuilderUtils.changeUserCodeObjectToUserCode(vProjMenuCloned);
            projPropertiesHtToSync.put(CommonProjectInfo.keyWords[1], vProjMenuCloned);
        }
        if (screenInfoListVector != null) {
            projPropertiesHtToSync.put(CommonProjectInfo.keyWords[2], screenInfoListVector);
        }
    }
    
    /**
     * Refreshes the held table from the fields, passes it with the project file path and root name
     * to XmlDumpConfig, and clears the modified flag. A project that was never parsed starts from
     * an empty table.
     */
    public void sync(final boolean isSilent) {
        if (this.projPropertiesHt == null) {
            this.projPropertiesHt = new Hashtable();
        }
        this.sync(this.projPropertiesHt);
        final XmlDumpConfig dc = new XmlDumpConfig(this.projFileAbsPath, this.projPropertiesHt, CommonProjectInfo.keyWords[0], isSilent, null, ERR.getInstance());
        this.setModified(false);
    }
    
    /**
     * Reads the static current project rather than this instance, so calling it on another project
     * still pushes the current project's settings.
     */
    private void updateALFProperties() {
        ALFStandardsWriter.setLandFFileName(CommonProjectInfo.currentProjInfo.getLandFFileName());
        ALFStandardsWriter.setSelectedLFStandard(CommonProjectInfo.currentProjInfo.getSelectedLFStandardAsInt());
        ALFStandardsWriter.setCurrentActiveHashtable(getCurrentActiveHashTable());
    }
    
    /**
     * ALF uses the shared ALF table, a user standard loads a table from the look-and-feel file,
     * and NONE empties the current table in place rather than replacing it.
     */
    private void updateAlfHt() {
        if (this.getSelectedLFStandardAsInt() == ALFStandardsWriter.ALF) {
            this.alfHtForPassing = ALFPropertiesMaintainer.getALFHashtable();
        }
        else if (this.getSelectedLFStandardAsInt() == ALFStandardsWriter.USERLANDF) {
            this.alfHtForPassing = ALFPropertiesMaintainer.updateHashtable(this.getLandFFileName());
        }
        else {
            this.alfHtForPassing.clear();
        }
    }
    
    /**
     * When the classes directory lies inside sourceDir, it is rebased onto destDirPath at the same
     * relative position; a classes directory elsewhere is left unchanged. Setting it fires an
     * event and replaces the runtime classes maintainer.
     */
    public void updateProjectClassesDir(final File sourceDir, final String destDirPath) {
        if (this.containAsChild(sourceDir, this.getProjectClassesDirAbs())) {
            String relativePath = PureUtils.getRelativePath(sourceDir.getPath(), this.getProjectClassesDirAbs(), "<RelativePath>");
            relativePath = PureUtils.replaceStringBySpecifiedString(relativePath, "<RelativePath>", destDirPath);
            this.setProjectClassesDirAbs(relativePath);
        }
    }
    
    static {
        // Repeats the field defaults; both statics start unset, so no project is current and
        // debug-to-file is off for new instances.
        CommonProjectInfo.currentProjInfo = null;
        CommonProjectInfo.defDebugToFile = false;
    }
}
