package com.adventnet.snmp.beans;

import java.util.EventListener;

/** Told when an SNMP parameter of a bean (host, port, community, version) changes */
public interface SnmpPropertyListener extends EventListener {

	void snmpPropertyChanged(String name, Object value);
}
