/*
 * Modal dialog that asks for an agent host, port, managed-object name and, optionally, an index,
 * and reports whether the user confirmed. The constructor fills in defaults, lays the fields out
 * on a GridBagLayout and wires both buttons to actionPerformed. On OK it validates the input and
 * hides the dialog; on Cancel it hands off to cancelOrWindowClose. A caller shows the dialog, then
 * reads isCancelled and the getters once it is hidden. The cancelled flag is shared by the
 * buttons, the window handlers and isCancelled.
 */
package com.adventnet.builder.framework.utils.dialog;

import com.adventnet.beans.text.NumericTextField;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 *  Gets the Host and  the port from the user using this dialog
 *  The entered parameters are shown in the textfield
 */

public class ParameterDialog extends CustomDialog implements ActionListener
{
					
	private JLabel       hostlabel = new JLabel(BuilderUtils.getString("Host Name"));
	private JLabel       portlabel = new JLabel(BuilderUtils.getString("Port Number"));
	private JTextField   hostfield = new JTextField(15);
	private NumericTextField    portfield = new NumericTextField();
	private JLabel       moName = new JLabel(BuilderUtils.getString("ManagedObjectName"));
	private JTextField   moNameField = new JTextField(15);
	private JLabel       inolabel = new JLabel("Index");
	private JTextField   inofield = new JTextField(15);
	private JPanel       inputpanel = new JPanel(); 
	private JPanel       allpanel   = new JPanel();
	private JPanel       agentPanel = new JPanel();
	private JPanel       southpanel = new JPanel();
	private JButton      okbut     = new JButton(BuilderUtils.getString("OK"));
	private JButton      cancelbut = new JButton(BuilderUtils.getString("Cancel"));

	/**
	 * Starts true, so a dialog closed any way other than a validated OK reads as cancelled; only
	 * the OK branch of actionPerformed sets it to false.
	 */
	private boolean isCancelledFlag = true;
	private String simulatedPort = null;

	public ParameterDialog()
	{
		// Uses a new JFrame that is never shown as the owner, and leaves out the index row.
		this (new JFrame(),false);
	}

