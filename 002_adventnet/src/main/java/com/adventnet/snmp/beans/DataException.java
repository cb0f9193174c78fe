package com.adventnet.snmp.beans;

/** Data a table bean cannot take: an unknown table, a row it cannot make */
public class DataException extends Exception {

	/**
	 * The message names the table or row that could not be taken.
	 */
	public DataException(String message) {
		super(message);
	}
}
