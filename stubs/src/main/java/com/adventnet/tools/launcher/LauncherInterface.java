/* Stand-in for AdventNet's tools Launcher (not available): the panel a tool plugs into the launcher to edit its
 * start options. The options travel as the tool's command-line string. */
package com.adventnet.tools.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public abstract class LauncherInterface extends JPanel
{
	/** The options as set in the panel, or null when cancelled. */
	public abstract String getProperties();

	public abstract void setProperties(String properties);

	/** Restores the defaults: sends the "Default" action to a panel that listens for actions. */
	public void setDefaults()
	{
		if (this instanceof ActionListener)
			((ActionListener)this).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Default"));
	}
}
