package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.LogInterface;

import java.applet.Applet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * One agent and the parameters of the requests to it (host, port, version,
 * communities, v3 user, objects). The beans share the SnmpAPI (and so the v3
 * engine and user tables) and the MibOperations kept in SnmpServer.snmpStore.
 * Its requests are synchronous, each on a session of its own; it also makes
 * the v3 entries of the agent: engine id discovery and the user's keys.
 */
public class SnmpTarget implements SnmpClient {

	/** Error codes of a v3 user check, by the USM statistics counter a report names (RFC 3414) */
	static final String[] REPORTS = {"usmStatsUnsupportedSecLevels", "usmStatsNotInTimeWindows", "usmStatsUnknownUserNames",
		"usmStatsUnknownEngineIDs", "usmStatsWrongDigests", "usmStatsDecryptionErrors"};
	/**
	 * REPORT_CODES[i] is the error code for a report naming REPORTS[i]; the two arrays must stay
	 * in step.
	 */
	static final int[] REPORT_CODES = {44, 52, 46, 47, 48, 49};
	/**
	 * DISCOVERY_FAILED also covers any failure whose text names none of REPORTS.
	 */
	static final int DISCOVERY_FAILED = 51, WRONG_PRIV = 53;

	SnmpAPI api;
	MibOperations mibOps;
	Vector targets;
	Applet applet;
	int protocol = 1;
	ProtocolOptions options;
	String targetHost = "localhost";
	int targetPort = 161;
	String community = "public", writeCommunity;
	int version = SnmpAPI.SNMP_VERSION_1;
	/** Seconds to wait for a response, and the retries */
	int timeout = 5, retries = 0;
	int maxRepetitions = 50, nonRepeaters = 0;
	/** The objects of the requests */
	protected SnmpOID[] oidList;
	String principal = "", authPassword = "", privPassword = "", contextName = "";
	/**
	 * Bit 1 asks for authentication, bit 2 for privacy; makeEntries and create_v3_tables test
	 * these bits.
	 */
	byte securityLevel = 0;
	int authProtocol = USMUserEntry.NO_AUTH, privProtocol = USMUserEntry.NO_PRIV;
	/** The agent's engine id where it is given rather than discovered */
	byte[] engineID;
	boolean validateUser;
	int errorCode;
	String errorString = "";
	LogInterface logClient;

	public SnmpTarget() {
		init();
	}

	public SnmpTarget(Applet applet) {
		this.applet = applet;
		init();
	}

	/** @param protocol 1 UDP, 2 TCP (the options give the peer) */
	public SnmpTarget(int protocol, ProtocolOptions options) {
		this.protocol = protocol;
		this.options = options;
		if (options instanceof TcpProtocolOptionsImpl) {
			targetHost = ((TcpProtocolOptionsImpl) options).getRemoteHost();
			targetPort = ((TcpProtocolOptionsImpl) options).getRemotePort();
		} else if (options instanceof SASProtocolOptions)
			applet = ((SASProtocolOptions) options).getApplet();
		init();
	}

	public SnmpTarget(int protocol, ProtocolOptions options, boolean configureEngine) {
		this(protocol, options);
	}

	void init() {
		synchronized (SnmpServer.snmpStore) {
			api = (SnmpAPI) SnmpServer.snmpStore.get("API");
			// A closed API left in the store is replaced, so a bean made after the last release
			// gets a running one.
			if (api == null || !api.isAlive()) {
				api = new SnmpAPI();
				api.start();
				SnmpServer.snmpStore.put("API", api);
			}
			mibOps = (MibOperations) SnmpServer.snmpStore.get("MIBS");
			if (mibOps == null)
				SnmpServer.snmpStore.put("MIBS", mibOps = new MibOperations());
			targets = (Vector) SnmpServer.snmpStore.get("TARGETS");
			if (targets == null)
				SnmpServer.snmpStore.put("TARGETS", targets = new Vector());
			// Each live bean holds one empty string in TARGETS. Only their count, not which bean
			// added which, decides when releaseResources stops the API.
			targets.addElement("");
		}
	}

	/** Ends the bean; the last bean of the store stops the API */
	public void releaseResources() {
		synchronized (SnmpServer.snmpStore) {
			// With no entry left to remove, no bean is counted any more, so the API is not closed
			// a second time.
			if (!targets.removeElement(""))
				return;
			// TARGETS itself stays in the store, empty, and the next init counts from it again.
			if (targets.isEmpty()) {
				SnmpServer.snmpStore.remove("API");
				SnmpServer.snmpStore.remove("MIBS");
				api.close();
			}
		}
	}

