package com.adventnet.builder.utils.general;

/**
 * Checks of internal conditions: a failed check is reported on System.err
 * and its result handed back so that the caller can go on its own way.
 */
public final class Assert
{
	public static boolean check(boolean condition)
	{
		return check(condition, null);
	}

	public static boolean check(boolean condition, String msg)
	{
		if(!condition) System.err.println("Assertion failed" + (msg == null ? "" : " : " + msg));
		return condition;
	}

	/** As check, and prints the stack of the caller when the check fails. */
	public static boolean checkAndDump(boolean condition, String msg)
	{
		if(!check(condition, msg)) Thread.dumpStack();
		return condition;
	}
}
