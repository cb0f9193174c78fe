package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmContextEntry;
import com.adventnet.snmp.snmp2.vacm.VacmContextTable;
import com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessTable;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeEntry;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ParseOptions;

/**
 * The proxy forwarder daemon: main(port, configFile, [-d], [-vacm]). It loads
 * the tables the configuration editor (ProxyForwarderDataEntry) saved: its
 * engine ID, the USM users, the agent routes and the VACM tables; then it
 * listens on the port and forwards each request it accepts to the agent of
 * its route (as v1 / v2c with the route's community) and the agent's answer
 * back to the requester.
 *
 * A v1 / v2c request takes the route whose community it carries; a v3 one,
 * from a user of the proxy's engine at the user's security level, the route
 * of its context name (the default route for the empty context). With -vacm
 * the security name (community or user) names the VACM group, which needs an
 * access entry for the context (one of the context table) and the level,
 * whose read view (write view for a set) holds each variable. Refused: a v3
 * request gets a report (unknown engine ID, user, level or context), a v1 /
 * v2c one of an unknown community is dropped, one VACM denies gets an
 * authorizationError (noSuchName in v1).
 */
public class ProxyForwarder implements SnmpClient {

	static final String USAGE = "ProxyForwarder [-d] [-vacm] port configurationFile";

	/** The forwarder main started last */
	static ProxyForwarder forwarder;

	SnmpAPI api = new SnmpAPI();
	SnmpSession listener, agents;
	/** The context of the default route */
	String defaultRoute;
	boolean vacm;

	public static void main(String[] args) throws Exception {
		String[] values = {"None", "None"};
		ParseOptions opt = new ParseOptions(args, new String[] {"-d", "-vacm"}, values, USAGE);
		if (opt.remArgs.length != 2) {
			System.err.println("Usage: " + USAGE);
			return;
		}
		ProxyForwarder p = new ProxyForwarder();
		p.load(opt.remArgs[1]);
		p.api.setDebug(values[0].equals("Set"));
		p.vacm = values[1].equals("Set");
		p.open(Integer.parseInt(opt.remArgs[0]));
		forwarder = p;
		System.out.println("ProxyForwarder started on port " + opt.remArgs[0]);
	}

	USMUserTable usmTable() {
		return (USMUserTable) api.getSecurityProvider().getTable(3);
	}

	SnmpVacm vacmTables() {
		return (SnmpVacm) api.getACMProvider().getAccessControlModel(3);
	}

