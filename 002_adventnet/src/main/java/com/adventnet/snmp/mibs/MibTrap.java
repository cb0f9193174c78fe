package com.adventnet.snmp.mibs;

import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.Serializable;

import org.jsmiparser.smi.SmiTrapType;

/** An SNMPv1 TRAP-TYPE: its enterprise and number (the specific type, or the generic one under snmp) */
public class MibTrap implements Serializable {

	String name;
	SnmpOID enterprise;
	String enterpriseString;
	int value;
	String description;

	MibTrap(SmiTrapType t) {
		name = t.getId();
		enterpriseString = t.getEnterpriseIdToken().getId();
		if (t.getEnterpriseOid() != null && t.getEnterpriseOid().getNode() != null)
			enterprise = new SnmpOID(t.getEnterpriseOid().getOid());
		value = t.getSpecificType();
		description = t.getDescription();
	}

	public String getName() {
		return name;
	}

	/** The enterprise OID, or null where it was not resolved */
	public SnmpOID getEnterprise() {
		return enterprise;
	}

	/** The enterprise as the MIB names it */
	public String getEnterpriseString() {
		return enterpriseString;
	}

	public int getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}
}
