package com.adventnet.snmp.snmp2;

import java.math.BigInteger;

/** Unsigned32 / Gauge32, and the base of the other 32-bit unsigned types */
public class SnmpUnsignedInt extends SnmpVar {

	long value;

	public SnmpUnsignedInt(long value) {
		type = 0x42;
		this.value = value & 0xffffffffL;
	}

	public long longValue() {
		return value;
	}

	public Object toValue() {
		return Long.valueOf(value);
	}

	byte[] contents() {
		return BigInteger.valueOf(value).toByteArray();
	}

	public String toString() {
		return String.valueOf(value);
	}
}
