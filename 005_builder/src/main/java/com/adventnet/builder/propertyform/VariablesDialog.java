/*
 * Edits an ordered list of string values that comes in and goes out as one semicolon-separated
 * string. setValues splits the string into vectorTf and mirrors each value as a numbered row in
 * the list and an index in the combo box. It also adds one empty trailing slot at index maxIndex,
 * where new values are typed, and getValuesAsString joins the real values back together. The list,
 * combo box, value field and insert field all follow cur, and each edit resyncs them through
 * setAll. The mask bits mark updates made by the code, so the selection listeners ignore the
 * events those updates fire.
 */
package com.adventnet.builder.propertyform;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanel;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanelListener;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class VariablesDialog extends CustomDialog
           implements ItemListener, ListSelectionListener, KeyListener,
           FocusListener, ControlButtonsPanelListener {

  /**
   * Result of the dialog: set only by the OK button and returned by showDialog.
   */
  boolean showValue = false;

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  static final Font labelFont = new Font("MonoSpace", Font.PLAIN, 14);
  static final Font font = new Font("MonoSpace", Font.PLAIN, 12);

  DefaultListModel listModel = new DefaultListModel();
  JList list = new JList();
  JComboBox indexCbx = new JComboBox();
  JTextField valueTf = new JTextField();
  JTextField insertTf = new JTextField();

  /**
   * maxIndex counts the real values, and vectorTf holds one more entry (the empty trailing slot at
   * maxIndex); cur ranges from 0 to maxIndex.
   */
  private int maxIndex = 0;
  private int cur = 0;

  /**
   * Nonzero while one of the flagged operations below is updating the views; itemStateChanged and
   * valueChanged act only when it is zero.
   */
  private long mask = 0;

  /**
   * Bit flags ORed into mask, one per operation, each cleared again when its operation finishes.
   */
  private static long setting = 1;
  private static long removing = 2;
  private static long inserting = 4;
  private static long storing = 8;
  private static long incrementing = 16;
  private static long initializing = 32;
  private static long endCleanupFlag = 64;

  /**
   * Cleared after the first activation and never set again here, so focus is moved only once.
   */
  private boolean reAdjustFocusFlag = true;

  /**
   * Value strings by index: entries 0..maxIndex-1 are real values, and entry maxIndex is the
   * trailing slot being typed into.
   */
  private Vector vectorTf = new Vector(10);

  /**
   * Builds a grid layout: the scrolling list spans row 0 and takes most of the vertical space; row
   * 1 holds the index combo, the value field and the insert-position field; the OK/Cancel panel
   * fills the last row.
   */
  public VariablesDialog(Frame owner, String title) {
    super(owner, title, true);

    this.getContentPane().setLayout(gridBagLayout1);
    setSize(new Dimension(600, 300));

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    
    list.setModel(listModel);
    list.addKeyListener(this);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.setToolTipText("List of Values - Press Del to remove");
    list.setFont(labelFont);
    list.setBackground(Color.white);
    list.addListSelectionListener(this);

    JScrollPane pane=new JScrollPane(list);
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.gridheight = 1;
    gridBagConstraints1.weightx = 0.0D;
    gridBagConstraints1.weighty = 0.8D;
    gridBagConstraints1.insets = new Insets(10, 10, 5, 10);
    gridBagLayout1.setConstraints(pane,gridBagConstraints1);
    this.getContentPane().add(pane);

    indexCbx.setBackground(Color.white);
    indexCbx.setFont(font);

    // resetAll removes every combo item, so this entry lasts only until setValues runs.
    indexCbx.addItem(" cdfd");
    indexCbx.setToolTipText("Select the index for the array");
    indexCbx.addItemListener(this);
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 1;
    gridBagConstraints1.gridheight = 1;
    gridBagConstraints1.weightx = 0.0D;
    gridBagConstraints1.weighty = 0.0D;
    gridBagConstraints1.insets = new Insets(5, 10, 5, 5);
    gridBagConstraints1.ipadx = 10;
    gridBagConstraints1.ipady = 0;
    gridBagLayout1.setConstraints(indexCbx,gridBagConstraints1);
    this.getContentPane().add(indexCbx);

    valueTf.setBackground(Color.white);
    valueTf.setFont(font);
    valueTf.setToolTipText("Enter the value for & press Enter to Add/Modify the List.");
    valueTf.addKeyListener(this);
    valueTf.addFocusListener(this);
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = GridBagConstraints.RELATIVE;
    gridBagConstraints1.gridheight = 1;
    gridBagConstraints1.weightx = 0.1D;
    gridBagConstraints1.weighty = 0.0D;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints1.ipadx = 30;
    gridBagConstraints1.ipady = 5;
    gridBagLayout1.setConstraints(valueTf,gridBagConstraints1);
    this.getContentPane().add(valueTf);

    insertTf.setBackground(Color.white);
    insertTf.setFont(font);
    insertTf.addKeyListener(this);
    insertTf.addFocusListener(this);
    insertTf.setToolTipText("Enter the Index number at which this value must be Inserted in the List");
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.gridheight = 1;
    gridBagConstraints1.weightx = 0.0D;
    gridBagConstraints1.weighty = 0.0D;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 10);
    gridBagConstraints1.ipadx = 30;
    gridBagConstraints1.ipady = 0;
    gridBagLayout1.setConstraints(insertTf,gridBagConstraints1);
    this.getContentPane().add(insertTf);

    String[] buttons = {"OK", "Cancel"};
    char[] mnemonics = {' ', ' '};

    ControlButtonsPanel buttonPanel=new ControlButtonsPanel(buttons, mnemonics, this,this,BuilderUtils.getResourceBundle());

    gridBagConstraints1.anchor = GridBagConstraints.CENTER;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = GridBagConstraints.RELATIVE;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.gridheight = GridBagConstraints.REMAINDER;
    gridBagConstraints1.weightx = 0.0D;
    gridBagConstraints1.weighty = 0.0D;
    gridBagConstraints1.ipadx = 10;
    gridBagConstraints1.ipady = 10;
    gridBagConstraints1.insets = new Insets(5, 10, 10, 10);
    gridBagLayout1.setConstraints(buttonPanel,gridBagConstraints1);
    this.getContentPane().add(buttonPanel);
  
	}

  /**
   * Parses an unsigned decimal after leading spaces and returns -1 for blank or non-digit input,
   * e.g. " 3" gives 3 while " 3a", "-1" and "" give -1. The leading-space skip matters because the
   * insert field is always filled as " " plus cur.
   */
  private static int atoi(String s) {
    int ret = 0;
    int i = 0;
    for(;i < s.length() && Character.isSpaceChar(s.charAt(i));i++);
    if(i == s.length()) return -1;
    for(;i < s.length() && Character.isDigit(s.charAt(i));i++)
      ret = (ret*10) + (s.charAt(i) - '0');
    if(i == s.length())
      return ret;
    else
      return -1;
  }

  /**
   * Clears mask so the listeners work again, then hides the dialog, which ends the wait in
   * showDialog.
   */
  private final void endCleanup() {
    mask = 0;
    setVisible(false);
  }

  public final void focusGained(FocusEvent e) {
  }

  /**
   * Leaving the value field commits its text without moving on. Leaving the insert field discards
   * any position typed but not applied with Enter.
   */
  public final void focusLost(FocusEvent e) {
    if(e.getSource() == valueTf)
      processValueTf(false);
    else if(e.getSource() == insertTf)
      insertTf.setText(new StringBuffer(" ").append(cur).toString());
  }

  /**
   * Excludes the trailing slot and ends every value with ";", e.g. values a and b give "a;b;", and
   * no values give "".
   */
  public final String getValuesAsString() {
    String ret = "";
    for(int i = 0;i < maxIndex;i++)
      ret = new StringBuffer(ret).append((String) vectorTf.elementAt(i)).append(";").toString();
    return ret;
  }

  /**
   * Callers must already have vectorTf.size() == maxIndex, so the new empty slot lands at index
   * maxIndex; the flag suppresses the combo event that adding an item can fire.
   */
  private final void increment() {
    mask |= incrementing;
    vectorTf.addElement("");
    listModel.addElement(new StringBuffer("(").append(maxIndex).append(") - ").toString());
    indexCbx.addItem(new StringBuffer(" ").append(maxIndex).toString());
    mask &= ~incrementing;
  }

  /**
   * Moves the value at cur to iPos, shifting the ones in between. For example, [a,b,c,""] with cur
   * 0 and iPos 2 becomes [b,c,a,""]. All rows are then rebuilt, and only the trailing slot's row
   * lacks the ";".
   */
  private final void insertValue(int iPos) {
    mask |= inserting;
    Object obj = vectorTf.elementAt(cur);
    vectorTf.removeElementAt(cur);
    vectorTf.insertElementAt(obj,iPos);
    listModel.removeAllElements();
    if(indexCbx.getItemCount() > 0)
      indexCbx.removeAllItems();
    for(int i = 0;i < maxIndex;i++) {
      listModel.addElement(new StringBuffer("(").append(i).append(") - ").append((String) vectorTf.elementAt(i)).append(";").toString());
      indexCbx.addItem(new StringBuffer(" ").append(i).toString());
	  }
    listModel.addElement(new StringBuffer("(").append(maxIndex).append(") - ").append((String) vectorTf.elementAt(maxIndex)).toString());
    indexCbx.addItem(new StringBuffer(" ").append(maxIndex).toString());
    setAll(iPos,true);
    mask &= ~inserting;
  }

  public void itemStateChanged(ItemEvent event) {
    // Reacts only to a user's choice in the combo; DESELECTED events and changes made while mask
    // is set are ignored.
    if(mask ==0 && (event.getStateChange() != ItemEvent.DESELECTED)) {
      if(event.getSource() == indexCbx) {
	setAll(indexCbx.getSelectedIndex(),true);
	  }
    }
  }

  public final void keyPressed(KeyEvent e) {
  }

  public final void keyReleased(KeyEvent e) {
    if(e.getSource() == valueTf)
      processValueTf(e);
    else if(e.getSource() == insertTf)
      processInsertTf(e);
    else if(e.getSource() == list)
      processList(e);
  }

  public final void keyTyped(KeyEvent e) {
  }

  private final void processInsertTf(KeyEvent kevent) {
    if(kevent.getKeyCode() == KeyEvent.VK_ENTER) {
      // The trailing slot cannot be moved.
      if(cur == maxIndex) {
	return;
      }
      int iPos = atoi(insertTf.getText());
      // Only real positions other than the current one are accepted; anything else just restores
      // the field to show cur.
      if(iPos > maxIndex-1 || iPos < 0 || iPos == cur) {
	insertTf.setText(new StringBuffer(" ").append(cur).toString());
	return;
      }
      insertValue(iPos);
    }
    else if(kevent.getKeyCode() == KeyEvent.VK_DOWN) {
      // Stops when cur is the last real value (maxIndex-1) or the trailing slot, e.g. with
      // maxIndex 3 only cur 0 or 1 can move down.
      if(cur > maxIndex-2) {
	return;
      }
			insertValue(cur+1);
    }
    else if(kevent.getKeyCode() == KeyEvent.VK_UP) {
      // The first value cannot move up, and the trailing slot cannot move.
      if(cur == 0 || cur == maxIndex) {
	return;
      }
			insertValue(cur-1);
    }
  }

  private final void processList(KeyEvent kevent) {
    if(kevent.getKeyCode() == KeyEvent.VK_DELETE) {
      removeValue();
    }
  }

  private final void processValueTf(KeyEvent kevent) {
    if(kevent.getKeyCode() == KeyEvent.VK_ENTER) {
      processValueTf(true);
    }
    else if (kevent.getKeyCode() == KeyEvent.VK_DOWN) {
      // Arrowing away from an emptied value deletes it; removeValue keeps cur, so the following
      // value takes its place.
      if(valueTf.getText().equals("")) {
	removeValue();
      }
      else {
	if(cur != maxIndex)
	  setAll(cur+1,true);
      }
    }
    else if (kevent.getKeyCode() == KeyEvent.VK_UP) {
      if(valueTf.getText().equals("")) {
	removeValue();
      }
      // Runs after a removal too, so Up on an emptied value deletes it and then moves to the
      // previous one.
      if(cur != 0)
	setAll(cur-1,true);
    }
   else if(cur == maxIndex)
      processValueTf(false);
   else
      storeValue();
  }

  /**
   * An empty field deletes the current value. Otherwise the text is stored, and if it was typed
   * into the trailing slot, the list grows by one. For example, maxIndex 2, cur 2, text "x" and
   * Enter give maxIndex 3, a new slot 3 and cur 3.
   */
  private final void processValueTf(boolean dofadvance) {
    if(valueTf.getText().equals("")) {
      removeValue();
    }
    else {
      storeValue();
      if(cur == maxIndex) {
	maxIndex++;
	increment();
      }
      if(dofadvance) {
	cur++;
	setAll(cur,true);
      }
    }
  }

  private final void removeValue() {
    // The trailing slot has nothing to remove.
    if(cur == maxIndex) {
      return;
    }
    mask |= removing;
    vectorTf.removeElementAt(cur);
    maxIndex--;
    listModel.removeAllElements();
    if(indexCbx.getItemCount() > 0)
      indexCbx.removeAllItems();
    for(int i = 0;i < maxIndex;i++) {
      listModel.addElement(new StringBuffer("(").append(i).append(") - ").append((String) vectorTf.elementAt(i)).append(";").toString());
      indexCbx.addItem(new StringBuffer(" ").append(i).toString());
    }
    listModel.addElement(new StringBuffer("(").append(maxIndex).append(") - ").append((String) vectorTf.elementAt(maxIndex)).toString());
    indexCbx.addItem(new StringBuffer(" ").append(maxIndex).toString());
    // cur is unchanged, so it now points at the next value, or at the trailing slot if the last
    // value was removed, e.g. [a,b,""] with cur 1 becomes [a,""] with cur 1.
    setAll(cur,true);
    mask &= ~removing;
  }

  private final void resetAll() {
    valueTf.setText("");
    insertTf.setText("");
    listModel.removeAllElements();
    if(indexCbx.getItemCount() > 0)
	  indexCbx.removeAllItems();
    vectorTf.removeAllElements();
    maxIndex = 0;
    cur = 0;
  }

  /**
   * iPos must be within 0..maxIndex, since vectorTf.elementAt is read there. The setting flag
   * keeps the list and combo events fired here from calling back into setAll.
   */
  private final void setAll(int iPos,boolean selflag) {
    mask |= setting;
    cur = iPos;
    
    list.setSelectedIndex(cur);
    list.ensureIndexIsVisible(cur);
    valueTf.setText((String) vectorTf.elementAt(cur));
    
    // Selecting the text lets the next keystroke replace the shown value.
    if(selflag)
      valueTf.selectAll();
    insertTf.setText(new StringBuffer(" ").append(cur).toString());
    indexCbx.setSelectedIndex(cur);
    mask &= ~setting;
  }

  public void setControlAction(String buttonText, Object source){
    // Any button other than OK leaves showValue false.
    if(buttonText.equals("OK")){
      showValue=true;
      }
    endCleanup();
  }

  /**
   * Must run before showDialog: the edit paths index vectorTf at cur, and the trailing slot exists
   * only after this call.
   */
  public final void setValues(String vals) {
    mask |= initializing;
    resetAll();
    maxIndex = 0;
    if(vals != null) {
      String s = vals.trim();
      if(!s.equals("")) {
	// StringTokenizer skips empty tokens, so "a;;b;" yields two values, a and b; only the whole
	// string is trimmed, not each value.
	StringTokenizer st = new StringTokenizer(s,";");
	maxIndex = st.countTokens();
	for(int i = 0;i < maxIndex;i++) {
	  vectorTf.addElement(st.nextToken());
	  listModel.addElement(new StringBuffer("(").append(i).append(") - ").append(vectorTf.elementAt(i)).append(";").toString());
	  indexCbx.addItem(new StringBuffer(" ").append(i).toString());
	}
      }
    }
    increment();
    // Editing starts on the trailing slot, ready for a new value.
    setAll(maxIndex,true);
    mask &= ~initializing;
  }



  /**
   * Returns true only if OK was pressed; this relies on setVisible(true) blocking until endCleanup
   * hides the dialog, as a modal dialog does.
   */
  public final boolean showDialog() {
    showValue=false;
    setVisible(true);
    return showValue;
    }

  private final void storeValue() {
    mask |= storing;
    String sValue = valueTf.getText();
    vectorTf.setElementAt(sValue,cur);
    listModel.setElementAt(new StringBuffer("(").append(cur).append(") - ").append((String) vectorTf.elementAt(cur)).append(";").toString(),cur);
    mask &= ~storing;
  }

  public void valueChanged(ListSelectionEvent event) {
    // Follows user selection only, skipping updates made while mask is set and intermediate
    // adjusting events.
    if((mask == 0) && (!event.getValueIsAdjusting())) {
      setAll(list.getSelectedIndex(),true);
	  }
  }

  public void windowActivated(WindowEvent event) {
    if(reAdjustFocusFlag) {
      valueTf.requestFocus();
      reAdjustFocusFlag = false;
	  }
  }


  /**
   * Closing the window counts as Cancel, because showValue stays false.
   */
  public void windowClosing(WindowEvent event) {
    endCleanup();
  }

}
