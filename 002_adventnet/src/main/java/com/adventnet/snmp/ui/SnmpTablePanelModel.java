package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The model of a SnmpTablePanel: a MIB table of an agent, shown a page and some columns at a time */
interface SnmpTablePanelModel extends TableModel {

	void fireScrollBarMoved(int value);

	int convertColumnIndexToModel(int colIndex);

	int getColumnIndex(String name);

	void addRow(boolean setDefaultValues, SnmpOID[] indexOid, String[] indices) throws DataException;

	void deleteRows(int[] rows);

	SnmpTable getSnmpTable();

	boolean isRowAddAndDel();

	void setTablePanelUI(SnmpTablePanelUI panelui);

	SnmpTablePanel getSnmpTablePanel();

	void setSnmpTablePanel(SnmpTablePanel panel);

	int getPageNumber();

	String getIndexField(int row);

	void setGetFromIndex(boolean value);

	boolean isGetFromIndex();

	void setRetrievalMode(boolean value);

	boolean isRetrievalMode();

	void prepareEntries();

	void getEntriesFromStart(String oid);

	void getEntriesFromNext();

	void getEntriesFromPrev();

	void getEntriesFromRefresh();

	int getTotalColumnCount();

	Vector getIndexNames();

	Vector getIndexMibNodes();

	Vector getColumnNames();

	Vector getColumnMibNodes();

	byte getColumnType(int columnIndex);

	void setColumnOrder(int column);

	boolean isEntryStatus();

	Vector getSnmpVarVec(int row);

	String getDecodedInstanceStr(Vector vec);

	boolean isAugmentedTable();

	boolean isAugmentedDisplay();

	void setAugmentedDisplay(boolean augmented);

	void setupCellEditor(JTable table);

	String[][] getNotAccessibleIndex();

	Vector getNotAccessIndexColumns();

	void fireColumnMoved(int from, int to);

	String getTableOID();

	void setTableOID(String tableoid) throws DataException;

	String[] getObjectIDList();

	void setObjectIDList(String[] oidlist);

	boolean isUpdateScrollBar();

	void setTableViewColumnCount(int count);

	int getTableViewColumnCount();

	void setTableViewRowCount(int count);

	int getTableViewRowCount();

	void setColumnsSplit(boolean val);

	void setColumnsPerGet(int columns);

	int getColumnsPerGet();

	boolean getColumnsSplit();

	void setColumnNameAt(String name, int column);
}
