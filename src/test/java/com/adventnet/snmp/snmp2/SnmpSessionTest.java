/*
 * Runs SnmpSession against a real net-snmp snmpd, started once for the class from the
 * configuration that startAgent writes. That configuration sets read and write communities, an
 * engine ID text and two USM users. All tests share one SnmpAPI and one session opened to the
 * agent. get builds a request with one binding on that session, and addUser puts localized keys
 * into the API's USM table before v3 requests. A separate receiving session checks that traps and
 * informs reach an SnmpClient, and a session set up for an applet checks that it opens locally;
 * stopAgent closes the API and ends the agent.
 */
package com.adventnet.snmp.snmp2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.snmp.Snmpd;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.applet.Applet;
import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The stack against Debian's snmpd, started on 127.0.0.1 on a free port with the configuration written here */
class SnmpSessionTest {

	/**
	 * Static so the one agent and its files serve every test of the class.
	 */
	@TempDir
	static File dir;
	static Process snmpd;
	static int port;
	static SnmpAPI api;
	static SnmpSession session;

	@BeforeAll
	static void startAgent() throws Exception {
		// A socket opened without a port gets a free one from the system; it is closed before
		// snmpd binds that port.
		try (DatagramSocket s = new DatagramSocket()) {
			port = s.getLocalPort();
		}
		File conf = new File(dir, "snmpd.conf");
		Files.write(conf.toPath(), ("rocommunity public 127.0.0.1\nrwcommunity private 127.0.0.1\nengineID adventtest\n"
			+ "createUser md5des MD5 authpass123 DES privpass123\ncreateUser shaaes SHA authpass456 AES privpass456\n"
			+ "rouser md5des priv\nrouser shaaes priv\n").getBytes());
		ProcessBuilder pb = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lo", "-C", "-c", conf.getPath(), "udp:127.0.0.1:" + port);
		// net-snmp keeps its persistent files in SNMP_PERSISTENT_DIR, which here points inside the
		// temporary folder.
		pb.environment().put("SNMP_PERSISTENT_DIR", new File(dir, "persist").getPath());
		snmpd = pb.redirectErrorStream(true).redirectOutput(new File(dir, "snmpd.log")).start();
		api = new SnmpAPI();
		session = new SnmpSession(api);
		session.setPeername("127.0.0.1");
		session.setRemotePort(port);
		session.setTimeout(1000);
		session.setRetries(1);
		session.open();
		// The agent needs time to start: up to 20 probes, 250 ms apart, each a v2c get of
		// sysName.0 that yields null while no answer comes within the 1000 ms timeout and one
		// retry.
		for (int i = 0; i < 20 && get(1, "public", ".1.3.6.1.2.1.1.5.0") == null; i++)
			Thread.sleep(250);
	}

	@AfterAll
	static void stopAgent() throws Exception {
		api.close();
		snmpd.destroy();
		snmpd.waitFor();
	}

	/**
	 * Uses the shared session, so the session's timeout and retries apply to every call.
	 */
	static SnmpPDU get(int version, String community, String oid) throws SnmpException {
		SnmpPDU pdu = new SnmpPDU();
		pdu.setVersion(version);
		pdu.setCommunity(community);
		pdu.addNull(new SnmpOID(oid));
		return session.syncSend(pdu);
	}

