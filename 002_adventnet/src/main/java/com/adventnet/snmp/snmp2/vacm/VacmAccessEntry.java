package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Arrays;

/** A row of vacmAccessTable: for a group, context prefix, security model and level, the read, write and notify views */
public class VacmAccessEntry implements Serializable {

	int securityModel;
	byte[] contextPrefix;
	byte securityLevel;
	/** 1 exact, 2 prefix */
	int contextMatch = 1;
	byte[] readView = new byte[0];
	byte[] writeView = new byte[0];
	byte[] notifyView = new byte[0];

	public VacmAccessEntry(int securityModel, byte[] contextPrefix, byte securityLevel) {
		this.securityModel = securityModel;
		this.contextPrefix = contextPrefix;
		this.securityLevel = securityLevel;
	}

	/** Whether the entry has the same index (prefix, model, level) */
	boolean sameIndex(VacmAccessEntry e) {
		return securityModel == e.securityModel && securityLevel == e.securityLevel && Arrays.equals(contextPrefix, e.contextPrefix);
	}

	public byte[] getContextPrefix() {
		return contextPrefix;
	}

	public byte getSecurityLevel() {
		return securityLevel;
	}

	public void setContextMatch(int match) {
		contextMatch = match;
	}

	public int getContextMatch() {
		return contextMatch;
	}

	public void setReadView(byte[] v) {
		readView = v;
	}

	public byte[] getReadView() {
		return readView;
	}

	public void setWriteView(byte[] v) {
		writeView = v;
	}

	public byte[] getWriteView() {
		return writeView;
	}

	public void setNotifyView(byte[] v) {
		notifyView = v;
	}

	public byte[] getNotifyView() {
		return notifyView;
	}
}
