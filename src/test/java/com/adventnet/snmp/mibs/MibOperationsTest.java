/*
 * Writes a small MIB module to a temporary folder and checks what the stack makes of it through
 * several loaders: SnmpTrapReceiver's MibOperations, a JDBC-backed load, compiled-MIB mode and the
 * HTML tree converter. The module defines two textual conventions, a table with two indexes, a v1
 * TRAP-TYPE and a v2 NOTIFICATION-TYPE under enterprises 9999. It imports from modules in
 * home/mibs. Traps sent with net-snmp's snmptrap are decoded through the module's names,
 * enumerations and display hints. The last test starts a separate JVM in a folder whose name
 * contains a space and loads RFC1213-MIB by a relative path.
 */
package com.adventnet.snmp.mibs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.browser.html.MibBrowserMain;
import com.adventnet.browser.html.MibNodeConverter;
import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A MIB the test writes, loaded as the trap receiver, its database option and the HTML MIB tree load it */
class MibOperationsTest {

	/**
	 * The module imports from SNMPv2-SMI, SNMPv2-TC, SNMPv2-CONF and RFC-1215, so loading it needs
	 * MIBS on the MIB path; testEntry is indexed by an Integer32 and then a DisplayString.
	 */
	static final String MIB = """
		TEST-MIB DEFINITIONS ::= BEGIN
		IMPORTS
			MODULE-IDENTITY, OBJECT-TYPE, NOTIFICATION-TYPE, Integer32, Counter32, enterprises FROM SNMPv2-SMI
			TEXTUAL-CONVENTION, DisplayString, RowStatus FROM SNMPv2-TC
			MODULE-COMPLIANCE, OBJECT-GROUP FROM SNMPv2-CONF
			TRAP-TYPE FROM RFC-1215;
		testMib MODULE-IDENTITY LAST-UPDATED "202401010000Z" ORGANIZATION "t" CONTACT-INFO "t"
			DESCRIPTION "A MIB for the tests" ::= { enterprises 9999 }
		Level ::= TEXTUAL-CONVENTION STATUS current DESCRIPTION "A level" SYNTAX INTEGER { low(1), high(2) }
		Mac ::= TEXTUAL-CONVENTION DISPLAY-HINT "1x:" STATUS current DESCRIPTION "An address" SYNTAX OCTET STRING (SIZE (6))
		testLevel OBJECT-TYPE SYNTAX Level MAX-ACCESS read-write STATUS current DESCRIPTION "A level" ::= { testMib 1 }
		testMac OBJECT-TYPE SYNTAX Mac MAX-ACCESS read-only STATUS current DESCRIPTION "A MAC" ::= { testMib 2 }
		testTable OBJECT-TYPE SYNTAX SEQUENCE OF TestEntry MAX-ACCESS not-accessible STATUS current DESCRIPTION "T" ::= { testMib 3 }
		testEntry OBJECT-TYPE SYNTAX TestEntry MAX-ACCESS not-accessible STATUS current DESCRIPTION "E"
			INDEX { testIndex, testKey } ::= { testTable 1 }
		TestEntry ::= SEQUENCE { testIndex Integer32, testKey DisplayString, testCount Counter32, testStatus RowStatus }
		testIndex OBJECT-TYPE SYNTAX Integer32 (1..100) MAX-ACCESS not-accessible STATUS current DESCRIPTION "I" ::= { testEntry 1 }
		testKey OBJECT-TYPE SYNTAX DisplayString MAX-ACCESS not-accessible STATUS current DESCRIPTION "K" ::= { testEntry 2 }
		testCount OBJECT-TYPE SYNTAX Counter32 MAX-ACCESS read-only STATUS current DESCRIPTION "C" ::= { testEntry 3 }
		testStatus OBJECT-TYPE SYNTAX RowStatus MAX-ACCESS read-create STATUS current DESCRIPTION "S" ::= { testEntry 4 }
		testGroup OBJECT-GROUP OBJECTS { testLevel, testMac, testCount, testStatus } STATUS current DESCRIPTION "G" ::= { testMib 5 }
		testCompliance MODULE-COMPLIANCE STATUS current DESCRIPTION "C" MODULE MANDATORY-GROUPS { testGroup } ::= { testMib 6 }
		testAlarm TRAP-TYPE ENTERPRISE testMib VARIABLES { testLevel } DESCRIPTION "An alarm" ::= 5
		testEvent NOTIFICATION-TYPE OBJECTS { testLevel } STATUS current DESCRIPTION "An event" ::= { testMib 4 }
		END
		""";

