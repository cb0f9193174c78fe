/*
 * Launches two entry points in child JVMs and expects each to print the licence refusal and exit
 * with status 0 within 20 seconds. The second test runs StartServer in-process to start an applet
 * server on a temporary directory. It then sends a v2c get to a local agent through a session that
 * uses SASProtocolOptions, and saves a file through the session's SAS client.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.snmp.Snmpd;
import com.adventnet.snmp.snmp2.SASProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;

import java.applet.Applet;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The licence-checked starts, and behind the check StartServer's start of the applet server, which SASClient uses */
class StartServerTest {

	@TempDir
	File dir;

	@Test
	void licenceCheckRefusesBothStarts() throws Exception {
		String classes = new File(StartServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// unchecked, the first would open its window and stay, the second end with FindJavaVersion's exit code 4
		String[][] starts = {{"unnamed.ProxyForwarderApplication"}, {"unnamed.StartServer", "-class", "unnamed.FindJavaVersion"}};
		for (String[] start : starts) {
			// Each command is java -cp classes followed by that entry point's arguments.
			String[] cmd = new String[start.length + 3];
			System.arraycopy(new String[] {java, "-cp", classes}, 0, cmd, 0, 3);
			System.arraycopy(start, 0, cmd, 3, start.length);
			// Merging standard error into standard output lets the refusal message be found
			// whichever stream it was printed on.
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			assertTrue(p.waitFor(20, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
			assertTrue(new String(p.getInputStream().readAllBytes()).contains("No licence for AdventNet SNMPUtilities"));
		}
	}

	@Test
	void startsTheAppletServerForAGetAndAFileSave() throws Exception {
		StartServer start = new StartServer("com.adventnet.management.transport.SASServer", new String[] {"0", dir.getPath()});
		// join returns once the starting thread ends, before the SNMP session is opened.
		start.start();
		start.join();
		// The agent allows read access with community public from 127.0.0.1.
		Snmpd agent = new Snmpd(dir, "rocommunity public 127.0.0.1\n");
		Applet applet = Snmpd.appletAt(dir);
		SnmpAPI api = new SnmpAPI();
		SnmpSession session = new SnmpSession(api);
		session.setProtocolOptions(new SASProtocolOptions(applet));
		session.setPeername("127.0.0.1");
		session.setRemotePort(agent.port);
		session.setVersion(SnmpAPI.SNMP_VERSION_2C);
		session.open();
		try {
			assertTrue(session.getSASClient() != null);
			SnmpPDU pdu = new SnmpPDU();
			pdu.addNull(new SnmpOID(".1.3.6.1.2.1.1.1.0"));
			// A get of sysDescr.0 through the applet route must return the agent's description.
			assertTrue(session.syncSend(pdu).getVariable(0).toString().startsWith("Linux"));
			session.getSASClient().saveFile("saved.txt", "from the applet".getBytes());
			File saved = new File(dir, "saved.txt");
			// Polls up to 50 times 100 ms apart until the file holds at least 15 bytes, the length
			// of from the applet.
			for (int i = 0; i < 50 && saved.length() < 15; i++)
				Thread.sleep(100);
			assertEquals("from the applet", new String(Files.readAllBytes(saved.toPath())));
		} finally {
			// Closing the session, API and agent in finally releases them even when an assertion
			// fails.
			session.close();
			api.close();
			agent.stop();
		}
	}
}
