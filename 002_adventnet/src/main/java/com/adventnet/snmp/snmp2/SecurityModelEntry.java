package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * The part of a security model that serves one message: it fills in and
 * checks the message's security parameters. SecurityProvider names the class
 * of each model; the user-based model's is usm.USMUserEntry.
 */
public interface SecurityModelEntry extends Serializable {

	void setSecurityName(byte[] name);

	byte[] getSecurityName();

	/** The authoritative engine of the message */
	byte[] getEngineID();

	SecurityModelEntry copy();

	/** Before encoding: takes the keys and engine parameters the message is to be sent with */
	void authenticateMessageToSend(Snmp3Message msg, SnmpSession ss) throws SnmpException;

	/** Encodes the security parameters in front of the scoped PDU already encoded, encrypting that where asked */
	boolean encodeMsgSecurityParams(Snmp3Message msg, SnmpAPI api, ASN1Parser parser);

	/** On the whole encoded message: signs it where asked */
	void processEncodedMsg(Snmp3Message msg, ASN1Parser parser);

	/** Decodes the security parameters, and decrypts the scoped PDU into the parser where encrypted */
	void decodeMsgSecurityParams(Snmp3Message msg, SnmpSession ss, ASN1Parser parser) throws SnmpException;

	/** Checks a received message; negative if it fails */
	int authenticateReceivedMessage(Snmp3Message msg, SnmpSession ss);
}
