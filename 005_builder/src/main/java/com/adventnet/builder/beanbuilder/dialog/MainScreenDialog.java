/*
 * Asks the user, in a modal dialog, to pick a project's main screen from a combo box filled with
 * the given names. OK sets the fileEntered flag and hides the dialog, while Cancel or closing the
 * window clears the flag and hides it. openNewFileDialog builds, sizes and places the dialog,
 * disposes it, and then reads getMainScreenName. That method returns the selected item only when
 * OK was pressed, and null otherwise.
 */
package com.adventnet.builder.beanbuilder.dialog;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/*
Modal dialog that lets the user pick the main screen of a project
from a list of screen names.
*/ 

public final class MainScreenDialog extends CustomDialog implements ActionListener
{
	//Components
	private JComboBox screenBox = null;
	
	private String fileName = null;
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	
	/**
	 * Set only by OK; it decides whether getMainScreenName reports the selection or null.
	 */
	private boolean fileEntered = false;
	
	//Constructors
	public MainScreenDialog()
	{
		// A null list gives an empty combo box, whose selection is null, so pressing OK then also
		// yields null.
		this( (Vector) null );
	}
	
	public MainScreenDialog(Vector fileNames)
	{
		super (BuilderVariables.getTopFrame(),BuilderUtils.getString("Run Project Details Dialog"),true);
		
		cancelButton.setText(BuilderUtils.getString("Cancel"));
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
		
		okButton.setActionCommand("ok");
		okButton.setText(BuilderUtils.getString("OK"));
		okButton.addActionListener(this);
		
		if(fileNames == null)
		{
			screenBox = new JComboBox();
		}
		else
		{
			screenBox = new JComboBox(fileNames);
		}
		setUpGUI();
	}
	
	//for the interface ActionListener
	public void actionPerformed(ActionEvent ae)
	{
		String tempString = ae.getActionCommand();
		// Commands are matched against the strings set with setActionCommand in the constructor;
		// any other command is ignored.
		if(tempString.equals("ok") == true)
		{
			fileEntered = true;
			this.setVisible(false);
		}
		
		else if(tempString.equals("cancel") == true)
		{
			cancelOrWindowClose();
		}
	}
		
	public void cancelOrWindowClose()
	{
		fileEntered = false;
		this.setVisible(false);
	}
		
	public String getMainScreenName()
	{
		// Example: with names [Main, Login], picking Login and pressing OK returns Login; after
		// Cancel this returns null whatever is selected.
		if(fileEntered == true)
		{
			fileName =(String) screenBox.getSelectedItem();
		}
		else
		{
			fileName = null;
		}
		return fileName;
	}
	
	public static void main(String[] args)
 	{
  		MainScreenDialog.openNewFileDialog();
  	}
	
	public static String openNewFileDialog()
	{
		return openNewFileDialog(null);
	}
	
	public static String openNewFileDialog(Vector fileNames)
	{		 
    		final MainScreenDialog dialog = new MainScreenDialog(fileNames);    
    		// This size replaces the one setUpGUI computed from pack.
    		dialog.setSize(350,150);
    		Assorted.placeTheWindow(dialog,"Center");
    		// The result is read after dispose, which releases the window's native resources but
    		// keeps the flag and the combo box selection in the object.
    		dialog.dispose();
    		return dialog.getMainScreenName();
  	}
	
		public void setUpGUI()
		{
  			JPanel filePanel = new JPanel();
    			
    			JPanel buttonPanel = new JPanel();
    			GridBagConstraints gridBagConstraints = new GridBagConstraints();
    			filePanel.setLayout(new GridBagLayout());
    			JLabel fileNameLabel = null;
    			TitledBorder border = new TitledBorder(BuilderUtils.getString("Project Main Screen Name"));
    			filePanel.setBorder(border);
    			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    			
    			gridBagConstraints.gridx = 0;
    			gridBagConstraints.gridy = 0;
    			gridBagConstraints.gridwidth = 1;
    			gridBagConstraints.gridheight = 1;
    			gridBagConstraints.weightx = 0.1;
    			gridBagConstraints.weighty = 0.1;
    			gridBagConstraints.insets = new Insets(10,5,2,2);
    			fileNameLabel = new JLabel(BuilderUtils.getString("Screen Name:"));
    			filePanel.add(fileNameLabel,gridBagConstraints);
    			
    			gridBagConstraints.gridx = 1;
    			gridBagConstraints.gridy = 0;
    			// REMAINDER makes the combo box the last cell in its row, to the right of the
    			// label.
    			gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    			filePanel.add(screenBox,gridBagConstraints);

    			buttonPanel.setLayout(new FlowLayout());
    			buttonPanel.add(okButton);
    			buttonPanel.add(cancelButton);

    			this.getContentPane().setLayout(new BorderLayout());
    			this.getContentPane().add(filePanel,BorderLayout.CENTER);
    			this.getContentPane().add(buttonPanel,BorderLayout.SOUTH);
    			this.pack();
    			Dimension size = this.getSize();
    			// Pads the packed size by 50 pixels each way; for example, a packed 280 by 90
    			// becomes 330 by 140.
    			this.setSize(size.width+50,size.height+50);
	}	
	
	public void windowClosing(WindowEvent we)
	{
    		cancelOrWindowClose();
  	}
}
