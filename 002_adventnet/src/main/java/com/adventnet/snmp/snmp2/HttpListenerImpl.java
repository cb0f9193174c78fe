package com.adventnet.snmp.snmp2;

import java.util.Vector;

/** Queues the packets the HTTP link receives for a SASClient */
class HttpListenerImpl {

	SASClient client;
	Vector packets = new Vector();

	HttpListenerImpl(SASClient client) {
		this.client = client;
	}

	synchronized void packetReceived(HttpPacket p) {
		packets.addElement(p);
		notifyAll();
	}

	/** The next packet; waits for one */
	synchronized HttpPacket getPacket() {
		while (packets.isEmpty())
			try {
				wait();
			} catch (InterruptedException e) {
			}
		return (HttpPacket) packets.remove(0);
	}
}
