package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * A protocol data unit: the command, request id, error status and index (or
 * the trap fields of a v1 trap) and the variable bindings, with where it goes
 * to or came from and its message (version, community, v3 security).
 */
public class SnmpPDU implements Serializable {

	Snmp3Message msg;
	byte command = SnmpAPI.GET_REQ_MSG;
	/** The request id; requestID is the same value as set for sending */
	int reqid, requestID;
	int errstat, errindex;
	Vector varbinds = new Vector();
	SnmpOID enterprise;
	String agentAddr;
	int trapType, specificType;
	long upTime;
	String remoteHost;
	int remotePort;
	transient InetAddress address;
	ProtocolOptions protocolOptions;
	/** Milliseconds; 0 for the session's */
	int timeout;
	/** -1 for the session's */
	int retries = -1;
	/** The encoded message as received or last sent */
	byte[] data;
	/** Where the PDU starts in the decoded message */
	int pduStart;

	public SnmpPDU() {
		msg = new Snmp3Message(this);
	}

	SnmpPDU(Snmp3Message msg) {
		this.msg = msg;
	}

	public SnmpMessage getMsg() {
		return msg;
	}

	public byte getCommand() {
		return command;
	}

	public void setCommand(byte command) {
		this.command = command;
	}

	public int getReqid() {
		return reqid;
	}

	public void setReqid(int id) {
		reqid = requestID = id;
	}

	public int getErrstat() {
		return errstat;
	}

	public int getErrindex() {
		return errindex;
	}

	public void setErrstat(int status) {
		errstat = status;
	}

	public void setErrindex(int index) {
		errindex = index;
	}

	/** GETBULK: the count of non-repeating variables, sent in the error status */
	public void setNonRepeaters(int n) {
		errstat = n;
	}

	/** GETBULK: the repetitions of the others, sent in the error index */
	public void setMaxRepetitions(int n) {
		errindex = n;
	}

	public int getVersion() {
		return msg.msgVersion;
	}

	public void setVersion(int version) {
		msg.setMsgVersion(version);
	}

	public String getCommunity() {
		return msg.community;
	}

	public void setCommunity(String community) {
		msg.community = community;
	}

	public void addNull(SnmpOID oid) {
		addVariableBinding(new SnmpVarBind(oid, new SnmpNull()));
	}

	public void addVariableBinding(SnmpVarBind vb) {
		varbinds.addElement(vb);
	}

	public Vector getVariableBindings() {
		return varbinds;
	}

	public SnmpVarBind getVariableBinding(int i) {
		return i >= 0 && i < varbinds.size() ? (SnmpVarBind) varbinds.elementAt(i) : null;
	}

	public SnmpOID getObjectID(int i) {
		SnmpVarBind vb = getVariableBinding(i);
		return vb == null ? null : vb.getObjectID();
	}

	public SnmpVar getVariable(int i) {
		SnmpVarBind vb = getVariableBinding(i);
		return vb == null ? null : vb.getVariable();
	}

	public SnmpOID getEnterprise() {
		return enterprise;
	}

	public String getAgentAddr() {
		return agentAddr;
	}

	public int getTrapType() {
		return trapType;
	}

	public int getSpecificType() {
		return specificType;
	}

	public long getUpTime() {
		return upTime;
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	public void setRemoteHost(String host) {
		remoteHost = host;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public void setRemotePort(int port) {
		remotePort = port;
	}

	public InetAddress getAddress() {
		if (address == null && remoteHost != null)
			try {
				address = InetAddress.getByName(remoteHost);
			} catch (UnknownHostException e) {
			}
		return address;
	}

	public ProtocolOptions getProtocolOptions() {
		return protocolOptions;
	}

	public void setProtocolOptions(ProtocolOptions options) {
		protocolOptions = options;
	}

	public void setTimeout(int millis) {
		timeout = millis;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	/** The encoded message as received or last sent */
	public byte[] getData() {
		return data;
	}

	/** SNMPv3: the user (security name) */
	public void setUserName(byte[] name) {
		msg.setSecurityName(name);
	}

	public void setSecurityModel(int model) {
		msg.setSecurityModel(model);
	}

	public byte[] getContextName() {
		return msg.getContextName();
	}

	/** SNMPv3: the context within the engine */
	public void setContextName(byte[] name) {
		msg.setContextName(name);
	}

	public byte[] getContextID() {
		return msg.getContextID();
	}

	/** One line for each variable binding: "oid: value" */
	public String printVarBinds() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < varbinds.size(); i++)
			sb.append(varbinds.elementAt(i)).append('\n');
		return sb.toString();
	}

	/** Encodes the PDU in front of what the parser holds */
	void encode(ASN1Parser p) {
		reqid = requestID;
		int mark = p.length();
		for (int i = varbinds.size() - 1; i >= 0; i--) {
			SnmpVarBind vb = (SnmpVarBind) varbinds.elementAt(i);
			int m = p.length();
			vb.variable.encode(p);
			vb.oid.encode(p);
			p.encodeSequence(m);
		}
		p.encodeSequence(mark);
		if (command == SnmpAPI.TRP_REQ_MSG) {
			new SnmpTimeticks(upTime).encode(p);
			p.encodeInt(specificType);
			p.encodeInt(trapType);
			SnmpIpAddress addr = new SnmpIpAddress(new byte[4]);
			try {
				addr = new SnmpIpAddress(agentAddr != null ? agentAddr : InetAddress.getLocalHost().getHostAddress());
			} catch (UnknownHostException e) {
			}
			addr.encode(p);
			enterprise.encode(p);
		} else {
			p.encodeInt(errindex);
			p.encodeInt(errstat);
			p.encodeInt(reqid);
		}
		p.encodeTag(command, mark);
	}

	/** Notes where the PDU starts in the message being decoded */
	void decode_hdr() {
		pduStart = msg.asnParser.getPosition();
		command = msg.asnParser.peekTag();
	}

	/** Decodes the PDU from its message; false if it is malformed */
	public boolean decode() {
		ASN1Parser p = msg.asnParser;
		try {
			p.setPosition(pduStart);
			command = p.peekTag();
			p.decodeLength();
			if (command == SnmpAPI.TRP_REQ_MSG) {
				enterprise = (SnmpOID) SnmpVar.decode(p);
				agentAddr = SnmpVar.decode(p).toString();
				trapType = p.decodeInteger();
				specificType = p.decodeInteger();
				upTime = ((SnmpUnsignedInt) SnmpVar.decode(p)).longValue();
			} else {
				reqid = requestID = p.decodeInteger();
				errstat = p.decodeInteger();
				errindex = p.decodeInteger();
			}
			int end = p.decodeLength() + p.getPosition();
			varbinds = new Vector();
			while (p.getPosition() < end) {
				p.decodeLength();
				SnmpOID oid = (SnmpOID) SnmpVar.decode(p);
				varbinds.addElement(new SnmpVarBind(oid, SnmpVar.decode(p)));
			}
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
