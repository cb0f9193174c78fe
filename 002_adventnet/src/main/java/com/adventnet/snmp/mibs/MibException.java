package com.adventnet.snmp.mibs;

/** A MIB file could not be found, read or parsed at the parsing level set */
public class MibException extends Exception {

	public MibException(String message) {
		super(message);
	}
}