	/** A session to the target, with this bean as its client */
	SnmpSession openSession() throws SnmpException {
		SnmpSession s = new SnmpSession(api);
		s.setProtocol(protocol);
		s.setProtocolOptions(options);
		s.setPeername(targetHost);
		s.setRemotePort(targetPort);
		// With this bean as client, the session's debug messages reach debugPrint.
		s.addSnmpClient(this);
		if (applet != null)
			s.open(applet);
		else
			s.open();
		return s;
	}

	/** A request for the objects; a set carries the values, typed by the objects' syntax */
	SnmpPDU request(byte command, String[] values) throws SnmpException {
		// oidList is null after setObjectIDList rejected a name, so that case fails here too.
		if (oidList == null || oidList.length == 0)
			throw new SnmpException(errorString = "No ObjectID specified");
		SnmpPDU pdu = pdu(command);
		// values must have an entry for each object. Null values make a get-style request with
		// SnmpNull placeholders.
		for (int i = 0; i < oidList.length; i++)
			pdu.addVariableBinding(new SnmpVarBind(oidList[i], values == null ? new SnmpNull() : value(oidList[i], values[i])));
		return pdu;
	}

	/** A PDU of the command to the target, without bindings */
	SnmpPDU pdu(byte command) {
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(command);
		pdu.setVersion(version);
		pdu.setRemoteHost(targetHost);
		pdu.setRemotePort(targetPort);
		pdu.setProtocolOptions(options);
		// The bean keeps seconds and the PDU takes milliseconds: 5 becomes 5000.
		pdu.setTimeout(timeout * 1000);
		pdu.setRetries(retries);
		// The write community is used only for a set, and only when it is non-empty; every other
		// case sends community.
		pdu.setCommunity(command == SnmpAPI.SET_REQ_MSG && writeCommunity != null && writeCommunity.length() > 0 ? writeCommunity : community);
		// principal and contextName are never null, because their setters map null to empty.
		if (version == SnmpAPI.SNMP_VERSION_3) {
			pdu.setUserName(principal.getBytes());
			pdu.setContextName(contextName.getBytes());
		}
		if (command == SnmpAPI.GETBULK_REQ_MSG) {
			pdu.setNonRepeaters(nonRepeaters);
			pdu.setMaxRepetitions(maxRepetitions);
		}
		return pdu;
	}

	/** Takes the target, the request parameters and the v3 user of another bean */
	public void setParameters(SnmpTarget t) {
		// oidList, protocol, options and the applet are not taken, so each bean keeps its own
		// objects and transport. engineID is the same array, not a copy.
		targetHost = t.targetHost;
		targetPort = t.targetPort;
		community = t.community;
		writeCommunity = t.writeCommunity;
		version = t.version;
		timeout = t.timeout;
		retries = t.retries;
		principal = t.principal;
		contextName = t.contextName;
		securityLevel = t.securityLevel;
		authProtocol = t.authProtocol;
		privProtocol = t.privProtocol;
		authPassword = t.authPassword;
		privPassword = t.privPassword;
		engineID = t.engineID;
	}

	SnmpVar value(SnmpOID oid, String text) throws SnmpException {
		MibNode node = mibOps.getMibNode(oid);
		// An object the MIB does not know, or one without syntax, goes out as an OCTET STRING of
		// the text.
		return node == null || node.getSyntax() == null ? new SnmpString(text) : node.getSyntax().createVariable(text);
	}

	/** Sends the request on a session of its own and waits for the response; null on timeout */
	SnmpPDU syncSend(SnmpPDU pdu) throws SnmpException {
		SnmpSession s = openSession();
		try {
			// The session is closed whether the request returns or throws.
			return s.syncSend(pdu);
		} finally {
			s.close();
		}
	}

	// v3 entries

