/*
 * Holds the MIB Browser's settings and forwards each one to where it takes effect: request
 * parameters to the SnmpTasks, agent fields to the display panel, load options to the
 * MibOperations and the settings model, and MIB loading and search to the MibTree. The setters of
 * host, port, version and community also notify the registered SnmpPropertyListeners by property
 * name. setMibTree must be called before any MIB, search or path method runs, because those
 * methods dereference the tree directly.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPropertyListener;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.SnmpUtils;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The properties of the MIB Browser bean: the agent and request parameters
 * (on the display and the SnmpTasks), the MIBs of the tree and how they load,
 * and the SNMPv3 user. Parameter changes go to the SnmpPropertyListeners.
 */
class DefaultMibBrowserModel {

	SnmpTasks snmptasks;
	MibBrowserUI ui;
	MibBrowser browser;
	MibTree tree;
	/** Whether a load showed its error dialog (the load dialog then stays open) */
	boolean errorShown;
	/**
	 * Notified in the order they were added. A listener added twice is called twice, and one
	 * removeElement removes only its first copy.
	 */
	Vector propertyListeners = new Vector();
	boolean serializeMibs, loadFromSerializedMibs, readDesc = true;
	String serializedMibFileName = "";

	/**
	 * The tree and the browser are supplied later, through setMibTree and setMibBrowser.
	 */
	DefaultMibBrowserModel(SnmpTasks snmptasks, MibBrowserUI ui) {
		this.snmptasks = snmptasks;
		this.ui = ui;
	}

	SnmpTasks getSnmpTasks() {
		return snmptasks;
	}

	void setMibBrowser(MibBrowser browser) {
		this.browser = browser;
	}

	MibOperations getMibOperations() {
		return snmptasks.getMibOperations();
	}

	void setMibTree(MibTree tree) {
		this.tree = tree;
	}

	MibTree getMibTree() {
		return tree;
	}

	MbDisplayPanel getDisplay() {
		// Read from ui at each call, not cached, so a replaced panel is picked up.
		return ui.display;
	}

	MibBrowserUI.SettingsFrame getSettingsFrame() {
		return ui.mbframe;
	}

	void addSnmpPropertyListener(SnmpPropertyListener l) {
		propertyListeners.addElement(l);
	}

	void removeSnmpPropertyListener(SnmpPropertyListener l) {
		propertyListeners.removeElement(l);
	}

	/**
	 * Calls each listener synchronously on the caller's thread with the name ("Host", "Port",
	 * "Version", "Community" or "WriteCommunity") and the new value.
	 */
	void fire(String name, Object value) {
		for (int i = 0; i < propertyListeners.size(); i++)
			((SnmpPropertyListener) propertyListeners.elementAt(i)).snmpPropertyChanged(name, value);
	}

	// MIBs

	/** Loads the MIB files into the tree; a failure is shown (the modules in error in a dialog) */
	void setMibModules(String files) {
		MbDisplayPanel display = getDisplay();
		display.showDisplayText("\n" + SnmpUtils.getString("Loading MIBs ") + files + "\n");
		try {
			// Any exception from adding the MIBs lands in the catch below; nothing is rethrown to
			// the caller.
			tree.addMibs(files);
			display.showDisplayText(SnmpUtils.getString("MIB(s) Loaded Successfully.") + "\n");
		} catch (Exception e) {
			display.showDisplayText(SnmpUtils.getString("Loading MIBs Failed.") + "\n");
			// The dialog appears only when MibOperations recorded modules in error and the window
			// is on screen. Otherwise the message goes to the error log, so a hidden browser never
			// waits on a modal dialog.
			if (getMibOperations().getErrorModuleNames().size() > 0 && ui.isShowing()) {
				ErrorDialog d = new ErrorDialog(getMibOperations());
				d.appendErrorMessage();
				Utils.centerWindow(d);
				d.setModal(true);
				// Modal, so this call blocks until the user closes the dialog.
				d.setVisible(true);
				// Set only here within this class and never cleared by it.
				errorShown = true;
			} else
				Utils.logErrorMessage(SnmpUtils.getString("Loading MIBs Failed.") + " " + e.getMessage());
		}
		// Runs after success and after failure alike, so the settings list the modules actually
		// loaded.
		ui.settingsModel.setMibFileToLoad(getMibModules());
	}

	/** The files of the loaded modules, each in double quotes, separated by spaces */
	String getMibModules() {
		StringBuffer sb = new StringBuffer();
		Vector files = new Vector();
		for (Enumeration e = getMibOperations().getMibModules(); e.hasMoreElements();) {
			String f = ((MibModule) e.nextElement()).getFileName();
			// A file can define several modules, so a file already listed is skipped. For example,
			// two modules from a.mib and one from b.mib yield "a.mib" "b.mib".
			if (!files.contains(f)) {
				files.addElement(f);
				sb.append(sb.length() > 0 ? " " : "").append('"').append(f).append('"');
			}
		}
		return sb.toString();
	}

