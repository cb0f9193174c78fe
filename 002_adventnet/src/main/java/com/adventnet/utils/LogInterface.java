package com.adventnet.utils;

/** Where an SNMP bean writes its messages */
public interface LogInterface {

	void dbg(String message);
}
