package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibTC;
import com.adventnet.snmp.mibs.MibTrap;

/** A tree node that is no MIB object: a textual convention or a trap of a module */
class NodeData {

	MibTC mibTC;
	MibTrap mibTrap;

	NodeData(MibTC tc) {
		mibTC = tc;
	}

	NodeData(MibTrap trap) {
		mibTrap = trap;
	}

	boolean isMibTC() {
		return mibTC != null;
	}

	boolean isMibTrap() {
		return mibTrap != null;
	}

	public String toString() {
		return mibTC != null ? mibTC.getName() : mibTrap.getName();
	}
}
