package com.adventnet.snmp.ui;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The trap browser's table model: rows are added and deleted through it, and a click
 * on a column header sorts the rows by that column (again: the other way round). The
 * browser's list of traps, row for row beside the table's, is sorted along.
 */
public class TableSorter extends AbstractTableModel {

	BrowserDataModel model;
	Vector traps;
	int sortColumn = -1;
	boolean ascending;

	public TableSorter(BrowserDataModel model, Vector traps) {
		this.model = model;
		this.traps = traps;
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(row, column);
	}

	/** Adds a row at the end (icons and colour are the browser's to show) */
	public void addRow(Object[] data, Image[] icons, Color color) {
		model.getTableDataVec().addElement(data);
		fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
	}

	public void deleteRow(int row) {
		model.getTableDataVec().removeElementAt(row);
		fireTableRowsDeleted(row, row);
	}

	public void sortByColumn(int column, boolean asc) {
		Vector rows = model.getTableDataVec();
		boolean both = traps != null && traps.size() == rows.size();
		for (int i = 1; i < rows.size(); i++)
			for (int k = i; k > 0 && compare(k - 1, k, column) * (asc ? 1 : -1) > 0; k--) {
				swap(rows, k - 1, k);
				if (both)
					swap(traps, k - 1, k);
			}
		fireTableDataChanged();
	}

	int compare(int a, int b, int column) {
		return String.valueOf(getValueAt(a, column)).compareToIgnoreCase(String.valueOf(getValueAt(b, column)));
	}

	static void swap(Vector v, int a, int b) {
		Object o = v.elementAt(a);
		v.setElementAt(v.elementAt(b), a);
		v.setElementAt(o, b);
	}

	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(e.getX()));
				if (column < 0)
					return;
				ascending = column == sortColumn ? !ascending : true;
				sortColumn = column;
				sortByColumn(column, ascending);
			}
		});
	}
}
