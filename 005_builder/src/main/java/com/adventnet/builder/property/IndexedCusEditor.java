/*
 * Dialog for editing an array-valued bean property one element at a time. setIndexedPropertyEditor
 * loads the elements from an IndexedPropertyEditor into three parallel stores: valueVec with the
 * editable form, typeVec with a type tag, and listModel with the displayed form. It also adds one
 * empty trailing slot for appending. Keyboard, focus and item events then edit, reorder or remove
 * the entry at the cursor cur, and setAll moves the cursor and refreshes every widget. OK and
 * Apply convert the entries back and write them through the editor, while the mask bit flags mute
 * the item and list-selection handlers whenever the code itself changes widgets.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.utils.beans.HelpButton;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** The class which provides the GUI to view all the values contained in the
 * property whose type is an Array.
 */
public final class IndexedCusEditor extends CustomDialog implements ActionListener, ItemListener, ListSelectionListener, KeyListener, FocusListener, ListCellRenderer, IndexedInterface
{
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private static final Font labelFont=new Font("MonoSpace",Font.PLAIN,14);   //No I18N
	private static final Font font= new Font("MonoSpace",Font.PLAIN,12);   //No I18N

	/**
	 * Displayed form of each entry, parallel to valueVec and typeVec; it holds maxIndex + 1
	 * entries, the last being the empty slot at index maxIndex.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	private JList list = new JList();

	/**
	 * Index chooser with labels " 0" through " maxIndex", one per entry including the trailing
	 * slot.
	 */
	private JComboBox indexCbx = new JComboBox();

	private JTextField valueTf = new JTextField();
	private JComboBox valueCbx = new JComboBox();
	private IndexedPropertyBttn valueBttn = new IndexedPropertyBttn(this);
	private CardLayout valueLyt = new CardLayout();
	/**
	 * Card panel that swaps the value editor; its cards are named by the strings kept in dispArr.
	 */
	private JPanel valueHolderPnl = new JPanel(valueLyt);
	/**
	 * Card name and component used for each type index (LITERAL, APPLET_PARAM, VARIABLE); only the
	 * LITERAL slot is changed, by initializeDispType, so parameters and variables are always
	 * edited in valueTf.
	 */
	private String []dispArr = new String[] { "valueTf", "valueTf", "valueTf" };
	private Component []dispCompArr = new Component[] { valueTf, valueTf, valueTf };

	/**
	 * Shows the cursor index; typing an index and pressing Enter, or pressing Up or Down, moves
	 * the current entry.
	 */
	private JTextField insertTf = new JTextField();
	private JComboBox typeCbx = new JComboBox();

	private JButton okBtn=new JButton("  OK  ");
	private JButton cancelBtn=new JButton("Cancel");
	private JButton applyBtn=new JButton(" Apply ");

	/**
	 * maxIndex is the number of real entries and also the index of the trailing empty slot; cur is
	 * the entry being edited, from 0 to maxIndex.
	 */
	private int maxIndex = 0, cur = 0;

	// The variable for controlling the locking flags !!

	private long mask = 0;
	/**
	 * Bit flags ORed into mask by each routine that changes widgets; itemStateChanged and
	 * valueChanged return while mask is nonzero, so changes made by the code are not handled as
	 * user edits.
	 */
	private static long setting = 1, removing = 2, inserting = 4, storing = 8, incrementing = 16, initializing = 32, endCleanupFlag = 64, settingEditor = 128;

	/**
	 * When true, the next windowActivated moves focus to valueTf; it is set again each time a new
	 * editor is attached.
	 */
	private boolean reAdjustFocusFlag = true;

	private Vector valueVec = new Vector();
	private Vector typeVec = new Vector();

	/**
	 * Type tags stored in typeVec, in the same order as the typeCbx items and the LITERAL,
	 * APPLET_PARAM and VARIABLE constants.
	 */
	private static String []mappingArr = { "LITERAL_STRING", "APP_PARAM", "VARIABLE" };
	private static final int LITERAL = 0;
	private static final int APPLET_PARAM = 1;
	private static final int VARIABLE = 2;

	private IndexedPropertyEditor ipeditor = null;
	private PropertyEditor editor = null;

