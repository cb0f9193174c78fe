/*
 * Save writes the customizer's trap parser to the file named, then disables the customizer's save
 * button and enables its continue button. A name not ending in ".parser" only raises an error and
 * keeps the dialog open. Cancel and a successful save both close it.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Asks an applet's parser editor for the SAS server file its parsers are saved in */
public class SaveDialog extends JDialog implements ActionListener {

	TrapParserCustomizer customizer;
	JTextField fileField = new JTextField("SASusers/traps.parser", 25);

	public SaveDialog(TrapParserCustomizer customizer) {
		this.customizer = customizer;
		setTitle(SnmpUtils.getString("Save Parser File"));
		JPanel p = new JPanel(new FlowLayout());
		p.add(new JLabel(SnmpUtils.getString("File Name")));
		p.add(fileField);
		getContentPane().add(p, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout());
		String[] commands = {"Save", "Cancel"};
		for (int i = 0; i < commands.length; i++) {
			JButton b = new JButton(SnmpUtils.getString(commands[i]));
			b.setActionCommand(commands[i]);
			b.addActionListener(this);
			buttons.add(b);
		}
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Save")) {
			// The check uses the trimmed text, so "a.parser " passes and "a.txt" is refused.
			if (!fileField.getText().trim().endsWith(".parser")) {
				Utils.err(SnmpUtils.getString("file must have .parser extension"));
				return;
			}
			customizer.trapParser.fileWrite(fileField.getText().trim());
			customizer.saveButton.setEnabled(false);
			customizer.continueButton.setEnabled(true);
		}
		// Reached by Cancel and by a successful Save, but not by a refused name, which returns
		// above.
		dispose();
	}
}
