package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * The SNMPv1 / v2c message: version, community and the PDU. Snmp3Message
 * extends it with the SNMPv3 header and security parameters.
 */
public abstract class SnmpMessage implements Serializable {

	/** 0 = v1, 1 = v2c, 3 = v3; -1 until set (the session's version is then used) */
	int msgVersion = -1;

	/** The version of the session that sent the message */
	int messageVersion;

	String community;

	/** Community used for SET requests, where set */
	String writeCommunity;

	/** Character encoding of the community, null for the default */
	String communityEnc;

	/** Print each message sent and received */
	boolean isDebug;

	/** Encode again on each retransmission (SNMPv3 messages always are) */
	boolean alwaysEncode;

	SnmpPDU pdu;

	transient ASN1Parser asnParser = new ASN1Parser();

	SnmpMessage() {
		pdu = new SnmpPDU((Snmp3Message) this);
	}

	SnmpMessage(SnmpPDU pdu) {
		this.pdu = pdu;
	}

	/** Decodes the message envelope; for v1 / v2c also the community and the PDU header */
	SnmpMessage(byte[] data) throws SnmpException {
		this();
		pdu.data = data;
		asnParser = new ASN1Parser(data);
		try {
			if (!asnParser.isMessageSequence())
				throw new SnmpException(SnmpUtils.getString("Parse Error: Not an SNMP message"));
			asnParser.decodeLength();
			msgVersion = asnParser.decodeInteger();
			if (msgVersion == 0 || msgVersion == 1) {
				community = new String(asnParser.decodeOctetString());
				pdu.decode_hdr();
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
		}
	}

	public void setMsgVersion(int version) {
		msgVersion = version;
	}

	public SnmpPDU getPDU() {
		return pdu;
	}

	/** Encodes the envelope around the PDU already encoded in the parser */
	boolean encode(SnmpSession ss) {
		if (msgVersion != 3) {
			String c = pdu.command == SnmpAPI.SET_REQ_MSG && writeCommunity != null ? writeCommunity : community;
			byte[] b = c.getBytes();
			if (communityEnc != null)
				try {
					b = c.getBytes(communityEnc);
				} catch (UnsupportedEncodingException e) {
				}
			asnParser.encodeOctets(b, b.length);
		}
		encodeMsgVersion();
		return true;
	}

	/** Encodes the version and closes the message sequence */
	void encodeMsgVersion() {
		asnParser.encodeInt(msgVersion);
		asnParser.encodeSequence();
	}
}
