/* Stand-in for AdventNet's beans library (not available): what a card of a CardPanel is told. */
package com.adventnet.beans.panels;

public interface CardInterface
{
	/** Called once, when the card is created, with the data given to showCard. */
	public void initialize(Object[] data);

	/** Called each time the card is shown. */
	public void show(Object[] data);

	/** Called when another card is shown in its place. */
	public void disappear();

	public void destroy();
}