	/** The module of the object selected in the tree */
	MibModule getSelectedModule() {
		MibNode n = tree.getSelectedMibNode();
		// Null when nothing is selected in the tree.
		return n == null ? null : getMibOperations().getMibModule(n.getModuleName());
	}

	void loadMib(String file) {
		setMibModules(file);
	}

	/** Unloads the modules the file defines (or the module of that name) */
	void unloadMib(String file) {
		String[] names = getMibOperations().getModuleNameDefinitions(file);
		// When the file defines no known modules, the argument itself is taken as a module name.
		if (names == null)
			names = new String[] {file};
		for (int i = 0; i < names.length; i++)
			tree.removeMib(names[i]);
		ui.settingsModel.setMibFileToLoad(getMibModules());
	}

	void setMibTreeExpandable(boolean expandable) {
		tree.getTree().setEnabled(expandable);
	}

	/**
	 * Selects the next object (after the one selected) whose name matches.
	 * @param regExp whether the expression is a regular expression, else a part of the name
	 */
	boolean findNext(String expression, boolean matchCase, boolean regExp, boolean wrapAround) {
		// Without regExp the text is quoted, so characters such as '.' match literally. find()
		// accepts a match anywhere in the label.
		Pattern p = Pattern.compile(regExp ? expression : Pattern.quote(expression), matchCase ? 0 : Pattern.CASE_INSENSITIVE);
		Vector nodes = new Vector();
		// Snapshot of every node in preorder, each parent before its children.
		for (Enumeration e = tree.root.preorderEnumeration(); e.hasMoreElements();)
			nodes.addElement(e.nextElement());
		TreePath sel = tree.getTree().getSelectionPath();
		// The search starts just after the selected node. With no selection, or a selection not in
		// the list (indexOf gives -1, plus 1), it starts at the root.
		int start = sel == null ? 0 : nodes.indexOf(sel.getLastPathComponent()) + 1;
		for (int k = 0; k < nodes.size(); k++) {
			int i = start + k;
			// Without wrapAround the search stops at the end of the list. For example, with 10
			// nodes and a start of 8, only indexes 8 and 9 are tried.
			if (i >= nodes.size() && !wrapAround)
				return false;
			// The modulo lets a wrapped search continue from the root. Each node is tried once,
			// and the selected node itself comes last.
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) nodes.elementAt(i % nodes.size());
			if (n.getUserObject() != null && p.matcher(n.getUserObject().toString()).find()) {
				TreePath path = new TreePath(n.getPath());
				tree.getTree().setSelectionPath(path);
				tree.getTree().scrollPathToVisible(path);
				return true;
			}
		}
		return false;
	}

	void setSerializeMibs(boolean b) {
		serializeMibs = b;
		// This method and setLoadFromSerializedMibs set the same MibOperations flag, so whichever
		// is called later decides it.
		getMibOperations().setLoadFromCompiledMibs(b);
	}

	boolean isSerializeMibs() {
		return serializeMibs;
	}

	void setLoadFromSerializedMibs(boolean b) {
		loadFromSerializedMibs = b;
		getMibOperations().setLoadFromCompiledMibs(b);
	}

	boolean isLoadFromSerializedMibs() {
		return loadFromSerializedMibs;
	}

	void setSerializedMibFileName(String name) {
		serializedMibFileName = name;
	}

	String getSerializedMibFileName() {
		return serializedMibFileName;
	}

	void initJdbcParams(String driver, String url, String user, String password) throws ClassNotFoundException, SQLException {
		getMibOperations().initJdbcParams(driver, url, user, password);
	}

	void setLoadMibsFromDatabase(boolean b) {
		getMibOperations().setLoadFromDatabase(b);
	}

	boolean isLoadMibsFromDatabase() {
		return getMibOperations().isLoadFromDatabase();
	}

	void setOverwriteMibsInDatabase(boolean b) {
		getMibOperations().setOverwriteDatabase(b);
	}

	boolean isOverwriteMibsInDatabase() {
		return getMibOperations().isOverwriteDatabase();
	}

	void setLoadFromCompiledMibs(boolean b) {
		// The settings keep the choice as the text "Compile" or "Direct", which
		// isLoadFromCompiledMibs reads back.
		ui.settingsModel.setLoadType(b ? "Compile" : "Direct");
		getMibOperations().setLoadFromCompiledMibs(b);
	}

	boolean isLoadFromCompiledMibs() {
		return "Compile".equals(ui.settingsModel.getLoadType());
	}

	void setOverwriteCMI(boolean b) {
		// Stored as the text "true" or "false", which getOverwriteCMI compares against.
		ui.settingsModel.setOverwriteMIBFiles(String.valueOf(b));
		getMibOperations().setOverwriteCMI(b);
	}

	boolean getOverwriteCMI() {
		return "true".equals(ui.settingsModel.getOverwriteMIBFiles());
	}

	/** Whether the descriptions of the objects are shown */
	void setReadDesc(boolean b) {
		readDesc = b;
	}

	boolean isReadDesc() {
		return readDesc;
	}

	// request parameters

	void setDebug(boolean debug) {
		snmptasks.setDebug(debug);
		ui.showDebug(debug);
	}

	void setRetries(String retries) {
		// Throws NumberFormatException on text that is not a decimal integer, and the tasks then
		// stay unchanged.
		snmptasks.setRetries(Integer.parseInt(retries));
	}

	String getRetries() {
		return String.valueOf(snmptasks.getRetries());
	}

	void setTimeout(String timeout) {
		snmptasks.setTimeout(Integer.parseInt(timeout));
	}

	String getTimeout() {
		return String.valueOf(snmptasks.getTimeout());
	}

	void hideJdbc(boolean flag) {
		ui.settingsModel.hideJdbc(flag);
	}

	String getContextName() {
		return snmptasks.getContextName();
	}

	void setContextName(String name) {
		snmptasks.setContextName(name);
		// The name goes to both the tasks and the settings, so the two agree.
		ui.settingsModel.setContextName(name);
	}

	void setContextID(String id) {
		ui.settingsModel.setContextID(id);
		// The text's bytes, in the platform's default charset, become the engine ID.
		snmptasks.setEngineID(id.getBytes());
	}

	String getContextID() {
		return ui.settingsModel.getContextID();
	}

	void setEngineID(byte[] id) {
		snmptasks.setEngineID(id);
	}

	String getPrincipal() {
		return snmptasks.getPrincipal();
	}

	String getAuthPassword() {
		return snmptasks.getAuthPassword();
	}

	String getPrivPassword() {
		return snmptasks.getPrivPassword();
	}

	int getAuthProtocol() {
		return snmptasks.getAuthProtocol();
	}

	String getSecurityLevel() {
		int l = snmptasks.getSecurityLevel();
		// Only levels 3 and 1 have their own names. Any other value, including 0, reads as
		// "NoAuth,NoPriv".
		return l == 3 ? "Auth,Priv" : l == 1 ? "Auth,NoPriv" : "NoAuth,NoPriv";
	}

	void setAgentPort(String port) {
		// Parsed first only to throw NumberFormatException before the display, the tasks or the
		// listeners change.
		Integer.parseInt(port);
		getDisplay().updatePort(port);
		snmptasks.setTargetPort(Integer.parseInt(port));
		fire("Port", port);
	}

	String getAgentPort() {
		// Read back from the port box's editor, so the result is the text shown rather than a
		// value kept here.
		return (String) getDisplay().port.getEditor().getItem();
	}

	int getTrapPort() {
		return ui.getTrapViewer().getPort();
	}

	void setTrapPort(int port) {
		try {
			ui.getTrapViewer().setPort(port);
		} catch (SnmpException e) {
			// A failure to move the trap listener is reported, not thrown.
			Utils.err(e.getMessage());
		}
	}

	/** The SNMP version: 0 v1, 1 v2c, 3 v3 */
	int getSnmpVersion() {
		return snmptasks.getSnmpVersion();
	}

	int getVersion() {
		return getSnmpVersion();
	}

	void setVersion(int version) {
		setSnmpVersion(version);
	}

	void setSnmpVersion(int version) {
		// Only 0 and 3 have their own names; any other number is stored as "v2". The listeners
		// still get the number as given.
		ui.settingsModel.setSnmpVersion(version == 0 ? "v1" : version == 3 ? "v3" : "v2");
		ui.settingsModel.updateParams();
		fire("Version", Integer.valueOf(version));
	}

	String getVersionString() {
		return ui.settingsModel.getSnmpVersion();
	}

	void setVersionString(String version) {
		ui.settingsModel.setSnmpVersion(version);
		ui.settingsModel.updateParams();
	}

	void setHostname(String host) {
		getDisplay().updateHost(host);
		snmptasks.setTargetHost(host);
		fire("Host", host);
	}

	String getHostname() {
		return (String) getDisplay().host.getEditor().getItem();
	}

	void setTargetHost(String host) {
		// Alias of setHostname, so it also notifies listeners with "Host".
		setHostname(host);
	}

	String getTargetHost() {
		return getHostname();
	}

	void setTargetPort(int port) {
		// Goes through setAgentPort, so listeners receive the port as text under "Port".
		setAgentPort(String.valueOf(port));
	}

	int getTargetPort() {
		// Throws NumberFormatException when the port field holds no number.
		return Integer.parseInt(getAgentPort().trim());
	}

	void setTargetHostNames(Vector names) {
		// A null or empty list leaves the display's hosts as they are.
		if (names != null && names.size() > 0)
			getDisplay().updateHosts(names);
	}

	Vector getTargetHostNames() {
		return getDisplay().hostVector;
	}

	void setCommunity(String community) {
		getDisplay().community.setText(community);
		fire("Community", community);
	}

	String getCommunity() {
		// Built from the password field's characters.
		return new String(getDisplay().community.getPassword());
	}

	void setWriteCommunity(String community) {
		getDisplay().writeCommunity.setText(community);
		fire("WriteCommunity", community);
	}

	String getWriteCommunity() {
		return new String(getDisplay().writeCommunity.getPassword());
	}

	void setObjectID(String oid) {
		getDisplay().oid.setText(oid);
	}

	String getObjectID() {
		return getDisplay().oid.getText();
	}

	/** The objects of a multi-var request, separated by commas */
	void setMultipleObjectID(String oids) {
		// Clears the tasks' object and value lists and the display's list first, so the call
		// replaces the earlier set rather than adding to it.
		snmptasks.multiOids.removeAllElements();
		snmptasks.values.removeAllElements();
		getDisplay().newModel.removeAllElements();
		for (java.util.StringTokenizer st = new java.util.StringTokenizer(oids, ","); st.hasMoreTokens();) {
			// Each trimmed token is placed in the OID field before addVarBindList is called, so
			// the field ends up holding the last token. For example, "a, b" handles a and then b.
			setObjectID(st.nextToken().trim());
			snmptasks.addVarBindList();
		}
	}

	String getMultipleObjectID() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < snmptasks.multiOids.size(); i++)
			sb.append(i > 0 ? "," : "").append(snmptasks.multiOids.elementAt(i));
		return sb.toString();
	}

	String[] getSetValues() {
		return snmptasks.getSetValues();
	}

	Vector getMultipleOids() {
		return snmptasks.getMultipleOids();
	}

	void setSetValue(String value) {
		getDisplay().updateSetValue(value);
		getDisplay().setval.getEditor().setItem(value);
	}

	String getSetValue() {
		Object o = getDisplay().setval.getEditor().getItem();
		// An empty editor yields "" rather than null.
		return o == null ? "" : o.toString();
	}

	/** The object ID in numbers */
	String getNumericObjectID() {
		SnmpOID oid = getMibOperations().getSnmpOID(getObjectID());
		// Null when getSnmpOID finds no OID for the field's text.
		return oid == null ? null : oid.toString();
	}

	void cleanUp() {
		snmptasks.cleanUp();
	}

	// SNMPv3

	void setV3DatabaseFlag(boolean b) {
		snmptasks.setV3DatabaseFlag(b);
	}

	boolean isV3DatabaseFlag() {
		return snmptasks.isV3DatabaseFlag();
	}

	/** Applies the v3 user selected in the settings (its host, port and context) to the requests */
	void v3Settings() {
		ui.mbframe.generalPanel.useSelectedUser();
	}

	void setPrincipal(String principal) {
		snmptasks.setPrincipal(principal);
	}

	void setSecurityLevel(byte level) {
		snmptasks.setSecurityLevel(level);
	}

	void setAuthPassword(String password) {
		snmptasks.setAuthPassword(password);
	}

	void setPrivPassword(String password) {
		snmptasks.setPrivPassword(password);
	}

	void setAuthProtocol(int protocol) {
		snmptasks.setAuthProtocol(protocol);
	}

	/** Makes the v3 entries of the target host and port of the display for the user set */
	int create_v3_tables() {
		// The tasks' getValues runs before the tables are built.
		snmptasks.getValues();
		return snmptasks.create_v3_tables();
	}

	void manage_v3_tables() {
		// As in create_v3_tables, getValues runs first.
		snmptasks.getValues();
		snmptasks.manage_v3_tables();
	}

	USMUserTable getUSMTable() {
		return snmptasks.getUSMTable();
	}

	void initSecurityProvider() throws SnmpException {
		snmptasks.initSecurityProvider();
	}

	boolean isSupportedSecurityModel(int model) {
		return snmptasks.isSupportedSecurityModel(model);
	}

	SnmpEngineTable getSnmpEngineTable() {
		return snmptasks.getSnmpEngineTable();
	}

	boolean isSerialize() {
		return snmptasks.serialize;
	}

	/** The labels from the root to the object selected */
	Vector getPathInfo() {
		Vector v = new Vector();
		TreePath p = tree.getTree().getSelectionPath();
		// Gives an empty vector when nothing is selected; otherwise the root's label comes first.
		for (int i = 0; p != null && i < p.getPathCount(); i++)
			v.addElement(p.getPathComponent(i).toString());
		return v;
	}
}
