package com.adventnet.builder.connection.wizard;

import com.adventnet.builder.connection.Connector;

/**
 * Interface for InteractionWizard plug in. The classes implementing this interface
 * need to take care about showing the components required.
 */
public interface InteractionWizardPlugin {

	/**
	 * A code to take additional precautions of define other options if the
	 * connector needs to be edited.
	 */
	public void addExtraProperty(Connector connector);

	/**
	 * The method which is used to cleanup and do any other functionality  on
	 * Finish Btn click.
	 */
	public void finishActionPerformed();
	
	/**
	 * The default connection code.
	 */
	public String getConnectionDefaultCode();

	/**
	 * The default tag name in which the connection code comes.
	 */
	public String getConnectionDefaultCodeTagName();
        
        /**
         * returns next card name
         */
        public String getNextCardName(String cardName);

	/**
	 * The method which is supposed to return a string which will be added at
	 * the top of the source code.
	 */
	public String getTopPartCode();

	/**
	 * Used to decide if this plug in will be interested in reconstructing the
	 * source.
	 */
	public boolean isReconstructOfSourceNeeded();
        
        /**
         * returns previous card name
         */
        public String getPreviousCardName(String cardName);

	/**
	 * A method used to reset all the components to default state.
	 */
	public void resetAll();

	/**
	 * A method used to setAll.
	 */
	public void setAll();

	/**
	 * Used to set the interaction wizard.
	 */
	public void setInteractionWizard(InteractionWizard iw);

	/**
	 * Called when the wizard moves between cards.
	 * It returns whether the new card may be shown.
	 */
	public boolean showCard(String fromCard, String toCard, int nextCard, boolean equipped);

	
}
