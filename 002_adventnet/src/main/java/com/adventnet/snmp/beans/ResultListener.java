package com.adventnet.snmp.beans;

import java.util.EventListener;

/** Receives the outcomes of a SnmpRequestServer's requests */
public interface ResultListener extends EventListener {

	void setResult(ResultEvent e);

	/** The value of a response with one non-numeric binding */
	void setStringResult(String value);

	/** The value of a response with one numeric binding */
	void setNumericResult(long value);
}
