/* Stand-in for AdventNet's tools Launcher (not available): a form of label / field / button rows on a GridBagLayout
 * for a LauncherInterface; the buttons report to the panel when it listens for actions. */
package com.adventnet.tools.launcher;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CustomPanel extends JPanel
{
	public CustomPanel(LauncherInterface owner, JLabel[] labels, JComponent[] fields, JComponent[] buttons)
	{
		super(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5, 2, 1, 0);
		gbc.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < labels.length; i++)
		{
			gbc.gridy = i;
			gbc.gridx = 0;
			add(labels[i], gbc);
			gbc.gridx = 1;
			gbc.weightx = 1.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			add(fields[i], gbc);
			gbc.weightx = 0;
			gbc.fill = GridBagConstraints.NONE;
			if (i < buttons.length && buttons[i] != null)
			{
				gbc.gridx = 2;
				add(buttons[i], gbc);
				if (buttons[i] instanceof AbstractButton && owner instanceof ActionListener)
					((AbstractButton)buttons[i]).addActionListener((ActionListener)owner);
			}
		}
	}

	/** Lets the user choose a file or directory (mode as JFileChooser's); the path, quoted when it has a space, or null. */
	public static String fileChooser(String title, String dir, int mode)
	{
		JFileChooser chooser = new JFileChooser(new File(dir == null ? "." : dir));
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(mode);
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
			return null;
		String path = chooser.getSelectedFile().getPath();
		return path.indexOf(' ') < 0 ? path : "\"" + path + "\"";
	}
}
