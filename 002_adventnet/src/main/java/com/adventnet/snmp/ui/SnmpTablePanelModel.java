/*
 * The table model that SnmpTablePanel and SnmpTablePanelUI work through: a TableModel plus paging
 * over the agent's rows and a movable window of columns.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The model of a SnmpTablePanel: a MIB table of an agent, shown a page and some columns at a time */
interface SnmpTablePanelModel extends TableModel {

	/**
	 * The UI passes the column scroll bar's value here before redrawing.
	 */
	void fireScrollBarMoved(int value);

	int convertColumnIndexToModel(int colIndex);

	int getColumnIndex(String name);

	void addRow(boolean setDefaultValues, SnmpOID[] indexOid, String[] indices) throws DataException;

	void setTablePanelUI(SnmpTablePanelUI panelui);

	void setSnmpTablePanel(SnmpTablePanel panel);

	/**
	 * Zero-based; the UI shows this plus one.
	 */
	int getPageNumber();

	void setRetrievalMode(boolean value);

	void prepareEntries();

	/**
	 * SnmpTablePanel.refresh and the First button call this with "" and then call prepareEntries.
	 */
	void getEntriesFromStart(String oid);

	void getEntriesFromNext();

	void getEntriesFromPrev();

	void getEntriesFromRefresh();

	/**
	 * The UI treats this minus getTableViewColumnCount as the number of columns hidden off the
	 * page.
	 */
	int getTotalColumnCount();

	Vector getIndexNames();

	Vector getIndexMibNodes();

	Vector getColumnMibNodes();

	Vector getSnmpVarVec(int row);

	boolean isAugmentedTable();

	boolean isAugmentedDisplay();

	void setAugmentedDisplay(boolean augmented);

	void setupCellEditor(JTable table);

	String[][] getNotAccessibleIndex();

	Vector getNotAccessIndexColumns();

	void setTableOID(String tableoid) throws DataException;

	String[] getObjectIDList();

	void setObjectIDList(String[] oidlist);

	int getTableViewColumnCount();
}
