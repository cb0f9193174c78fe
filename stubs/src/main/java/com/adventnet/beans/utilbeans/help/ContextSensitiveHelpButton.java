/* Stand-in for AdventNet's beans library (not available): a Help button that opens the given help page in the desktop browser. */
package com.adventnet.beans.utilbeans.help;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class ContextSensitiveHelpButton extends JButton implements ActionListener
{
	private String helpFile;

	private ContextSensitiveHelpButton(String label, String helpFile)
	{
		super(label);
		this.helpFile = helpFile;
		addActionListener(this);
	}

	/** xmlHelpFile (the help index) is not used: the button opens the HTML help file. */
	public static ContextSensitiveHelpButton getHelpButton(String xmlHelpFile, String helpFile, ResourceBundle bundle)
	{
		String label = "Help";
		try
		{
			if (bundle != null)
				label = bundle.getString(label);
		}
		catch (MissingResourceException e)
		{
		}
		return new ContextSensitiveHelpButton(label, helpFile);
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			Desktop.getDesktop().browse(new File(helpFile.trim()).toURI());
		}
		catch (Exception ex)
		{
			System.err.println("Unable to show help " + helpFile + " : " + ex);
		}
	}
}
