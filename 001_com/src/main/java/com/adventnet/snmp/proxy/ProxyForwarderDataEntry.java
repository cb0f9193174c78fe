package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The configuration editor of the proxy forwarder: the agent routes, USM
 * users, VACM tables and the engine ID in tabs, loaded from and saved to the
 * file the forwarder reads (conf/config.ser unless another is given).
 * Closing asks to save the changes (ProxyForwarderDataEntryClosure).
 */
public class ProxyForwarderDataEntry extends JFrame {

	/** Whether there are changes not saved */
	static boolean SAVE_CHANGES = false;

	String serializeFileName = "conf" + File.separator + "config.ser";
	/** The tables being edited, in the engine of a forwarder that is not started */
	ProxyForwarder model = new ProxyForwarder();
	JTabbedPane forwarderEntry = new JTabbedPane();
	JPanel loadsave = new JPanel();
	AgentRouteEditor routeEditor;
	UsmEntryEditor usmEditor;
	EngineIDSettings engineSettings;

	public ProxyForwarderDataEntry() {
		super("Proxy Forwarder Configuration");
		model.api.setSnmpEngineID("ProxyForwarder".getBytes());
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LoadProxyConfig d = new LoadProxyConfig(ProxyForwarderDataEntry.this, ProxyForwarderDataEntry.this, e.getActionCommand() + " Configuration");
				Utils.centerWindow(d);
				d.setVisible(true);
			}
		};
		for (int i = 0; i < 2; i++) {
			JButton b = new JButton(i == 0 ? "Load" : "Save");
			b.addActionListener(l);
			loadsave.add(b);
		}
		getContentPane().add(forwarderEntry, BorderLayout.CENTER);
		getContentPane().add(loadsave, BorderLayout.SOUTH);
		makeEditors();
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new ProxyForwarderDataEntryClosure(this));
		setSize(760, 560);
	}

	/** Puts editors of the model's tables in the tabs */
	void makeEditors() {
		SnmpAPI api = model.api;
		forwarderEntry.removeAll();
		routeEditor = new AgentRouteEditor(api);
		for (int i = 0; i < routeEditor.usersVec.size(); i++)
			if (((Vector) routeEditor.usersVec.elementAt(i)).elementAt(1).equals(model.defaultRoute))
				routeEditor.defaultUser = i;
		routeEditor.updateEditor();
		usmEditor = new UsmEntryEditor(api.getSnmpEngine(), (USMUserTable) api.getSecurityProvider().getTable(3));
		usmEditor.setEngineID(api.getSnmpEngineID());
		engineSettings = new EngineIDSettings(api.getSnmpEngineID());
		forwarderEntry.addTab("Agent Routes", routeEditor);
		forwarderEntry.addTab("USM Users", usmEditor);
		forwarderEntry.addTab("VACM", new ConfigVacmEditor(api));
		forwarderEntry.addTab("Engine ID", engineSettings);
	}

	void setApiSerializeFileName(String name) {
		serializeFileName = name;
	}

	/** Saves the tables; the users' keys are made anew for an engine ID changed */
	void serializeTables() throws IOException {
		byte[] id = engineSettings.getEngineID();
		if (id != null) {
			usmEditor.setEngineID(id);
			model.api.setSnmpEngineID(id);
		}
		model.defaultRoute = routeEditor.defaultUser < routeEditor.usersVec.size()
			? (String) ((Vector) routeEditor.usersVec.elementAt(routeEditor.defaultUser)).elementAt(1) : null;
		model.save(serializeFileName);
		SAVE_CHANGES = false;
	}

	void deSerializeTables() throws IOException, ClassNotFoundException {
		ProxyForwarder m = new ProxyForwarder();
		m.load(serializeFileName);
		model = m;
		makeEditors();
		SAVE_CHANGES = false;
	}

	public static void main(String[] args) {
		new ProxyForwarderDataEntry().setVisible(true);
	}
}
