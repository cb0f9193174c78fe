/*
 * Holds a table name and its column names; getColumnName indexes the array directly, so a bad
 * index throws.
 */
package com.adventnet.utils;

import java.io.Serializable;

/** The name and columns of a database table */
public class DatabaseTableParams implements Serializable {

	String tableName;
	String[] columnNames;

	public DatabaseTableParams(String tableName, String[] columnNames) {
		this.tableName = tableName;
		this.columnNames = columnNames;
	}

	public String getTableName() {
		return tableName;
	}

	public String getColumnName(int i) {
		return columnNames[i];
	}
}
