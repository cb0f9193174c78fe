package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.beanbuilder.dialog.NewProjectDetailsDialog;
import com.adventnet.builder.beanbuilder.dialog.SaveDlg;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.utils.ConfigToXml;
import com.adventnet.builder.beanbuilder.utils.TreeUtils;
import com.adventnet.builder.framework.utils.constants.BuilderConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.framework.utils.source.SourceGenerationUtils;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.framework.utils.tree.SelectNode;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.components.menuframework.MenuException;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.XMLMenu;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Side panel holding the project tree. projectHashmap maps each open project's .proj path to its
 * ProjectNodeWrapper. The paths are compared as exact strings, so every key must carry the ".proj"
 * suffix.
 */
public class ProjectTreePanel extends JPanel
{
	private HashMap projectHashmap = new HashMap();

	private NTree nTree = new NTree();
	/**
	 * Upper bound on the recently opened list. addMenuItem trims to it and projectsOpenedRecently
	 * never returns more.
	 */
	private static int count = 5;
	/**
	 * Ordered oldest first. The most recent path is always the last element, and a path appears at
	 * most once.
	 */
	private static Vector recOpenedProjvec = new Vector(); // vector of the recently opened projects

	/**
	 * Static, so creating a second panel overwrites this menu state for all instances.
	 */
	private static String filemenu = null;
	private static XMLMenu openRecMenu = null;			// recently opened projects.

	/**
	 *
	 * constructor
	 */
	public ProjectTreePanel()
	{
		setBackground( Color.white );
		// Registered before setupProjects runs, so code reached while loading projects can find
		// this panel through JFCUTILS.
		JFCUTILS.nTreePanel = this; // JFCUTILS.nTreePanel is intialised.It is a static variable.
		setMinimumSize( new Dimension( 5, 5 ) );
		setPreferredSize(new Dimension(130, 300));
		JScrollPane scrollPane = new JScrollPane(nTree);
		setLayout(new GridLayout(1,0));
		add(scrollPane);
		MenuFramework mf = getInstanceofMenuFrame();

		// Without an initialised MenuFramework both filemenu and openRecMenu stay null, and the
		// menu-related methods skip their menu work.
		if (mf != null)
		{
		    filemenu = BuilderVariables.getMenuBarName() + "#File#";
		    openRecMenu =  mf.getXMLMenu( filemenu + "Open Recent Projects" );
		}
		setupProjects();
	}
    
