package com.adventnet.utils;

import java.util.Enumeration;
import java.util.Hashtable;

/** The log clients of the SNMP beans, by id; messages go to each of them */
public class LogManager {

	static Hashtable logClients;

	/** The clients, null while there are none */
	public static Hashtable getLogClients() {
		return logClients;
	}

	public static void logErrorMessage(String message) {
		log("Error: " + message);
	}

	public static void logInfoMessage(String message) {
		log(message);
	}

	static void log(String message) {
		if (logClients == null)
			return;
		for (Enumeration e = logClients.elements(); e.hasMoreElements();)
			((LogInterface) e.nextElement()).dbg(message);
	}
}
