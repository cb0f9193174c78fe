/*
 * Drives the MibBrowser Swing bean inside a visible JFrame against a net-snmp agent started once
 * for the class. The browser's settings files are copied into a temporary conf folder, so saved
 * settings land there. start builds the browser on the event thread, loads RFC1213-MIB, points it
 * at the agent, and waits until a get of sysName shows a value. run is the central helper: it
 * clears the display, starts one operation on the event thread, waits for the operation flag to
 * drop, and returns the status display's text. snmpget asks the agent directly through net-snmp's
 * tool for the expected values. The tests share the browser, and several of them restore the
 * modes, versions or settings they change.
 */
package com.adventnet.snmp.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.snmp.Snmpd;
import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The MIB Browser bean in a frame, as examples.MibBrowserExample holds it, against snmpd on 127.0.0.1 */
class MibBrowserTest {

	@TempDir
	static File dir;
	static Snmpd snmpd;
	static MibBrowser browser;
	static JFrame frame;

	@BeforeAll
	static void start() throws Exception {
		// The rouser lines require privacy for md5des and authentication for md5only.
		snmpd = new Snmpd(dir, "rocommunity public 127.0.0.1\nrwcommunity private 127.0.0.1\nengineID mibtest\n"
			+ "createUser md5des MD5 authpass123 DES privpass123\ncreateUser md5only MD5 authpass123\n"
			+ "rouser md5des priv\nrouser md5only auth\n");
		File conf = new File(dir, "conf");
		conf.mkdirs();
		// The four files are copied, not used in place, because settingsSavedAndReadBack writes
		// MibSettings.config and must leave home/conf unchanged.
		for (String f : new String[] {"DefaultSettings.config", "MibSettings.config", "Manager.config", "DefaultLevel.config"})
			Files.copy(new File("home/conf", f).toPath(), new File(conf, f).toPath());
		MibBrowser.setConfDir(conf.getPath() + File.separator);
		// Swing components are created and shown on the event thread, and invokeAndWait returns
		// only once they exist, so the setters below act on a built browser.
		SwingUtilities.invokeAndWait(() -> {
			browser = new MibBrowser();
			browser.loadMib("home/mibs/RFC1213-MIB");
			frame = new JFrame();
			frame.getContentPane().add(browser);
			frame.setSize(900, 600);
			frame.setVisible(true);
		});
		browser.setTargetHost("127.0.0.1");
		browser.setTargetPort(snmpd.port);
		// Sets go out with community private, the agent's rwcommunity.
		browser.setWriteCommunity("private");
		// Waits for the agent: up to 20 gets of sysName, 250 ms apart, until the display shows its
		// value.
		for (int i = 0; i < 20 && !run("get", "sysName").contains("sysName.0:"); i++)
			Thread.sleep(250);
	}

	@AfterAll
	static void stop() throws Exception {
		// The browser is released before its frame is disposed and before the agent it talks to
		// stops.
		browser.releaseResources();
		frame.dispose();
		snmpd.stop();
	}

