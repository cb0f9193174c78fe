/*
 * Holds an IpAddress as raw address octets, either taken as given or resolved from a host name,
 * and shows them in dotted decimal.
 */
package com.adventnet.snmp.snmp2;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** IpAddress */
public class SnmpIpAddress extends SnmpVar {

	byte[] value;

	public SnmpIpAddress(byte[] value) {
		type = 0x40;
		this.value = value;
	}

	public SnmpIpAddress(String host) throws UnknownHostException {
		this(InetAddress.getByName(host).getAddress());
	}

	public Object toValue() {
		return toString();
	}

	byte[] contents() {
		return value;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Masking with 0xff prints each octet as 0-255, so byte -64 shows as 192.
		for (int i = 0; i < value.length; i++)
			sb.append(i > 0 ? "." : "").append(value[i] & 0xff);
		return sb.toString();
	}
}
