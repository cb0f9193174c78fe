/*
 * Dialog for viewing and editing the source text of MethodEditorInterface items. show takes the
 * caller's vector, lists its items and copies each item's source into a parallel vector of
 * strings. Edits go only into that copy: on each selection change, the text area is saved at the
 * previously loaded index and the new item's copy is loaded. OK saves the current text and writes
 * every copy back with setSourceCode. Remove takes an item out of both vectors and records it, so
 * that Cancel or closing the window can append it back to the caller's vector.
 */
package com.adventnet.builder.source;

import com.adventnet.apiutils.WindowUtil;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MethodEditor extends CustomDialog implements ActionListener, 
    ListSelectionListener {

    private JList methodLt = new JList();
    private JTextArea des = new JTextArea();
    private JTextArea editorTA = new JTextArea();
    private JButton removeBt = new JButton("Remove");
    private JButton okBt = new JButton("OK");
    private JButton cancelBt = new JButton("Cancel");
    /**
     * The caller's own vector, so removals and restores change the caller's list directly.
     */
    private Vector codeVec;
    /**
     * Working copies of each item's source, kept at the same indexes as codeVec; any removal must
     * hit both vectors at the same index.
     */
    private Vector duplicateStr;
    /**
     * Items removed in this session, mapped to the index they had; only the keys are read when
     * restoring.
     */
    private Hashtable removeHt;

    /**
     * Index whose text is now in editorTA, or -1 when nothing is loaded; valueChanged saves the
     * text to this index before switching.
     */
    private int oldIndex = -1;

    public MethodEditor() {
        super(BuilderVariables.getTopFrame(), "Editing other tools code", true);
        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        removeBt.setMnemonic('R');
        methodLt.addListSelectionListener(this);
        des.setBorder(new TitledBorder("Description"));
        des.setEditable(false);
        des.setBackground(Color.lightGray);
        des.setLineWrap(true);

        JScrollPane methodLtSpane = new JScrollPane();
        methodLtSpane.getViewport().add(methodLt);

        JScrollPane editorSpane = new JScrollPane();
        editorSpane.getViewport().add(editorTA);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEtchedBorder());
        buttonPanel.setLayout(new FlowLayout());
        removeBt.addActionListener(this);
        okBt.addActionListener(this);
        cancelBt.addActionListener(this);
        buttonPanel.add(okBt);
        buttonPanel.add(cancelBt);

        JPanel editorPanel = new JPanel();
        editorPanel.setLayout(new BorderLayout());
        editorPanel.add("North", des);
        editorPanel.add("Center", editorSpane);

        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BorderLayout());
        listPanel.add("North", new JLabel("Selection Items"));
        listPanel.add("South", removeBt);
        listPanel.add("Center", methodLtSpane);

        JSplitPane jSplit = new JSplitPane();
        // Zero preferred and minimum sizes let the divider move freely either way instead of
        // stopping at each panel's natural size.
        editorPanel.setPreferredSize(new Dimension(0, 0));
        editorPanel.setMinimumSize(new Dimension(0, 0));
        listPanel.setPreferredSize(new Dimension(0, 0));
        listPanel.setMinimumSize(new Dimension(0, 0));
        jSplit.setLeftComponent(listPanel);
        jSplit.setRightComponent(editorPanel);
        jSplit.setDividerLocation(170);
        jSplit.setDividerSize(3);

        container.add(buttonPanel, BorderLayout.SOUTH);
        container.add(jSplit, BorderLayout.CENTER);

        setSize(600, 500);
        WindowUtil.positionWindow(this, 4);
    }

    public void actionPerformed(ActionEvent ae) {
        if (ae.getActionCommand().equals("OK")) {
            // A synthetic selection event flushes the text on screen into duplicateStr before the
            // copies are written back; without it the last edits would be lost.
            MethodEditor.this.valueChanged(new ListSelectionEvent(methodLt, 0,
                methodLt.getModel().getSize() - 1, false));
            updateVector();
            MethodEditor.this.dispose();
        } else if (ae.getActionCommand().equals("Remove")) {
            int index = methodLt.getSelectedIndex();
            if (index != -1) {
                if (((MethodEditorInterface) codeVec.elementAt(index)).canRemove()) {
                    // Recorded before removal so cancelling can put the item back.
                    removeHt.put(codeVec.elementAt(index), new Integer(index));
                    codeVec.remove(index);
                    duplicateStr.remove(index);
                    // cleanUp resets oldIndex so the next selection does not save the removed
                    // item's text over another item. Example: after removing index 2 of 4, the old
                    // item 3 moves to index 2, and a stale oldIndex of 2 would overwrite its copy.
                    cleanUp();
                    methodLt.setListData(codeVec);
                    if (methodLt.getModel().getSize() > 0) {
                        methodLt.setSelectedIndex(0);
                    }
                } else {
                    new JOptionPane();
                    JOptionPane.showMessageDialog(this,
                        "The selected item cannot be deleted", "ErrorMessage",
                        JOptionPane.ERROR_MESSAGE);
                    return;
                }

            }

        } else {
            cancelOrWindowClose();
        }
    }

    private void cancelOrWindowClose() {
        // Removed items are appended at the end in hash table order, not at their old positions.
        // Edits held in duplicateStr are dropped because updateVector is not called.
        Enumeration keys = removeHt.keys();
        while (keys.hasMoreElements()) {
            Object key = (Object) keys.nextElement();
            codeVec.addElement(key);
        }
        MethodEditor.this.dispose();
    }

    /**
     * Clears both text areas and forgets the loaded index, so the next valueChanged has nothing to
     * save.
     */
    public void cleanUp() {
        editorTA.setText("");
        des.setText("");
        oldIndex = -1;
    }

    /**
     * Takes the description from the item but the text from duplicateStr, so edits made earlier in
     * this session show again. Non-editable items get a grey, read-only text area.
     */
    public void setAllValues(int index) {

        try {
            MethodEditorInterface methodEditor = 
                ((MethodEditorInterface) codeVec.elementAt(index));
            des.setText(methodEditor.getDescription());
            editorTA.setText((String) duplicateStr.elementAt(index));
            boolean editable = methodEditor.isEditable();
            if (!editable) {
                editorTA.setBackground(new Color(231, 230, 224));
            } else {
                editorTA.setBackground(Color.white);
            }
            editorTA.setEditable(editable);
        } catch (ArrayIndexOutOfBoundsException ae) {
            ERR.showStatus(ae.getMessage());
        }
    }

    /**
     * Each call starts a fresh session: the copies and the record of removed items are rebuilt
     * from v.
     */
    public void show(Vector v) {
        cleanUp();
        codeVec = v;
        duplicateStr = new Vector();
        removeHt = new Hashtable();
        if (codeVec != null) {
            for (int i = 0; i < codeVec.size(); i++) {
                duplicateStr.add(((MethodEditorInterface) codeVec.elementAt(i)).getSourceCode());
            }
            methodLt.setListData(codeVec);
        }
        // Selecting the first row fires valueChanged, which loads that item; oldIndex is -1 after
        // cleanUp, so nothing is saved first.
        if (methodLt.getModel().getSize() > 0) {
            methodLt.setSelectedIndex(0);
        }
        setVisible(true);
    }

    /**
     * Relies on duplicateStr holding one entry for each item in codeVec, at the same index.
     */
    public void updateVector() {
        for (int i = 0; i < codeVec.size(); i++) {
            ((MethodEditorInterface) codeVec.elementAt(i)).setSourceCode((String) duplicateStr.elementAt(i));
        }
    }

    /**
     * Ignores the event's details and uses only oldIndex and the current selection, which is why
     * actionPerformed can pass a made-up event. Example: with item 0 loaded and row 2 clicked, the
     * text goes into duplicateStr at 0, then item 2's copy is loaded.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (oldIndex != -1) {
            duplicateStr.setElementAt(editorTA.getText(), oldIndex);

        }
        int index = methodLt.getSelectedIndex();
        if (index != -1) {
            oldIndex = index;
            setAllValues(index);
        }
    }

    /**
     * Closing the window takes the same path as Cancel.
     */
    public void windowClosing(WindowEvent we) {
        cancelOrWindowClose();
    }

}
