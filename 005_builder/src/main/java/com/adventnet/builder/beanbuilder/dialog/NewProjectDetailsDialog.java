/*
 * Collects a project name and a package name in a modal dialog. OK hides the dialog only after the
 * project name passes isValidFileName and the PackageNameField accepts its own text; otherwise the
 * dialog stays open. Cancel or closing the window empties both fields before hiding, so a caller
 * that reads getProjectName afterwards gets an empty string. A key listener on the project name
 * field answers the space key with a message.
 */
package com.adventnet.builder.beanbuilder.dialog;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.beans.PackageNameField;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
This class is used to get details of new projects
*/

public class NewProjectDetailsDialog extends CustomDialog 
				     implements ActionListener,
				     KeyListener
{
	private JButton ok_button,cancel_button ;
	private JTextField projNameField;
	private PackageNameField pckgNameField;

	//Constructors
	public NewProjectDetailsDialog(JFrame frame)
	{       
		super(frame,BuilderUtils.getString("Project Details"),true);
		ok_button = new JButton(BuilderUtils.getString("OK"));
		cancel_button = new JButton(BuilderUtils.getString("Cancel"));
		projNameField = new JTextField(15);
		
		// creating a package name field with 15 columns
		pckgNameField = new PackageNameField(15);
		
		// The size is fixed here and never recomputed by pack, so the laid-out panels must fit
		// into 400 by 250.
		this.setSize(400,250);

		//removing focus listener from the PackageNameField
		pckgNameField.removeFocusListener();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel contentPanel1 = new JPanel();
		contentPanel1.setLayout(gridbag);

		//creating all labels
		JLabel projNameLabel = new JLabel(BuilderUtils.getString("Project Name"));
		JLabel pckgNameLabel = new JLabel(BuilderUtils.getString("Package Name"));

		//adding the Project Name Label
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(5,5,5,5);
		c.anchor = GridBagConstraints.WEST;
		// The same constraints object is reused for every cell; setConstraints stores a copy, so
		// later changes to c do not move components already added.
		gridbag.setConstraints(projNameLabel,c);
		contentPanel1.add(projNameLabel);
		
		//adding the Project Name Field
		c.gridx = 1;
		c.gridy = 0;
		c.insets = new Insets(5,5,5,5);
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(projNameField,c);
		projNameField.addKeyListener(this);
		contentPanel1.add(projNameField);

		//Adding Package Name Label
		c.gridx = 0;
		c.gridy = 1;
		c.insets = new Insets(5,5,5,5);
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(pckgNameLabel,c);
		contentPanel1.add(pckgNameLabel);		
		
		//Adding Package Name Field
		c.gridx = 1;
		c.gridy = 1;
		c.insets = new Insets(5,5,5,5);
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(pckgNameField,c);
		contentPanel1.add(pckgNameField);

		JPanel contentPanel2 = new JPanel();
		contentPanel2.setLayout(new FlowLayout(FlowLayout.CENTER,3,2));
		contentPanel2.add(ok_button);
		contentPanel2.add(cancel_button);

		JPanel basePanel = new JPanel();
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		basePanel.add(contentPanel2);

		contentPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),BuilderUtils.getString("Enter Project Details")));
		contentPanel2.setBorder(BorderFactory.createEtchedBorder());

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(contentPanel1,BorderLayout.CENTER);
		this.getContentPane().add(basePanel,BorderLayout.SOUTH);

		//Requesting default focus for Project Name Field
		projNameField.requestDefaultFocus();

		//placing listeners for ok & cancel buttons
		ok_button.addActionListener(this);
		cancel_button.addActionListener(this);
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		Object src = ae.getSource();
		if(src==ok_button)
		{
			// A failed check leaves the dialog visible so the user can correct the input;
			// checkValidate has already shown any message for the project name.
			if( checkValidate() )
			{
    				closeHandler();
    			}
    		}
  		else if(src==cancel_button)
		{
    			cancelOrWindowClose();
  		}
	}
	
	public void cancelOrWindowClose()
	{
		// Clearing first makes a cancel distinguishable from OK, because the getters then return
		// empty strings.
		clearTextField();
		closeHandler();
	}
	
	/**
	 * The project name is checked first, so an invalid project name is reported before the package
	 * name is looked at.
	 */
	private boolean checkValidate()
	{
		if ( !isValidFileName(projNameField.getText()) ) 
		{
			JOptionPane.showMessageDialog(this,BuilderUtils.getString("Enter a Valid Project Name"),BuilderUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);
			projNameField.selectAll();
			projNameField.requestFocus();
			return false;
		}
		else if ( pckgNameField.verifyPkgName() == false )
		{
			// The package check is left to PackageNameField; its result alone decides, and no
			// message is shown here.
			return false;
		}
		return true;
	}
	
	public void clearTextField()
	{
		projNameField.setText("");
		pckgNameField.setText("");
	}
	
	private void closeHandler()
	{
		this.setVisible(false);
    	}
	
	
	public String getPackageName()
	{
		return pckgNameField.getText();
	}
	
	public String getProjectName()
	{
		// Trimmed, unlike getPackageName, which returns the field text as typed.
		return projNameField.getText().trim();
	}
	
	private boolean isValidFileName(String fileName)
	{
		// Whitespace at the ends is ignored, but any inside fails the identifier loop; for
		// example, 'my Proj' is rejected at the space.
		fileName = fileName.trim();
		if( fileName.length() == 0 )
		{
			return false;
		}
			
    		File tempFile = new File(fileName);
        	char[] tempChar = fileName.toCharArray();
        	// The name must read as a Java identifier: 'Proj_1' and '$app' pass, '1proj' fails on
        	// its first character, and 'my-proj' fails in the loop on the hyphen.
        	boolean flag = true;
        	if( tempFile == null )
        	{ 
            		flag = false;
        	}
        	else if( !Character.isJavaIdentifierStart(tempChar[0]) )
        	{
            		flag = false;
        	}
        	else for( int j = 1; j < tempChar.length; j++)
        	{
            		if( !Character.isJavaIdentifierPart(tempChar[j]) )
            		{
                		flag = false;
                		break;
            		}
       		}
        	return flag;
    	}
	
	public void keyPressed(KeyEvent ke)
	{	if (ke.getKeyCode() == KeyEvent.VK_SPACE)
	   	{
			JOptionPane.showMessageDialog(this,BuilderUtils.getString("Spaces are not allowed"));
			// Trim only removes spaces at the ends of the text; a space between other characters
			// is still rejected later by checkValidate.
			projNameField.setText(projNameField.getText().trim());
		}
	}
		
    	public void keyReleased(KeyEvent ke)
	{
	}
	
	public void keyTyped(KeyEvent ke)
	{
	}	

	//WindowListener 
	public void windowClosing(WindowEvent we)
	{
    		cancelOrWindowClose();
  	}
}
