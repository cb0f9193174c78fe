package com.adventnet.builder.utils.wizard;

/**
 * Called before a move. Returning false keeps the current card and leaves the buttons unchanged.
 */
public interface WizardControllerListener
{
  /**
   * @param nextCard : the cardName to show.
   * @param currentCard : The cardName being shown now.
   * @param currentIndex : the index of the card being shown now.
   * @param isNext : true if the next button is clicked, false if the previous button is clicked;
   * @returns the value to say if the card can be shown or not.
   */ 
  public boolean showCard(String nextCard, String currentCard, int currentIndex, boolean isNext);  
}
