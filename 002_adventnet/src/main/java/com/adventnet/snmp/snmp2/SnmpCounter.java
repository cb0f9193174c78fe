/*
 * A value held by SnmpUnsignedInt, encoded with Counter32's tag 0x41.
 */
package com.adventnet.snmp.snmp2;

/** Counter32 */
public class SnmpCounter extends SnmpUnsignedInt {

	public SnmpCounter(long value) {
		super(value);
		type = 0x41;
	}
}
