/*
 * Holds a parsed SMI type's name and its LeafSyntax, built with the second argument true; only a
 * textual convention also sets status and description, so other types keep an empty status and a
 * null description.
 */
package com.adventnet.snmp.mibs;

import java.io.Serializable;

import org.jsmiparser.smi.SmiTextualConvention;
import org.jsmiparser.smi.SmiType;

/** A textual convention, or a type an SMIv1 module defines */
public class MibTC implements Serializable {

	String name;
	LeafSyntax syntax;
	String status = "";
	String description;

	MibTC(SmiType t) {
		name = t.getId();
		syntax = new LeafSyntax(t, true);
		if (t instanceof SmiTextualConvention) {
			SmiTextualConvention tc = (SmiTextualConvention) t;
			// String.valueOf turns a missing status into the text "null", not a null reference.
			status = String.valueOf(tc.getStatusV2());
			description = tc.getDescription();
		}
	}

	public String getName() {
		return name;
	}

	public LeafSyntax getSyntax() {
		return syntax;
	}

	public String getStatus() {
		return status;
	}

	public String getTCDescription() {
		return description;
	}
}
