/*
 * Maps each group name, as a String, to a VacmGroupAccessEntry holding that group's access rows.
 * Adding replaces any row with the same prefix, model and level, and removing a group's last row
 * drops the group.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/** vacmAccessTable, grouped by group name */
public class VacmGroupAccessTable implements Serializable {

	Hashtable groups = new Hashtable();

	/** Adds the entry to the group, replacing one of the same index */
	public void addEntry(VacmAccessEntry entry, byte[] groupName) {
		VacmGroupAccessEntry g = (VacmGroupAccessEntry) groups.get(new String(groupName));
		if (g == null)
			groups.put(new String(groupName), g = new VacmGroupAccessEntry(groupName));
		// Removing first keeps at most one row per index within a group.
		remove(g, entry);
		g.accessEntries.addElement(entry);
	}

	public void removeEntry(VacmAccessEntry entry, byte[] groupName) {
		VacmGroupAccessEntry g = (VacmGroupAccessEntry) groups.get(new String(groupName));
		// The group is dropped only when a row was actually removed and none remain.
		if (g != null && remove(g, entry) && g.accessEntries.isEmpty())
			groups.remove(new String(groupName));
	}

	private boolean remove(VacmGroupAccessEntry g, VacmAccessEntry entry) {
		for (int i = 0; i < g.accessEntries.size(); i++)
			if (((VacmAccessEntry) g.accessEntries.elementAt(i)).sameIndex(entry)) {
				g.accessEntries.removeElementAt(i);
				return true;
			}
		return false;
	}

	/** The VacmGroupAccessEntry of each group */
	public Enumeration getEnumeration() {
		return groups.elements();
	}
}
