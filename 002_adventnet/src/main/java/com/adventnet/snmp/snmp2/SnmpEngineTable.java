package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseTableParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The SNMPv3 engines known to the API (engine id, boots, time), keyed by
 * "host:port" of the remote engine, or by a name for engines reached through
 * another transport (port -1). Where the API keeps the engines in a
 * database (dbOps), engParams names its table and columns.
 */
public class SnmpEngineTable implements Serializable {

	static final String SER_FILE = "SnmpEngineTable.ser";

	Hashtable entries = new Hashtable();

	/** Table and columns: key, host, port, boots, engine id, time */
	DatabaseTableParams engParams = new DatabaseTableParams("SnmpV3EngineTable",
		new String[] {"HOSTPORT", "HOST", "PORT", "ENGINEBOOTS", "ENGINEID", "ENGINETIME"});

	transient DbOps dbOps;

	/** The database of the engine table */
	public static class DbOps {
		Connection con;

		public DbOps(Connection con) {
			this.con = con;
		}

		public int updateDB(String sql) throws SQLException {
			Statement st = con.createStatement();
			try {
				return st.executeUpdate(sql);
			} finally {
				st.close();
			}
		}
	}

	public static Object getKey(String host, int port) {
		if (port == -1)
			return host;
		try {
			host = InetAddress.getByName(host).getHostAddress();
		} catch (Exception e) {
		}
		return host + ":" + port;
	}

	/** Keeps the engines in the database of con as well (null: no longer), in a table made where it is missing */
	public void setDatabase(Connection con) {
		dbOps = con == null ? null : new DbOps(con);
		StringBuffer columns = new StringBuffer();
		for (int i = 0; i < 6; i++)
			columns.append(i > 0 ? ", " : "").append(engParams.getColumnName(i)).append(i > 0 ? " VARCHAR(255)" : " VARCHAR(255) PRIMARY KEY");
		try {
			if (dbOps != null)
				dbOps.updateDB("CREATE TABLE " + engParams.getTableName() + " (" + columns + ")");
		} catch (SQLException e) { // the table is there
		}
	}

	/** Adds the entry; an entry already there under its key is replaced */
	public boolean addEntry(SnmpEngineEntry entry) {
		entries.put(entry.getHashKey(), entry);
		byte[] id = entry.getEngineID();
		String[] row = {String.valueOf(entry.getHashKey()), entry.getRemoteHost(), String.valueOf(entry.getRemotePort()),
			String.valueOf(entry.getEngineBoots()), id == null ? "" : getByteString(id, 0, id.length), String.valueOf(entry.getEngineTime())};
		StringBuffer values = new StringBuffer();
		for (int i = 0; i < row.length; i++)
			values.append(i > 0 ? "', '" : "'").append(String.valueOf(row[i]).replace("'", "''"));
		try {
			if (dbOps != null) {
				deleteRow(entry.getHashKey());
				dbOps.updateDB("INSERT INTO " + engParams.getTableName() + " VALUES (" + values + "')");
			}
		} catch (SQLException e) {
			SnmpAPI.logErrorMessage("Cannot store the engine " + row[0] + ": " + e);
		}
		return true;
	}

	private int deleteRow(Object key) throws SQLException {
		return dbOps == null ? 0 : dbOps.updateDB("DELETE FROM " + engParams.getTableName() + " WHERE " + engParams.getColumnName(0)
			+ " = '" + String.valueOf(key).replace("'", "''") + "'");
	}

	public void removeEntry(SnmpEngineEntry entry) {
		entries.remove(entry.getHashKey());
		try {
			deleteRow(entry.getHashKey());
		} catch (SQLException e) {
			SnmpAPI.logErrorMessage("Cannot remove the engine " + entry.getHashKey() + ": " + e);
		}
	}

	public void removeEntry(String host, int port) {
		SnmpEngineEntry entry = getEntry(host, port);
		if (entry != null)
			removeEntry(entry);
	}

	public SnmpEngineEntry getEntry(String host, int port) {
		return host == null ? null : (SnmpEngineEntry) entries.get(getKey(host, port));
	}

	public Enumeration getEnumeration() {
		return entries.elements();
	}

	/** Keeps the entries in the file SnmpEngineTable.ser */
	public void serialize() {
		try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(SER_FILE))) {
			o.writeObject(entries);
		} catch (IOException e) {
			SnmpAPI.logErrorMessage("Cannot write " + SER_FILE + ": " + e);
		}
	}

	/** Adds the entries kept in SnmpEngineTable.ser, where there is one */
	public void deSerialize() {
		if (!new File(SER_FILE).exists())
			return;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(SER_FILE))) {
			entries.putAll((Hashtable) in.readObject());
		} catch (Exception e) {
			SnmpAPI.logErrorMessage("Cannot read " + SER_FILE + ": " + e);
		}
	}

	public DbOps getDbOps() {
		return dbOps;
	}

	/** The bytes as hex digits */
	public String getByteString(byte[] b, int off, int len) {
		StringBuffer sb = new StringBuffer();
		for (int i = off; i < off + len; i++)
			sb.append(Integer.toHexString(0x100 | (b[i] & 0xff)).substring(1));
		return sb.toString();
	}
}
