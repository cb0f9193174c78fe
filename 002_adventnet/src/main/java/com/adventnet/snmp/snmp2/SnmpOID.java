/*
 * Holds an object identifier as an int array of sub-identifiers, built from dotted text or decoded
 * from BER content octets, and encodes it back. Output treats each sub-identifier as an unsigned
 * 32-bit value.
 */
package com.adventnet.snmp.snmp2;

import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

/** OBJECT IDENTIFIER, written as numbers with dots: ".1.3.6.1.2.1.1.1.0" */
public class SnmpOID extends SnmpVar {

	int[] value;

	public SnmpOID(int[] value) {
		type = 0x06;
		this.value = value;
	}

	/** From dotted numbers, with or without the leading dot */
	public SnmpOID(String oid) {
		type = 0x06;
		StringTokenizer st = new StringTokenizer(oid, ".");
		value = new int[st.countTokens()];
		// Parsing through long lets values up to 4294967295 fit; they are stored as negative ints.
		for (int i = 0; i < value.length; i++)
			value[i] = (int) Long.parseLong(st.nextToken().trim());
	}

	public Object toValue() {
		return value;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
			sb.append('.').append(value[i] & 0xffffffffL);
		return sb.toString();
	}

	byte[] contents() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 1; i < value.length; i++) {
			long v = value[i] & 0xffffffffL;
			// BER packs the first two sub-identifiers into one, so .1.3 becomes 1*40+3 = 43.
			if (i == 1)
				v += value[0] * 40L;
			// Writes base-128 digits, most significant first, with the high bit set on all but the
			// last: 300 gives 82 2c.
			for (int s = 28; s > 0; s -= 7)
				if (v >= 1L << s)
					out.write((int) (v >> s) & 0x7f | 0x80);
			out.write((int) v & 0x7f);
		}
		return out.toByteArray();
	}

	static int[] decodeOID(byte[] b) {
		int[] sub = new int[b.length + 1];
		int n = 0;
		long v = 0;
		for (int i = 0; i < b.length; i++) {
			v = (v << 7) | (b[i] & 0x7f);
			if ((b[i] & 0x80) == 0) {
				if (n == 0) {
					// Splits the first value back into two, so 43 gives 1 and 3; from 80 up, the
					// first is capped at 2.
					sub[n++] = (int) Math.min(v / 40, 2);
					sub[n++] = (int) (v - sub[0] * 40L);
				} else
					sub[n++] = (int) v;
				v = 0;
			}
		}
		int[] r = new int[n];
		System.arraycopy(sub, 0, r, 0, n);
		return r;
	}
}
