/*
 * Declares the target settings (host, port, host list, SNMP version) and SNMPv3 user settings a
 * customizer pushes into a bean. It also declares hooks for creating and managing the v3 tables,
 * reading the USM and engine tables, and setting up the security provider. Implementers supply all
 * the behaviour.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.util.Vector;

/** The target and SNMPv3 parameters a bean's customizer sets */
public interface CustomizerTemplate {

	void setSnmpVersion(int version);

	void setTargetPort(int port);

	void setTargetHost(String host);

	int getTargetPort();

	String getTargetHost();

	void setTargetHostNames(Vector names);

	Vector getTargetHostNames();

	/** Applies the v3 parameters set */
	void v3Settings();

	void setPrincipal(String principal);

	void setSecurityLevel(byte level);

	void setAuthPassword(String password);

	void setPrivPassword(String password);

	void setAuthProtocol(int protocol);

	int create_v3_tables();

	void manage_v3_tables();

	USMUserTable getUSMTable();

	/**
	 * Callers must handle the SnmpException this can throw.
	 */
	void initSecurityProvider() throws SnmpException;

	boolean isSupportedSecurityModel(int model);

	SnmpEngineTable getSnmpEngineTable();

	boolean isSerialize();
}
