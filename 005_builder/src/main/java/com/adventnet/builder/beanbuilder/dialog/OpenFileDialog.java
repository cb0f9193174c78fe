/*
 * Shows a modal form that collects a file name, package, superclass, target directory and
 * interface list for a new file, then creates that file. The OK handler in actionPerformed checks
 * each input in turn and hides the dialog only when all checks pass, building fullFilePath and
 * setting fileEntered on the way. generateCode then reads fileEntered: for names ending in "java"
 * it writes a class skeleton to fullFilePath, and it returns that path or null. Cancel and window
 * closing share cancelOrWindowClose, which clears fileEntered so no file is produced.
 */
package com.adventnet.builder.beanbuilder.dialog;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.projecttree.ProjectNodeWrapper;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.InteractionEditorHelper;
import com.adventnet.builder.utils.beans.PackageNameField;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.guilogic.ItemList;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public final class OpenFileDialog extends CustomDialog implements ActionListener ,KeyListener
{
	private JLabel fileLabel = new JLabel();
	private JTextField fileTextField = new JTextField();
	private JLabel packageLabel = new JLabel();
	private PackageNameField packageTextField = new PackageNameField();
	private JLabel superClassLabel = new JLabel();
	private JTextField superClassTextField = new JTextField();
	private JLabel directoryLabel = new JLabel();
	private JTextField directoryTextField = new JTextField();
	private JButton browseButton = new JButton();	
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	
	/**
	 * Built by the OK handler from the directory field plus the file name, then written to and
	 * returned by generateCode.
	 */
	private String fullFilePath = null; //note that the filename alone cannot be returned but this full path should be returned
	/**
	 * Set true on OK once the name and directory pass their checks; cleared by the earlier failing
	 * checks and by cancelOrWindowClose.
	 */
	private boolean fileEntered = false;
	/**
	 * Created in setUpGUI, so it stays null until setUpGUI has run; the OK handler reads it for
	 * java files.
	 */
	ItemList interfaceList = null;
	/**
	 * Filled by InteractionEditorHelper.generateInterfaceImplementations on OK and appended after
	 * the generated constructor.
	 */
	StringBuffer interfaceImplementation = new StringBuffer();
	/**
	 * Text placed after "implements" in the generated class; an empty value means no implements
	 * clause is written.
	 */
	String implementsTag = "";
	String[] interfaces = null;
	/**
	 * Prefixes tried in this order for a superclass name without a dot; each ends in a dot so the
	 * bare name can be appended directly.
	 */
	static String[] superClassTryPackages = {"java.awt.","javax.swing."};
	
	public OpenFileDialog()
	{
		// The true argument makes the dialog modal, owned by the builder's top frame.
		super(BuilderVariables.getTopFrame(), BuilderUtils.getString("New File"), true);
		
		//FORMS
				
		fileLabel.setText(BuilderUtils.getString("File Name :"));
		packageLabel.setText(BuilderUtils.getString("Package :"));
		superClassLabel.setText(BuilderUtils.getString("Extends :"));
		directoryLabel.setText(BuilderUtils.getString("Directory :"));
		
		
		//File Name
		fileTextField.setActionCommand("filename");
		fileTextField.addActionListener(this);
		fileTextField.addKeyListener(this);
		
		//Browse Button
		browseButton.setActionCommand("browse");
		browseButton.setText(BuilderUtils.getString("Browse"));
		browseButton.addActionListener(this);
		
		//Ok Button
		okButton.setActionCommand("ok");
		okButton.setText(BuilderUtils.getString("OK"));
		okButton.addActionListener(this);
		
		//Cancel Button
		cancelButton.setText(BuilderUtils.getString("Cancel"));
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
			
		// Runs before the project defaults below, and is what creates interfaceList.
		setUpGUI();		
		
		ProjectNodeWrapper currentTopProjectNodeWrapper = JFCUTILS.getCurrentProjNodeWrapper();		
		// With no open project the fields keep their empty defaults.
		if(currentTopProjectNodeWrapper != null)
		{			
			directoryTextField.setText(currentTopProjectNodeWrapper.getProjectInfo().getProjectSourceDirAbs());
			String temp = currentTopProjectNodeWrapper.getProjectInfo().getPackageName();
			// A null project package is shown as an empty field.
			if (temp == null)
			 	temp = "";
			packageTextField.setText(temp);
			
			// Suggests an "untitled" .java name that PureUtils reports as unused in the project
			// source directory.
			fileTextField.setText(PureUtils.getUniqueNewFileName(currentTopProjectNodeWrapper.getProjectInfo().getProjectSourceDirAbs(),"untitled",".java"));
		}
		
	}

	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		
		// Fired by Enter in the file name field; package and superclass only apply to java
		// sources. The suffix test has no dot, so any name ending in "java" counts.
		if (command.equals("filename"))
		{
			if ( !fileTextField.getText().trim().endsWith("java") )
			{
				packageTextField.setEnabled (false);
				packageLabel.setEnabled(false);
				superClassTextField.setEnabled(false);
				superClassLabel.setEnabled(false);
			}
			else
			{
				packageTextField.setEnabled (true);
				packageLabel.setEnabled(true);
				superClassTextField.setEnabled(true);
				superClassLabel.setEnabled(true);
			}
		}
		else if(command.equals("browse"))
		{
			String temp = null;			

			// The chooser starts from the current directory text; a null result leaves the field
			// unchanged.
			temp = BuilderFileChooser.getBuilderFileChooser(BuilderUtils.getString("Choose Directory")).showDialog(directoryTextField, 1, 0, "directoryTextField", (directoryTextField.getText()).trim());
			
			if (temp != null)
				directoryTextField.setText(temp);
		}	
		else if (command.equals("ok"))
		{
			String fileNameEntered = fileTextField.getText().trim();
			String packageNameEntered = packageTextField.getText().trim();
			// The package is verified before anything else, and a rejected package returns with
			// the dialog still open.
			boolean OK = packageTextField.verifyPkgName();
			if(!OK)
				return;
			
			if (fileNameEntered.equals(""))
			{
				fileEntered = false;
				ERR.showStatusWithBeep(BuilderUtils.getString("Please Enter a File Name"));
				fileTextField.selectAll();
				fileTextField.requestFocus();
				return;
			}
			
			boolean validFileName = Assorted.isValidFileName(fileNameEntered,false);
			if (!validFileName)
			{
				fileEntered = false;
				ERR.showStatusWithBeep(BuilderUtils.getString("File entered is not a valid file name"));
				fileTextField.selectAll();
				fileTextField.requestFocus();
				return;
			}											
							
			String directoryEntered = directoryTextField.getText().trim();
			
			// An empty directory falls back to "." so the existence check below has a path to
			// test.
			if (directoryEntered.equals(""))
				directoryEntered = ".";
				
			File tempFile = new File (directoryEntered);
			if (!(tempFile.exists()) || !(tempFile.isDirectory()))
			{
				fileEntered = false;
				ERR.showStatusWithBeep(BuilderUtils.getString("Please Enter a valid Directory"));
				directoryTextField.selectAll();
				directoryTextField.requestFocus();			
				return;
			}
			
			fileEntered = true;
			// Avoids a doubled separator on Unix: "/src/" and "/src" both give "/src/A.java" for
			// "A.java".
			if (directoryEntered.endsWith(File.separator))						
				fullFilePath =  directoryEntered + fileNameEntered;
			else
				fullFilePath =  directoryEntered + File.separator +fileNameEntered;
			
			File createdFile = new File(fullFilePath);
			//check if already file exists with the same name.
			ProjectNodeWrapper ptn = JFCUTILS.getCurrentProjNodeWrapper();
			// A name is refused if the file is already on disk or already a node in the open
			// project tree.
			if(createdFile.exists() || (ptn != null && ptn.containsFileNode(fullFilePath)))
			{
				JOptionPane.showMessageDialog(BuilderVariables.getTopFrame() ,BuilderUtils.getString("File with same name already exists"), BuilderUtils.getString("Warning") ,JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			//only java source files get interfaces and a super class checked
			if (fileNameEntered.endsWith("java"))
			{
				// The interface tab is read only for java files; a false return from the generator
				// leaves the dialog open.
				interfaces = interfaceList.getValuesAsArray();
				implementsTag = interfaceList.getValuesAsString () ;
				
				boolean ok =  InteractionEditorHelper.generateInterfaceImplementations(interfaces,interfaceImplementation);
				if(!ok)
					return;
				// An empty superclass skips the class lookup, so no extends clause is generated.
				if ( (getSuperClassName()).equals("") == false )
				{
					//have to check if the class exists or not
					boolean classOk = isSuperClassFound(getSuperClassName());
					if (classOk == false)
						return;									
				}
			}//Java Source Code
			
			// Hiding the modal dialog is what returns control to the code that displayed it.
			this.setVisible(false);
		}
		
		else if (command.equals("cancel"))
		{
			cancelOrWindowClose();
		}	
	}	
	
	/**
	 * Shared by Cancel and windowClosing; with fileEntered false, generateCode returns null.
	 */
	public void cancelOrWindowClose()
	{
		fileEntered = false;
		this.setVisible(false);
		//clear any error message left in the status bar
		ERR.showStatus("");
	}

	/**
	 * Positions the dialog, then builds and writes the source only when OK succeeded; returns the
	 * full path, or null on cancel or write failure.
	 */
	public String generateCode()
	{		
		Assorted.placeTheWindow(this,"Center");			
		if (fileEntered == true)
		{
			String fileNameEntered = fileTextField.getText().trim();
			String packageNameEntered = packageTextField.getText().trim();
			if(fileNameEntered.endsWith("java"))
			{
				// A blank package yields no package line; the four wildcard imports are always
				// added.
				String packageClause = "\n";
				if ( !packageNameEntered.equals("") )
					packageClause = "\n package " + packageNameEntered + " ; \n";
									
				packageClause = packageClause + "\n";
				packageClause = packageClause + "\n import java.awt.*;";
				packageClause = packageClause + "\n import java.awt.event.*;";
				packageClause = packageClause + "\n import javax.swing.*;";
				packageClause = packageClause + "\n import javax.swing.event.*;";
				packageClause = packageClause + "\n";
								
				// For "Demo.java" this gives "Demo"; a name like "Demojava" has no ".java" and is
				// used whole as the class name.
				int extIndex = fileNameEntered.lastIndexOf(".java");
				String nameWithoutExt = (extIndex == -1) ? fileNameEntered : fileNameEntered.substring(0,extIndex);
				// With package "a.b", superclass "JPanel" and interfaces "ActionListener" the
				// header becomes "public class Demo extends JPanel  implements ActionListener",
				// followed by an empty Demo() constructor and the interface stubs.
				String codeInFile = packageClause + "\n public class "+ nameWithoutExt +" " ;
				
				if ((getSuperClassName() != null) && ! (getSuperClassName()).equals("") )
					codeInFile = codeInFile + "extends " + getSuperClassName();
					
				if ( (implementsTag != null) && (implementsTag.equals("") == false) )
					codeInFile = codeInFile + "  implements " + implementsTag ;
					
				codeInFile = codeInFile + "\n {";
				codeInFile = codeInFile + "\n\t public " + nameWithoutExt + "()";
				codeInFile = codeInFile + "\n\t {";
				codeInFile = codeInFile + "\n";
				codeInFile = codeInFile + "\n\t }";
				codeInFile = codeInFile + interfaceImplementation.toString();
				
				codeInFile = codeInFile + "\n }";
			
				try
				{
					// A ProcessedException is reported in the status bar and an info message, and
					// null is returned instead of the path.
					PureUtils.generateSrcFile(fullFilePath,codeInFile);
				}
				catch (ProcessedException pe)
				{
					ERR.showStatusWithBeep(MessageFormat.format(BuilderUtils.getString("Exception Occured when trying to create file {0}"),new String[]{fullFilePath}));
					ERR.showInfo(pe.getMessage());
					return null;
				}
			}//java source code
			// Non-java names reach here without any file being written; only the path is returned.
			return fullFilePath;
		}//end if
		return null;
	}
	
	private String getSuperClassName()
	{
		return (superClassTextField.getText()).trim();		
	}
	
  	/**
  	 * Returns true when the name loads through Class.forName, which also initialises the class.
  	 * For "JPanel", "java.awt.JPanel" is tried first, then "javax.swing.JPanel". A failure is
  	 * shown in the status bar and returns false.
  	 */
  	public boolean isSuperClassFound(String name)
	{
		Class tmpClass = null;
		try
		{
			tmpClass = Class.forName(name);
		}
		
		catch(ClassNotFoundException cnfe)
		{
			//	An unqualified name is retried with java.awt. and javax.swing. prepended
			if( name.indexOf(".") == -1 ) {    
				for(int i =0 ; i < superClassTryPackages.length ; i++) {
					String b = superClassTryPackages[i] + name;
					try
					{
						tmpClass = Class.forName(b);
						return true;
					}catch(ClassNotFoundException cc){
					}
				}

				ERR.showStatusWithBeep( (BuilderUtils.getString( "Class not found : " + name  +  BuilderUtils.getString(". Please try again with fully Qualified name" )) ));
                return false ;
			} else {
					ERR.showStatusWithBeep( (BuilderUtils.getString( "Class not found : " ) + name + BuilderUtils.getString(". Please check your CLASSPATH")));
					return false;
			}
		}

		return true;
	}

	public void keyPressed(KeyEvent event)
	{
	
	}

	/**
	 * Repeats the "filename" enable rule after each key release, so the fields track the name as
	 * it is typed.
	 */
	public void keyReleased(KeyEvent event)
	{
		if (event.getSource() == fileTextField)			
		{
			if ( fileTextField.getText().trim().endsWith("java") )
			{
				packageTextField.setEnabled (true);
				packageLabel.setEnabled(true);
				superClassTextField.setEnabled(true);
				superClassLabel.setEnabled(true);
			}
			else
			{
				packageTextField.setEnabled (false);
				packageLabel.setEnabled(false);
				superClassTextField.setEnabled(false);
				superClassLabel.setEnabled(false);
			}
		}
	}

	public void keyTyped(KeyEvent event)
	{
	
	}


	/**
	 * Runs the dialog on its own; the returned path is discarded.
	 */
	public static void main(String args[])
	{
		String fullPathName = OpenFileDialog.openNewFileDialog();
	}
	
	/**
	 * Sizes the dialog to 600 by 250 before generateCode positions it.
	 */
	public static String openNewFileDialog()
	{
			OpenFileDialog dlg = new OpenFileDialog();
			dlg.setSize(600,250);
			String fileAbsolutePath = dlg.generateCode();
			return fileAbsolutePath;
	}	

	/**
	 * Lays out a four-row grid of labels in column 0 and fields in column 1, with Browse at column
	 * 2 of the directory row, and puts it on a "General" tab next to an "Interfaces" tab. The OK
	 * and Cancel buttons go in a panel at the bottom.
	 */
	public void setUpGUI()
	{
		JPanel basicDetailsPanel = new JPanel();
		
		
		// The package field's own focus listener is removed here, so the package is checked only
		// by verifyPkgName on OK.
		packageTextField.removeFocusListener();
		basicDetailsPanel.setLayout ( new GridBagLayout() );	
		// One constraints object is reused for every cell, so every field is set again before each
		// add so no value carries over from the previous cell.
		GridBagConstraints GridBagCon = new GridBagConstraints();		
		GridBagCon.gridx =0;
		GridBagCon.gridy =0;
		GridBagCon.anchor = GridBagConstraints.WEST;
		GridBagCon.fill = GridBagConstraints.NONE;
		GridBagCon.gridwidth = 1;
		GridBagCon.gridheight = 1;
		GridBagCon.weightx = 0.0D;
		GridBagCon.weighty = 0.0D;
		GridBagCon.insets = new Insets(2,5,2,5);
		GridBagCon.ipadx =0;
		GridBagCon.ipady =5;		
		basicDetailsPanel.add(fileLabel,GridBagCon);		
		
		GridBagCon.gridx =1;
		GridBagCon.gridy =0;
		GridBagCon.anchor = GridBagConstraints.WEST;
		GridBagCon.fill = GridBagConstraints.HORIZONTAL;
		GridBagCon.gridwidth = 1;
		GridBagCon.gridheight = 1;
		// Fields get weight 0.1 and labels 0, so extra width goes to the text fields.
		GridBagCon.weightx = 0.1D;
		GridBagCon.weighty = 0.1D;
		GridBagCon.insets = new Insets(2,5,2,5);
		GridBagCon.ipadx =0;
		GridBagCon.ipady =5;		
		
		
		basicDetailsPanel.add(fileTextField,GridBagCon);
		
		GridBagCon.gridx =0;
		GridBagCon.gridy =1;
		GridBagCon.anchor = GridBagConstraints.WEST;
		GridBagCon.fill = GridBagConstraints.NONE;
		GridBagCon.gridwidth = 1;
		GridBagCon.gridheight = 1;
		GridBagCon.weightx = 0.0D;
		GridBagCon.weighty = 0.0D;
		GridBagCon.insets = new Insets(2,5,2,5);
		GridBagCon.ipadx =0;
		GridBagCon.ipady =5;		
		
		basicDetailsPanel.add(packageLabel,GridBagCon);
		
		GridBagCon.gridx =1;
		GridBagCon.gridy =1;
		GridBagCon.anchor = GridBagConstraints.WEST;
		GridBagCon.fill = GridBagConstraints.HORIZONTAL;
		GridBagCon.gridwidth = 1;
		GridBagCon.gridheight = 1;
		GridBagCon.weightx = 0.1D;
		GridBagCon.weighty = 0.1D;
		GridBagCon.insets = new Insets(2,5,2,5);
		GridBagCon.ipadx =0;
		GridBagCon.ipady =5;									
		
		basicDetailsPanel.add(packageTextField,GridBagCon);
		
		
		
		GridBagCon.gridx =0;
		GridBagCon.gridy =2;
		GridBagCon.anchor = GridBagConstraints.WEST;
		GridBagCon.fill = GridBagConstraints.NONE;
		GridBagCon.gridwidth = 1;
		GridBagCon.gridheight = 1;
		GridBagCon.weightx = 0.0D;
		GridBagCon.weighty = 0.0D;
		GridBagCon.insets = new Insets(2,5,2,5);
		GridBagCon.ipadx =0;
		GridBagCon.ipady =5;		
		
		basicDetailsPanel.add(superClassLabel,GridBagCon);
		
		GridBagCon.gridx =1;
		GridBagCon.gridy =2;
		GridBagCon.anchor = GridBagConstraints.WEST;
		GridBagCon.fill = GridBagConstraints.HORIZONTAL;
		GridBagCon.gridwidth = 1;
		GridBagCon.gridheight = 1;
		GridBagCon.weightx = 0.1D;
		GridBagCon.weighty = 0.1D;
		GridBagCon.insets = new Insets(2,5,2,5);
		GridBagCon.ipadx =0;
		GridBagCon.ipady =5;		
		
		
		basicDetailsPanel.add(superClassTextField,GridBagCon);		
		
		
		
		
		
		
		GridBagCon.gridx =0;
		GridBagCon.gridy =3;
		GridBagCon.anchor = GridBagConstraints.WEST;
		GridBagCon.fill = GridBagConstraints.NONE;
		GridBagCon.gridwidth = 1;
		GridBagCon.gridheight = 1;
		GridBagCon.weightx = 0.0D;
		GridBagCon.weighty = 0.0D;
		GridBagCon.insets = new Insets(2,5,2,5);
		GridBagCon.ipadx =0;
		GridBagCon.ipady =5;		
		
		basicDetailsPanel.add(directoryLabel,GridBagCon);
		
		GridBagCon.gridx =1;
		GridBagCon.gridy =3;
		GridBagCon.anchor = GridBagConstraints.CENTER;
		GridBagCon.fill = GridBagConstraints.HORIZONTAL;
		GridBagCon.gridwidth = 1;
		GridBagCon.gridheight = 1;
		GridBagCon.weightx = 0.1D;
		GridBagCon.weighty = 0.1D;
		GridBagCon.insets = new Insets(2,5,2,5);
		GridBagCon.ipadx =0;
		GridBagCon.ipady =5;		
		
		basicDetailsPanel.add(directoryTextField,GridBagCon);	
		
		GridBagCon.gridx =2;
		GridBagCon.gridy =3;
		GridBagCon.anchor = GridBagConstraints.EAST;
		GridBagCon.fill = GridBagConstraints.NONE;
		// REMAINDER makes Browse the last cell of the directory row.
		GridBagCon.gridwidth = GridBagConstraints.REMAINDER;
		GridBagCon.gridheight = 1;
		GridBagCon.weightx = 0.0D;
		GridBagCon.weighty = 0.0D;		
		GridBagCon.insets = new Insets(2,5,2,5);
		GridBagCon.ipadx =0;
		GridBagCon.ipady =5;
		basicDetailsPanel.add(browseButton,GridBagCon);	
		
		// Starts with no interfaces, so implementsTag is empty unless the user adds some on the
		// Interfaces tab.
		interfaceList = new ItemList() ;
		interfaceList.setValues("");
		
		this.getContentPane().setLayout (new BorderLayout());
		JTabbedPane tabs = new JTabbedPane(); 				
		tabs.add(BuilderUtils.getString("General"),basicDetailsPanel);				
		tabs.add(BuilderUtils.getString("Interfaces"),interfaceList);
		
		JPanel buttonPan = new JPanel();
		buttonPan.setBorder(new TitledBorder("")); 
		buttonPan.add(okButton);
		buttonPan.add(cancelButton);
		this.getContentPane().add(tabs,BorderLayout.CENTER);		
		this.getContentPane().add(buttonPan,BorderLayout.SOUTH);
		
	}
	
	/**
	 * Closing the window follows the same path as Cancel, so generateCode returns null.
	 */
	public void windowClosing(WindowEvent event)
	{
		cancelOrWindowClose();
	}	
}
