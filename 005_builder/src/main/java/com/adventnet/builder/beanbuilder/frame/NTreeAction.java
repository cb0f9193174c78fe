/*
 * Dispatches the bean builder's menu and project-tree commands by their action command string,
 * acting on the node selected in the project tree and on shared editor state reached through
 * JFCUTILS. Creating a screen runs through createScreen, either from the AutoUI wizard or under a
 * generated name, and then selectNode makes the tree show and select the new node. Copy and Cut
 * fill three static holders (configuration table, Java source text and copy details) through
 * copyScreen. Paste reads them through prePasteScreen, which picks a free name, brings in the
 * needed classes and writes the source, and then through postPasteScreen. Because the holders are
 * static, a copy made through one instance can be pasted through any other, but only after a copy
 * has filled them. menuSelected rebuilds the recent-projects submenu each time its menu opens.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.beans.utilbeans.OptionDialogInformer;
import com.adventnet.builder.beanbuilder.dialog.BBAboutDialog;
import com.adventnet.builder.beanbuilder.dialog.OpenFileDialog;
import com.adventnet.builder.beanbuilder.projecttree.ExtendedNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.FileNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.ModuleNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.NTreeModel;
import com.adventnet.builder.beanbuilder.projecttree.NodeFactory;
import com.adventnet.builder.beanbuilder.projecttree.NodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.ProjectNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.ProjectTreePanel;
import com.adventnet.builder.beanbuilder.utils.TreeUtils;
import com.adventnet.builder.beanspalette.BeansToolBarPanel;
import com.adventnet.builder.buildergui.BuilderGui;
import com.adventnet.builder.buildergui.NodeUserObject;
import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.utils.browser.BrowserAction;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.versioncontroller.FileVersionController;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.components.autoui.WizardScreen;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.XMLMenuItem;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Serves both as the action behind menu items and as a menu listener; each instance owns its own
 * AutoUI wizard.
 */
public class NTreeAction extends AbstractAction implements ActionListener, MenuListener{

	/**
	 * Configuration table of the last copied screen, filled by npnw.sync in copyScreen; when it is
	 * empty, prePasteScreen reports that no screen was copied.
	 */
	public static Hashtable copyht = new Hashtable();
	
	/**
	 * Text of the copied screen's .java file, written out as the pasted screen's source file.
	 */
	private static StringBuffer copyJavaSrcBuffer = new StringBuffer();
	/**
	 * Cleared at the start of every copyScreen; loadClass compares its Project_Abs_Path with the
	 * current project to decide whether connection files must be copied across.
	 */
	private static HashMap copyInfoHM = new HashMap();//screen name, project path and directories of the copied screen

	public  WizardScreen wizScreen = null;
	/**
	 * Starts false on every new instance, so each constructor call builds a fresh wizard.
	 */
	private boolean autoUIInited = false;
	
	public NTreeAction(){
		if (!autoUIInited)
			initializeAutoUIWizard();		
	}

