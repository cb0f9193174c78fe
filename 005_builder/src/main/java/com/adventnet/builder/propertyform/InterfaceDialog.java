/*
 * Presents a modal editor for a comma-separated list of string values, kept in parallel in
 * `vectorTf`, in the list model and in the index combo box. `setValues` loads the values and adds
 * one blank trailing slot at index `maxIndex`; typing into that slot turns it into a real value
 * and appends a new blank slot. The value field commits edits. The insert field moves the current
 * value to another index. Delete in the list removes a value. `showDialog` blocks until OK, Cancel
 * or closing hides the dialog, and `getValuesAsString` then returns the result; the `mask` bits
 * make the selection listeners ignore events caused by the dialog's own updates.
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

public final class InterfaceDialog
    extends CustomDialog
    implements ItemListener,
    ListSelectionListener,
	KeyListener,
	FocusListener,
	ControlButtonsPanelListener
{
    /**
     * Set only by the OK command, so `showDialog` returns false for Cancel or for closing the
     * window.
     */
    boolean showValue = false;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    final static Font labelFont = new Font("MonoSpace", Font.PLAIN, 14);
    final static Font font = new Font("MonoSpace", Font.PLAIN, 12);
    DefaultListModel listModel = new DefaultListModel();
    JList list = new JList();
    JComboBox indexCbx = new JComboBox();
    JTextField valueTf = new JTextField();
    JTextField insertTf = new JTextField();

    /**
     * Real values occupy indices 0 to `maxIndex` - 1, and index `maxIndex` is the blank slot;
     * `cur` is the index being edited and ranges over 0..`maxIndex`.
     */
    private int maxIndex = 0;
    private int cur = 0;

    /**
     * Each mutating method ORs in its own bit and clears it afterwards. While any bit is set,
     * `itemStateChanged` and `valueChanged` return early, so the selections the code makes itself
     * do not re-enter `setAll`.
     */
    private long mask = 0L;
    private static long setting = 0x1L;
    private static long removing = 0x2L;
    private static long inserting = 0x4L;
    private static long storing = 0x8L;
    private static long incrementing = 0x10L;
    private static long initializing = 0x20L;
    private static long endCleanupFlag = 0x40L;
    private boolean reAdjustFocusFlag = true;
    /**
     * Always holds `maxIndex` + 1 strings after `setValues`, the last being the blank slot.
     */
    private Vector vectorTf = new Vector(10);
    /**
     * Lays out the list across the top row, taking most of the extra height. The combo, value
     * field and insert field share the second row, and the value field alone stretches
     * horizontally. The button panel goes below them.
     */
    public InterfaceDialog(Frame f,String title)
    {
	super(f, title, true);
	this.getContentPane().setLayout(gridBagLayout1);
	this.setSize(new Dimension(600,300));
	GridBagConstraints g =  new GridBagConstraints();
	list.setModel(this.listModel);
	list.addKeyListener(this);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	list.setToolTipText("List of Values - Press Del to remove");
	list.setFont(labelFont);
	list.setBackground(Color.white);
	list.addListSelectionListener(this);
	JScrollPane jsp = new JScrollPane(list);
	g.anchor = GridBagConstraints.NORTHWEST;
	g.fill = GridBagConstraints.BOTH;
	g.gridx = 0;
	g.gridy = 0;
	g.gridwidth = GridBagConstraints.REMAINDER;
	g.gridheight = 1;
	g.weightx = 0.0;
	g.weighty = 0.8;
	g.insets = new Insets(10, 10,5, 10);
	gridBagLayout1.setConstraints(jsp,g);
	this.getContentPane().add(jsp);
	indexCbx.setBackground(Color.white);
	indexCbx.setFont(font);
	indexCbx.addItem(" cdfd");
	indexCbx.setToolTipText("Select the index for the array");
	indexCbx.addItemListener(this);
	g.anchor = GridBagConstraints.NORTHWEST;
	g.fill = GridBagConstraints.BOTH;
	g.gridx = 0;
	g.gridy = 1;
	g.gridwidth = 1;
	g.gridheight = 1;
	g.weightx = 0.0;
	g.weighty = 0.0;
	g.insets = new Insets(5, 10,5, 5);
	g.ipadx = 10;
	g.ipady = 0;
	gridBagLayout1.setConstraints(indexCbx,g);
	this.getContentPane().add(indexCbx);
	valueTf.setBackground(Color.white);
	valueTf.setFont(font);
	valueTf.setToolTipText("Enter the value for & press Enter to Add/Modify the List.");
	valueTf.addKeyListener(this) ;
	valueTf.addFocusListener(this) ;
	g.anchor = GridBagConstraints.NORTHWEST;
	g.fill = GridBagConstraints.BOTH;
	g.gridx = 1;
	g.gridy = 1;
	g.gridwidth = GridBagConstraints.RELATIVE;
	g.gridheight = 1;
	g.weightx = 0.1;
	g.weighty = 0.0;
	g.insets = new Insets(5, 5,5 ,5);
	g.ipadx = 30;
	g.ipady = 5;
	gridBagLayout1.setConstraints(valueTf, g);
	this.getContentPane().add(valueTf);
	insertTf.setBackground(Color.white);
	insertTf.setFont(font);
	insertTf.addKeyListener(this);
	insertTf.addFocusListener(this) ;
	insertTf.setToolTipText("Enter the Index number at which this value must be Inserted in the List");
	g.anchor = GridBagConstraints.NORTHWEST;
	g.fill = GridBagConstraints.BOTH;
	g.gridx = 2;
	g.gridy = 1;
	g.gridwidth = GridBagConstraints.REMAINDER;
	g.gridheight = 1;
	g.weightx = 0.0;
	g.weighty = 0.0;
	g.insets = new Insets(5, 5,5, 10);
	g.ipadx = 30;
	g.ipady = 0;
	gridBagLayout1.setConstraints(insertTf, g);
	this.getContentPane().add(insertTf);
	String cButtonLabels[] = {"OK", "Cancel"};
	char cButtonCharShortcuts[] = {' ', ' '};
	// Passing `this` as the listener routes the OK and Cancel buttons to `setControlAction`.
	ControlButtonsPanel controlButtonPanel =new ControlButtonsPanel(cButtonLabels, cButtonCharShortcuts, this,this, BuilderUtils.getResourceBundle());
	g.anchor = GridBagConstraints.CENTER;
	g.fill = GridBagConstraints.BOTH;
	g.gridx = 0;
	g.gridy = GridBagConstraints.RELATIVE;
	// A `gridwidth` or `gridheight` of 0 equals `GridBagConstraints.REMAINDER`, so the panel takes
	// the rest of the row and column.
	g.gridwidth = 0;
	g.gridheight = 0;
	g.weightx = 0.0;
	g.weighty = 0.0;
	g.ipadx = 10;
	g.ipady = 10;
	g.insets = new Insets(5, 10,10, 10);
	gridBagLayout1.setConstraints(controlButtonPanel, g);
	this.getContentPane().add(controlButtonPanel);
    }
    /**
     * Parses a non-negative integer after leading spaces and returns -1 for anything else. For
     * example, " 3" gives 3, while "", "  ", " 3x" and " 3 " all give -1.
     */
    private static int atoi(String sStr)
    {
	int i = 0;
	for (i = 0;i < sStr.length() && Character.isSpaceChar(sStr.charAt(i));i++);
	if (i == sStr.length())
	    return -1;
	int num = 0;
	while(i < sStr.length() && Character.isDigit(sStr.charAt(i)))
	{
	    num = 10 * num +((int)sStr.charAt(i)- (int)'0');
	    i++;
	}
	if (i == sStr.length())
	    return num;
	return -1;
    }
    /**
     * Clearing the whole mask also drops any flag still set, before the dialog is hidden and
     * `showDialog` returns.
     */
    private final void endCleanup()
    {
	mask = 0L;
	this.setVisible(false);
    }
    public final void focusGained(FocusEvent fe)
    {
    }
    /**
     * Leaving the value field commits its text without moving on. Leaving the insert field
     * discards any index typed but not confirmed with Enter.
     */
    public final void focusLost(FocusEvent fe)
    {
	if (fe.getSource() == valueTf)
	    processValueTf(false);
	else if (fe.getSource() == insertTf)
	    insertTf.setText(" "+this.cur);
    }
    /**
     * Joins only the real values, each followed by a comma; for example, ["a","b"] gives "a,b,".
     * The trailing comma is harmless because `StringTokenizer` in `setValues` yields no empty
     * tokens.
     */
    public final String getValuesAsString()
    {
	String str  = "";
	for (int i = 0;i<this.maxIndex;i++)
	{
	    str  +=(String)vectorTf.elementAt(i)+",";
	}
	return str;
    }
    /**
     * Appends the blank slot at the current `maxIndex`, so callers must already have set
     * `maxIndex` to the new slot's index.
     */
    private final void increment()
    {
	mask|= incrementing;
	this.vectorTf.addElement("");
	this.listModel.addElement("("+this.maxIndex+") - ");
	this.indexCbx.addItem(" "+this.maxIndex);
	mask&= ~incrementing;
    }
    /**
     * Moves the value at `cur` to `newVal` and shifts the others. For example, [a,b,c,""] with
     * `cur` 0 and `newVal` 2 becomes [b,c,a,""]. The list and combo are then rebuilt from the
     * vector, and `newVal` is selected.
     */
    private final void insertValue(int newVal)
    {
	mask|=inserting;
	Object oRem = vectorTf.elementAt(cur);
	this.vectorTf.removeElementAt(cur);
	this.vectorTf.insertElementAt(oRem,newVal);
	this.listModel.removeAllElements();
	if (this.indexCbx.getItemCount()>0)
		this.indexCbx.removeAllItems();
	    for (int i =0 ; i< this.maxIndex ; i ++)
	    {
		    this.listModel.addElement("("+i+") - "+(String)vectorTf.elementAt(i)+";");
		    this.indexCbx.addItem(" "+i);
	    }
	    // The blank slot is shown without the trailing ";" that marks real values.
	    this.listModel.addElement("("+this.maxIndex+") - "+(String)vectorTf.elementAt(this.maxIndex));
	    this.indexCbx.addItem(" "+this.maxIndex);

	this.setAll(newVal,true);
	mask&=~inserting;
    }
    public void itemStateChanged(ItemEvent ie)
    {
	// Deselect events arrive paired with select events, so only the selection is acted on.
	if (mask != 0 || ie.getStateChange() == ItemEvent.DESELECTED)
	    return;
	if (ie.getSource() == indexCbx)
	    this.setAll(this.indexCbx.getSelectedIndex(),true);
    }
    public final void keyPressed(KeyEvent ke)
    {
	return;
    }
    public final void keyReleased(KeyEvent ke)
    {
	if (ke.getSource() == valueTf)
	    processValueTf(ke);
	else if (ke.getSource() == insertTf) // insertion index
	    processInsertTf(ke);
	else if (ke.getSource() == list)
	    processList(ke);
    }
    public final void keyTyped(KeyEvent ke)
    {
    }
    /**
     * Enter moves the current value to the typed index, and Down and Up move it one place. Each
     * case returns at once when the blank slot is current, since it cannot be moved.
     */
    private final void processInsertTf(KeyEvent ke)
    {
	if(ke.getKeyCode() == KeyEvent.VK_ENTER)
	{
	    if (cur == maxIndex)
		return;
	    int newIndex = atoi(insertTf.getText());
	    // Rejects indices outside the real values, the blank slot included, and a move to the same
	    // place, then restores the shown index.
	    if (newIndex>maxIndex-1 || newIndex<0 || newIndex == cur)
	    {
		insertTf.setText(" "+cur);
		return;
	    }
	    this.insertValue(newIndex);
	}
	else if(ke.getKeyCode() == KeyEvent.VK_DOWN)
	{
	    // Stops when `cur` is the last real value or the blank slot; for example, with `maxIndex`
	    // 3 only `cur` 0 or 1 can move down.
	    if (this.cur>this.maxIndex-2)
		    return;
	    insertValue(this.cur+1);
	}
	else if (ke.getKeyCode() == KeyEvent.VK_UP)
	{
	    if (this.cur == 0 || this.cur == this.maxIndex)
		return;
	    insertValue(this.cur-1);
	}
    }
    private final void processList(KeyEvent ke)
    {
	if (ke.getKeyCode()  ==  KeyEvent.VK_DELETE)
	    removeValue();
    }
    /**
     * Enter commits and advances. Down and Up navigate, but first delete the current value if the
     * field is empty. Any other key stores the text as it is being typed.
     */
    private final void processValueTf(KeyEvent ke)
    {
	if (ke.getKeyCode() == KeyEvent.VK_ENTER)
	    processValueTf(true);
	else if (ke.getKeyCode() == KeyEvent.VK_DOWN)
	{
	    if (valueTf.getText().equals(""))
		removeValue();
	    else if (this.cur != this.maxIndex)
		setAll(this.cur +1,true);
	}
	else if(ke.getKeyCode() == KeyEvent.VK_UP)
	{
	    if (valueTf.getText().equals(""))
		removeValue();
	    if (this.cur !=0)
		setAll(this.cur-1,true);
	}
	else
	{
	    // On the blank slot, the first keystroke commits through the boolean overload, which turns
	    // the slot into a real value and appends a new blank one.
	    if (this.cur == this.maxIndex)
	    {
		processValueTf(false);
		return;
	    }
	    else
		storeValue();
	}
    }
    /**
     * Empty text deletes the current value, and any other text is stored. Committing the blank
     * slot grows the array; when `scroll` is true, the next index is then selected.
     */
    private final void processValueTf(boolean scroll)
    {
	if (valueTf.getText().equals(""))
	    removeValue();
	else
	{
	    this.storeValue();
	    if (this.cur == this.maxIndex)
	    {
		// `maxIndex` must grow before `increment` so that the new blank slot is labelled and
		// combo-indexed with the new count.
		this.maxIndex++;
		this.increment();
	    }
	    if (scroll ==  true)
	    {
		this.cur++;
		setAll(this.cur,true);
	    }
	}
    }
    /**
     * The blank slot cannot be removed. After removal `cur` is unchanged, so it selects the value
     * that followed. For example, removing index 1 of [a,b,""] leaves [a,""] with `cur` 1 on the
     * blank slot.
     */
    private final void removeValue()
    {
	if (this.cur ==this.maxIndex)
	    return;
	mask|= removing;
	this.vectorTf.removeElementAt(cur);
	this.maxIndex--;
	this.listModel.removeAllElements();
	if (indexCbx.getItemCount()>0)
	    this.indexCbx.removeAllItems();
	for (int i =0 ; i< this.maxIndex ; i ++)
	{
	    this.listModel.addElement("("+i+") - "+(String)vectorTf.elementAt(i)+";");
	    this.indexCbx.addItem(" "+i);
	}
	this.listModel.addElement("("+this.maxIndex+") - "+(String)vectorTf.elementAt(this.maxIndex));
	this.indexCbx.addItem(" "+this.maxIndex);
	setAll(this.cur,true);
	mask&=~removing;
    }
    private final void resetAll()
    {
	valueTf.setText("");
	insertTf.setText("");
	this.listModel.removeAllElements();
	if (indexCbx.getItemCount()>0)
	    indexCbx.removeAllItems();
	vectorTf.removeAllElements();
	maxIndex = 0;
	cur =0;
    }
    /**
     * Makes `curIndex` current in every view: list selection, value field, insert field and combo.
     * The `setting` bit suppresses the listener callbacks these calls trigger. Selecting the text
     * lets typing replace it.
     */
    private final void setAll(int curIndex,boolean sel)
    {
	    mask |= setting;
	    cur = curIndex;
	    this.list.setSelectedIndex(cur);
	    this.list.ensureIndexIsVisible(cur);
	    valueTf.setText((String)vectorTf.elementAt(cur));
	    if (sel == true)
		valueTf.selectAll(); // selects the whole string
	    insertTf.setText(" "+cur);
	    this.indexCbx.setSelectedIndex(cur);
	    mask&=~setting;
    }
    /**
     * Any command closes the dialog, but only "OK" marks the result as accepted.
     */
    public void setControlAction(String cmd, Object eventSrc)
    {
	if (cmd.equals("OK"))
	    showValue = true;
	endCleanup();
    }

    /**
     * Rebuilds all state from comma-separated text; for example, "x,y" gives `maxIndex` 2 plus a
     * blank slot at index 2, which is selected. Tokens are not trimmed, and null or blank input
     * yields only the blank slot.
     */
    public final void setValues(String arrayStr)
    {
	mask |= initializing;
	this.resetAll();
	this.maxIndex = 0;

	String str;

	if (arrayStr != null && (str = arrayStr.trim()).equals("") == false)
	{
	    StringTokenizer st = new StringTokenizer(str,",");
	    this.maxIndex = st.countTokens();
	    for (int i =0 ; i< this.maxIndex ; i ++)
	    {
		vectorTf.addElement(st.nextToken());
		this.listModel.addElement("("+i+") - "+vectorTf.elementAt(i));
		this.indexCbx.addItem(" "+i);
	    }
	}
	this.increment(); /// for empty string
	setAll(this.maxIndex,true);
	mask&=~initializing;
    }
    /**
     * The dialog is modal, so `setVisible(true)` returns only after `endCleanup` hides it, and
     * `showValue` then holds the user's choice.
     */
    public final boolean showDialog()
    {
	this.showValue = false;
	this.setVisible(true);
	return showValue;
    }
    /**
     * Writes the field text into the vector and list at `cur` without changing `maxIndex`. Growing
     * the array is left to `processValueTf(boolean)`.
     */
    private final void storeValue()
    {
	mask |= storing;
	String str = valueTf.getText();
	this.vectorTf.setElementAt(str,cur);
	this.listModel.setElementAt("("+this.cur+") - "+(String)vectorTf.elementAt(cur)+";",cur);
	mask&=~storing;
    }
    /**
     * Ignores selections made by the code itself and intermediate drag events. When the selection
     * is empty, for example after a list rebuild, it falls back to `cur`.
     */
    public void valueChanged(ListSelectionEvent lse)
    {
	if (mask !=0 || lse.getValueIsAdjusting() == true)
	    return;
	int selIndex = list.getSelectedIndex();
	this.setAll(selIndex < 0 ? this.cur : selIndex,true);
    }
    /**
     * Moves focus to the value field only on the first activation, because the flag is never set
     * back to true.
     */
    public void windowActivated(WindowEvent we)
    {
	if (this.reAdjustFocusFlag == true)
	{
	    this.valueTf.requestFocus();
	    this.reAdjustFocusFlag = false;
	}
    }
    /**
     * Closing the window hides the dialog without setting `showValue`, so `showDialog` returns
     * false.
     */
    public void windowClosing(WindowEvent we)
    {
	endCleanup();
    }

}
