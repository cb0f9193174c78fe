/*
 * Keeps context rows in a hashtable keyed by the context name's bytes decoded as a String, so
 * adding the same name again replaces the earlier row.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/** vacmContextTable, by context name */
public class VacmContextTable implements Serializable {

	Hashtable contexts = new Hashtable();

	public void addEntry(VacmContextEntry entry) {
		contexts.put(new String(entry.contextName), entry);
	}

	public void removeEntry(byte[] contextName) {
		contexts.remove(new String(contextName));
	}

	public Enumeration getEnumeration() {
		return contexts.elements();
	}
}
