package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SnmpEngineTable;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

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

	public void removeAllEntries() {
		entries.clear();
	}

	/** Replaces the entry of the same user and engine */
	public void modifyEntry(USMUserEntry entry) {
		addEntry(entry);
	}

	/** The entries of the engine at host:port (or of the engine named host where port is -1) */
	public Vector getHashTableEntry(String host, int port) {
		Vector v = new Vector();
		Object key = SnmpEngineTable.getKey(host, port);
		for (Enumeration e = entries.elements(); e.hasMoreElements();) {
			USMUserEntry u = (USMUserEntry) e.nextElement();
			if (u.getEngineEntry() != null && key.equals(u.getEngineEntry().getHashKey()))
				v.addElement(u);
		}
		return v;
	}

	public Enumeration getEnumeration() {
		return entries.elements();
	}
}
