package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;

/** The view-based access control model (RFC 3415): its access, context and view tables */
public class SnmpVacm implements Serializable {

	VacmGroupAccessTable groupAccessTable = new VacmGroupAccessTable();
	VacmContextTable contextTable = new VacmContextTable();
	VacmViewTreeTable viewTable = new VacmViewTreeTable();

	public VacmGroupAccessTable getGroupAccessTable() {
		return groupAccessTable;
	}

	public VacmContextTable getContextTable() {
		return contextTable;
	}

	public VacmViewTreeTable getViewTable() {
		return viewTable;
	}
}
