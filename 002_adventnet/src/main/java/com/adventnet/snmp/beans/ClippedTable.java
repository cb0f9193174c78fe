package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.applet.Applet;
import java.util.Vector;

/**
 * A table polled a page at a time: a page is the rows after the start
 * instance, as many as are visible, fetched by GETNEXT over the columns (by
 * GETBULK in retrieval mode on v2c / v3; with the columns split, a few
 * columns a request). The start instances of the pages shown so far stack up,
 * so the pages go forward and back; in index mode the first page starts after
 * an index given. refresh() tells a page is in.
 */
public class ClippedTable extends SnmpTable {

	/** The rows of the page: {int[] instance, String[] values, SnmpVar[] variables} */
	Vector rows = new Vector();
	/** The order the rows are shown in */
	protected int[] indeces;
	Vector pageStarts = new Vector();
	int visibleRows = 10, varBindCount, mode = 1;
	boolean next = true, retrievalMode, attemptPartial, attemptComplete, augmentedDisplay;
	String startIndex = "";

	public ClippedTable() {
		pageStarts.addElement(new int[0]);
	}

	public ClippedTable(Applet applet) {
		super(applet);
		pageStarts.addElement(new int[0]);
	}

	/** Called when a page is in */
	protected void refresh() {
	}

	protected void showErrorMessage(String msg) {
		System.err.println(msg);
	}

	/** Fetches the current page */
	public void run() {
		int[] start = (int[]) pageStarts.lastElement();
		Vector page = new Vector();
		try {
			SnmpOID[] cur = new SnmpOID[columns.size()];
			for (int c = 0; c < cur.length; c++)
				cur[c] = child(c, start);
			while (page.size() < visibleRows) {
				Vector rounds = fetch(cur, visibleRows - page.size());
				if (rounds == null)
					break;
				for (int r = 0; r < rounds.size() && page.size() < visibleRows; r++) {
					SnmpVarBind[] vb = (SnmpVarBind[]) rounds.elementAt(r);
					int[] inst = instance(0, vb[0].getObjectID());
					if (inst == null || vb[0].getErrindex() != 0) {
						rounds = null;
						break;
					}
					String[] values = new String[vb.length];
					SnmpVar[] vars = new SnmpVar[vb.length];
					for (int c = 0; c < vb.length; c++) {
						cur[c] = child(c, inst);
						if (vb[c].getObjectID().toString().equals(cur[c].toString()) && vb[c].getErrindex() == 0) {
							vars[c] = vb[c].getVariable();
							values[c] = mibOps.toString(vars[c], cur[c]);
						}
					}
					page.addElement(new Object[] {inst, values, vars});
				}
				if (rounds == null)
					break;
			}
		} catch (SnmpException e) {
			showErrorMessage(e.getMessage());
		}
		rows = page;
		indeces = new int[rows.size()];
		for (int i = 0; i < indeces.length; i++)
			indeces[i] = i;
		refresh();
	}

	/** The next rounds of values, each a binding for every column; null at the end of the table */
	Vector fetch(SnmpOID[] cur, int wanted) throws SnmpException {
		Vector rounds = new Vector();
		if (retrievalMode && version != SnmpAPI.SNMP_VERSION_1) {
			SnmpPDU r = send(SnmpAPI.GETBULK_REQ_MSG, cur, 0, cur.length, wanted);
			Vector v = r.getVariableBindings();
			for (int k = 0; k + cur.length <= v.size(); k += cur.length) {
				SnmpVarBind[] round = new SnmpVarBind[cur.length];
				v.subList(k, k + cur.length).toArray(round);
				rounds.addElement(round);
			}
		} else {
			SnmpVarBind[] round = new SnmpVarBind[cur.length];
			int step = (attemptPartial || attemptComplete) && varBindCount > 0 ? varBindCount : cur.length;
			for (int from = 0; from < cur.length; from += step) {
				SnmpPDU r = send(SnmpAPI.GETNEXT_REQ_MSG, cur, from, Math.min(cur.length, from + step), 0);
				if (r.getErrstat() != 0)
					return null;
				for (int c = from; c < Math.min(cur.length, from + step); c++)
					round[c] = r.getVariableBinding(c - from);
			}
			rounds.addElement(round);
		}
		return rounds.isEmpty() ? null : rounds;
	}

	SnmpPDU send(byte command, SnmpOID[] cur, int from, int to, int repetitions) throws SnmpException {
		SnmpPDU pdu = pdu(command);
		if (command == SnmpAPI.GETBULK_REQ_MSG) {
			pdu.setNonRepeaters(0);
			pdu.setMaxRepetitions(repetitions);
		}
		for (int c = from; c < to; c++)
			pdu.addNull(cur[c]);
		SnmpPDU r = syncSend(pdu);
		if (r == null)
			throw new SnmpException("Request timed out");
		return r;
	}

	/** The OID of the column at the instance */
	SnmpOID child(int column, int[] inst) {
		int[] c = getColumnMibNode(column).getOID();
		int[] o = new int[c.length + inst.length];
		System.arraycopy(c, 0, o, 0, c.length);
		System.arraycopy(inst, 0, o, c.length, inst.length);
		return new SnmpOID(o);
	}

