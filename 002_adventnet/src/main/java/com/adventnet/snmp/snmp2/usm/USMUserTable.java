package com.adventnet.snmp.snmp2.usm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/** The users of the user-based security model, by user name and engine id */
public class USMUserTable implements Serializable {

	Hashtable entries = new Hashtable();

	/** Adds the entry, replacing one of the same user and engine */
	public void addEntry(USMUserEntry entry) {
		entries.put(entry.getKey(), entry);
	}

	public USMUserEntry getEntry(byte[] userName, byte[] engineID) {
		return userName == null || engineID == null ? null : (USMUserEntry) entries.get(USMUserEntry.key(userName, engineID));
	}

	/** By the key of USMUserEntry.getKey() */
	public USMUserEntry getEntry(String key) {
		return (USMUserEntry) entries.get(key);
	}

	public void removeEntry(byte[] userName, byte[] engineID) {
		entries.remove(USMUserEntry.key(userName, engineID));
	}

	public Enumeration getEnumeration() {
		return entries.elements();
	}
}