    /**
    * Adds a new project to the open recent projects list
    * @param projfile Absolute path of the project file
    */    
    private void addMenuItem(String projfile)
    {
        projfile.trim();
        MenuFramework menuframework = null;
        // The first entry into an empty menu re-enables "Open Recent Projects", which is disabled
        // when the list becomes empty.
        if((openRecMenu != null) && ((JMenu)openRecMenu).getItemCount() == 0)
        {
            try
            {
                menuframework = MenuFramework.getInstance();
                menuframework.setMenuEnabled( filemenu + "Open Recent Projects",true);
            }
            catch (MenuFrameworkUnintializedException menuframeworkunintializedexception)
            {
                System.out.println("\n" + PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework", menuframeworkunintializedexception, "addMenuItem"));
            }
        }
                
        // Removing before re-adding moves an already-listed path to the most-recent end instead of
        // duplicating it.
        if(recOpenedProjvec.contains(projfile)) // Every instance of Project is not deleted. So, If there are new instances, then new projects are added to the Vector.
            recOpenedProjvec.remove(projfile); // But Same Project can not be added twice.
        // With count 5 and five entries, index 0 (the oldest) is dropped before the new path is
        // appended, keeping the size at 5.
        if(recOpenedProjvec.size() >= count)
            recOpenedProjvec.remove(0); // Project displayed on the menu should be limited to that specified in count    
        recOpenedProjvec.add(projfile); 
    }

	/**
	 * Brings up the open project dialog
	 * @return the absolute path of the project to open
	 */
	public String bringUpOpenProjectDialog()
	{
		try
		{
			BuilderFileChooser fileChooser= BuilderFileChooser.getBuilderFileChooser("Open Project");
			BuilderFileFilter fileFilter = new BuilderFileFilter( new String[] {"proj"}, "Project Files(*.proj)" );
			fileChooser.setFileFilters( new BuilderFileFilter[]{ fileFilter}, null);
			String projectFilePath = fileChooser.showDialog( BuilderVariables.getTopFrame(), 0, 0, "projects", "projects" );
			// A null path (dialog cancelled), a non-.proj file or an already-open project all end
			// here with null.
			if( !checkBeforeOpen( projectFilePath ) )
				return null;

			ConfigToXml ctx = new ConfigToXml( projectFilePath );
			// Projects this version cannot open directly are refused and routed to the Migration
			// Wizard.
			if( !checkForValidProject(ctx.getXmlParseConfig()) )
			{
				JOptionPane.showMessageDialog( BuilderVariables.getTopFrame(), 
					BuilderUtils.getString("This project needs to be migrated through the Migration Wizard as it is of older version"), 
					BuilderUtils.getString("Migration"), JOptionPane.PLAIN_MESSAGE );					
				return null;
			}
			return projectFilePath;
		}
		catch( Exception e )
		{
			ERR.showStatusWithBeep("Invalid project file format. Please check the contents of the project file.");
			return null;
		}
	}

	/**
	 * Checks whether the project can be opened. Checks if the project has already been opened. Checks if the project is a .proj file.
	 * @return true if project can be opened
	 */
	private boolean checkBeforeOpen( String projeFilePath )
	{
		if( projeFilePath == null )
			return false;

		if( !projeFilePath.endsWith( ".proj" ) )
		{
			ERR.showStatus( "The file opened is not a .proj file. Please specify a valid .proj file to Open Project", true );
			return false;
		}

		if( projectHashmap.containsKey( projeFilePath ) )
		{
			JOptionPane.showMessageDialog( BuilderVariables.getTopFrame(), "The Project " + projeFilePath + " is already open.", "Information", JOptionPane.INFORMATION_MESSAGE );
			return false;
		}
		return true;
	}

	/**
	 * @param configObject is a ParseConfig object which stores the configuration of the project file. Checks for a compatible version of the project
	 * @return true if the project can be opened without migration.
	 */
	public boolean checkForValidProject( XmlParseConfig configObject )
	{
		return FrameWorkObjectFactory.getFrameWorkObjectFactory().getConvertorValidator().canOpenProjectWithoutMigration( configObject );
	}

	/**
	 * Closes a project.
	 * @param nodeWrapper The ProjectNodeWrapper associated with this project.
	 * @return true if the project was closed successfully.
	 */
	public boolean closeProject( ProjectNodeWrapper nodeWrapper )
	{
			// This test fails only for null. For any other argument the current project wrapper
			// from JFCUTILS is the one closed, not the argument.
			if( !(nodeWrapper instanceof ProjectNodeWrapper) )
			{
					System.out.println( "No project is selected :"+nodeWrapper );
					return false;

			} else {
					nodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();
					// Closing is abandoned if the project cannot be serialized, so nothing is
					// removed from the tree or map.
					if( !nodeWrapper.serializeProject() )
						return false;
			}

			String oldFilePath = nodeWrapper.getProjectInfo().getProjFileAbsPath();
			if( !oldFilePath.endsWith( ".proj" ) )
					oldFilePath += ".proj";

			NTreeModel treeModel = (NTreeModel) nTree.getModel();
			// The index has to be read before removeFromParent, because nodesWereRemoved needs the
			// node's former position.
			int childIndex = treeModel.getIndexOfChild(nTree.getProjectNode(), nodeWrapper.getNode());
			nodeWrapper.getNode().removeFromParent();
			treeModel.nodesWereRemoved(nTree.getProjectNode(), new int[]{childIndex}, new Object[]{nodeWrapper.getNode()});

			nodeWrapper.dispose();

			nTree.setSelectionPath( new TreePath( nTree.getProjectNode().getPath() ) );
			BuilderVariables.getTopFrame().setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
			// The ".proj" suffix was appended above so this key matches how the project was put
			// into the map.
			projectHashmap.remove( oldFilePath );
			return true;
	}

	/**
	 * Copy the contents of the source directory to target directory
	 * Substitutes the projectname in the properties file of the target project
	 * @param absolutePathOfProject The absolute path of source project
	 * @param targetPathOfProject The absolute path of target project
	 * @return true if the copy proceeds normally.
	 */
	public boolean copyProject( String absolutePathOfProject, String targetPathOfProject )
	{
		return copyProject( absolutePathOfProject, targetPathOfProject, true, false );
	}

	/**
	 * Copy the contents of the source directory to target directory
	 * Substitutes the projectname in the properties file of the target project
	 *
	 * @param absolutePathOfProject The absolute path of source project
	 * @param targetPathOfProject The absolute path of target project
	 * @param replaceName Property file entries will be replaced if this is true.
	 * @param deleteSource Deletes the contents of the source dir if true.
	 * @return true if the copy proceeds normally.
	 */
	private boolean copyProject( String absolutePathOfProject, String targetPathOfProject, boolean replaceName, boolean deleteSource )
	{
		// The project directory is the .proj path without its extension, e.g. /w/projects/Foo.proj
		// gives directory /w/projects/Foo and name Foo. Both paths must contain a '.', otherwise
		// substring throws.
		String srcPath = absolutePathOfProject.substring( 0, absolutePathOfProject.lastIndexOf( "." ) );
		String targetPath = targetPathOfProject.substring( 0, targetPathOfProject.lastIndexOf( "." ) );
		String srcProjectName = srcPath.substring( srcPath.lastIndexOf( File.separator ) + 1 );
		String targetProjectName = targetPath.substring( targetPath.lastIndexOf( File.separator ) + 1 );

		boolean copied = false;

		copied = FileUtility.copyFilesInDirectoryRecurse( srcPath, targetPath );

		try
		{
			// A failed .proj copy returns false even when the directory was already copied.
			PureUtils.copyFile( absolutePathOfProject, targetPathOfProject, true );
		}
		catch (Exception e)
		{
			return false;
		}

		if( !copied )
			return false;

		// Rewrites the copied file's path entries from the old project name to the new one.
		if( replaceName )
		{
			replaceProjectName( targetPathOfProject, srcProjectName, targetProjectName );
		}

		// The source is deleted only after both copies succeeded.
		if( deleteSource )
		{
			FileUtility.deleteFilesInDirectoryRecurse( srcPath );
			( new File( absolutePathOfProject ) ).delete();
		}

		return true;
	}

	/**
	 * Creates a simple project called default.proj in the projects folder of the working directory.
	 */
	private void createDefaultProject()
	{
		File ds = new File( System.getProperty( "user.dir" ) );
		String absolutePath = ( new File( ds, "projects" ) ).getAbsolutePath();
		
		String filesep = File.separator; 
		String projectFileAbsPath = absolutePath+ filesep + "default.proj" ;

		File f = new File( projectFileAbsPath );
		// An existing default.proj is loaded as is, without rewriting its entries.
		if( f.exists() )
		{
			ProjectNodeWrapper projectNode = NodeFactory.getNodeFactory().getProjectNodeWrapper (nTree.getProjectNode(),projectFileAbsPath,false);
			addMenuItem( projectFileAbsPath );
			projectHashmap.put( projectFileAbsPath, projectNode );
			return;
		}

		createProjectFile( absolutePath + filesep + "default.proj",null );

		projectFileAbsPath = absolutePath+ filesep + "default.proj";

		ProjectNodeWrapper projectNode = NodeFactory.getNodeFactory().getProjectNodeWrapper (nTree.getProjectNode(),projectFileAbsPath,false);
		addMenuItem( projectFileAbsPath );
		projectHashmap.put( projectFileAbsPath, projectNode );
	}

	/**
	 * Creates a new project with the given name and package name
	 *
	 * @param strProjectName project name.
	 * @param strPackageName root package name.
	 */
	public boolean createNewProject( String strProjectName, String strPackageName )
	{
		Hashtable h = new Hashtable();
		// An empty package name leaves the Package entry out. A null package name would throw
		// here.
		if( !strPackageName.equals( "" ) )
		{
			ParseHolder phPackage = new ParseHolder( "Package", strPackageName );
			h.put(  phPackage.propertyName, phPackage );
		}
		return createNewProject( strProjectName, h );
	}

	/**
	 * Creates a new project with the given name and properties
	 *
	 * @param strProjectName project name.
	 * @param props properties to be written to the project file.
	 */
	public boolean createNewProject( String strProjectName, Hashtable props )
	{
		if( strProjectName == null || strProjectName.equals( "" ) )
			return false;
		
		String filesep = File.separator;
		
		File file = new File( System.getProperty( "user.dir" ) );
		String absolutePath = file.getAbsolutePath() + filesep + "projects" + filesep;
		String projectFileAbsPath = file.getAbsolutePath() + filesep + "projects" + filesep + strProjectName + ".proj";

		File f = new File( projectFileAbsPath );

		if( f.exists() )
		{
			if( !projectHashmap.containsKey( projectFileAbsPath ) )
			{
				Object[] options = { "Open the Project", "Cancel" };
				// showOptionDialog returns the chosen option's index. YES_OPTION is 0, which
				// matches "Open the Project"; Cancel or closing the dialog returns false.
				if(JOptionPane.showOptionDialog( null, "Project "+ projectFileAbsPath +" already exists. Do you want to", "Select", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]) == JOptionPane.YES_OPTION )
				{
					createNewProjectNode( projectFileAbsPath );
					return true;
				}
			}
			else
			{
				// An already-open project is reported but not opened again.
				JOptionPane.showMessageDialog( null, "The Project "+ absolutePath + strProjectName + " already exists", "Information", JOptionPane.INFORMATION_MESSAGE );
			}
			return false;
		}

		createProjectFile( projectFileAbsPath, props );
		createNewProjectNode( projectFileAbsPath );
		return true;
	}

