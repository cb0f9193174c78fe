package com.adventnet.snmp.beans;

import java.util.Hashtable;

/**
 * The store the SNMP beans of an application share: the SnmpAPI ("API"),
 * the MibOperations ("MIBS"), the open sessions by port ("SESSION" + port)
 * and the counts of the beans using them.
 */
public class SnmpServer {

	public static Hashtable snmpStore = new Hashtable();
}
