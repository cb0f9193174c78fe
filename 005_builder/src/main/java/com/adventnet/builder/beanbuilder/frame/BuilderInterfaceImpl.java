/*
 * Implements the plugin-facing BuilderInterface by reading the current selection from JFCUTILS
 * (static wrapper fields and the tree panel) and turning it into project, screen and file paths.
 * Most path queries build strings from the current project's ProjectInfo directories and pass them
 * through getRelativePath, so callers get paths relative to the projects folder under the working
 * directory. getRelatedFiles and the is* checks branch on the type of the last selected tree node.
 * The run methods hand execution to the selected screen, file or project wrapper, optionally on a
 * RunAgent thread. The message methods forward straight to ERR.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.beanbuilder.projecttree.FileNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.ModuleNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.ProjectNodeWrapper;
import com.adventnet.builder.buildtypes.BuilderParserInterfaceImpl;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.listeners.RegenerateAndCompileListener;
import com.adventnet.builder.framework.utils.plugin.BuilderInterface;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.projecthandling.Compiler;
import com.adventnet.builder.utils.general.OSAndJVMUtils;

import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTree;

public class BuilderInterfaceImpl implements BuilderInterface {
    /**
     * Resolved once, when the class loads, from the working directory; for example, a user.dir of
     * /opt/builder gives /opt/builder/projects. Every relative path this class returns is taken
     * against this directory.
     */
    static final String USER_DIRECTORY = System.getProperty("user.dir") + File.separator + "projects";

    public BuilderInterfaceImpl() {
        super();
    }

    public void addPopupMenu(int index, Vector plugins) {
    }

    /**
     * This method returns all the relevant files of the current project.
     * @return all the relative paths of project files.
     */
    public ArrayList getAllProjectFiles() {
        // Requires an open project, since the wrapper is used directly below.
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();

        // List of all the relevant files of the project
        ArrayList fileList = new ArrayList();
        // Now obtain all the screens of the project
        Vector vScreenNames = projectNodeWrapper.getScreenNames();
        // The .proj file comes first. For each screen, its .config file follows, then its java
        // file and connection sources from getScreenRelatedFiles(String).
        fileList.add(getCurrentProjectFile());

        int vCount = vScreenNames.size();
        for (int i = 0; i < vCount; i++) {
            String xmlFile = (String)vScreenNames.elementAt(i);
            ArrayList screenDependents = getScreenRelatedFiles(xmlFile);
            String configFileOfScreen = getRelativePath(projectNodeWrapper.getProjectInfo().getProjectScreensDirAbs()) + File.separator + xmlFile + ".config";
            fileList.add(configFileOfScreen);
            for (int j = 0; j < screenDependents.size(); j++) {
                fileList.add(screenDependents.get(j));
            }
        }
        // With no screens, the bare screens and source directories are listed instead, so those
        // folders are still included.
        if (vScreenNames.size() <= 0) {
            fileList.add(getRelativePath(projectNodeWrapper.getProjectInfo().getProjectScreensDirAbs()));
            fileList.add(getRelativePath(projectNodeWrapper.getProjectInfo().getProjectSourceDirAbs()));
        }

        // Other source files and images come back as absolute paths and are made relative here.
        ArrayList sourceFiles = getProjectJavaFiles();
        int sourceSize = sourceFiles.size();
        for (int k = 0; k < sourceSize; k++) {
            String fileName = (String)sourceFiles.get(k);
            fileList.add(getRelativePath(fileName));
        }

        ArrayList additionalImages = getProjectImages();
        int imgSize = additionalImages.size();

        // getProjectImages falls back to the images directory when the project has no images, so
        // this loop adds at least one entry.
        if (imgSize > 0) {
            for (int l = 0; l < imgSize; l++) {
                String fName = (String)additionalImages.get(l);
                fileList.add(getRelativePath(fName));
            }
        }

        return fileList;
    }

    public String getBuilderConfDirectory() {
        return BuilderVariables.getBuilderConfDirectory();
    }

    public String getClassName() {
        String className = null;
        // Null unless JFCUTILS.npanelNodeWrapper is set.
        if (JFCUTILS.npanelNodeWrapper != null) {
             className = JFCUTILS.npanelNodeWrapper.getClassName();
        }
        return className;
    }

    public String getClassPath() {
        // A new Compiler is built on every call just to read its class path.
        Compiler compiler = new Compiler();
        return compiler.getClassPath();
    }

    public String getCurrentJavaFile() {
        String fileName = null;
        // Relative path of the file node held in JFCUTILS.fileNodeWrapper, or null when none is
        // set.
        if (JFCUTILS.fileNodeWrapper != null) {
            fileName = getRelativePath(JFCUTILS.fileNodeWrapper.getFileAbsPath());
        }
        return fileName;
    }

    public String getCurrentProjectDirectory() {
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
        String projDir = null;
        if (projectNodeWrapper != null) {
            // Returned as an absolute path, unlike the relative paths of the other getters.
            projDir = projectNodeWrapper.getProjectInfo().getProjectAbsPath();
        }

        return projDir;
    }

    public String getCurrentProjectFile() {
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
        String projectFile = null;
        if (projectNodeWrapper != null) {
            // The project file is named after the project directory with .proj appended; for
            // example, a relative path of Demo gives Demo.proj.
            projectFile = getRelativePath(projectNodeWrapper.getProjectInfo().getProjectAbsPath().toString()) + ".proj";
        }
        return projectFile;
    }

    public String getCurrentScreenJavaFileName() {
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
        String javaFileName = null;
        // Needs both an active screen and an open project. The file sits in the project's source
        // directory and is named after getPureScreenName; for example, screen Login gives <source
        // dir>/Login.java.
        if (JFCUTILS.npanelNodeWrapper != null) {
            String sourceDir = getRelativePath(projectNodeWrapper.getProjectInfo().getProjectSourceDirAbs());
            javaFileName = sourceDir + File.separator + getPureScreenName() + ".java";
        }
        return javaFileName;
    }

    /**
     * Despite its name, returns the relative path of the active screen's .config file in the
     * screens directory; for example, screen Login gives <screens dir>/Login.config.
     * getPureScreenName gives the bare name.
     */
    public String getCurrentScreenName() {
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
        String screenName = null;

        if (JFCUTILS.npanelNodeWrapper != null) {
            String configFileName = getRelativePath(projectNodeWrapper.getProjectInfo().getProjectScreensDirAbs());
            screenName = configFileName + File.separator + getPureScreenName() + ".config";
        }
        return screenName;
    }

    public String getJavaHome() {
        return OSAndJVMUtils.JAVA_HOME;
    }

    public JFrame getParentFrame() {
        return BuilderVariables.getTopFrame();
    }

    public ArrayList getProjectImages() {
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
        // The paths from getAllImages are kept absolute here; callers such as getAllProjectFiles
        // make them relative.
        String[] allImgList = projectNodeWrapper.getProjectInfo().getAllImages();
        ArrayList imagesList = new ArrayList();
        for (int i = 0; i < allImgList.length; i++) {
            imagesList.add(allImgList[i]);
        }
        // With no images, the absolute images directory becomes the single entry, so the returned
        // list is never empty.
        if (imagesList.size() <= 0) {
            imagesList.add(projectNodeWrapper.getProjectInfo().getProjectImagesDirAbs());
        }
        return imagesList;
    }

    public ArrayList getProjectJavaFiles() {
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
        ArrayList sourceFiles = new ArrayList();
        // Paths are returned as ProjectInfo gives them, without being made relative.
        String[] sourceList = projectNodeWrapper.getProjectInfo().getOtherSourceFiles();
        for (int i = 0; i < sourceList.length; i++) {
            sourceFiles.add(sourceList[i]);
        }
        return sourceFiles;
    }

    public Hashtable getProjectProperties() {
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
        // A fresh table is created on every call and filled by the project info's sync.
        Hashtable projectProperties = new Hashtable();
        projectNodeWrapper.getProjectInfo().sync(projectProperties);
        return projectProperties;
    }

    public String getProjectsRootDirectory() {
        return BuilderVariables.getBuilderProjectsDirectory();
    }

    public String getPureScreenName() {
        String screenName = null;
        if (JFCUTILS.npanelNodeWrapper != null) {
            screenName =  JFCUTILS.npanelNodeWrapper.getScreenName();
        }
        return screenName;
    }

    /**
     * This method returns a list of file paths related to the current selection(projects/screen/file)
     *
     * @return   The relatedFiles that includes all the complete related filenames along with its package hierarchy
     */
    public ArrayList getRelatedFiles() {
        ArrayList relatedFiles = new ArrayList();
        // Requires a selected tree node. The result depends on the type of its user object, and
        // any other node type leaves the list empty.
        NMDefaultTreeNode selectedNode = (NMDefaultTreeNode)((JTree)JFCUTILS.nTreePanel.getTree()).getLastSelectedPathComponent();
        if (selectedNode.getUserObject() instanceof NPanelNodeWrapper) {
            // A screen node reuses the no-argument getScreenRelatedFiles, which also includes the
            // project images.
            relatedFiles = getScreenRelatedFiles();
        } else if (selectedNode.getUserObject() instanceof FileNodeWrapper) {
            relatedFiles.add(getCurrentJavaFile());
        } else if (selectedNode.getUserObject() instanceof ProjectNodeWrapper) {
            relatedFiles = getAllProjectFiles();
        }
        return relatedFiles;
    }

    protected String getRelativePath(String absoluteFileName) {
        // FileUtility computes the path against USER_DIRECTORY, and the first character of its
        // result is dropped. An empty result would make substring(1) throw
        // StringIndexOutOfBoundsException.
        return FileUtility.getRelativePath(USER_DIRECTORY, absoluteFileName, null).substring(1);
    }

    public ResourceBundle getResourceBundle() {
        return BuilderUtils.getResourceBundle();
    }

    public Hashtable getScreenProperties(String screenName) {
        Hashtable ht = null;
        String pureScreenName = screenName;
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
        // Null is returned when getNPanelNodeWrapper finds no screen of this name.
        NPanelNodeWrapper npanelNodeWrapper = projectNodeWrapper.getNPanelNodeWrapper(projectNodeWrapper, pureScreenName);
        if (npanelNodeWrapper != null) {
            // On first access the properties are obtained by parsing; later calls read the
            // wrapper's stored properties.
            if (npanelNodeWrapper.isFirstTime()) {
                ht = npanelNodeWrapper.parseAndGetScreenProperties();
            } else {
                ht = npanelNodeWrapper.getScreenProperties();
            }
        }
        return ht;
    }

    /**
     * This method returns the java file of the given screen and its connection source files.
     *
     * @return   list of all the relative paths of project files which are related with the given screen
     */
    public ArrayList getScreenRelatedFiles(String screenName) {
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();

        String pureScreenName = screenName;
        // The named screen must exist in the project, since its wrapper's connection source files
        // are read below.
        NPanelNodeWrapper npanelNodeWrapper = projectNodeWrapper.getNPanelNodeWrapper(projectNodeWrapper, pureScreenName);

        ArrayList screenRelatedfiles = new ArrayList();
        String sourceDir = getRelativePath(projectNodeWrapper.getProjectInfo().getProjectSourceDirAbs());
        // The java file path is built from the name alone, and it always comes first; for example,
        // screen Login gives <source dir>/Login.java.
        String javaFileName = sourceDir + File.separator + screenName + ".java";
        screenRelatedfiles.add(javaFileName);

        Vector vect = npanelNodeWrapper.getConnectionSourceFiles();
        // When the connection source files are null, only the java file is returned.
        if (vect != null) {
            for (int i = 0; i < vect.size(); i++) {
                String currentSource = (String)vect.elementAt(i);
                screenRelatedfiles.add(getRelativePath(currentSource));
            }
        }
        return screenRelatedfiles;
    }

    /**
     * This method returns all the relevant project files related to the current screen: its config file,
     * its java file, its connection source files and the project images.
     *
     * @return   list of all the relative paths of project files which are related with the current screen
     */
    public ArrayList getScreenRelatedFiles() {
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
        ArrayList screenRelatedfiles = new ArrayList();

        // The result is ordered as: the .config path, the java path, the connection sources, then
        // the images.
        String currScreenName = getCurrentScreenName();
        NPanelNodeWrapper np = projectNodeWrapper.getNPanelNodeWrapper(projectNodeWrapper, getPureScreenName());
        Vector vect = np.getConnectionSourceFiles();

        // Add current screen's config file
        screenRelatedfiles.add(currScreenName);
        String currScreenJavaFile = getCurrentScreenJavaFileName();
        screenRelatedfiles.add(currScreenJavaFile);

        if (vect != null) {
            for (int i = 0; i < vect.size(); i++) {
                String currentSource = (String)vect.elementAt(i);
                screenRelatedfiles.add(getRelativePath(currentSource));
            }
        }
        ArrayList additionalImages = getProjectImages();
        int imgSize = additionalImages.size();

        if (imgSize > 0) {
            for (int l = 0; l < imgSize; l++) {
                String fName = (String)additionalImages.get(l);
                screenRelatedfiles.add(getRelativePath(fName));
            }
        }
        return screenRelatedfiles;
    }

    public boolean isFile() {
        // True only when the last selected tree node wraps a file; some node must be selected.
        NMDefaultTreeNode selectedNode = (NMDefaultTreeNode) ((JTree) JFCUTILS.nTreePanel.getTree()).getLastSelectedPathComponent();
        if (selectedNode.getUserObject() instanceof FileNodeWrapper) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return   true or false based on whether the selected node is the Project File
     */
    public boolean isProject() {
        // Same check as isFile, against the project wrapper type.
        NMDefaultTreeNode selectedNode = (NMDefaultTreeNode) ((JTree) JFCUTILS.nTreePanel.getTree()).getLastSelectedPathComponent();
        if (selectedNode.getUserObject() instanceof ProjectNodeWrapper) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isScreen() {
        // Same check as isFile, against the screen wrapper type.
        NMDefaultTreeNode selectedNode = (NMDefaultTreeNode)((JTree)JFCUTILS.nTreePanel.getTree()).getLastSelectedPathComponent();
        if (selectedNode.getUserObject() instanceof NPanelNodeWrapper ) {
            return true;
        } else {
            return false;
        }
    }

    public void runProject(String packageName, boolean bShown) {
        ProjectNodeWrapper projectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
        // Delegates to the project wrapper's getMainScreenAndRun with the given package name and
        // shown flag.
        projectNodeWrapper.getMainScreenAndRun(packageName, bShown);
    }

    public void runScreen(String packageName, boolean bShown) {
        // A set screen wrapper takes precedence over a file wrapper; with neither set, nothing
        // runs.
        ModuleNodeWrapper module = JFCUTILS.npanelNodeWrapper ;
        if (module != null) {
            module.testScreen(packageName, bShown);
        }  else if(JFCUTILS.fileNodeWrapper != null) {
            FileNodeWrapper module1 = JFCUTILS.fileNodeWrapper;
            try{
                // The file's own package name is read from its full path and passed alongside the
                // caller's packageName.
                String pkgName = BuilderParserInterfaceImpl.
                        getPackageName(module1.getFullPath());
                module1.testScreen(packageName,bShown,pkgName);
            }
            catch(Exception ex){
                // Any failure while reading the package or running the file is reported through
                // ERR as a status message with a beep, not rethrown.
                ERR.showStatusWithBeep(BuilderUtils.getString(
                        "Exception Occured when trying to run the file"));
            }
        }
    }

    public void runUsingAgent(String action, String packageName) {
        // The work runs on a new RunAgent thread, so the caller returns at once.
        RunAgent ra = new RunAgent(this, action, packageName);
        ra.start();
    }

    public void setRegenerateAndCompileListener(RegenerateAndCompileListener rcal) {
        FrameworkEventListeners.getSingletonInstance().setRegenerateCompileListener(rcal, true);
    }

    /**
     * Unlike showMessage, this beeps.
     */
    public void showErrorMessage(String msg) {
        ERR.showInfoWithBeep(msg);
    }

    public void showMessage(String msg) {
        ERR.showInfo(msg);
    }

    public void showStatusMessage(String msg) {
        ERR.showStatus(msg);
    }

    /**
     * Background thread for runUsingAgent: it runs the selected screen, file or project with
     * agentParam, and keeps a wait cursor on the top frame meanwhile.
     */
    static class RunAgent extends Thread {
        String action = null;
        String agentParam = null;

        public RunAgent(BuilderInterfaceImpl bi,String action, String packageName) {
            this.action = action;
            this.agentParam = packageName;
        }

        public void run() {
            try {
                BuilderVariables.getTopFrame().setCursor(Cursor.WAIT_CURSOR);
                // Actions are matched by exact text; any other action only sets and then resets
                // the cursor.
                if (action.equals("Run Using Agent..."))
                {
                    // Same screen-over-file precedence as runScreen, but the shown flag is always
                    // false.
                    ModuleNodeWrapper mnw = JFCUTILS.npanelNodeWrapper;
                    if (mnw != null) {
                        mnw.testScreen(agentParam, false);
                    } else if (JFCUTILS.fileNodeWrapper != null) {
                        FileNodeWrapper fileWrapper = JFCUTILS.fileNodeWrapper;
                        try {
                            String pkgName =
                                    BuilderParserInterfaceImpl.
                                    getPackageName(fileWrapper.getFullPath());
                            fileWrapper.testScreen(agentParam, false,pkgName);
                        } catch (Exception ex) {
                            ERR.showStatusWithBeep("Exception Occured when trying to run the file");
                        }
                    }
                } else if (action.equals("Run Project Using Agent...")) {
                    ProjectNodeWrapper projectNodeWrapper = JFCUTILS.
                            getCurrentProjNodeWrapper();
                    projectNodeWrapper.getMainScreenAndRun(agentParam, false);
                }
            } finally {
                // Restored in finally, so the wait cursor does not stay after an exception.
                BuilderVariables.getTopFrame().setCursor(Cursor.DEFAULT_CURSOR);
            }
        }
    }
}
