/* Stand-in for AdventNet's menu framework library (not available): the framework is not ready. */
package com.adventnet.components.menuframework;

public class MenuFrameworkUnintializedException extends Exception
{
	public MenuFrameworkUnintializedException(String msg)
	{
		super(msg);
	}
}
