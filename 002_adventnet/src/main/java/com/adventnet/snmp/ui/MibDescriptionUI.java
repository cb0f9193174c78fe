/*
 * Builds a read-only form for one MIB object: a label beside each field in a two-column grid, the
 * description text below it and a Close button at the bottom. The fields are package-visible, so
 * other code fills them in. The constructor adds no listeners to the combo box or the Close
 * button.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** The window of a MIB object's description: its fields, its siblings to go to, its description text */
class MibDescriptionUI extends JFrame {

	JComboBox JComboBox1 = new JComboBox();
	JButton closebutton = new JButton(SnmpUtils.getString("Close"));
	JTextField nodetxt = new JTextField(), pathtxt = new JTextField(), objectidtxt = new JTextField(), moduletxt = new JTextField(),
		syntaxtxt = new JTextField(), statustxt = new JTextField(), accesstxt = new JTextField(), macrotxt = new JTextField(),
		referencetxt = new JTextField(), defvaltxt = new JTextField(), indextxt = new JTextField();
	JTextArea descrtxt = new JTextArea(6, 30);

	MibDescriptionUI() {
		setTitle(SnmpUtils.getString("MIB Description"));
		// Labels and fields are paired by index. Both arrays must keep the same length and order,
		// or a label lands beside the wrong field.
		String[] labels = {"Siblings", "Name", "Path", "Object ID", "Module", "Syntax", "Status", "Access", "Macro", "Reference", "Default", "Index"};
		java.awt.Component[] fields = {JComboBox1, nodetxt, pathtxt, objectidtxt, moduletxt, syntaxtxt, statustxt, accesstxt, macrotxt, referencetxt, defvaltxt, indextxt};
		// Zero rows with two columns lets the grid grow one row for each label/field pair.
		JPanel grid = new JPanel(new GridLayout(0, 2, 4, 2));
		for (int i = 0; i < labels.length; i++) {
			grid.add(new JLabel(SnmpUtils.getString(labels[i])));
			grid.add(fields[i]);
			// Only text fields become read-only. The sibling combo box stays usable so the user
			// can still pick a sibling.
			if (fields[i] instanceof JTextField)
				((JTextField) fields[i]).setEditable(false);
		}
		descrtxt.setEditable(false);
		descrtxt.setWrapStyleWord(true);
		getContentPane().add(grid, BorderLayout.NORTH);
		// The centre region takes whatever space is left on resize, so the description grows while
		// the grid keeps its preferred height at the top.
		getContentPane().add(new JScrollPane(descrtxt), BorderLayout.CENTER);
		JPanel b = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		b.add(closebutton);
		getContentPane().add(b, BorderLayout.SOUTH);
	}
}
