/*
 * Drives a multi-step Swing wizard by keeping parallel arrays of card names and each card's
 * previous and next card names, plus the index of the card on show. Clicks on Back and Next
 * buttons registered through the button setters reach actionPerformed, which asks the
 * WizardControllerListener whether the move may happen and, if so, moves the index and refreshes
 * the buttons. Back and Next must be set before anything calls enableButtons, including
 * setCardNames, since it uses them without a null check.
 */
package com.adventnet.builder.utils.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;

public final class WizardController implements ActionListener
{
  /**
   * Entry i of previousCardNames and nextCardNames names the card reached by Back or Next from
   * cardNames[i]; null there disables that button.
   */
  private String[] cardNames = {};
  private String[] previousCardNames = {};
  private String[] nextCardNames = {};
  
  /**
   * Index into cardNames of the card on show; -1 means none, and enableButtons then disables every
   * button.
   */
  private int curCardNameIndex = -1;
  
  private JButton nextBtn = null;
  private JButton backBtn = null;
  private JButton finishBtn = null;
  
  private WizardControllerListener wizLis ;
  
  /**
   * When true, enableButtons enables Finish exactly when Next is disabled; when false, Finish is
   * left to the caller.
   */
  private boolean autoControlFinish = true;
  
  public WizardController(){
  
  }
  
  public WizardController(boolean auto)
  {
    autoControlFinish = auto;
  }
    
  /**
   * The listener is asked first with the target name, the current name and index, and the
   * direction. Only when it returns true does the index move to the target, found by name. A
   * refused move returns without touching the buttons.
   */
  public void actionPerformed(ActionEvent ae)
  {
    Object source = ae.getSource();
    boolean toNext = true;
    
    if(wizLis == null)
    {
      throw new RuntimeException("WizardControllerListener not set");
    }
        
    if(source == backBtn)
    {
      toNext = false;
      
      if(wizLis.showCard(previousCardNames[curCardNameIndex], cardNames[curCardNameIndex], curCardNameIndex, toNext))
        curCardNameIndex = getIndexFor(previousCardNames[curCardNameIndex]);
      else
        return;
    }
    else if(source == nextBtn)
    {
      if(wizLis.showCard(nextCardNames[curCardNameIndex], cardNames[curCardNameIndex], curCardNameIndex, toNext))
        curCardNameIndex = getIndexFor(nextCardNames[curCardNameIndex]);
      else
        return;
    }
    enableButtons();
  }

  /**
   * Appends the cards as a separate chain that is not joined to earlier groups. Example: with
   * [A,B] present, adding [C,D] gives names [A,B,C,D], previous [null,A,null,C] and next
   * [B,null,D,null].
   */
  public void addCardGroups(String[] cards)
  {
    if(cards.length == 0)
    {
      throw new IllegalArgumentException("No cards specified ");
    }    
    
    cardNames = append(cardNames, cards, 0, 0, 0);
    previousCardNames = append(previousCardNames, cards, 0, 1, 1);
    nextCardNames = append(nextCardNames, cards, 1, 0, 1);
        
    getIndexFor(cards[0]);
  }
  
  /**
   * Copies cur into a longer array and writes newList from start, shifted by posToAdd, leaving
   * endNum slots null; those nulls are the unlinked ends of a group.
   */
  private String[] append(String[] cur, String[] newList, int start, int posToAdd, int endNum)
  { 
    String[] toRet = new String[cur.length + newList.length];
    System.arraycopy(cur, 0, toRet, 0, cur.length);
    System.arraycopy(newList, start, toRet, cur.length + posToAdd, newList.length - endNum);
    return toRet;
  }
  
  public void enableButtons()
  {
    if(curCardNameIndex != -1)
    {
      backBtn.setEnabled(previousCardNames[curCardNameIndex] != null);
      nextBtn.setEnabled(nextCardNames[curCardNameIndex] != null);
      if(autoControlFinish)
      {
        if(finishBtn != null)
        {
          finishBtn.setEnabled(!nextBtn.isEnabled());
        }
      }
    }
    else
    {
      backBtn.setEnabled(false);
      nextBtn.setEnabled(false);
      if(autoControlFinish)
      {
        if(finishBtn != null)
        {
          finishBtn.setEnabled(false);
        }
      }
    }
  }         
  
  public JButton getBackBtn()
  {
    return backBtn;
  }
  
  /**
   * Creates the button only on the first call and registers it through setBackBtn so its clicks
   * reach actionPerformed; later calls ignore the arguments.
   */
  public JButton getBackBtn(String caption, Icon icon, char mnemonic)
  {
    if(backBtn == null)
    {
      JButton b = new JButton(caption, icon);
      b.setMnemonic(mnemonic);
      setBackBtn(b);
    }
    return backBtn;
  }   
  
  public String getCurrentCard()
  {
    return cardNames[curCardNameIndex];
  }
    
  public JButton getFinishBtn()
  {
    return finishBtn;
  }
 
  /**
   * Finish gets the caller's listener, not this controller, so its clicks never pass through
   * actionPerformed.
   */
  public JButton getFinishBtn(String caption, Icon icon, char mnemonic, ActionListener actLis)
  {
    if(finishBtn == null)
    {
      finishBtn = new JButton(caption, icon);
      finishBtn.setMnemonic(mnemonic);
      finishBtn.addActionListener(actLis);
    }
    return finishBtn;
  }
  
  /**
   * Linear search returning the first match, so a duplicate name always resolves to its first
   * position; an unknown name throws.
   */
  public int getIndexFor(String name)
  {
    for(int i=0; i<cardNames.length; i++)
    {
      if(cardNames[i].equals(name))
      {
        return i;
      }
    }
    throw new IllegalArgumentException("CardName \"" + name + "\" is not present");
  }
  
