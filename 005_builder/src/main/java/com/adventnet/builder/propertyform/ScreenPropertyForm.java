/*
 * Modal dialog for a screen's look-and-feel and title. setAll stores a ScreenPropertyInterface and
 * loads its current values into the combo box and text field. When OK fires, setControlAction
 * hands the dialog to that object's setPropertyValues, which can read the edits through
 * getLookAndFeel and getScreenTitle. Either control button and window closing all end by hiding
 * the dialog, and setAll must run before OK is pressed because setControlAction uses the stored
 * object.
 */
package com.adventnet.builder.propertyform;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanel;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanelListener;
import com.adventnet.builder.utils.beans.HelpButton;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class ScreenPropertyForm extends CustomDialog implements ControlButtonsPanelListener
{
	JTextField titleTextField = new JTextField();
	/**
	 * Screen being edited; set by setAll and called back on OK.
	 */
	ScreenPropertyInterface nPanelNodeWrapper;
	private JComboBox lookAndFeelBox = null;
	private JLabel lookandfeellabel = null;

	/**
	 * Builds the form once: a two-column grid with labels in column 0 and the combo box and title
	 * field in column 1. Below it is a footer holding a separator, the OK and Cancel buttons and a
	 * help button.
	 */
	public ScreenPropertyForm()
	{
		super(BuilderVariables.getTopFrame(),BuilderUtils.getString("Screen Properties"),true);

		String [] buttonNames = {"OK"	,	"Cancel"};
		char [] buttonMnemonics={' ',' '};

		// This dialog is passed as the listener, so a button press reaches setControlAction with
		// that button's name.
		Container buttonPanel = new ControlButtonsPanel(buttonNames,buttonMnemonics,this,this,BuilderUtils.getResourceBundle());
		AbstractButton helpButton;
		helpButton = new HelpButton(BuilderVariables.getHelpFile("screenproperty"),true);

		// Localizes the help button's own label text.
		helpButton.setText(BuilderUtils.getString(helpButton.getText().trim()));
		((Container)buttonPanel).add(helpButton);


		Container formPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;

		//setting gridx and gridy
		constraints.gridx = 0;
		constraints.gridy = 0;
		//setting gridheight and gridwidth
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		//setting weightx and weighty to 0 (weightx = 0, weighty =0)
		constraints.weightx = 0;
		constraints.weighty = 0;
		//creating insets
		constraints.insets = new Insets(10,10,3,2);
		//padding of zero 
		constraints.ipadx = 0;
		constraints.ipady = 0;
		//add label to formPanel
		lookandfeellabel = new JLabel(BuilderUtils.getString("Look And Feel"));
		formPanel.add(lookandfeellabel,constraints);


		//setting gridy

		constraints.gridy= 1;
		JLabel label = new JLabel(BuilderUtils.getString("Title",'T'));
		label.setLabelFor(titleTextField);
		label.setDisplayedMnemonic('T');
		//add label to formPanel
		formPanel.add(label,constraints);

		// The same constraints object is reused for the input column. It now spans to the end of
		// the row and stretches horizontally with weight 0.1, and rows 0 and 1 pair each input
		// with the label added above.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 0.1;
		constraints.weighty = 0;

		// Fixed choices, so getLookAndFeel returns one of these strings. A value outside them
		// passed to setLookAndFeel leaves the current selection unchanged, because the box is not
		// editable.
		String[] lookandfeels={"Metal","CDE/Motif","Windows","SystemLookAndFeel","CrossPlatformLookAndFeel","None"};
		lookAndFeelBox = new JComboBox(lookandfeels);
		lookandfeellabel.setDisplayedMnemonic('L');
		lookandfeellabel.setLabelFor(lookAndFeelBox);
		formPanel.add(lookAndFeelBox,constraints);

		constraints.gridy = 1;
		formPanel.add(titleTextField,constraints);
		Container footer = new JPanel();
		footer.setLayout(new BorderLayout());
		footer.add(new JSeparator(),BorderLayout.NORTH);
		footer.add(buttonPanel,BorderLayout.CENTER);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(formPanel ,BorderLayout.CENTER);
		this.getContentPane().add(footer,BorderLayout.SOUTH);
		// pack computes the natural size, then the dialog is enlarged by 20 by 80 pixels.
		pack();

		Dimension pref = this.getPreferredSize();
		this.setSize(pref.getSize().width + 20,pref.getSize().height + 80);
	}

	//take care of closing and such

	void endCleanup()
	{
		this.setVisible(false);
	}

	public String getLookAndFeel()
	{
		return (String)lookAndFeelBox.getSelectedItem();
	}

	public String getScreenTitle()
	{
		return titleTextField.getText();
	}

	public static void main(String [] args)
	{
		ScreenPropertyForm screenPropsDlg = new ScreenPropertyForm();
		screenPropsDlg.setVisible(true);
	}

	public void setAll(ScreenPropertyInterface nPanelNodeWrapper)
	{
		this.nPanelNodeWrapper = nPanelNodeWrapper;

		setTitle("Screen Properties for :: "+ this.nPanelNodeWrapper.toString());
		titleTextField.setText(this.nPanelNodeWrapper.getScreenTitle());
		setLookAndFeel(this.nPanelNodeWrapper.getLookAndFeel());
	}

	public void setControlAction(String name,Object source)
	{
		// Only OK writes back; any other name, such as Cancel, just hides.
		if(name.equals("OK"))
		{
			nPanelNodeWrapper.setPropertyValues(this);
		}
		endCleanup();
	}

	public void setLookAndFeel(String value)
	{
		lookAndFeelBox.setSelectedItem(value);
	}


	public void setScreenTitle(String value)
	{
		titleTextField.setText(value);
	}


	/**
	 * Closing the window acts like Cancel: the dialog hides without writing back.
	 */
	public void windowClosing(WindowEvent evt)
	{
		endCleanup();
	}
}
