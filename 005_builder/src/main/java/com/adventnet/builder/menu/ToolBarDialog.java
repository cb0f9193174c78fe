/*
 * Shows a modal dialog that collects a tool bar button's icon file, name, action command and
 * tooltip. setUpGUI takes the fields and OK/Cancel buttons from a ToolBarPanel and wires them to
 * this dialog. OK checks the inputs, stores the trimmed values and hides the dialog, and the
 * caller then reads them through the getters. Typing in the name field copies its text into the
 * disabled action command and tooltip fields.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ToolBarDialog extends CustomDialog implements ActionListener,KeyListener
{
    private ToolBarPanel toolBarPanel=null;
	private Vector variableVector=null;
	private JPanel mainPanel = null,okCancelPanel=null;
	private JButton okButton=null,cancelButton=null;
	/**
	 * Stay null, or "" for toolTip, until OK is accepted. Cancel leaves them unchanged.
	 */
	private String iconName=null,toolName=null,actionCommand=null,toolTip="";
	private JFrame frame =null;
	
    public  ToolBarDialog(JFrame frame)
    {
    	// setUpGUI runs before frame is assigned and does not read it.
    	super(frame,true);
		setUpGUI();
    	this.frame = frame;
		setTitle(BuilderUtils.getString("ToolBar Configuration"));
		setModal(true);
		setSize(400,200);
    }
    public void actionPerformed(ActionEvent ae)
    {
    	// Checks in order: both fields empty, then action command empty, then icon empty, and
    	// shows one message per failure. The action command field is disabled and filled only from
    	// the name field, so an empty action command is reported as an invalid tool name.
    	if(ae.getSource()==okButton)
		{
			boolean go=true;
			if((this.toolBarPanel.getActionCommandTextField().getText().trim().length()==0)&&(this.toolBarPanel.getIconTextField().getText().trim().length()==0))
			{
				JOptionPane.showMessageDialog(this,BuilderUtils.getString("Inputs are not valid"));
				go=false;
			}			
			else	
				if(this.toolBarPanel.getActionCommandTextField().getText().trim().length()==0)
				{
					JOptionPane.showMessageDialog(this,BuilderUtils.getString("Tool name is not valid"));
					go=false;
				}
				else
					if(this.toolBarPanel.getIconTextField().getText().trim().length()==0)
					{
						JOptionPane.showMessageDialog(this,BuilderUtils.getString("Icon filename is not valid"));
						go=false;
					}
			if(go)
			{
				setIconName(this.toolBarPanel.getIconTextField().getText().trim());
    			setToolName(this.toolBarPanel.getNameTextField().getText().trim());
    			setActionCommand(this.toolBarPanel.getActionCommandTextField().getText().trim());	
				setToolTip(this.toolBarPanel.getToolTipField().getText().trim());			
				// Hiding the modal dialog lets the caller's setVisible(true) return so it can read
				// the stored values.
				setVisible(false);
			}
		}
    	else if(ae.getSource()==cancelButton)
			setVisible(false);
    }
	public String getActionCommand()
	{
		return actionCommand;
	}
	
	public String getIconName()
	{
		return iconName;
	}
    /**
     * Returns the panel taken from ToolBarPanel, not the ToolBarPanel object.
     */
    public JPanel getToolBarPanel()
    {
    	return mainPanel;
    }
    public String getToolName()
    {
    	return toolName;
    }
    public String getToolTip()
    {
    	return this.toolTip;
    }
    public void keyPressed(KeyEvent ke)
    {
    }
	/**
	 * Copies the untrimmed name on every key release; the values are trimmed later, when OK is
	 * pressed.
	 */
	public void keyReleased(KeyEvent ke)
	{
		if(ke.getSource()==toolBarPanel.getNameTextField())
		{
			toolBarPanel.getActionCommandTextField().setText(toolBarPanel.getNameTextField().getText());
			toolBarPanel.getToolTipField().setText(toolBarPanel.getNameTextField().getText());
		}
	}
	public void keyTyped(KeyEvent ke)
	{
	}
    /**
     * Opens the dialog on its own with a new, unshown frame as owner.
     */
    public static void main (String args[])
    {
    	(new ToolBarDialog(new JFrame())).setVisible(true);
    }
    private void  setActionCommand(String actionCommand)
    {
    	this.actionCommand = actionCommand;
    }
    
    private void  setIconName(String name)
    {
    	this.iconName = name;
    }
    
    private void  setToolName(String name)
    {
    	this.toolName = name;
    }
	private void setToolTip(String toolTip)
	{
		this.toolTip=toolTip;
	}
	
//	User-Defined methods
	
    private void setUpGUI()
	 {      
	 	toolBarPanel = new ToolBarPanel();	
		mainPanel =  toolBarPanel.getToolBarPanel();	
		okCancelPanel = toolBarPanel.getOkCancelPanel();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel,"Center");
		getContentPane().add(okCancelPanel,"South");
		okButton=toolBarPanel.getOkButton();
		cancelButton=toolBarPanel.getCancelButton();
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		// Disabling these fields means their text comes only from the name field through
		// keyReleased.
		toolBarPanel.getActionCommandTextField().setEnabled(false);
		toolBarPanel.getToolTipField().setEnabled(false);
		toolBarPanel.getNameTextField().addKeyListener(this);		 
    }  
}
