/* Stand-in for AdventNet's tool bar framework library (not available): a tool bar could not be built. */
package com.adventnet.components.toolbarframework;

public class ToolBarException extends Exception
{
	public ToolBarException(String msg)
	{
		super(msg);
	}
}
