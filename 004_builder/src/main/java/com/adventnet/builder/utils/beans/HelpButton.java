/*
 * A button labelled " Help " with the standard look-and-feel settings that opens the given file
 * through BrowserAction on every click.
 */
package com.adventnet.builder.utils.beans;

import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.utils.browser.BrowserAction;

import javax.swing.JButton;

public class HelpButton extends JButton {

	public HelpButton(String filename)
	{
		// Passes false as the dispose flag.
		this(filename,false);
	}
	public HelpButton(String filename,boolean dispose)
	{
		LFStandardsSetter.getInstance().setLandFPropsForObject(this);
		this.setText(" Help ");
		this.addActionListener(new BrowserAction(filename,dispose));
	}
}
