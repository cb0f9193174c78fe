package com.adventnet.builder.utils.processhandling;

/**
 * Told by a ProcessErrOut when its process starts, writes and ends.
 */
public interface ProcessListener
{
	public void processStarted(ProcessErrOut pErrOut);

	/** Output of the process, from its stdout or stderr, as it comes. */
	public void processMsg(ProcessErrOut pErrOut, String str);

	public void processEnded(ProcessErrOut pErrOut);
}
