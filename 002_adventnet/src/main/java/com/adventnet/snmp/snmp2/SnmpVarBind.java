package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/** An object identifier with its value */
public class SnmpVarBind implements Serializable {

	SnmpOID oid;
	SnmpVar variable;

	public SnmpVarBind(SnmpOID oid, SnmpVar variable) {
		this.oid = oid;
		this.variable = variable;
	}

	public SnmpOID getObjectID() {
		return oid;
	}

	public SnmpVar getVariable() {
		return variable;
	}

	/** The SNMPv2 exception of the binding (0x80 noSuchObject, 0x81 noSuchInstance, 0x82 endOfMibView), else 0 */
	public int getErrindex() {
		return variable instanceof SnmpNull && variable.type != 0x05 ? variable.type & 0xff : 0;
	}

	public String toString() {
		return oid + ": " + variable;
	}
}
