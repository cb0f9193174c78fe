package com.adventnet.snmp.snmp2;

/** An SNMP error: encoding, decoding, security or transport */
public class SnmpException extends Exception {

	static final String[] ERRORS = {"noError", "tooBig", "noSuchName", "badValue", "readOnly", "genErr",
		"noAccess", "wrongType", "wrongLength", "wrongEncoding", "wrongValue", "noCreation",
		"inconsistentValue", "resourceUnavailable", "commitFailed", "undoFailed", "authorizationError",
		"notWritable", "inconsistentName"};

	public SnmpException() {
	}

	public SnmpException(String message) {
		super(message);
	}

	/** The name of an error status */
	public static String exceptionString(byte errstat) {
		return errstat >= 0 && errstat < ERRORS.length ? ERRORS[errstat] : "Unknown error " + errstat;
	}
}