	@Test
	void v1AndV2cGetGetnextGetbulkSet() throws Exception {
		// Version 0 is v1; the OID is given without a leading dot.
		SnmpPDU r = get(0, "public", "1.3.6.1.2.1.1.1.0");
		assertEquals(SnmpAPI.GET_RSP_MSG, r.getCommand());
		assertTrue(r.getVariable(0) instanceof SnmpString);
		assertTrue(r.getVariable(0).toString().startsWith("Linux"));

		SnmpPDU next = new SnmpPDU();
		next.setCommand(SnmpAPI.GETNEXT_REQ_MSG);
		next.setVersion(1);
		next.addNull(new SnmpOID(".1.3.6.1.2.1.1"));
		// getnext on the system subtree itself returns its first instance, sysDescr.0.
		assertEquals(".1.3.6.1.2.1.1.1.0", session.syncSend(next).getObjectID(0).toString());

		SnmpPDU bulk = new SnmpPDU();
		bulk.setCommand(SnmpAPI.GETBULK_REQ_MSG);
		bulk.setVersion(1);
		// With one binding and three repetitions, the response holds the first three successors of
		// .1.3.6.1.2.1.1.
		bulk.setMaxRepetitions(3);
		bulk.addNull(new SnmpOID(".1.3.6.1.2.1.1"));
		r = session.syncSend(bulk);
		assertEquals(3, r.getVariableBindings().size());
		assertTrue(r.getVariable(2) instanceof SnmpTimeticks); // sysUpTime after sysDescr, sysObjectID

		SnmpPDU set = new SnmpPDU();
		set.setCommand(SnmpAPI.SET_REQ_MSG);
		set.setVersion(1);
		set.setCommunity("private");
		set.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.1.6.0"), new SnmpString("rack 7")));
		// The write uses community private, which the configuration makes the rwcommunity; error
		// status 0 means it was accepted, and the read through public shows it was stored.
		assertEquals(0, session.syncSend(set).getErrstat());
		assertEquals("rack 7", get(0, "public", ".1.3.6.1.2.1.1.6.0").getVariable(0).toString());
		// A v2c get of an object the agent lacks; the check is on the binding's own error index,
		// not on the PDU's error status.
		assertEquals(0x80, get(1, "public", ".1.3.6.1.2.1.1.99.0").getVariableBinding(0).getErrindex());
	}

	@Test
	void v3DiscoveryAndAuthPriv() throws Exception {
		// Discovery asks the agent for its engine ID through the shared session; the keys below
		// are localized to this ID.
		byte[] engineID = new SnmpEngineEntry("127.0.0.1", port).discoverSnmpEngineID(session);
		// The expected ID is fifteen bytes: five fixed leading bytes, then the ten bytes of
		// adventtest from the engineID line.
		byte[] expected = new byte[15];
		System.arraycopy(new byte[] {(byte) 0x80, 0, 0x1f, (byte) 0x88, 4}, 0, expected, 0, 5);
		System.arraycopy("adventtest".getBytes(), 0, expected, 5, 10);
		assertArrayEquals(expected, engineID);

		addUser("md5des", USMUserEntry.MD5_AUTH, "authpass123", USMUserEntry.CBC_DES, "privpass123", engineID);
		addUser("shaaes", USMUserEntry.SHA_AUTH, "authpass456", USMUserEntry.CFB_AES_128, "privpass456", engineID);
		for (String user : new String[] {"md5des", "shaaes"}) {
			SnmpPDU pdu = new SnmpPDU();
			pdu.setVersion(3);
			pdu.setUserName(user.getBytes());
			pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
			SnmpPDU r = session.syncSend(pdu);
			// The low two bits of msgFlags are the auth and priv flags, so AUTH_PRIV here means
			// the reply itself was authenticated and encrypted.
			assertEquals(Snmp3Message.AUTH_PRIV, ((Snmp3Message) r.getMsg()).getMsgFlags() & 3);
			assertTrue(r.getVariable(0).toString().startsWith("Linux"));
		}

		// shaaes is added again under the same engine with a wrong auth password; the next request
		// is expected to use these keys, so the agent rejects the digest.
		addUser("shaaes", USMUserEntry.SHA_AUTH, "wrongpass456", USMUserEntry.CFB_AES_128, "privpass456", engineID);
		SnmpPDU pdu = new SnmpPDU();
		pdu.setVersion(3);
		pdu.setUserName("shaaes".getBytes());
		pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
		// The agent's report makes syncSend throw, and the message names the usmStatsWrongDigests
		// counter.
		SnmpException refused = assertThrows(SnmpException.class, () -> session.syncSend(pdu));
		assertTrue(refused.getMessage().contains("usmStatsWrongDigests"), refused.getMessage());
	}

