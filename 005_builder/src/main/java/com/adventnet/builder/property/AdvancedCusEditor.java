/*
 * Provides a dialog for entering an advanced property value as a literal string, a project
 * parameter or a variable expression. The user types into valueTf and picks a kind in cb1;
 * setLabelField combines the two into the final text shown in valueLbl, which OK and Apply pass
 * with getCurrentType to the bound AdvancedPropertyEditor. setAdvancedPropertyEditor must be
 * called before the dialog is used, since the button, item and field-filling paths dereference
 * apeditor; it fills the fields from the editor's current value through setTextValues. endCleanup
 * hides the dialog, resets the fields and drops the editor so the same dialog can serve another
 * property.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.beans.HelpButton;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
* This is the default property editor for the property sheet for advanced properties
* @see CustomDialog
* @see AdvancedPropertyEditor
*/

public class AdvancedCusEditor extends CustomDialog implements ActionListener,
        ItemListener, AdvancedCusInterface {
    /**
     * Indices of the cb1 items in the order they are added in the constructor; getCurrentType and
     * setTextValues map between these and the type strings.
     */
    private static final int LITERAL = 0;
    private static final int APPLET_PARAM = 1;
    private static final int VARIABLE = 2;

    /**
     * Set only while endCleanup resets cb1, so itemStateChanged ignores events caused by that
     * reset.
     */
    private boolean dontListen = false;

    /**
     * Editor the dialog currently serves; null between endCleanup and the next
     * setAdvancedPropertyEditor.
     */
    private AdvancedPropertyEditor apeditor = null;

    /**
     * Preview of the value as it will be stored, such as the wrapped parameter form; OK and Apply
     * submit this text, not the raw field text.
     */
    private javax.swing.JLabel valueLbl;
    private javax.swing.JTextField valueTf;
    private javax.swing.JComboBox cb1;

    private javax.swing.JButton okBtn, cancelBtn, applyBtn;

    static final Font labelFont = new Font("MonoSpace", Font.PLAIN, 14);
    static final Font font = new Font("MonoSpace", Font.PLAIN, 12);
    
    /**
     * True until the first window activation after setAdvancedPropertyEditor, so focus moves to
     * valueTf once per binding rather than on every activation.
     */
    private boolean reAdjustFocusFlag = true;

    public AdvancedCusEditor(Frame parent) {
        super(parent, true);

        this.setSize(500, 200);

        GridBagConstraints gbcon = new GridBagConstraints();
        GridBagLayout gblay = new GridBagLayout();

        getContentPane().setLayout(gblay);

        valueLbl = new javax.swing.JLabel();
        valueLbl.setFont(labelFont);
        valueLbl.setHorizontalAlignment(SwingConstants.CENTER);
        valueLbl.setBackground(Color.white);
        valueLbl.setOpaque(true);
        JScrollPane labelSp = new JScrollPane(valueLbl);

        // Row 0: the scrolled preview spans the whole width and takes most of the extra height.
        gbcon.anchor = GridBagConstraints.NORTHWEST;
        gbcon.fill = GridBagConstraints.BOTH;
        gbcon.gridx = 0;
        gbcon.gridy = 0;
        gbcon.gridwidth = GridBagConstraints.REMAINDER;
        gbcon.weightx = 1.0;
        gbcon.weighty = 0.8;
        gbcon.insets = new Insets(10, 10, 5, 10); // top left bottom right
        gblay.setConstraints(labelSp, gbcon);
        getContentPane().add(labelSp);

        valueTf = new javax.swing.JTextField();
        valueTf.setFont(font);
        valueTf.setBackground(Color.white);
        valueTf.setToolTipText(BuilderUtils
                .getString("Enter the value here and press return "
                        + ", to be displayed in Text Area above"));

        // Rebuilds the preview on each key release so valueLbl tracks the typed text.
        valueTf.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent ke) {
                AdvancedCusEditor.this.setLabelField();
            }
        });

        gbcon.anchor = GridBagConstraints.NORTHWEST;
        gbcon.fill = GridBagConstraints.HORIZONTAL;
        gbcon.gridx = 0;
        gbcon.gridy = GridBagConstraints.RELATIVE;
        // RELATIVE width makes the field the next-to-last cell of row 1, leaving the last cell to
        // cb1.
        gbcon.gridwidth = GridBagConstraints.RELATIVE;
        gbcon.weightx = 0.8;
        gbcon.weighty = 0.0; // default
        gbcon.insets = new Insets(5, 10, 5, 5); // top left bottom right
        gbcon.ipady = 10;
        gblay.setConstraints(valueTf, gbcon);
        getContentPane().add(valueTf);

        cb1 = new JComboBox();
        cb1.setFont(font);
        cb1.addItem(BuilderUtils.getString("String"));
        cb1.addItem(BuilderUtils.getString("ProjectParameter"));
        cb1.addItem(BuilderUtils.getString("Variable/Expression"));
        cb1.setSelectedIndex(-1);
        // The listener is added after the selection is cleared, so building the combo box never
        // reaches itemStateChanged.
        cb1.addItemListener(this);
        cb1.setToolTipText(BuilderUtils
                .getString("Select the type, for the value to be entered in the Text Field"));

        gbcon.anchor = GridBagConstraints.NORTHEAST;
        gbcon.fill = GridBagConstraints.NONE; // default
        gbcon.gridx = GridBagConstraints.RELATIVE;
        gbcon.gridy = 1;
        gbcon.weightx = 0.0; // default
        gbcon.weighty = 0.0; // default
        gbcon.insets = new Insets(5, 5, 5, 10); // top left bottom right
        gbcon.ipady = 7;
        gblay.setConstraints(cb1, gbcon);
        getContentPane().add(cb1);

        // Row 2 holds the button panel, spanning the remaining width and height.
        Container ocacont = new JPanel();
        gbcon.anchor = GridBagConstraints.CENTER;
        gbcon.fill = GridBagConstraints.BOTH;
        gbcon.gridx = 0;
        gbcon.gridy = GridBagConstraints.RELATIVE;
        gbcon.gridwidth = GridBagConstraints.REMAINDER;
        gbcon.gridheight = GridBagConstraints.REMAINDER;
        gbcon.weightx = 1.0;
        gbcon.weighty = 0.0; // default
        gbcon.insets = new Insets(5, 10, 5, 10); // top left bottom right
        gblay.setConstraints(ocacont, gbcon);
        getContentPane().add(ocacont);

        // OK Button To call actionPerformed()
        okBtn = new JButton(BuilderUtils.getString("OK"));
        okBtn.setFont(font);
        okBtn.setToolTipText(BuilderUtils
                .getString("Press to Update the value And Close"));
        okBtn.addActionListener(this);
        ocacont.add(okBtn);

        // Cancel Button To call actionPerformed()
        cancelBtn = new JButton(BuilderUtils.getString("Cancel"));
        cancelBtn.setFont(font);
        cancelBtn.setToolTipText(BuilderUtils
                .getString("Press to Close without Updating"));
        cancelBtn.addActionListener(this);
        ocacont.add(cancelBtn);

        // Apply Button To call actionPerformed()
        applyBtn = new JButton(BuilderUtils.getString("Apply", 'A'));
        applyBtn.setMnemonic('A');
        applyBtn.setFont(font);
        applyBtn
                .setToolTipText(BuilderUtils
                        .getString("Press to update the property value in the bean"));
        applyBtn.addActionListener(this);
        ocacont.add(applyBtn);
        
        JComponent hBtn = new HelpButton(BuilderVariables
                .getHelpFile("using_advproperties"), true);
        hBtn.setFont(font);
        ocacont.add(hBtn);

    }

    /**
     * OK and Apply both store the preview text with the chosen type, then reload the fields from
     * the editor so they show what was actually stored; OK then closes. For LITERAL_STRING when
     * the view cannot take strings, setValue removes the property instead of storing the text.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() instanceof JButton) {
            JButton srcBtn = (JButton) ae.getSource();
            if (srcBtn == okBtn) {
                apeditor.setValue(valueLbl.getText(), getCurrentType());
                // Must run before endCleanup, which nulls apeditor that setTextValues may read.
                setTextValues(apeditor.getValue());
                this.endCleanup();
            } else if (srcBtn == cancelBtn) {
                this.endCleanup();
            } else if (srcBtn == applyBtn) {
                apeditor.setValue(valueLbl.getText(), getCurrentType());
                setTextValues(apeditor.getValue());
            }
        }
    }

    /**
     * Also reached from windowClosing, so closing the window behaves like Cancel and nothing is
     * stored.
     */
    protected void endCleanup() {
        // Setting the values to the default for reuse
        this.valueLbl.setText("");
        this.valueTf.setEditable(true);
        this.valueTf.setEnabled(true);
        this.valueTf.setText("");

        this.setVisible(false);
        //to avoid itemStateChange getting triggered.
        dontListen = true;
        cb1.setSelectedIndex(-1);
        dontListen = false;
        // removing the reference, and allowing the gc to take care.
        this.apeditor = null;
    }

    protected void finalize() throws Throwable {

        super.finalize();
    }

    /**
     * No selection (-1) and index 0 both map to LITERAL_STRING.
     */
    public String getCurrentType() {
        int selected = cb1.getSelectedIndex();
        if (selected == APPLET_PARAM)
            return "APP_PARAM";
        else if (selected == VARIABLE)
            return "VARIABLE";
        else
            return "LITERAL_STRING";
    }

    public Component getEditor() {
        return this;
    }

    /**
     * Reacts only to SELECTED events. Picking String when the view cannot take string values
     * replaces the preview with instructions and disables the field; any other choice re-enables
     * the field and rebuilds the preview.
     */
    public void itemStateChanged(java.awt.event.ItemEvent ie) {
        if (ie.getStateChange() == ItemEvent.SELECTED && !dontListen) {            
            setLabelField();
            //if can't set string values and the people is selecting String option.
            if (cb1.getSelectedIndex() == 0 && !apeditor.canSetStringValues()) {
                valueLbl
                        .setText(BuilderUtils
                                .getString("Use the other button in the property sheet "
                                        + "for editing <String> types for this property. Use this "
                                        + "dialog only to edit values for <Project Parameter>/<Variable Expression>."));
                // Collapses any text selection before the field is disabled.
                valueTf.select(0, 0);
                valueTf.setEditable(false);
                valueTf.setRequestFocusEnabled(false);
                valueTf.setEnabled(false);
            } else { //allow editor to edit.
                valueTf.setEditable(true);
                valueTf.setEnabled(true);
                valueTf.setRequestFocusEnabled(true);
                setLabelField();
            }
        }
    }

    /**
     * Binds the dialog to an editor and fills the fields from its current value; reAdjustFocusFlag
     * is reset so the next activation focuses valueTf.
     */
    public void setAdvancedPropertyEditor(AdvancedPropertyEditor obj) {
        this.apeditor = obj;
        reAdjustFocusFlag = true;
        setTextValues(this.apeditor.getValue());
    }

    /**
     * Example: text host gives \getParameter("host") for Project Parameter, \host for Variable,
     * and host unchanged otherwise; setTextValues undoes this wrapping.
     */
    protected void setLabelField() {
        String disp = valueTf.getText();
        int selected = cb1.getSelectedIndex();
        if (selected == APPLET_PARAM)
            valueLbl.setText(new StringBuffer("\\getParameter(\"")
                    .append(disp).append("\")").toString());
        else if (selected == VARIABLE)
            valueLbl.setText(new StringBuffer("\\").append(disp).toString());
        else
            //default which means literal or coming from <String> editor
            valueLbl.setText(disp);
    }

    /**
     * Expects a two-element [value, type] array as returned by AdvancedPropertyEditor.getValue and
     * splits it into field text and a cb1 index.
     */
    public void setTextValues(String[] str) {
        String tfString;
        int selectionIndex;
        if (str[1].equals("APP_PARAM")) {
            // strip the leading \getParameter(" and the trailing ")
            tfString = str[0].substring(15, str[0].length() - 2);
            selectionIndex = APPLET_PARAM;
        } else if (str[1].equals("VARIABLE")) {
            // Drops the leading backslash, so \count yields count.
            tfString = str[0].substring(1);
            selectionIndex = VARIABLE;
        } else {
            // Literal values are read from the view's original string rather than from str[0].
            tfString = apeditor.getOrigValueAsString();
            selectionIndex = LITERAL;
        }

        valueTf.setText(tfString);
        // Because the constructor and endCleanup leave cb1 at -1, the first call after either
        // changes the selection and itemStateChanged rebuilds the preview.
        cb1.setSelectedIndex(selectionIndex);
    }
    
    /**
     * Focuses valueTf only on the first activation after each binding.
     */
    public void windowActivated(WindowEvent we) {
            if(reAdjustFocusFlag){
                valueTf.requestFocus();
                reAdjustFocusFlag = false;
            }
    }
    
    public void windowClosing(WindowEvent we) {
        this.endCleanup();
    }
    
}
