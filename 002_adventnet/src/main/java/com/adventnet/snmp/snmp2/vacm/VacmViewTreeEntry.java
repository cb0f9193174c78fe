/*
 * Holds a view's name and the mutable vector of family rows that VacmViewTreeTable adds to and
 * removes from.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Vector;

/** A view: its family entries */
public class VacmViewTreeEntry implements Serializable {

	byte[] viewName;
	Vector familyEntries = new Vector();

	public VacmViewTreeEntry(byte[] viewName) {
		this.viewName = viewName;
	}

	public Vector getFamilyEntries() {
		return familyEntries;
	}
}
