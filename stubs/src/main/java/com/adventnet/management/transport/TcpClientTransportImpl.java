/* Stand-in for AdventNet's management transport library (not available): the TCP client of the applet server (SAS). */
package com.adventnet.management.transport;

import java.applet.Applet;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;

/**
 * Connects to the applet server on the applet's host, at the port written
 * in the port file the server keeps under the applet's code base
 * (params: applet, directory of the file or null, file name). Each message
 * goes as a four-byte length and the bytes.
 */
public class TcpClientTransportImpl implements TransportProvider, SessionTransportProvider {

	String host;
	int port;
	Socket socket;
	DataInputStream in;
	DataOutputStream out;

	public void init(Object[] params) throws TransportException {
		Applet applet = (Applet) params[0];
		String dir = (String) params[1];
		try {
			URL url = new URL(applet.getCodeBase(), (dir == null ? "" : dir + "/") + params[2]);
			InputStream is = url.openStream();
			String text = new String(is.readAllBytes());
			is.close();
			host = applet.getCodeBase().getHost();
			port = Integer.parseInt(text.replaceAll("(?s)^\\D*(\\d+).*$", "$1"));
		} catch (Exception e) {
			throw new TransportException("No applet server port: " + e.getMessage());
		}
	}

	public SessionTransportProvider open(Object arg) throws TransportException {
		try {
			socket = new Socket(host, port);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
		} catch (IOException e) {
			throw new TransportException(e.getMessage());
		}
		return this;
	}

	public synchronized int write(byte[] data, int len) throws TransportException {
		try {
			out.writeInt(len);
			out.write(data, 0, len);
			out.flush();
			return 0;
		} catch (IOException e) {
			throw new TransportException(e.getMessage());
		}
	}

	public byte[] read() throws TransportException {
		try {
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			return b;
		} catch (IOException e) {
			throw new TransportException(e.getMessage());
		}
	}

	public void close() throws TransportException {
		try {
			socket.close();
		} catch (IOException e) {
			throw new TransportException(e.getMessage());
		}
	}
}
