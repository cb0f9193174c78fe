/*
 * One shared JFileChooser, created lazily, with ready-made file filters and a per-id memory of the
 * last directory. The static helpers get that instance, reset its title and filters, and call
 * showDialog. showDialog chooses the start directory (initial value, then the remembered directory
 * for the id, then user.dir), shows an open or save dialog, records the directory on approval, and
 * returns the selection as a path, a comma-joined string or an array. The chooser also listens for
 * keys on its file list and jumps to the next entry starting with the typed letter.
 */
package com.adventnet.builder.utils.file;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.filechooser.FileFilter;

/**
 *  This overrides JFileChooser and makes accepting
 * multiple FileFilter s easier..
 * 
 * The user can give an array of FileFilter s and
 * the one to be used as default and can call
 * setFileFilters(FileFilter[],FileFilter) and
 * the resulting dialog will appear..
 */

public final class BuilderFileChooser extends JFileChooser implements KeyListener  {

    /**
     * Shared filter instances, reused across every dialog.
     */
    public static final BuilderFileFilter JAVA_SOURCE = new BuilderFileFilter("java","Java Source Files(*.java)");
    public static final BuilderFileFilter JAVA_CLASS = new BuilderFileFilter("class","Java Class Files(*.class)");
    public static final BuilderFileFilter MIB = new BuilderFileFilter("mib","Management Information Base Files(*.mib)");
    public static final BuilderFileFilter IDL = new BuilderFileFilter("idl","Interface Definition Language Files(*.idl)");
    public static final BuilderFileFilter HTML = new BuilderFileFilter(new String[]{"html","htm"},"HTML Documents(*.html,*.htm)");
    public static final BuilderFileFilter JAR = new BuilderFileFilter("jar","Java Archive Files(*.jar)");
    public static final BuilderFileFilter PROJ = new BuilderFileFilter("proj","Project files(*.proj)");
    public static final AgentFileFilter AGENT = new AgentFileFilter("main.xml","Agent files(main.xml)");
    public static final BuilderFileFilter ZIP = new BuilderFileFilter("zip","Zipped Files(*.zip)");
    public static final BuilderFileFilter LIST = new BuilderFileFilter("list","Beans List Files(*.list)");
    public static final BuilderFileFilter BXML = new BuilderFileFilter("bxml","Beans xml Files(*.bxml)");
    public static final BuilderFileFilter ZIP_JAR = new BuilderFileFilter(new String[]{"zip","jar"},"Zip and Jar Files(*.zip,*.jar)");
    public static final BuilderFileFilter BEAN_FILES = new BuilderFileFilter(new String[]{"zip","jar","list","bxml"},"Bean files (*.zip,*.jar,*.list,*.bxml)");
    public static final BuilderFileFilter CLASSPATH = new BuilderFileFilter(new String[]{"zip","jar"},
									    "Directories,Zip & Jar Files(*.zip,*.jar)");
    /**
     * Filter groups for setFileFilters; when no default is given, the first element becomes the
     * current filter.
     */
    public static final BuilderFileFilter[] CLASSPATH_ARRAY = new BuilderFileFilter[]{CLASSPATH,ZIP_JAR,JAR,ZIP};
    public static final BuilderFileFilter[] ZIP_JAR_ARRAY = new BuilderFileFilter[]{ZIP_JAR,JAR,ZIP};
    public static final BuilderFileFilter[] BEAN_FILES_ARRAY = new BuilderFileFilter[]{BEAN_FILES,JAR,ZIP,LIST,BXML};
    public static final BuilderFileFilter EDITABLE_FILES = new BuilderFileFilter(new String[] {"java","mib","html","htm","idl"} , 
										 "File Types (*.java,*.mib,*.html,*.htm,*.idl)");

    /**
     * Maps a caller id to the absolute path of the directory where its last dialog was approved;
     * static, so every caller shares it.
     */
    private static Hashtable lastDirectoryHt = new Hashtable(17);
    /**
     * The single instance and the first JList found inside it, both set by createNewInstance.
     */
    private static BuilderFileChooser builderFileChooser = null;
    private static JList list = null;
    
