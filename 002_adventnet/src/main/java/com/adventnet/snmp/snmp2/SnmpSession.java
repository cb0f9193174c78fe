package com.adventnet.snmp.snmp2;

import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A session with SNMP peers over UDP, TCP or the applet server (SAS). It
 * sends PDUs, synchronously (waiting for the response) or asynchronously (the
 * response goes to the SnmpClients' callback), and as a thread receives:
 * responses and reports are matched to their requests, traps, informs and
 * requests go to the clients; informs are answered when so set. Timeouts and
 * retries are run by the SnmpAPI thread.
 */
public class SnmpSession extends Thread {

	SnmpAPI API;
	byte[] userName;
	byte[] contextName;
	String peername;
	int remotePort = 161;
	int localPort = 0;
	String[] localAddresses;
	String community = "public";
	int version = SnmpAPI.SNMP_VERSION_1;
	int timeout = 5000;
	int retries = 0;
	int protocol = 1;
	ProtocolOptions protocolOptions;
	boolean report = false;
	boolean autoInformResponse = true;
	boolean trapAuthEnable = true;
	boolean callbackthread = false;
	SimpleDateFormat sdf;
	Vector clients = new Vector();
	Hashtable requests = new Hashtable();
	DatagramSocket socket;
	ServerSocket server;
	Socket tcp;
	Vector tcpIn = new Vector();
	SASClient sasClient;
	ExecutorService callbacks;
	volatile boolean open = false;

	/** A request waiting for its response */
	static class Request {
		SnmpPDU pdu, response;
		long deadline;
		int retries;
		boolean sync, done, timeResent;
		String error;
	}

	/**
	 * Index 0 is not a counter, so each name's index matches its arc n in reportName().
	 */
	static final String[] USM_STATS = {"", "usmStatsUnsupportedSecLevels", "usmStatsNotInTimeWindows",
		"usmStatsUnknownUserNames", "usmStatsUnknownEngineIDs", "usmStatsWrongDigests", "usmStatsDecryptionErrors"};

	public SnmpSession(SnmpAPI api) {
		super("SnmpSession");
		setDaemon(true);
		API = api;
	}

	public SnmpAPI getSnmpAPI() {
		return API;
	}

	/** Opens the transport (UDP, or TCP with protocol 2, or SAS options) and starts receiving */
	public void open() throws SnmpException {
		if (protocolOptions instanceof SASProtocolOptions) {
			open(((SASProtocolOptions) protocolOptions).getApplet());
			return;
		}
		try {
			InetAddress local = localAddresses != null && localAddresses.length > 0 ? InetAddress.getByName(localAddresses[0]) : null;
			if (protocol == 2) {
				// Set before connecting so the accept loop and reader threads run. It is reset if
				// opening fails.
				open = true;
				TcpProtocolOptionsImpl o = protocolOptions instanceof TcpProtocolOptionsImpl ? (TcpProtocolOptionsImpl) protocolOptions
					: new TcpProtocolOptionsImpl(peername, remotePort, localPort);
				if (o.remoteHost != null) {
					// A negative local port becomes 0, an ephemeral port.
					tcp = new Socket(InetAddress.getByName(o.remoteHost), o.remotePort, local, Math.max(o.localPort, 0));
					readTcp(tcp);
				} else {
					server = new ServerSocket(o.localPort, 50, local);
					new Thread("SnmpSession TCP") {
						public void run() {
							try {
								while (open)
									readTcp(server.accept());
							} catch (IOException e) {
							}
						}
					}.start();
				}
			} else
				socket = new DatagramSocket(localPort, local);
		} catch (IOException e) {
			open = false;
			throw new SnmpException(SnmpUtils.getString("Error opening the session") + ": " + e.getMessage());
		}
		startSession();
	}

	/** Opens through the applet server of the applet's host; where there is none, opens locally */
	public void open(Applet applet) throws SnmpException {
		try {
			sasClient = SnmpAPI.sasClient = new SASClient(applet, API.getDebug());
			sasClient.open(localPort);
		} catch (SnmpException e) {
			sasClient = null;
			// protocolOptions is cleared so that open() takes the local path instead of returning
			// here. It is restored even if that open fails.
			ProtocolOptions po = protocolOptions;
			protocolOptions = null;
			try {
				open();
			} finally {
				protocolOptions = po;
			}
			return;
		}
		startSession();
	}

	private void startSession() {
		open = true;
		API.sessions.addElement(this);
		// The SnmpAPI thread, which runs the timeouts, is started only once for all sessions.
		if (API.getState() == Thread.State.NEW)
			API.start();
		start();
	}

	public SASClient getSASClient() {
		return sasClient;
	}

	/** Closes the transport; waiting requests fail */
	public void close() {
		open = false;
		API.sessions.removeElement(this);
		try {
			if (socket != null)
				socket.close();
			if (tcp != null)
				tcp.close();
			if (server != null)
				server.close();
		} catch (IOException e) {
		}
		if (sasClient != null)
			sasClient.close();
		// This wakes the session thread waiting for TCP input so it sees the closed state.
		synchronized (tcpIn) {
			tcpIn.notifyAll();
		}
		// Values are copied because finish() removes entries from the table.
		Object[] rs = requests.values().toArray();
		for (int i = 0; i < rs.length; i++)
			finish((Request) rs[i], null, SnmpUtils.getString("Session closed"));
		if (callbacks != null)
			callbacks.shutdown();
	}

	/** Sends the PDU; a request's response goes to the clients. Returns the request id */
	public int send(SnmpPDU pdu) throws SnmpException {
		sendRequest(pdu, false);
		return pdu.reqid;
	}

	/** Sends the PDU and waits for its response; null on timeout */
	public SnmpPDU syncSend(SnmpPDU pdu) throws SnmpException {
		Request r = sendRequest(pdu, true);
		if (r == null)
			return null;
		// The wait allows the first send, each retry and one more timeout, plus a second, so the
		// SnmpAPI thread normally ends the request first. With a 5000 ms timeout and 1 retry this
		// is 5000 * 3 + 1000 = 16000 ms.
		long end = System.currentTimeMillis() + (long) timeoutOf(pdu) * (r.retries + 2) + 1000;
		synchronized (r) {
			long now;
			while (!r.done && (now = System.currentTimeMillis()) < end)
				try {
					r.wait(end - now);
				} catch (InterruptedException e) {
					break;
				}
		}
		// The wait can end by this local limit or by an interrupt before finish() runs, so the
		// entry is dropped here as well.
		requests.remove(Integer.valueOf(pdu.reqid));
		if (r.error != null)
			throw new SnmpException(r.error);
		return r.response;
	}

	Request sendRequest(SnmpPDU pdu, boolean sync) throws SnmpException {
		if (!open)
			throw new SnmpException(SnmpUtils.getString("The Session has not been established"));
		Snmp3Message m = pdu.msg;
		if (m.msgVersion < 0)
			m.msgVersion = version;
		m.messageVersion = version;
		if (m.community == null)
			m.community = community;
		// The session's context name applies only to PDUs that have none.
		if (m.contextName.length == 0 && contextName != null)
			m.setContextName(contextName);
		m.isDebug = API.getDebug();
		if (pdu.remoteHost == null)
			pdu.remoteHost = protocolOptions instanceof TcpProtocolOptionsImpl ? ((TcpProtocolOptionsImpl) protocolOptions).remoteHost : peername;
		if (pdu.remotePort == 0)
			pdu.remotePort = protocolOptions instanceof TcpProtocolOptionsImpl ? ((TcpProtocolOptionsImpl) protocolOptions).remotePort : remotePort;
		if (pdu.reqid == 0)
			pdu.setReqid(API.genReqID());
		// In v3, responses are matched by msgID (see received()), so it defaults to the request
		// id.
		if (m.msgVersion == 3 && m.msgID == 0)
			m.msgID = pdu.reqid;
		Request r = null;
		byte c = pdu.command;
		// Only get, getnext, set, getbulk and inform wait for an answer. The response code lies
		// inside the get-set range and is excluded. Traps and responses are sent without a
		// Request.
		if ((c >= SnmpAPI.GET_REQ_MSG && c <= SnmpAPI.SET_REQ_MSG && c != SnmpAPI.GET_RSP_MSG) || c == SnmpAPI.GETBULK_REQ_MSG || c == SnmpAPI.INFORM_REQ_MSG) {
			r = new Request();
			r.pdu = pdu;
			r.sync = sync;
			// A negative PDU retry count means the session's count applies.
			r.retries = pdu.retries < 0 ? retries : pdu.retries;
			r.deadline = System.currentTimeMillis() + timeoutOf(pdu);
			// The request is registered before transmitting, so a fast response finds it. It is
			// removed again if the send fails.
			requests.put(Integer.valueOf(pdu.reqid), r);
		}
		try {
			transmit(pdu, encode(pdu));
		} catch (SnmpException e) {
			requests.remove(Integer.valueOf(pdu.reqid));
			throw e;
		}
		return r;
	}

	int timeoutOf(SnmpPDU pdu) {
		return pdu.timeout > 0 ? pdu.timeout : timeout;
	}

	/** Encodes the message: the PDU first, then the envelope (and v3 header and security) before it */
	synchronized byte[] encode(SnmpPDU pdu) throws SnmpException {
		Snmp3Message msg = pdu.msg;
		msg.asnParser = new ASN1Parser();
		msg.processMessage(this);
		pdu.encode(msg.asnParser);
		if (!msg.encode(this))
			throw new SnmpException(SnmpUtils.getString("Encode error"));
		return pdu.data = msg.asnParser.getBytes();
	}

	void transmit(SnmpPDU pdu, byte[] b) throws SnmpException {
		if (pdu.msg.isDebug)
			debugPrint(SnmpUtils.getString("Sent to") + " " + pdu.remoteHost + ":" + pdu.remotePort + "\n" + USMUtils.printOctets(b, b.length));
		try {
			ProtocolOptions po = pdu.protocolOptions;
			// A PDU received over TCP carries its own connection. Otherwise the session's outgoing
			// connection is used, if any.
			Socket s = po instanceof TcpProtocolOptionsImpl && ((TcpProtocolOptionsImpl) po).socket != null ? ((TcpProtocolOptionsImpl) po).socket : tcp;
			if (s != null) {
				OutputStream out = s.getOutputStream();
				out.write(b);
				out.flush();
			} else if (sasClient != null)
				sasClient.send(pdu.remoteHost, pdu.remotePort, b);
			else
				socket.send(new DatagramPacket(b, b.length, InetAddress.getByName(pdu.remoteHost), pdu.remotePort));
		} catch (Exception e) {
			throw new SnmpException(SnmpUtils.getString("Error sending") + ": " + e);
		}
	}

	void retransmit(SnmpPDU pdu) {
		try {
			// v3 messages and those marked alwaysEncode are encoded again. Others resend the bytes
			// that encode() kept in pdu.data.
			transmit(pdu, pdu.msg.msgVersion == 3 || pdu.msg.alwaysEncode ? encode(pdu) : pdu.data);
		} catch (SnmpException e) {
			debugPrint(e.getMessage());
		}
	}

	/** Called by the SnmpAPI thread: retransmits or times out the waiting requests */
	void checkTimeouts() {
		long now = System.currentTimeMillis();
		Object[] rs = requests.values().toArray();
		for (int i = 0; i < rs.length; i++) {
			Request r = (Request) rs[i];
			if (r.done || now < r.deadline)
				continue;
			// The count is decremented after the test. With 2 retries there are two
			// retransmissions, and the third expiry ends the request.
			if (r.retries-- > 0) {
				r.deadline = now + timeoutOf(r.pdu);
				retransmit(r.pdu);
			} else
				finish(r, null, null);
		}
	}

	/** Ends a request: a waiting sender gets the response or error, otherwise the clients get the response (null on timeout) */
	void finish(Request r, SnmpPDU response, String error) {
		requests.remove(Integer.valueOf(r.pdu.reqid));
		r.response = response;
		r.error = error;
		synchronized (r) {
			r.done = true;
			r.notifyAll();
		}
		// Once the session is closed, asynchronous requests end without calling the clients.
		if (!r.sync && open)
			dispatch(response, r.pdu.reqid);
	}

	/** Receives until closed */
	public void run() {
		while (open) {
			try {
				if (socket != null) {
					// 65535 bytes hold any UDP datagram. The data is then copied to its exact
					// length.
					DatagramPacket p = new DatagramPacket(new byte[65535], 65535);
					socket.receive(p);
					byte[] data = new byte[p.getLength()];
					System.arraycopy(p.getData(), 0, data, 0, data.length);
					received(data, p.getAddress(), p.getPort(), null);
				} else if (sasClient != null) {
					sasClient.receive();
					received(sasClient.data, InetAddress.getByName(sasClient.remoteHost), sasClient.port, null);
				} else {
					Object[] in;
					synchronized (tcpIn) {
						while (open && tcpIn.isEmpty())
							tcpIn.wait();
						if (!open)
							break;
						in = (Object[]) tcpIn.remove(0);
					}
					Socket s = (Socket) in[1];
					TcpProtocolOptionsImpl o = new TcpProtocolOptionsImpl(s.getInetAddress().getHostAddress(), s.getPort(), s.getLocalPort());
					o.socket = s;
					received((byte[]) in[0], s.getInetAddress(), s.getPort(), o);
				}
			} catch (Exception e) {
				if (open)
					debugPrint(SnmpUtils.getString("Receive error") + ": " + e);
				// A SAS receive error ends the thread. UDP and TCP errors are only reported, and
				// the loop goes on.
				if (sasClient != null)
					break;
			}
		}
	}

	/** Reads the messages of a TCP connection (each one BER element) for the session thread */
	void readTcp(final Socket s) {
		new Thread("SnmpSession TCP reader") {
			public void run() {
				try {
					DataInputStream in = new DataInputStream(s.getInputStream());
					while (open) {
						// readByte throws at end of stream, which ends this reader thread.
						byte[] h = {in.readByte(), in.readByte(), 0, 0, 0, 0};
						// This parses the BER length. A second byte below 0x80 is the length
						// itself. Otherwise its low 7 bits count the length bytes that follow, and
						// h holds up to four of them. For example, 30 82 01 2C gives n = 4, size =
						// 300 and a 304-byte message.
						int n = 2, size = h[1] & 0xff;
						if (size >= 0x80)
							for (size = 0; n < 2 + (h[1] & 0x7f); n++)
								size = (size << 8) | (h[n] = in.readByte()) & 0xff;
						byte[] m = new byte[n + size];
						System.arraycopy(h, 0, m, 0, n);
						in.readFully(m, n, size);
						synchronized (tcpIn) {
							// The socket travels with the message so that answers go back over the
							// connection the request came on.
							tcpIn.addElement(new Object[] {m, s});
							tcpIn.notifyAll();
						}
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	void received(byte[] data, InetAddress addr, int port, ProtocolOptions opts) {
		if (API.getDebug())
			debugPrint(SnmpUtils.getString("Received from") + " " + addr.getHostAddress() + ":" + port + "\n" + USMUtils.printOctets(data, data.length));
		Snmp3Message msg;
		try {
			msg = new Snmp3Message(data);
		} catch (SnmpException e) {
			debugPrint(e.getMessage());
			return;
		}
		SnmpPDU pdu = msg.pdu;
		pdu.remoteHost = addr.getHostAddress();
		pdu.remotePort = port;
		pdu.address = addr;
		pdu.protocolOptions = opts;
		byte c = pdu.command;
		boolean notification = c == SnmpAPI.TRP2_REQ_MSG || c == SnmpAPI.INFORM_REQ_MSG;
		// Failed v3 authentication drops the message. Notifications are let through only when
		// trapAuthEnable is false.
		if (msg.msgVersion == 3 && msg.authenticate(this) < 0 && (trapAuthEnable || !notification)) {
			debugPrint(SnmpUtils.getString("Authentication failed: dropped message from") + " " + pdu.remoteHost);
			return;
		}
		if (!pdu.decode())
			return;
		if (c == SnmpAPI.GET_RSP_MSG || c == SnmpAPI.REPORT_MSG) {
			int key = msg.msgVersion == 3 ? msg.msgID : pdu.reqid;
			Request r = (Request) requests.get(Integer.valueOf(key));
			// Responses with no waiting request, such as late ones after a timeout, still go to
			// the clients.
			if (r == null) {
				dispatch(pdu, pdu.reqid);
				return;
			}
			// In v3 the clients see the request id of their own request, which is the msgID.
			pdu.setReqid(key);
			// With report set, reports end the request like ordinary responses.
			if (c == SnmpAPI.REPORT_MSG && !report) {
				String what = reportName(pdu);
				// A not-in-time-window report causes a single retransmission per request. A second
				// such report ends the request with an error.
				if (what.equals(USM_STATS[2]) && !r.timeResent) {
					r.timeResent = true;
					retransmit(r.pdu);
					return;
				}
				finish(r, pdu, SnmpUtils.getString("Report received") + ": " + what);
			} else
				finish(r, pdu, null);
			return;
		}
		dispatch(pdu, pdu.reqid);
	}

	/** Answers a request: a response or report with the variables, from this engine in v3 */
	public void reply(SnmpPDU req, byte command, Vector varbinds, int errstat, int errindex) {
		SnmpPDU r = new SnmpPDU();
		r.setCommand(command);
		r.setVersion(req.getVersion());
		r.setCommunity(req.getCommunity());
		r.setReqid(req.getReqid());
		r.setErrstat(errstat);
		r.setErrindex(errindex);
		r.setRemoteHost(req.getRemoteHost());
		r.setRemotePort(req.getRemotePort());
		r.protocolOptions = req.protocolOptions;
		r.getVariableBindings().addAll(varbinds);
		if (req.getVersion() == 3) {
			Snmp3Message m = (Snmp3Message) req.getMsg();
			r.msg.setMsgID(m.getMsgID());
			if (command == SnmpAPI.GET_RSP_MSG)
				r.msg.setContextID(m.contextID); // a report names this engine's context
			r.setUserName(m.getSecurity().getSecurityName());
			r.setContextName(req.getContextName());
		}
		try {
			send(r);
		} catch (SnmpException e) {
			debugPrint(e.getMessage());
		}
	}

	/** Answers a request with a report of the counter, such as usmStatsUnknownEngineIDs */
	public void report(SnmpPDU req, String counter) {
		Vector v = new Vector();
		v.addElement(new SnmpVarBind(new SnmpOID(counter), new SnmpCounter(1)));
		reply(req, SnmpAPI.REPORT_MSG, v, 0, 0);
	}

	/** The counter a report carries, by name where it is one of the USM statistics */
	static String reportName(SnmpPDU pdu) {
		SnmpOID oid = pdu.getObjectID(0);
		if (oid == null)
			return "";
		String s = oid.toString();
		// USM statistics are .1.3.6.1.6.3.15.1.1.n.0, eleven arcs with n from 1 to 6 at index 9.
		// For example, .1.3.6.1.6.3.15.1.1.2.0 gives usmStatsNotInTimeWindows.
		if (s.startsWith(".1.3.6.1.6.3.15.1.1.") && oid.value.length == 11 && oid.value[9] >= 1 && oid.value[9] <= 6)
			return USM_STATS[oid.value[9]];
		return s;
	}

	void dispatch(final SnmpPDU pdu, final int reqid) {
		if (!callbackthread) {
			deliver(pdu, reqid);
			return;
		}
		// Created on first use. A single thread keeps the callbacks in arrival order.
		synchronized (this) {
			if (callbacks == null)
				callbacks = Executors.newSingleThreadExecutor();
		}
		callbacks.execute(new Runnable() {
			public void run() {
				deliver(pdu, reqid);
			}
		});
	}

	/** Hands the PDU to the clients that accept it; an inform a client accepts is answered when so set */
	void deliver(SnmpPDU pdu, int reqid) {
		Object[] cs = clients.toArray();
		boolean inform = pdu != null && pdu.command == SnmpAPI.INFORM_REQ_MSG && autoInformResponse;
		for (int i = 0; i < cs.length; i++) {
			SnmpClient cl = (SnmpClient) cs[i];
			// A null PDU, which means a timeout, skips authentication and goes to every client
			// until one consumes it.
			if (pdu != null && !cl.authenticate(pdu, community))
				continue;
			// An inform is answered once, for the first client that accepts it, before that
			// client's callback runs. The answer echoes its variables.
			if (inform) {
				inform = false;
				reply(pdu, SnmpAPI.GET_RSP_MSG, pdu.varbinds, 0, 0);
			}
			// A client returning true stops delivery to the remaining clients.
			if (cl.callback(this, pdu, reqid))
				break;
		}
	}

	void debugPrint(String s) {
		if (sdf != null)
			s = sdf.format(new Date()) + " " + s;
		// Messages go to standard output only when there are no clients.
		if (clients.isEmpty())
			System.out.println(s);
		for (int i = 0; i < clients.size(); i++)
			((SnmpClient) clients.elementAt(i)).debugPrint(s);
	}

	public void addSnmpClient(SnmpClient client) {
		if (!clients.contains(client))
			clients.addElement(client);
	}

	public void removeSnmpClient(SnmpClient client) {
		clients.removeElement(client);
	}

	public Vector getSnmpClients() {
		return clients;
	}

	public void setPeername(String host) {
		peername = host;
	}

	public void setRemotePort(int port) {
		remotePort = port;
	}

	public void setLocalPort(int port) {
		localPort = port;
	}

	/** The port the session receives on */
	public int getLocalPort() {
		// After opening on port 0, this returns the port actually bound.
		if (socket != null)
			return socket.getLocalPort();
		if (server != null)
			return server.getLocalPort();
		return tcp != null ? tcp.getLocalPort() : localPort;
	}

	/** The local addresses to bind to; the first one is used */
	public void setLocalAddresses(String[] addresses) {
		localAddresses = addresses;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/** Milliseconds to wait for a response before retrying */
	public void setTimeout(int millis) {
		timeout = millis;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public void setUserName(byte[] name) {
		userName = name;
	}

	public void setContextName(byte[] name) {
		contextName = name;
	}

	/** 1 for UDP, 2 for TCP */
	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public void setProtocolOptions(ProtocolOptions options) {
		protocolOptions = options;
	}

	public ProtocolOptions getProtocolOptions() {
		return protocolOptions;
	}

	/** Whether reports are handed over as responses (engine id discovery) */
	public void setReport(boolean report) {
		this.report = report;
	}

	public boolean getReport() {
		return report;
	}

	public void setAutoInformResponse(boolean flag) {
		autoInformResponse = flag;
	}

	/** Whether v3 notifications failing authentication are dropped */
	public void setTrapAuthEnable(boolean flag) {
		trapAuthEnable = flag;
	}

	public boolean isTrapAuthEnable() {
		return trapAuthEnable;
	}

	/** Whether the clients are called from a thread of their own rather than the receiving one */
	public void setCallbackthread(boolean flag) {
		callbackthread = flag;
	}

	/** The format of the time stamp of debug messages */
	public void setSimpleDateFormat(SimpleDateFormat sdf) {
		this.sdf = sdf;
	}

	public SimpleDateFormat getSimpleDateFormat() {
		return sdf;
	}

	public void setReceiveBufferSize(int size) throws SocketException {
		if (socket != null)
			socket.setReceiveBufferSize(size);
	}
}