	/**
	 * Makes the agent's engine entry (its id discovered unless given) and the user's
	 * entry; with validateUser the user then tries a request.
	 * @return 0 when done, -1 when not: getErrorCode() tells why
	 */
	public int create_v3_tables() {
		USMUserEntry user = makeEntries();
		if (user == null)
			return -1;
		if (!validateUser)
			return 0;
		// The caller's objects are set aside for the test request and put back after it.
		SnmpOID[] objects = oidList;
		// The test asks for one fixed scalar instance; only whether the agent answers matters.
		oidList = new SnmpOID[] {new SnmpOID(".1.3.6.1.2.1.1.3.0")};
		try {
			// The test goes out as v3 whatever version the bean has. The version is restored once
			// the PDU is built, since the PDU keeps its own.
			int saved = version;
			version = SnmpAPI.SNMP_VERSION_3;
			SnmpPDU pdu = request(SnmpAPI.GET_REQ_MSG, null);
			version = saved;
			// No response counts as WRONG_PRIV when the priv bit is set, and as DISCOVERY_FAILED
			// otherwise.
			if (syncSend(pdu) == null)
				errorCode = (securityLevel & 2) != 0 ? WRONG_PRIV : DISCOVERY_FAILED;
		} catch (SnmpException e) {
			errorString = e.getMessage();
			errorCode = DISCOVERY_FAILED;
			// The exception text is searched for each counter name; when several are present, the
			// last one in REPORTS wins.
			for (int i = 0; i < REPORTS.length; i++)
				if (errorString.indexOf(REPORTS[i]) >= 0)
					errorCode = REPORT_CODES[i];
		}
		oidList = objects;
		if (errorCode == 0)
			return 0;
		// A user that failed the test is removed from the shared USM table again.
		getUSMTable().removeEntry(user.getUserName(), user.getEngineID());
		return -1;
	}

	/** Makes the engine and user entries without trying them */
	public void manage_v3_tables() {
		makeEntries();
	}

	USMUserEntry makeEntries() {
		// Cleared first, so getErrorCode reports only this attempt.
		errorCode = 0;
		SnmpEngineEntry engine = getSnmpEngineTable().getEntry(targetHost, targetPort);
		// A known engine entry is reused only when no id was given. A given id always makes and
		// adds a new entry.
		if (engine == null || engineID != null) {
			engine = new SnmpEngineEntry(targetHost, targetPort);
			try {
				if (engineID != null) {
					engine.setEngineID(engineID);
					getSnmpEngineTable().addEntry(engine);
				} else {
					SnmpSession s = openSession();
					try {
						// Discovery runs on a session of its own, closed even when it throws; the
						// timeout goes in as milliseconds.
						engine.discoverSnmpEngineID(s, timeout * 1000, retries);
					} finally {
						s.close();
					}
				}
			} catch (Exception e) {
				// String.valueOf keeps errorString non-null when the exception has no message.
				errorString = String.valueOf(e.getMessage());
				errorCode = DISCOVERY_FAILED;
				return null;
			}
		}
		byte[] id = engine.getEngineID();
		// The entry is keyed by user name and engine id, so the same name on another agent is a
		// separate entry.
		USMUserEntry user = new USMUserEntry(principal.getBytes(), id);
		user.setAuthProtocol(authProtocol);
		user.setPrivProtocol(privProtocol);
		user.setSecurityLevel(securityLevel);
		// A key is made only when the level asks for it and a password is set. Keys are localized
		// to the engine id, so a changed id needs the entries made again.
		if ((securityLevel & 1) != 0 && authPassword.length() > 0) {
			user.setAuthPassword(authPassword.getBytes());
			user.setAuthKey(USMUtils.password_to_key(authProtocol, authPassword.getBytes(), authPassword.length(), id));
		}
		if ((securityLevel & 2) != 0 && privPassword.length() > 0) {
			user.setPrivPassword(privPassword.getBytes());
			// The priv key is also derived with the auth protocol's hash, as USM localizes both
			// keys with it.
			user.setPrivKey(USMUtils.password_to_key(authProtocol, privPassword.getBytes(), privPassword.length(), id));
		}
		user.setEngineEntry(engine);
		getUSMTable().addEntry(user);
		// Stored only while the database flag is on.
		if (isV3DatabaseFlag())
			writeToDatabase(user);
		return user;
	}

	// v3 users kept in a database: table USMUSERS, each user serialized with its engine

	public void initJdbcParams(String driver, String url, String user, String password) throws ClassNotFoundException, SQLException {
		Class.forName(driver);
		Connection c = DriverManager.getConnection(url, user, password);
		try {
			// A failing CREATE is taken to mean the table is already there.
			c.createStatement().executeUpdate("CREATE TABLE USMUSERS (USERKEY VARCHAR(255) PRIMARY KEY, DATA BLOB)");
		} catch (SQLException e) { // the table is there
		}
		// The connection goes into the shared store, so every bean of the store uses it.
		SnmpServer.snmpStore.put("V3DB", c);
		setV3DatabaseFlag(true);
	}