    /**
     * Same as the five-argument form with paths made relative to user.dir.
     */
    public static void Browsebut(JButton button,JTextField field,int SelectionMode ,boolean intialize){
	Browsebut(button, field, SelectionMode,intialize,true);
    }

    // primarily used for Browse buttons..
    public static void Browsebut(JButton button,JTextField field,int SelectionMode ,boolean intialize,boolean relativeToCurrentDir){	
	BuilderFileChooser Fchooser =  BuilderFileChooser.getBuilderFileChooser("Browse");
	// Single selection, no id and an empty initial value, so the dialog opens in user.dir and
	// remembers nothing.
	String dirToGet = (String)Fchooser.showDialog(button,SelectionMode,JFileChooser.OPEN_DIALOG,false,false,"","");
	if(dirToGet != null){
	    String curDir = new File(System.getProperty("user.dir")).getAbsolutePath();
	    String dirToSet = new File(dirToGet).getAbsolutePath();
	    // A plain string prefix test. With user.dir /work/proj and a chosen /work/proj/lib, the
	    // field gets "lib".
	    if(relativeToCurrentDir && dirToSet.startsWith(curDir) && dirToSet.length() > curDir.length())
		dirToSet = dirToSet.substring(curDir.length()+1);
	    // intialize replaces the field text; otherwise the path is appended after ", " unless the
	    // field is empty.
	    if(intialize)
		field.setText(dirToSet);
	    else {
		if(field.getText().equals("") || field.getText() == null)
		    field.setText(dirToSet);
		else
		    field.setText(field.getText()+", "+dirToSet);
	    }
	}
    }

    /**
     * The new filter is both added and made current.
     */
    public void addChoosableFileFilter(String extn,String description){
	BuilderFileFilter filter = new BuilderFileFilter(extn,description);
	addChoosableFileFilter(filter);
	setFileFilter(filter);
    }

    public void addChoosableFileFilter(String[] extns ,String description){
	BuilderFileFilter filter = new BuilderFileFilter(extns,description);
	addChoosableFileFilter(filter);
	setFileFilter(filter);
    }

    static Class classForName(String c){
	try{
	    return Class.forName(c);
	}catch(ClassNotFoundException cfe){
	    throw new NoClassDefFoundError(cfe.getMessage());
	}
    }

    /**
     * Creates the instance and attaches the list key listener only once.
     */
    private static void createNewInstance(){
	if(builderFileChooser ==  null){
	    builderFileChooser = new BuilderFileChooser();
	    list = (JList)findJList(builderFileChooser);
	    if(list != null){
		list.addKeyListener(builderFileChooser);
	    }
	}
    }

    static Class jListClass;

    /**
     * Depth-first search of the component tree; getClass equality matches JList itself, not
     * subclasses.
     */
    private static Component findJList(Component c){
	if(c.getClass() == (jListClass != null ? jListClass : 
			    (jListClass = classForName("javax.swing.JList"))))
	    return c;
	else if(c instanceof Container){
	    Component comps[] = ((Container)c).getComponents();
	    for(int i = 0; i < comps.length; i++){
		Component comp = findJList(comps[i]);
		if(comp != null)
		    return comp;
	    }
	    return null;
	}
	else
	    return null;
    }

    /**
     * Each call clears state left by the last user of the shared instance: filters go back to
     * accept-all only and the accessory is removed.
     */
    public static BuilderFileChooser getBuilderFileChooser(String title){
	createNewInstance();
	builderFileChooser.revalidate();
	builderFileChooser.setDialogTitle(title);
	builderFileChooser.setFileFilters(null,null);
	builderFileChooser.setAccessory(null);
	return builderFileChooser;
    }

