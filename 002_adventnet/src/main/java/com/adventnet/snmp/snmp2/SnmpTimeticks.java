/*
 * Holds an unsigned 32-bit tick count and prints it as days plus a zero-padded clock time.
 */
package com.adventnet.snmp.snmp2;

/** TimeTicks: hundredths of a second */
public class SnmpTimeticks extends SnmpUnsignedInt {

	public SnmpTimeticks(long value) {
		super(value);
		// Set after super, which stores its own tag first.
		type = 0x43;
	}

	/** As "D days, HH:MM:SS.hh" */
	public String toString() {
		long t = value;
		// Example: 8640123 gives "1 days, 00:00:01.23".
		return (t / 8640000) + " days, " + two(t / 360000 % 24) + ":" + two(t / 6000 % 60) + ":"
			+ two(t / 100 % 60) + "." + two(t % 100);
	}

	private static String two(long v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}
}
