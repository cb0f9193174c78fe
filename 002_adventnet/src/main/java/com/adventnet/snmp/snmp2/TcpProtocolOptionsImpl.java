package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.net.Socket;

/**
 * SNMP over TCP (RFC 3430). With a remote host the session connects to it;
 * without one it listens on the local port. On a received PDU it names the
 * connection the PDU came on, which its response goes back on.
 */
public class TcpProtocolOptionsImpl implements ProtocolOptions, Serializable {

	String remoteHost;
	int remotePort;
	int localPort;
	transient Socket socket;

	public TcpProtocolOptionsImpl(String remoteHost, int remotePort) {
		this(remoteHost, remotePort, 0);
	}

	public TcpProtocolOptionsImpl(String remoteHost, int remotePort, int localPort) {
		this.remoteHost = remoteHost;
		this.remotePort = remotePort;
		this.localPort = localPort;
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public int getLocalPort() {
		return localPort;
	}

	public String getSessionId() {
		return remoteHost + ":" + remotePort;
	}
}