	/**
	 * A single label is reused to render every list cell.
	 */
	private DefaultListCellRenderer rendererLbl = new DefaultListCellRenderer();

	public IndexedCusEditor(Frame f)
	{
		super(f, true);
		this.getContentPane().setLayout(gridBagLayout1);
		this.setSize(new Dimension(600, 350)); //No I18N
		GridBagConstraints gbc = new GridBagConstraints();

		list.setModel(listModel);
		list.addKeyListener(this);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setToolTipText("List of Values - Press Del to remove");  //NO I18N
		list.setFont(labelFont);
		list.setBackground(Color.white);
		list.addListSelectionListener(this);
		list.setCellRenderer(this);
		JScrollPane sp = new JScrollPane(list);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = (double)1.0;
		gbc.weighty = (double)0.8;
		gbc.insets = new Insets(10,10,5,10);
		gridBagLayout1.setConstraints(sp,gbc);
		getContentPane().add(sp);

		indexCbx.setBackground(Color.white);
		indexCbx.setFont(font);
		indexCbx.setToolTipText("Select the index for the array");
		indexCbx.addItemListener(this);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.weightx = (double)0.0;
		gbc.weighty = (double)0.0;
		gbc.insets = new Insets(5,10,5,5);
		gbc.ipadx = 10;
		gbc.ipady = 7;

		gridBagLayout1.setConstraints(indexCbx,gbc);
		getContentPane().add(indexCbx);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = (double)0.8;
		gbc.weighty = (double)0.0;
		gbc.insets = new Insets(5,5,5,5);
		gbc.ipadx = 0;
		gbc.ipady = 5;

		gridBagLayout1.setConstraints(valueHolderPnl, gbc);
		this.getContentPane().add(valueHolderPnl);

		insertTf.setBackground(Color.white);
		insertTf.setFont(font);
		insertTf.addKeyListener(this);
		insertTf.addFocusListener(this);
		insertTf.setToolTipText("Enter the Index number at which this value must be Inserted in the List");
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = (double)0.0;
		gbc.weighty = (double)0.0;
		gbc.insets = new Insets(5,5,5,5);
		gbc.ipadx = 30;
		gbc.ipady = 10;

		gridBagLayout1.setConstraints(insertTf,gbc);
		getContentPane().add(insertTf);

		typeCbx.setBackground(Color.white);
		typeCbx.setFont(font);
		typeCbx.setToolTipText("Select the type, for the value to be entered in the Text Field");  //No I18N
		typeCbx.addItem("String");  //NO I18N
		typeCbx.addItem("ProjectParameter");  //NO I18N
		typeCbx.addItem("Variable/Expression");  //NO I18N
        typeCbx.addItemListener(this);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = (double)0.0;
		gbc.weighty = (double)0.0;
		gbc.insets = new Insets(5,5,5,10);
		gbc.ipadx = 10;
		gbc.ipady = 7;

		gridBagLayout1.setConstraints(typeCbx,gbc);
		getContentPane().add(typeCbx);

		JPanel p = new JPanel();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.weightx = (double)1.0;
		gbc.weighty = (double)0.0;
		gbc.insets = new Insets(5,10,10,10);
		gridBagLayout1.setConstraints(p,gbc);
		getContentPane().add(p);

		okBtn.setFont(font);
		okBtn.setToolTipText("Press to Update the value And Close ");   //NO18N
		okBtn.addActionListener(this);
		p.add(okBtn);

		cancelBtn.setFont(font);
		cancelBtn.setToolTipText("Press to Close without Updating ");  //NO18N
		cancelBtn.addActionListener(this);
		p.add(cancelBtn);

		applyBtn.setFont(font);
		applyBtn.setMnemonic('A');
		applyBtn.setToolTipText("Press to update the property value in the bean");   //NO18N
		applyBtn.addActionListener(this);
		p.add(applyBtn);

        JComponent helppButton= new HelpButton(BuilderVariables.getHelpFile("using_indexproperties"),true);   //No i18N
		helppButton.setFont(font);
		p.add(helppButton);

		// The components that would represent the various types of Editors/Editor Values !!

		valueTf.setBackground(Color.white);
		valueTf.setFont(font);
		valueTf.setToolTipText("Enter the value for & press Enter to Add/Modify the List");   //No I18N
		valueTf.addKeyListener(this);
		valueTf.addFocusListener(this);
		// These card names must match the strings placed in dispArr.
		valueHolderPnl.add("valueTf", valueTf);  //No I18N

		valueCbx.setFont(font);
		valueCbx.addItemListener(this);
		valueHolderPnl.add("valueCbx", valueCbx);    //No I18N

		valueBttn.setFont(font);
		valueBttn.addFocusListener(this);
		valueHolderPnl.add("valueBttn", valueBttn);    //No I18N
	}