    /**
     * With single selection, returns the absolute path or null. With multi-selection, falls back
     * to getSelectedFile if the array is empty. useMultiple joins paths with ',', for example
     * "/x/a,/x/b"; otherwise a String[] is returned.
     */
    private Object getCorrectValue(boolean useMultiple){
	if(!isMultiSelectionEnabled()) {
	    File file = getSelectedFile();	    
	    if(file!=null) return file.getAbsolutePath();
	    else return null;
	} else {
	    File[] mFile =  getSelectedFiles();
	    if (mFile.length == 0 && getSelectedFile() != null) {
		mFile = new File [] {getSelectedFile()};
	    }
	    if (mFile.length > 0) {
		if (useMultiple) {
		    String sFile = mFile[0].getAbsolutePath();
		    for (int i = 1; i < mFile.length; i++) {
			sFile += ',' + mFile[i].getAbsolutePath();
		    }
		    return sFile;
		} else {
		    String [] result = new String [mFile.length];
		    for (int i = 0; i < mFile.length; i++) {
			result [i] = mFile[i].getAbsolutePath();
		    }
		    return result;
		}	    
	    } else {
		return null;
	    }
	}
    }

    public static String getDefaultDirForId(String id){
	return (String)lastDirectoryHt.get(id);
    }

    public void keyPressed(KeyEvent e){}

    /**
     * Enter approves only when the selected entry is a regular file.
     */
    public void keyReleased(KeyEvent e){
	if(e.getKeyChar() == KeyEvent.VK_ENTER){
	    if(builderFileChooser.getSelectedFile().isFile())
		builderFileChooser.approveSelection();
	    return;
	}
	// Other keys jump to the next list entry whose name after the last separator starts with the
	// same letter, ignoring case.
	char toFind =  Character.toUpperCase(e.getKeyChar());
	ListModel lModel = list.getModel();
	Object []objArray = new Object[lModel.getSize()];
	for(int ii =0; ii < lModel.getSize(); ii++){
	    objArray[ii] = lModel.getElementAt(ii);
	}
	int currentIndex =list.getSelectedIndex();
	if(objArray.length == 0)
	    return;
	// Searches forward from just after the selection and wraps around. With 5 entries and index 3
	// selected, it checks 4, then 0 to 3. With no selection, the index is -1 and the search starts
	// at 0.
	for(int j = (currentIndex+1)%objArray.length ; j < objArray.length; j++){
	    String str = objArray[j].toString().substring(objArray[j].toString().lastIndexOf(File.separator)+1);
	    if(Character.toUpperCase(str.charAt(0)) == toFind) {
		list.setSelectedIndex(j);
		File f = new File(objArray[j].toString());
		builderFileChooser.setSelectedFile(f);
		break;
	    }else if(j == objArray.length-1) {
		// The wrap-around pass over indices 0 to currentIndex, entered only after the forward pass
		// reaches the last entry.
		for(int k =0; k < currentIndex+1; k++) {
		    String str1 = objArray[k].toString().substring(objArray[k].toString().lastIndexOf(File.separator)+1);
		    if(Character.toUpperCase(str1.charAt(0)) == toFind) {
			list.setSelectedValue(objArray[k],true);
			File f1 = new File(objArray[k].toString());
			builderFileChooser.setSelectedFile(f1);
			break;
		    }
		}
	    }
	}
    }

    public void keyTyped(KeyEvent e){}

    public static void putDefaultDirForId(String id, String dir){
	lastDirectoryHt.put(id, dir);
    }

    public void setFileFilters(FileFilter[] filters,FileFilter defaultFilter){
	// Selecting accept-all before the reset clears the previous filters; with null filters only
	// accept-all remains.
	setFileFilter(getAcceptAllFileFilter());
	resetChoosableFileFilters();
	if(filters != null){
	    for(int i = 0; i < filters.length; i++){
		addChoosableFileFilter(filters[i]);
	    }
	    if(defaultFilter != null) 
		setFileFilter(defaultFilter);
	    else if(filters.length > 0)
		setFileFilter(filters[0]);
	}
    }
	

    /************************************
     * EXTENDED DIALOG METHODS...       *
     ************************************/
    
