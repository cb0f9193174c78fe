/*
 * Shows, in a read-only scrolling text area, the MIB modules that MibOperations reports as failing
 * to load. appendErrorMessage fills the text after construction, and the OK button disposes of the
 * dialog.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Tells which MIB modules failed to load (MibOperations.getErrorModuleNames()) */
public class ErrorDialog extends JDialog implements ActionListener {

	/**
	 * Read only when appendErrorMessage runs, so the list reflects that moment, not construction.
	 */
	MibOperations mibOps;
	JTextArea text = new JTextArea(8, 40);

	public ErrorDialog(MibOperations mibOps) {
		this.mibOps = mibOps;
		setTitle(SnmpUtils.getString("Error loading MIBs"));
		text.setEditable(false);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		JPanel p = new JPanel(new FlowLayout());
		JButton ok = new JButton(SnmpUtils.getString("OK"));
		ok.addActionListener(this);
		p.add(ok);
		getContentPane().add(p, BorderLayout.SOUTH);
		pack();
	}

	/** Adds the names of the modules in error to the message */
	public void appendErrorMessage() {
		Vector names = mibOps.getErrorModuleNames();
		text.append(SnmpUtils.getString("The following modules have errors and are not loaded") + ":\n");
		// Each name goes on its own indented line under the heading; an empty vector leaves only
		// the heading.
		for (int i = 0; i < names.size(); i++)
			text.append("    " + names.elementAt(i) + "\n");
	}

	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
