/* Stand-in for AdventNet's apiutils library (not available): common buttons. */
package com.adventnet.apiutils;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public class GuiUtil
{
	/** A "Close" button that notifies the listener. */
	public static JButton getCloseBtn(ActionListener listener)
	{
		JButton btn = new JButton("Close");
		btn.addActionListener(listener);
		return btn;
	}
}
