package com.adventnet.snmp.ui;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/** The browser's tool bar: buttons with an icon, a short text and a command */
public class ToolBar extends JToolBar {

	Vector buttons = new Vector();

	JButton addButton(Icon icon, String text, String command, ActionListener l) {
		JButton b = new JButton(text, icon);
		b.setToolTipText(command);
		b.setActionCommand(command);
		b.setMargin(new java.awt.Insets(2, 2, 2, 2));
		b.addActionListener(l);
		buttons.addElement(b);
		add(b);
		return b;
	}

	/** The i-th button added */
	public JButton getButtonAt(int i) {
		return (JButton) buttons.elementAt(i);
	}
}
