package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;

/** A row of vacmContextTable: a context this engine serves */
public class VacmContextEntry implements Serializable {

	byte[] contextName;

	public VacmContextEntry(byte[] contextName) {
		this.contextName = contextName;
	}

	public byte[] getContextName() {
		return contextName;
	}
}
