/* Stand-in for AdventNet's licence check (com.adventnet.tools.prevalent, not available). No licence can be had here,
 * so the check always refuses and a licence-checked start exits. */
package com.adventnet.tools.prevalent;

public class Wield
{
	private static Wield wield = new Wield();

	public static Wield getInstance()
	{
		return wield;
	}

	/** Checks the licence of the product: there is none, so it says so. */
	public void validateInvoke(String product, boolean gui)
	{
		System.err.println("No licence for " + product + " is present: the product cannot be started.");
	}

	/** Whether the licence lets the product run: never. */
	public boolean isBare()
	{
		return false;
	}
}
