/* Stand-in for AdventNet's applet server (SAS, not available): the server on the web host that SASClient reaches
 * through TcpClientTransportImpl, doing for applets what they may not do themselves. */
package com.adventnet.management.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * main(port (0: any), folder (default "."); also usable through StartServer)
 * listens and writes the port in folder/SASPort.html, the file applets under
 * that folder read. Over each connection (messages framed as
 * TcpClientTransportImpl frames them, each request starting with its type)
 * it relays SNMP datagrams between the applet and agents (and the traps of a
 * port it is asked to listen on), saves, appends and deletes files and
 * creates and deletes directories under the folder, answers the beans'
 * calls that list and read its files, looks up names and
 * addresses, and runs database calls through JDBC (the driver must be on
 * the class path), answering queries with a serialized CachedRowSet.
 */
public class SASServer extends Thread {

	File root;
	ServerSocket server;

	public static void main(String[] args) throws IOException {
		SASServer s = new SASServer(Integer.parseInt(args.length > 0 ? args[0] : "0"), new File(args.length > 1 ? args[1] : "."));
		s.start();
		System.out.println("SAS server started on port " + s.server.getLocalPort());
	}

	public SASServer(int port, File root) throws IOException {
		super("SASServer");
		this.root = root;
		server = new ServerSocket(port);
		FileOutputStream f = new FileOutputStream(new File(root, "SASPort.html"));
		f.write(String.valueOf(server.getLocalPort()).getBytes());
		f.close();
	}

	public void run() {
		try {
			while (true)
				new Client(server.accept()).start();
		} catch (IOException e) {
		}
	}

	public void close() throws IOException {
		server.close();
	}

	/** One applet */
	class Client extends Thread {
		Socket socket;
		DataInputStream in;
		DataOutputStream out;
		Vector sockets = new Vector();
		java.sql.Connection db;

		Client(Socket socket) throws IOException {
			super("SASServer connection");
			this.socket = socket;
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
		}

		byte[] read() throws IOException {
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			return b;
		}

		String readString() throws IOException {
			return new String(read());
		}

		/** Sends the messages together */
		synchronized void send(byte[][] messages) throws IOException {
			for (int i = 0; i < messages.length; i++) {
				out.writeInt(messages[i].length);
				out.write(messages[i]);
			}
			out.flush();
		}

