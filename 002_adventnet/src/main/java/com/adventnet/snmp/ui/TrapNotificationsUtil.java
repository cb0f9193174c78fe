package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibOperations;

/** Notification (SMIv2 NOTIFICATION-TYPE) look-ups for the trap parser editor */
class TrapNotificationsUtil {

	/** Whether the loaded module of that name defines notifications */
	static boolean hasMoreElements(MibOperations mibOps, String moduleName) {
		MibModule module = mibOps.getMibModule(moduleName);
		return module != null && module.getDefinedNotifications().hasMoreElements();
	}
}
