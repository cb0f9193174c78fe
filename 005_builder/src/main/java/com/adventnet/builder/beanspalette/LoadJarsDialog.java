/*
 * Edits an ordered list of jar file paths in a dialog and reports whether the user confirmed with
 * OK, along with the load options chosen in the check boxes. The paths live in vectorTf. After
 * setValues, vectorTf holds one more element than maxIndex; that last element is an empty slot,
 * and typing into it starts a new entry. The JList, the index combo box and the text field are
 * three views of the entry at cur, and setAll, storeValue and removeValue keep them in step. While
 * these make changes from code, the mask bits are raised so the list and combo listeners don't
 * feed the change back. A caller runs showDialog with the starting paths, then reads
 * getValuesAsArray or getValuesAsString and the should... methods.
 */
package com.adventnet.builder.beanspalette;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.beans.HelpButton;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Custom Dialog that allows the user to enter values
 * Values are stored without quotes, and are stored as string array.
 * This class was built for load jars dialog. So, it has other methods that
 * make it specific to load jar dialogs.
*/

public final class LoadJarsDialog extends CustomDialog  implements ActionListener, 
                            ItemListener, ListSelectionListener, KeyListener, FocusListener
{
    /**
     * Result of the last showing: OK sets it true, Cancel and window close set it false, and
     * showDialog returns it.
     */
    boolean showValue = false; 
    /**
     * Starting directory handed to the file chooser; showDialog replaces it on each call.
     */
    String defaultJarsDir = ".";

    static final Font labelFont = new Font (BuilderUtils.getString ("MonoSpace"), Font.PLAIN, 14);
    static final Font font = new Font  (BuilderUtils.getString ("MonoSpace"), Font.PLAIN, 12);
  
    /**
     * Display rows of the form "(i) - value", one per vectorTf element including the trailing
     * empty slot, so row i matches vectorTf index i and combo item i.
     */
    DefaultListModel listModel = new DefaultListModel();
    JList list = new JList();
    JComboBox indexCbx = new JComboBox();
    JTextField valueTf = new JTextField ();
    JButton browseBtn = new JButton (BuilderUtils.getString ("Browse"));
    JButton okBtn = new JButton (BuilderUtils.getString ("OK"));
    JButton cancelBtn = new JButton (BuilderUtils.getString ("Cancel"));
    HelpButton helpBtn = new HelpButton(BuilderVariables.getHelpFile("LoadingBeans"));
    JCheckBox overRideCkbx = new JCheckBox (BuilderUtils.getString ("Override Old Class"), true);
    JCheckBox loadEveryTimeCkbx = new JCheckBox (BuilderUtils.getString ("Load It Every Time"), true);
    JCheckBox installCkbx = new JCheckBox ("Install", true);

    /**
     * Number of committed values, which is also the index of the trailing empty slot in vectorTf.
     */
    private int maxIndex = 0;
    /**
     * Index of the entry being edited, from 0 to maxIndex; setAll reads vectorTf at this index, so
     * it must stay in that range.
     */
    private int cur = 0;

    /**
     * Bit set of the update operations in progress; while any bit is set, itemStateChanged and
     * valueChanged ignore events, so selecting in the list or combo from code does not call setAll
     * again.
     */
    private long mask = 0L;
  
    /**
     * One bit per operation; each method ORs its bit in at the start and clears only that bit at
     * the end, so nested calls such as removeValue into setAll leave the outer bit raised.
     */
    private static long setting = 1L;
    private static long removing = 1L << 1; 
    private static long storing = 1L << 3;
    private static long incrementing = 1L << 4;
    private static long initializing = 1L << 5;
    private static long endCleanupFlag = 1L << 6;
    /**
     * True until the first windowActivated call moves focus to the text field; it is never set
     * back, so later activations leave focus alone.
     */
    private boolean reAdjustFocusFlag = true;

    /**
     * Holds the path strings; element i is the value shown in list row i.
     */
    private Vector vectorTf = new Vector(10);
    private JFrame ownerFrame;

    /**
     * Builds the layout first, then attaches the model and listeners; the Install box starts
     * disabled until Load It Every Time is clicked.
     */
    public LoadJarsDialog (JFrame frame, String title)
    {
        super (frame, title, true);
        this.ownerFrame = frame;
    
        setUpGui ();                                             
        list.setModel(listModel);                                
        list.addKeyListener(this);
        list.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);       
        list.addListSelectionListener(this);
     
        indexCbx.addItemListener(this);
        
        valueTf.addKeyListener(this);
        valueTf.addFocusListener(this);
    
        browseBtn.addActionListener (this);
        okBtn.addActionListener (this);
        cancelBtn.addActionListener (this);
        loadEveryTimeCkbx.addActionListener (this);
        installCkbx.setEnabled (false);
    }

    /**
     * OK and Cancel both hide the dialog through endCleanup and differ only in the showValue they
     * leave for showDialog to return.
     */
    public void actionPerformed (ActionEvent e)
    {
        if (e.getSource () == browseBtn)
            processBrowseBtn ();
        else if (e.getSource () == okBtn)
        {
            showValue = true;
            endCleanup ();
        }
        else if (e.getSource () == cancelBtn)
            cancelOrWindowClose ();
        else if (e.getSource () == loadEveryTimeCkbx)
        {
            // Install can be ticked only while Load It Every Time is; unticking that box also
            // unticks Install, and ticking it again keeps Install off, since the second argument
            // needs both to be selected.
            installCkbx.setEnabled (loadEveryTimeCkbx.isSelected ());
            installCkbx.setSelected (loadEveryTimeCkbx.isSelected () && installCkbx.isSelected ());
        }
    }
 
    private static int atoi (String str)
    {
        int index = 0;
      
        for (index = 0; index < str.length () && Character.isSpaceChar (str.charAt(index)); index++);
      
        if (index == str.length ())
            return -1;

        int i = 0;      
      
        for (; index < str.length () && Character.isDigit (str.charAt (index)); index++)
            i = (i * 10) + (str.charAt (index)-'0');
      
        if (index == str.length ())
            return i;
        else
            return -1;    
    }
 
    public void cancelOrWindowClose ()
    {
        showValue = false;
        endCleanup ();
    }

    /**
     * Clears mask as well as hiding, so a raised bit cannot mute the list and combo listeners the
     * next time the dialog is shown.
     */
    private final void endCleanup ()
    {
        mask = 0L;
        setVisible (false);
    }

    public final void focusGained (FocusEvent e)
    {
    }

    /**
     * Leaving the text field commits its text at cur without moving the cursor, so a value typed
     * but not entered is still stored when focus goes elsewhere.
     */
    public final void focusLost (FocusEvent e)
    {
        if (e.getSource () == valueTf)
            processValueTf (false);
    }

    /**
     * Copies only the first maxIndex elements, leaving out the trailing empty slot: for vectorTf
     * ["a.jar", "b.jar", ""] with maxIndex 2 it returns {"a.jar", "b.jar"}.
     */
    public final String [] getValuesAsArray ()
    {
        String [] tempValue = new String [maxIndex];                                   
      
        for (int i = 0; i < maxIndex; i++)
          tempValue [i] = (String ) vectorTf.elementAt (i);
      
        return tempValue;
    }
  

    /**
     * Joins the committed values with commas and no spaces, the form setValues(String) splits; the
     * same example gives "a.jar,b.jar", and no values give "".
     */
    public final String getValuesAsString ()
    {
        String tempValue = "";
      
        for (int i = 0; i < maxIndex; i++)
            tempValue = i > 0 ? tempValue + "," + (String ) vectorTf.elementAt (i) : tempValue + (String ) vectorTf.elementAt (i); 
        return tempValue;
    }
  
    /**
     * Appends an empty trailing slot to all three views, labelled with the current maxIndex, so
     * callers set maxIndex to the new slot's index before calling.
     */
    private final void increment ()
    {
        mask |= incrementing;
        vectorTf.addElement ("");     
        listModel.addElement ("(" + maxIndex + ") - ");
        indexCbx.addItem (" " + maxIndex);
        mask &= ~incrementing;
    }
 
    public void itemStateChanged (ItemEvent e)
    {
        // A combo selection change fires DESELECTED for the old item and SELECTED for the new one;
        // only the latter is acted on, and neither while code is changing the combo itself.
        if (mask != 0L || e.getStateChange () == ItemEvent.DESELECTED)
        return;
        else if (e.getSource () == indexCbx)
            setAll (indexCbx.getSelectedIndex (), true);
    }

    public final void keyPressed (KeyEvent e)
    {
    }

    public final void keyReleased (KeyEvent e)
    {
        if (e.getSource () == valueTf)
            processValueTf (e);
        else if (e.getSource () == list)
            processList (e);
    }

    public final void keyTyped (KeyEvent e)
    {
    }

    /**
     * The current text, if any, becomes the chooser's starting file. Each chosen path is put in
     * the field and committed with a move, so paths are written from cur onward, replacing entries
     * until the trailing slot and then appending: entries [a, b] with cur 1 and choices x, y, z
     * give [a, x, y, z].
     */
    private void processBrowseBtn ()
    { 
        String initFile = valueTf.getText().equals ("") ? null : valueTf.getText();
        BuilderFileChooser jfc = BuilderFileChooser.getBuilderFileChooser (BuilderUtils.getString ("Browse"));                               
        jfc.setFileFilters(BuilderFileChooser.BEAN_FILES_ARRAY, null);
        String [] fileNames = (String [])jfc.showDialog (browseBtn, 0,
                0, true, false, "LOADJARDIALOG", initFile, defaultJarsDir);
        if (fileNames != null)
        { 
            for (int i=0; i < fileNames.length; i++)
            {
                valueTf.setText(fileNames[i]);
                processValueTf (true);
            }              
        }
    }
  
    /**
     * Delete removes the entry at cur, which is the selected row; on the trailing slot removeValue
     * does nothing.
     */
    private final void processList (KeyEvent e)
    {
        if (e.getKeyCode () == KeyEvent.VK_DELETE)
            removeValue ();
    }

    /**
     * Runs on key release. Enter commits and moves down one row. Down and Up move the cursor, but
     * on an empty field they first remove the entry; after a removal Down stays put, because the
     * next entry has shifted into cur. Any other key stores the text live: on the trailing slot
     * processValueTf(false) turns the slot into an entry and adds a new slot, and after that
     * storeValue updates it in place.
     */
    private final void processValueTf (KeyEvent e)
    {
        if (e.getKeyCode () == KeyEvent.VK_ENTER)
            processValueTf (true);
        else if (e.getKeyCode () == KeyEvent.VK_DOWN)
        {
            if (valueTf.getText ().equals (""))
                removeValue ();
            else if (cur != maxIndex)
                setAll (cur + 1, true);
        }
        else if (e.getKeyCode () == KeyEvent.VK_UP)
        {
            if (valueTf.getText().equals ("")) 
                removeValue ();
            // Unlike Down, Up still moves after a removal, so emptying entry 2 and pressing Up
            // lands on entry 1.
            if (cur != 0)
                setAll (cur - 1, true);
        }
        else
            if (cur == maxIndex)
                processValueTf (false);
        else
            storeValue ();
    } 

  
    /**
     * Commits the field at cur, or removes that entry if the text is empty. Storing on the
     * trailing slot grows the list: with maxIndex 2 and cur 2, "c.jar" fills vectorTf[2], maxIndex
     * becomes 3 and increment adds empty slot 3. With move, the cursor steps to cur + 1, which
     * exists because cur < maxIndex after the store.
     */
    private final void processValueTf (boolean move)
    {
        if (valueTf.getText ().equals (""))
            removeValue ();
        else
        {
            storeValue ();
            if (cur == maxIndex)
            {
                maxIndex++;
                increment ();  
            }
            if (move)
            {
                cur ++ ;
                setAll (cur, true);
            }
        }
    }
  
    /**
     * Nothing to remove on the trailing slot. Otherwise the element at cur is dropped and the list
     * and combo are rebuilt, since each later "(i)" label shifts down by one: [a, b, c, ""] with
     * cur 1 becomes rows "(0) - a", "(1) - c", "(2) - ", and setAll then shows c at the same cur.
     */
    private final void removeValue ()
    {
        if (cur == maxIndex)
            return;
        mask |= removing;
        vectorTf.removeElementAt (cur);
        maxIndex -- ;
        listModel.removeAllElements();        

        if (indexCbx.getItemCount()> 0)
            indexCbx.removeAllItems();
      
        // Runs to maxIndex inclusive so the trailing empty slot is re-added.
        for (int i = 0; i <= maxIndex; i++)
        {
            listModel.addElement ("(" + i + ") - " + (String ) vectorTf.elementAt (i));
            indexCbx.addItem (" " + i);
        }
        // Clearing the models dropped the list and combo selection; setAll restores it while the
        // removing bit keeps the listeners quiet.
        setAll (cur, true);
        mask &= ~removing;
    }
 
    /**
     * Returns the fields and boxes to a fresh state: Override ticked, Load It Every Time and
     * Install cleared, no values, cursor 0. mask is left as it is, so the initializing bit set by
     * setValues stays raised.
     */
    private final void resetAll ()
    {
        showValue = false;
        overRideCkbx.setSelected (true);
        loadEveryTimeCkbx.setSelected (false);
        installCkbx.setSelected (false); 
        valueTf.setText ("");
        listModel.removeAllElements();        
        if (indexCbx.getItemCount()> 0)
            indexCbx.removeAllItems();
        vectorTf.removeAllElements();
        maxIndex = 0;
        cur = 0;
    }
 
    /**
     * Moves the cursor to temp and syncs the list selection and scroll, the text field and the
     * combo to it; temp must lie within vectorTf or elementAt throws. With selectAll the field's
     * text is selected, so typing replaces the whole value.
     */
    private final void setAll (int temp, boolean selectAll)
    {
        mask |= setting;
        cur = temp;
        list.setSelectedIndex(cur);
        list.ensureIndexIsVisible(cur);          
        valueTf.setText((String ) vectorTf.elementAt (cur));

        if (selectAll)
            valueTf.selectAll();
        // The setting bit stops this combo change, and the list change above, from calling setAll
        // again.
        indexCbx.setSelectedIndex(cur);
        mask &= ~setting;
    }

    /**
     * Lays out three rows: the list across the top taking most of the extra height (weighty 0.8),
     * then the index combo, the text field (the only item with weightx, so it takes the extra
     * width) and Browse, then a panel of buttons and option boxes.
     */
    private void setUpGui()
    {
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints(); 

        list.setToolTipText(BuilderUtils.getString ("List of Values - Press Del to remove"));
        list.setFont(labelFont);
        list.setBackground(Color.white);
        JScrollPane scrollPane = new JScrollPane(list);
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.BOTH;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.gridheight = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.80;
        gc.insets.left = 10;
        gc.insets.top = 10;
        gc.insets.right = 10;
        gc.insets.bottom = 5;
        getContentPane().add(scrollPane, gc);       

        indexCbx.setBackground(Color.white);                                            
        indexCbx.setFont(font);
        // Placeholder item shown before any values load; resetAll removes it.
        indexCbx.addItem (" It is empty ");
   
        indexCbx.setToolTipText(BuilderUtils.getString ("Select the index for the array"));
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.BOTH;
        gc.gridx = 0;
        gc.gridy = 1;
        gc.gridwidth = 1;
        gc.gridheight = 1;                              
        gc.weightx = 0.0;                              
        gc.weighty = 0.0;
        gc.insets.left = 10;
        gc.insets.top = 5;
        gc.insets.right = 5;
        gc.insets.bottom = 5;
        gc.ipadx = 10;
        gc.ipady = 0;
        getContentPane().add(indexCbx, gc);       
        
        valueTf.setBackground(Color.white);                                            
        valueTf.setFont(font);
        valueTf.setToolTipText(BuilderUtils.getString ("Enter the value for & press Enter to Add/Modify the List"));
   
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.BOTH;
        gc.gridx = 1;
        gc.gridy = 1;
        gc.gridwidth = GridBagConstraints.RELATIVE;
        gc.gridheight = 1;                              
        gc.weightx = 0.1;                              
        gc.weighty = 0.0;
        gc.insets.left = 5;
        gc.insets.top = 5;
        gc.insets.right = 5;
        gc.insets.bottom = 5;      
        gc.ipadx = 30;                                            
        gc.ipady = 5;
        getContentPane().add(valueTf, gc);       

        browseBtn.setFont(font);
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.BOTH;
        gc.gridx = 2;
        gc.gridy = 1;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.gridheight = 1;                              
        gc.weightx = 0.0;                              
        gc.weighty = 0.0;
        gc.insets.left = 5;
        gc.insets.top = 5;
        gc.insets.right = 10;
        gc.insets.bottom = 5;      
        gc.ipadx = 30;                                            
        gc.ipady = 0;
        getContentPane().add(browseBtn, gc);       

        JPanel temp = new JPanel ();
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.BOTH;
        gc.gridx = 0;
        gc.gridy = GridBagConstraints.RELATIVE;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.gridheight = GridBagConstraints.REMAINDER;                              
        gc.weightx = 0.0;                              
        gc.weighty = 0.0;
        gc.ipadx = 10;                                            
        gc.ipady = 10;
        gc.insets.left = 10;
        gc.insets.top = 5;
        gc.insets.right = 10;
        gc.insets.bottom = 10;      
        getContentPane().add(temp, gc);       

        okBtn.setFont(font);
        okBtn.setToolTipText(BuilderUtils.getString ("Press to Load the Jars And Close"));
        temp.add(okBtn);


        cancelBtn.setFont(font);
        cancelBtn.setToolTipText(BuilderUtils.getString ("Press to Close without Updating"));
        temp.add(cancelBtn);
      
        helpBtn.setFont(font);
        helpBtn.setText(BuilderUtils.getString ("Help"));
        helpBtn.setPreferredSize(cancelBtn.getPreferredSize());
        temp.add(helpBtn);

        temp.add(overRideCkbx);
      
        temp.add(loadEveryTimeCkbx);
        pack();
        
        // Enlarges the packed size by 20 pixels in width and 200 in height, most of which the
        // list's weighty gives to the list.
        setSize(getSize().width + 20, getSize().height + 200);
    }

    /**
     * Splits the trimmed text on commas, without trimming each piece, and loads the pieces as
     * entries; null or blank text gives none, and StringTokenizer skips empty pieces between
     * commas. It then adds the trailing slot and puts the cursor there: "a.jar,b.jar" gives
     * vectorTf ["a.jar", "b.jar", ""], maxIndex 2, cur 2.
     */
    public final void setValues(String temp)
    {
        mask |= initializing;     
        resetAll();
        StringTokenizer st;
        maxIndex = 0;
      
        if (temp != null)    
            if (!((temp = temp.trim()).equals("")))
            {
                st = new StringTokenizer(temp, ",");
                maxIndex = st.countTokens ();
    
                for (int i = 0; i < maxIndex; i++)
                {
                    vectorTf.addElement (st.nextToken ());
                    listModel.addElement ("(" + i + ") - " + vectorTf.elementAt (i));
                    indexCbx.addItem (" " + i);
                }
            }
        increment ();
        setAll (maxIndex, true);
        mask &= ~initializing;
    }

    /**
     * Like the String form, but takes each array element as it is, empty ones included; null gives
     * no entries.
     */
    public final void setValues (String [] temp)
    {
        mask |= initializing;        
        resetAll ();
        maxIndex = 0;
     
        if (temp != null)
        {
            maxIndex = temp.length;
            for (int i = 0; i < temp.length; i++)
            {
                vectorTf.addElement(temp[i]);
                listModel.addElement ("(" + i + ") - " + vectorTf.elementAt (i));
                indexCbx.addItem (" " + i);      
            }
        }

        increment ();
        setAll (maxIndex, true);
        mask &= ~initializing;
    } 

    public final boolean shouldInstall ()
    {
        return installCkbx.isSelected ();
    }

    public final boolean shouldLoadEveryTime ()
    {
        return loadEveryTimeCkbx.isSelected ();
    }
 
    public final boolean shouldOverRide()
    {
        return overRideCkbx.isSelected();
    }

    /**
     * Loads temp, shows the dialog and returns showValue as it stands when setVisible returns:
     * true after OK, false after Cancel or closing the window.
     */
    public final boolean showDialog (String jarsDir, String [] temp)
    {
        defaultJarsDir = jarsDir;
        showValue = false;
        setValues (temp);
        setVisible (true);
        return showValue;                      
    }

    /**
     * Writes the field into vectorTf at cur and refreshes that row's label; it never grows the
     * list, so a store on the trailing slot goes through processValueTf.
     */
    private final void storeValue ()
    {
        mask |= storing;
        String tempString = valueTf.getText ();
        vectorTf.setElementAt (tempString, cur);
        listModel.setElementAt ("(" + cur + ") - " + (String ) vectorTf.elementAt (cur), cur);
        mask &= ~storing;
    }

    public void valueChanged (ListSelectionEvent e)
    {
        // Ignores selection set by code, mid-drag adjustments and an empty selection (index -1, as
        // after the model is cleared); a user's pick moves the cursor to that row.
        if (mask != 0L || e.getValueIsAdjusting () || list.getSelectedIndex () < 0)
            return;
        setAll (list.getSelectedIndex(), true);             
    }

    public void windowActivated(WindowEvent e)
    {
        if (reAdjustFocusFlag == true)
        {
            valueTf.requestFocus();
            reAdjustFocusFlag = false;
        }
    }

    /**
     * Closing the window counts as Cancel, so showValue ends false.
     */
    public void windowClosing(WindowEvent e)
    {
        cancelOrWindowClose ();
    }
}
