package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Arrays;

/** A row of vacmViewTreeFamilyTable: a subtree (with mask) included in or excluded from a view */
public class VacmFamilyEntry implements Serializable {

	byte[] viewName;
	int[] subTree;
	byte[] mask = new byte[0];
	/** 1 included, 2 excluded */
	int type = 1;
	/** RowStatus, 1 active */
	int status = 1;

	public VacmFamilyEntry(byte[] viewName, int[] subTree) {
		this.viewName = viewName;
		this.subTree = subTree;
	}

	public byte[] getFamilyViewName() {
		return viewName;
	}

	public int[] getFamilySubTree() {
		return subTree;
	}

	public void setFamilyMask(byte[] m) {
		mask = m;
	}

	public byte[] getFamilyMask() {
		return mask;
	}

	public void setFamilyType(int t) {
		type = t;
	}

	public int getFamilyType() {
		return type;
	}

	public void setFamilyStatus(int s) {
		status = s;
	}

	boolean sameIndex(VacmFamilyEntry e) {
		return Arrays.equals(viewName, e.viewName) && Arrays.equals(subTree, e.subTree);
	}
}
