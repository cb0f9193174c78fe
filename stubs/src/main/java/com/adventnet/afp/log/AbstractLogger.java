/* Stand-in for AdventNet's afp.log logging framework (not available): a logger that formats messages for its LogWriter. */
package com.adventnet.afp.log;

public abstract class AbstractLogger
{
	public abstract void init(LoggerProperties lp, LogWriter lw) throws LogException;

	public abstract void out(String message, int level);

	public abstract void err(String message, int level);
}
