/*
 * Ties one project file to an editor buffer, the project's source-file map and the Build menu. The
 * constructor builds and attaches the tree node and registers the class name with the project.
 * show opens the file and adjusts menu items, and disappear restores them. Saving goes through
 * sync. Only .java files give a class name or files to compile.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.beanbuilder.frame.Editor;
import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.buildtypes.BuilderParserInterfaceImpl;
import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.menuframework.XMLMenuItem;
import com.adventnet.editor.JMEditor;

import java.io.File;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class FileNodeWrapper extends ModuleNodeWrapper {

    private String fileAbsPath = null;
    private String menubarName=BuilderVariables.getMenuBarName();
    MenuFramework mfw = null;
    private static String fileMenuFilePath = BuilderVariables.getBuilderMenuConfDirectoryAbs()+File.separator+"FilePopUpMenu.xml";
    /**
     * Built from the XML menu file on first use and then shared by every file node.
     */
    private static JPopupMenu filePopupMenu = null;

    public FileNodeWrapper( NMDefaultTreeNode mainNode, String fullPath, ProjectNodeWrapper pnw ){
        // The node's name is the last segment of fullPath.
        super( GeneralUtility.getLastName(fullPath,File.separator), pnw );
        fileAbsPath = fullPath;
        // fileAbsPath is already set here, which getClassName below needs in order to read the
        // package; .java files get the cup icon, other files the file icon.
        this.thisNode = new NMDefaultTreeNode(this,1, (this.toString().endsWith(".java"))?NTreeCellConstants.cupIcon:NTreeCellConstants.fileIcon );
        mainNode.add( this.thisNode );
        setType(1);
        // For a file that is not Java, getClassName returns null, and that null is what is passed
        // here.
        pnw.addNewScreen(getClassName());
        try {
            mfw = MenuFramework.getInstance();
        }
        catch (MenuFrameworkUnintializedException ex2) {
            // If the menu framework is not initialized, mfw stays null and this class skips every
            // menu update.
            System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",ex2,"FileNodeWrapper"));
        }
    }


    public final String changeName( String newName ){
		setNewName(newName);
        return newName;
    }

    /**
     *Saves and closes the file if it is opened.
     */
    public final void delete(){
        // Menu items are restored first. Then the entry is dropped from the project's source map,
        // and the editor saves and closes the file.
        disappear();
		getProjectNodeWrapper().getProjectInfo().removeFromOtherSourceFilesHashMap(fileAbsPath);
        File file = new File(fileAbsPath);
        Editor.getJMacs().saveAndCloseFile(file);
		
    }


    /**
     * Clears the current-file reference and re-enables the Regenerate, Type and Compile items that
     * show may have disabled.
     */
    public final void disappear(){
        JFCUTILS.fileNodeWrapper=null;
        if( mfw!=null ) {
            mfw.setMenuEnabled(menubarName+"#Build#Regenerate",true);
            mfw.setMenuEnabled(menubarName+"#Build#Type",true);
            mfw.setMenuEnabled(menubarName+"#Build#Compile",true);
        }
    }

    public void dispose(){
        Editor.getJMacs().closeFileWithOutPrompting(new File(fileAbsPath));
    }

    /**
     * For "Foo.java" the name becomes "Foo" and is combined with the package read from the file.
     * If reading the package throws, the bare "Foo" is returned.
     */
    public final String getClassName(){
        String className = toString();
        if( className.endsWith(".java") ){ //NO I18N
            className = className.substring(0,className.indexOf(".java"));
            String packageName = null;
			try{
				packageName = BuilderParserInterfaceImpl.getPackageName(fileAbsPath);
			}catch(Exception e){
				return className;
			}
            return Assorted.genClassNameOnType(className,packageName);
        }
        return null;
    }


    public final String getFileAbsPath(){
        return fileAbsPath;
    }



    public Vector getFilesForCompilation(){
        Vector files=new Vector();
        if(fileAbsPath.endsWith(".java")){
            files.add(fileAbsPath);
        }
        return files;
    }


    public final String getFullPath() {
        return fileAbsPath;
    }
    
    public JPopupMenu getPopupMenu( ) {
        if( filePopupMenu == null ) {
            filePopupMenu = createPopupMenu(fileMenuFilePath);
        }
        return filePopupMenu;
    }
    public final String getScreenTitle(){
        return this.toString();
    }


    public final String getTitleString(){
        return fileAbsPath;
    }

    /**
     * A file that is not open in an editor counts as unmodified, so saveRecursively does not save
     * it and it is not synced before compilation.
     */
    public final boolean isModified(){
        JMEditor editor = Editor.getJMacs().getEditorIfPresent(new File(fileAbsPath));
        return( editor!= null && editor.contentModified() );
    }

    public boolean isSourceGenerationNeeded(){
        return false;
    }

    /**
     * Saves any pending editor changes so the compiler reads the current content. It always
     * returns true, so a file node never stops compilation.
     */
    public boolean processBeforeCompilation(){
		if(isModified()){
			sync(false);
		}
		return true;
    }

    /**
     * The map entry must be removed under the old path before the path changes, then added again
     * under the new path with the node's type name. setFileAbsPath also refreshes the title.
     */
    public void projectRenamed(String newProjectPath){
        CommonProjectInfo.getCurrentProjectInfo().removeFromOtherSourceFilesHashMap(fileAbsPath);
        setFileAbsPath(newProjectPath);
        CommonProjectInfo.getCurrentProjectInfo().addToOtherSourceFilesHashMap(fileAbsPath,AbstractBuildTypeConstants.getStringType(getType()));
        
    }
    public void save(boolean addInBackUp){
        sync(addInBackUp);
    }

    public final void serialize(){
    }

    public final void setFileAbsPath(String absPath){
        fileAbsPath = absPath;
        setTitle();
    }

    /**
     * Enables the Type menu, checks the item for this node's type, disables Regenerate, and
     * switches the current project if needed. The first call opens the file with openNewFile.
     * Later calls use openFile and return early if it gives null, leaving the current-file
     * reference as it was. If opening throws, the project's node is selected and scrolled into
     * view.
     */
    public final void show(){
        String type = AbstractBuildTypeConstants.getStringType(getType());
         if( mfw!=null ) {
            mfw.setMenuEnabled(menubarName+"#Build#Type",true);
             XMLMenuItem xmi = mfw.getXMLMenuItem(menubarName+"#Build#Type#"+type);
             if( xmi!=null )
                xmi.getJMenuItem().setSelected(true);
            mfw.setMenuEnabled(menubarName+"#Build#Regenerate",false);             
         }
        
        
        ProjectNodeWrapper pnw = getProjectNodeWrapper();
        if( JFCUTILS.getCurrentProjNodeWrapper()!= pnw)
            pnw.show();
        try {
            File file = new File(fileAbsPath);
            if( firstTime ){
                Editor.getJMacs().openNewFile(file);
                firstTime=false;
            }else{
                if(Editor.getJMacs().openFile(file) == null)
                    return;
            }
            JFCUTILS.fileNodeWrapper = this;
            FrameUtility.updateEditorPanel(Editor.getEditorPanelFromJmacs());
            if(Editor.getOOBrowserTreeSp() != null) {
                FrameUtility.updateEditorTreePanel(Editor.getOOBrowserTreeSp());
            }
            setTitle();
            JMEditor editor = Editor.getJMacs().getEditorIfPresent(new File(fileAbsPath));
            // Compile is only available for Java files open in an editor
            if((fileAbsPath.endsWith(".java") && editor != null)|| mfw==null); // NO LOCALIZATION
            else {
                 mfw.setMenuEnabled(menubarName+"#Build#Compile",false);
            }
        }
        catch (Exception e) {
            TreePath tp = new TreePath( pnw.getNode().getPath() );
            ((JTree) JFCUTILS.nTreePanel.getTree() ).setSelectionPath( tp );
            ((JTree) JFCUTILS.nTreePanel.getTree() ).scrollPathToVisible( tp );
        }
    }

    public final void showPropertyForm(){
    }
    
    /**
     * The file is backed up and the project info synced before the editor buffer is written to
     * disk.
     */
    public final void sync(boolean addInBackUp){
		getProjectNodeWrapper().backUpSourceFile(getFileAbsPath());
		CommonProjectInfo.getCurrentProjectInfo().addToOtherSourceFilesHashMap(fileAbsPath,AbstractBuildTypeConstants.getStringType(getType()));
        CommonProjectInfo.getCurrentProjectInfo().sync(false);
        Editor.saveFile(new File( this.getFullPath() ));
    }
}
