package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.LeafSyntax;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/** The editor of a table column's cells by its syntax */
class BaseColumnClass {

	/** A combo box of the named numbers ("up(1)"), else a text field */
	static JComponent getCellEditor(LeafSyntax syntax) {
		String[] labels = syntax == null ? null : syntax.getEnumlabels();
		if (labels == null)
			return new JTextField();
		JComboBox box = new JComboBox();
		String d = syntax.getDescription();
		for (int i = 0; i < labels.length; i++) {
			int at = d.indexOf(labels[i] + "(");
			box.addItem(at < 0 ? labels[i] : d.substring(at, d.indexOf(')', at) + 1));
		}
		return box;
	}
}