  public JButton getNextBtn()
  {
    return nextBtn;
  }
  
  public JButton getNextBtn(String caption, Icon icon, char mnemonic)
  {
    if(nextBtn == null)
    {
      JButton b = new JButton(caption, icon);
      b.setMnemonic(mnemonic);
      setNextBtn(b);
    }
    return nextBtn;
  }   
  
  public String getNextCard()
  {
    return nextCardNames[curCardNameIndex];
  }
  
  public String getPreviousCard()
  {
    return previousCardNames[curCardNameIndex];
  }
  
  public void printCards()
  {
    for(int i=0; i< cardNames.length; i++)
    {
      System.out.println("previousCardName =" + previousCardNames[i] + "\t cardName=" + cardNames[i] +"\t nextCardName=" + nextCardNames[i]);
    }
  }
  
  /**
   * Keeps the other cards in order and rebuilds plain linear links, dropping custom ones; unknown
   * names are ignored. Example: [A,B,C] minus B gives previous [null,A] and next [C,null]. The
   * current index is not changed.
   */
  public void removeCards(String[] cards)
  {
    int length = cardNames.length;

    if(cards.length == 0)
    {
      throw new IllegalArgumentException("No cards specified ");
    }

    ArrayList al = new ArrayList();
    boolean exists = true;

    for(int i = 0; i < length; i++)
    {
      for(int j = 0; j < cards.length; j++)
      {
        if(cardNames[i].equals(cards[j]))
          exists = false;
      }

      if(exists)
        al.add(cardNames[i]);

      exists = true;
    }

    cardNames = new String[al.size()];

    for(int i = 0; i < al.size(); i++)
    {
      cardNames[i] = (String)al.get(i);
    }

    previousCardNames = new String[cardNames.length];
    System.arraycopy(cardNames, 0, previousCardNames, 1, cardNames.length - 1);

    nextCardNames = new String[cardNames.length];
    System.arraycopy(cardNames, 1, nextCardNames, 0, cardNames.length - 1);
  }
  
  /**
   * Moves this controller's listener from the old button to the new one; passing the same button
   * returns early so it is not registered twice.
   */
  public void setBackBtn(JButton bBtn)
  {
    if(backBtn == bBtn)
      return;
    
    if(backBtn != null)
    {
      backBtn.removeActionListener(this);
    }
    backBtn = bBtn;
    backBtn.addActionListener(this);
  }
  
  /**
   * The array is kept as given and linked in order, e.g. [A,B,C] gives previous [null,A,B] and
   * next [B,C,null]; the first card becomes current.
   */
  public void setCardNames(String[] newCardNames)
  {
    cardNames = newCardNames;
    previousCardNames = new String[cardNames.length];
    System.arraycopy(cardNames, 0, previousCardNames, 1, cardNames.length-1);
    
    nextCardNames = new String[cardNames.length];
    System.arraycopy(cardNames, 1, nextCardNames, 0, cardNames.length-1);
    
    curCardNameIndex = 0;
    enableButtons();
  }
  
  public void setCurrentCard(String name)
  {
    int index = getIndexFor(name);
    setCurrentCardIndex(index);  
  }
  
  public void setCurrentCardIndex(int index)
  {
    if(!(index < cardNames.length) || !(index >=0))
      throw new IllegalArgumentException(" Index is out of range : "+index);

    curCardNameIndex = index;
    enableButtons();
  }
  
  public void setFinishBtn(JButton fBtn)
  {
    finishBtn = fBtn;
  }
  
  public void setNextBtn(JButton nBtn)
  {
    if(nextBtn == nBtn)
      return;
    if(nextBtn != null)
    {
      nextBtn.removeActionListener(this);
    }
    nextBtn = nBtn;
    nextBtn.addActionListener(this);
  }
  
  /**
   * A null nextCardName makes the card a last card. With bothSides the target's previous link
   * points back here; the old target's link is left as it was.
   */
  public void setNextCardFor(String curCardName, String nextCardName, boolean bothSides)
  {
    int curIndex = getIndexFor(curCardName);
    int nextIndex = -1;
    
    if(nextCardName != null)
    {
      nextIndex = getIndexFor(nextCardName);
    }
    
    nextCardNames[curIndex] = nextCardName;
    
    if(bothSides)
    {
      if(nextIndex != -1)
        previousCardNames[nextIndex] = curCardName;
    }
    
    enableButtons();        
  }
  
  /**
   * Stored by reference and must match cardNames in length; previous links are not adjusted.
   */
  public void setNextCards(String[] nextCards)
  {
    if(cardNames.length != nextCards.length)
    {
      throw new IllegalArgumentException("The card Names size and next card names size don't match");
    }
    
    nextCardNames = nextCards;
    enableButtons();
  }
  
  public void setPreviousCardFor(String curCardName, String previousCardName, boolean bothSides)
  {
    int curIndex = getIndexFor(curCardName);
    int previousIndex = -1;
    
    if(previousCardName != null)
    {
      previousIndex = getIndexFor(previousCardName);
    }
    
    previousCardNames[curIndex] = previousCardName;
    
    if(bothSides)
    {
      if(previousIndex != -1)
        nextCardNames[previousIndex] = curCardName;
    }
    
    enableButtons();
  }
  
  public void setPreviousCards(String[] previousCards)
  {
    if(cardNames.length != previousCards.length)
    {
      throw new IllegalArgumentException("The cardNames size and previous card names size don't match");
    }
    
    previousCardNames = previousCards;
    enableButtons();
  }
  
  public void setWizardControllerListener(WizardControllerListener wizLis)
  {
    this.wizLis = wizLis;
  }
}
