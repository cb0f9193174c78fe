package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.Random;
import java.util.Vector;

/**
 * The SNMP engine of the application: it holds the security provider, the
 * table of remote engines, the access control models and the local engine
 * id, hands out message and request ids, and as a thread it retransmits and
 * times out the requests of its sessions.
 */
public class SnmpAPI extends Thread {

	public static final byte GET_REQ_MSG = (byte) 0xa0;
	public static final byte GETNEXT_REQ_MSG = (byte) 0xa1;
	public static final byte GET_RSP_MSG = (byte) 0xa2;
	public static final byte SET_REQ_MSG = (byte) 0xa3;
	public static final byte TRP_REQ_MSG = (byte) 0xa4;
	public static final byte GETBULK_REQ_MSG = (byte) 0xa5;
	public static final byte INFORM_REQ_MSG = (byte) 0xa6;
	public static final byte TRP2_REQ_MSG = (byte) 0xa7;
	public static final byte REPORT_MSG = (byte) 0xa8;

	public static final int SNMP_VERSION_1 = 0;
	public static final int SNMP_VERSION_2C = 1;
	public static final int SNMP_VERSION_3 = 3;
	public static final int USM_SEC_MODEL_ID = 3;

	/** Character encoding of octet strings shown as text; null for the platform's */
	public static String ENCODING = null;

	/** The applet server client of the last session opened through an applet; null where there is none */
	static SASClient sasClient;

	public static SASClient getSASClient() {
		return sasClient;
	}

	/** Log levels (0 = off), from the system properties snmp.debuglevel and snmp.perflevel */
	static int debugLevel = Integer.getInteger("snmp.debuglevel", 0).intValue();
	static int performanceLevel = Integer.getInteger("snmp.perflevel", 0).intValue();

	private static int lastID = new Random().nextInt(0x7fff0000);

	SecurityProvider securityProvider;
	SnmpEngineTable engineTable = new SnmpEngineTable();
	ACMProvider acmProvider = new ACMProvider();
	/** Whether v1 / v2c messages go through the security model as well */
	boolean commAuthFlag = false;
	boolean debug = false;
	byte[] engineID;
	int engineBoots = 1;
	long startTime = System.currentTimeMillis();
	Vector sessions = new Vector();
	boolean closed = false;

	public SnmpAPI() {
		super("SnmpAPI");
		setDaemon(true);
		securityProvider = new SecurityProvider();
		// enterprise 2162, format 5 (octets), random octets
		engineID = new byte[13];
		new Random().nextBytes(engineID);
		System.arraycopy(new byte[] {(byte) 0x80, 0, 0x08, 0x72, 5}, 0, engineID, 0, 5);
	}

	/** Retransmits and times out the requests of the sessions */
	public void run() {
		while (!closed) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			Object[] s = sessions.toArray();
			for (int i = 0; i < s.length; i++)
				((SnmpSession) s[i]).checkTimeouts();
		}
	}

	/** Closes the sessions and stops the thread */
	public void close() {
		closed = true;
		Object[] s = sessions.toArray();
		for (int i = 0; i < s.length; i++)
			((SnmpSession) s[i]).close();
	}

	static synchronized int nextID() {
		if (++lastID <= 0)
			lastID = 1;
		return lastID;
	}

	int genMsgID() {
		return nextID();
	}

	int genReqID() {
		return nextID();
	}

	public SnmpEngineTable getSnmpEngine() {
		return engineTable;
	}

	/** Whether the engine table is kept in a database */
	public boolean isV3DatabaseFlag() {
		return engineTable.dbOps != null;
	}

	public SecurityProvider getSecurityProvider() {
		return securityProvider;
	}

	public void initSecurityProvider() throws SnmpException {
		if (securityProvider == null)
			securityProvider = new SecurityProvider();
	}

	public ACMProvider getACMProvider() {
		return acmProvider;
	}

	/** The id of this (local) engine, authoritative for informs received and traps sent */
	public void setSnmpEngineID(byte[] id) {
		engineID = id;
	}

	public byte[] getSnmpEngineID() {
		return engineID;
	}

	public int getEngineBoots() {
		return engineBoots;
	}

	public void setEngineBoots(int boots) {
		engineBoots = boots;
	}

	/** Seconds since the engine started */
	public int getEngineTime() {
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}

	/** Print the messages the sessions send and receive */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean getDebug() {
		return debug;
	}

	public void setCharacterEncoding(String name) {
		ENCODING = name;
	}

	public String getCharacterEncoding() {
		return ENCODING;
	}

	public static boolean isDebugLog(int level) {
		return debugLevel >= level;
	}

	public static boolean isPerformanceLog(int level) {
		return performanceLevel >= level;
	}

	public static void debugLogging(String method, String cls, String message) {
		System.out.println(cls + "." + method + ": " + message);
	}

	public static void performanceLogging(String method, String cls, long millis) {
		System.out.println(cls + "." + method + ": " + millis + " ms");
	}

	public static void debugPrintHigh(String message) {
		if (isDebugLog(2))
			System.out.println(message);
	}

	public static String i18n(String s) {
		return SnmpUtils.getString(s);
	}

	public static void logMessage(String s) {
		System.out.println(s);
	}

	public static void logErrorMessage(String s) {
		System.err.println(s);
	}
}
