package com.adventnet.snmp.snmp2;

/** Counters of the snmp group (RFC 3418) and the MPD statistics (RFC 3412) */
public class SnmpGroup {

	/** Messages with a security model this engine does not support */
	public static int snmpUnknownSecurityModels;

	/** Messages with invalid components, such as priv without auth */
	public static int snmpInvalidMsgs;
}
