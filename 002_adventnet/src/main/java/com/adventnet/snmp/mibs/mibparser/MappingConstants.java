package com.adventnet.snmp.mibs.mibparser;

import java.util.Vector;

import org.jsmiparser.util.problem.annotations.ProblemSeverity;

/**
 * The checks of a user-defined parsing level: the parser's problem severities
 * (Debug, Info, Warning, Error, Fatal) whose problems make a MIB fail to load.
 */
public class MappingConstants {

	/** The bit of a severity in a parsing level's checks */
	public static byte getCheckByte(ProblemSeverity s) {
		return (byte) (1 << s.ordinal());
	}

	/** The checks of the named severities; unknown names are skipped */
	public static byte getCheckByteValue(Vector names) {
		byte checks = 0;
		for (int i = 0; i < names.size(); i++)
			try {
				checks |= getCheckByte(ProblemSeverity.valueOf(names.elementAt(i).toString().trim().toUpperCase()));
			} catch (IllegalArgumentException e) {
			}
		return checks;
	}
}
