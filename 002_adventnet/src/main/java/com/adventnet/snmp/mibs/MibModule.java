package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jsmiparser.smi.SmiIndex;
import org.jsmiparser.smi.SmiModule;
import org.jsmiparser.smi.SmiNotificationType;
import org.jsmiparser.smi.SmiOidNode;
import org.jsmiparser.smi.SmiOidValue;
import org.jsmiparser.smi.SmiRow;
import org.jsmiparser.smi.SmiTrapType;
import org.jsmiparser.smi.SmiType;

/**
 * A loaded MIB module: the tree of its nodes (with the nodes of other modules
 * above them, marked imported), its traps, notifications and textual conventions.
 */
public class MibModule implements Serializable {

	String name;
	String fileName;
	MibNode rootNode;
	/** The nodes by numbered OID ("1.3.6.1.2.1") and by label */
	Hashtable byOid = new Hashtable(), byLabel = new Hashtable();
	Vector traps = new Vector(), tcs = new Vector(), notifications = new Vector();

	MibModule(SmiModule m, String fileName) {
		name = m.getId();
		this.fileName = fileName;
		// Every OID value of the module becomes a node first, so the rows below can find their
		// entries by OID.
		for (Iterator i = m.getOidValues().iterator(); i.hasNext();)
			node(((SmiOidValue) i.next()).getNode(), m, true);
		for (Iterator i = m.getRows().iterator(); i.hasNext();) {
			SmiRow r = (SmiRow) i.next();
			MibNode e = (MibNode) byOid.get(r.getNode().getOidStr());
			// An AUGMENTS row takes the indexes of the row it augments.
			List l = (r.getAugments() != null ? r.getAugments() : r).getIndexes();
			e.indexes = new Vector();
			// Index columns are looked up or made but not attached, since they may belong to
			// another module.
			for (int k = 0; l != null && k < l.size(); k++)
				if (((SmiIndex) l.get(k)).getColumn() != null)
					e.indexes.addElement(node(((SmiIndex) l.get(k)).getColumn().getNode(), m, false));
		}
		for (Iterator i = m.getTrapTypes().iterator(); i.hasNext();)
			traps.addElement(new MibTrap((SmiTrapType) i.next()));
		for (Iterator i = m.getNotificationTypes().iterator(); i.hasNext();)
			notifications.addElement(byOid.get(((SmiNotificationType) i.next()).getNode().getOidStr()));
		for (Iterator i = m.getTypes().iterator(); i.hasNext();) {
			SmiType t = (SmiType) i.next();
			// Only types with a primitive type become MibTC entries.
			if (t.getPrimitiveType() != null)
				tcs.addElement(new MibTC(t));
		}
		// the root is where the module's own definitions branch off the imported arcs above them
		for (Enumeration e = byOid.elements(); rootNode == null && e.hasMoreElements();) {
			// Any own node serves as the start, and the climb below reaches the top of its tree.
			MibNode n = (MibNode) e.nextElement();
			if (!n.imported)
				rootNode = n;
		}
		while (rootNode != null && rootNode.parent != null)
			rootNode = rootNode.parent;
		// It then goes down through imported nodes with one child, stopping at the first own node
		// or branch.
		while (rootNode != null && rootNode.imported && rootNode.children.size() == 1)
			rootNode = (MibNode) rootNode.children.elementAt(0);
	}

	/**
	 * The node of an OID, made with the nodes above it when missing.
	 * @param attach whether it goes into its parent's children (not so for an index object of another module)
	 */
	private MibNode node(SmiOidNode n, SmiModule m, boolean attach) {
		// The root arc has no parent, so the tops of the tree are left without one.
		if (n == null || n.getParent() == null)
			return null;
		MibNode node = (MibNode) byOid.get(n.getOidStr());
		if (node != null)
			return node;
		SmiOidValue v = n.getValues().isEmpty() ? null : n.getValues().get(0);
		// This module's value wins over another module's for the same OID; with no value at all,
		// the node counts as imported.
		for (Iterator i = n.getValues().iterator(); i.hasNext();) {
			SmiOidValue o = (SmiOidValue) i.next();
			if (o.getModule() == m)
				v = o;
		}
		node = new MibNode(n, v, v == null || v.getModule() != m);
		byOid.put(n.getOidStr(), node);
		// An own label replaces an imported one, while an imported label only fills a gap.
		if (!node.imported || byLabel.get(node.label) == null)
			byLabel.put(node.label, node);
		node.parent = node(n.getParent(), m, attach);
		if (attach && node.parent != null) {
			Vector c = node.parent.children;
			int k = 0;
			// Children stay sorted by sub-identifier.
			while (k < c.size() && ((MibNode) c.elementAt(k)).getSubid() < node.getSubid())
				k++;
			c.insertElementAt(node, k);
		}
		return node;
	}

	public String getName() {
		return name;
	}

	/** The file or URL the module was loaded from */
	public String getFileName() {
		return fileName;
	}

	/** The top of the module's own part of the tree */
	public MibNode getRootNode() {
		return rootNode;
	}

	/** The SNMPv1 traps (MibTrap) */
	public Enumeration getDefinedTraps() {
		return traps.elements();
	}

	/** The SNMPv2 notifications (MibNode) */
	public Enumeration getDefinedNotifications() {
		return notifications.elements();
	}

	/** The textual conventions and types (MibTC) */
	public Enumeration getDefinedTCs() {
		return tcs.elements();
	}

	/** The notification of this label, or null */
	public MibNode getMibNotification(String label) {
		for (int i = 0; i < notifications.size(); i++)
			if (((MibNode) notifications.elementAt(i)).getLabel().equals(label))
				return (MibNode) notifications.elementAt(i);
		return null;
	}
}
