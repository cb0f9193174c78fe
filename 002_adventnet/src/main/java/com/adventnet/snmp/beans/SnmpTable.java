package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.applet.Applet;
import java.util.Vector;

/**
 * A MIB table of the agent: its entry, its readable columns (the objects of
 * the requests), its INDEX objects and how an instance carries their values;
 * cells and rows are set on the agent.
 */
public class SnmpTable extends SnmpTarget {

	MibNode tableNode, entryNode;
	Vector columns = new Vector(), indexNodes = new Vector();

	public SnmpTable() {
	}

	public SnmpTable(Applet applet) {
		super(applet);
	}

	/** The table by the name or OID of the table, its entry or a column */
	public void setTableOID(String table) throws DataException {
		MibNode n = mibOps.getMibNode(table);
		if (n != null && n.isTableColumn())
			n = n.getParent();
		if (n != null && n.isTableEntry())
			n = n.getParent();
		if (n == null || !n.isTable() || n.getChildList().isEmpty())
			throw new DataException("Not a table of the loaded MIBs: " + table);
		Vector v = new Vector();
		entryNode = (MibNode) n.getChildList().elementAt(0);
		for (int i = 0; i < entryNode.getChildList().size(); i++)
			if (((MibNode) entryNode.getChildList().elementAt(i)).isReadable())
				v.addElement(entryNode.getChildList().elementAt(i));
		setColumns(n, v);
	}

	/** The columns of a table to show, by name or OID */
	public void setObjectIDList(String[] oids) {
		Vector v = new Vector();
		for (int i = 0; i < oids.length; i++) {
			MibNode n = mibOps.getMibNode(oids[i]);
			if (n == null || !n.isTableColumn())
				return;
			v.addElement(n);
		}
		if (v.isEmpty())
			return;
		entryNode = ((MibNode) v.elementAt(0)).getParent();
		setColumns(entryNode.getParent(), v);
	}

	void setColumns(MibNode table, Vector v) {
		tableNode = table;
		columns = v;
		Vector idx = entryNode.getIndexes(mibOps);
		indexNodes = idx == null ? new Vector() : idx;
		oidList = new SnmpOID[v.size()];
		for (int i = 0; i < oidList.length; i++)
			oidList[i] = new SnmpOID(((MibNode) v.elementAt(i)).getOID());
	}

	public Vector getColumns() {
		return columns;
	}

	public Vector getColumnMibNodes() {
		return columns;
	}

	public MibNode getColumnMibNode(int i) {
		return (MibNode) columns.elementAt(i);
	}

	public String[] getTableColumnNames() {
		String[] s = new String[columns.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = getColumnMibNode(i).getLabel();
		return s;
	}

	/** The syntax (LeafSyntax) of each column */
	public Vector getLeafSyntax() {
		Vector v = new Vector();
		for (int i = 0; i < columns.size(); i++)
			v.addElement(getColumnMibNode(i).getSyntax());
		return v;
	}

	public Vector getIndexMibNodes() {
		return indexNodes;
	}

	public Vector getIndexNames() {
		Vector v = new Vector();
		for (int i = 0; i < indexNodes.size(); i++)
			v.addElement(((MibNode) indexNodes.elementAt(i)).getLabel());
		return v;
	}

	/** The INDEX objects that are not accessible, so no column shows them */
	public Vector getNotAccessIndexColumns() {
		Vector v = new Vector();
		for (int i = 0; i < indexNodes.size(); i++)
			if (!((MibNode) indexNodes.elementAt(i)).isReadable())
				v.addElement(indexNodes.elementAt(i));
		return v;
	}

	/** Whether the entry's indexes are another table's (AUGMENTS or a shared index) */
	public boolean isAugmentedTable() {
		for (int i = 0; i < indexNodes.size(); i++)
			if (((MibNode) indexNodes.elementAt(i)).getParent() != entryNode)
				return true;
		return false;
	}

	public boolean isCellEditable(int row, int column) {
		return getColumnMibNode(column).isWriteable();
	}

	/**
	 * The values of the INDEX objects an instance carries: an integer is one
	 * number, an IpAddress four, a string or OID its length and its elements.
	 */
	public String[] decodeInstance(int[] inst) {
		String[] s = new String[indexNodes.size()];
		int p = 0;
		for (int i = 0; i < s.length && p < inst.length; i++) {
			LeafSyntax syn = ((MibNode) indexNodes.elementAt(i)).getSyntax();
			byte t = syn == null ? 2 : syn.getType();
			int n = t == 0x40 ? 4 : t == 0x04 || t == 0x06 ? inst[p++] : 1;
			StringBuffer sb = new StringBuffer();
			for (int k = 0; k < n && p < inst.length; k++, p++)
				if (t == 0x04 && inst[p] >= 32 && inst[p] < 127)
					sb.append((char) inst[p]);
				else
					sb.append(k > 0 && t != 0x04 || t == 0x06 ? "." : "").append(inst[p] & 0xffffffffL);
			s[i] = sb.toString();
		}
		return s;
	}

	/** Sets the cell of the column at the instance on the agent */
	void set(int column, String instance, String value) throws SnmpException {
		SnmpOID oid = new SnmpOID(getColumnMibNode(column).getNumberedOIDString() + "." + instance);
		sendSet(new SnmpVarBind[] {new SnmpVarBind(oid, value(oid, value))});
	}

	void sendSet(SnmpVarBind[] vbs) throws SnmpException {
		SnmpPDU pdu = pdu(SnmpAPI.SET_REQ_MSG);
		for (int i = 0; i < vbs.length; i++)
			pdu.addVariableBinding(vbs[i]);
		SnmpPDU r = syncSend(pdu);
		if (r == null)
			throw new SnmpException("Request timed out");
		if (r.getErrstat() != 0)
			throw new SnmpException(SnmpException.exceptionString((byte) r.getErrstat()) + " (" + r.getErrindex() + ")");
	}

	/**
	 * Makes a row of the index values: its RowStatus column set to createAndGo
	 * (an EntryStatus to createRequest), with setDefaultValues the writable
	 * columns that have a DEFVAL set to it.
	 */
	public void addRow(boolean setDefaultValues, String[] indices) throws DataException {
		Vector vars = new Vector();
		try {
			for (int i = 0; i < indexNodes.size(); i++)
				vars.addElement(((MibNode) indexNodes.elementAt(i)).getSyntax().createVariable(indices[i]));
			int[] inst = ((MibNode) indexNodes.elementAt(0)).getSyntax().encodeInstanceString(vars, indexNodes);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < inst.length; i++)
				sb.append(i > 0 ? "." : "").append(inst[i] & 0xffffffffL);
			Vector vbs = new Vector();
			for (int c = 0; c < columns.size(); c++) {
				MibNode n = getColumnMibNode(c);
				String syntax = n.getSyntax() == null ? "" : n.getSyntax().getDescription();
				SnmpOID oid = new SnmpOID(n.getNumberedOIDString() + "." + sb);
				String value = syntax.startsWith("RowStatus") ? "4" : syntax.startsWith("EntryStatus") ? "2"
					: setDefaultValues && n.isWriteable() ? n.getDefval() : null;
				if (value != null)
					vbs.addElement(new SnmpVarBind(oid, value(oid, value)));
			}
			SnmpVarBind[] a = new SnmpVarBind[vbs.size()];
			vbs.copyInto(a);
			sendSet(a);
		} catch (Exception e) {
			throw new DataException("Cannot add the row: " + e.getMessage());
		}
	}
}
