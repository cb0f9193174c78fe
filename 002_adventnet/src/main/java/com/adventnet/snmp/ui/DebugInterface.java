package com.adventnet.snmp.ui;

/** Where a bean's debug messages go (the Trap Viewer's TrapTasks hand theirs on) */
public interface DebugInterface {

	void debugPrint(String message);
}
