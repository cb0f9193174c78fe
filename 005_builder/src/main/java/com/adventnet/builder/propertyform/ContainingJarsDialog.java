/*
 * Edits an ordered list of string values, such as JAR or class path entries, in a dialog. After
 * setValues, the values live in vectorTf, which ends with an extra slot at index maxIndex for
 * typing a new value. listModel shows each slot as "(i) - value" and indexCbx holds one " i" item
 * per slot, and every edit updates or rebuilds all three together. cur is the slot being edited in
 * valueTf, and setAll moves it and syncs the list, combo and field. The mask bits flag internal
 * updates so the list and combo listeners ignore the events those updates fire. Callers call
 * setValues, then showDialog, then read getValuesAsArray or getValuesAsString.
 */
package com.adventnet.builder.propertyform;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanel;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanelListener;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ContainingJarsDialog extends CustomDialog implements ActionListener, ItemListener, ListSelectionListener, KeyListener, FocusListener, ControlButtonsPanelListener
{

    /**
     * True only after OK; showDialog clears it before showing and returns it.
     */
    boolean showValue = false;
    /**
     * Absolute path of the browse chooser's selected file after the last browse, or null if none
     * was ever selected.
     */
    String selectedFile = null;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    final static Font labelFont = new Font("MonoSpace", Font.PLAIN, 14);
    final static Font font = new Font("MonoSpace", Font.PLAIN, 12);

    DefaultListModel listModel = new DefaultListModel();
    JList list = new JList();
    JComboBox indexCbx = new JComboBox();
    JTextField valueTf = new JTextField();
    JButton browseBtn = new JButton(BuilderUtils.getString("Browse"));

    /**
     * maxIndex counts the committed values and is also the index of the trailing slot; cur is the
     * slot shown in valueTf, from 0 to maxIndex.
     */
    private int maxIndex = 0;
    private int cur = 0;
    /**
     * Bits from the flags below are ORed in while a method changes the list, combo or vector, and
     * cleared when it finishes. itemStateChanged and valueChanged return early while any bit is
     * set, so programmatic selections don't re-enter setAll. endCleanup zeroes the whole mask.
     */
    private long mask = 0;

    private static long setting = 0x0001;
    private static long removing = 0x0002;
    private static long storing = 0x0008;
    private static long incrementing = 0x0010;
    private static long initializing = 0x0020;
    private static long endCleanupFlag = 0x0040;
    /**
     * Lets windowActivated move focus to valueTf on the first activation only; it is never set
     * back to true.
     */
    private boolean reAdjustFocusFlag = true;

    /**
     * One String per slot, kept in step by index with the listModel rows and the indexCbx items.
     */
    private Vector vectorTf = new Vector(10);

    private JFrame ownerFrame;

    public ContainingJarsDialog(JFrame refFrame, String title)
    {
        super(refFrame, title, true);

        ownerFrame = refFrame;

        getContentPane().setLayout(gridBagLayout1);
        setSize(new Dimension(600, 300));

        GridBagConstraints gbc = new GridBagConstraints();

        list.setModel(listModel);
        list.addKeyListener(this);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        list.setToolTipText(BuilderUtils.getString("List of Values - Press Del to remove"));
        list.setFont(labelFont);
        list.setBackground(Color.white);
        list.addListSelectionListener(this);

        JScrollPane scroll = new JScrollPane(list);

        // Row 0: the list spans every column and takes most of the extra height through weighty
        // 0.8.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0.8;
        gbc.insets = new Insets(10, 10, 5, 10);

        gridBagLayout1.setConstraints(scroll, gbc);
        getContentPane().add(scroll);

        indexCbx.setBackground(Color.white);
        indexCbx.setFont(font);
        // resetAll removes this initial item when setValues runs.
        indexCbx.addItem(" cdfd");
        indexCbx.setToolTipText(BuilderUtils.getString("Select the index for the array"));
        indexCbx.addItemListener(this);

        // Row 1: the index combo, the value field that takes the extra width, and the Browse
        // button ending the row.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 10, 5, 5);
        gbc.ipadx = 10;
        gbc.ipady = 0;

        gridBagLayout1.setConstraints(indexCbx, gbc);
        getContentPane().add(indexCbx);

        valueTf.setBackground(Color.white);
        valueTf.setFont(font);

        valueTf.setToolTipText(BuilderUtils.getString("Enter the value for & press Enter to Add/Modify the List"));
        valueTf.addKeyListener(this);
        valueTf.addFocusListener(this);

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.gridheight = 1;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.ipadx = 30;
        gbc.ipady = 5;

        gridBagLayout1.setConstraints(valueTf, gbc);
        getContentPane().add(valueTf);

        browseBtn.addActionListener(this);
        browseBtn.setFont(font);

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 5, 5, 10);
        gbc.ipadx = 30;
        gbc.ipady = 0;


        gridBagLayout1.setConstraints(browseBtn, gbc);
        getContentPane().add(browseBtn);

        String values[] = {"OK", "Cancel"};
        char mnem[] = {' ', ' '};
        // The names OK and Cancel are what setControlAction compares against.
        ControlButtonsPanel panel = new ControlButtonsPanel(values, mnem, this, this, BuilderUtils.getResourceBundle());
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.ipadx = 10;
        gbc.ipady = 10;
        gbc.insets = new Insets(5, 10, 10, 10);
        gridBagLayout1.setConstraints(panel, gbc);

        getContentPane().add(panel);
    }

    public void actionPerformed(ActionEvent e)
    {
        JButton bt = (JButton) e.getSource();

        // An empty field passes null rather than an empty path.
        String filePath = (valueTf.getText().equals("")) ? null : valueTf.getText();
        BuilderFileChooser dlg = BuilderFileChooser.getBuilderFileChooser("Browse");
        String retVal[] = null;

        // The dialog title picks the chooser setup: a title containing ClassPath uses class path
        // filters, Mib or Project To Load pass a mibs or projects argument, and any other title
        // uses zip and jar filters. The current field text, if any, is passed along as a starting
        // path.
        if (getTitle().indexOf("ClassPath") > -1)
        {
            dlg.setFileFilters(BuilderFileChooser.CLASSPATH_ARRAY, null);

            retVal = (String[]) dlg.showDialog(bt, 2, 0, true, false, getTitle(), filePath);
        }
        else if (getTitle().indexOf("Mib") > -1)
        {
            retVal = (String[]) dlg.showDialog(bt, 0, 0, true, false, getTitle(), filePath, "mibs");
        }
        else if (getTitle().indexOf("Project To Load") > -1)
        {
            retVal = (String[]) dlg.showDialog(bt, 0, 0, true, false, getTitle(), filePath, "projects");
        }
        else
        {
            dlg.setFileFilters(BuilderFileChooser.ZIP_JAR_ARRAY, null);

            retVal = (String[]) dlg.showDialog(bt, 0, 0, true, false, getTitle(), filePath, "jars");
        }
        // Each chosen path is committed at cur with setInFront true: it overwrites slot cur, grows
        // the list if cur was the trailing slot, then moves to cur + 1. For example, with two
        // values and cur 2, choosing x.jar and y.jar stores them at 2 and 3 and leaves cur at 4,
        // on the new empty slot.
        if (retVal != null)
        {
            for (int i = 0; i < retVal.length; i++)
            {
                valueTf.setText(retVal[i]);
                processValueTf(true);
            }
        }
        // The cast requires BuilderFileChooser to be a JFileChooser; the selection is recorded
        // even when retVal is null.
        if (((JFileChooser) dlg).getSelectedFile() != null)
        {
            selectedFile = ((JFileChooser) dlg).getSelectedFile().getAbsolutePath();
        }
    }

    /**
     * Parses a non-negative decimal integer after leading space characters, returning -1 when the
     * string is blank or holds any non-digit after them, including a sign or a trailing space. For
     * example "  42" gives 42, while "4 2" and "" both give -1.
     */
    private static int atoi(String s)
    {
        int index = 0;

        while(index < s.length() && Character.isSpaceChar(s.charAt(index)))
        {
            index++;
        }
        // If there are only white spaces
        if(index == s.length())
        {
            return -1;
        }

        int retval = 0;
        while(index < s.length() && Character.isDigit(s.charAt(index)))
        {
            retval *= 10;
            retval += s.charAt(index) - '0';

            index ++;
        }
        // There are non-digits
        if(index != s.length())
        {
            return -1;
        }
        return retval;
    }

    /**
     * Zeroing mask lets the listeners react again the next time the dialog is used; then the
     * dialog is hidden.
     */
    private final void endCleanup()
    {
        mask = 0;
        setVisible(false);
    }

    public final void focusGained(FocusEvent e)
    {
    }

    public final void focusLost(FocusEvent e)
    {
        // Leaving the field commits its text without moving on: empty text deletes slot cur, and
        // non-empty text is stored and grows the list if cur was the trailing slot.
        if (e.getSource() == valueTf) // valueTf was previously focussed
        {
            processValueTf(false);
        }
    }

    public String getSelectedFile()
    {
        return selectedFile;
    }

    /**
     * Returns only the committed values 0 to maxIndex - 1, leaving out the trailing slot.
     */
    public final String[] getValuesAsArray()
    {
        String[] retval = new String[maxIndex];
        for (int index = 0; index < maxIndex; index++)
        {
            retval[index] = (String) vectorTf.elementAt(index);
        }
        return retval;
    }

    /**
     * Joins the committed values with commas, so a and b give "a,b" and no values give "".
     * setValues(String) splits on commas, so a value that itself holds a comma comes back as two
     * values.
     */
    public final String getValuesAsString()
    {
        String retval = "";
        for (int index = 0; index < maxIndex; index++)
        {
            if (index > 0)
            {
                retval += ',';
            }
            retval += (String) vectorTf.elementAt(index);
        }
        return retval;
    }

    /**
     * Appends a new trailing slot: an empty vector entry, a "(maxIndex) - " row and a " maxIndex"
     * combo item. Callers set maxIndex to the new slot's index first so the labels match its
     * position. The incrementing bit keeps any selection event fired by addItem from being
     * handled.
     */
    private final void increment()
    {
        mask |= incrementing;

        vectorTf.addElement("");
        listModel.addElement("(" + maxIndex + ") - ");
        indexCbx.addItem(" " + maxIndex);

        mask &= (~incrementing);
    }

    /**
     * Ignores events during internal updates and the DESELECTED half of a selection change, so a
     * user's pick in indexCbx moves editing to that slot once.
     */
    public void itemStateChanged(ItemEvent ie)
    {
        if (mask != 0 || ie.getStateChange() == ItemEvent.DESELECTED)
        {
            return;
        }
        if (ie.getSource() == indexCbx)
        {
            setAll(indexCbx.getSelectedIndex(), true);
        }
    }

    public final void keyPressed(KeyEvent kev)
    {
    }

    /**
     * Acts on key release, after the typed key has reached valueTf's text.
     */
    public final void keyReleased(KeyEvent kev)
    {
        if (kev.getSource() == valueTf)
        {
            processValueTf(kev);
        }
        else if (kev.getSource() == list)
        {
            processList(kev);
        }
    }

    public final void keyTyped(KeyEvent kev)
    {
    }

    public static void main(String args[])
    {
        ContainingJarsDialog dlg = new ContainingJarsDialog(null, "Hello");
        dlg.setVisible(true);
        dlg.setTitle("ClassPath");
        dlg.setVisible(true);
        dlg.setTitle("Hello");
        dlg.setVisible(true);
        dlg.setTitle("Projects");
        dlg.setVisible(true);
    }

    private final void processList(KeyEvent kev)
    {
        // Delete on the list removes the selected slot's value; removeValue does nothing on the
        // trailing slot.
        if (kev.getKeyCode() == KeyEvent.VK_DELETE)
        {
            removeValue();
        }
    }

    /**
     * Enter commits and advances. Down or Up with an empty field deletes slot cur; otherwise they
     * move one slot, staying within 0 to maxIndex. Any other key updates the current slot as the
     * user types, and in the trailing slot it commits at once, so a new empty slot appears after
     * the first character.
     */
    private final void processValueTf(KeyEvent kev)
    {
        if (kev.getKeyCode() == KeyEvent.VK_ENTER)
        {
            processValueTf(true);
        }
        else if (kev.getKeyCode() == KeyEvent.VK_DOWN)
        {
            if (valueTf.getText().equals(""))
            {
                removeValue();
            }
            else if (cur != maxIndex)
            {
                setAll(cur + 1, true);
            }
        }
        else if (kev.getKeyCode() == KeyEvent.VK_UP)
        {
            if (valueTf.getText().equals(""))
            {
                removeValue();
            }
            // Unlike Down, Up still moves after a removal: deleting at cur 2 shows the next value
            // at slot 2 and then selects slot 1.
            if (cur != 0)
            {
                setAll(cur - 1, true);
            }
        }
        else if (cur == maxIndex)
        {
            // In the trailing slot, a non-empty field is stored and grows the list; an empty one
            // changes nothing, since removeValue skips the trailing slot.
            processValueTf(false);
        }
        else
        {
            // Editing an existing slot updates its vector entry and row on every key.
            storeValue();
        }
    }

    /**
     * Empty text deletes slot cur. Otherwise the text is stored at cur, and if cur was the
     * trailing slot, maxIndex is raised first and increment adds the next trailing slot. With
     * setInFront, editing moves to cur + 1 with its text selected. For example, with values a and
     * b (maxIndex 2) and cur 2, entering c stores it at 2, makes maxIndex 3, adds empty slot 3 and
     * moves to it.
     */
    private final void processValueTf(boolean setInFront)
    {
        if (valueTf.getText().equals(""))
        {
            removeValue();
        }
        else
        {
            storeValue();
            if (cur == maxIndex)
            {
                maxIndex++;
                increment();
            }

            if (setInFront)
            {
                setAll(++cur, true);
            }
        }
    }

    private final void removeValue()
    {
        // The trailing slot can never be deleted.
        if (cur == maxIndex)
        {
            return;
        }
        mask |= removing;

        // Later slots shift down one index, and each row and combo item embeds its index, so both
        // are rebuilt from the vector rather than patched. For example, with a, b, c and cur 1 the
        // result is rows "(0) - a", "(1) - c", "(2) - " with cur still 1, now showing c.
        vectorTf.removeElementAt(cur);
        maxIndex--;

        listModel.removeAllElements();
        if (indexCbx.getItemCount() > 0)
        {
            indexCbx.removeAllItems();
        }

        // The bound is <= maxIndex so that the trailing slot is rebuilt too.
        for (int index = 0; index <= maxIndex; index++)
        {
            listModel.addElement("(" + index + ") - " + (String) vectorTf.elementAt(index));
            indexCbx.addItem(" " + index);
        }

        setAll(cur, true);

        mask &= (~removing);
    }

    /**
     * Leaves mask untouched; both setValues methods set the initializing bit around the call.
     */
    private final void resetAll()
    {
        valueTf.setText("");

        listModel.removeAllElements();

        if (indexCbx.getItemCount() > 0)
        {
            indexCbx.removeAllItems();
        }

        vectorTf.removeAllElements();

        maxIndex = 0;
        cur = 0;
    }

    /**
     * Moves editing to slot index, which must lie between 0 and maxIndex, and makes the list
     * selection, valueTf text and combo selection all match it. The setting bit stops the list and
     * combo selection events fired here from calling setAll again. With selectText the field's
     * text is selected, so typing replaces it.
     */
    private final void setAll(int index, boolean selectText)
    {
        mask |= setting;

        cur = index;

        list.setSelectedIndex(cur);
        list.ensureIndexIsVisible(cur);

        valueTf.setText((String) vectorTf.elementAt(cur));
        if (selectText)
        {
            valueTf.selectAll();
        }

        indexCbx.setSelectedIndex(cur);

        mask &= (~setting);
    }

    /**
     * OK sets showValue; any other control leaves it false, and both hide the dialog.
     */
    public void setControlAction(String controlName, Object source)
    {
        if (controlName.equals("OK"))
        {
            showValue = true;
        }
        endCleanup();
    }

    /**
     * Replaces all values with the comma-separated tokens of the trimmed string. StringTokenizer
     * skips empty tokens and does not trim them, so " a,,b " gives a and b, while "a, b" gives a
     * and " b". A null or blank string leaves no values. Then a trailing slot is added and
     * selected.
     */
    public final void setValues(String sep_token_values)
    {
        mask |= initializing;

        resetAll();
        maxIndex = 0;

        String values = null;
        if ((sep_token_values != null) && !(values = sep_token_values.trim()).equals(""))
        {
            StringTokenizer st = new StringTokenizer(values, ",");
            maxIndex = st.countTokens();
            for (int index = 0; index < maxIndex; index++)
            {
                vectorTf.addElement(st.nextToken());

                listModel.addElement("(" + index + ") - " + vectorTf.elementAt(index));
                indexCbx.addItem(" " + index);
            }
        }

        increment();
        setAll(maxIndex, true);

        mask &= (~initializing);
    }

    /**
     * Replaces all values with the array's entries in order, and null gives an empty list. Like
     * the String form, it ends with a selected trailing slot at index values.length.
     */
    public final void setValues(String[] values)
    {
        mask |= initializing;

        resetAll();

        maxIndex = 0;
        if (values != null)
        {
            maxIndex = values.length;

            for (int i = 0; i < values.length; i++)
            {
                vectorTf.addElement(values[i]);

                listModel.addElement("(" + i + ") - " + vectorTf.elementAt(i));

                indexCbx.addItem(" " + i);
            }
        }

        increment();
        setAll(maxIndex, true);

        mask &= (~initializing);
    }

    public final boolean showDialog()
    {
        // The value returned is meaningful only if setVisible(true) blocks until endCleanup hides
        // the dialog.
        showValue = false;
        setVisible(true);
        return showValue;
    }

    /**
     * Writes the field text into slot cur and refreshes that row without changing maxIndex;
     * callers grow the list when cur was the trailing slot.
     */
    private final void storeValue()
    {
        mask |= storing;

        String value = valueTf.getText();

        vectorTf.setElementAt(value, cur);
        listModel.setElementAt("(" + cur + ") - " + (String) vectorTf.elementAt(cur), cur);

        mask &= (~storing);
    }

    public void valueChanged(ListSelectionEvent lse)
    {
        // Skips internal updates and the adjusting events of a drag, so a user's click moves
        // editing to the clicked slot.
        if (mask != 0 || lse.getValueIsAdjusting())
        {
            return;
        }
        setAll(list.getSelectedIndex(), true);
    }

    public void windowActivated(WindowEvent we)
    {
        if (reAdjustFocusFlag)
        {
            valueTf.requestFocus();
            reAdjustFocusFlag = false;
        }
    }

    public void windowClosing(WindowEvent we)
    {
        // Closing the window ends like Cancel, leaving showValue false.
        endCleanup();
    }

}
