/*
 * Holds a Counter64 as a BigInteger, encoded with tag 0x46.
 */
package com.adventnet.snmp.snmp2;

import java.math.BigInteger;

/** Counter64 */
public class SnmpCounter64 extends SnmpVar {

	BigInteger value;

	public SnmpCounter64(BigInteger value) {
		type = 0x46;
		this.value = value;
	}

	public BigInteger toBigInteger() {
		return value;
	}

	public Object toValue() {
		return value;
	}

	byte[] contents() {
		// These are two's-complement bytes, so 2^63 becomes nine octets with a leading zero.
		return value.toByteArray();
	}

	public String toString() {
		return value.toString();
	}
}