		byte[] number(int i) {
			return new byte[] {(byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i};
		}

		int number(byte[] b, int at) {
			return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | b[at + 3] & 0xff;
		}

		public void run() {
			try {
				for (byte[] m = read();; m = read()) {
					int type = number(m, 0);
					if (type == 1) { // open: local port, count of file names, the names
						DatagramSocket d = relay(new DatagramSocket(number(read(), 0)));
						for (int n = number(read(), 0); n > 0; n--)
							read();
						sockets.insertElementAt(d, 0);
					} else if (type == 2) { // send: host length, host, port, datagram
						int n = number(m, 4);
						InetAddress host = InetAddress.getByName(new String(m, 8, n));
						((DatagramSocket) sockets.elementAt(0)).send(new DatagramPacket(m, 12 + n, m.length - 12 - n, host, number(m, 8 + n)));
					} else if (type == 4) // close
						break;
					else if (type == 5 || type == 7) { // save, append: file, content
						FileOutputStream f = new FileOutputStream(new File(root, readString()), type == 7);
						f.write(read());
						f.close();
					} else if (type == 8 || type == 10) // delete a file, a directory
						new File(root, readString()).delete();
					else if (type == 9)
						new File(root, readString()).mkdirs();
					else if (type == 14) // traps: port
						sockets.addElement(relay(new DatagramSocket(number(read(), 0))));
					else if (type == 15 || type == 16) { // name lookup (address of a host), address lookup (name of an address)
						String asked = readString(), addr = "NULL", name = "NULL";
						try {
							InetAddress a = InetAddress.getByName(asked);
							addr = a.getHostAddress();
							name = type == 15 ? asked : a.getHostName();
						} catch (IOException e) {
						}
						send(new byte[][] {number(type), addr.getBytes(), name.getBytes()});
					} else if (type >= 18 && type <= 21)
						send(new byte[][] {database(type, m)});
					else if (type == 11) // a client call
						send(new byte[][] {number(12), call(read())});
					else { // a message of the user's: no handler here
						read();
						send(new byte[][] {number(6), ("No handler for message type " + type).getBytes()});
					}
				}
			} catch (IOException e) {
			} finally {
				for (int i = 0; i < sockets.size(); i++)
					((DatagramSocket) sockets.elementAt(i)).close();
				try {
					if (db != null)
						db.close();
					socket.close();
				} catch (Exception e) {
				}
			}
		}

		/**
		 * The file calls of the browser beans: 1 directory (answer 2, the names
		 * one a line), 3 file (answer 4, its text or "Cannot get"), 5 path
		 * (answer 6, "true" if a directory); each name in modified UTF-8.
		 */
		byte[] call(byte[] m) throws IOException {
			DataInputStream i = new DataInputStream(new ByteArrayInputStream(m));
			int type = i.readInt();
			File f = new File(root, i.readUTF());
			String s = String.valueOf(f.isDirectory());
			if (type == 1)
				s = f.isDirectory() ? String.join("\n", f.list()) : "";
			else if (type == 3)
				s = f.isFile() ? new String(Files.readAllBytes(f.toPath())) : "Cannot get " + f.getName();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(b);
			o.writeInt(type + 1);
			o.writeUTF(s);
			return b.toByteArray();
		}

		/** Sends what the socket receives to the applet: type 3, host length, host, port, datagram */
		DatagramSocket relay(final DatagramSocket d) {
			new Thread("SASServer relay") {
				public void run() {
					DatagramPacket p = new DatagramPacket(new byte[65535], 65535);
					try {
						while (true) {
							d.receive(p);
							ByteArrayOutputStream b = new ByteArrayOutputStream();
							DataOutputStream o = new DataOutputStream(b);
							byte[] host = p.getAddress().getHostAddress().getBytes();
							o.writeInt(3);
							o.writeInt(host.length);
							o.write(host);
							o.writeInt(p.getPort());
							o.write(p.getData(), 0, p.getLength());
							send(new byte[][] {b.toByteArray()});
						}
					} catch (IOException e) {
					}
				}
			}.start();
			return d;
		}

		/**
		 * A database call (type, request id, then for a connect the driver,
		 * URL, user and password, each after its length; for a query or
		 * update its text); the answer: type, request id, state (101 success,
		 * 100 failure), then the result set, update count or error text.
		 */
		byte[] database(int type, byte[] m) throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(b);
			o.writeInt(type);
			o.writeInt(number(m, 4));
			String[] s = new String[4];
			for (int i = 0, at = 8; type == 18 && i < 4; at += 4 + number(m, at), i++)
				s[i] = number(m, at) == 0 ? null : new String(m, at + 4, number(m, at));
			String text = new String(m, 8, m.length - 8);
			try {
				if (type == 18) {
					try {
						Class.forName(s[0]);
					} catch (ClassNotFoundException e) {
						throw new Exception("Driver class not found:  " + s[0]);
					}
					db = DriverManager.getConnection(s[1], s[2], s[3]);
				} else if (type == 19 && db != null) {
					db.close();
					db = null;
				}
				Statement st = type > 19 ? db.createStatement() : null;
				if (type == 20) {
					CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
					rows.populate(st.executeQuery(text));
					o.writeInt(101);
					new ObjectOutputStream(o).writeObject(rows);
				} else if (type == 21) {
					int n = st.executeUpdate(text);
					o.writeInt(101);
					o.writeInt(n);
				} else
					o.writeInt(101);
				if (st != null)
					st.close();
			} catch (Exception e) {
				b.reset();
				o.writeInt(type);
				o.writeInt(number(m, 4));
				o.writeInt(100);
				o.write(String.valueOf(e.getMessage()).getBytes());
			}
			o.flush();
			return b.toByteArray();
		}
	}
}
