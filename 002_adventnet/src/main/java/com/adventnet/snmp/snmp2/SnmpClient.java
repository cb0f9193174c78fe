package com.adventnet.snmp.snmp2;

/** Receives the PDUs of a session: responses to its requests, traps, informs and requests */
public interface SnmpClient {

	/** Whether the received PDU may be handed to callback(); community is the session's */
	boolean authenticate(SnmpPDU pdu, String community);

	/** A PDU received, or null when request reqid timed out; true if the PDU is consumed */
	boolean callback(SnmpSession session, SnmpPDU pdu, int reqid);

	void debugPrint(String message);
}
