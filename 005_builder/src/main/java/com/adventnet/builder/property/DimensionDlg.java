/*
 * Modal dialog that edits a Dimension held by a PropertyEditor through width and height text
 * fields. setEditor binds the editor and fills both fields from its value. OK and Apply parse the
 * fields into a new Dimension, set it on the editor and then refill the fields from the editor; OK
 * also hides the dialog. Cancel and window closing hide the dialog and drop the editor.
 * DimensionEditor keeps one shared instance and rebinds it before each use.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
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
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DimensionDlg extends CustomDialog implements ActionListener 
{
	private JButton okBtn, cancelBtn, applyBtn;
	private JTextField w_field = new JTextField(5), h_field = new JTextField(5);
	private PropertyEditor editor;

	public DimensionDlg() 
	{
		super(BuilderVariables.getTopFrame(), true);
		applyBtn= new JButton(BuilderUtils.getString("Apply",'A'));
		applyBtn.setMnemonic('A');
		applyBtn.addActionListener(this);
		cancelBtn= new JButton(BuilderUtils.getString("Cancel"));
		cancelBtn.addActionListener(this);
		okBtn= new JButton(BuilderUtils.getString("OK"));
		okBtn.addActionListener(this);

		JLabel width= new JLabel(BuilderUtils.getString("Width"));
		JLabel height= new JLabel(BuilderUtils.getString("Height"));

		JPanel p1= new JPanel();
		GridBagLayout gbl= new GridBagLayout();
		p1.setLayout(gbl);
		GridBagConstraints gbc= new GridBagConstraints();
		gbc.weightx= 1;
		gbc.weighty=1;
		gbc.anchor= GridBagConstraints.NORTHWEST;
		gbc.fill= GridBagConstraints.NONE;
		gbc.insets= new Insets(5,5,5,5);

		gbc.gridx=0;
		gbc.gridy=0;
		p1.add(width,gbc);
		gbc.gridx=1;
		gbc.gridy=0;
		p1.add(w_field,gbc);
		gbc.gridx=0;
		gbc.gridy=1;
		p1.add(height,gbc);
		gbc.gridx=1;
		gbc.gridy=1;
		p1.add(h_field,gbc);

		JPanel buttonPanel= new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(okBtn);
		buttonPanel.add(applyBtn);
		buttonPanel.add(cancelBtn);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(p1, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		pack();

		Dimension dim= getPreferredSize();
		// The dialog ends up 100 pixels wider and 150 taller than its packed preferred size.
		setSize(dim.getSize().width+100,dim.getSize().height+150);
	}

	public void actionPerformed(ActionEvent event) 
	{
		Object source= event.getSource();
		if( source == applyBtn || source == okBtn ) 
		{
			try 
			{
				// If either field fails to parse, for example a width of "abc", the exception is
				// swallowed and setValue is skipped. The refill below then restores both fields to
				// the editor's previous value.
				int w=0,h=0;
				w= Integer.parseInt(w_field.getText());
				h= Integer.parseInt(h_field.getText());
				Dimension dim = new Dimension(w,h);
				editor.setValue(dim);
			}
			catch (Exception e) {}
    		    
    	// Refilling shows exactly what the editor holds after the update; for example, "0012"
    	// typed as the width comes back as "12".
    	Dimension dim= (Dimension)editor.getValue();
    	w_field.setText(String.valueOf(dim.width));
    	h_field.setText(String.valueOf(dim.height));
    		if( source == okBtn) 
    		{
    			setVisible(false);
    		}
		}
		else if( source == cancelBtn) 
		{
			cancelOrWindowClose();
		}
	}

	private void cancelOrWindowClose()
	{
		setVisible(false);
		// Clearing the reference detaches the dialog, so setEditor must run again before OK or
		// Apply is used.
		editor = null;
	}

	protected void finalize()
	   throws Throwable 
	{
		super.finalize();
	}
	
	public void setEditor(PropertyEditor editor) 
	{
		this.editor= editor;
		// Precondition: the editor's value must already be a non-null Dimension.
		Dimension dim= (Dimension)this.editor.getValue();
		w_field.setText(String.valueOf(dim.width));
		h_field.setText(String.valueOf(dim.height));
	}
	
	public void windowClosing(WindowEvent e)
	{
	    cancelOrWindowClose();
	}

}