	/**
	 * isIndexReq decides whether the Index label and field are added; getIndexNumber reads the
	 * field either way, so without the row it returns the text of a field the user never sees,
	 * initially empty.
	 */
	public ParameterDialog (JFrame mainFrm,boolean isIndexReq) 
	{
		super (mainFrm,BuilderUtils.getString("Parameter Details"),true);
		hostfield.setText("localhost");
		portfield.setText("161");
		// Pre-fills the managed-object name with this machine's host name; if the lookup throws,
		// the stack trace is printed and the field stays empty.
		try{
			moNameField.setText(InetAddress.getLocalHost().getHostName());
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		inputpanel.setLayout (grid);
			
		// One GridBagConstraints object is reused and setConstraints stores a copy, so each block
		// changes only the values it needs, and settings made earlier carry over to later
		// components.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets (1,1,1,1);
		constraints.anchor = GridBagConstraints.WEST; 
		grid.setConstraints (hostlabel,constraints);
		inputpanel.add (hostlabel);
			
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets (1,1,1,1);
		constraints.anchor = GridBagConstraints.WEST; 
		grid.setConstraints (hostfield,constraints);
		inputpanel.add (hostfield);
			
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets (1,1,1,1);
		constraints.anchor = GridBagConstraints.WEST; 
		grid.setConstraints (portlabel,constraints);
		inputpanel.add (portlabel);
			
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets (1,1,1,1);
		constraints.anchor = GridBagConstraints.WEST; 
		// This HORIZONTAL fill stays on the shared constraints, so the index and managed-object
		// fields below also stretch across their cells.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		grid.setConstraints (portfield,constraints);
		inputpanel.add (portfield);
		// The index row sits at gridy 3 and the name row at 4; GridBagLayout gives empty rows no
		// height, so the unused row 2, and row 3 when no index is asked for, leave no gap.
		if(isIndexReq)
		{
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.anchor = GridBagConstraints.WEST; 
			grid.setConstraints (inolabel,constraints);
			inputpanel.add (inolabel);

			constraints.gridx = 1;
			constraints.gridy = 3;
			constraints.anchor = GridBagConstraints.WEST; 
			grid.setConstraints (inofield,constraints);
			inputpanel.add (inofield);
		}
		
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.anchor = GridBagConstraints.WEST; 
		grid.setConstraints (moName,constraints);
		inputpanel.add (moName);
			
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.anchor = GridBagConstraints.WEST; 
		grid.setConstraints (moNameField,constraints);
		inputpanel.add (moNameField);

		inputpanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),BuilderUtils.getString("Enter Details")));	

		southpanel.setLayout (new FlowLayout());
		southpanel.add (okbut);
		southpanel.add (cancelbut);
		southpanel.setBorder (BorderFactory.createEtchedBorder());
	
		getContentPane().setLayout (new BorderLayout());
		getContentPane().add ("Center",inputpanel);
		getContentPane().add ("South",southpanel);
		// pack sizes the dialog from the preferred sizes of the panels filled above, so it has to
		// come after all the add calls.
		pack();

		okbut.addActionListener (this);
		cancelbut.addActionListener (this);
	}
		
	public void actionPerformed (ActionEvent actionEvt) 
	{
		Object obj = actionEvt.getSource(); 

		if (obj == okbut)
		{
			// Checks run in order: empty host, then a host containing a space, then an empty port.
			// The first failure shows a message and returns with the dialog still open and the
			// flag unchanged; the managed-object name is not checked.
			if (hostfield.getText().equals("")) 
			{
				JOptionPane.showMessageDialog (this,BuilderUtils.getString("Specify Host name"));
				return ;
			}
			if(hostfield.getText().indexOf(' ')!=-1)
			{
				JOptionPane.showMessageDialog (this,BuilderUtils.getString("Space not allowed in host name"));
				return ;
			}
			else if (portfield.getText().equals("")) 
			{
				JOptionPane.showMessageDialog (this,BuilderUtils.getString("Specify Port number"));
				return ;
			}	
			// Set only after every check has passed.
			isCancelledFlag = false;

			//put the values in the text fields.
			this.setDefaultHostName    (hostfield.getText());
			this.setDefaultPort        (portfield.getText());
			this.setDefaultMOName      (moNameField.getText());

			this.setVisible (false);
		}
		else if (obj == cancelbut)
		{
			this.cancelOrWindowClose();
		}
	}

	/**
	 * Shared by Cancel and window closing: marks the dialog cancelled, hides it and resets the
	 * port field to 161, while the host and name fields keep what was typed.
	 */
	public void cancelOrWindowClose()
	{
		isCancelledFlag = true;
		this.setVisible (false);
		this.setDefaultPort ("161");
	}

	public String getDefaultHostName()
	{
		return hostfield.getText();
	}

	public String getDefaultMOName()
	{
		return moNameField.getText();
	}

	public String getDefaultPort()
	{
		return portfield.getText();
	}

	public String getIndexNumber()
	{
		return inofield.getText();
	}

	public boolean isCancelled()
	{
		return isCancelledFlag;
	}

	private void setDefaultHostName (String hostname)
	{
		hostfield.setText (hostname);
	}
	
	private void setDefaultMOName (String moName)
	{
		moNameField.setText (moName);
	}

	private void setDefaultPort(String port)
	{
		portfield.setText(port);
	}

	public void setSimulatedAgentPort(String port)
	{
		simulatedPort = port;
	}

	/**
	 * Closing the window is treated the same as pressing Cancel.
	 */
	public void windowClosing (WindowEvent evt)
	{
		this.cancelOrWindowClose();
	}

	/**
	 * Sets the cancelled flag again, so a dialog reused after an earlier OK reads as cancelled
	 * unless OK is pressed this time too.
	 */
	public void windowOpened  (WindowEvent evt) 
	{
		this.isCancelledFlag = true;
	}
}