	/** Clears the display, runs the operation on the object and gives the display's text once it is done */
	static String run(String operation, String oid) throws Exception {
		// Clearing first makes the returned text belong to this operation alone.
		SwingUtilities.invokeAndWait(() -> {
			browser.display.clearDisplayText();
			browser.setObjectID(oid);
			SnmpTasks t = browser.snmptasks;
			if (operation.equals("get"))
				t.get();
			else if (operation.equals("getnext"))
				t.getnext();
			else if (operation.equals("getbulk"))
				t.getbulk();
			else
				t.set();
		});
		// Up to 100 checks, 50 ms apart, for the operation to finish; the extra 200 ms leaves time
		// for the result to reach the display after the flag drops.
		for (int i = 0; i < 100 && browser.isOperationInProgress(); i++)
			Thread.sleep(50);
		Thread.sleep(200);
		// A one-element array carries the text out of the lambda, which cannot assign a local
		// variable.
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				// Reads the status display's whole document, from offset 0 to its length.
				text[0] = browser.display.statusDisplay.getDocument().getText(0, browser.display.statusDisplay.getDocument().getLength());
			} catch (Exception e) {
				text[0] = e.toString();
			}
		});
		return text[0];
	}

	static String snmpget(String oid) throws Exception {
		Process p = new ProcessBuilder("snmpget", "-v2c", "-c", "public", "-Oqv", "127.0.0.1:" + snmpd.port, oid).start();
		// -Oqv prints only the value, and a string value comes quoted, so one leading and one
		// trailing double quote are removed: "Linux box" becomes Linux box.
		return new String(p.getInputStream().readAllBytes()).trim().replaceAll("^\"|\"$", "");
	}

	@Test
	void mibsLoadIntoTheTree() {
		Vector modules = new Vector();
		// Loaded modules are the children of the tree's root, listed by name.
		for (int i = 0; i < browser.tree.root.getChildCount(); i++)
			modules.addElement(browser.tree.root.getChildAt(i).toString());
		assertTrue(modules.contains("RFC1213-MIB"), modules.toString());
		MibNode node = browser.getMibOperations().getMibNode("ifDescr");
		browser.tree.setSelectedMibNode(node);
		assertEquals(node, browser.tree.getSelectedMibNode());
		assertTrue(browser.getMibModules().contains("RFC1213-MIB"));
	}

	@Test
	void operationsGiveTheAgentsValues() throws Exception {
		// Each display line reads name.instance, a colon and the value, so the agent's own
		// sysDescr.0 must follow sysDescr.0: .
		assertTrue(run("get", "sysDescr").contains("sysDescr.0: " + snmpget(".1.3.6.1.2.1.1.1.0")));
		// getnext from sysDescr.0 leaves sysObjectID.0 in the OID field, which the next getnext
		// starts from.
		assertTrue(run("getnext", "sysDescr.0").contains("sysObjectID.0:"));
		assertTrue(run("getnext", browser.getObjectID()).contains("sysUpTime.0:"));	// the field keeps sysObjectID.0
		// With three repetitions, a getbulk from sysDescr also reaches sysObjectID.0 and
		// sysUpTime.0.
		browser.snmptasks.setMaxRepetitions(3);
		String bulk = run("getbulk", "sysDescr");
		assertTrue(bulk.contains("sysObjectID.0:") && bulk.contains("sysUpTime.0:"), bulk);
		browser.setSetValue("rack 7");
		assertTrue(run("set", "sysLocation").contains("sysLocation.0: rack 7"));
		assertEquals("rack 7", snmpget(".1.3.6.1.2.1.1.6.0"));
		// A get of the non-leaf system lists its scalars, including the value just set, and stays
		// inside that group: ifNumber, the next object after it, must be absent.
		String walk = run("get", "system");
		assertTrue(walk.contains("sysDescr.0:") && walk.contains("sysLocation.0: rack 7") && walk.contains("sysName.0:"), walk);
		assertTrue(!walk.contains("ifNumber"), walk);
	}

	@Test
	void unknownNameIsNotAskedAsThePreviousObject() throws Exception {
		// sysContact.0 is put in the field and taken into the tasks by getValues; the get of the
		// unknown name must then report an invalid OID rather than ask for sysContact.
		SwingUtilities.invokeAndWait(() -> browser.setObjectID("sysContact.0"));
		browser.snmptasks.getValues();	// as the Graph and Table buttons take the request fields
		String text = run("get", "sysContatc");	// a typo the loaded MIB does not know
		assertTrue(!text.contains("sysContact") && text.contains("Invalid OID format"), text);
	}

	@Test
	void multiVarGet() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// doClick switches multi-variable mode on; the list of objects is separated by commas.
			browser.display.multiVar.doClick();
			browser.setMultipleObjectID("sysName,sysContact");
		});
		String text = run("get", "sysName");
		// Switched off and emptied again before the asserts, so the shared browser is back to a
		// single object.
		SwingUtilities.invokeAndWait(() -> {
			browser.display.multiVar.doClick();
			browser.setMultipleObjectID("");
		});
		assertTrue(text.contains("sysName.0: " + snmpget(".1.3.6.1.2.1.1.5.0")) && text.contains("sysContact.0:"), text);
	}

	@Test
	void descriptionOfANode() throws Exception {
		MibNode node = browser.getMibOperations().getMibNode("sysUpTime");
		SwingUtilities.invokeAndWait(() -> browser.tree.setSelectedMibNode(node));
		// Selecting the node fills the display's description and OID fields.
		assertTrue(browser.display.descr.getText().startsWith("The time (in hundredths of a second)"));
		assertEquals(".1.3.6.1.2.1.1.3", browser.display.nodeoid.getText());
		MibDescription d = new MibDescription();
		d.setMibOperations(browser.getMibOperations());
		d.setMibNodeDescription(node);
		assertTrue(d.descrui.syntaxtxt.getText().startsWith("TimeTicks"));
		assertEquals("read-only", d.descrui.accesstxt.getText());
		assertEquals(7, d.descrui.JComboBox1.getItemCount());
		d.actionPerformed(null);
	}

	@Test
	void settingsSavedAndReadBack() throws Exception {
		MibBrowserUI.SettingsFrame settings = browser.browserUi.mbframe;
		SwingUtilities.invokeAndWait(() -> {
			settings.generalPanel.updateSettings();
			settings.mibPanel.updateSettings();
			settings.generalPanel.timeOutSpin.setValue(Long.valueOf(7));
			settings.generalPanel.maxRepField.setText("9");
			settings.mibPanel.mainLevel.setSelectedItem("Serious");
			settings.apply();
		});
		// apply reaches the tasks at once and is written to the copied MibSettings.config as a
		// name and value attribute pair.
		assertEquals(7, browser.snmptasks.getTimeout());
		String saved = Files.readString(new File(dir, "conf/MibSettings.config").toPath());
		assertTrue(saved.contains("name=\"TimeOut\" value=\"7\""), saved);
		// A fresh model built on the same tasks reads the saved values back as strings.
		MibSettingsModel read = new MibSettingsModel(browser.snmptasks);
		assertEquals("7", read.getTimeOut());
		assertEquals("9", read.getMaxRep());
		assertEquals("Serious", read.getMibFileParserLevel());
		// Timeout 5 and level Normal are applied again, because the browser and the conf folder
		// are shared by the other tests.
		SwingUtilities.invokeAndWait(() -> {
			settings.generalPanel.timeOutSpin.setValue(Long.valueOf(5));
			settings.mibPanel.mainLevel.setSelectedItem("Normal");
			settings.apply();
		});
	}

	@Test
	void v3EngineKeptInTheDatabase() throws Exception {
		MibSettingsModel settings = browser.browserUi.settingsModel;
		settings.setV3DriverName("org.h2.Driver");
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections, so the
		// connection opened below sees the browser's tables.
		settings.setV3UrlName("jdbc:h2:mem:v3;DB_CLOSE_DELAY=-1");
		settings.setV3UserName("sa");
		settings.connectToJDBC("org.h2.Driver", "jdbc:h2:mem:v3;DB_CLOSE_DELAY=-1", "sa", "");
		// Removing the agent's engine entry makes createV3Entries discover it again; the row
		// checked below holds the ID that discovery found.
		browser.getSnmpEngineTable().removeEntry("127.0.0.1", snmpd.port);
		try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:h2:mem:v3", "sa", "")) {
			// User fields in the order createV3Entries takes them: name, security level, auth
			// protocol, priv protocol, auth and priv passwords, host and port, then two further
			// fields.
			String[] user = {"md5only", "Auth,NoPriv", "MD5", "NO_PRIV", "authpass123", "", "127.0.0.1", String.valueOf(snmpd.port), "", "Remote"};
			assertEquals(0, settings.createV3Entries(user, true));
			settings.contextVector = new Vector(); // as the v3 user dialog has it before writing
			settings.writeToDatabase(user, "", false);
			// Engine rows are keyed by host:port, and the stored ID is compared in the engine
			// table's byte-string form.
			java.sql.ResultSet r = c.createStatement().executeQuery("SELECT ENGINEID FROM SnmpV3EngineTable WHERE HOSTPORT = '127.0.0.1:" + snmpd.port + "'");
			assertTrue(r.next());
			byte[] engine = browser.getSnmpEngineTable().getEntry("127.0.0.1", snmpd.port).getEngineID();
			assertEquals(browser.getSnmpEngineTable().getByteString(engine, 0, engine.length), r.getString(1));	// set by the discovery
			// a restart: the user comes back from the database, with its entity
			browser.getUSMTable().removeEntry("md5only".getBytes(), engine);
			// readV3TableFromDatabase brings the user back and addUSMRows lists it, so it is the
			// last row of the table model.
			assertTrue(settings.readV3TableFromDatabase());
			settings.addUSMRows();
			assertEquals("md5only", settings.v3TableModel.getValueAt(settings.v3TableModel.getRowCount() - 1, 0));
			// Removing the engine entry also deletes its row, which leaves the database's engine
			// table empty.
			browser.getSnmpEngineTable().removeEntry("127.0.0.1", snmpd.port);
			assertTrue(!c.createStatement().executeQuery("SELECT * FROM SnmpV3EngineTable").next());
		} finally {
			// The flag is cleared even on failure, so the later tests do not write to this
			// database.
			settings.setV3DatabaseFlag(false);
		}
	}

	@Test
	void v3UserAddedAndUsedForAGet() throws Exception {
		MibSettingsModel settings = browser.browserUi.settingsModel;
		String port = String.valueOf(snmpd.port);
		// The wrong auth password gives 48 instead of 0; the correct entries give 0, and md5only
		// gets security level 1, authentication without privacy.
		assertEquals(48, settings.createV3Entries(new String[] {"md5des", "Auth,Priv", "MD5", "CBC-DES", "wrongpass1", "privpass123", "127.0.0.1", port, "", "Remote"}, true));
		assertEquals(0, settings.createV3Entries(new String[] {"md5only", "Auth,NoPriv", "MD5", "NO_PRIV", "authpass123", "", "127.0.0.1", port, "", "Remote"}, true));
		assertEquals(0, settings.createV3Entries(new String[] {"md5des", "Auth,Priv", "MD5", "CBC-DES", "authpass123", "privpass123", "127.0.0.1", port, "", "Remote"}, true));
		byte[] engine = browser.getSnmpEngineTable().getEntry("127.0.0.1", snmpd.port).getEngineID();
		assertEquals(1, browser.getUSMTable().getEntry("md5only".getBytes(), engine).getSecurityLevel());
		// The agent has no community nobody, so answers can only come through the v3 users.
		browser.setCommunity("nobody");
		browser.setSnmpVersion(3);
		browser.setPrincipal("md5des");
		String text = run("get", "sysName");
		browser.setPrincipal("md5only");
		String text2 = run("get", "sysContact");
		// Version and community are put back before the asserts, so a failing assertion cannot
		// leave the shared browser on v3.
		browser.setSnmpVersion(1);
		browser.setCommunity("public");
		assertTrue(text.contains("sysName.0: " + snmpget(".1.3.6.1.2.1.1.5.0")), text);
		assertTrue(text2.contains("sysContact.0:"), text2);
	}

	@Test
	void tablePolledPageByPage() throws Exception {
		Process p = new ProcessBuilder("snmpwalk", "-v2c", "-c", "public", "-Oqv", "127.0.0.1:" + snmpd.port, ".1.3.6.1.2.1.2.2.1.1").start();
		// The agent's ifIndex values, split on whitespace, are the rows expected on each page.
		String[] indexes = new String(p.getInputStream().readAllBytes()).trim().split("\\s+");
		assertTrue(indexes.length >= 2, "the agent shows two interfaces");
		SnmpTablePanel panel = new SnmpTablePanel();
		// getValues copies the browser's fields into the tasks before the panel takes them as its
		// target.
		browser.snmptasks.getValues();
		panel.setTarget(browser.snmptasks);
		panel.setTableOID("ifTable");
		// One row per page, so each page step moves by one interface.
		panel.model.setTableViewRowCount(1);
		panel.refresh();
		SnmpTablePanelModel model = panel.getModel();
		assertEquals(1, model.getRowCount());
		assertEquals("ifIndex", model.getColumnName(0));
		assertEquals(indexes[0], model.getValueAt(0, 0));
		model.getEntriesFromNext();
		assertEquals(indexes[1], model.getValueAt(0, 0));
		// Page numbers count from 0, so the second page is page 1.
		assertEquals(2, model.getPageNumber() + 1);
		model.getEntriesFromPrev();
		assertEquals(indexes[0], model.getValueAt(0, 0));
		// Column 1 follows ifIndex and holds ifDescr of the same interface.
		assertEquals(snmpget(".1.3.6.1.2.1.2.2.1.2." + indexes[0]), model.getValueAt(0, 1));
	}

	@Test
	void lineGraphGetsPolledValues() throws Exception {
		LineGraphBean[] bean = new LineGraphBean[1];
		JFrame[] f = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			bean[0] = new LineGraphBean();
			f[0] = new JFrame();
			f[0].getContentPane().add(bean[0]);
			f[0].setSize(400, 300);
			f[0].setVisible(true);
		});
		browser.snmptasks.getValues();
		bean[0].setTarget(browser.snmptasks);
		bean[0].setObjectIDList(new String[] {"sysUpTime.0", "ifInOctets.1"});
		// Polls once a second; the loop waits up to 6 s for two series and at least two points in
		// the first.
		bean[0].timer.setDelay(1000);
		bean[0].startPolling();
		Vector[] data = null;
		for (int i = 0; i < 60 && ((data = bean[0].graph.data) == null || data.length < 2 || data[0].size() < 2); i++)
			Thread.sleep(100);
		bean[0].stopPolling();
		Thread.sleep(500);
		assertTrue(data[0].size() >= 2, "polled values plotted");
		// counters are plotted as their increase, across a wrap of 2^32
		bean[0].graph.setResult(counters(4294967290L, 100));
		bean[0].graph.setResult(counters(5, 150));
		assertEquals(11.0, ((double[]) data[0].lastElement())[1]);
		assertEquals(50.0, ((double[]) data[1].lastElement())[1]);
		bean[0].releaseResources();
		f[0].dispose();
	}

	/**
	 * A get response with two counter bindings for interface 1, wrapped as the event the graph
	 * receives.
	 */
	static ResultEvent counters(long a, long b) {
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(SnmpAPI.GET_RSP_MSG);
		pdu.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.2.2.1.10.1"), new SnmpCounter(a)));
		pdu.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.2.2.1.16.1"), new SnmpCounter(b)));
		return new ResultEvent(pdu, pdu, true, null);
	}
}
