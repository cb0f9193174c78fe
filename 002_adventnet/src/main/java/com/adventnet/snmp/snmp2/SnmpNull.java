package com.adventnet.snmp.snmp2;

/** NULL; with tag 0x80, 0x81 or 0x82 it stands for the exceptions of SNMPv2 */
public class SnmpNull extends SnmpVar {

	public SnmpNull() {
		type = 0x05;
	}

	public Object toValue() {
		return null;
	}

	byte[] contents() {
		return new byte[0];
	}

	public String toString() {
		switch (type) {
		case (byte) 0x80:
			return "noSuchObject";
		case (byte) 0x81:
			return "noSuchInstance";
		case (byte) 0x82:
			return "endOfMibView";
		}
		return "NULL";
	}
}
