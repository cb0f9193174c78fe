package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * The value of a variable binding. Each SNMP type is a subclass that knows
 * its BER tag and contents.
 */
public abstract class SnmpVar implements Serializable {

	/** The BER tag of the type */
	byte type;

	public byte getType() {
		return type;
	}

	/** The value as a Java object (Integer, Long, String, int[] ...) */
	public abstract Object toValue();

	/** The value as an object whose text is the value's: as toValue, an OID as its dotted text */
	public Object getVarObject() {
		Object v = toValue();
		return v instanceof int[] ? toString() : v;
	}

	/** The BER contents octets */
	abstract byte[] contents();

	void encode(ASN1Parser p) {
		byte[] b = contents();
		p.encodePrimitive(type, b, b.length);
	}

	/** Decodes the next element of the parser into the variable of its type */
	static SnmpVar decode(ASN1Parser p) {
		byte tag = p.peekTag();
		byte[] b = p.decodeOctetString();
		switch (tag) {
		case 0x02:
			return new SnmpInt(new BigInteger(b).intValue());
		case 0x03:
			return new SnmpBitstring(b);
		case 0x04:
		case 0x44: // Opaque: kept as its octets
			SnmpString s = new SnmpString(b);
			s.type = tag;
			return s;
		case 0x06:
			return new SnmpOID(SnmpOID.decodeOID(b));
		case 0x40:
			return new SnmpIpAddress(b);
		case 0x41:
			return new SnmpCounter(new BigInteger(1, b).longValue());
		case 0x42:
			return new SnmpUnsignedInt(new BigInteger(1, b).longValue());
		case 0x43:
			return new SnmpTimeticks(new BigInteger(1, b).longValue());
		case 0x46:
			return new SnmpCounter64(new BigInteger(1, b));
		default: // NULL and the exceptions noSuchObject, noSuchInstance, endOfMibView
			SnmpNull n = new SnmpNull();
			n.type = tag;
			return n;
		}
	}
}
