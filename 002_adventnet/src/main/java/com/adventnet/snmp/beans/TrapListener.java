package com.adventnet.snmp.beans;

import java.util.EventListener;

/** Receives the traps and informs of an SnmpTrapReceiver */
public interface TrapListener extends EventListener {

	void receivedTrap(TrapEvent event);
}