	/** The instance of an OID of the column, null where it is not of the column */
	int[] instance(int column, SnmpOID oid) {
		int[] c = getColumnMibNode(column).getOID(), o = (int[]) oid.toValue();
		if (o.length <= c.length)
			return null;
		for (int i = 0; i < c.length; i++)
			if (c[i] != o[i])
				return null;
		int[] inst = new int[o.length - c.length];
		System.arraycopy(o, c.length, inst, 0, inst.length);
		return inst;
	}

	// paging

	/** Back to the first page: the start of the table, in index mode after the index set */
	public void emptyStack() {
		pageStarts.removeAllElements();
		pageStarts.addElement(mode == 2 && startIndex.trim().length() > 0 ? (int[]) new SnmpOID(startIndex).toValue() : new int[0]);
	}

	public void emptyStackInd() {
		emptyStack();
	}

	/** The index the first page starts after, in index mode: its numbers, e.g. "2" or "10.1.2.3" */
	public void setStringOID(String index) {
		startIndex = index;
	}

	/** Starts the pages after the index set, and fetches the first */
	public void setIndexForIndex() {
		emptyStack();
		run();
	}

	/** Whether setIndex goes to the next page (else the previous) */
	public void setNext(boolean b) {
		next = b;
	}

	/** Goes to the next page (where the page is full) or the previous one, and fetches it */
	public void setIndex() {
		if (next && rows.size() == visibleRows)
			pageStarts.addElement(((Object[]) rows.lastElement())[0]);
		else if (!next && pageStarts.size() > 1)
			pageStarts.removeElementAt(pageStarts.size() - 1);
		run();
	}

	public void setIndexInd() {
		setIndex();
	}

	/** Fetches the current page again */
	public void getCurrentPage() {
		run();
	}

	/** The pages shown so far up to the current one */
	public int getPageSize() {
		return pageStarts.size();
	}

	/** 1 from the start of the table, 2 from an index */
	public void setModeOfGettingTable(int mode) {
		this.mode = mode;
	}

	/** Whether pages come by GETBULK */
	public void setRetrievalMode(boolean b) {
		retrievalMode = b;
	}

	public void setNumOfVisibleRows(int n) {
		visibleRows = n;
	}

	public int getNumOfVisibleRows() {
		return visibleRows;
	}

	public void setAttemptPartial(boolean b) {
		attemptPartial = b;
	}

	public void setAttemptComplete(boolean b) {
		attemptComplete = b;
	}

	/** Columns a request where the columns are split */
	public void setVarBindCount(int n) {
		varBindCount = n;
	}

	public boolean isAugmentedDisplay() {
		return augmentedDisplay;
	}

	public void setAugmentedDisplay(boolean b) {
		augmentedDisplay = b;
	}

	// the rows of the page

	public int getPolledNumRows() {
		return rows.size();
	}

	public String getStringValueAt(int row, int column) {
		return ((String[]) ((Object[]) rows.elementAt(row))[1])[column];
	}

	/** Changes the cell shown, not the agent's */
	public void setStringValueAt(String value, int row, int column) {
		((String[]) ((Object[]) rows.elementAt(row))[1])[column] = value;
	}

	/** The values of the row's cells (SnmpVar, null where the agent has none) */
	public Vector getSnmpVarVec(int row) {
		Vector v = new Vector();
		SnmpVar[] vars = (SnmpVar[]) ((Object[]) rows.elementAt(row))[2];
		for (int i = 0; i < vars.length; i++)
			v.addElement(vars[i]);
		return v;
	}

	/** The instance of the row: "1", "10.1.2.3" */
	public String getInstanceStr(int row) {
		int[] inst = (int[]) ((Object[]) rows.elementAt(row))[0];
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < inst.length; i++)
			sb.append(i > 0 ? "." : "").append(inst[i] & 0xffffffffL);
		return sb.toString();
	}

	/** The values of the not accessible INDEX objects of each row */
	public String[][] getNotAccessibleIndex() {
		Vector na = getNotAccessIndexColumns();
		String[][] s = new String[rows.size()][na.size()];
		for (int r = 0; r < s.length; r++) {
			String[] all = decodeInstance((int[]) ((Object[]) rows.elementAt(r))[0]);
			for (int k = 0, j = 0; k < indexNodes.size(); k++)
				if (na.contains(indexNodes.elementAt(k)))
					s[r][j++] = all[k];
		}
		return s;
	}

	/** Sets the cell on the agent; shows it when done */
	public void setValueAt(String value, int row, int column) {
		try {
			set(column, getInstanceStr(row), value);
			setStringValueAt(value, row, column);
		} catch (SnmpException e) {
			showErrorMessage("Cannot set " + getColumnMibNode(column).getLabel() + "." + getInstanceStr(row) + ": " + e.getMessage());
		}
	}

	public void setvalue(Object value, int row, int column) {
		setValueAt(value.toString(), row, column);
	}
}
