package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;

import java.applet.Applet;
import java.util.Vector;

/**
 * Asynchronous requests to the target on a session of the bean's own: the
 * send methods return the request id at once (-1 when the request cannot go,
 * getErrorString() tells why), and each response goes to the ResultListeners
 * as a ResultEvent; a single numeric or other value also as setNumericResult /
 * setStringResult. Timeouts are told when setSendTimeoutEvents(true).
 */
public class SnmpRequestServer extends SnmpTarget {

	Vector listeners = new Vector();
	SnmpSession session;
	boolean sendTimeoutEvents;
	/** Whether opening the (TCP) session failed */
	protected boolean tcpFail;
	/** Whether the v3 tables are kept serialized */
	public boolean serialize;

	public SnmpRequestServer() {
		open();
	}

	public SnmpRequestServer(Applet applet) {
		super(applet);
		open();
	}

	public SnmpRequestServer(int protocol, ProtocolOptions options) {
		super(protocol, options);
		open();
	}

	public SnmpRequestServer(int protocol, ProtocolOptions options, boolean configureEngine) {
		this(protocol, options);
	}

	void open() {
		try {
			session = openSession();
			tcpFail = false;
		} catch (SnmpException e) {
			errorString = e.getMessage();
			tcpFail = true;
		}
	}

	/** Opens the session anew with other options (another TCP peer) */
	public void reEstablish(ProtocolOptions options) {
		if (session != null)
			session.close();
		this.options = options;
		if (options instanceof TcpProtocolOptionsImpl) {
			targetHost = ((TcpProtocolOptionsImpl) options).getRemoteHost();
			targetPort = ((TcpProtocolOptionsImpl) options).getRemotePort();
		}
		open();
	}

	public void releaseResources() {
		if (session != null)
			session.close();
		session = null;
		super.releaseResources();
	}

	public void addResultListener(ResultListener l) {
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	public void removeResultListener(ResultListener l) {
		listeners.removeElement(l);
	}

	public void setSendTimeoutEvents(boolean b) {
		sendTimeoutEvents = b;
	}

	int send(byte command, String[] values) {
		try {
			if (session == null)
				throw new SnmpException(errorString);
			return session.send(request(command, values));
		} catch (SnmpException e) {
			errorString = e.getMessage();
			return -1;
		}
	}

	public int sendGetRequest() {
		return send(SnmpAPI.GET_REQ_MSG, null);
	}

	public int sendGetNextRequest() {
		return send(SnmpAPI.GETNEXT_REQ_MSG, null);
	}

	public int sendGetBulkRequestList() {
		return send(SnmpAPI.GETBULK_REQ_MSG, null);
	}

	/** Sets the objects to the value */
	public int sendSetRequest(String value) {
		String[] values = new String[oidList == null ? 0 : oidList.length];
		java.util.Arrays.fill(values, value);
		return send(SnmpAPI.SET_REQ_MSG, values);
	}

	/** Sets each object to its value */
	public int sendSetRequestList(String[] values) {
		if (oidList != null && values.length != oidList.length) {
			errorString = "The values do not match the objects";
			return -1;
		}
		return send(SnmpAPI.SET_REQ_MSG, values);
	}

	/** Why the response failed: a report, an error status or the exceptions of its bindings; null if it did not */
	public String getErrorResultString(SnmpPDU pdu) {
		if (pdu == null)
			return null;
		if (pdu.getCommand() == SnmpAPI.REPORT_MSG)
			return "Report received: " + pdu.getObjectID(0);
		if (pdu.getErrstat() != 0)
			return SnmpException.exceptionString((byte) pdu.getErrstat()) + " (" + pdu.getErrindex() + ")";
		String s = null;
		for (int i = 0; i < pdu.getVariableBindings().size(); i++) {
			SnmpVarBind vb = pdu.getVariableBinding(i);
			if (vb.getErrindex() != 0)
				s = (s == null ? "" : s + "\n") + vb;
		}
		return s;
	}

	/** The session hands the responses (null on timeout) to the listeners */
	public boolean callback(SnmpSession s, SnmpPDU pdu, int reqid) {
		if (pdu == null && !sendTimeoutEvents)
			return true;
		boolean ok = pdu != null && pdu.getCommand() == SnmpAPI.GET_RSP_MSG && pdu.getErrstat() == 0;
		String error = pdu == null ? "Request timed out" : ok ? null : getErrorResultString(pdu);
		ResultEvent e = new ResultEvent(this, pdu, ok, error);
		Object[] l = listeners.toArray();
		for (int i = 0; i < l.length; i++) {
			ResultListener r = (ResultListener) l[i];
			r.setResult(e);
			if (ok && pdu.getVariableBindings().size() == 1 && pdu.getVariableBinding(0).getErrindex() == 0) {
				SnmpVar v = pdu.getVariable(0);
				if (v instanceof SnmpInt || v instanceof SnmpUnsignedInt)
					r.setNumericResult(e.getNumericValuesAsBigInt()[0].longValue());
				else
					r.setStringResult(e.getStringValues()[0]);
			}
		}
		return true;
	}
}
