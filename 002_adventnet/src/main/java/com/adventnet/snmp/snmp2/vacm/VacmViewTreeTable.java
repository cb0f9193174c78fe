package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * vacmViewTreeFamilyTable, grouped by view. Changes are made under the
 * vacmViewSpinLock: they take the value read by getSpinLock() and fail
 * (false) if another change came in between.
 */
public class VacmViewTreeTable implements Serializable {

	Hashtable views = new Hashtable();
	int spinLock = 0;

	public synchronized int getSpinLock() {
		return spinLock;
	}

	public synchronized boolean addEntry(VacmFamilyEntry entry, byte[] viewName, int lock) {
		if (lock != spinLock)
			return false;
		spinLock++;
		VacmViewTreeEntry v = (VacmViewTreeEntry) views.get(new String(viewName));
		if (v == null)
			views.put(new String(viewName), v = new VacmViewTreeEntry(viewName));
		remove(v, entry);
		v.familyEntries.addElement(entry);
		return true;
	}

	public synchronized boolean removeEntry(VacmFamilyEntry entry, byte[] viewName, int lock) {
		VacmViewTreeEntry v = (VacmViewTreeEntry) views.get(new String(viewName));
		if (lock != spinLock || v == null || !remove(v, entry))
			return false;
		spinLock++;
		if (v.familyEntries.isEmpty())
			views.remove(new String(viewName));
		return true;
	}

	private boolean remove(VacmViewTreeEntry v, VacmFamilyEntry entry) {
		for (int i = 0; i < v.familyEntries.size(); i++)
			if (((VacmFamilyEntry) v.familyEntries.elementAt(i)).sameIndex(entry)) {
				v.familyEntries.removeElementAt(i);
				return true;
			}
		return false;
	}

	/** The VacmViewTreeEntry of each view */
	public Enumeration getEnumeration() {
		return views.elements();
	}
}
