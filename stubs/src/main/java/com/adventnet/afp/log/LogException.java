/* Stand-in for AdventNet's afp.log logging framework (not available): a logger or writer could not be set up. */
package com.adventnet.afp.log;

public class LogException extends Exception
{
	public LogException(String message)
	{
		super(message);
	}
}
