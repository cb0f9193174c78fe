/* Stand-in for the Package Wizard of AdventNet Web NMS (a host program that is not rebuilt, not available): shows
 * what the builder hands over for packaging (classes and their types, resources, parameters, archives) and closes
 * its dialog. */
package com.adventnet.nms.tools.packager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PackageWizard extends JPanel implements ActionListener
{
	private JDialog dialog;

	public PackageWizard(JDialog dialog, Hashtable info, boolean deviceSpecific)
	{
		super(new BorderLayout());
		this.dialog = dialog;
		StringBuffer text = new StringBuffer(deviceSpecific ? "Device specific package\n" : "General package\n");
		for (Enumeration e = info.keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement();
			Object value = info.get(key);
			text.append(key).append(" = ").append(value instanceof Object[] ? Arrays.asList((Object[])value) : value).append('\n');
		}
		JTextArea area = new JTextArea(text.toString());
		area.setEditable(false);
		add(new JScrollPane(area), BorderLayout.CENTER);
		JButton close = new JButton("Close");
		close.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(close);
		add(buttons, BorderLayout.SOUTH);
	}

	public PackageWizard(JDialog dialog, Hashtable info, boolean deviceSpecific, ResourceBundle bundle)
	{
		this(dialog, info, deviceSpecific);
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
