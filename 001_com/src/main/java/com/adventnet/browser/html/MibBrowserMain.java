package com.adventnet.browser.html;

import com.adventnet.snmp.mibs.MibOperations;

/** The HTML MIB browser's shared state: the MibOperations its pages load MIBs into */
public class MibBrowserMain {

	private static MibOperations mibOps = new MibOperations();

	public static MibOperations getMibOperations() {
		return mibOps;
	}
}
