/*
 * Checks that SnmpTrapReceiver passes the traps and informs it accepts to its TrapListener, with
 * net-snmp's snmptrap and snmpinform tools as the senders. The helper listening builds a receiver
 * on a free UDP port. Its listener appends each TrapEvent to a Vector that the test shares. Each
 * test sends through external processes, polls that Vector for up to five seconds, stops and
 * releases the receiver, and then checks the events in arrival order. command joins a tool name, a
 * fixed list of v3 user options and the arguments of one call into a single process.
 */
package com.adventnet.snmp.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;

import java.net.DatagramSocket;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Traps and informs sent by Debian's snmptrap / snmpinform reach the receiver's listener */
class SnmpTrapReceiverTest {

	@Test
	void trapAndInformGoToTheListener() throws Exception {
		// A Vector is synchronized, so the listener's thread can append to it while this thread
		// reads its size.
		final Vector events = new Vector();
		SnmpTrapReceiver receiver = listening(events);
		String to = "127.0.0.1:" + receiver.getPort();
		// A v1 trap with enterprise, agent address, generic type 6 and specific type 17, an empty
		// uptime, then one string binding; a v1 trap gets no answer, so the exit code only shows
		// it was sent.
		assertEquals(0, new ProcessBuilder("snmptrap", "-v", "1", "-c", "public", to, ".1.3.6.1.4.1.2162", "127.0.0.1", "6", "17", "",
			".1.3.6.1.2.1.1.5.0", "s", "hello").start().waitFor());
		// snmpinform exits 0 only once the receiver's response came back
		assertEquals(0, new ProcessBuilder("snmpinform", "-v", "2c", "-c", "public", "-r", "0", "-t", "3", to, "",
			".1.3.6.1.6.3.1.1.5.3", ".1.3.6.1.2.1.2.2.1.1.1", "i", "1").start().waitFor());
		// an inform of another community is neither acknowledged nor listed
		assertEquals(1, new ProcessBuilder("snmpinform", "-v", "2c", "-c", "other", "-r", "0", "-t", "1", to, "",
			".1.3.6.1.6.3.1.1.5.3").start().waitFor());
		// Up to 50 checks, 100 ms apart; the expected count is two because the inform of the other
		// community never reaches the listener.
		for (int i = 0; i < 50 && events.size() < 2; i++)
			Thread.sleep(100);
		receiver.stop();
		receiver.releaseResources();

		assertEquals(2, events.size());
		TrapEvent trap = (TrapEvent) events.elementAt(0);
		assertEquals(0, trap.getVersion());
		assertEquals("public", trap.getCommunity());
		assertEquals("127.0.0.1", trap.getRemoteHost());
		assertEquals("127.0.0.1", trap.getAgentAddress());
		assertEquals(".1.3.6.1.4.1.2162", trap.getTrapPDU().getEnterprise().toString());
		assertEquals(6, trap.getTrapType());
		assertEquals(17, trap.getSpecificType());
		assertEquals("hello", trap.getTrapPDU().getVariable(0).toString());
		TrapEvent inform = (TrapEvent) events.elementAt(1);
		// The second event is the inform: it carries the inform command code and a non-zero
		// request ID from snmpinform.
		assertEquals(1, inform.getVersion());
		assertEquals(-90, inform.getTrapPDU().getCommand());
		assertTrue(inform.getReqid() != 0);
		// Binding 0 of a v2 notification is sysUpTime.0, so binding 1 holds the snmpTrapOID value
		// given to snmpinform.
		assertEquals(".1.3.6.1.6.3.1.1.5.3", inform.getTrapPDU().getVariable(1).toString());
	}

	@Test
	void v3TrapAndInformOfTheUser() throws Exception {
		final Vector events = new Vector();
		SnmpTrapReceiver receiver = listening(events);
		receiver.setSnmpVersion(3);
		receiver.setPrincipal("trapuser");
		receiver.setAuthProtocol(USMUserEntry.MD5_AUTH);
		receiver.setAuthPassword("authpass123");
		receiver.setPrivProtocol(USMUserEntry.CBC_DES);
		receiver.setPrivPassword("privpass123");
		// Engine ID and security level 3 for the user; these eight bytes are the same ones
		// snmptrap gets with -e, so the keys localized here match the trap's sender.
		receiver.createUserEntry(new byte[] {(byte) 0x80, 0, 0, 0, 1, 2, 3, 4}, (byte) 3);
		String to = "127.0.0.1:" + receiver.getPort();
		String[] user = {"-v3", "-u", "trapuser", "-l", "authPriv", "-a", "MD5", "-A", "authpass123", "-x", "DES", "-X", "privpass123"};
		// the trap is timed by its sender's engine; the inform's sender first learns this engine's ID, boots and time from reports
		assertEquals(0, command("snmptrap", user, "-e", "0x8000000001020304", to, "", ".1.3.6.1.6.3.1.1.5.1").waitFor());
		// -r 0 sends the inform once, and -t 3 gives it three seconds, which also covers the
		// report exchange before it.
		assertEquals(0, command("snmpinform", user, "-r", "0", "-t", "3", to, "", ".1.3.6.1.6.3.1.1.5.2").waitFor());
		for (int i = 0; i < 50 && events.size() < 2; i++)
			Thread.sleep(100);
		receiver.stop();
		receiver.releaseResources();

		assertEquals(2, events.size());
		assertEquals(".1.3.6.1.6.3.1.1.5.1", ((TrapEvent) events.elementAt(0)).getTrapPDU().getVariable(1).toString());
		assertEquals(SnmpAPI.INFORM_REQ_MSG, ((TrapEvent) events.elementAt(1)).getTrapPDU().getCommand());
	}

	/** A receiver on a free port whose listener keeps the events */
	static SnmpTrapReceiver listening(final Vector events) throws Exception {
		SnmpTrapReceiver receiver = new SnmpTrapReceiver();
		receiver.addTrapListener(new TrapListener() {
			public void receivedTrap(TrapEvent e) {
				events.addElement(e);
			}
		});
		int port;
		// Binding a socket without a port lets the system pick a free one, which is read and
		// released before the receiver takes it.
		try (DatagramSocket s = new DatagramSocket()) {
			port = s.getLocalPort();
		}
		receiver.setPort(port);
		return receiver;
	}

	/**
	 * Argument order is the tool name, then every user option, then the call's own arguments.
	 */
	static Process command(String name, String[] user, String... args) throws Exception {
		Vector c = new Vector();
		c.add(name);
		c.addAll(java.util.Arrays.asList(user));
		c.addAll(java.util.Arrays.asList(args));
		return new ProcessBuilder(c).start();
	}
}
