/*
 * Holds a signed 32-bit INTEGER, encoded with tag 0x02.
 */
package com.adventnet.snmp.snmp2;

import java.math.BigInteger;

/** INTEGER / Integer32 */
public class SnmpInt extends SnmpVar {

	int value;

	public SnmpInt(int value) {
		type = 0x02;
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	public Object toValue() {
		return Integer.valueOf(value);
	}

	byte[] contents() {
		// Gives the minimal two's-complement octets: 127 gives 7f, 128 gives 00 80 and -1 gives
		// ff.
		return BigInteger.valueOf(value).toByteArray();
	}

	public String toString() {
		return String.valueOf(value);
	}
}