	/**
	 * JUnit gives each test its own empty folder, so writeMib never meets an earlier copy.
	 */
	@TempDir
	Path dir;

	String writeMib() throws Exception {
		Path mib = dir.resolve("TEST-MIB");
		Files.writeString(mib, MIB);
		return mib.toString();
	}

	/**
	 * Resolved against the working directory when the class loads.
	 */
	static final String MIBS = new File("home/mibs").getAbsolutePath();

	@Test
	void trapsAreDecodedByTheMib() throws Exception {
		String file = writeMib();
		SnmpTrapReceiver receiver = new SnmpTrapReceiver();
		final Vector events = new Vector();
		receiver.addTrapListener(e -> events.addElement(e));
		try {
			// The MIB path is set before loadMibs so the imported modules can be found.
			receiver.setMibPath(MIBS);
			receiver.loadMibs(file);
			MibOperations ops = receiver.getMibOperations();
			// The instance of the string index ab is its length 2, then the bytes 97 and 98 of a
			// and b.
			assertEquals(".1.3.6.1.4.1.9999.3.1.2.2.97.98", ops.getSnmpOID("testKey.2.97.98").toString());
			assertEquals("testKey.2.97.98", ops.toString(new SnmpOID(".1.3.6.1.4.1.9999.3.1.2.2.97.98")));
			// getIndexes gives testIndex and then testKey, in the order of testEntry's INDEX
			// clause.
			Vector index = ops.getMibNode("testCount").getIndexes(ops);
			LeafSyntax integer = ((MibNode) index.elementAt(0)).getSyntax();
			Vector values = new Vector();
			values.addElement(integer.createVariable("7"));
			values.addElement(((MibNode) index.elementAt(1)).getSyntax().createVariable("ab"));
			// Encoding the values 7 and ab gives 7 for the integer, then 2, 97, 98 for the string,
			// its length ahead of its bytes.
			assertArrayEquals(new int[] {7, 2, 97, 98}, integer.encodeInstanceString(values, index));
			assertEquals("notInService(2)", ops.toString(new SnmpInt(2), ops.getSnmpOID("testStatus.7.2.97.98")));	// RowStatus of SNMPv2-TC

			int port;
			try (DatagramSocket s = new DatagramSocket()) {
				port = s.getLocalPort();
			}
			// The receiver listens on the free port set here.
			receiver.setPort(port);
			String to = "127.0.0.1:" + port;
			// Enterprise 9999 and specific type 5 match testAlarm; the second binding gives
			// testMac as six bytes in hex.
			assertEquals(0, new ProcessBuilder("snmptrap", "-v", "1", "-c", "public", to, ".1.3.6.1.4.1.9999", "127.0.0.1", "6", "5", "",
				".1.3.6.1.4.1.9999.1.0", "i", "2", ".1.3.6.1.4.1.9999.2.0", "x", "000A0B0C0D0E").start().waitFor());
			// A v2c notification whose trap OID is testEvent, { testMib 4 }.
			assertEquals(0, new ProcessBuilder("snmptrap", "-v", "2c", "-c", "public", to, "", ".1.3.6.1.4.1.9999.4",
				".1.3.6.1.4.1.9999.1.0", "i", "1").start().waitFor());
			for (int i = 0; i < 50 && events.size() < 2; i++)
				Thread.sleep(100);
			TrapEvent trap = (TrapEvent) events.elementAt(0), notification = (TrapEvent) events.elementAt(1);
			assertEquals("testMib", trap.getEnterprise());
			assertEquals("testAlarm", trap.getTrapDefinition().getName());
			assertEquals("testLevel.0", trap.getObjectID(0));
			// 2 is shown as high(2) through the Level enumeration, and the MAC follows its 1x:
			// hint, two hex digits per byte joined by colons.
			assertEquals("high(2)", trap.getVariable(0));
			assertEquals("00:0a:0b:0c:0d:0e", trap.getVariable(1));
			assertEquals("testEvent", notification.getNotificationDefinition().getLabel());
			// Index 2 because a v2c notification begins with sysUpTime.0 and snmpTrapOID.0;
			// testLevel 1 is shown as low(1).
			assertEquals("low(1)", notification.getVariable(2));
		} finally {
			// stop and releaseResources run in finally, so a failed assertion still frees the
			// port.
			receiver.stop();
			receiver.releaseResources();
		}
	}

