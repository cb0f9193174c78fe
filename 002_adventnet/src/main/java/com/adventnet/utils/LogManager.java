package com.adventnet.utils;

import com.adventnet.afp.log.AbstractLogger;
import com.adventnet.afp.log.FileLogWriter;
import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LogWriter;
import com.adventnet.afp.log.LoggerProperties;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The log clients of the SNMP beans, by id: loggers made from their LoggerProperties,
 * each writing to the file logs/(writer name).txt; messages go to each of them
 */
public class LogManager {

	static Hashtable logClients;
	static Hashtable loggers = new Hashtable();
	static Hashtable writers = new Hashtable();
	static int lastID;

	/** The clients, null while there are none */
	public static Hashtable getLogClients() {
		return logClients;
	}

	/** Makes the logger of the class the properties name and its writer; returns the client's id */
	public static synchronized int addLogClient(LoggerProperties lp) throws LogException {
		AbstractLogger logger;
		try {
			logger = (AbstractLogger) Class.forName(lp.getClassName()).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new LogException("Cannot create logger " + lp.getClassName() + " : " + e);
		}
		LogWriter writer = (LogWriter) writers.get(lp.getLogWriterName());
		if (writer == null) {
			writer = new FileLogWriter("logs/" + lp.getLogWriterName() + ".txt");
			writers.put(lp.getLogWriterName(), writer);
		}
		logger.init(lp, writer);
		loggers.put(lp.getInstanceName(), logger);
		if (logClients == null)
			logClients = new Hashtable();
		logClients.put(new Integer(++lastID), lp);
		return lastID;
	}

	public static AbstractLogger getLogger(String instanceName) {
		return (AbstractLogger) loggers.get(instanceName);
	}

	public static LogWriter getLogWriter(String name) {
		return (LogWriter) writers.get(name);
	}

	public static synchronized void removeLogClient(int id) {
		if (logClients == null)
			return;
		LoggerProperties lp = (LoggerProperties) logClients.remove(new Integer(id));
		if (lp != null)
			loggers.remove(lp.getInstanceName());
		if (logClients.isEmpty())
			logClients = null;
	}

	public static void logErrorMessage(String message) {
		log("Error: " + message);
	}

	public static void logInfoMessage(String message) {
		log(message);
	}

	static synchronized void log(String message) {
		if (logClients == null)
			return;
		for (Enumeration e = logClients.elements(); e.hasMoreElements();) {
			AbstractLogger logger = getLogger(((LoggerProperties) e.nextElement()).getInstanceName());
			if (logger != null)
				logger.out(message, 1);
		}
	}
}
