/* Stand-in for AdventNet's JMacs editor library (not available): listener of the editor's Edit menu items. */
package com.adventnet.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the item's action command (Undo, Redo, Cut, Copy, Paste, Select All, Find) on the current file. */
public class JMacsEditMenuListener implements ActionListener
{
	private JMacs jm;

	public void setJMacs(JMacs jm)
	{
		this.jm = jm;
	}

	public void actionPerformed(ActionEvent e)
	{
		if(jm != null)
		{
			jm.editAction(e.getActionCommand());
		}
	}
}
