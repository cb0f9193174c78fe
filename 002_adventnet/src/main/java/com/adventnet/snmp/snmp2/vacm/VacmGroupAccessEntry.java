/*
 * Holds one group's name and the mutable vector of its access rows, which VacmGroupAccessTable
 * fills and prunes directly.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Vector;

/** The access entries of one group */
public class VacmGroupAccessEntry implements Serializable {

	byte[] groupName;
	Vector accessEntries = new Vector();

	public VacmGroupAccessEntry(byte[] groupName) {
		this.groupName = groupName;
	}

	public byte[] getGroupName() {
		return groupName;
	}

	public Vector getAccessEntries() {
		return accessEntries;
	}
}
