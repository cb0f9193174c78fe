package com.adventnet.snmp.snmp2;

import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.io.Serializable;

/**
 * The security models of an SnmpAPI by model number: for each the names of
 * its table and entry classes, and its table. Model 3 is the user-based model.
 */
public class SecurityProvider implements Serializable {

	USMUserTable usmTable = new USMUserTable();

	/** The class names of the model's table and its entries (one entry serves each message) */
	public String[] getClassNames(int model) {
		if (model != 3)
			return null;
		return new String[] {"com.adventnet.snmp.snmp2.usm.USMUserTable", "com.adventnet.snmp.snmp2.usm.USMUserEntry"};
	}

	public boolean isSupportedSecurityModel(int model) {
		return model == 3;
	}

	public Object getTable(int model) {
		return model == 3 ? usmTable : null;
	}
}
