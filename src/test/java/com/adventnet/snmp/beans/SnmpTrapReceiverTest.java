package com.adventnet.snmp.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramSocket;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Traps and informs sent by Debian's snmptrap / snmpinform reach the receiver's listener */
class SnmpTrapReceiverTest {

	@Test
	void trapAndInformGoToTheListener() throws Exception {
		int port;
		try (DatagramSocket s = new DatagramSocket()) {
			port = s.getLocalPort();
		}
		SnmpTrapReceiver receiver = new SnmpTrapReceiver();
		final Vector events = new Vector();
		receiver.addTrapListener(new TrapListener() {
			public void receivedTrap(TrapEvent e) {
				events.addElement(e);
			}
		});
		receiver.setPort(port);
		String to = "127.0.0.1:" + port;
		assertEquals(0, new ProcessBuilder("snmptrap", "-v", "1", "-c", "public", to, ".1.3.6.1.4.1.2162", "127.0.0.1", "6", "17", "",
			".1.3.6.1.2.1.1.5.0", "s", "hello").start().waitFor());
		// snmpinform exits 0 only once the receiver's response came back
		assertEquals(0, new ProcessBuilder("snmpinform", "-v", "2c", "-c", "public", "-r", "0", "-t", "3", to, "",
			".1.3.6.1.6.3.1.1.5.3", ".1.3.6.1.2.1.2.2.1.1.1", "i", "1").start().waitFor());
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
		assertEquals(1, inform.getVersion());
		assertEquals(-90, inform.getTrapPDU().getCommand());
		assertTrue(inform.getReqid() != 0);
		assertEquals(".1.3.6.1.6.3.1.1.5.3", inform.getTrapPDU().getVariable(1).toString());
	}
}
