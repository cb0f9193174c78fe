/* Stand-in for AdventNet's tools Launcher (not available): the panel a tool plugs into the launcher to edit its
 * start options. The options travel as the tool's command-line string. */
package com.adventnet.tools.launcher;

import javax.swing.JPanel;

public abstract class LauncherInterface extends JPanel
{
	/** The options as set in the panel, or null when cancelled. */
	public abstract String getProperties();

	public abstract void setProperties(String properties);
}
