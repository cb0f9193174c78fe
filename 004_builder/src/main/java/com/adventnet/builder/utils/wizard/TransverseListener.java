package com.adventnet.builder.utils.wizard;

/**
 * TransverseListener interface is used for <code>actionPerformed</code>
 * when next or Previous Buttons of <code> TransversePanel </code> is pressed.
 */

public interface TransverseListener{

	/**
	 * Returning false blocks the move. panelString is the name of the card currently shown.
	 */
	public boolean nextActionPerformed(String panelString);
	public boolean previousActionPerformed(String panelString);
	/**
	 * True disables the Finish button.
	 */
	public boolean finishActionPerformed();
	public void cancelActionPerformed(String panelString);
	public void closeActionPerformed();
}
