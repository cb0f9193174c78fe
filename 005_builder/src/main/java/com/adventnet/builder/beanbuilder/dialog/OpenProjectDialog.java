/*
 * Collects a project name, package name and project directory in a modal dialog and returns them
 * as three strings from openNewProjDialog. The constructor lays out the fields. It then fills all
 * three from a unique "untitled" name found in the current project's source directory, with the
 * directory placed under a "projects" folder of the working directory. While the user types a
 * project name, keyReleased copies it into the package and directory fields until those fields are
 * edited by hand or a directory is browsed. OK validates the input and sets projEntered before
 * hiding the dialog, and openNewProjDialog reads that flag to return either the field values or
 * null.
 */
package com.adventnet.builder.beanbuilder.dialog;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.projecttree.ProjectNodeWrapper;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 *
 * The <code>OpenProjectDialog</code> asks for the name, package name and
 * directory of a new project.
 */

public final class OpenProjectDialog extends CustomDialog
							implements ActionListener, KeyListener
{

    private JTextField projTextField, packageTextField , directoryTextField ;
    private JLabel projLabel, packageLabel, directoryLabel;
    private JButton okButton, cancelButton ,browseButton ;
    private String fullProjPath = null ;
    /**
     * The two userChanged flags only ever go from false to true; once one is set, typing a project
     * name no longer overwrites that field.
     */
    private boolean projEntered = false , userChangedPackageName = false , userChangedDirectory = false;
    /**
     * absPath ends in a separator so a project name can be appended directly, giving for example
     * <user.dir>/projects/demo.
     */
    private String absPath ;


    public OpenProjectDialog () {

	// The third argument makes the dialog modal, with the top frame as its owner.
	super(BuilderVariables.getTopFrame(), BuilderUtils.getString("New Project"), true) ;
	projTextField = new JTextField() ;
	packageTextField = new JTextField() ; 
	directoryTextField = new JTextField() ;
	projLabel = new JLabel () ;
	packageLabel = new JLabel () ;
	directoryLabel = new JLabel ();
	okButton = new JButton() ;
	cancelButton = new JButton () ;
	browseButton = new JButton () ;

	projLabel.setText(BuilderUtils.getString("ProjectName :"));
	packageLabel.setText(BuilderUtils.getString("PackageName :"));
	directoryLabel.setText(BuilderUtils.getString("ProjectDirectory :")) ;

	cancelButton.setText(BuilderUtils.getString("Cancel"));
	cancelButton.setActionCommand("cancel");
	cancelButton.addActionListener(this);

        browseButton.setActionCommand("browse") ;
        browseButton.setText(BuilderUtils.getString("Browse"));
        browseButton.addActionListener(this);

	okButton.setActionCommand("ok");
	okButton.setText(BuilderUtils.getString("OK"));
	okButton.addActionListener(this);

	projTextField.setActionCommand("projname");
	projTextField.addActionListener(this);
	projTextField.addKeyListener(this) ;

	packageTextField.setActionCommand("packagename") ;
	packageTextField.addKeyListener(this) ;

        directoryTextField.addKeyListener(this) ;

	setUpGUI();

        ProjectNodeWrapper currentProjNode = JFCUTILS.getCurrentProjNodeWrapper();
        File f = new File(System.getProperty("user.dir"));
        absPath = f.getAbsolutePath() + File.separator + "projects" + File.separator;
        // A current project must exist here, since its project info is dereferenced to find the
        // source directory in which the unique "untitled" name with ".proj" extension is chosen.
        String filename = PureUtils.getUniqueNewFileName(currentProjNode.getProjectInfo().getProjectSourceDirAbs(), "untitled", ".proj");
        // Strips the extension, so a returned untitled2.proj leaves untitled2, which then seeds
        // all three fields.
        filename = filename.substring(0,filename.lastIndexOf(".proj"));

	projTextField	.setText(filename);
        packageTextField.setText(filename);
        directoryTextField.setText(new StringBuffer(absPath).append(filename).toString());

    }

    /**
     * Dispatches on the action command set on each button; pressing Enter in the project field
     * reports "projname".
     */
    public void actionPerformed(ActionEvent a) {

	String actCommand = a.getActionCommand();

	if(actCommand.equals("browse")) {  
            String dirToOpen = null ;
            BuilderFileChooser fc = BuilderFileChooser.getBuilderFileChooser(BuilderUtils.getString("Choose Directory")) ;
            // The chooser opens at the current directory text; only a non-null result replaces the
            // field and stops the project name from rewriting it.
            dirToOpen = fc.showDialog(directoryTextField, 1 , 0, "directoryTextField" , directoryTextField.getText().trim()) ;
            if(dirToOpen != null){ 
                directoryTextField.setText(dirToOpen) ;
                userChangedDirectory = true ;
            }
        }
	else if(actCommand.equals("ok")) {

	    String filename = projTextField.getText().trim() ;
	    String packageName = packageTextField.getText().trim() ;  

	    
	    // Checks run in order: name present, name an identifier, package, directory. The first
	    // failure beeps a status message, selects and focuses the bad field, and returns with the
	    // dialog still open and projEntered false.
	    if(filename.equals("")) {
		projEntered = false;
		ERR.showStatusWithBeep(BuilderUtils.getString("Please Enter a File Name"));
		projTextField.selectAll() ;
		projTextField.requestFocus() ;
		return ;
	    }
	     
            if (! Assorted.isValidIdentifier(filename,false)){
                projEntered = false;
		ERR.showStatusWithBeep(BuilderUtils.getString("Project entered is not a valid project name"));
		projTextField.selectAll() ;
		projTextField.requestFocus() ;
		return ;
            }

            // An empty package name is allowed and skips the identifier check.
            if (! (packageName.equals("")) && (! Assorted.isValidIdentifier(packageName,false))){
                projEntered = false;
		ERR.showStatusWithBeep(BuilderUtils.getString("Enter a valid Package name"));
		packageTextField.selectAll() ;
		packageTextField.requestFocus() ;
		return ;
            }

	    String curDir = directoryTextField.getText().trim() ;
	    if(curDir.equals(""))
		curDir = "." ;
	    // Keeps the text up to and including the last '/' or platform separator, so only the
	    // parent must exist: /home/u/projects/demo becomes /home/u/projects/. A value with no
	    // separator, including the "." fallback, becomes the empty string, because max(-1,-1)+1 is
	    // 0.
	    curDir = curDir.substring(0,Math.max(curDir.lastIndexOf("/"), curDir.lastIndexOf(File.separatorChar))+1) ;
	    File fc = new File(curDir) ;
	    if(!fc.exists() || !fc.isDirectory()) {
		projEntered = false;
		ERR.showStatusWithBeep(BuilderUtils.getString("Please Enter a valid Directory"));
		directoryTextField.selectAll() ;
		directoryTextField.requestFocus() ;
		return ;
	    }
	    // projEntered is set before hiding so openNewProjDialog sees it once the dialog is gone.
	    projEntered = true;
        
            // Joins parent and name with one '/', e.g. /home/u/projects/ plus demo gives
            // /home/u/projects/demo.
            if (curDir.endsWith("/"))
            fullProjPath = new StringBuffer(curDir).append(filename).toString();
            else
            fullProjPath = new StringBuffer(curDir).append("/").append(filename).toString();

	    // Hiding the modal dialog ends its display; the values stay in the fields for the caller
	    // to read.
	    setVisible(false);
	}
	else if(actCommand.equals("cancel")) {
	    cancelOrWindowClose() ;
	}

        else if(actCommand.equals("projname")) {
            String projName = null ;
            projName = projTextField.getText().trim() ;
        }
    }

    /**
     * Clearing projEntered makes openNewProjDialog return null.
     */
    public void cancelOrWindowClose() {
	projEntered=false;
	setVisible(false);
    }

    public void keyPressed(KeyEvent k){
    }
    /**
     * Key release is used so the field already holds the typed character. Any key released in the
     * package or directory field, even one that edits nothing, counts as a manual change.
     */
    public void keyReleased(KeyEvent k){
        if(k.getSource() == projTextField) {  
            if(!userChangedPackageName){
                String projectName = null ;
                projectName = projTextField.getText().trim();
                packageTextField.setText(projectName);
            }
            if(!userChangedDirectory){
                String projectName = null ;
                projectName = projTextField.getText().trim();
                // Example: typing "demo" sets the directory to absPath followed by demo.
                directoryTextField.setText(new StringBuffer(absPath).append(projectName).toString());
            }
        }else if(k.getSource() == packageTextField){
            userChangedPackageName = true;
        } else if(k.getSource() == directoryTextField){
            userChangedDirectory = true ;
        }
    }
    public void keyTyped(KeyEvent k){
    }

    public static void main(String args[]) {
	// for sample
	openNewProjDialog();
    }

    /**
     * Returns {directory, project name, package name} from the trimmed fields, or null unless OK
     * passed validation. The directory is the full field text, not the parent checked on OK.
     */
    public static String[] openNewProjDialog(){
	String returnArray[] = new String[3];
	OpenProjectDialog dlg = new  OpenProjectDialog() ;
	dlg.setSize(600,250);
	Assorted.placeTheWindow(dlg,"Center");
	// Field text can still be read after dispose, which frees only the window's native resources.
	dlg.dispose();
	if(dlg.projEntered) {
	    returnArray[0] = dlg.directoryTextField.getText().trim() ;
	    returnArray[1] = dlg.projTextField.getText().trim();
	    returnArray[2] = dlg.packageTextField.getText().trim();
	    return returnArray;
	}
       	return null;
    }

    /**
     * Builds four rows: labels in column 0, text fields in column 1 stretching horizontally,
     * Browse at the end of the directory row, and OK and Cancel centred on the last row.
     */
    public void setUpGUI() {
	getContentPane().setLayout(new GridBagLayout());

	GridBagConstraints con = new GridBagConstraints();

	con.anchor = GridBagConstraints.WEST;
	con.fill = GridBagConstraints.NONE;
	con.gridx = 0;
	con.gridy = 0;
	con.gridwidth =1;
	con.gridheight =1;
	con.weightx = 0;
	con.weighty = 0;
	con.insets = new Insets(2,5,2,5);
	con.ipadx = 0;
	con.ipady = 5;
	getContentPane().add(projLabel,con);

	con.anchor  = GridBagConstraints.WEST;
	con.fill = GridBagConstraints.HORIZONTAL;
	con.gridx = 1;
	con.gridy = 0;
	con.gridwidth = 1;
	con.gridheight = 1;
	con.weightx = 0.1;
	con.weighty = 0.1;
	con.insets = new Insets(2,5,2,5);
	con.ipadx = 0;
	con.ipady = 5;
	getContentPane().add(projTextField,con);


	con.anchor  = GridBagConstraints.WEST;
	con.fill = GridBagConstraints.NONE;
	con.gridx = 0;
	con.gridy = 1;
	con.gridwidth =1;
	con.gridheight =1;
	con.weightx = 0;
	con.weighty = 0;
	con.insets = new Insets(2,5,2,5);
	con.ipadx = 0;
	con.ipady = 5;
	getContentPane().add(packageLabel,con);

	con.anchor  = GridBagConstraints.WEST;
	con.fill = GridBagConstraints.HORIZONTAL;
	con.gridx = 1;
	con.gridy = 1;
	con.gridwidth = 1;
	con.gridheight = 1;
	con.weightx = 0.1;
	con.weighty = 0.1;
	con.insets = new Insets(2,5,2,5);
	con.ipadx = 0;
	con.ipady = 5;
	getContentPane().add(packageTextField,con);

	con.anchor  = GridBagConstraints.WEST;
	con.fill = GridBagConstraints.NONE;
	con.gridx = 0;
	con.gridy = 2;
	con.gridwidth = 1 ;
	con.gridheight = 1 ;
	con.weightx = 0.0 ;
	con.weighty = 0.0 ;
	con.insets = new Insets(2,5,2,5);
	con.ipadx = 0 ;
	con.ipady = 5 ;
	getContentPane().add(directoryLabel,con) ;

	con.anchor  = GridBagConstraints.CENTER ;
	con.fill = GridBagConstraints.HORIZONTAL ;
	con.gridx = 1 ;
	con.gridy = 2 ;
	con.gridwidth = 1 ;
	con.gridheight = 1 ;
	con.weightx = 0.1 ;
	con.weighty = 0.1 ;
	con.insets = new Insets(2,5,2,5);
	con.ipadx = 0;
	con.ipady = 5 ;
	getContentPane().add(directoryTextField,con);

        con.anchor  = GridBagConstraints.EAST;
	con.fill = GridBagConstraints.NONE ;
	con.gridx = 2 ;
	con.gridy = 2 ;
	// REMAINDER ends the directory row after Browse.
	con.gridwidth = GridBagConstraints.REMAINDER ;
	con.gridheight = 1 ;
	con.weightx = 0.0 ;
	con.weighty = 0.0 ;
	con.insets = new Insets(2,5,2,5);
	con.ipadx = 0 ;
	con.ipady = 5 ;
	getContentPane().add(browseButton,con);

	con.anchor = GridBagConstraints.CENTER;
	con.fill = GridBagConstraints.NONE;
	con.gridx = 0;
	con.gridy = 3;
	// RELATIVE makes OK the next-to-last cell of its row, and Cancel with REMAINDER closes the
	// row.
	con.gridwidth = GridBagConstraints.RELATIVE;
	con.gridheight = 1;
	con.weightx = 0.1;
	con.weighty = 0.1;
	con.insets = new Insets(2,20,2,20);
	con.ipadx = 0;
	con.ipady = 5;
	getContentPane().add(okButton,con);

	con.anchor = GridBagConstraints.CENTER;
	con.fill = GridBagConstraints.NONE;
	con.gridx = 1;
	con.gridy = 3;
	con.gridwidth = GridBagConstraints.REMAINDER;
	con.gridheight = 1;
	con.weightx = 0.1;
	con.weighty = 0.1;
	con.insets = new Insets(2,20,2,20);
	con.ipadx = 0;
	con.ipady = 5;
	getContentPane().add(cancelButton,con);

    }
}
