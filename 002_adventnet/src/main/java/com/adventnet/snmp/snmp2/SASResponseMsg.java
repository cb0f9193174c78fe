package com.adventnet.snmp.snmp2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.sql.ResultSet;

/**
 * The applet server's answer to a database request: type, request id, state
 * (SAS_DB_SUCCESS / SAS_DB_FAILURE), then the exception text of a failure,
 * the serialized result set of a query or the count of an update.
 */
class SASResponseMsg {

	int type, ID, state, updateResponse;
	String expString;
	ResultSet resultSet;

	/** What a serialized row set (javax.sql.rowset.CachedRowSet) holds; any other class is refused */
	private static final ObjectInputFilter ROW_SET_TYPES = ObjectInputFilter.Config
			.createFilter("java.lang.*;java.math.*;java.sql.*;java.util.*;javax.sql.**;com.sun.rowset.**;!*");

	SASResponseMsg(byte[] bytes) throws IOException, ClassNotFoundException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		type = in.readInt();
		ID = in.readInt();
		state = in.readInt();
		if (state == SASClient.SAS_DB_FAILURE)
			expString = new String(in.readAllBytes());
		else if (type == SASClient.SAS_DB_QUERY) {
			ObjectInputStream rows = new ObjectInputStream(in);
			rows.setObjectInputFilter(ROW_SET_TYPES);
			resultSet = (ResultSet) rows.readObject();
		}
		else if (type == SASClient.SAS_DB_UPDATE)
			updateResponse = in.readInt();
	}
}