	/** Whether the v3 users are kept in the database of initJdbcParams */
	public void setV3DatabaseFlag(boolean flag) {
		// The flag can be set only after initJdbcParams stored a connection. The engine table gets
		// that connection, or null, to match.
		if (flag && SnmpServer.snmpStore.get("V3DB") != null)
			SnmpServer.snmpStore.put("V3DBFLAG", Boolean.TRUE);
		else
			SnmpServer.snmpStore.remove("V3DBFLAG");
		getSnmpEngineTable().setDatabase(isV3DatabaseFlag() ? (Connection) SnmpServer.snmpStore.get("V3DB") : null);
	}

	public boolean isV3DatabaseFlag() {
		return SnmpServer.snmpStore.get("V3DBFLAG") != null;
	}

	void writeToDatabase(USMUserEntry user) {
		try {
			Connection c = (Connection) SnmpServer.snmpStore.get("V3DB");
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ObjectOutputStream o = new ObjectOutputStream(b);
			o.writeObject(user);
			o.close();
			// Delete then insert replaces an earlier row with the same user key.
			PreparedStatement d = c.prepareStatement("DELETE FROM USMUSERS WHERE USERKEY = ?");
			d.setString(1, user.getKey());
			d.executeUpdate();
			PreparedStatement s = c.prepareStatement("INSERT INTO USMUSERS VALUES (?, ?)");
			s.setString(1, user.getKey());
			s.setBytes(2, b.toByteArray());
			s.executeUpdate();
		} catch (Exception e) {
			// A storing failure is only logged; the user stays in the in-memory table.
			debugPrint("Cannot store the v3 user: " + e);
		}
	}

	/** Adds the users kept in the database, with their engines, to the tables */
	public void readFromDatabase() throws SQLException {
		Connection c = (Connection) SnmpServer.snmpStore.get("V3DB");
		if (c == null)
			return;
		// Each row holds one serialized USMUserEntry; its engine entry is added to the engine
		// table alongside it.
		ResultSet r = c.createStatement().executeQuery("SELECT DATA FROM USMUSERS");
		while (r.next())
			try {
				USMUserEntry user = (USMUserEntry) new ObjectInputStream(new ByteArrayInputStream(r.getBytes(1))).readObject();
				getUSMTable().addEntry(user);
				getSnmpEngineTable().addEntry(user.getEngineEntry());
			} catch (Exception e) {
				// A row that does not deserialize stops the reading, and the rows before it stay
				// added.
				throw new SQLException("Bad v3 user in the database: " + e);
			}
	}

	/** Whether a v1 / v2c response can be told from another subtree: oid starts with root */
	public static boolean isInSubTree(SnmpOID root, SnmpOID oid) {
		// Example: root 1.3.6.1.2.1.1 holds 1.3.6.1.2.1.1.3.0 but not 1.3.6.1.2.1.2.1. An OID
		// equal to root counts as inside.
		int[] r = (int[]) root.toValue(), o = (int[]) oid.toValue();
		if (o.length < r.length)
			return false;
		for (int i = 0; i < r.length; i++)
			if (r[i] != o[i])
				return false;
		return true;
	}

	// SnmpClient: the sessions hand their debug messages here

	public boolean authenticate(SnmpPDU pdu, String community) {
		// Every incoming community is accepted.
		return true;
	}