	/** Reads the tables save() wrote into this forwarder's engine */
	void load(String file) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		api.setSnmpEngineID((byte[]) in.readObject());
		for (Enumeration e = ((USMUserTable) in.readObject()).getEnumeration(); e.hasMoreElements();)
			usmTable().addEntry((USMUserEntry) e.nextElement());
		AgentRoutingTable.deSerialize(in);
		defaultRoute = (String) in.readObject();
		SnmpVacm v = vacmTables();
		for (Enumeration e = ((VacmGroupAccessTable) in.readObject()).getEnumeration(); e.hasMoreElements();) {
			VacmGroupAccessEntry g = (VacmGroupAccessEntry) e.nextElement();
			for (int i = 0; i < g.getAccessEntries().size(); i++)
				v.getGroupAccessTable().addEntry((VacmAccessEntry) g.getAccessEntries().elementAt(i), g.getGroupName());
		}
		for (Enumeration e = ((VacmContextTable) in.readObject()).getEnumeration(); e.hasMoreElements();)
			v.getContextTable().addEntry((VacmContextEntry) e.nextElement());
		for (Enumeration e = ((VacmViewTreeTable) in.readObject()).getEnumeration(); e.hasMoreElements();) {
			Vector f = ((VacmViewTreeEntry) e.nextElement()).getFamilyEntries();
			for (int i = 0; i < f.size(); i++) {
				VacmFamilyEntry entry = (VacmFamilyEntry) f.elementAt(i);
				v.getViewTable().addEntry(entry, entry.getFamilyViewName(), v.getViewTable().getSpinLock());
			}
		}
		in.close();
	}

	/** Writes the engine ID, the USM users, the agent routes with the default one and the VACM tables */
	void save(String file) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		out.writeObject(api.getSnmpEngineID());
		out.writeObject(usmTable());
		AgentRoutingTable.serialize(out);
		out.writeObject(defaultRoute);
		out.writeObject(vacmTables().getGroupAccessTable());
		out.writeObject(vacmTables().getContextTable());
		out.writeObject(vacmTables().getViewTable());
		out.close();
	}

	/** Listens on the port; a thread that is no daemon waits while it does */
	void open(int port) throws SnmpException {
		listener = new SnmpSession(api);
		listener.setLocalPort(port);
		listener.addSnmpClient(this);
		listener.open();
		agents = new SnmpSession(api);
		agents.open();
		new Thread("ProxyForwarder") {
			public void run() {
				try {
					listener.join();
				} catch (InterruptedException e) {
				}
			}
		}.start();
	}

	public void close() {
		api.close();
	}

	public boolean authenticate(SnmpPDU pdu, String community) {
		return true;
	}

	public boolean callback(SnmpSession session, final SnmpPDU pdu, int reqid) {
		byte c = pdu == null ? 0 : pdu.getCommand();
		if (c == SnmpAPI.GET_REQ_MSG || c == SnmpAPI.GETNEXT_REQ_MSG || c == SnmpAPI.SET_REQ_MSG || c == SnmpAPI.GETBULK_REQ_MSG)
			new Thread("ProxyForwarder request") {
				public void run() {
					forward(pdu);
				}
			}.start();
		return true;
	}

	public void debugPrint(String message) {
		System.out.println(message);
	}

	void forward(SnmpPDU req) {
		AgentRoutingEntry route = null;
		String name, context;
		int level = 0;
		if (req.getVersion() == 3) {
			SecurityModelEntry sec = ((Snmp3Message) req.getMsg()).getSecurity();
			USMUserEntry user = usmTable().getEntry(sec.getSecurityName(), api.getSnmpEngineID());
			level = ((Snmp3Message) req.getMsg()).getMsgFlags() & 3;
			if (user == null) {
				listener.report(req, ".1.3.6.1.6.3.15.1.1.3.0"); // usmStatsUnknownUserNames
				return;
			}
			if (user.getSecurityLevel() != level) {
				listener.report(req, ".1.3.6.1.6.3.15.1.1.1.0"); // usmStatsUnsupportedSecLevels
				return;
			}
			name = new String(sec.getSecurityName());
			context = new String(req.getContextName());
			route = AgentRoutingTable.getEntry((context.length() == 0 && defaultRoute != null ? defaultRoute : context).getBytes());
			if (route == null) {
				listener.report(req, ".1.3.6.1.6.3.12.1.5.0"); // snmpUnknownContexts
				return;
			}
		} else {
			name = req.getCommunity();
			for (Enumeration e = AgentRoutingTable.getEnumeration(); e.hasMoreElements();) {
				AgentRoutingEntry r = (AgentRoutingEntry) e.nextElement();
				if (new String(r.getCommunity()).equals(name))
					route = r;
			}
			if (route == null)
				return;
			context = new String(route.getContextEngineID());
		}
		if (vacm && !allowed(name, context, level == 3 ? 2 : level, req)) {
			listener.reply(req, SnmpAPI.GET_RSP_MSG, req.getVariableBindings(), req.getVersion() == 0 ? 2 : 16, req.getVersion() == 0 ? 1 : 0);
			return;
		}
		SnmpPDU out = new SnmpPDU();
		out.setCommand(req.getCommand());
		out.setVersion(route.getVersion());
		out.setCommunity(new String(route.getCommunity()));
		SnmpEngineEntry agent = route.getAgentEngineEntry();
		out.setRemoteHost(agent.getRemoteHost());
		out.setRemotePort(agent.getRemotePort());
		// a GETBULK's non-repeaters and max-repetitions travel in these
		out.setErrstat(req.getErrstat());
		out.setErrindex(req.getErrindex());
		out.getVariableBindings().addAll(req.getVariableBindings());
		try {
			SnmpPDU resp = agents.syncSend(out);
			if (resp != null)
				listener.reply(req, SnmpAPI.GET_RSP_MSG, resp.getVariableBindings(), resp.getErrstat(), resp.getErrindex());
		} catch (SnmpException e) {
			debugPrint(e.getMessage());
		}
	}

	/** Whether VACM lets the group read (write, for a set) each variable of the request in the context at the level */
	boolean allowed(String group, String context, int level, SnmpPDU req) {
		SnmpVacm v = vacmTables();
		boolean known = false;
		for (Enumeration e = v.getContextTable().getEnumeration(); e.hasMoreElements();)
			known |= new String(((VacmContextEntry) e.nextElement()).getContextName()).equals(context);
		byte[] view = null;
		for (Enumeration e = v.getGroupAccessTable().getEnumeration(); known && e.hasMoreElements();) {
			VacmGroupAccessEntry g = (VacmGroupAccessEntry) e.nextElement();
			for (int i = 0; i < g.getAccessEntries().size() && new String(g.getGroupName()).equals(group); i++) {
				VacmAccessEntry a = (VacmAccessEntry) g.getAccessEntries().elementAt(i);
				String prefix = new String(a.getContextPrefix());
				if (a.getSecurityLevel() <= level && (a.getContextMatch() == 2 ? context.startsWith(prefix) : context.equals(prefix)))
					view = req.getCommand() == SnmpAPI.SET_REQ_MSG ? a.getWriteView() : a.getReadView();
			}
		}
		for (int i = 0; view != null && i < req.getVariableBindings().size(); i++)
			if (!inView(new String(view), (int[]) req.getObjectID(i).toValue()))
				return false;
		return view != null;
	}

	/** Whether the longest subtree of the view that holds the OID (under its mask) is included */
	boolean inView(String view, int[] oid) {
		VacmFamilyEntry best = null;
		for (Enumeration e = vacmTables().getViewTable().getEnumeration(); e.hasMoreElements();) {
			Vector families = ((VacmViewTreeEntry) e.nextElement()).getFamilyEntries();
			for (int j = 0; j < families.size(); j++) {
				VacmFamilyEntry f = (VacmFamilyEntry) families.elementAt(j);
				int[] tree = f.getFamilySubTree();
				byte[] mask = f.getFamilyMask();
				boolean match = new String(f.getFamilyViewName()).equals(view) && oid.length >= tree.length;
				for (int i = 0; match && i < tree.length; i++)
					match = tree[i] == oid[i] || i / 8 < mask.length && (mask[i / 8] & (0x80 >> (i % 8))) == 0;
				if (match && (best == null || tree.length >= best.getFamilySubTree().length))
					best = f;
			}
		}
		return best != null && best.getFamilyType() == 1;
	}
}