	@Test
	void moduleStoredInADatabaseLoadsBack() throws Exception {
		String file = writeMib();
		// Two rounds on the same database: the first loads the file, and the second, with the file
		// deleted, must load what the first stored.
		for (int i = 0; i < 2; i++) {
			SnmpTrapReceiver receiver = new SnmpTrapReceiver();
			try {
				receiver.setMibPath(MIBS);
				// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database after the first receiver
				// releases its connection.
				receiver.initJdbcParams("org.h2.Driver", "jdbc:h2:mem:mibs;DB_CLOSE_DELAY=-1", "sa", "");
				receiver.setLoadMibsFromDatabase(true);
				receiver.loadMibs(file);
				assertEquals("testEvent", receiver.getMibOperations().getMibNode(".1.3.6.1.4.1.9999.4").getLabel());
			} finally {
				receiver.releaseResources();
			}
			Files.deleteIfExists(Path.of(file)); // the second round finds it in the database only
		}
	}

	@Test
	void mibWithASyntaxErrorFailsAgainInCompileMode() throws Exception {
		Path bad = dir.resolve("BAD-MIB");
		// Apart from the module name, the only change from MIB is the missing closing brace after
		// testLevel's OID, which is a syntax error.
		Files.writeString(bad, MIB.replace("TEST-MIB", "BAD-MIB").replace("::= { testMib 1 }", "::= { testMib 1"));
		MibOperations ops = new MibOperations();
		ops.setMibPath(MIBS);
		ops.setLoadFromCompiledMibs(true);
		// Loading twice checks that the second attempt throws as well after the first one failed.
		for (int i = 0; i < 2; i++)
			assertThrows(MibException.class, () -> ops.loadMibModules(bad.toString()));
		// No compiled .cmi file is left beside the bad MIB.
		assertFalse(Files.exists(dir.resolve("BAD-MIB.cmi")));
	}

	@Test
	void htmlTreeHoldsNodesTrapsAndTCs() throws Exception {
		MibOperations ops = MibBrowserMain.getMibOperations();
		ops.setMibPath(MIBS);
		ops.loadMibModules(writeMib());
		Vector expanded = new Vector();
		expanded.addElement(".1.3.6.1.4.1.9999.3");
		// testTable is expanded and testEntry is the selected OID; each LEVEL element of the
		// result is one row of the tree, with TREE-NAME and ICON-FILE attributes.
		NodeList levels = new MibNodeConverter().formElement(ops.getMibModule("TEST-MIB"), ".1.3.6.1.4.1.9999.3.1", expanded)
			.getElementsByTagName("LEVEL");
		StringBuffer tree = new StringBuffer();
		for (int i = 0; i < levels.getLength(); i++) {
			Element e = (Element) levels.item(i);
			tree.append(e.getAttribute("TREE-NAME")).append(' ').append(e.getAttribute("ICON-FILE")).append('\n');
		}
		// Each expected row is a name and an icon file, matched as a whole line of the tree text;
		// the trap sits under a TRAPS entry, and the textual conventions Level and Mac also
		// appear.
		for (String line : new String[] {"testMib images/file.jpg", "testLevel images/leaf.jpg", "testTable images/table.jpg",
			"testEntry images/entry.jpg", "testIndex images/index.jpg", "testCount images/noaccess.jpg", "testEvent images/goback.jpg",
			"TRAPS images/traplist.jpg", "testAlarm images/smallRedDot.jpg", "Level images/smallRedDot.jpg", "Mac images/smallRedDot.jpg"})
			assertTrue(tree.indexOf(line + "\n") >= 0, line + " in\n" + tree);
	}

	/** Run in a folder whose path has a space, the MIB named relative to it loads (the folder's URL must not stay escaped) */
	@Test
	void mibFoundInAFolderWithASpace() throws Exception {
		// A folder named my home with a mibs folder under it, filled with copies of the plain
		// files from home/mibs.
		Path home = Files.createDirectories(dir.resolve("my home"));
		Files.createDirectory(home.resolve("mibs"));
		for (File f : new File(MIBS).listFiles())
			if (f.isFile())
				Files.copy(f.toPath(), home.resolve("mibs").resolve(f.getName()));
		// The child JVM is the Java running the tests, with the same classpath; it is started in
		// the spaced folder so mibs/RFC1213-MIB resolves against that folder.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "examples.MibTreeExample", "mibs/RFC1213-MIB")
			.directory(home.toFile()).redirectErrorStream(true).start();
		// Errors are merged into the output, and all of it is read before waitFor, so the child
		// cannot block on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		// 60 s limit; on failure the exit code and the output are shown.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue(), out);
		assertTrue(out.contains("sysDescr  .1.3.6.1.2.1.1.1"), out);
	}
}