	public void createNewProjectNode( String projFileAbsPath )
	{
		addMenuItem( projFileAbsPath );
		// The boolean flag here and the index in the overload below pick where the node goes in
		// the tree.
		ProjectNodeWrapper projectNode = NodeFactory.getNodeFactory().getProjectNodeWrapper ( nTree.getProjectNode(), projFileAbsPath, true );

		projectHashmap.put( projFileAbsPath, projectNode );

		projectNode.show();
	}

	public void createNewProjectNode( String projFileAbsPath, int index )
	{
		addMenuItem( projFileAbsPath );
		ProjectNodeWrapper projectNode = NodeFactory.getNodeFactory().getProjectNodeWrapper ( nTree.getProjectNode(), projFileAbsPath, index );

		projectHashmap.put( projFileAbsPath, projectNode );

		projectNode.show();
	}

    /**
     * This method creates a .proj file containing basic entries.
     *
     * @param location the absolute path of the project file to be created.
     * @param properties additional entries for the project file, may be null.
     */
    private void createProjectFile( String location, Hashtable properties )
    {
	// The entries below are put after the caller's, so they override any same-named keys in
	// properties.
	if( properties == null ){
	    properties = new Hashtable();
	}

	String projectName = GeneralUtility.getBaseName( location, ".proj" );

	// For .../projects/Foo.proj this stores "<RELATIVE_PATH>/Foo". The "/" form is what
	// replaceProjectName searches for when renaming.
	projectName = GeneralUtility.replaceBackSlash( "<RELATIVE_PATH>"+File.separator+projectName );

	ParseHolder phProjectDirectory = new ParseHolder( "ProjectDirectory", projectName);
	properties.put( phProjectDirectory.propertyName, phProjectDirectory );

	ParseHolder phToolName = new ParseHolder( "ToolName", BuilderVariables.getToolName() );
	properties.put( phToolName.propertyName, phToolName );

	ParseHolder phVersion = new ParseHolder( "Version", BuilderVariables.getCurrentVersion() );
	properties.put( phVersion.propertyName, phVersion );
	ParseHolder phSubVersion = new ParseHolder( "SubVersion", BuilderConstants.getCurrentSubVersion() );
	properties.put( phSubVersion.propertyName, phSubVersion );
	ParseHolder phDynamic = new ParseHolder( "DynamicParamChanged","true" );
	properties.put( phDynamic.propertyName, phDynamic );

	// Global flag: it is reset before the dump and stays false afterwards.
	SourceGenerationUtils.IS_I18N = false;
        // Constructing XmlDumpConfig is what writes the file to location.
        XmlDumpConfig xmlDump = new XmlDumpConfig( location, properties, "project", false, null, ERR.getInstance() );
    }

