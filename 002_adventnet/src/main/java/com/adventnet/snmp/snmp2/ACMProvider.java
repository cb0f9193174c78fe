package com.adventnet.snmp.snmp2;

import com.adventnet.snmp.snmp2.vacm.SnmpVacm;

import java.io.Serializable;

/** The access control models of an SnmpAPI, by model number (3: the view-based model) */
public class ACMProvider implements Serializable {

	SnmpVacm vacm = new SnmpVacm();

	public Object getAccessControlModel(int model) {
		return model == 3 ? vacm : null;
	}
}
