/*
 * Holds an OCTET STRING's raw bytes and shows them as text, or as space-separated hex pairs when
 * any byte is a control character other than CR, LF or tab, or is 0x7f or above.
 */
package com.adventnet.snmp.snmp2;

import java.io.UnsupportedEncodingException;

/** OCTET STRING; shown as text, or as hex octets when it holds unprintable bytes */
public class SnmpString extends SnmpVar {

	byte[] value;

	public SnmpString(String s) {
		this(s.getBytes());
	}

	public SnmpString(byte[] value) {
		type = 0x04;
		this.value = value;
	}

	public Object toValue() {
		return toString();
	}

	byte[] contents() {
		return value;
	}

	/** The octets */
	public byte[] toBytes() {
		return value;
	}

	public String toString() {
		StringBuffer hex = new StringBuffer();
		boolean text = true;
		for (int i = 0; i < value.length; i++) {
			int b = value[i] & 0xff;
			if ((b < 0x20 && b != '\r' && b != '\n' && b != '\t') || b >= 0x7f)
				text = false;
			hex.append(i > 0 ? " " : "").append(Integer.toHexString(0x100 | b).substring(1));
		}
		if (!text)
			return hex.toString();
		// Printable text is decoded with SnmpAPI.ENCODING where set, falling back to the platform
		// charset when that name is unsupported.
		if (SnmpAPI.ENCODING != null)
			try {
				return new String(value, SnmpAPI.ENCODING);
			} catch (UnsupportedEncodingException e) {
			}
		return new String(value);
	}
}
