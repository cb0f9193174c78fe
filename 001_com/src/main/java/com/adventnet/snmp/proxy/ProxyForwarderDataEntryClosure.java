/*
 * Asks on window close whether to save unsaved changes and, if so, keeps prompting for a config
 * file name and serializing the tables until the save succeeds or the user cancels. The JVM exits
 * afterwards on every path.
 */
package com.adventnet.snmp.proxy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

class ProxyForwarderDataEntryClosure extends WindowAdapter {

	private final com.adventnet.snmp.proxy.ProxyForwarderDataEntry entry;

	ProxyForwarderDataEntryClosure (com.adventnet.snmp.proxy.ProxyForwarderDataEntry entry)
	{
		super();
		this.entry = entry;
	}

	public void windowClosing(WindowEvent windowevent)
	{
		boolean flag = true;
		if(ProxyForwarderDataEntry.SAVE_CHANGES && JOptionPane.showConfirmDialog(entry.loadsave, "Do you want to save the changes?", "Save", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
		{
			// Keep asking until a file name is given or the dialog is cancelled
			do
			{
				if(!flag)
					break;
				String s = JOptionPane.showInputDialog(entry.loadsave, "Enter the URL for Config file", "Save As...", JOptionPane.WARNING_MESSAGE);
				// A null result means the input dialog was cancelled, which ends the loop without
				// saving.
				if(s == null)
					flag = false;
				else
				if(!s.trim().equals(""))
				{
					entry.setApiSerializeFileName(s);
					try
					{
						entry.serializeTables();
						flag = false;
					}
					catch(Exception exception)
					{
						System.err.println((new StringBuffer()).append("Error : ").append(exception.getMessage()).toString());
						JOptionPane.showMessageDialog(entry.loadsave, "Error : " + exception.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						// Keeping the flag true makes the loop prompt again after a failed save.
						flag = true;
					}
				} else
				{
					JOptionPane.showMessageDialog(entry.forwarderEntry, "Please Enter a File Name", "Information", JOptionPane.INFORMATION_MESSAGE);
				}
			} while(true);
		}
		// Runs on every path, including "No", cancel and a successful save.
		System.exit(0);
	}
}