	static void addUser(String name, int auth, String authPass, int priv, String privPass, byte[] engineID) {
		USMUserEntry user = new USMUserEntry(name.getBytes(), engineID);
		user.setAuthProtocol(auth);
		user.setPrivProtocol(priv);
		// Each password becomes a key localized to the engine ID, with the password's own length;
		// the privacy key is also hashed with the auth protocol, as USM derives it.
		user.setAuthKey(USMUtils.password_to_key(auth, authPass.getBytes(), authPass.length(), engineID));
		user.setPrivKey(USMUtils.password_to_key(auth, privPass.getBytes(), privPass.length(), engineID));
		user.setSecurityLevel(Snmp3Message.AUTH_PRIV);
		((USMUserTable) api.getSecurityProvider().getTable(3)).addEntry(user);
	}

	@Test
	void trapAndInformReachTheClients() throws Exception {
		// Opened without a peer, so it only listens on its local port, which the tools below send
		// to.
		SnmpSession receiver = new SnmpSession(api);
		receiver.open();
		final Vector got = new Vector();
		receiver.addSnmpClient(new SnmpClient() {
			public boolean authenticate(SnmpPDU pdu, String community) {
				// A PDU is accepted only when its community equals the community handed in.
				return community.equals(pdu.getCommunity());
			}

			public boolean callback(SnmpSession s, SnmpPDU pdu, int reqid) {
				got.addElement(pdu);
				return true;
			}

			public void debugPrint(String message) {
			}
		});
		String to = "127.0.0.1:" + receiver.getLocalPort();
		assertEquals(0, new ProcessBuilder("snmptrap", "-v", "1", "-c", "public", to, ".1.3.6.1.4.1.2162", "127.0.0.1", "6", "17", "",
			".1.3.6.1.2.1.1.5.0", "s", "hello").start().waitFor());
		// snmpinform exits 0 only once the response came back
		assertEquals(0, new ProcessBuilder("snmpinform", "-v", "2c", "-c", "public", "-r", "0", "-t", "3", to, "",
			".1.3.6.1.6.3.1.1.5.3", ".1.3.6.1.2.1.2.2.1.1.1", "i", "1").start().waitFor());
		// Closed before the asserts; both tools have already exited, and the exit 0 of snmpinform
		// shows its inform was answered.
		receiver.close();

		assertEquals(2, got.size());
		SnmpPDU trap = (SnmpPDU) got.elementAt(0);
		assertEquals(SnmpAPI.TRP_REQ_MSG, trap.getCommand());
		assertEquals(".1.3.6.1.4.1.2162", trap.getEnterprise().toString());
		assertEquals("127.0.0.1", trap.getAgentAddr());
		assertEquals(6, trap.getTrapType());
		assertEquals(17, trap.getSpecificType());
		// printVarBinds gives each binding as OID, colon and value, one per line.
		assertEquals(".1.3.6.1.2.1.1.5.0: hello\n", trap.printVarBinds());
		SnmpPDU inform = (SnmpPDU) got.elementAt(1);
		assertEquals(SnmpAPI.INFORM_REQ_MSG, inform.getCommand());
		assertEquals(1, inform.getVersion());
		assertEquals(".1.3.6.1.6.3.1.1.5.3", inform.getVariable(1).toString());
	}

	/** An applet whose host runs no applet server (no SASPort.html there) opens a local session instead, which reaches the agent */
	@Test
	void appletWithoutItsServerOpensLocally() throws Exception {
		Applet applet = Snmpd.appletAt(dir);
		SnmpSession local = new SnmpSession(api);
		local.setProtocolOptions(new SASProtocolOptions(applet));
		local.setPeername("127.0.0.1");
		local.setRemotePort(port);
		local.setTimeout(1000);
		local.open();
		try {
			// No SAS client means the session opened locally and sends straight to the agent.
			assertNull(local.getSASClient());
			SnmpPDU pdu = new SnmpPDU();
			pdu.setCommunity("public");
			pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
			assertTrue(local.syncSend(pdu).getVariable(0).toString().startsWith("Linux"));
		} finally {
			local.close();
		}
	}
}
