/*
 * Builds proxy tables with the route editor and the USM editor of ProxyForwarderDataEntry, saves
 * them to a file, and starts ProxyForwarder from that file in front of a net-snmp agent. The test
 * then sends through its own session. Requests with a routed community, or from the configured v3
 * user in the routed context, are relayed and answered; the others are dropped or refused.
 * engineIdChangeKeepsEveryUser checks the editor's user table after an engine ID change is saved.
 * get builds every request on the shared session field.
 */
package com.adventnet.snmp.proxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.snmp.Snmpd;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.io.File;
import java.net.DatagramSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tables made in the configuration editor and saved, loaded by the forwarder, which relays to snmpd or refuses */
class ProxyForwarderTest {

	@TempDir
	File dir;
	SnmpSession session;

	@Test
	void forwardsWhatTheEditorAllowsAndRefusesTheRest() throws Exception {
		// The agent accepts both communities, but only public gets a route, so private shows what
		// the proxy itself drops.
		Snmpd agent = new Snmpd(dir, "rocommunity public 127.0.0.1\nrocommunity private 127.0.0.1\n");
		ProxyForwarderDataEntry editor = new ProxyForwarderDataEntry();
		// One route: context lab and community public lead to the agent's port.
		AgentRouteEditor routes = editor.routeEditor;
		routes.contextID = "lab";
		routes.community = "public";
		routes.version = 1;
		routes.host = "127.0.0.1";
		routes.port = agent.port;
		routes.addRoute();
		// One v3 user with SHA authentication and AES-128 in CFB mode; the test later keys it from
		// the same passwords.
		UsmEntryEditor users = editor.usmEditor;
		users.uName = "operator";
		users.authProtocol = "SHA";
		users.aPass = "authpass123";
		users.privProtocol = "CFB-AES-128";
		users.pPass = "privpass123";
		users.addUsers();
		String file = new File(dir, "config.ser").getPath();
		editor.setApiSerializeFileName(file);
		// serializeTables writes both tables to the file set above, which main then reads.
		editor.serializeTables();
		editor.dispose();

		int port;
		try (DatagramSocket s = new DatagramSocket()) {
			port = s.getLocalPort();
		}
		// main takes the listening port and the saved file; the forwarder stays up until it is
		// closed in finally.
		ProxyForwarder.main(new String[] {String.valueOf(port), file});
		SnmpAPI api = new SnmpAPI();
		session = new SnmpSession(api);
		session.setPeername("127.0.0.1");
		session.setRemotePort(port);
		// With a 1.5 s timeout, a request the proxy drops makes syncSend return null.
		session.setTimeout(1500);
		session.open();
		try {
			assertTrue(get(1, "public", null).getVariable(0).toString().startsWith("Linux"));
			assertNull(get(1, "private", null)); // snmpd would answer it: the proxy has no route for it

			// The proxy answers discovery with its own engine ID, the bytes of ProxyForwarder, not
			// the agent's ID.
			byte[] id = new SnmpEngineEntry("127.0.0.1", port).discoverSnmpEngineID(session);
			assertArrayEquals("ProxyForwarder".getBytes(), id);
			USMUserEntry user = new USMUserEntry("operator".getBytes(), id);
			user.setAuthProtocol(USMUserEntry.SHA_AUTH);
			user.setPrivProtocol(USMUserEntry.CFB_AES_128);
			// 11 is the length of authpass123 and of privpass123; both keys are hashed with SHA,
			// the auth protocol, and localized to the proxy's ID.
			user.setAuthKey(USMUtils.password_to_key(USMUserEntry.SHA_AUTH, "authpass123".getBytes(), 11, id));
			user.setPrivKey(USMUtils.password_to_key(USMUserEntry.SHA_AUTH, "privpass123".getBytes(), 11, id));
			user.setSecurityLevel((byte) 3);
			((USMUserTable) api.getSecurityProvider().getTable(3)).addEntry(user);
			// A v3 request in context lab matches the route's context and is relayed to the agent.
			assertTrue(get(3, "operator", "lab").getVariable(0).toString().startsWith("Linux"));
			// net-snmp takes the reply only when it carries the request ID it sent (not the message ID)
			Process p = new ProcessBuilder("snmpget", "-v3", "-u", "operator", "-l", "authPriv", "-a", "SHA", "-A", "authpass123", "-x", "AES",
				"-X", "privpass123", "-n", "lab", "-r", "0", "-Oqv", "127.0.0.1:" + port, ".1.3.6.1.2.1.1.1.0").redirectErrorStream(true).start();
			// Reading the whole output waits for snmpget to finish; -Oqv leaves only the quoted
			// value.
			String out = new String(p.getInputStream().readAllBytes());
			assertTrue(out.startsWith("\"Linux"), out);
			// Context nowhere has no route, and the proxy's report makes syncSend throw.
			SnmpException refused = assertThrows(SnmpException.class, () -> get(3, "operator", "nowhere"));
			assertTrue(refused.getMessage().contains(".1.3.6.1.6.3.12.1.5.0"), refused.getMessage()); // snmpUnknownContexts
		} finally {
			api.close();
			// forwarder is static and set by main; closing it frees the proxy's port before the
			// agent stops.
			ProxyForwarder.forwarder.close();
			agent.stop();
		}
	}

	/** An Engine ID changed in the editor and saved re-keys every user: each stays under the new ID (with this ID the
	 * table lists a moved user where the re-keying loop looks next) */
	@Test
	void engineIdChangeKeepsEveryUser() throws Exception {
		ProxyForwarderDataEntry editor = new ProxyForwarderDataEntry();
		UsmEntryEditor users = editor.usmEditor;
		String[][] both = {{"operator", "SHA", "CFB-AES-128"}, {"viewer", "MD5", "CBC-DES"}};
		for (String[] u : both) {
			users.uName = u[0];
			users.authProtocol = u[1];
			users.aPass = "authpass123";
			users.privProtocol = u[2];
			users.pPass = "privpass123";
			users.addUsers();
		}
		// The new engine ID goes into the engine settings text field before the tables are saved.
		editor.engineSettings.engidTxt.setText("engine2");
		editor.setApiSerializeFileName(new File(dir, "config.ser").getPath());
		editor.serializeTables();
		editor.dispose();
		for (String[] u : both)
			assertNotNull(users.usmTable.getEntry(u[0].getBytes(), "engine2".getBytes()), u[0]);
	}

	/** sysDescr.0 with the community (v1 / v2c) or as the user in the context (v3) */
	SnmpPDU get(int version, String name, String context) throws SnmpException {
		SnmpPDU pdu = new SnmpPDU();
		pdu.setVersion(version);
		// For v3, name is sent as the user name and context as the context name, so context must
		// not be null; the other versions send name as the community.
		if (version == 3) {
			pdu.setUserName(name.getBytes());
			pdu.setContextName(context.getBytes());
		} else
			pdu.setCommunity(name);
		pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
		return session.syncSend(pdu);
	}
}