	/**
	 * The selection is resolved once before dispatch; with no selection, node and userObj stay
	 * null, so branches that need them check treePath first.
	 */
	public void actionPerformed(ActionEvent ae) {		
		String actionName = ae.getActionCommand();

		JTree tree = JFCUTILS.nTreePanel.getTree();
		TreePath treePath = tree.getSelectionPath();
		NMDefaultTreeNode node = null;		
		Object userObj = null;

		if (treePath != null) {
			node = (NMDefaultTreeNode)treePath.getLastPathComponent();
			userObj = node.getUserObject(); 
		}

		if (actionName.equals("Bean Properties")){			
			// Does nothing when no bean is current.
			NodeUserObject beanUserObject = BuilderGui.getCurrentBeanUserObject();
			if(beanUserObject == null)
				return;
			beanUserObject.bringUpPropertyForm();
		}

		else if (actionName.equals("Global Properties")){
			JFCUTILS.builderProperty.showPropertyForm();
		}

		else if (actionName.equals("New Project")){
			JFCUTILS.nTreePanel.setUpNewProject();
		}

		else if (actionName.equals("Open Project")){
			JFCUTILS.nTreePanel.openProject();
		}

		else if (actionName.equals("Save Project")){
			ProjectNodeWrapper prNW = JFCUTILS.getCurrentProjNodeWrapper();
			prNW.saveRecursively(true);// force save
		}
		else if (actionName.equals("SaveAs Project")){
			ProjectNodeWrapper prNW = JFCUTILS.getCurrentProjNodeWrapper();
			String projFilePath = prNW.getProjectInfo().getProjFileAbsPath();
			// Makes the dialog's default name end in .proj, e.g. "/work/demo" becomes
			// "/work/demo.proj".
			if(!projFilePath.endsWith(".proj"))
				projFilePath = projFilePath + ".proj";
			String file = BuilderFileChooser.showSimpleSaveDialog(BuilderVariables.getTopFrame(),
					"NTree_Save", projFilePath);
			// A null result means the dialog was cancelled; invalid names are dropped without a
			// message.
			if(file == null || !Assorted.isValidFileName(file)) return;

			JFCUTILS.nTreePanel.saveProjectAs(file);		
		}
		else if (actionName.equals("Reload Project")){
			ProjectNodeWrapper nW = JFCUTILS.getCurrentProjNodeWrapper();
			nW.reloadProject();
		}
		else if(actionName.equals("openRecentProject")){
			JMenuItem mi = (JMenuItem)ae.getSource();
			// Recent-project menu items carry the project file path as their text, so the text is
			// opened directly.
			String recentProject = (mi).getText().trim();
			JFCUTILS.nTreePanel.openProjectFile(recentProject);
		}
		else if (actionName.equals("Close") || actionName.equals("Close Project")){			
			JFCUTILS.nTreePanel.closeProject(JFCUTILS.getCurrentProjNodeWrapper());
		}
		else if (actionName.equals("Load Jar")){
			loadJar();
		}
		else if (actionName.equals("Unload Jar")){
			unloadJar();
		}
		else if (actionName.equals("Exit")){
			// saveNecessaryFiles returns false when the user cancels the save prompt; the builder
			// exits only otherwise.
			boolean cancelled = !JFCUTILS.nTreePanel.saveNecessaryFiles(
					JFCUTILS.nTreePanel.getTree().getProjectNode(), 
					BuilderUtils.getString("Exiting: Save Following Files?"),
					BuilderUtils.getString("Cancel")
			);
			
			if (cancelled) return;
			MainUtility.exitBuilder();
		}

		else if (actionName.equals("Screen Properties") || actionName.equals("Properties")){
			NPanelNodeWrapper screenNW = JFCUTILS.npanelNodeWrapper;
			if (screenNW != null) screenNW.showPropertyForm();
		}

		else if (actionName.equals("Project Properties")){
			ProjectNodeWrapper prNW = JFCUTILS.getCurrentProjNodeWrapper(); 
			prNW.showPropertyForm();			
		}

		else if (actionName.equals("New") || actionName.equals("New Screen")){
			// With nothing selected, the New Screen menu item is disabled before returning.
			if (treePath == null) {
				ERR.showStatusWithBeep(BuilderUtils.getString("Kindly select a parent node to add screen."));
				disableMenuItem("#File#New#Screen", false);
				return;
			}
			if ((node != null) ) {
				// The tree's root is not a project, so a screen cannot be placed under it.
				if (JFCUTILS.nTreePanel.getTree().isProjectRoot(node)) {
					ERR.showStatusWithBeep(BuilderUtils.getString("Trying to add a screen to the ROOT!! Select a Project node in the Project Tree."));	
					PureUtils.generateBeep();
					return;
				}
				ProjectNodeWrapper prNW = JFCUTILS.getCurrentProjNodeWrapper();
				if (prNW != null){
					if(JFCUTILS.builderProperty.isAutoUIWizEnabled()){
						// Proposes "<screens dir>/new_screenN.config", with N one above the
						// highest existing suffix; the wizard's resulting path and table then
						// create the screen under the current project node, whatever node is
						// selected.
						wizScreen.setFileNameAbsPath(JFCUTILS.getCurrentProjNodeWrapper().getProjectInfo().getProjectScreensDirAbs() +
								File.separator + getUniqueScreenName("new_screen")+ ".config");
						boolean configFileNameObtained = wizScreen.startWizard();
						if (configFileNameObtained){
							addConfigFileToProjectTree(wizScreen.getFileNameAbsPath(), wizScreen.getScreenHashtable());
							return;
						}
						if (!configFileNameObtained)	return;							
					}
					// Without the wizard, the parent depends on the selection: a module node gives
					// the module's parent, a project node gives the project node, and any other
					// node type leaves parent null.
					NMDefaultTreeNode parent = null;
					if (userObj instanceof ModuleNodeWrapper) {
						parent = (NMDefaultTreeNode)node.getParent();
					}
					else if (userObj instanceof ProjectNodeWrapper) {
						parent = prNW.getNode();
					}
					addNewScreen(parent, prNW);
				}
			}			
		}

		else if (actionName.equals("Save Screen") || actionName.equals("Save")){
			if (treePath == null || node == null) {
				ERR.showStatusWithBeep(BuilderUtils.getString("Kindly select a node to be saved."));
				disableMenuItem("#File#Save#Screen", false);
				return;
			}
			if(userObj instanceof ExtendedNodeWrapper){
				// Nodes that can hold children are saved with all their descendants; leaf nodes
				// are saved alone.
				if(node.getAllowsChildren()) 
					((ExtendedNodeWrapper)userObj).saveRecursively(true);
				else
					((ExtendedNodeWrapper)userObj).save(true);
			}
		}
		else if (actionName.equals("New File")){
			String filePath = OpenFileDialog.openNewFileDialog();
			if (filePath == null) return;
			File newFile = new File(filePath);
			String abspath = newFile.getAbsolutePath();
			try{
				// The canonical path resolves "." and ".." segments; if it fails, the absolute
				// path is kept.
				abspath = newFile.getCanonicalPath();
			}catch(Exception ex){}
			if(abspath!=null){
				openFile(JFCUTILS.getCurrentProjNodeWrapper().getNode(), abspath);
				FrameUtility.getCommonFrameInterface().setSelectedTab(BuilderUtils.getString("Source"));
			}
		}	
		else if (actionName.equals("Open File")){			
			String fileName = getFileToOpen(); // shows a dialog and gets file name

			if (fileName == null) return;				

			openFile(JFCUTILS.getCurrentProjNodeWrapper().getNode(), fileName);

			FrameUtility.getCommonFrameInterface().setSelectedTab(BuilderUtils.getString("Source"));
		}
		else if (actionName.equals("Save File")){
			if (treePath == null) {
				ERR.showStatusWithBeep(BuilderUtils.getString("Kindly select the file to be saved."));
				disableMenuItem("#File#Save#File", false);
				return;
			}

			if(userObj instanceof FileNodeWrapper){
				FileNodeWrapper fNW = (FileNodeWrapper)userObj;
				String fullPath = fNW.getFullPath();

				Editor.saveFile(new File(fullPath));
				ERR.showStatus(BuilderUtils.getString("Saved File: ") + fullPath);
			}
		}
		
		else if(actionName.equals("Save File As")){
			FileNodeWrapper fNW = JFCUTILS.fileNodeWrapper;
			if(fNW == null) return;
			// The value stored under the old path is carried over and re-registered under the new
			// path.
			String storedFilePath = (String)JFCUTILS.getCurrentProjNodeWrapper().getProjectInfo().getOtherSourceFilesHashMap().get(JFCUTILS.fileNodeWrapper.getFileAbsPath());
			String saveAsFilePath = openBuilderFileChooser();
			if(saveAsFilePath == null) return;
			// The old entry is removed and the new one added at 267 whether or not saveEditor
			// succeeds; only the node's path and name depend on the save result.
			JFCUTILS.getCurrentProjNodeWrapper().getProjectInfo().removeFromOtherSourceFilesHashMap( JFCUTILS.fileNodeWrapper.getFileAbsPath());
			File filePath = new File(saveAsFilePath);
			if(Editor.getJMacs().saveEditor(Editor.getJMacs().getEditor(), filePath)){
				String nodeName = GeneralUtility.getLastName(saveAsFilePath, File.separator);
				fNW.setFileAbsPath(saveAsFilePath);
				fNW.changeName(nodeName);
			}

			JFCUTILS.getCurrentProjNodeWrapper().getProjectInfo().addToOtherSourceFilesHashMap(saveAsFilePath, storedFilePath);

			// Selects row 0 and then the original path, and starts and immediately stops an edit
			// on it, so the tree goes through selection and edit on the renamed node.
			tree.setSelectionRow(0);
			tree.setSelectionPath(treePath);
			tree.startEditingAtPath(treePath);
			tree.stopEditing();
			ERR.showStatus(BuilderUtils.getString("Saved file: ") + saveAsFilePath);
		}
		
		else if (actionName.equals("Reload File")){
			if (treePath == null) {
				ERR.showStatusWithBeep(BuilderUtils.getString("Kindly select the file to reload."));
				disableMenuItem("#File#Reload#File", false);
				return;
			}
			if(userObj instanceof FileNodeWrapper){
				FileNodeWrapper fNW = (FileNodeWrapper)userObj;
				String file = fNW.getFullPath();
				Editor.reloadFile(file);
			}
			
		}
		
		else if (actionName.equals("Print File")){
			JFrame topFrame = BuilderVariables.getTopFrame();
			// Prints the document of the editor currently shown, not the selected tree node.
			Document doc = Editor.getJMacs().getEditor().getDocument();
			PrintMenuItem printMenuItem = new PrintMenuItem();
			printMenuItem.doPrintAction(topFrame,doc);
		}
		
		else if (actionName.equals("Print")){
			PureUtils.generateBeep();

		}
		else if (actionName.equals("Help Contents")){		
			String filePath = BuilderVariables.getHelpFile("index");
			BrowserAction helpFile = new BrowserAction(filePath, false);
			helpFile.start();
		}		

		else if (actionName.equals("About")){
			showAboutDialog();
		}
		else if (actionName.equals("Rename")){
			if (treePath == null) {
				ERR.showStatusWithBeep(BuilderUtils.getString("Kindly select a node to Rename"));				
				return;
			}
			// Only starts in-place editing; the tree's cell editor performs the rename.
			tree.startEditingAtPath(treePath);
		}
		
		else if (actionName.equals("Delete Screen") || actionName.equals("Delete")){
			if (treePath == null) {
				ERR.showStatusWithBeep(BuilderUtils.getString("Kindly select a node to delete."));
				return;
			}
			int ret = 0;
			// File nodes get "remove from project tree" wording and all other nodes get "delete"
			// wording; any answer other than YES (0), including closing the dialog, returns at
			// 334.
			if(userObj instanceof FileNodeWrapper){
				ret = JOptionPane.showConfirmDialog(BuilderVariables.getTopFrame(),
						BuilderUtils.getString("Do you really want to remove the selected item from project tree?"),
						BuilderUtils.getString("Warning "), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			}
			else{
				ret = JOptionPane.showConfirmDialog(BuilderVariables.getTopFrame(),
						BuilderUtils.getString("Are you sure you want to delete the selected item?"),
						BuilderUtils.getString("Warning"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			}
			if (ret != 0) return;
			NodeWrapper nW = (NodeWrapper)userObj;
			nW.delete();
			// A project wrapper's node is not removed here; for any other node, the tree node is
			// removed, a neighbour is selected and the toolbars are rebuilt.
			if(!(nW instanceof ProjectNodeWrapper)) {
				TreeUtils.removeAndSelectNode(tree, node);
				JFCUTILS.getCurrentProjNodeWrapper().reCreateToolBars();	
			}
		}
		
		else if(actionName.equals("Cut")){
			if (treePath == null) {
				ERR.showStatusWithBeep(BuilderUtils.getString("Kindly select a node to cut."));
				return;
			}
			// Copies before deleting so that the holders are filled from the screen while it still
			// exists; both steps use the current screen wrapper, while the tree removal uses the
			// selected node.
			NPanelNodeWrapper npnw = JFCUTILS.npanelNodeWrapper;
			copyFile();
			npnw.delete();
			TreeUtils.removeAndSelectNode(tree, node);
			JFCUTILS.getCurrentProjNodeWrapper().reCreateToolBars();
		}
		else if(actionName.equals("Copy")){
			copyFile();
		}
		else if(actionName.equals("Paste Screen")){
			if (treePath == null) {
				ERR.showStatusWithBeep(BuilderUtils.getString("Kindly select a project to paste the screen."));
				return;
			}
			pasteScreen(node);			
		}
		
		else if (actionName.equals("Pointer")){
			PureUtils.generateBeep();

		}
		else if (actionName.equals("Disable Blocking")){
			// A checked "Disable Blocking" item turns blocking off and an unchecked one turns it
			// on; if the menu framework or item is unavailable, isBlockingOn stays false and
			// blocking is turned on.
			boolean isBlockingOn = false;
			String menuBarName = BuilderVariables.getMenuBarName();
			MenuFramework menuFramework = null;
			try{
				menuFramework = MenuFramework.getInstance();
			}catch(MenuFrameworkUnintializedException me){
				System.out.println("\n" + PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",me, "actionPerformed"));
			}
			if (menuFramework != null){
				XMLMenuItem xmlMenuItem = menuFramework.getXMLMenuItem(menuBarName + "#Edit" + "#Disable Blocking");
				if(xmlMenuItem != null){
					isBlockingOn = ((JCheckBoxMenuItem)xmlMenuItem.getJMenuItem()).getState();
				}
			}
			if (isBlockingOn){
				Editor.setBlockingOn(false);
			}
			else{
				Editor.setBlockingOn(true);
			}
		}
	}
	
	public void menuCanceled(MenuEvent e) {

	}

	public void menuDeselected(MenuEvent e) {

	}	

	/**
	 * Rebuilds the "Open Recent Projects" submenu on every open by removing all items and
	 * inserting each recent project at its index, so the list reflects the current recent-project
	 * list.
	 */
	public void menuSelected(MenuEvent e) {
		ProjectTreePanel ntp = JFCUTILS.nTreePanel;
		String []recentProjects = ProjectTreePanel.projectsOpenedRecently();
		MenuFramework menuFramework = null;

		try {
			menuFramework = MenuFramework.getInstance();

		} catch(MenuFrameworkUnintializedException me){
			System.out.println("\n" + PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",me, "menuSelected"));
		}

		if(menuFramework != null){
			JMenu recentProjectMenu = menuFramework.getXMLMenu(BuilderVariables.getMenuBarName() + "#File" + "#Open Recent Projects");
			if (recentProjectMenu != null)
				recentProjectMenu.removeAll();
		}

		for(int index = 0; index<recentProjects.length; index++){
			JFCUTILS.nTreePanel.insertMenuItemAt(recentProjects[index], index);
		}
	}	


	/**
	 * The screen always goes under the current project node; the wizard's table is passed on as
	 * the screen's initial configuration.
	 */
	protected void addConfigFileToProjectTree(String configFileName, Hashtable hashtable) {
		NMDefaultTreeNode node = JFCUTILS.getCurrentProjNodeWrapper().getNode();
		createScreen(node, configFileName, hashtable);
	}

	protected void addNewScreen(NMDefaultTreeNode node, ProjectNodeWrapper prNW){
		// The name has the form new_screenN, with N one above the largest existing numeric suffix.
		String screenName = getUniqueScreenName("new_screen");		
		createNewScreen(node, screenName);
	}

	/**
	 * Fills the shared static holders from the current screen, then enables "Paste Screen" in the
	 * project node's popup menu.
	 */
	private void copyFile(){
		NPanelNodeWrapper npnw = JFCUTILS.npanelNodeWrapper;
		copyScreen(npnw, copyht, copyJavaSrcBuffer, copyInfoHM);
		JPopupMenu popMenu = JFCUTILS.getCurrentProjNodeWrapper().getPopupMenu();
		enableMenuElement(popMenu, "Paste Screen", true);
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError; it fills
	 * the cached Class fields used in showAboutDialog.
	 */
	static Class loadClassByName(String name) {
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException cnfexp){
			throw new NoClassDefFoundError(cnfexp.getMessage()); 
		}
	}

	/**
	 * Copies the screen's configuration, java source and location details into the given holders.
	 */
	public static void copyScreen(NPanelNodeWrapper npnw, Hashtable screenht, StringBuffer returnJavaSrcBuffer, HashMap copyInfoHM){
		// Cleared first so that details of an earlier copy cannot survive into this one.
		copyInfoHM.clear();

		ProjectNodeWrapper projNW = JFCUTILS.getCurrentProjNodeWrapper();

		copyInfoHM.put("Screen_Name", npnw.getName());
		copyInfoHM.put("Project_Abs_Path", projNW.getProjectInfo().getProjectAbsPath());
		copyInfoHM.put("Source_Dir", FileVersionController.getSourceDirectory(projNW.getProjectInfo()));
		copyInfoHM.put("Classes_Dir", projNW.getProjectInfo().getProjectClassesDirAbs());
		

		String sourceFolder = FileVersionController.getSourceDirectory(projNW.getProjectInfo());
		String javaSrcFile = sourceFolder + File.separator + npnw.getName() + ".java";

		screenht.clear();
		// A modified screen is saved before its .java file is read from disk below.
		if (npnw.getNPanelSource().isModified()){
			npnw.saveFile();
		}
		npnw.sync(screenht);

		if (npnw.isGenerateSource()){
			npnw.getNPanelSource().show();
		}
		try{
			// Mode "rw" creates the file if it is missing, in which case an empty source is
			// copied; the whole file is read into a byte array and decoded with the platform
			// default charset.
			RandomAccessFile sourceRandomFile = new RandomAccessFile(javaSrcFile, "rw");
			int fileLength = (int)sourceRandomFile.length();
			byte javaSrcBuffer[] = new byte[fileLength];
			sourceRandomFile.readFully(javaSrcBuffer);

			String javaSrcString = new String(javaSrcBuffer);
			// StringBuffer.delete clamps an end beyond the length, so passing the capacity clears
			// the whole buffer before the new text is appended.
			returnJavaSrcBuffer.delete(0, returnJavaSrcBuffer.capacity());
			returnJavaSrcBuffer.append(javaSrcString);			
			sourceRandomFile.close();
		}catch(Exception ex){
			System.out.println("Message : Problem in copying screen" +ex);
		}
	}


	public static NPanelNodeWrapper createNewScreen(NMDefaultTreeNode parent, String screenName){
		String projPath = JFCUTILS.getCurrentProjNodeWrapper().getFullPath();
		// E.g. project path "/w/p" and name "new_screen3" give "/w/p/Screens/new_screen3.config".
		String screensDir = projPath + File.separatorChar + "Screens";

		String filePath = screensDir + File.separator + screenName + ".config";

		return createScreen(parent, filePath, null);
	}

	public static NPanelNodeWrapper createNewScreen(String screenName){
		return createNewScreen(JFCUTILS.getCurrentProjNodeWrapper().getNode(), screenName);
	}

	/**
	 * The factory builds the wrapper under the given node; the tree is then told about the
	 * insertion and selects it, and the wrapper is marked modified so it gets saved. When the
	 * frame's selected tab index is 1, source generation is switched off.
	 */
	public static NPanelNodeWrapper createScreen(NMDefaultTreeNode node, String configFilePath, Hashtable screenht){		
		ProjectNodeWrapper prNW = JFCUTILS.getCurrentProjNodeWrapper();
		NodeFactory nf = NodeFactory.getNodeFactory();
		NPanelNodeWrapper nW = nf.getNPanelNodeWrapper(node, configFilePath, prNW, screenht);

		indicateToTree(nW);

		nW.setModified(true);

		if(FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
			nW.setGenerateSource(false);

		return nW;		
	}

	/**
	 * Despite the name, sets the enabled state to status; the full path is the menu bar name
	 * followed by a fragment such as "#File#New#Screen".
	 */
	private void disableMenuItem(String menuString, boolean status){
		MenuFramework menuFramework = null;
		String menubarName = BuilderVariables.getMenuBarName();
		try{
			menuFramework = MenuFramework.getInstance();
		}catch(MenuFrameworkUnintializedException me){
			System.out.println("\n" + PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",me, "actionPerformed"));
		}

		if (menuFramework != null){
			menuFramework.setMenuEnabled(menubarName + menuString, status );
		}
	}

	/**
	 * Searches depth-first through the popup and its submenus, matching items by action command. A
	 * match returns true only from the level where it was found; the result of a submenu search is
	 * ignored, so scanning goes on through the remaining siblings.
	 */
	private boolean enableMenuElement(JPopupMenu popMenu, String elementName, boolean status) {
		JMenu subMenu = null;
		JMenuItem item = null;
		Component cp = null;
		int len = popMenu.getComponentCount();
		for(int index = 0; index<len; index++){
			cp = popMenu.getComponent(index);
			if(cp instanceof JMenu){
				subMenu = (JMenu)cp;
				JPopupMenu pMenu = subMenu.getPopupMenu();
				enableMenuElement(pMenu, elementName, status);
			}
			else if(cp instanceof JMenuItem){
				item = (JMenuItem)cp;
				if(item.getActionCommand().equals(elementName)){
					item.setEnabled(status);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the name unchanged when no screen has exactly that name; otherwise it appends a
	 * number, e.g. a taken "login" with no "loginN" screens gives "login1".
	 */
	public static String generateUniqueScreenName(String screenName){
		Vector allScreens = getAllScreens();
		Enumeration e = allScreens.elements();

		int num=0;
		while(e.hasMoreElements()){
			String name = e.nextElement().toString();
			if(name.equals(screenName)){	
				return 	getUniqueScreenName(screenName);
			}
			num++;
		}	
		return screenName;

	}

	public static Vector getAllScreens(){
		ProjectNodeWrapper prNW = JFCUTILS.getCurrentProjNodeWrapper();
		Vector childrenNodes = new Vector();
		// The project wrapper collects its child nodes into the vector; callers compare screens by
		// their toString value.
		prNW.getChildren(prNW.getNode(), childrenNodes);
		return childrenNodes;
	}

	private String getAutoUIConfigFile(){
		String wizConfigFile = BuilderVariables.getBuilderConfDirectory() + File.separator + "AutoUI.config";
		// The system property AUTOUI_CONF_FILE, when set, replaces the default "<conf
		// dir>/AutoUI.config".
		String confFile = System.getProperty("AUTOUI_CONF_FILE");
		if (confFile != null){
			wizConfigFile = confFile;
		}
		return wizConfigFile;
	}

	/**
	 * Returns null when no project is open, the chooser is cancelled, the user answers NO to
	 * creating a missing file, or the project already has a node for the file. Closing the confirm
	 * dialog is not NO_OPTION, so the path is still returned.
	 */
	public String getFileToOpen(){
		BuilderFileChooser fileChooser = 
			BuilderFileChooser.getBuilderFileChooser(BuilderUtils.getString("Open"));

		BuilderFileFilter filter[] = {BuilderFileChooser.EDITABLE_FILES,
				BuilderFileChooser.JAVA_SOURCE,
				BuilderFileChooser.MIB,
				BuilderFileChooser.HTML,
				BuilderFileChooser.IDL};

		fileChooser.setFileFilters(filter, null);
		String defaultDir = ".";
		ProjectNodeWrapper nW = JFCUTILS.getCurrentProjNodeWrapper();
		if(nW == null) return null;
		defaultDir = nW.getProjectInfo().getProjectSourceDirAbs();
		String fileName = fileChooser.showDialog(BuilderVariables.getTopFrame(), 0, 0, 
				"NTreeAction_OpenFile",defaultDir);

		if (fileName == null) return null;
		
		File file = new File(fileName);
		if(!(file.exists())){
			int choice = JOptionPane.showConfirmDialog(BuilderVariables.getTopFrame(), "File does not exists. ["+ fileName+"]"+ "\n" +"Do you want to create a new  file ?", "Information",JOptionPane.YES_NO_OPTION );
			if ( choice == JOptionPane.NO_OPTION)
			return null;
		} 
		if(nW.containsFileNode(fileName)){
			JOptionPane.showMessageDialog(BuilderVariables.getTopFrame(), "File is already opened . [ " + fileName + " ]", "Information", JOptionPane.INFORMATION_MESSAGE );
			return null;
		}
			

		return fileName;
	}

	/**
	 * Reads the digits after the prefix: with prefix "new_screen", "new_screen12" gives 12, while
	 * "new_screenX", "new_screen" (an empty suffix fails to parse) and names without the prefix
	 * give 0.
	 */
	private static int getLastNumeral(String name, String screenName){
		int num =0;
		if (name.startsWith(screenName)){

			String lastNum = name.substring(screenName.length());
			try{
				num = Integer.valueOf(lastNum).intValue();
			}catch(Exception ex){
				return 0;
			}
		}
		return num;
	}

	/**
	 * Uses one above the largest suffix and does not fill gaps, e.g. new_screen1 and new_screen4
	 * give new_screen5; a project with no matching screens gives new_screen1.
	 */
	public static String getUniqueScreenName(String screenName){

		Vector allScreens = getAllScreens();
		Enumeration e = allScreens.elements();
		int num=0;
		int totalScreens = 0;

		int currentMax = 0;

		while(e.hasMoreElements()){
			String name = e.nextElement().toString();
			num = getLastNumeral(name, screenName);
			if(currentMax < num){
				currentMax = num;
			}
			totalScreens++;
		}		
		return screenName+(currentMax+1);
	}

	public static void indicateToTree(NodeWrapper node){
		selectNode(node, true);
	}

	private void initializeAutoUIWizard(){
		// The wizard is owned by the top frame and uses the builder's resource bundle, the AutoUI
		// config file and the shared error handler.
		wizScreen = new WizardScreen(BuilderVariables.getTopFrame(), true);
		wizScreen.setBundle(BuilderUtils.getResourceBundle());			
		wizScreen.setWizardConfigFile(getAutoUIConfigFile());
		wizScreen.setErrorInterface(ERR.getInstance());	
		autoUIInited = true;	
	}

	/**
	 * Prepares the classes needed by a copied screen in the current project.
	 * <li> connection sources and classes of a screen copied from another project are copied into the current project</li>
	 * <li> every bean class of the screen is then loaded through the project's class loader</li>
	 * <br> Returns false if the user cancels overwriting, a bean class cannot be loaded or copying fails.
	 */
	private static boolean loadClass(Hashtable copiedHt, HashMap copyInfoHM){			
		// remove() takes the bean and connection lists out of the table it is given;
		// prePasteScreen passes a clone, so copyht keeps them for later pastes.
		Vector copiedBeansVect = (Vector)copiedHt.remove("bean");		
		Vector copiedConnVect = (Vector)copiedHt.remove("connection");

		ProjectNodeWrapper projNW = JFCUTILS.getCurrentProjNodeWrapper();
		
		StringBuffer clsBuf = new StringBuffer();
		Vector connectionVect = new Vector();
		
		try{		
			if(copiedConnVect != null){
				for(int count = 0; count < copiedConnVect.size(); count++){
					Hashtable copiedConnHt = (Hashtable) copiedConnVect.elementAt(count);
					
					String connectionTypeStr = ((ParseHolder)copiedConnHt.get("ConnectionType")).propertyValue;
					String connectionName = ((ParseHolder)copiedConnHt.get("ConnectionName")).propertyValue;
					String packageName = null;
					ParseHolder holder = (ParseHolder)copiedConnHt.get("PackageName");
					if(holder != null) packageName = holder.propertyValue;
					String connectionPath = connectionName;
					if(packageName != null){
						packageName = packageName.replace('.', File.separatorChar);
						// Package dots become directory separators, e.g. package "a.b" and name
						// "Conn" give "a/b/Conn" on Unix.
						connectionPath = packageName + File.separator + connectionName;
					}
										
					// Only connections of type "2" coming from a different project are queued for
					// copying; the names of those that already exist in this project's source
					// directory are gathered for the overwrite prompt.
					if (connectionTypeStr.equals("2")){					
						String connectionFile = FileVersionController.getSourceDirectory(projNW.getProjectInfo())+
								File.separator+connectionName+".java";
						File file = new File(connectionFile);
						
						String destProjabsPath = projNW.getProjectInfo().getProjectAbsPath();						
						if(!((String)copyInfoHM.get("Project_Abs_Path")).equals(destProjabsPath)){							
							connectionVect.add(connectionPath); 
							if(file.exists()) {								
								clsBuf = clsBuf.append("\n "+connectionName); 
							}
						}							
					}
				}
				
				if(clsBuf.length() != 0){						
					OptionDialogInformer optionDialogInformer=new OptionDialogInformer();
					String message="The project already contains separate connection with the same name. Do you want to overwrite the files ?";
					int sameConnMessage=optionDialogInformer.showOptionDialog(
							BuilderVariables.getTopFrame(),"Bean Builder",message,clsBuf.toString());				
					// A dialog result of 2 or 3 aborts the paste; any other result goes on and
					// overwrites.
					if(sameConnMessage == 2 || sameConnMessage == 3)
						 return false;
				}
				Enumeration en = connectionVect.elements();
				while(en.hasMoreElements()){
	                String connectionName = (String)en.nextElement();
	                String copiedConnName = connectionName;

	                int delim = connectionName.lastIndexOf(File.separator);	    			
	    			File destFile = new File(projNW.getProjectInfo().
	    					getProjectClassesDirAbs() +File.separator +connectionName+ ".class");
	    			if (!(destFile.exists()))
	    				 destFile.getParentFile().mkdirs();
	    			
	    			// A packaged source file is copied by its last path segment, while the class
	    			// file keeps its full package path under the classes directory, whose parent
	    			// folders are created at 732.
	    			if(delim >= 0) copiedConnName = connectionName.substring(delim);	    									
	    						
					String copiedSourceDir = (String)copyInfoHM.get("Source_Dir");
					String copiedRawClassesDir = (String)copyInfoHM.get("Classes_Dir");	
					
					FileUtility.copyFile(
							copiedSourceDir+File.separator+copiedConnName+".java",
							FileVersionController.getSourceDirectory(projNW.getProjectInfo())+File.separator+copiedConnName+".java");
	    			FileUtility.copyFile(
	    					copiedRawClassesDir +File.separator+connectionName+".class",
	    					projNW.getProjectInfo().getProjectClassesDirAbs()+File.separator+connectionName+".class");
				}								
			}								
				
			Vector missingClsVect = new Vector();			
			// Every bean class is tried through the project's class loader, and failures are
			// collected instead of stopping at the first one.
			for(int count1 = 0; count1 < copiedBeansVect.size(); count1++){
				Hashtable copiedBeanHt = (Hashtable) copiedBeansVect.elementAt(count1);
				String className = ((ParseHolder)copiedBeanHt.get("ClassName")).propertyValue;
				
				try{	
					projNW.getProjectInfo().getLoader().loadClass(className); 
				}catch(Exception ex){					
					missingClsVect.add(className);
				}
			}
			/*
			 * Lists the bean classes that the project's class loader could not load.
			 */
			if(!(missingClsVect.isEmpty())){
				StringBuffer missingClsBuf = new StringBuffer();
				int count = 0; 
				Enumeration enumer = missingClsVect.elements();
				while(enumer.hasMoreElements()){
					count++;
					// Numbers the missing classes, e.g. " 1.com.x.MyBean\n".
					missingClsBuf.append(" "+count+"."+(String)enumer.nextElement()+"\n"); 
				}
				ERR.showStatus(BuilderUtils.getString("Unable to paste the screen."));		
				ERR.showInfoWithBeep("Unable to paste the screen.\n" +							
						" The definition(i.e,class file) for this class or "+
						" some of its related classes are not found  in any of the "+
						"loaded jars or in the classpath or in the project's classes "+
						" directory.\n"+missingClsBuf.toString()+"\n"+
						"Please copy the related classes to the the project's 'classes' "+						
						"directory and then paste");//NO I18N
				return false;
			}
		}catch(Exception ex){
			System.out.println("Necessary classes are not loaded");
			ERR.showInfoWithBeep("Exception Details: "+ex+"\n Message: Problem in copying the related files.");
			return false;
		}
		return true;
	}
		
	/**
	 * The selected node becomes the parent, and the wrapper gets a clone of copyht so the same
	 * copy can be pasted again.
	 */
	public void pasteScreen(NMDefaultTreeNode node){
		ProjectNodeWrapper projNW = JFCUTILS.getCurrentProjNodeWrapper();

		String configFilePath = prePasteScreen(copyht, copyJavaSrcBuffer, copyInfoHM);		
		if(configFilePath != null){
			NodeFactory nF = NodeFactory.getNodeFactory();
			NPanelNodeWrapper nW = nF.getNPanelNodeWrapper(node, configFilePath, projNW, XmlParseConfig.getClonedHash(copyht));			
			postPasteScreen(nW);
		}
	}

	public static void postPasteScreen(NPanelNodeWrapper nW){

		indicateToTree(nW);

		nW.setModified(true);

		int screenType = nW.getType();

		// Unlike createScreen, also records the screen's name and type in the project info.
		JFCUTILS.getCurrentProjNodeWrapper().getProjectInfo().addScreenInfo(nW.toString(), screenType);

		if(FrameUtility.getCommonFrameInterface().getSelectedTab() == 1)
			nW.setGenerateSource(false);
	}

	public static String prePasteScreen(Hashtable copiedHt, StringBuffer copiedStBuf, HashMap copyInfoHM){
		if(copiedHt.isEmpty()){
			ERR.showStatus(BuilderUtils.getString("No Screens are copied ."));		
			return null;
		}
		
		ProjectNodeWrapper projNW = JFCUTILS.getCurrentProjNodeWrapper();
		String screenName = (String)copyInfoHM.get("Screen_Name");
		Vector screenNames = projNW.getScreenNames();		
		// Appends the digit "1" until the name is free, e.g. "login" taken gives "login1", then
		// "login11" if that is taken too.
		while(screenNames.contains(screenName)){
			screenName = screenName + 1;
		}
		
		String javaSrcFile = FileVersionController.getSourceDirectory(projNW.getProjectInfo())+File.separator+screenName+".java";
	    String configPath = projNW.getProjectInfo().getProjectScreensDirAbs()+File.separator+screenName+".config";
	    // The source file is written only after the classes have been prepared, so a cancelled or
	    // failed paste writes nothing.
	    if (!(loadClass(XmlParseConfig.getClonedHash(copiedHt), copyInfoHM))) return null;

        try{
            RandomAccessFile randomJavaFile = new RandomAccessFile(javaSrcFile, "rw");
            // Writes the copied text in the platform default encoding; write failures are only
            // printed and the config path is still returned.
            randomJavaFile.write(copiedStBuf.toString().getBytes());
            randomJavaFile.close();
        }catch(Exception ex){
            System.out.println("Message : Problem in pasting the  screen"+ex);
        }
        return configPath;
	}

	public static void selectNode(NodeWrapper node, boolean structureChanged){

		DefaultMutableTreeNode parent = (NMDefaultTreeNode)node.getNode().getParent();

		JTree tree = JFCUTILS.nTreePanel.getTree();
		NTreeModel model = (NTreeModel)tree.getModel();

		// Reports an insertion at the parent's last child index, which matches the node only when
		// the factory appended it as the last child.
		if (structureChanged)
			model.nodesWereInserted(parent, new int[] {parent.getChildCount() - 1});

		TreePath treePath = new TreePath(node.getNode().getPath());
		tree.setSelectionPath(treePath);
		tree.scrollPathToVisible(treePath);
	}


	private void showAboutDialog(){
		try{
			Class aboutDialogCls = Class.forName("com.adventnet.help.about.AboutDialog");
			// Looks up the dialog's (JFrame, boolean, ResourceBundle, String) constructor by
			// reflection, filling the cached Class fields on first use. Any failure in this block,
			// including the class being absent, falls back to BBAboutDialog.
			Object aboutDialog = aboutDialogCls.getConstructor(jFrameClass != null ? jFrameClass : (jFrameClass = loadClassByName("javax.swing.JFrame")), boolean.class, resourceBundleClass != null ? resourceBundleClass : (resourceBundleClass = loadClassByName("java.util.ResourceBundle")), stringClass != null ? stringClass : (stringClass = loadClassByName("java.lang.String"))).newInstance(BuilderVariables.getTopFrame(), new Boolean("true"), BuilderUtils.getResourceBundle(), BuilderUtils.getString("ToolName"));
			Method setProdNameMethod = aboutDialogCls.getMethod("setProductName", stringClass != null ? stringClass : (stringClass = loadClassByName("java.lang.String")));
			setProdNameMethod.invoke(aboutDialog, BuilderUtils.getString("Product Name"));
			Method methproductVersion = aboutDialogCls.getMethod("setProductVersion", stringClass != null ? stringClass : (stringClass = loadClassByName("java.lang.String")));
			methproductVersion.invoke(aboutDialog, BuilderUtils.getString("Version x.x"));

			Method methInit = aboutDialogCls.getMethod("init", null);
			methInit.invoke(aboutDialog, null);
			Method methupdate = aboutDialogCls.getMethod("updateValues", null);
			methupdate.invoke(aboutDialog, null);
			Method methsetvisible = aboutDialogCls.getMethod("setVisible", boolean.class);
			methsetvisible.invoke(aboutDialog, new Boolean(true));
		}catch(Exception ex){
			BBAboutDialog aboutDialog = new BBAboutDialog(BuilderVariables.getTopFrame(),"/com/adventnet/builder/images/about_beanbuilder.jpg");
			aboutDialog.setVisible(true);
		}
	}

	private String openBuilderFileChooser(){
		FileNodeWrapper fNW = JFCUTILS.fileNodeWrapper;
		String saveAsFilePath = BuilderFileChooser.showSimpleSaveDialog(BuilderVariables.getTopFrame(),
		"NTree_Save", JFCUTILS.fileNodeWrapper.getFileAbsPath());
		// Returns null when the chooser is cancelled or the name is invalid.
		if(saveAsFilePath == null || !Assorted.isValidFileName(saveAsFilePath)) return null;
		saveAsFilePath.trim();

		File f = new File(saveAsFilePath);
		// Picking another existing file prompts; OK reopens the chooser recursively and CANCEL
		// gives null, while closing the prompt falls through and returns the chosen path.
		if (f.exists() && !saveAsFilePath.equals(fNW.getFullPath())){
			int option = JOptionPane.showConfirmDialog(
					BuilderVariables.getTopFrame(),
					BuilderUtils.getString("File already exists .Please specify some other name"),
					BuilderUtils.getString("Warning"),
					JOptionPane.OK_CANCEL_OPTION
			);
			if (option == JOptionPane.OK_OPTION)// show file chooser again
				return openBuilderFileChooser();
			else if (option == JOptionPane.CANCEL_OPTION)
				return null;
		}
		return saveAsFilePath;
	}

/**
 * Adds the given file as a file node under the given tree node and registers it as an other source file of the current project.
 */ 
	public static void openFile(NMDefaultTreeNode node, String fileName){
		// A null parent node is ignored.
		if (node == null) {
			return;
		}
		ProjectNodeWrapper projectNW = JFCUTILS.getCurrentProjNodeWrapper();
		NodeFactory nF = NodeFactory.getNodeFactory();
		FileNodeWrapper nW = nF.getFileNodeWrapper(node, fileName, projectNW);
		// Registers the file under its path with the build-type string for type 1.
		projectNW.getProjectInfo().addToOtherSourceFilesHashMap(fileName, AbstractBuildTypeConstants.getStringType(1));			
		indicateToTree(nW);
	}
	private void loadJar(){
		// Loading and unloading are delegated to the beans palette's singleton dialogs.
		BeansToolBarPanel btp = BeansToolBarPanel.getSingletonInstance();
		btp.showLoadDialog(BuilderUtils.getString("List of Jars to load"), null, BuilderVariables.getTopFrame());
	}
	private void unloadJar(){
		BeansToolBarPanel btp = BeansToolBarPanel.getSingletonInstance();
		btp.showUnLoadJarDialog(BuilderVariables.getTopFrame());
	}
	
	/**
	 * Cached Class objects for the reflective lookups, filled on first use through
	 * loadClassByName.
	 */
	static Class jFrameClass;
	static Class resourceBundleClass;
	static Class stringClass;
}
