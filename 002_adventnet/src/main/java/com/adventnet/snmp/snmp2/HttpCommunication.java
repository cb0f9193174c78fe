package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The applet's HTTP link to the SNMP gateway servlet: each request carries
 * the client id; a packet in an answer (hostname, port, data as hex) goes to
 * the listener registered for that port, or else to the general listeners.
 */
class HttpCommunication extends ServletCommunication {

	int clientID = -1;
	Vector listeners = new Vector();
	Hashtable portListeners = new Hashtable();

	HttpCommunication(URL url) {
		super(url);
	}

	int getClientID() {
		if (clientID < 0)
			try {
				Properties p = new Properties();
				p.put("request", String.valueOf(SASClient.HTTP_GETCLIENTID));
				clientID = Integer.parseInt(sendPostMessage(p).getProperty("clientid", "-1"));
			} catch (Exception e) {
			}
		return clientID;
	}

	void registerHttpListener(HttpListenerImpl l) {
		listeners.addElement(l);
	}

	void registerHttpListener(int port, HttpListenerImpl l) {
		portListeners.put(Integer.valueOf(port), l);
	}

	void deRegisterHttpListener(HttpListenerImpl l) {
		listeners.removeElement(l);
	}

	void send(Properties props) throws IOException {
		props.put("clientid", String.valueOf(getClientID()));
		Properties a = sendPostMessage(props);
		if (a.getProperty("data") == null)
			return;
		HttpPacket packet = new HttpPacket();
		packet.remoteHost = a.getProperty("hostname");
		packet.remotePort = Integer.parseInt(a.getProperty("port", "0"));
		packet.data = SASClient.getBytes(a.getProperty("data"));
		HttpListenerImpl l = (HttpListenerImpl) portListeners.get(Integer.valueOf(packet.remotePort));
		if (l != null)
			l.packetReceived(packet);
		for (int i = 0; l == null && i < listeners.size(); i++)
			((HttpListenerImpl) listeners.elementAt(i)).packetReceived(packet);
	}
}
