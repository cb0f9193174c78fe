/* Stand-in for AdventNet's afp.log logging framework (not available): where a logger's formatted lines go. */
package com.adventnet.afp.log;

public interface LogWriter
{
	void out(String message);

	void err(String message, Throwable t);
}
