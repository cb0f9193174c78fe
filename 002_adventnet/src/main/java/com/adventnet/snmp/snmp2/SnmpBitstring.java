/*
 * An octet string whose encoded tag is changed to BIT STRING's 0x03.
 */
package com.adventnet.snmp.snmp2;

/** BIT STRING */
public class SnmpBitstring extends SnmpString {

	public SnmpBitstring(byte[] value) {
		super(value);
		type = 0x03;
	}
}