    public void actionPerformed(ActionEvent e)
    {
		// Buttons do nothing while no property editor is attached, for example after endCleanup.
		if(ipeditor == null)
		{
			return;
		}

		JButton src = (JButton)e.getSource();

		if(src == okBtn)
		{
			// OK closes only when every literal converted; on a conversion error the dialog stays
			// open with its entries.
			if(setValuesOnEditor())
			{
				endCleanup();
			}
		}
		else if(src == cancelBtn)
		{
			endCleanup();
		}
		else if(src == applyBtn)
		{
			setValuesOnEditor();
		}
	}

	/**
	 * Parses a non-negative decimal with optional leading spaces, returning -1 for an empty or
	 * all-space string or for any trailing non-digit; e.g. " 3" gives 3, while "3a" and "3 " give
	 * -1, so the leading space written by setAll is accepted but a trailing one is not.
	 */
	private static int atoi(String s)
	{
		int i = 0;
		while(i < s.length() && Character.isSpaceChar(s.charAt(i)))
		{
			i++;
		}

		if(i == s.length())
		{
			return -1;
		}

		int num = 0;

		while(i < s.length() && Character.isDigit(s.charAt(i)))
		{
			num = (num * 10) + (s.charAt(i)-'0');
			i++;
		}
		
		if(i == s.length())
		{
			return num;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Hides the dialog and clears all entries; endCleanupFlag keeps the typeCbx reset inside
	 * resetAll from reaching itemStateChanged. Detaching the helper from valueBttn and nulling
	 * ipeditor make later button events return early until setIndexedPropertyEditor runs again.
	 */
	private final void endCleanup()
	{
		this.setVisible(false);
		mask |= endCleanupFlag;
		resetAll();
		mask &= ~endCleanupFlag;
		mask = 0;
		valueBttn.setVcCanvasHelper(null);
	    ipeditor  = null;
		editor = null;
	}

	public final void focusGained(FocusEvent e)
	{
	}

    public final void focusLost(FocusEvent e)
    {
        // Leaving the text field commits its text without moving the cursor; empty text removes
        // the entry.
        if(e.getSource() == valueTf)
        {
            processValue(valueTf.getText(), false);
        }
        else if(e.getSource() == insertTf)
        {
            // Unapplied typing in the index field is discarded by restoring the current index.
            insertTf.setText(" " + cur);  //No I18N
        }
		else if(e.getSource() == valueBttn)
		{
			// A real entry left with no value is removed; for the trailing slot removeValue does
			// nothing.
			if(valueVec.elementAt(cur) == null)
			{
				removeValue();
			}
		}
    }
    /**
     * Reads the value from whichever editor component serves the type selected in typeCbx.
     */
    private final Object getCurrentValue()
    {
        Component c = dispCompArr[typeCbx.getSelectedIndex()];

        if(c == valueTf)
        {
            return valueTf.getText();
        }
        else if(c == valueCbx)
        {
            return valueCbx.getSelectedItem();
        }
        else
        {
            return valueBttn.getValue();
        }
    }

	public Component getEditor()
	{
		return this;
	}

	/**
	 * The trailing slot shows only its index, e.g. "(3) - " when three entries exist; other rows
	 * show "(i) - " followed by the displayed form.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		rendererLbl.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
        rendererLbl.setText("(" + index + ") - " + (index == maxIndex ? "" : value));
        return rendererLbl;
	}

	/**
	 * Maps a type tag to its index, treating any unrecognised tag as LITERAL.
	 */
	private final int getType(String value)
	{
		if(value.equals("APP_PARAM"))
		{
			return APPLET_PARAM;
		}
		else if(value.equals("VARIABLE"))
		{
			return VARIABLE;
		}
		else
		{
			return LITERAL;
		}
	}

	/**
	 * Rebuilds all entries from the editor's value, read as two rows of equal length: row 0 the
	 * values, row 1 the type tags. A null result leaves only the trailing slot. The initializing
	 * flag mutes handlers while the combos are refilled.
	 */
	private final void getValuesFromEditor()
	{
		mask |= initializing;
		resetAll();
		maxIndex = 0;

		Object [][]arr = ipeditor.getValue();
        
		if(arr != null)
		{
			maxIndex = arr[0].length;

			for(int i = 0; i < maxIndex; i++)
			{
				Object val = arr[0][i];
				// the list shows the raw value, the value vector keeps the editable form
				Object stored;

                if(arr[1][i].equals("APP_PARAM"))
                {
                    // Strips the 15-character \getParameter(" prefix that storeValue writes and
                    // everything from the last quote on; e.g. \getParameter("port") becomes port.
                    stored = ((String)val).substring(15, ((String)val).lastIndexOf("\""));
                }
				else if(arr[1][i].equals("VARIABLE"))
				{
					// Drops the leading backslash written for variables.
					stored = ((String)val).substring(1);
				}
				else
				{
					// Unless the custom-editor button is used, literals are shown and stored in
					// the editor's text form, which setValuesOnEditor parses back.
					if(dispCompArr[LITERAL] != valueBttn)
					{
						editor.setValue(val);
						val = editor.getAsText();
					}
					stored = val;
				}
    
				valueVec.addElement(stored);
				typeVec.addElement(arr[1][i]);
				listModel.addElement(val);

				indexCbx.addItem(" " + i);   //No I18N
			}
		}

		// Appends the empty slot and then selects it, so editing starts by adding a value.
		increment();

		setAll(maxIndex, true);
		mask &= ~initializing;
	}

	/**
	 * Appends an empty slot to all stores, tagged with the currently selected type; callers must
	 * already have raised maxIndex so the new label matches the slot's index.
	 */
	private final void increment()
	{
		mask |= incrementing;
		valueVec.addElement(null);
		listModel.addElement(null);
		typeVec.addElement(mappingArr[typeCbx.getSelectedIndex()]);
		indexCbx.addItem(" " + maxIndex);  //No I18N
		mask &= ~incrementing;
	}

	/**
	 * Chooses how literal elements are edited: a paintable editor with a custom editor uses
	 * valueBttn, an editor with tags uses valueCbx filled with those tags, and otherwise valueTf
	 * is used. An editor with neither a text form nor a null value is reported and still falls
	 * back to valueTf.
	 */
	private final void initializeDispType()
	{
		if(editor.isPaintable() && editor.supportsCustomEditor()) 
		{
			dispArr[LITERAL] = "valueBttn"; //No I18N
			dispCompArr[LITERAL] = valueBttn;
		    valueBttn.setVcCanvasHelper(ipeditor.getVcIndexed().getVcCanvasHelper());
		} 
		else if(editor.getTags() != null)
		{
		    dispArr[LITERAL] = "valueCbx";  //No I18N
		    dispCompArr[LITERAL] = valueCbx;
			DefaultComboBoxModel dcbModel = new DefaultComboBoxModel(editor.getTags());
			valueCbx.setModel(dcbModel);
		}
		else if(editor.getAsText() != null || editor.getValue() == null)
		{
			dispArr[LITERAL] = "valueTf"; //No I18N
			dispCompArr[LITERAL] = valueTf;
		}
		else
		{
			PropertyTabSheet.getDefaultErrorHandler().showErrorMessage(" The property editor " + editor.getClass() + " is not displayable ", null);  //NO I18N
			dispArr[LITERAL] = "valueTf"; //No I18N
			dispCompArr[LITERAL] = valueTf;
		}
	}

	/**
	 * Moves the current entry to index c in all three stores; removing first shifts the later
	 * items, so inserting at c leaves the entry exactly at c. For example, [a,b,c,d,slot] with cur
	 * 0 and c 2 gives [b,c,a,d,slot]. The index chooser is untouched because the count does not
	 * change.
	 */
	private final void insertValue(int c)
	{
        mask |= inserting;
		Object obj = valueVec.elementAt(cur);
		valueVec.removeElementAt(cur);
		valueVec.insertElementAt(obj, c);

		obj = typeVec.elementAt(cur);
		typeVec.removeElementAt(cur);
		typeVec.insertElementAt(obj, c);

        obj = listModel.elementAt(cur);
        listModel.removeElementAt(cur);
        listModel.insertElementAt(obj, c);
        
		setAll(c, true);
		mask &= ~inserting;
	}
	
    public void itemStateChanged(ItemEvent e)
    {
        // Ignores events caused by the code itself and the deselect half of each selection change.
        if(mask != 0 || e.getStateChange() == ItemEvent.DESELECTED)
        {
            return;
        }

		if(e.getSource() == indexCbx)
		{
			setAll(indexCbx.getSelectedIndex(), true);
            return;
		}

        if(e.getSource() == typeCbx)
        {
            // Switching to a type whose editor is not valueTf stores that editor's current value;
            // switching to valueTf re-stores the existing value so its list text gets the new
            // type's prefix.
            if(dispCompArr[typeCbx.getSelectedIndex()] != valueTf)
            {
                storeValue(getCurrentValue());
            }
            else
            {
                if(valueVec.elementAt(cur) != null)
                {
                    storeValue(valueVec.elementAt(cur));
                }
                else
                {
                    // The trailing slot has nothing to re-store, so only the field is cleared.
                    valueTf.setText("");
                }
            }
            showValue(false);
        }
        else if(e.getSource() == valueCbx)
        {
            // A choice from the tag list is committed at once.
            processValue(valueCbx.getSelectedItem(), false);
        }
    }

	public final void keyPressed(KeyEvent e)
	{
	}

	public final void keyReleased(KeyEvent e)
	{
		if(e.getSource() == valueTf)
		{
			processValueTf(e);
		}
		else if(e.getSource() == insertTf)
		{
			processInsertTf(e);
		}
		else if(e.getSource() == list)
		{
			processList(e);
		}
	}

	public final void keyTyped(KeyEvent e)
	{
	}

	public static void main(String [] args)
	{
		// Opens an empty dialog with no owner frame and exits the VM once setVisible returns.
		IndexedCusEditor ice = new IndexedCusEditor(null);
		ice.setVisible(true);
		System.exit(0);
	}

	private final void processInsertTf(KeyEvent e)
	{
		// Enter moves the entry to the typed index, which must lie in 0..maxIndex-1; invalid or
		// unchanged input just restores the field.
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// The trailing slot cannot be moved.
			if(cur == maxIndex)
			{
				return;
			}

			int c = atoi(insertTf.getText());

			if(c > maxIndex-1 || c < 0)
			{
				insertTf.setText(" " + cur); //No I18N
				return;
			}

			if(c == cur)
			{
				insertTf.setText(" " + cur); //No I18N
				return;
			}

			insertValue(c);
		}
		else if(e.getKeyCode() == KeyEvent.VK_DOWN)
		{
			// The last real entry, at maxIndex-1, cannot move down onto the trailing slot; e.g.
			// with maxIndex 4 only cur 0 to 2 can move down.
			if(cur > maxIndex-2) 
			{
				return;
			}
			insertValue(cur + 1);
		}
		else if(e.getKeyCode() == KeyEvent.VK_UP)
		{
			// The first entry cannot move up, and the trailing slot cannot move at all.
			if(cur == 0 || cur == maxIndex)
			{
				return;
			}
			insertValue(cur - 1);
		}
	}

	private final void processList(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_DELETE)
		{
			removeValue();
		}
	}

