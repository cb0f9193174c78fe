package com.adventnet.snmp.snmp2;

/** The transport a session or PDU uses, other than plain UDP */
public interface ProtocolOptions {

	/** The id of the peer: its host and port */
	String getSessionId();
}
