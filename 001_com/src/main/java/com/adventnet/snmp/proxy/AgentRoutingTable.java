/*
 * Keeps one process-wide table of agent routing entries, keyed by the key each entry supplies.
 * Static methods add, look up, remove, list and print entries, and save or restore the whole table
 * through object streams. Lookups and removals by raw bytes first go through
 * AgentRoutingEntry.getKey to get the table key.
 */
package com.adventnet.snmp.proxy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

class AgentRoutingTable implements java.io.Serializable{

	/**
	 * Shared static state for every caller; deSerialize swaps in a whole new table object.
	 */
	static Hashtable routingTable = new Hashtable();

	
	public static Enumeration getEnumeration() {
		return routingTable.elements();
	}
	
	/**
	 * Never replaces an entry: if the key is already present, the old entry stays and false is
	 * returned.
	 */
	public static boolean addEntry(AgentRoutingEntry anEntry) {
		Object key = anEntry.getKey();
		
		if (routingTable.get(key) != null)
			return false;

		routingTable.put(key,anEntry);
		return true;
	}
	
	public static void removeAllEntries() {
		routingTable.clear();
	}
	
	public static void removeEntry(AgentRoutingEntry anEntry) {
		Object key = anEntry.getKey();
		
		routingTable.remove(key);
	}
	
	public static void removeEntry(byte[] key) {
		Object tableKey = AgentRoutingEntry.getKey(key);
		
		
		routingTable.remove(tableKey);
	}
	
	public static AgentRoutingEntry getEntry(byte[] key) {
		Object tableKey = AgentRoutingEntry.getKey(key);
		
		return (AgentRoutingEntry)routingTable.get(tableKey);
	}
	
	public static void print() {
		
		System.out.println("----------START AgentRoutingTable---------------");
		Enumeration enumt = routingTable.elements();
		while(enumt.hasMoreElements()) {
			AgentRoutingEntry entry = (AgentRoutingEntry) enumt.nextElement();
			entry.print();
		}
		System.out.println("------------END AgentRoutingTable---------------");
	}
	
	/**
	 * I/O failures are printed and swallowed, so callers cannot tell whether the write happened.
	 */
	public static void serialize(ObjectOutputStream oos) {
		try {
			oos.writeObject(AgentRoutingTable.routingTable);
		}
		catch(IOException ex) {
			System.err.println("Exception occured during serialization of AgentRouting Table" +
								ex.toString());
		}
	}

	public static void deSerialize(ObjectInputStream ois) {
		try {
			// If reading or the cast fails, the assignment is skipped and the previous table stays
			// in use.
			AgentRoutingTable.routingTable  = (Hashtable) ois.readObject();
		}
		catch(Exception ex) {
			System.err.println("Exception occured during serialization");
		}
	}
}