    /**
     * Commits obj at the cursor. Null or empty removes the entry; otherwise obj is stored, and a
     * value entered in the trailing slot turns it into a real entry and appends a new slot. With
     * dn true the cursor then advances, e.g. Enter on slot 3 with maxIndex 3 makes maxIndex 4 and
     * moves to the new slot 4.
     */
    final void processValue(Object obj, boolean dn)
    {
        if(obj == null || obj.equals(""))   //NO I18N
        {
            removeValue();
        }
        else
        {
            storeValue(obj);
    
            if(cur == maxIndex)
            {
                maxIndex++;
                increment();
            }
            if(dn)
            {
                setAll(++cur, true);
            }
        }
    }

	/**
	 * Enter commits and moves down. Up or Down on an empty field removes the entry. Any other key
	 * stores the text at once, so the list follows each keystroke and typing into the trailing
	 * slot creates a new entry.
	 */
	private final void processValueTf(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
            processValue(valueTf.getText(), true);
		}
        else if(e.getKeyCode() == KeyEvent.VK_DOWN)
        {
            if(valueTf.getText().equals(""))
            {
                removeValue();
            }
            else if(cur != maxIndex) 
            {
                setAll(cur + 1, true);
            }
        }
        else if(e.getKeyCode() == KeyEvent.VK_UP)
        {
            if(valueTf.getText().equals(""))
            {
                removeValue();
            }
            // On Up the removal is not exclusive with the move, so the cursor still moves up
            // afterwards.
            if(cur != 0)
            {
                setAll(cur - 1, true);
            }
        }
		else if(cur == maxIndex)
		{
            processValue(valueTf.getText(), false);
        }
        else
        {
            storeValue(valueTf.getText());
        }
	}
	
	/**
	 * Deletes the entry at cur from all three stores, along with the last index label, then
	 * reselects cur, which now holds the next entry or the trailing slot. The trailing slot itself
	 * is never removed.
	 */
	private final void removeValue()
	{
        if(cur == maxIndex)
        {
            return;
        }

        mask |= removing;
        valueVec.removeElementAt(cur);
        typeVec.removeElementAt(cur);
        listModel.removeElementAt(cur);
        indexCbx.removeItemAt(maxIndex);
        maxIndex--;
        setAll(cur, true);
        mask &= ~removing;
    }

	/**
	 * Empties all stores and fields and resets the cursor to 0; callers set a mask flag first so
	 * the combo changes are not treated as user input.
	 */
	private final void resetAll()
	{
		valueTf.setText("");    //No I18N
		valueBttn.setText("");    //No I18N
		insertTf.setText("");    //No I18N
		
		listModel.removeAllElements();
		if(indexCbx.getItemCount() > 0) indexCbx.removeAllItems();
		typeCbx.setSelectedIndex(0);

		typeVec.removeAllElements();
		valueVec.removeAllElements();

	    maxIndex = 0;
	    cur = 0;
	}

	/**
	 * Moves the cursor to c and syncs the list selection, type combo, value editor, index field
	 * and index chooser; the setting flag stops the resulting events from calling back. The
	 * trailing slot keeps whatever type is selected, so a new entry takes the last type used.
	 */
	private final void setAll(int c, boolean flag)
	{
	    mask |= setting;
	    cur = c;

		list.setSelectedIndex(cur);
		list.ensureIndexIsVisible(cur);

		if(cur != maxIndex)
		{
			typeCbx.setSelectedIndex(getType((String)typeVec.elementAt(cur)));
		}

		showValue(flag);

		insertTf.setText(" " + cur);

		indexCbx.setSelectedIndex(cur);

		mask &= ~setting;
	}

	public void setIndexedPropertyEditor(IndexedPropertyEditor ipeditor)
	{
		mask |= settingEditor;
		this.ipeditor = ipeditor;
		// editor must be set before initializeDispType and getValuesFromEditor, since both use it.
		editor = this.ipeditor.getVcIndexed().getEditor().getComponentEditor();
		initializeDispType();
		this.reAdjustFocusFlag = true;
		getValuesFromEditor();
		mask &= ~settingEditor;
	}

	/**
	 * Writes the entries to the property editor and reloads from it; returns false with the
	 * entries unchanged when a literal fails to convert.
	 */
	private final boolean setValuesOnEditor()
	{
		if(maxIndex == 0)
		{
			// With no entries, the property gets null values and null types.
			ipeditor.setValue(null, null);
		}
		else
		{
			// listModel holds the displayed form, so parameter and variable entries are written
			// with their prefixes, which getValuesFromEditor strips on reload.
			Object []values = new Object[listModel.getSize()];
			String []types = new String[typeVec.size()];
			listModel.copyInto(values);
			typeVec.copyInto(types);

			// drop the trailing empty entry
			Object []trimmedValues = new Object[values.length - 1];
			String []trimmedTypes = new String[types.length - 1];
			System.arraycopy(values, 0, trimmedValues, 0, trimmedValues.length);
			System.arraycopy(types, 0, trimmedTypes, 0, trimmedTypes.length);
			values = trimmedValues;
			types = trimmedTypes;

			// Literal text is parsed into the element type by the editor; with the custom-editor
			// button the stored values are already objects.
			if(dispCompArr[LITERAL] != valueBttn)
			{
				int i;
				for(i = 0; i < types.length; i++)
				{
					if(types[i].equals("LITERAL_STRING"))     //No I18N
					{
						try
						{
							editor.setAsText((String)values[i]);
							values[i] = editor.getValue();
						}
						catch(Exception e)
						{
							PropertyTabSheet.getDefaultErrorHandler().showErrorMessage("ERROR: Problem in converting the string value " + values[i] + " to type " + ipeditor.getVcIndexed().getEditor().getComponentType().getName() + " for index " + i, null);
							return false;
						}
					}
				}
			}

			ipeditor.setValue(values, types);
		}

        // Reloading rebuilds the stores from what the editor now holds, so the dialog shows the
        // accepted values.
        getValuesFromEditor();

        return true;
	}

	/**
	 * Shows the card for the selected type and loads the value at cur into it; with flag true the
	 * text is selected so that typing replaces it.
	 */
	private final void showValue(boolean flag)
	{
		int type = typeCbx.getSelectedIndex();
		valueLyt.show(valueHolderPnl, dispArr[type]);
		Component c = dispCompArr[type];
		Object obj = (Object)valueVec.elementAt(cur);

		if(c == valueTf)
		{
			valueTf.setText((obj == null) ? "" : obj.toString());
			if(flag)
			{
				valueTf.selectAll();
			}
		}
		else if(c == valueCbx)
		{
			valueCbx.setSelectedItem(obj);
		}
		else if(c == valueBttn)
		{
			valueBttn.setValue(obj);
		}
	}
	
	/**
	 * Stores obj and the selected type tag at cur and writes the display form:
	 * \getParameter("obj") for a parameter, a backslash plus obj for a variable, and obj itself
	 * for a literal. For example, port as a parameter shows \getParameter("port").
	 */
	private final void storeValue(Object obj)
	{
        mask |= storing;
		valueVec.setElementAt(obj, cur);
		int typeIdx = typeCbx.getSelectedIndex();
		typeVec.setElementAt(mappingArr[typeIdx], cur);
			
		if(typeIdx == APPLET_PARAM)
		{
            listModel.setElementAt("\\getParameter(\"" + obj + "\")", cur);   //NO I18N
		}
		else if(typeIdx == VARIABLE)
		{
			listModel.setElementAt("\\" + obj, cur);
		}
		else
		{
		    listModel.setElementAt(obj, cur);
            if(dispCompArr[LITERAL] == valueBttn)
            {
                // A custom-painted value can change its look without a different list element, so
                // the list is repainted.
                list.repaint();
            }
		}
        mask &= ~storing;
	}

    public void valueChanged(ListSelectionEvent e)
	{
        // Skips selections made by the code itself and intermediate adjusting updates; an empty
        // selection keeps the current cursor.
        if(mask != 0 || e.getValueIsAdjusting())
        {
            return;
        }
        int idx = list.getSelectedIndex();
        setAll(idx < 0 ? cur : idx, true);
    }

	public void windowActivated(WindowEvent we)
	{
		if(reAdjustFocusFlag)
		{
			valueTf.requestFocus();
			reAdjustFocusFlag = false;
		}
	}

	public void windowClosing(WindowEvent we)
	{
		// Closing the window discards pending changes, like Cancel.
		endCleanup();
	}

}
