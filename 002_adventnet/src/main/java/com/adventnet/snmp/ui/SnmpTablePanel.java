package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.swing.JPanel;

/** A MIB table of an agent, shown a page of rows and some columns at a time */
public class SnmpTablePanel extends JPanel {

	DefaultSnmpTablePanelModel model;
	SnmpTablePanelUI ui;

	public SnmpTablePanel() {
		this(null);
	}

	public SnmpTablePanel(Applet applet) {
		super(new BorderLayout());
		model = applet == null ? new DefaultSnmpTablePanelModel() : new DefaultSnmpTablePanelModel(applet);
		ui = new SnmpTablePanelUI(model);
		model.setTablePanelUI(ui);
		model.setSnmpTablePanel(this);
		add(ui, BorderLayout.CENTER);
	}

	/** The agent and request parameters of another bean */
	public void setTarget(SnmpTarget target) {
		model.setParameters(target);
	}

	/** The table, by name or OID */
	public void setTableOID(String table) throws DataException {
		model.setTableOID(table);
	}

	/** Fetches the first page */
	public void refresh() {
		model.getEntriesFromStart("");
		model.prepareEntries();
	}

	public SnmpTablePanelModel getModel() {
		return model;
	}
}