	/**
	 * Returns null if MenuFramework is not initialised, so every caller must check for null.
	 */
	private MenuFramework getInstanceofMenuFrame()
        {
                MenuFramework mFramObj = null;
                try
                {
                          mFramObj = MenuFramework.getInstance();
                }
                catch (MenuFrameworkUnintializedException menuframeworkunintializedexception)
                {
                          System.out.println("\n" + PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",                                                               menuframeworkunintializedexception, "getInstanceofMenuFrame"));

                }
                return mFramObj;
        }

	/**
	 * Returns the model of the tree.
	 */
	public NTreeModel getNTreeModel()
	{
		return nTree.getNTreeModel();
	}

	/**
	 * Builds, under newTree, one SelectNode per project containing its modified descendants.
	 * createdNode carries the enclosing project's group down the recursion. A modified non-project
	 * node must sit below a project node, or createdNode is still null.
	 */
	public void getNodeTillNPanelNodeWrapper(NMDefaultTreeNode tmpNode,DefaultMutableTreeNode newTree, DefaultMutableTreeNode createdNode){
		Object userObj = tmpNode.getUserObject();
                if( userObj instanceof ProjectNodeWrapper )
                {
		    createdNode = new SelectNode( ((ProjectNodeWrapper) userObj).getFullPath(),userObj );
 		}
		if( userObj instanceof ExtendedNodeWrapper && ( (ExtendedNodeWrapper)userObj ).isModified() )
                {
			// A modified project adds its own group at once. A later modified child then finds the
			// group already parented to newTree and does not add it again.
			if(userObj instanceof ProjectNodeWrapper)
				newTree.add(createdNode);
			else {
				String path = getRequiredPath(userObj,createdNode);
				createdNode.add( new SelectNode( path,userObj ) );
				// Adds the group to newTree only once, when its first modified child is found.
				if( createdNode.getParent() != newTree ){
					newTree.add(createdNode);
				}
			}
                }
		if ( tmpNode.isLeaf() )
		      return;
		Enumeration en = tmpNode.children();
                int temp=0;
		while( en.hasMoreElements() )
                {
		    getNodeTillNPanelNodeWrapper((NMDefaultTreeNode) en.nextElement(),newTree,createdNode);
		    temp++;
		}
	}


	/**
	 * @return the hashmap of the ProjectNodes in the tree.
	 */
	public HashMap getProjNodeHashmap()
	{
		return projectHashmap;
	}

	private String getProjectAbsolutePath(String projFilePath)
        {
		String absolutePath = null;
		// Assumes a two-character "./" prefix: "./projects/a.proj" becomes user.dir +
		// "/projects/a.proj".
		if(projFilePath.startsWith("."))
                {
			String s = projFilePath.substring(2, projFilePath.length());
			absolutePath = System.getProperty("user.dir") + File.separator + s;
		}
                else
		absolutePath = projFilePath;
		return absolutePath;
	}


	/**
	 * @param projectAbsPath Absolute path of the project the corresponding ProjectNodeWrapper has to be found.
	 * @return the ProjectNodeWrapper corresponding to that path, if it is part of the tree, null otherwise.
	 */
	public ProjectNodeWrapper getProjectNode( String projectAbsPath )
	{
		return (ProjectNodeWrapper) projectHashmap.get( projectAbsPath );
	}

	private String getRequiredPath(Object userObj,DefaultMutableTreeNode createdNode){
		// Nodes whose full path starts with their project's label are listed by their short name;
		// all others by full path.
		if( ( (ExtendedNodeWrapper)userObj ).getFullPath().startsWith( createdNode.toString() ) )
			return userObj.toString();
		else 
			return ( (ExtendedNodeWrapper)userObj ).getFullPath();
	}

	/**
	 * Gets the NTree associated with this Panel.
	 * @return the NTree associated with this Panel.
	 */
	public NTree getTree(){
		return nTree;
	}

	public void insertMenuItemAt( String projfile, int itemIndex )
	{
		MenuFramework menuframework = getInstanceofMenuFrame();
		if (menuframework != null)
		{
			Hashtable hashtable = new Hashtable();
			hashtable.put("name", projfile);
			// Recent-project items are told apart by this action command; the item text is the
			// project path.
			hashtable.put("action_command", "openRecentProject");
			try
			{
					menuframework.insertXMLMenuItemAt(hashtable,filemenu + "Open Recent Projects" , itemIndex);
					// Look-and-feel is reapplied because the menu gained a new item.
					LFStandardsSetter.getInstance().setLandFPropsForJMenu(openRecMenu);
				}
			catch (MenuException menuexception)
			{
					System.out.println("\n" + PureUtils.getCorrectErrorMsg("Error while inserting a MenuItem", menuexception, "insertXMLMenuItemAt"));
			}
			catch( Exception exception)
			{
					System.out.println(" Not able to set Look and Feel for MenuFrame");
			}
		}
	}

	/**
 	 * Opens a project.
	 */
	public void openProject()
	{
		String projectFilePath = bringUpOpenProjectDialog();

		if( projectFilePath == null )
			return;

		openProjectFile( projectFilePath );
	}

	/**
	 *
	 * @param projectAbsFilePath The absolute path of the project file.
	 */
	public void openProjectFile( String projectAbsFilePath )
	{
		// The default index is the current child count, which appends the project at the end of
		// the tree.
		openProjectFile( projectAbsFilePath, nTree.getProjectNode().getChildCount() );		
	}
	
	/**
	 *
	 * @param projectAbsFilePath The absolute path of the project file.
	 * @param index Index for this project node at the proj panel
	 */
	public void openProjectFile( String projectAbsFilePath, int index )
	{
		if( !checkBeforeOpen( projectAbsFilePath ) )
		{
			return;
		}
		
		if( !projectAbsFilePath.endsWith( ".proj" ) )
		{
			return;
		}

		createNewProjectNode( projectAbsFilePath, index );
	}

	public void projectRemoved(){
		// Acts on the current project and the current tree selection, not on a given path.
		String oldFilePath = JFCUTILS.getCurrentProjNodeWrapper().getProjectInfo().getProjFileAbsPath();
		NTreeModel treeModel = (NTreeModel)( (JTree)nTree ).getModel();
		NMDefaultTreeNode node = (NMDefaultTreeNode)( (JTree)nTree ).getSelectionPath().getLastPathComponent();

		if( !oldFilePath.endsWith( ".proj" ) )
			oldFilePath += ".proj";

		MenuFramework menuframework = getInstanceofMenuFrame();
                if (menuframework != null)
                {
                	try
			{
			    menuframework.removeXMLMenuItem( filemenu + "Open Recent Projects#" + oldFilePath );
			}
                	catch (MenuException menuexception)
                	{
			    System.out.println("\n" + PureUtils.getCorrectErrorMsg("Error while removing a MenuItem", menuexception, "projectRemoved"));
                	}
				// The submenu is disabled once its last item is gone, and addMenuItem re-enables
				// it later.
				if ( ((JMenu)openRecMenu).getItemCount() == 0 )
				{
					menuframework.setMenuEnabled( filemenu + "Open Recent Projects", false );
				}
                }
                recOpenedProjvec.remove( oldFilePath );
		TreeUtils.removeAndSelectNode(nTree,node);
		// The key is trimmed before removal, unlike the menu and vector removals above.
		projectHashmap.remove(oldFilePath.trim());
	}

	/**
	 * Renames the node for a project.
	 * @param oldPath The old project file path
	 * @param newPath The new project file path
	 */
	public void projectRenamed ( String oldPath, String newPath )
	{
		replaceMenuItem( oldPath, newPath );
		projectHashmap.remove( oldPath );
		// The new path is bound to the current project wrapper, so the renamed project must be the
		// current one.
		projectHashmap.put( newPath, JFCUTILS.getCurrentProjNodeWrapper() );
	}

    /**
     * Returns the projects that have been opened recently
     * @return String array of the absolute paths of these projects
     */
	public static String[] projectsOpenedRecently()
	{
		String projArToBeDisp[] = null;
		// Both branches return newest first. For example, the vector [A,B,C] gives {C,B,A}.
		if(recOpenedProjvec.size() >= count)
		{
			projArToBeDisp = new String[count];
			for(int i=0;i<count;i++)
                projArToBeDisp[i] = (String) recOpenedProjvec.elementAt(recOpenedProjvec.size() - 1 -i);
		}
		else
        {
			projArToBeDisp = new String[recOpenedProjvec.size()];
			for(int i=0;i<recOpenedProjvec.size();i++)
            {
							projArToBeDisp[i] = (String) recOpenedProjvec.elementAt(recOpenedProjvec.size() - 1 -i);
            }
		}
		return projArToBeDisp;
	}

	private int removeMenuItem( String projectPath )
	{
		for( int i=0;i<((JMenu)openRecMenu).getItemCount();i++){
			if( ((JMenu)openRecMenu).getItem( i ).getText().equals( projectPath ) ){
				recOpenedProjvec.remove( projectPath );
				((JMenu)openRecMenu).remove( i );
				// The returned position lets the replacement take the same slot in the menu.
				return i;
			}
		}
		// A path not found in the menu yields 0, so the replacement is inserted at the top.
		return 0;
	}

	private void replaceMenuItem( String oldPath, String newPath )
	{
		if( openRecMenu != null )
			insertMenuItemAt( newPath, removeMenuItem( oldPath ) );
		else
			recOpenedProjvec.remove( oldPath );

		// The new path becomes the most recent entry in the vector.
		recOpenedProjvec.add( newPath );
	}

	private void replaceProjectName( String projAbsFilePath, String oldProjName, String newProjName )
	{
		Hashtable properties = new Hashtable();

		// Parsing fills properties from the file. Only the four entries below are rewritten before
		// the whole table is dumped back.
		XmlParseConfig config = new XmlParseConfig( projAbsFilePath, properties );

		String ids[] = { "ProjectDirectory", "ProjectSourceDirectory", "OtherSourceFiles", "AllUsedJars" };

		for( int i=0; i<ids.length; i++ )
		{
			String id1 = ids[i];
			String s = ParseHolder.getString( id1, properties, null );
			String tmpOldProjName = oldProjName;
			String tmpNewProjName = newProjName;

			if( s != null )
			{
				String sourceString,destString;
				if( ids[i].equals( "AllUsedJars" ) )
				{
					// AllUsedJars entries use the screen-relative prefix; the other entries use
					// the project-relative one.
					sourceString = "<SCREEN_RELATIVE_PATH>/"+tmpOldProjName;
					destString = "<SCREEN_RELATIVE_PATH>/"+tmpNewProjName;
				} else
				{
					sourceString = "<RELATIVE_PATH>/"+tmpOldProjName;
					destString = "<RELATIVE_PATH>/"+tmpNewProjName;
				}
				s = PureUtils.replaceStringBySpecifiedString( s, sourceString, destString );
				ParseHolder.putString( ids[i], s, properties, false );
			}
		}
                XmlDumpConfig dump = new XmlDumpConfig( projAbsFilePath, properties, "project", false, null, ERR.getInstance() );
                
	}

	public final boolean saveNecessaryFiles( NMDefaultTreeNode tmpNode, String title, String cancelWhat )
	{
		DefaultMutableTreeNode  newTree = new DefaultMutableTreeNode("Projects");
		getNodeTillNPanelNodeWrapper(tmpNode,newTree,null);
		// With no modified nodes no dialog is shown and the result is true, meaning the caller may
		// proceed.
		if( newTree.getChildCount() > 0 )
		{
			DefaultTreeModel  treeModel = new DefaultTreeModel(newTree);
			SaveDlg sd = new SaveDlg( BuilderVariables.getTopFrame(), treeModel );
			sd.setTittleName( title );
			sd.cancelWhat( cancelWhat );

			boolean checkForChanges = sd.showDialog();
			// Nodes are saved only if the dialog returns true, and that same value is returned to
			// the caller.
			if( checkForChanges )
				saveNeed( newTree );
			return checkForChanges;

		}
		return true;
	}

	private final void saveNeed( DefaultMutableTreeNode tmpNode )
	{
		// Depth-first: each selected SelectNode saves its wrapper and is disposed before its
		// children are visited.
		if( tmpNode instanceof SelectNode )
		{
			if( ( (SelectNode) tmpNode ).getSelected() )
			{
				( ( ExtendedNodeWrapper ) ( (SelectNode) tmpNode ).getUserObject() ).save( false );
				( (SelectNode) tmpNode ).dispose();
			}
		}

		Enumeration en = tmpNode.children();
                while( en.hasMoreElements() )
                {
                    DefaultMutableTreeNode ml = (DefaultMutableTreeNode) en.nextElement();
                    saveNeed( ml );
                }
	}

	/**
	 * Saves the project to the given absolute path, and opens the new project.
	 * @param fileToSave The absolute path for the project to be saved as.
	 */
	public void saveProjectAs( String fileToSave )
	{
        String filepath = fileToSave;
		if(!filepath.endsWith(".proj"))
            filepath += ".proj";
                 
		File f = new File( filepath );
		// Refuses to overwrite an existing project file.
		if(f.exists()) {
				JOptionPane.showMessageDialog(BuilderVariables.getTopFrame(), BuilderUtils.getString("Project with same name already exists")+"\n"+BuilderUtils.getString(" Kindly specify an alternate name"), BuilderUtils.getString("Warning"), JOptionPane.WARNING_MESSAGE);
				return;
        }

		ERR.showStatus( "Saving project...." );
		BuilderVariables.getTopFrame().setCursor( new Cursor(Cursor.WAIT_CURSOR) );

		ProjectNodeWrapper projNode = JFCUTILS.getCurrentProjNodeWrapper();
		// Both indexes are taken before closing, so the reopened project goes back to the same
		// tree position and screen.
		int projIndex = getNTreeModel().getIndexOfChild( nTree.getProjectNode(), projNode.getNode() );
		NMDefaultTreeNode lastSelectedNode = (NMDefaultTreeNode) ( (JTree) nTree ).getSelectionPath().getLastPathComponent();
		int screenIndex = getNTreeModel().getIndexOfChild( projNode.getNode(), lastSelectedNode );

		String oldFilePath = projNode.getProjectInfo().getProjFileAbsPath();
		if( !oldFilePath.endsWith( ".proj" ) )
			oldFilePath += ".proj";

		String tmpLocation = BuilderVariables.getBuilderProjectsDirectory() + File.separator + "backup" + File.separator + projNode.toString() + ".proj";
		// A backup of the original goes first to the backup folder, because the rename copy below
		// deletes the source files.
		if( !copyProject( oldFilePath, tmpLocation, false, false ) )
		{
			ERR.showStatus( "Problem in saving the project " + oldFilePath + "as " + filepath );
			BuilderVariables.getTopFrame().setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
			return;
		}

		// Unsaved changes are written before closing, so the copies include them.
		projNode.saveRecursively( false );
		closeProject( projNode );

		// Copies to the new name, rewrites its path entries and deletes the original. On failure
		// the original is reopened in place.
		if( !copyProject( oldFilePath, filepath, true, true ) )
		{
			ERR.showStatus( "Problem in saving the project " + oldFilePath + "as " + filepath );
			openProjectFile( oldFilePath,projIndex );
			JFCUTILS.getCurrentProjNodeWrapper().selectScreenAt( screenIndex );
			BuilderVariables.getTopFrame().setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
			return;
		}

		// Restores the original project from the backup and deletes the backup, so both the old
		// and new projects remain.
		if( !copyProject( tmpLocation, oldFilePath, false, true ) )
		{
			ERR.showStatus( "Problem in saving the project " + oldFilePath + "as " + filepath );
		}

		//Reopen and set the selection.
		openProjectFile( filepath,projIndex );
		JFCUTILS.getCurrentProjNodeWrapper().selectScreenAt( screenIndex );
		ERR.showStatus( "Project saved as "+filepath );
		BuilderVariables.getTopFrame().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
	}

    /**
     * Sets up a new project using a dialog
     * @return true if the project has been successfully created, false otherwise
     */
	public boolean setUpNewProject()
	{
		NewProjectDetailsDialog dialog = new NewProjectDetailsDialog( BuilderVariables.getTopFrame() );
		Assorted.placeTheWindow( dialog , "Center" );
		// dispose only releases the window; the entered name and package are still read from the
		// dialog object.
		dialog.dispose();
		return createNewProject( dialog.getProjectName(), dialog.getPackageName() );
	}

	private void setupProjects()
	{
		String userProjects[] = JFCUTILS.builderProperty.getProjectsToLoad();
		String lastSelectedProjects[] = new String[count+1];

        boolean lastProjectSelected = JFCUTILS.builderProperty.isLastSelectedProjectToBeLoaded();

		ProjectNodeWrapper prcsNode[] = null;

		if( userProjects != null )
		{
			prcsNode = new ProjectNodeWrapper[userProjects.length];
			for(  int i=0; i<userProjects.length; i++ )
			{
				// Configured projects are skipped if they are not .proj files, missing, unopenable
				// or already loaded. Their slots in prcsNode stay null.
				String projectPath = GeneralUtility.changeForWindows( userProjects[i] );

				if( !projectPath.endsWith(".proj") )
				{
					continue;
				}

				if( (new File( projectPath )).exists() )
				{
					if( NodeFactory.getNodeFactory().canOpenProject( projectPath ) && !projectHashmap.containsKey( projectPath ) )
					{
						prcsNode[i] = NodeFactory.getNodeFactory().getProjectNodeWrapper (nTree.getProjectNode(),projectPath,false);
						projectHashmap.put( projectPath, prcsNode[i] );
					}
				} else
				{
					ERR.showInfo( "The Project "+projectPath+" does not exist" );
				}
			}
		}

		String backupLastProposed[] = BuilderVariables.getLastSelectedProjPaths();

        if(backupLastProposed.length > 0)
        {
            // Walking backwards adds index 0 last, which makes it the most recent entry in the
            // vector.
            for(int i = backupLastProposed.length-1;i>=0;i--)
            {
                if(backupLastProposed[i] != null)
                {
                    backupLastProposed[i] = GeneralUtility.changeForWindows(backupLastProposed[i]);
                    addMenuItem(backupLastProposed[i]);
                }
            }

			// Only the first last-selected path is reopened, and only when the property asks for
			// it and the file exists.
			if( lastProjectSelected && backupLastProposed[0] != null && (new File( backupLastProposed[0] )).exists() )
			{
				backupLastProposed[0] = GeneralUtility.changeForWindows( backupLastProposed[0] );
				if( !projectHashmap.containsKey( backupLastProposed[0] ) )
				{
		            ProjectNodeWrapper projectNode = NodeFactory.getNodeFactory().getProjectNodeWrapper (nTree.getProjectNode(),backupLastProposed[0],false);
					projectHashmap.put( backupLastProposed[0], projectNode );
				}
			}
			// Returning here leaves the recent menu enabled. The menu is disabled below only when
			// there is no last-selected list.
			return;
        }        
		
		//START : EMPTYING THE RECENTLY OPENED PROJECT MENU IF THERE ARE NO PROJECTS
        MenuFramework menuframework = getInstanceofMenuFrame();
        if (menuframework != null)
        {
			menuframework.setMenuEnabled( filemenu + "Open Recent Projects", false );
        }
		//END : EMPTYING THE RECENTLY OPENED PROJECT MENU IF THERE ARE NO PROJECTS
	}
}
