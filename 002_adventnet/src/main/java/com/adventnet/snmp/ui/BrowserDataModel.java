package com.adventnet.snmp.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** The rows of the trap browser's table: one Object[] a trap, in the order they came */
public class BrowserDataModel extends AbstractTableModel {

	String[] columnNames = new String[0];
	Vector tableDataVec = new Vector();

	/** A model for the rows of the browser given */
	public BrowserDataModel(TrapBrowser browser) {
	}

	public void setColumnNames(String[] names) {
		columnNames = names;
		fireTableStructureChanged();
	}

	public Vector getTableDataVec() {
		return tableDataVec;
	}

	public int getRowCount() {
		return tableDataVec.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public Object getValueAt(int row, int column) {
		Object[] data = (Object[]) tableDataVec.elementAt(row);
		return data == null || column >= data.length ? null : data[column];
	}
}