	public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid) {
		return false;
	}

	public void debugPrint(String message) {
		if (logClient != null)
			logClient.dbg(message);
		else
			System.out.println(message);
	}

	public void addLogClient(LogInterface client) {
		logClient = client;
	}

	public void removeLogClient() {
		logClient = null;
	}

	// properties

	public SnmpEngineTable getSnmpEngineTable() {
		return api.getSnmpEngine();
	}

	public USMUserTable getUSMTable() {
		// Security model 3 is USM, and its table holds the v3 users.
		return (USMUserTable) api.getSecurityProvider().getTable(3);
	}

	public void initSecurityProvider() throws SnmpException {
		api.initSecurityProvider();
	}

	public boolean isSupportedSecurityModel(int model) {
		return api.getSecurityProvider().isSupportedSecurityModel(model);
	}

	/** The id of the local engine */
	public void setSnmpEngineID(byte[] id) {
		api.setSnmpEngineID(id);
	}

	public void setSnmpEngineBoots(int boots) {
		api.setEngineBoots(boots);
	}

	/** The agent's engine id: the octets, or their hex text ("0x800007e5..."); none makes it discovered */
	public void setEngineID(byte[] id) {
		// Text that does not match the whole hex pattern, an odd digit count included, is taken as
		// the octets themselves.
		String s = id == null ? "" : new String(id);
		if (s.matches("0x([0-9a-fA-F]{2})+")) {
			// The leading 01 keeps BigInteger from dropping leading zero octets or adding a sign
			// octet, and it is cut off again. Example: "0x0001" gives 01 00 01, then 00 01.
			byte[] b = new java.math.BigInteger("01" + s.substring(2), 16).toByteArray();
			id = java.util.Arrays.copyOfRange(b, 1, b.length);
		}
		// Null or no octets leaves the id to discovery.
		engineID = id == null || id.length == 0 ? null : id;
	}

	public void validateUser(boolean b) {
		validateUser = b;
	}

	/** Why the last v3 check failed (0 when it did not) */
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorString() {
		return errorString;
	}

	public boolean getDebug() {
		return api.getDebug();
	}

	public void setDebug(boolean debug) {
		api.setDebug(debug);
	}

	public MibOperations getMibOperations() {
		return mibOps;
	}

	public void setMibOperations(MibOperations mibOps) {
		this.mibOps = mibOps;
	}

	public void setCharacterEncoding(String name) {
		api.setCharacterEncoding(name);
	}

	public String getCharacterEncoding() {
		return api.getCharacterEncoding();
	}

	public String getTargetHost() {
		return targetHost;
	}

	public void setTargetHost(String host) {
		targetHost = host;
	}

	public int getTargetPort() {
		return targetPort;
	}

	public void setTargetPort(int port) {
		targetPort = port;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getCommunity() {
		return community;
	}

	public void setWriteCommunity(String community) {
		writeCommunity = community;
	}

	/** 0 v1, 1 v2c, 3 v3 */
	public void setSnmpVersion(int version) {
		this.version = version;
	}

	public int getSnmpVersion() {
		return version;
	}

	public void setTimeout(int seconds) {
		timeout = seconds;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public int getRetries() {
		return retries;
	}

	public void setMaxRepetitions(int n) {
		maxRepetitions = n;
	}

	public void setNonRepeaters(int n) {
		nonRepeaters = n;
	}

	public void setPrincipal(String name) {
		principal = name == null ? "" : name;
	}

	public String getPrincipal() {
		return principal;
	}

	/** 0 noAuth,noPriv; 1 auth,noPriv; 3 auth,priv */
	public void setSecurityLevel(byte level) {
		securityLevel = level;
	}

	public byte getSecurityLevel() {
		return securityLevel;
	}

	public void setAuthProtocol(int p) {
		authProtocol = p;
	}

	public int getAuthProtocol() {
		return authProtocol;
	}

	public void setPrivProtocol(int p) {
		privProtocol = p;
	}

	public void setAuthPassword(String p) {
		authPassword = p == null ? "" : p;
	}

	public String getAuthPassword() {
		return authPassword;
	}

	public void setPrivPassword(String p) {
		privPassword = p == null ? "" : p;
	}

	public String getPrivPassword() {
		return privPassword;
	}

	public void setContextName(String name) {
		contextName = name == null ? "" : name;
	}

	public String getContextName() {
		return contextName;
	}

	/** The object, by name or OID (see MibOperations.getSnmpOID) */
	public void setObjectID(String oid) {
		setObjectIDList(new String[] {oid});
	}

	public String getObjectID() {
		return oidList == null || oidList.length == 0 ? null : oidList[0].toString();
	}

	/** The objects; unknown names leave the list empty */
	public void setObjectIDList(String[] oids) {
		SnmpOID[] list = new SnmpOID[oids.length];
		for (int i = 0; i < oids.length; i++)
			if ((list[i] = mibOps.getSnmpOID(oids[i])) == null) {
				errorString = "Invalid OID format: " + oids[i];
				list = null;
				break;
			}
		oidList = list;
	}

	public String[] getObjectIDList() {
		if (oidList == null)
			return null;
		String[] s = new String[oidList.length];
		for (int i = 0; i < s.length; i++)
			s[i] = oidList[i].toString();
		return s;
	}

	public void setSnmpOID(SnmpOID oid) {
		oidList = new SnmpOID[] {oid};
	}

	public SnmpOID getSnmpOID() {
		return oidList == null || oidList.length == 0 ? null : oidList[0];
	}
}
