/*
 * Edits the browser's general request settings and manages the table of SNMPv3 users, whose model
 * is the settings model's own, so rows the model adds show here directly. The settings dialog
 * calls updateSettings when showing and saveAllSettings when applying. At construction the last
 * session's users are loaded from a database or a serialized file, and contextNameVector is kept
 * parallel to the table rows so Use and Delete can find each row's context.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The general settings of the MIB Browser: SNMP version, timeout, retries,
 * GETBULK repetitions, v3 context; and the table of v3 users (added, modified
 * and deleted in the SnmpParameterPanel, kept serialized or in a database).
 */
class GeneralSettingsPanel extends JPanel implements ActionListener {

	MibSettingsModel settingsModel;
	MibBrowserUI ui;
	JComboBox versionCombo = new JComboBox(new String[] {"v1", "v2", "v3"});
	/**
	 * Long values from 0 to 3600 in steps of 1, default 5; saveAllSettings stores the value as a
	 * string through toString.
	 */
	JSpinner timeOutSpin = new JSpinner(new SpinnerNumberModel(Long.valueOf(5), Long.valueOf(0), Long.valueOf(3600), Long.valueOf(1)));
	JSpinner retriesSpin = new JSpinner(new SpinnerNumberModel(Long.valueOf(0), Long.valueOf(0), Long.valueOf(100), Long.valueOf(1)));
	JTextField maxRepField = new JTextField(6), nonRepField = new JTextField(6);
	JTextField contextNameField = new JTextField(12), contextIDField = new JTextField(12);
	JCheckBox saveV3Table = new JCheckBox(SnmpUtils.getString("Save v3 users")), setEngineID = new JCheckBox(SnmpUtils.getString("Set Engine ID"));
	DefaultTableModel v3TableModel;
	JTable v3Table;
	/** The context name of each user row */
	Vector contextNameVector = new Vector();

