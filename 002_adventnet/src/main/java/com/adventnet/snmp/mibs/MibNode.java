package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

import org.jsmiparser.smi.SmiDefaultValue;
import org.jsmiparser.smi.SmiNotificationType;
import org.jsmiparser.smi.SmiObjectType;
import org.jsmiparser.smi.SmiOidMacro;
import org.jsmiparser.smi.SmiOidNode;
import org.jsmiparser.smi.SmiOidValue;
import org.jsmiparser.smi.SmiRow;
import org.jsmiparser.smi.SmiTable;
import org.jsmiparser.smi.SmiVariable;

/** A node of a module's MIB tree: an object, notification or object identifier */
public class MibNode implements Serializable {

	/** Names of the top arcs, which the SMI modules use without defining */
	private static final String[][] TOP = {{"1", "iso"}, {"1.3", "org"}, {"1.3.6", "dod"}};

	String label;
	int[] oid;
	MibNode parent;
	Vector children = new Vector();
	String moduleName;
	boolean imported;
	LeafSyntax syntax;
	String access, status, macroType = "OBJECT IDENTIFIER", description, reference, defval;
	boolean table, entry, column, scalar, readable, writable;
	/** The INDEX objects of a table entry */
	Vector indexes;

	/** @param imported whether the node belongs to another module than the tree it is in */
	MibNode(SmiOidNode n, SmiOidValue v, boolean imported) {
		oid = n.getOid();
		this.imported = imported;
		String key = n.getOidStr();
		label = String.valueOf(n.getValue());
		for (int i = 0; i < TOP.length; i++)
			if (TOP[i][0].equals(key))
				label = TOP[i][1];
		if (v == null)
			return;
		label = v.getId();
		moduleName = v.getModule().getId();
		if (v instanceof SmiOidMacro && ((SmiOidMacro) v).getStatus() != null)
			status = ((SmiOidMacro) v).getStatus().toString();
		if (v instanceof SmiNotificationType) {
			macroType = "NOTIFICATION-TYPE";
			description = ((SmiNotificationType) v).getDescription();
			reference = ((SmiNotificationType) v).getReference();
			status = String.valueOf(((SmiNotificationType) v).getStatusV2());
		} else if (v instanceof SmiObjectType) {
			SmiObjectType o = (SmiObjectType) v;
			macroType = "OBJECT-TYPE";
			description = o.getDescription();
			if (o.getAccessAll() != null) {
				access = o.getAccessAll().toString();
				readable = o.getAccessAll().isReadable();
				writable = o.getAccessAll().isWritable();
			}
			table = v instanceof SmiTable;
			entry = v instanceof SmiRow;
			if (v instanceof SmiVariable) {
				SmiVariable var = (SmiVariable) v;
				column = var.isColumn();
				scalar = var.isScalar();
				syntax = new LeafSyntax(var.getType(), false);
				SmiDefaultValue d = var.getDefaultValue();
				if (d != null) {
					Object[] dv = {d.getEnumValue() == null ? null : d.getEnumValue().getId(), d.getIntegerValue(),
						d.getCStringValue(), d.getHexStringValue(), d.getBinaryStringValue(),
						d.getOidValue() == null ? null : d.getOidValue().getId()};
					for (int i = dv.length - 1; i >= 0; i--)
						if (dv[i] != null)
							defval = dv[i].toString();
				}
			}
		}
	}

	public String getLabel() {
		return label;
	}

	public String toString() {
		return label;
	}

	public int[] getOID() {
		return oid;
	}

	/** The last number of the OID */
	public int getSubid() {
		return oid[oid.length - 1];
	}

	/** The OID in numbers: ".1.3.6.1.2.1.1" */
	public String getNumberedOIDString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < oid.length; i++)
			sb.append('.').append(oid[i]);
		return sb.toString();
	}

	/** The OID in labels: ".iso.org.dod.internet.mgmt.mib-2.system" */
	public String getOIDString() {
		return (parent == null ? "" : parent.getOIDString()) + "." + label;
	}

	public MibNode getParent() {
		return parent;
	}

	/** The children, in the order of their numbers (a copy) */
	public Vector getChildList() {
		return (Vector) children.clone();
	}

	/** The module that defines the node */
	public String getModuleName() {
		return moduleName;
	}

	/** Whether the node stands in the tree of a module that imports it */
	public boolean isImportedNode() {
		return imported;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	public boolean isTable() {
		return table;
	}

	public boolean isTableEntry() {
		return entry;
	}

	public boolean isTableColumn() {
		return column;
	}

	public boolean isScalar() {
		return scalar;
	}

	public boolean isReadable() {
		return readable;
	}

	public boolean isWriteable() {
		return writable;
	}

	/** The syntax of an object, or null */
	public LeafSyntax getSyntax() {
		return syntax;
	}

	/** The access, e.g. "read-only", or null where the node has none */
	public String printAccess() {
		return access;
	}

	public String getStatus() {
		return status;
	}

	/** The macro that defines the node, e.g. "OBJECT-TYPE" */
	public String getMacroType() {
		return macroType;
	}

	public String getDescription() {
		return description;
	}

	public String getReference() {
		return reference;
	}

	public String getDefval() {
		return defval;
	}

	/** The first leaf below the node, e.g. the first column of a table */
	public MibNode getNextLeafNode() {
		for (int i = 0; i < children.size(); i++) {
			MibNode c = (MibNode) children.elementAt(i);
			MibNode l = c.isLeaf() ? c : c.getNextLeafNode();
			if (l != null)
				return l;
		}
		return null;
	}

	/**
	 * The INDEX objects (MibNodes) of a table entry, or of the entry of a column
	 * @param mibOps the loaded modules (the indexes are resolved when the module loads)
	 */
	public Vector getIndexes(MibOperations mibOps) {
		if (column && parent != null)
			return parent.indexes;
		return indexes;
	}

	/** The labels of the INDEX objects of a table entry, else null */
	public Vector getIndexNames() {
		if (indexes == null)
			return null;
		Vector names = new Vector();
		for (int i = 0; i < indexes.size(); i++)
			names.addElement(((MibNode) indexes.elementAt(i)).getLabel());
		return names;
	}
}
