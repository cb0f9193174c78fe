/*
 * Represents one builder project as a node in the project tree: it ties a BuilderProjectInfo to a
 * .proj file and its project directory, and builds the screen and file child nodes. It also sets
 * up the class loaders and manages backup, rename, delete, reload and source generation for the
 * whole project. A constructor inserts the tree node and binds projectInfo. show() makes the
 * wrapper current, runs setUpDataStructures once, then hands the loaders and the class-name combo
 * model to the palette. The state shared by most methods is projectInfo, thisNode and
 * projClassesCbxModel, and dispose() clears all three.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.beanbuilder.dialog.MainScreenDialog;
import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.frame.NTreeAction;
import com.adventnet.builder.beanspalette.BeansToolBarPanel;
import com.adventnet.builder.buildtypes.BuilderParserInterfaceImpl;
import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.loader.ProjectLoader;
import com.adventnet.builder.loader.ProxyLoader;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.projecthandling.ProjectConstants;
import com.adventnet.builder.propertyform.ProjectPropertyForm;
import com.adventnet.builder.utils.file.FileExtension;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.versioncontroller.FileVersionController;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.components.menuframework.MenuException;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.PopupMenuFramework;
import com.adventnet.components.projectworkspace.FrameworkUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ProjectNodeWrapper extends ExtendedNodeWrapper implements java.beans.PropertyChangeListener,ProjectConstants{

	private static final String keyWords[]={ "project", "menu", "screenInfo"};
	
	/**
	 * Plain white panel that show() puts into both the editor tree panel and the screen tree panel
	 * while this project is selected.
	 */
	private JPanel tmpPanel=new JPanel();
	/**
	 * Holds the distinct class names of the project's module nodes; show() hands it to the
	 * palette's class group. fillProjectScreenToolBar rebuilds it, addNewScreen adds to it,
	 * screenNameChanged edits it in place, and dispose sets it to null.
	 */
	private transient DefaultComboBoxModel projClassesCbxModel=new DefaultComboBoxModel();
	/**
	 * Summary pane rebuilt by updateProjectPane; show() displays it, wrapped in scrollPane, as the
	 * right side of the main split.
	 */
	protected JPanel drawPanel=new JPanel();

	/**
	 * Created lazily by getProjectInfo and set to null by dispose, so no method that reads it may
	 * run after dispose.
	 */
	protected BuilderProjectInfo projectInfo=null;
	/**
	 * Both loaders stay null until setUpDataStructures calls setUpProjectJarRelated; show() then
	 * installs them in the beans palette.
	 */
	protected transient ProjectLoader projLoader; 
	protected transient ProxyLoader proxyLoader;
	private JScrollPane scrollPane;
	
	/**
	 * XML description of the project node's popup menu, read from the builder's menu configuration
	 * directory.
	 */
	private static String projectMenuFilePath =BuilderVariables.getBuilderMenuConfDirectoryAbs()+File.separator+"ProjectTree_PopUpMenu.xml";
	/**
	 * Static, so all project nodes share one popup menu; getPopupMenu builds it on first use.
	 */
	private static JPopupMenu projectPopupMenu = null;
	/**
	 * Subdirectory names that createNecessaryDirectories makes under every project directory; the
	 * list is static and shared by all instances.
	 */
	protected static ArrayList projectDirAL = new ArrayList(10);
  /**
   * Property names that, when changed (see propertyChange), flag every screen node for source
   * generation; each constructor fills the same six entries.
   */
  protected ArrayList srcGenerationProperties = new ArrayList();

	static{
		projectDirAL.add("Screens"); 
        projectDirAL.add("Source");
        projectDirAL.add("classes");
        projectDirAL.add("jars");
        projectDirAL.add("html");
        projectDirAL.add("images");
        projectDirAL.add("template");
	}//end of static

	
	/**
	 * The node name is the base name of the path without ".proj" (for example "/w/Demo.proj" gives
	 * "Demo"). The new node is inserted at the given index through the tree model and then
	 * selected.
	 */
	public ProjectNodeWrapper(NMDefaultTreeNode parent,String projectAbsPath, int index){
		super(GeneralUtility.getBaseName(projectAbsPath,".proj"));
		scrollPane=new JScrollPane(drawPanel);
		 srcGenerationProperties.add("PACKAGE_NAME");
		 srcGenerationProperties.add("BUNDLE_VARIABLE_NAME");
		 srcGenerationProperties.add("RESOURCE_FILENAME");
		 srcGenerationProperties.add("LOCALE_NAME");
     srcGenerationProperties.add("DYNAMIC_PARAM_CHANGE");
     srcGenerationProperties.add("I18N");
		// projectInfo is still null at this point, so getProjectInfo creates it through the
		// factory from the node name. It must exist before initializeProjectNodeWrapper stores the
		// path on it.
		projectInfo=(BuilderProjectInfo)this.getProjectInfo();
		initializeProjectNodeWrapper(parent,projectAbsPath,index,projectInfo);
	}//end of ProjectNodeWrapper

	/**
	 * nodeName is ignored; this delegates to the atEnd form with true, so the node is appended
	 * through the tree model.
	 */
	public ProjectNodeWrapper(NMDefaultTreeNode parent,String nodeName, String projectAbsPath){
		this(parent,projectAbsPath,true);
	}//end of constructor

	
	/**
	 * Same set-up as the index constructor, but the position is the end of the parent's children
	 * and atEnd decides how the node is attached.
	 */
	public ProjectNodeWrapper(NMDefaultTreeNode parent,String projectAbsPath, boolean atEnd){
		super(GeneralUtility.getBaseName(projectAbsPath,".proj"));
		scrollPane=new JScrollPane(drawPanel);
		 srcGenerationProperties.add("PACKAGE_NAME");
		 srcGenerationProperties.add("BUNDLE_VARIABLE_NAME");
		 srcGenerationProperties.add("RESOURCE_FILENAME");
		 srcGenerationProperties.add("LOCALE_NAME");
     srcGenerationProperties.add("DYNAMIC_PARAM_CHANGE");
     srcGenerationProperties.add("I18N");
		projectInfo=(BuilderProjectInfo)this.getProjectInfo();
		initializeProjectNodeWrapper(parent,projectAbsPath,atEnd,projectInfo);
	}//end of ProjectNodeWrapper
	
	/**
	 * Creates no tree node and binds no project info: thisNode and projectInfo stay unset until
	 * other code initializes them.
	 */
	public ProjectNodeWrapper(String projectAbsPath){
		super(GeneralUtility.getBaseName(projectAbsPath,".proj"));
		scrollPane=new JScrollPane(drawPanel);
		 srcGenerationProperties.add("PACKAGE_NAME");
		 srcGenerationProperties.add("BUNDLE_VARIABLE_NAME");
		 srcGenerationProperties.add("RESOURCE_FILENAME");
		 srcGenerationProperties.add("LOCALE_NAME");
     srcGenerationProperties.add("DYNAMIC_PARAM_CHANGE");
     srcGenerationProperties.add("I18N");
	}

	/**
	 * A null name is ignored, and a name already in the model is not added a second time.
	 */
	public final void addNewScreen(String className){
		if(className!=null && projClassesCbxModel.getIndexOf((Object)className)==-1){
			projClassesCbxModel.addElement(className);
		}
	}//end of addNewScreen

	/**
	 * Inserting through the tree model notifies the JTree of the new node; the node is then
	 * selected and scrolled into view.
	 */
	private void addNodeToTree(NMDefaultTreeNode node,NMDefaultTreeNode parent,int indx){
		JFCUTILS.nTreePanel.getNTreeModel().insertNodeInto(node,parent,indx);
		TreePath path =new TreePath(node.getPath());
		((JTree)JFCUTILS.nTreePanel.getTree()).setSelectionPath(path);
        ((JTree)JFCUTILS.nTreePanel.getTree()).scrollPathToVisible(path);
	}//end of addNodeToTree
	
	/**
	 * filePathAbs is joined to the Screens directory, so it is the screen's file name without
	 * ".config". For example, "Main" moves <project>/Screens/Main.config to
	 * <backup>/Main.configbkup.
	 */
	public final void backUpConfigFile(String filePathAbs){
		backUpFile(projectInfo.getProjectAbsPath()+File.separatorChar+"Screens",projectInfo.getProjectBackUpDirAbs(),filePathAbs+".config");
	}//end of backUpConfigFile()

    /**
     * projAbsPath only steers backUpFile into its .proj branch. The file actually moved is
     * filePathAbs with ".proj" ensured: "/w/Demo" moves /w/Demo.proj to <backup>/Demo.projbkup.
     */
    public final void backUpDotProjFile(String filePathAbs){
		String projAbsPath=projectInfo.getProjFileAbsPath();
		if(!projAbsPath.endsWith(".proj")){
			projAbsPath=projAbsPath+".proj";
		}
		backUpFile(projAbsPath,projectInfo.getProjectBackUpDirAbs(),filePathAbs);
    }//end of backUpDotProjFile

	/**
	 * Picks its mode by filePathAbs. In the .proj branch, backupFileName is the full path of the
	 * file to move. Otherwise filePathAbs is a directory and backupFileName is a file name inside
	 * it. PureUtils.moveFile reports failure as a message string, which is shown to the user
	 * instead of being thrown.
	 */
	private void backUpFile(String filePathAbs,String backupDirAbs, String backupFileName){
		char sep=File.separatorChar;
		String errMsg=null;
		String fileNameAbs=null;
		String backUpFileNameAbs=null;
		if(filePathAbs.endsWith(".proj")){
			if(!backupFileName.endsWith(".proj")){
				backupFileName=backupFileName+".proj";
			}
			fileNameAbs=backupFileName;
			// Strips the extension and then the directory, so "/w/Demo.proj" becomes "/w/Demo" and
			// then "Demo". This depends on the path using the platform separator.
			backupFileName=backupFileName.substring(0,backupFileName.lastIndexOf('.'));
			backupFileName=backupFileName.substring(backupFileName.lastIndexOf(File.separator)+1);
			backUpFileNameAbs=backupDirAbs+sep+backupFileName+".projbkup";
		}else{
			fileNameAbs=filePathAbs+sep+backupFileName;
			// For example, directory "/p/Screens" with name "Main.config" moves
			// /p/Screens/Main.config to <backup>/Main.configbkup.
			backUpFileNameAbs=backupDirAbs+sep+backupFileName+"bkup";
		}
		errMsg=PureUtils.moveFile(fileNameAbs,backUpFileNameAbs);
		if(errMsg!=null){
			ERR.showInfo(errMsg);
		}
	}//end of backUpFile

	/**
	 * Moves the file into the project's backup directory with "bkup" appended to its name, so
	 * Foo.java becomes Foo.javabkup; a move failure is shown as an info message.
	 */
	public final void backUpSourceFile(String sourceFilePathAbs){
		char sep=File.separatorChar;
		String errMsg=null;
		File fileObj=new File(sourceFilePathAbs);
		String fileNameAbs=sourceFilePathAbs;
		String backUpFileNameAbs=projectInfo.getProjectBackUpDirAbs()+sep+fileObj.getName()+"bkup";
		errMsg=PureUtils.moveFile(fileNameAbs,backUpFileNameAbs);
		if(errMsg!=null){
			ERR.showInfo(errMsg);
		}
	}//end of backUpSourceFile()

	/**
	 * Returns the result of the tree panel's save prompt for this project; serializeProject stops
	 * when it is false.
	 */
	protected boolean bringupSaveDialog(){
		return JFCUTILS.nTreePanel.saveNecessaryFiles(thisNode,BuilderUtils.getString("Save Current Project"), BuilderUtils.getString("Cancel"));
	}//end of bringupSaveDialog()

	/**
	 * Renames the project directory and its .proj file next to each other. For example, /w/Demo
	 * and /w/Demo.proj with newName "Shop" become /w/Shop and /w/Shop.proj. On failure it returns
	 * the unchanged tree name; on success it returns newName.
	 */
	public final String changeName(String newName){
		String nameInTree=this.toString();		
		String projFileAbsPath=projectInfo.getProjFileAbsPath();
		if(!projFileAbsPath.endsWith(".proj")){
			projFileAbsPath=projFileAbsPath+".proj";
		}
		File aFile=new File(projectInfo.getProjectAbsPath());
		String newProjAbsPath=aFile.getParent()+File.separator+newName;	
		File newProjDir=new File(newProjAbsPath);
		String oldProjFilePath=projFileAbsPath;
		// isAccessDenied tests the rename by really renaming the directory and back. Nothing has
		// been changed yet when this early return is taken.
		if(isAccessDenied(newProjAbsPath)){
			ERR.showStatusWithBeep("Cannot rename: "+nameInTree+". The source or destination file may be in use.",false);
			return nameInTree;
		}	
			// The current .proj file is moved into the backup directory before any paths change.
			backUpDotProjFile(projFileAbsPath);
			setNewName(newName);
			// The old project directory is taken from the .proj path without its extension. This
			// assumes the directory has the same base name as the .proj file.
			String oldProjAbsPath=projFileAbsPath.substring(0,projFileAbsPath.lastIndexOf('.'));
			File oldProjDir=new File(oldProjAbsPath);
			// File-node paths and the classes directory are recomputed from the old directory
			// before it is renamed, while both old and new paths are still known.
			updateFileNodes(oldProjDir,newProjAbsPath);
			projectInfo.updateProjectClassesDir(oldProjDir,newProjAbsPath);
			oldProjDir.renameTo(newProjDir); 
			String projFilePathAbs=aFile.getParent()+File.separator+newName+".proj";
			JFCUTILS.nTreePanel.projectRenamed(oldProjFilePath,projFilePathAbs);
			// The new paths must be stored before updateConfigfiles, which builds each screen's
			// config path from projectInfo's Screens directory.
			setProjectFileAbsPath(projFilePathAbs,newProjAbsPath);
			updateConfigfiles();
			sync(true);
			updateProjectPane();
			return newName;
	}//end of changeName()

	/**
	 * Creates one screen node for each .config file in the project's Screens directory. It then
	 * creates one file node for each entry in the project's other-source map, where the key is the
	 * file path and the value is a build-type name turned into a type code.
	 */
	protected void constructTreeNodes(){
		File directory=new File(projectInfo.getProjectAbsPath(),"Screens");
		if(directory.isDirectory()){
			String[] files=directory.list(new FileExtension(".config"));
			String dirName=directory.getAbsolutePath();
			for(int i=0;i<files.length;i++){
				NodeFactory.getNodeFactory().getNPanelNodeWrapper(thisNode,dirName+File.separator+files[i],this);			
			}
		}
		// Iterates over a shallow copy, so the project's own map may change while file nodes are
		// created without disturbing this loop.
		HashMap hmap=(HashMap)projectInfo.getOtherSourceFilesHashMap().clone();
		if(hmap!=null){
		Iterator iterator=hmap.keySet().iterator();
			while(iterator.hasNext()){
				try{
					String key=(String)iterator.next();
					String type=(String)hmap.get(key);
					int typeInt=AbstractBuildTypeConstants.getType(type);
					FileNodeWrapper fwrapper=NodeFactory.getNodeFactory().getFileNodeWrapper(thisNode,key,this);
					fwrapper.setType(typeInt);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}//end of constructTreeNodes()

	/**
	 * Only ModuleNodeWrapper objects gathered by getChildren at any depth are checked, and of
	 * those only FileNodeWrapper objects are compared by full path. Returns false when the project
	 * node is absent.
	 */
	public boolean containsFileNode(String filePath){
		NMDefaultTreeNode projNode=getNode();
		boolean contains=false;
		if(projNode!=null){
			Vector children = new Vector();
			getChildren(projNode, children);
			Enumeration childrenPanel = children.elements();
			Object obj = null;
			while(childrenPanel.hasMoreElements()){
				obj = childrenPanel.nextElement();
				if(obj instanceof FileNodeWrapper){
					if(filePath.equals(((FileNodeWrapper)obj).getFullPath())){
						contains=true;
						break;
					}
				}
			}
		}
		return contains;
	}//end of containsFileNode()

	/**
	 * Makes the project directory and each name in projectDirAL under it. createNewFile leaves an
	 * existing description file untouched. Any exception is swallowed, so callers get no signal of
	 * failure.
	 */
	protected void createNecessaryDirectories(){
		try{
			Assorted.isDirOkay(new File(projectInfo.getProjectAbsPath()),true);
			for(int i = 0; i < projectDirAL.size(); i++){ // creating Necessary  Directories
				Assorted.isDirOkay(new File(projectInfo.getProjectAbsPath(),(String)projectDirAL.get(i)),true);
			}
			new File(projectInfo.getProjectAbsPath(),projectInfo.getDescFile()).createNewFile(); // Creating Necessary  Files
		}catch(Exception e){
		}
	}//end of createNecessaryDirectories();
	
	/**
	 * Builds the menu from the XML file with the builder's resource bundle. Either menu-framework
	 * exception is printed and yields null; getPopupMenu then retries on its next call because the
	 * cache is still null.
	 */
	public JPopupMenu createPopupMenu(String menuFilePath){
		JPopupMenu jpMenu=null;
		try{
			PopupMenuFramework.getInstance().setResourceBundle(BuilderUtils.getResourceBundle());
			jpMenu = PopupMenuFramework.getInstance().createPopupMenu(FrameworkUtils.getDocument(menuFilePath));
		}catch(MenuFrameworkUnintializedException e){
			System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",e,"createPopupMenu"));		
			return null;
		}catch(MenuException e){
			System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",e,"createPopupMenu"));			
			return null;
		}
		LFStandardsSetter.getInstance().setLandFPropsForPopupMenu(jpMenu);
    	return jpMenu;
	}//end of createPopupMenu()

	/**
	 * Removes the .proj file, empties and deletes the project directory, then updates the tree
	 * panel.
	 */
	public final void delete(){
		String projFileAbsPath=projectInfo.getProjFileAbsPath();
		if(!projFileAbsPath.endsWith(".proj")){
			projFileAbsPath=projFileAbsPath+".proj";
		}
		File 	temppFile=new File(projFileAbsPath);
		temppFile.delete();
		File projDirRef=new File(projectInfo.getProjectAbsPath());
		deleteDir(projDirRef);
		projDirRef.delete();
		JFCUTILS.nTreePanel.projectRemoved();
		// Runs before dispose because fillProjectScreenToolBar reads thisNode and
		// projClassesCbxModel, and dispose sets both to null.
		this.reCreateToolBars();
		dispose();
	}//end of delete()
	
	/**
	 * Deletes depth-first, emptying each subdirectory before deleting it because File.delete
	 * cannot remove a non-empty directory. dirRef itself is not deleted; the caller does that.
	 */
	private void deleteDir(File dirRef){
		File files[]=dirRef.listFiles();
		for(int i=0;i<files.length;i++){
			if(files[i].isDirectory()){
				deleteDir(files[i]);			
			}

			files[i].delete();
		}
	}//end of deleteDir()

	/**
	 * Disables the "<menubar>#Project" menu; show() enables the same entry again.
	 */
	public final void disappear(){
		String menuBarName=BuilderVariables.getMenuBarName();
		MenuFramework instance=null;
		try{
			instance=MenuFramework.getInstance();
			instance.setMenuEnabled(menuBarName+"#Project",false);
		}catch(MenuFrameworkUnintializedException e){
			System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",e,"disappear"));
		}
	}//end of disappear()

	public void dispose(){
		// The descendants are collected while thisNode is still set, because getNodesOfType walks
		// from thisNode.
		Vector allNodes=getNodesOfType(NodeWrapper.class);
		Enumeration nodes=allNodes.elements();
		while(nodes.hasMoreElements()){
			((NodeWrapper)nodes.nextElement()).dispose();
		}
		thisNode=null;
		projectInfo.dispose();
		projectInfo=null;
		projLoader =null;
		proxyLoader=null; 
		projClassesCbxModel=null;
		// The global current-project reference is cleared only when it points to this wrapper, so
		// another project that is current stays current.
		if(JFCUTILS.projNodeWrapper==this){
			JFCUTILS.projNodeWrapper=null;
		}
	}//end of dispose()
	
	/**
	 * Searches the whole subtree by full path. A missing file gets a new node, which is announced
	 * to the tree; an existing node is selected. Either way the Source tab is then shown.
	 */
	public final void editFile(String filePathAbs){
		FileNodeWrapper fileNodeWrapper=getFileNodeWrapperIfPresent(filePathAbs,thisNode);
		if(fileNodeWrapper==null){
			fileNodeWrapper=NodeFactory.getNodeFactory().getFileNodeWrapper(thisNode,filePathAbs,this);
			NTreeAction.indicateToTree(fileNodeWrapper);
		}else{
			NTreeAction.selectNode(fileNodeWrapper,false);				
		}
		FrameUtility.getCommonFrameInterface().setSelectedTab("Source");
	}//end of editFile();
	
	/**
	 * Rebuilds the combo model from scratch with the distinct non-null class names of all module
	 * nodes at any depth, in tree order.
	 */
	private void fillProjectScreenToolBar(){
		if(projClassesCbxModel.getSize()>0){
			projClassesCbxModel.removeAllElements();
		}
		Vector nodes=new Vector();
		getChildren(thisNode,nodes);
		Object tmpObject=null;
		int size=nodes.size();
		for(int i=0;i<size;i++){
			// The cast holds because getChildren adds only ModuleNodeWrapper objects.
			tmpObject=((ModuleNodeWrapper)nodes.elementAt(i)).getClassName();
			if(tmpObject!=null && projClassesCbxModel.getIndexOf(tmpObject)==-1){
				projClassesCbxModel.addElement(tmpObject);
			}
		}
	}//end of fillProjectScreenToolBar()

	
	public boolean generateSourceRecursively(){
		boolean status=true;
		// RESOURCE_LOCALE is set to the locale only for I18N projects that have one. Otherwise it
		// is set to null, so a value left from an earlier run does not carry over.
		if(projectInfo.isI18N() && projectInfo.getLocaleName()!=null){
			projectInfo.addExtraParameters("RESOURCE_LOCALE",projectInfo.getLocaleName());
		}else{
			projectInfo.addExtraParameters("RESOURCE_LOCALE",null);
		}
		try{
			status=super.generateSourceRecursively();
		}catch(Exception e){
			showInternalSourceDebug(e,"generateSourceRecursively of ProjectNodeWrapper");
			ERR.showInfo(java.text.MessageFormat.format(BuilderUtils.getString("Source Generation failed for {0}"),new String[]{this.thisNode.toString()}),e);
			return false;
		}
		if(status){
			ERR.showStatus(java.text.MessageFormat.format(BuilderUtils.getString("Source Generated Successfully for Project {0}"),new String[]{this.thisNode.toString()}));
		}else{
			ERR.showStatus(java.text.MessageFormat.format(BuilderUtils.getString("Source Generation failed for Project {0}"),new String[]{this.thisNode.toString()}));
			ERR.showInfo(java.text.MessageFormat.format(BuilderUtils.getString("Source Generation failed for Project {0}"),new String[]{this.thisNode.toString()}));
		}
		return status;
	}//end of generateSourceRecursively()
	
	/**
	 * Pre-order, depth-first walk that appends the user object of every descendant of parentNode,
	 * whatever its type, but not parentNode's own object.
	 */
	public final void getAllChildren(NMDefaultTreeNode parentNode,Vector children){
		NMDefaultTreeNode childNode=null;
		for(int i=0;i<parentNode.getChildCount();i++){
			childNode=(NMDefaultTreeNode)parentNode.getChildAt(i);
			children.addElement(childNode.getUserObject());
			if(childNode.getChildCount()>0){
				getAllChildren(childNode,children);				
			}
		}
	}//end of getAllChildren()

	/**
	 * Returns the distinct non-null class names of all module nodes in tree order. Vector.contains
	 * keeps duplicates out at linear cost per name.
	 */
	public Vector getAllClassNames(){
		Vector classNames=new Vector();
		Vector modulesInfo=new Vector();
		getChildren(getNode(),modulesInfo);
		ModuleNodeWrapper modInfo=null;
		Enumeration modules=modulesInfo.elements();
		String className=null;
		while(modules.hasMoreElements()){
			modInfo=(ModuleNodeWrapper)modules.nextElement();
			className=modInfo.getClassName();
			if( className!=null && !classNames.contains(className)){
				classNames.add(className);
			}				
		}
		return classNames;
	}//end of getAllClassNames()
	
	private final void getAllProperties(){
	}//end of getAllProperties()

	/**
	 * Collects the names of both screen nodes and file nodes without duplicates. If getNode throws
	 * or returns null, an empty Vector comes back; getScreenNames differs by counting only screen
	 * nodes.
	 */
	public final Vector getAllScreenNames(){
		Vector screens=new Vector();
		NMDefaultTreeNode projNode=null;
		try{
			projNode=getNode();
		}catch(Exception e){
			return screens;
		}
		if(projNode!=null){
			Vector children = new Vector();
			getChildren(projNode, children);
			Enumeration childrenPanel = children.elements();
			Object obj=null, userObject=null;
			while(childrenPanel.hasMoreElements()){
				obj = childrenPanel.nextElement();
				if((obj instanceof NPanelNodeWrapper)|| (obj instanceof FileNodeWrapper)){
					userObject=obj.toString();
					if(!screens.contains(userObject)){
						screens.addElement(userObject);
					}
				}//end of NPanelNodeWrapper
			}//end of while
			return screens;
		}
		return screens;
	}//end of getAllScreenNames()
	
	/**
	 * Descends into every child but keeps only ModuleNodeWrapper objects, so a module under a node
	 * of another type is still found.
	 */
	public final void  getChildren(NMDefaultTreeNode parentNode,Vector children){
		NMDefaultTreeNode childNode=null;
		for(int i=0;i<parentNode.getChildCount();i++){
			childNode=(NMDefaultTreeNode)parentNode.getChildAt(i);
			Object obj=childNode.getUserObject();
			if(obj instanceof ModuleNodeWrapper){
				children.addElement(obj);
			}
			if(childNode.getChildCount()>0){
				getChildren(childNode,children);				
			}
		}
	}//end of getChildren()

	/**
	 * Walks the tree of the given project node, not necessarily this one. It matches on toString()
	 * rather than getFullPath(), unlike containsFileNode, and returns the first match or null.
	 */
	public final FileNodeWrapper getFileNodeWrapper(ProjectNodeWrapper node,String fullPath ){
		FileNodeWrapper fileNodePanel=null;
		Vector children = new Vector();
		getChildren(node.getNode(), children);
		Enumeration childrenPanel = children.elements();
		Object obj=null;
		while(childrenPanel.hasMoreElements()){
			obj = childrenPanel.nextElement();
			if(obj instanceof FileNodeWrapper){
				if(fullPath.equals(obj.toString())){
					fileNodePanel=(FileNodeWrapper)obj;
					break;
				}
			}			
		}
		return fileNodePanel;
	}//end of getFileNodeWrapper()

	/**
	 * Checks the node itself first and then recurses into its children. It returns the first
	 * FileNodeWrapper in pre-order whose full path equals fullPath, or null.
	 */
	private final static FileNodeWrapper getFileNodeWrapperIfPresent(String fullPath,javax.swing.tree.DefaultMutableTreeNode node){
		FileNodeWrapper fileNodeWrapper=null;
		if(node.getUserObject() instanceof FileNodeWrapper){
			if(((FileNodeWrapper)node.getUserObject()).getFullPath().equals(fullPath) ){
				return (FileNodeWrapper)node.getUserObject();
			}
		}
		if(node.isLeaf()){
			return null;
		}else{
			Enumeration children=node.children();
			while(children.hasMoreElements()){
				fileNodeWrapper=getFileNodeWrapperIfPresent(fullPath,(javax.swing.tree.DefaultMutableTreeNode)children.nextElement());
				if(fileNodeWrapper!=null){
					return fileNodeWrapper;
				}
			}//end of while
		}//end of else
		return null;
	}//end of getFileNodeWrapperIfPresent()

	/**
	 * The package directory comes from the project's package name, not from the qualifier in
	 * className. With classes dir "/w/Demo/classes", package "com.x" and className "com.x.Main",
	 * the result is /w/Demo/classes/com/x/Main.class.
	 */
	public final String getFullClassFileName(String className){
	  	String fullFileName=null;
		String projFilePath=projectInfo.getProjectClassesDirAbs();
		String packagePath=projectInfo.getPackageName();
		if(packagePath==null){
			packagePath="";
		}else{
			packagePath=packagePath.replace('.',File.separatorChar);
		}
	  // For a name ending in ".class", the search for the last dot starts before the suffix.
	  // "com.x.Main.class" (length 16) searches from index 9, finds the dot at 5, and keeps
	  // "Main.class"; "Main.class" finds no dot and stays whole.
	  String shortName=className.endsWith(".class")?className.substring(className.lastIndexOf('.',className.length()-7)+1):className.substring(className.lastIndexOf('.')+1);
		// packagePath was already turned from null into "", so the null test here never decides
		// the result.
		if(!packagePath.trim().equals("") && packagePath!=null ){
			if(projFilePath.endsWith(File.separator)){
				fullFileName=projFilePath+packagePath+File.separator+shortName;
			}else{
				fullFileName=projFilePath+File.separator+packagePath+File.separator+shortName;
			}	
		}else{
			if(projFilePath.endsWith(File.separator)){
				fullFileName=projFilePath+shortName;
			}else{
				fullFileName=projFilePath+File.separator+shortName;
			}
		}
		if(className.endsWith(".class")){
			return fullFileName;  
		}else{
			return new String(fullFileName+".class");
		}		
	}//end of getFullClassFileName

	public final String getFullPath(){
       	return projectInfo.getFullPath();
    }//end of getFullPath()
						
	  /**
	   * Runs the main screen without the add flag.
	   */
	  public final String getMainScreenAndRun(String loader) {
		return getMainScreenAndRun(loader,false);
	  }//end of getMainScreenAndRun(String loader)
	/**
	 * Finds the main screen and runs it, returning its name only on the direct screen-node path.
	 * When no main screen is stored, the user picks one from all screen and file names and the
	 * choice is saved. Cancelling, or having no screens at all, returns null.
	 */
	public final String getMainScreenAndRun(String loader,boolean add) {
		String mainScreenClassName=projectInfo.getMainScreen();
		Vector scrns;
		if(mainScreenClassName==null){
			scrns=getAllScreenNames();
			if(scrns.size()<=0){
				javax.swing.JOptionPane.showMessageDialog(com.adventnet.builder.framework.utils.constants.BuilderVariables.getTopFrame(),BuilderUtils.getString("No screens available"),BuilderUtils.getString("Warning"),javax.swing.JOptionPane.WARNING_MESSAGE);
				return null;
			}
			mainScreenClassName=MainScreenDialog.openNewFileDialog(scrns);
			if(mainScreenClassName==null){
				return null;
			}else{
				projectInfo.setMainScreen(mainScreenClassName);
			}
		}//end of if condition for mainscreenclassName
		NPanelNodeWrapper npanelNode=null;
		npanelNode=getNPanelNodeWrapper(this,mainScreenClassName);
		// Reached when the stored name is not a screen node, for example when it names a file
		// node. If the name is not among the current screen names, the user is asked again. A
		// chosen name is saved and run either as a screen node or as a file node.
		if(npanelNode==null){
			scrns=getAllScreenNames();
			if(!scrns.contains(mainScreenClassName)){
				mainScreenClassName=MainScreenDialog.openNewFileDialog(scrns);
			}
			if(mainScreenClassName!=null){
				projectInfo.setMainScreen(mainScreenClassName);
				npanelNode=getNPanelNodeWrapper(this,mainScreenClassName);
				if(npanelNode==null){
					getNode();//for screen if its not a panel or other types
					FileNodeWrapper fileNodeWrapper=getFileNodeWrapper(this,mainScreenClassName);
					// Any exception here, including none of the file nodes having that name, ends
					// in a beeping status message instead of propagating.
					try{
						fileNodeWrapper.testScreen(loader,add,BuilderParserInterfaceImpl.getPackageName(fileNodeWrapper.getFileAbsPath()));
					}catch(Exception e){
						com.adventnet.builder.framework.utils.errorhandling.ERR.showStatusWithBeep("Exception Occured when trying to run the file");
					}
				}else{
					npanelNode.testScreen(loader,add);
				}
			}
			// This branch returns null even after a screen or file was launched.
			if(mainScreenClassName==null){
				return null;
			}else{
				return null;
			}			
		}else{
			npanelNode.testScreen(loader,add);
		}
		// Clears any error left in the status bar by an earlier attempt.
		com.adventnet.builder.framework.utils.errorhandling.ERR.showStatus("");//For removeing the previous error.
		return mainScreenClassName;
	}//end of getMainScreenAndRun()
	
	/**
	 * Matches screen nodes in the given project's tree on toString() and returns the first match,
	 * or null.
	 */
	public final NPanelNodeWrapper getNPanelNodeWrapper(ProjectNodeWrapper node,String screenName ){
		NPanelNodeWrapper screenNode=null;
		Vector children = new Vector();
		this.getChildren(node.getNode(), children);
		Enumeration childrenPanel = children.elements();
		Object obj=null;
		while(childrenPanel.hasMoreElements()){
			obj = childrenPanel.nextElement();
			if(obj instanceof NPanelNodeWrapper){
				if(screenName.equals(obj.toString())){
					screenNode=(NPanelNodeWrapper)obj;
					break;
				}
			}			
		}
		return screenNode;
	}//end of getNPanelNodeWrapper()

	/**
	 * Class.isInstance is used, so nodes of subclasses of type are included; the walk covers every
	 * descendant of thisNode.
	 */
	public final Vector getNodesOfType(Class type){
		Vector nodesOfTypeList=new Vector();
		Vector allChildren=new Vector();
		this.getAllChildren(thisNode,allChildren);
		Enumeration children=allChildren.elements();
		Object object=null;
		while(children.hasMoreElements()){
			object=children.nextElement();
			if(type.isInstance(object)){
				nodesOfTypeList.addElement(object);
			}
		}
		return nodesOfTypeList;
	}//end of getNodesOfType()
	
	public JPopupMenu getPopupMenu(){
		// projectPopupMenu is static even though it is reached through this, so the first call
		// builds the menu for every project node.
		if(this.projectPopupMenu==null){
			projectPopupMenu=this.createPopupMenu(projectMenuFilePath);
		}
		return projectPopupMenu;
	}//end of getPopupMenu()
	
	/**
	 * Creates the info lazily through the factory, keyed by this node's name and bound to this
	 * wrapper.
	 */
	public CommonProjectInfo getProjectInfo(){
		if(projectInfo==null){
			projectInfo=(BuilderProjectInfo)FrameWorkObjectFactory.getFrameWorkObjectFactory().getProjectInfo(this.toString(),this);
		}
		return projectInfo;
	}//end of getProjectInfo()
	
	public final ProjectLoader getProjectLoader(){
	   	return projLoader;
    }//end of getProjectLoader()	
	
	public final ProxyLoader getProxyLoader(){
	   	return proxyLoader;
    }//end of getProxyLoader()

	public Vector getScreenNames(){
		Vector screens=new Vector();
		NMDefaultTreeNode projNode=null;
		try{
			projNode=getNode();
		}catch(Exception e){
			return screens;
		}
		if(projNode!=null){
			Vector children = new Vector();
			getChildren(projNode, children);
			Enumeration childrenPanel = children.elements();
			Object obj=null, userObject=null;
			while(childrenPanel.hasMoreElements()){
				obj = childrenPanel.nextElement();
				if(obj instanceof NPanelNodeWrapper){
					userObject=obj.toString();
					if(!screens.contains(userObject)){
						screens.addElement(userObject);
					}
				}//end of NPanelNodeWrapper
			}//end of while
			return screens;
		}
		return screens;
	}//end of getScreenNames()

	/**
	 * Links the info both ways: it receives the .proj path and a reference back to this wrapper.
	 */
	private void initializeProjectInfo(BuilderProjectInfo projectInfo,String projectAbsPath){
		this.projectInfo=projectInfo;
		this.projectInfo.setProjFileAbsPath(projectAbsPath);
		this.projectInfo.setProjNodeWrapper(this);
	}//end of initializeProjectInfo()

	/**
	 * thisNode uses this wrapper as its user object and is inserted at index through the tree
	 * model. FileVersionController gets projectInfo only after initializeProjectInfo has stored
	 * the path on it.
	 */
	public void initializeProjectNodeWrapper(NMDefaultTreeNode parent,String projectAbsPath,int index,BuilderProjectInfo projectInfo){
		initializeProjectInfo(projectInfo,projectAbsPath);
		tmpPanel.setBackground( Color.white );
		thisNode=new NMDefaultTreeNode(this,2,NTreeCellConstants.projectsIcon);
		addNodeToTree(thisNode,parent,index);
		FileVersionController.init(this.projectInfo);
		FileVersionController.copyFilesToTemp(projectInfo);
	}//end of initializeProjectNodeWrapper()
	
	/**
	 * nodeName is ignored; the node goes at the end of the parent's children through the tree
	 * model.
	 */
	public void initializeProjectNodeWrapper(NMDefaultTreeNode parent,String nodeName,String projectAbsPath,BuilderProjectInfo projectInfo){
		this.initializeProjectNodeWrapper(parent,projectAbsPath,parent.getChildCount(),projectInfo);
	}//end of initializeProjectNodeWrapper()

	/**
	 * When atEnd is true the node is inserted through the tree model and selected,
	 * otherwise it is only appended to the parent node.
	 */
	public void initializeProjectNodeWrapper(NMDefaultTreeNode parent,String projectAbsPath,boolean atEnd,BuilderProjectInfo projectInfo){
		// Performs the same steps as the index form; only the way the node is attached differs.
		initializeProjectInfo(projectInfo,projectAbsPath);
		tmpPanel.setBackground( Color.white );
		thisNode=new NMDefaultTreeNode(this,2,NTreeCellConstants.projectsIcon);
		if(!atEnd){
			// DefaultMutableTreeNode.add fires no TreeModel event, so listeners of the tree model
			// do not see this insertion.
			parent.add(thisNode);
		}else{
			addNodeToTree(thisNode,parent,parent.getChildCount());
		}
		FileVersionController.init(this.projectInfo);
		FileVersionController.copyFilesToTemp(projectInfo);
	}//end of initializeProjectNodeWrapper()

	/**
	* to check if the project directory is locked..	
	*/
	private boolean isAccessDenied(String newProjAbsPath){
		// A directory that can be renamed away and back counts as not in use. During the check the
		// directory briefly sits at the new path.
		File oldDir=new File(projectInfo.getProjectAbsPath());
		File newDir=new File(newProjAbsPath);
		if(oldDir.renameTo(newDir)){
		   	newDir.renameTo(oldDir);
		   	return false;
		}else{	
		   	return true;
		}
	}//end of isAccessDenied()

	public final boolean isModified(){
		return projectInfo.isModified();	   
    }//end of isModified()
	
	/**
	 * Reinitializes the proxy loader when the classes directory changes and marks the
	 * screens for source generation when a source generation property changes.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent event){
		// PropertyChangeEvent allows a null name when an unspecified set of properties changed;
		// such events are ignored here.
		if(event.getPropertyName()==null){
			return;
		}
		if((event.getPropertyName()).equals("DESTINATION_CLASSES_DIR")){
			this.reinitializeProxyLoader();	   
		}
    // Any change to a source-generation setting such as the package or locale flags every screen
    // node, at any depth, for regeneration.
    if(srcGenerationProperties.contains(event.getPropertyName())){
      this.setGenerateSourceForScreens();
    }
	}//end of propertyChange()
	
	/**
	 * Refills the class-name combo model from the current module nodes.
	 */
	public final void reCreateToolBars() {
		fillProjectScreenToolBar();
    }//end of reCreateToolBars()

		
 	/**
 	 * Does nothing until setUpProjectJarRelated has created the proxy loader. After that it points
 	 * the loader at the classes directory now stored in projectInfo.
 	 */
 	private void reinitializeProxyLoader(){
 		if(proxyLoader!=null){
			proxyLoader.setDirectory(projectInfo.getProjectClassesDirAbs());
		}
	}//end of reinitializeProxyLoader()

	/**
	 * Closes the current project and opens it again at the same position under the root, then
	 * tries to restore the selected screen. It works only when the selected tree tab has index 3,
	 * and the wait cursor is always reset in the finally block.
	 */
	public void reloadProject(){
		if(FrameUtility.getCommonFrameInterface().getSelectedTreeTab()== 3){
			ProjectNodeWrapper projNode=JFCUTILS.getCurrentProjNodeWrapper();
			if(projNode==null){
				return;
			}
			BuilderVariables.getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try{
				String projFileAbsPath=projNode.getProjectInfo().getProjFileAbsPath();
				NMDefaultTreeNode prevRoot=JFCUTILS.nTreePanel.getTree().getProjectNode();
				DefaultMutableTreeNode seleted=(NMDefaultTreeNode)((JTree)JFCUTILS.nTreePanel.getTree()).getSelectionPath().getLastPathComponent();
				int index=JFCUTILS.nTreePanel.getNTreeModel().getIndexOfChild(prevRoot,projNode.getNode());
				int screenIndex=JFCUTILS.nTreePanel.getNTreeModel().getIndexOfChild(projNode.getNode(),seleted);
				int fileIndex=-1;
				// A selection that is not a direct child of the project is handled only when it is
				// a screen node one level deeper. For example, a screen at position 1 under the
				// project's child at index 2 gives fileIndex 2 and screenIndex 1.
				if(screenIndex==-1){
					if(seleted.getUserObject() instanceof NPanelNodeWrapper){
						fileIndex=projNode.getNode().getIndex((DefaultMutableTreeNode)seleted.getParent());
						screenIndex=((DefaultMutableTreeNode)seleted.getParent()).getIndex(seleted);
					}
				}
				// closeProject may refuse, for example through its save prompt; in that case the
				// project stays open and reloading stops.
				if(!JFCUTILS.nTreePanel.closeProject(projNode)){
					ERR.showStatus(BuilderUtils.getString("Reloading aborted.."));
					return ;
				}
				ERR.showStatus(BuilderUtils.getString("Please wait while the Project is reloading ....."));
				// The path is normalized to end in ".proj" before it is used both for the new
				// wrapper and as its key in the tree panel's map.
				if(!projFileAbsPath.endsWith(".proj")){
					projFileAbsPath=projFileAbsPath+".proj";
				}
				ProjectNodeWrapper projectNodeWrapper=NodeFactory.getNodeFactory().getProjectNodeWrapper(prevRoot,projFileAbsPath,index);
				projectNodeWrapper.show();
				JFCUTILS.nTreePanel.getProjNodeHashmap().put(projFileAbsPath, projectNodeWrapper);
				 //trying to restore the selection tree
				if(screenIndex!=-1 && fileIndex==-1){
					if(screenIndex<projectNodeWrapper.getNode().getChildCount()){ 
						DefaultMutableTreeNode screenNode=(NMDefaultTreeNode)projectNodeWrapper.getNode().getChildAt(screenIndex);
						Object object=screenNode.getUserObject();
						if(object instanceof NPanelNodeWrapper){
							NPanelNodeWrapper nPanelNodeWrapper=(NPanelNodeWrapper)object;
							nPanelNodeWrapper.show();
						}
						TreePath path =new TreePath(screenNode.getPath());
						((JTree)JFCUTILS.nTreePanel.getTree()).setSelectionPath(path);
					}
				}else if(fileIndex!=-1){
					if(fileIndex<projectNodeWrapper.getNode().getChildCount()){ 
						DefaultMutableTreeNode screenNode=(NMDefaultTreeNode)projectNodeWrapper.getNode().getChildAt(fileIndex);
						if(screenIndex<screenNode.getChildCount()){
							DefaultMutableTreeNode fileNode=(NMDefaultTreeNode)screenNode.getChildAt(screenIndex);
							NPanelNodeWrapper nPanelNodeWrapper=(NPanelNodeWrapper)fileNode.getUserObject();
							nPanelNodeWrapper.show();
							TreePath path =new TreePath(fileNode.getPath());
							((JTree)JFCUTILS.nTreePanel.getTree()).setSelectionPath(path);
						}	
					}
				}
				ERR.showStatus(BuilderUtils.getString("The Project has been Reloaded"));
			}finally{
				BuilderVariables.getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}else{
			PureUtils.generateBeep();
			ERR.showStatus(BuilderUtils.getString("No Project Selected \"Reload Project\" cannot be exectued"));	
		}
		
	}//end of reloadProject()

	/**
	 * Moves the current .proj file into the backup directory, then hands the save to
	 * projectInfo.sync.
	 */
	public void save(boolean generateSource){
		backUpDotProjFile(projectInfo.getProjFileAbsPath());
		sync(generateSource);
	}//end of save()

	/**
	 * Replaces the name at the same index so the combo order is kept; an unknown old name changes
	 * nothing.
	 */
	public final void screenNameChanged(String oldScreenName,String newScreenName){
		int index=projClassesCbxModel.getIndexOf(oldScreenName);
		if(index>-1){
			projClassesCbxModel.removeElementAt(index);
			projClassesCbxModel.insertElementAt(newScreenName,index);
		}
	}//end of screenNameChanged()

	/**
	 * An index of -1 means the first child when there is one, and an index past the end is
	 * ignored. A screen node is also shown; any other child is only selected.
	 */
	public void selectScreenAt(int index){
		NMDefaultTreeNode rootNode=getNode();
		int childCout=rootNode.getChildCount();
		if(index==-1 && childCout>0){
			index=0;
		}

		if(index!=-1 && index<childCout){
			DefaultMutableTreeNode screenNode=(NMDefaultTreeNode)rootNode.getChildAt(index);
			Object object=screenNode.getUserObject();
			if(object instanceof NPanelNodeWrapper){
				NPanelNodeWrapper nPanelNodeWrapper=(NPanelNodeWrapper)object;
				nPanelNodeWrapper.show();
			}
			TreePath path =new TreePath(screenNode.getPath());
			((JTree)JFCUTILS.nTreePanel.getTree()).setSelectionPath(path);
		}
	}//end of selectScreenAt()
	
	public final void serialize(){}
	
	/**
	 * Returns false when the save prompt is declined. Otherwise each direct child screen that has
	 * already been opened is hidden and reset. Screens nested deeper are not visited.
	 */
	public boolean serializeProject(){
		if(bringupSaveDialog()==false){
            return false;
		}
		Enumeration children=thisNode.children();
		while(children.hasMoreElements()){
			Object childNode=children.nextElement();
			if(childNode instanceof NMDefaultTreeNode){
				Object npanelNode=((NMDefaultTreeNode)childNode).getUserObject();
				if(npanelNode instanceof NPanelNodeWrapper){
					NPanelNodeWrapper aNode=(NPanelNodeWrapper)npanelNode;
					if(!aNode.isFirstTime()){
						aNode.disappear();
						aNode.resetScreen();
					}
				}
			}
		}
		return true;
	}//end of serializeProject()
  
  /**
   * Flags every screen node at any depth below the project, so the next source generation includes
   * all of them.
   */
  private void setGenerateSourceForScreens(){
    Vector allNodes =this.getNodesOfType(NPanelNodeWrapper.class);
    for(int i=0;i<allNodes.size();i++){
      ((NPanelNodeWrapper)allNodes.elementAt(i)).setGenerateSource(true);
    }
  }//end of setGenerateSourceForScreens
	
	public final void setModified(boolean modified){
		projectInfo.setModified(modified);
	}//end of setModified()

	/**
	 * The first argument is stored as the .proj file path and the second as the project directory;
	 * changeName passes the new paths.
	 */
	private void setProjectFileAbsPath(String oldProjFileAbsPath,String oldProjAbsPath){
		projectInfo.setProjFileAbsPath(oldProjFileAbsPath);
		projectInfo.setProjAbsPath(oldProjAbsPath);
	}//end of setProjectFileAbsPath()

	public void setUpDataStructures()throws IOException {
		// firstTime is cleared before parsing, so a corrupt or missing .proj file is reported once
		// and is not parsed again on later show() calls.
		if(firstTime){
			firstTime = false;
			Hashtable hashTableObject=new Hashtable();
			XmlParseConfig  parser = new XmlParseConfig(projectInfo.getProjFileAbsPath(),hashTableObject);
			if(!(parser !=null && parser.isInited())){
				ERR.showInfo(java.text.MessageFormat.format(BuilderUtils.getString(" Parsing failed for {0} .proj. File is corrupted or missing"),new String[]{this.name}));
		   		parser=null;
			}//end of If condition for fileCorrupted
	        if(parser!=null){
      			// An invalid project is made current and then closed, and none of the later set-up
      			// steps run.
      			if(!JFCUTILS.nTreePanel.checkForValidProject(parser)){
						JFCUTILS.setCurrentProjNodeWrapper(this);
						JFCUTILS.nTreePanel.closeProject(this);
						return;
				}              
	 			// Properties are parsed first; the directory, loader, tree-node and pane steps
	 			// that follow all read projectInfo.
	 			projectInfo.parseProjectProperties(hashTableObject);
				createNecessaryDirectories();
				setUpProjectJarRelated();
				constructTreeNodes();
				updateProjectPane();
	 		} //end of if
		}//end of if condition for first Time
	 }

	/**
	 * The project loader is built with the palette's builder loader, and the proxy loader with the
	 * project's classes directory and the project loader. The proxy is also stored on projectInfo;
	 * show() installs the project loader as child 0 of the builder loader.
	 */
	private void setUpProjectJarRelated(){
        projLoader = new com.adventnet.builder.loader.ProjectLoader("<Project Loader :"+this.name,null,BeansToolBarPanel.getSingletonInstance().getBuilderLoader());
        proxyLoader =new com.adventnet.builder.loader.ProxyLoader(this.name+"_proxyLoader",projectInfo.getProjectClassesDirAbs(),projLoader);
        projectInfo.setLoader(proxyLoader);
	}//end of setUpProjectJarRelated()

	/**
	 * Makes this project current and runs the one-time set-up. It then installs the loaders and
	 * combo model in the palette, enables the Project menu and shows the summary pane. An
	 * IOException from the set-up is only printed.
	 */
	public final void show(){
		String menubarname=BuilderVariables.getMenuBarName();
		JFCUTILS.setCurrentProjNodeWrapper(this);
	    try{
	    	this.setUpDataStructures();
        }catch(IOException ioe){
            System.out.println("Error "+ioe.getMessage());
        }
		BeansToolBarPanel beansToolBarPanelObj=BeansToolBarPanel.getSingletonInstance();
		beansToolBarPanelObj.getBuilderLoader().setChildLoaderAt(0,projLoader);
		beansToolBarPanelObj.getClassGroup().setProxyLoader(proxyLoader);
		beansToolBarPanelObj.getClassGroup().setClassesCbxModel(projClassesCbxModel);
		MenuFramework instance=null;
		try{
			instance=MenuFramework.getInstance();
			instance.setMenuEnabled(menubarname+"#Project",true);
		}catch(MenuFrameworkUnintializedException e){
			System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",e,"show"));
		}
		FrameUtility.getCommonFrameInterface().setMainSplitRightComp(scrollPane);
		FrameUtility.updateEditorTreePanel(tmpPanel);
		FrameUtility.updateScreenTreePanel(tmpPanel);
	}//end of show()

	/**
	 * Boolean.getBoolean is true only when the SOURCEDEBUG system property equals "true", ignoring
	 * case; only then are the method name and stack trace printed.
	 */
	protected void showInternalSourceDebug(Exception e,String methodname){
		if((System.getProperty("SOURCEDEBUG")!=null) && (Boolean.getBoolean("SOURCEDEBUG"))){
			System.out.println(" ERROR IN:"+methodname);
			e.printStackTrace();
		}
	}//end of showInternalSourceDebug()
	

	/**
	 * The form is filled from projectInfo, placed at the centre, and disposed as soon as
	 * placeTheWindow returns.
	 */
	public void showPropertyForm(){
		ProjectPropertyForm jAwwnProperties=FrameWorkObjectFactory.getFrameWorkObjectFactory().getProjectPropertyForm();
		jAwwnProperties.setAll(projectInfo);
		Assorted.placeTheWindow((java.awt.Dialog)jAwwnProperties,"Center");
		((java.awt.Dialog)jAwwnProperties).dispose();
	}//end of showPropertyForm()

	public void sync(boolean generateSource){
		projectInfo.sync(generateSource);
	}//end of sync()

	/**
	 * Uses screen nodes only and builds each one's config path from projectInfo's Screens
	 * directory. It therefore has to run after the new project paths are stored, as changeName
	 * does.
	 */
	private void updateConfigfiles(){
		Vector screens=getScreenNames();
		String npaneldirPath=projectInfo.getProjectScreensDirAbs();
		String filePathAbs=null;
		String screenName=null;
		for(int i=0;i<screens.size();i++){
			screenName=(String)screens.elementAt(i);
			filePathAbs=npaneldirPath+File.separator+screenName+".config";
			getNPanelNodeWrapper(this,screenName).projectRenamed(filePathAbs);
		}
	}//end of updateConfigfiles()
	
	/**
	 * Only file nodes whose parent directory lies under the old project directory are updated.
	 * Their path is expressed with a marker string by PureUtils.getRelativePath, and the marker is
	 * then replaced by newProjAbsPath. Other file nodes keep their paths.
	 */
	private void updateFileNodes(File oldProjDir,String newProjAbsPath){
		FileNodeWrapper fileNodeWrapper;
		Vector allFileNodes=getNodesOfType(FileNodeWrapper.class);
		File file=null;
		String fileNodeAbsPath=null;
		String relativePath=null;
		for(int i=0;i<allFileNodes.size();i++){
			fileNodeWrapper=(FileNodeWrapper)allFileNodes.elementAt(i);
			fileNodeAbsPath=fileNodeWrapper.getFullPath();
			file=new File(fileNodeAbsPath);
			if(projectInfo.containAsChild(oldProjDir,file.getParent())){
				relativePath=PureUtils.getRelativePath(oldProjDir.getPath(),fileNodeAbsPath,"<RelativePath>");
				fileNodeAbsPath=PureUtils.replaceStringBySpecifiedString(relativePath,"<RelativePath>",newProjAbsPath);
				fileNodeWrapper.projectRenamed(fileNodeAbsPath);
			}
		}//end of for loop
	}//end of updateFileNodes()

	/**
	 * Reads the whole file into a byte array sized by its length and decodes it with the
	 * platform's default charset. A missing file is only printed; other IOExceptions go to the
	 * caller.
	 */
	private final void updateProjDescr(String fPath)throws IOException{
		try{
			RandomAccessFile raf=new RandomAccessFile(fPath,"r");
			byte[] b = new byte[(new Long(raf.length())).intValue()];
			raf.read(b);
			String desc = new String(b,0,b.length);
			projectInfo.setDescription(desc);	
			raf.close();
		}catch(FileNotFoundException e){
			 System.out.println("Error : "+e.getMessage());
		}
	}//end of updateProjDescr()

	/**
	 * Rebuilds the summary pane from scratch: title, project path, a description caption and the
	 * read-only description area, stacked in a GridBagLayout. The description file is read again
	 * on every call, and the class-name combo model is refilled at the end.
	 */
	protected void updateProjectPane(){
		drawPanel.removeAll();
		JLabel label=new JLabel();
		JLabel label1=new JLabel();
		JLabel label2=new JLabel();
		Font f=new Font("Times New Roman CE",0,14);
		JTextArea descArea=projectInfo.getDescTextArea();
		descArea.setLineWrap(true);
		descArea.setWrapStyleWord(true);
		descArea.setEditable(false);
		Font f1=new Font("Aerial",0,18);
		
		GridBagLayout gbl=new GridBagLayout();
		GridBagConstraints gbc=new GridBagConstraints();

		tmpPanel.setBackground( Color.white );
		drawPanel.setLayout(gbl);

		label1.setText(java.text.MessageFormat.format(BuilderUtils.getString("Project : {0}"),new String[]{this.toString()}));
		label1.setFont(f1);
		label1.setForeground(new Color(0, 50, 50));
		gbc.gridx=0;
		gbc.gridy=0;
		// The same constraints object is reused, so this 20-pixel bottom inset and the anchor set
		// later also apply to every component added after the title.
		gbc.insets=new java.awt.Insets(0, 0, 20, 0);

		gbl.setConstraints(label1,gbc);
		drawPanel.add(label1);
		
		label.setFont(f);
        // Shows the .proj path up to its last separator; for example "/w/Demo.proj" is shown as
        // "/w".
        label.setText(java.text.MessageFormat.format(BuilderUtils.getString("Project Path : {0}"),new String[]{projectInfo.getProjFileAbsPath().substring(0,projectInfo.getProjFileAbsPath().lastIndexOf(File.separator))}));
		label.setForeground(new Color(0, 50, 50));
		gbc.gridy=3;
		gbc.anchor=java.awt.GridBagConstraints.WEST;

		gbl.setConstraints(label,gbc);
		drawPanel.add(label);

		label2.setFont(f);
		label2.setText(BuilderUtils.getString("Project Descripion :"));
		label2.setForeground(new Color(0, 50, 50));
		// RELATIVE puts each of the remaining components in the row below the one added before it.
		gbc.gridy=GridBagConstraints.RELATIVE;
		gbc.anchor=java.awt.GridBagConstraints.WEST;

		gbl.setConstraints(label2,gbc);
		drawPanel.add(label2);


		descArea.setBounds( 38, 235, 600, 185 ); 
		descArea.setBackground( new Color( 204, 204, 204 ) );
		try{
			updateProjDescr(getFullPath()+File.separator+projectInfo.getDescFile());
        }catch(IOException e){
                System.out.println("Error : "+e.getMessage());
        }
		gbc.fill=java.awt.GridBagConstraints.VERTICAL;
		gbc.gridy=GridBagConstraints.RELATIVE;
		// Vertical fill with a weight lets the description area take the extra height of the pane.
		gbc.weighty=0.1;

		gbl.setConstraints(descArea,gbc);
		drawPanel.add(descArea);
		fillProjectScreenToolBar();
	}//end of updateProjectPane

}//end of ProjectNodeWrapper Class