    public String showDialog(Component parent,int FileSelectionMode,int DialogType, String forId, String intialValue){
	// Multi-selection is off, so the result is a String or null.
	return (String)showDialog(parent,FileSelectionMode, DialogType,false,false,forId,intialValue);
    }

    // this is can return an array of strings if the useMultiple argument
    // is false.. If useMultiple is true then this is returned in a parsable
    // String concatenated manner.

    public Object showDialog(Component parent,int FileSelectionMode,int DialogType, boolean multipleSelectionMode, boolean useMultiple ,String forId,String intialValue){ 
	int returnVal = -1;
	setFileSelectionMode(FileSelectionMode);
	setMultiSelectionEnabled(multipleSelectionMode);
	// Clears any file left selected on the shared instance.
	setSelectedFile(new File(""));
	try{
	    // A non-directory initial value opens its parent directory and is selected only if it
	    // exists as a file. Any exception, such as new File(null) for a name with no parent,
	    // leaves the directory as it was.
	    if(intialValue != null && !intialValue.equals("")){
		File file = new File(intialValue);
		File actualFile = file;
		if(!file.isDirectory()) actualFile = new File(file.getParent());
		setCurrentDirectory(actualFile);
		if(file != null && file.isFile()) 
		    setSelectedFile(file);
	    }else if(forId != null && lastDirectoryHt.get(forId) != null)
		setCurrentDirectory(new File((String)lastDirectoryHt.get(forId)));
	    else
		setCurrentDirectory(new File(System.getProperty("user.dir")));
	}catch(Exception Ex){
	}
	// A dialog type other than open or save shows nothing; returnVal stays -1, so null is
	// returned.
	if(DialogType==JFileChooser.OPEN_DIALOG){
	    returnVal = showOpenDialog(parent);
	}
	else if(DialogType==JFileChooser.SAVE_DIALOG){
	    returnVal = showSaveDialog(parent);
	}
	if(returnVal == JFileChooser.APPROVE_OPTION){
	    if(forId != null){
		// The directory is remembered only on approval.
		lastDirectoryHt.put(forId,getCurrentDirectory().getAbsolutePath());
	    }
	    return getCorrectValue(useMultiple);
	} else 
	    return null;
    }

    // this is can return an array of strings if the useMultiple argument
    // is false.. If useMultiple is true then this is returned in a parsable
    // String concatenated manner.
    public Object showDialog(Component parent,int FileSelectionMode,int DialogType, boolean multipleSelectionMode, boolean useMultiple ,String forId,String intialValue, String defDir){

	// Fills a missing initial value from the remembered directory for forId, then from defDir.
	if(intialValue == null){
	    if(forId != null)
		intialValue = (String)lastDirectoryHt.get(forId);
	    if(intialValue == null)
		intialValue = defDir;
	}
	return showDialog(parent,FileSelectionMode,DialogType,multipleSelectionMode,useMultiple,forId,intialValue);
    }

    public static String showSimpleOpenDialog(Component parent,int mode,String forId,String intialValue){
	createNewInstance();
	builderFileChooser.validate();
	Dimension d =  builderFileChooser.getPreferredSize();
	// Adds 100 pixels to the chooser's current preferred width.
	d.width += 100;
	builderFileChooser.setPreferredSize(d);
	builderFileChooser.setDialogTitle("Open");
	builderFileChooser.setFileFilters(null,null);
	return builderFileChooser.showDialog(parent,mode,JFileChooser.OPEN_DIALOG,forId,intialValue);
    }

    public static String showSimpleSaveDialog(Component parent,String forId,String intialValue){
	createNewInstance();
	builderFileChooser.setDialogTitle("Save");
	builderFileChooser.setFileFilters(null,null);
	// Save dialogs allow files only, with a single selection.
	return builderFileChooser.showDialog(parent,JFileChooser.FILES_ONLY,JFileChooser.SAVE_DIALOG,forId,intialValue);
    }

}