	GeneralSettingsPanel(MibSettingsModel settingsModel, MibBrowserUI ui) {
		super(new BorderLayout(4, 4));
		this.settingsModel = settingsModel;
		this.ui = ui;
		// The table shares the settings model's table model, so rows added by addUSMRows appear
		// without copying.
		v3TableModel = settingsModel.v3TableModel;
		v3Table = new JTable(v3TableModel);
		JPanel fields = new JPanel(new GridLayout(0, 4, 4, 4));
		Component[] c = {new JLabel(SnmpUtils.getString("SNMP Version")), versionCombo, new JLabel(SnmpUtils.getString("Timeout")), timeOutSpin,
			new JLabel(SnmpUtils.getString("Retries")), retriesSpin, new JLabel(SnmpUtils.getString("Max Repetitions")), maxRepField,
			new JLabel(SnmpUtils.getString("Non Repeaters")), nonRepField, new JLabel(SnmpUtils.getString("Context Name")), contextNameField,
			new JLabel(SnmpUtils.getString("Context ID")), contextIDField, saveV3Table, setEngineID};
		for (int i = 0; i < c.length; i++)
			fields.add(c[i]);
		add(fields, BorderLayout.NORTH);
		add(new JScrollPane(v3Table), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		String[] commands = {"Add", "Modify", "Delete", "Use", "Database"};
		for (int i = 0; i < commands.length; i++) {
			JButton b = new JButton(SnmpUtils.getString(commands[i]));
			// The untranslated name is the action command, so actionPerformed matches fixed
			// strings whatever language the labels show.
			b.setActionCommand(commands[i]);
			b.addActionListener(this);
			buttons.add(b);
		}
		add(buttons, BorderLayout.SOUTH);
		loadUsers();
	}

	/** The v3 users kept from the last session: serialized (UserEntry.ser) or in the database */
	void loadUsers() {
		// The database takes priority: the serialized file is tried only when the database setting
		// is not "true", and with neither set nothing is loaded.
		if ("true".equals(settingsModel.getV3DatabaseEnabled())) {
			settingsModel.connectToJDBC(settingsModel.getV3DriverName(), settingsModel.getV3UrlName(), settingsModel.getV3UserName(), settingsModel.getV3Password());
			settingsModel.setV3DatabaseFlag(true);
			// If the connection flag is unset or reading the table fails, no rows are added and
			// contextNameVector is left as it was.
			if (!settingsModel.isV3DatabaseFlag() || !settingsModel.readV3TableFromDatabase())
				return;
		} else if ("true".equals(settingsModel.getSerializable())) {
			settingsModel.deSerializev3Table();
			// A null SerializeTable after deserializing means nothing was read, so the rows are
			// left untouched.
			if (settingsModel.SerializeTable == null)
				return;
		} else
			return;
		settingsModel.addUSMRows();
		// A copy rather than the model's vector itself, so Delete has to remove the row from both.
		contextNameVector = new Vector(settingsModel.contextVector);
	}

	/** Shows the values of the settings */
	void updateSettings() {
		versionCombo.setSelectedItem(settingsModel.getSnmpVersion());
		timeOutSpin.setValue(Long.valueOf(settingsModel.getTimeOut()));
		retriesSpin.setValue(Long.valueOf(settingsModel.getRetries()));
		maxRepField.setText(settingsModel.getMaxRep());
		nonRepField.setText(settingsModel.getNonRep());
		contextNameField.setText(settingsModel.getContextName());
		contextIDField.setText(settingsModel.getContextID());
		saveV3Table.setSelected("true".equals(settingsModel.getSerializable()));
	}

	/** Takes the values into the settings */
	void saveAllSettings() {
		settingsModel.setSnmpVersion((String) versionCombo.getSelectedItem());
		settingsModel.setTimeOut(timeOutSpin.getValue().toString());
		settingsModel.setRetries(retriesSpin.getValue().toString());
		settingsModel.setMaxRep(maxRepField.getText().trim());
		settingsModel.setNonRep(nonRepField.getText().trim());
		settingsModel.setContextName(contextNameField.getText().trim());
		settingsModel.setContextID(contextIDField.getText().trim());
		settingsModel.setSerializable(String.valueOf(saveV3Table.isSelected()));
		// The checkbox is stored twice: as the "true"/"false" string that loadUsers and
		// updateSettings test, and as a boolean flag.
		settingsModel.setSerialize(saveV3Table.isSelected());
	}

	/** The requests go as the selected user, to its host and port, in its context */
	void useSelectedUser() {
		int row = v3Table.getSelectedRow();
		if (row < 0)
			return;
		// Columns 6 and 7 of a user row hold the target host and port, and column 0 the principal;
		// Delete reads the same columns.
		settingsModel.setTargetHostOnDisplay((String) v3TableModel.getValueAt(row, 6));
		settingsModel.setTargetPortOnDisplay((String) v3TableModel.getValueAt(row, 7));
		ui.snmptasks.setPrincipal((String) v3TableModel.getValueAt(row, 0));
		// A row with no matching entry in contextNameVector leaves the current context name
		// unchanged.
		if (row < contextNameVector.size())
			ui.snmptasks.setContextName((String) contextNameVector.elementAt(row));
	}

	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		int row = v3Table.getSelectedRow();
		JFrame f = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, ui);
		// && binds tighter than ||, so Add always opens the dialog, while Modify needs a selected
		// row (row 0 or more).
		if (c.equals("Add") || c.equals("Modify") && row >= 0) {
			SnmpParameterPanel p = new SnmpParameterPanel(f, this);
			p.setAddFlag(c.equals("Add"));
			p.setModal(true);
			p.setVisible(true);
		} else if (c.equals("Delete") && row >= 0) {
			// All ten columns are read as strings; column 7, the port, is parsed to an int, so a
			// non-numeric port throws NumberFormatException.
			String[] vals = new String[10];
			for (int i = 0; i < vals.length; i++)
				vals[i] = (String) v3TableModel.getValueAt(row, i);
			settingsModel.removeUSMEntry(row, vals[6], Integer.parseInt(vals[7]), vals[0], vals[8]);
			// The row is dropped from both context vectors to keep them parallel to the table;
			// each removal is guarded by size because either vector may be shorter than the table.
			if (row < contextNameVector.size())
				contextNameVector.removeElementAt(row);
			if (settingsModel.contextVector != null && row < settingsModel.contextVector.size())
				settingsModel.contextVector.removeElementAt(row);
			if (saveV3Table.isSelected())
				settingsModel.serializev3Table();
			if (settingsModel.isV3DatabaseFlag())
				settingsModel.writeToDatabase(vals, "", true);
		} else if (c.equals("Use"))
			useSelectedUser();
		else if (c.equals("Database")) {
			JDBCParams p = new JDBCParams(f);
			p.setSettingsModel(settingsModel);
			p.setModal(true);
			p.setVisible(true);
			// Database storage is enabled and the USM rows added only when the connection
			// succeeded.
			if (p.isDatabaseConnected()) {
				settingsModel.setV3DatabaseEnabled("true");
				settingsModel.addUSMRows();
			}
		}
	}
}
