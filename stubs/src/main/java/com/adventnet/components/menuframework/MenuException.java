/* Stand-in for AdventNet's menu framework library (not available): a menu could not be built or changed. */
package com.adventnet.components.menuframework;

public class MenuException extends Exception
{
	public MenuException(String msg)
	{
		super(msg);
	}
}
