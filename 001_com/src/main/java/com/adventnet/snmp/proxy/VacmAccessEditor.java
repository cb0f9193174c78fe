/*
 * Shows the SNMPv3 VACM group access table as a JTable and edits it through a form below the
 * table. fillUsersData rebuilds the row vectors from the live VacmGroupAccessTable, and the table
 * model reads those rows. Selecting a row copies its values into shared scratch fields (groupName,
 * contextPrefix, secLevel, match, views) and then into the form. The form's buttons write the form
 * back into the same scratch fields and call addUsers, modifyUsers or deleteUsers. Those methods
 * change groupAccessTable directly and then refill the rows. Each edit sets
 * ProxyForwarderDataEntry.SAVE_CHANGES so that closing the window offers to save.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupAccessTable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

class VacmAccessEditor extends JPanel {

    /**
     * A read-only model over aud.usersVec, where each row is a Vector of eight values in
     * tabColName order. It reports no rows while usersVec is null.
     */
    static class UserTableModel extends AbstractTableModel {

        public int getRowCount() {
            if (aud.usersVec != null)
                return aud.usersVec.size();
            else
                return 0;
        }

        public int getColumnCount() {
            return tabColName.length;
        }

        public String getColumnName(int i) {
            return tabColName[i];
        }

        /**
         * Depends on fillUsersData building every row with all eight columns in this order.
         */
        public Object getValueAt(int i, int j) {
            return ((Vector) aud.usersVec.elementAt(i)).elementAt(j);
        }

        VacmAccessEditor aud;
        String tabColName[];

        /**
         * The enclosing editor passes itself for both arguments, so owner and aud are the same
         * object.
         */
        public UserTableModel(VacmAccessEditor editor, VacmAccessEditor aud) {
            owner = editor;
            this.aud = null;
            tabColName = (new String[] {
                "GroupName", "Prefix", "Model", "Level", "Match", "Read", "Write", "Notify"
            });
            this.aud = aud;
        }

        private final com.adventnet.snmp.proxy.VacmAccessEditor owner;
    }

    /**
     * The entry form has one widget per table column. Level and Match are combo boxes, so
     * userEnttxt[3] and userEnttxt[4] are never created and stay null.
     */
    static class UserAddEditor extends JPanel {

        /**
         * secLevel is a numeric string indexing secLevelVec, so "1" shows "Auth,noPriv". match is
         * 1-based, so 2 shows "Prefix". The selection listener sets both before calling this
         * method.
         */
        public void updatepanel(VacmAccessEditor editor) {
            userEnttxt[0].setText(editor.groupName);
            userEnttxt[1].setText(editor.contextPrefix);
            secLevelChoice.setSelectedItem(editor.secLevelVec.elementAt(Integer.parseInt(editor.secLevel)).toString());
            matchChoice.setSelectedItem(editor.matchVec.elementAt(editor.match - 1).toString());
            userEnttxt[5].setText(editor.readView);
            userEnttxt[6].setText(editor.writeView);
            userEnttxt[7].setText(editor.notifyView);
        }

        VacmAccessEditor aud;
        JLabel label[];
        JTextField userEnttxt[];
        JComboBox secLevelChoice;
        JComboBox matchChoice;
        String tabColName[];

        UserAddEditor(VacmAccessEditor editor, VacmAccessEditor aud) {
            owner = editor;
            this.aud = null;
            label = null;
            userEnttxt = null;
            secLevelChoice = null;
            matchChoice = null;
            tabColName = (new String[] {
                "GroupName", "Prefix", "Model", "Level", "Match", "Read", "Write", "Notify"
            });
            this.aud = aud;

            JPanel jpanel = new JPanel();
            JPanel jpanel2 = new JPanel();
            JPanel jpanel3 = new JPanel();
            JPanel jpanel4 = new JPanel();
            secLevelChoice = new JComboBox(aud.secLevelVec);
            matchChoice = new JComboBox(aud.matchVec);
            jpanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));
            jpanel3.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));
            jpanel2.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));
            GridBagLayout gridbaglayout = new GridBagLayout();
            setLayout(gridbaglayout);
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            gridbagconstraints.weightx = 1.0D;
            gridbagconstraints.weighty = 1.0D;
            gridbagconstraints.gridy = 1;
            // A fill of 1 is GridBagConstraints.BOTH. Further down, 2 is HORIZONTAL.
            gridbagconstraints.fill = 1;
            gridbaglayout.setConstraints(jpanel, gridbagconstraints);
            gridbagconstraints.gridy = 2;
            gridbaglayout.setConstraints(jpanel4, gridbagconstraints);
            add(jpanel);
            add(jpanel4);
            GridBagLayout gridbaglayout1 = new GridBagLayout();
            jpanel.setLayout(gridbaglayout1);
            GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
            gridbagconstraints1.fill = 1;
            gridbagconstraints1.gridx = 1;
            gridbagconstraints1.weightx = 1.0D;
            gridbagconstraints1.weighty = 1.0D;
            gridbaglayout1.setConstraints(jpanel2, gridbagconstraints1);
            gridbagconstraints1.gridx = 2;
            gridbaglayout1.setConstraints(jpanel3, gridbagconstraints1);
            jpanel.add(jpanel2);
            jpanel.add(jpanel3);
            GridBagLayout gridbaglayout2 = new GridBagLayout();
            GridBagLayout gridbaglayout3 = new GridBagLayout();
            jpanel3.setLayout(gridbaglayout2);
            jpanel2.setLayout(gridbaglayout3);
            GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
            GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
            userEnttxt = new JTextField[8];
            label = new JLabel[8];
            gridbagconstraints3.fill = 2;
            gridbagconstraints3.weightx = 1.0D;
            gridbagconstraints3.gridwidth = 1;
            // The left column holds GroupName, Prefix and Model as text fields, with Level as the
            // secLevelChoice combo in the fourth row.
            for(int i = 0; i < 4; i++) {
                gridbagconstraints3.gridy = i + 1;
                label[i] = new JLabel(tabColName[i]);
                gridbaglayout3.setConstraints(label[i], gridbagconstraints3);
                jpanel2.add(label[i]);
                if(i < 3) {
                    userEnttxt[i] = new JTextField(20);
                    gridbaglayout3.setConstraints(userEnttxt[i], gridbagconstraints3);
                    jpanel2.add(userEnttxt[i]);
                } else {
                    gridbaglayout3.setConstraints(secLevelChoice, gridbagconstraints3);
                    jpanel2.add(secLevelChoice);
                }
            }

            gridbagconstraints2.fill = 1;
            gridbagconstraints2.weightx = 1.0D;
            gridbagconstraints2.weighty = 1.0D;
            // The right column starts with the Match combo, and Read, Write and Notify fill
            // userEnttxt[5..7].
            for(int j = 0; j < 4; j++) {
                gridbagconstraints2.gridy = j + 1;
                label[j + 4] = new JLabel(tabColName[j + 4]);
                gridbaglayout2.setConstraints(label[j + 4], gridbagconstraints2);
                jpanel3.add(label[j + 4]);
                if(j == 0) {
                    gridbaglayout2.setConstraints(matchChoice, gridbagconstraints2);
                    jpanel3.add(matchChoice);
                    continue;
                }
                userEnttxt[j + 4] = new JTextField(20);
                gridbaglayout2.setConstraints(userEnttxt[j + 4], gridbagconstraints2);
                jpanel3.add(userEnttxt[j + 4]);
            }

            GridBagLayout gridbaglayout4 = new GridBagLayout();
            GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
            jpanel4.setLayout(gridbaglayout4);
            JButton jbutton = new JButton("Add Entry");
            JButton jbutton1 = new JButton("Modify Entry");
            JButton jbutton2 = new JButton("Delete Entry");
            jbutton.addActionListener(new addadapter(this));
            jbutton1.addActionListener(new modadapter(this));
            jbutton2.addActionListener(new deladapter(this));
            gridbagconstraints4.fill = 1;
            gridbagconstraints4.gridx = 1;
            gridbaglayout4.setConstraints(jbutton, gridbagconstraints4);
            jpanel4.add(jbutton);
            gridbagconstraints4.gridx = 2;
            gridbaglayout4.setConstraints(jbutton1, gridbagconstraints4);
            jpanel4.add(jbutton1);
            gridbagconstraints4.gridx = 3;
            gridbaglayout4.setConstraints(jbutton2, gridbagconstraints4);
            jpanel4.add(jbutton2);

            // The model is fixed to USM, matching secModel 3 and the "USM" column written by
            // fillUsersData.
            userEnttxt[2].setText("USM");
            userEnttxt[2].setEditable(false);
            setVisible(true);
        }

        class addadapter
            implements ActionListener {

            /**
             * Copies the form into the editor's scratch fields before validating. secLevel is
             * stored as the combo index string, and match is index+1 because context match values
             * are 1-based (Exact=1, Prefix=2).
             */
            public void actionPerformed(ActionEvent actionevent) {
                ia.aud.groupName = userEnttxt[0].getText();
                ia.aud.contextPrefix = userEnttxt[1].getText();
                ia.aud.secLevel = "" + secLevelChoice.getSelectedIndex();
                ia.aud.match = matchChoice.getSelectedIndex() + 1;
                ia.aud.readView = userEnttxt[5].getText();
                ia.aud.writeView = userEnttxt[6].getText();
                ia.aud.notifyView = userEnttxt[7].getText();
                // Blank fields are rejected, an empty prefix included. Typing a literal "" passes
                // this check, and addUsers turns it into an empty prefix.
                if(ia.aud.groupName.trim().length() <= 0 || (ia.aud.contextPrefix.trim().length() <= 0 || ia.aud.readView.trim().length() <= 0) || ia.aud.writeView.trim().length() <= 0 || ia.aud.notifyView.trim().length() <= 0) {
                    Utils.err("Values cannot be null. Enter \"\" for an empty prefix");
                    return;
                } else {
                    ia.aud.addUsers();
                    ia.aud.table.revalidate();
                    // Marks unsaved work so the window-close handler offers to save.
                    ProxyForwarderDataEntry.SAVE_CHANGES= true;
                    return;
                }
            }

            UserAddEditor ia;

            addadapter(UserAddEditor editor) {
                ia = null;
                ia = editor;
            }
        }

        class modadapter
            implements ActionListener {

            /**
             * Uses the same copy and validation as add. modifyUsers then removes the selected rows
             * and adds the scratch entry in their place.
             */
            public void actionPerformed(ActionEvent actionevent) {
                ia.aud.groupName = userEnttxt[0].getText();
                ia.aud.contextPrefix = userEnttxt[1].getText();
                ia.aud.secLevel = "" + secLevelChoice.getSelectedIndex();
                ia.aud.match = matchChoice.getSelectedIndex() + 1;
                ia.aud.readView = userEnttxt[5].getText();
                ia.aud.writeView = userEnttxt[6].getText();
                ia.aud.notifyView = userEnttxt[7].getText();
                if(ia.aud.groupName.trim().length() <= 0 || (ia.aud.contextPrefix.trim().length() <= 0 || ia.aud.readView.trim().length() <= 0) || ia.aud.writeView.trim().length() <= 0 || ia.aud.notifyView.trim().length() <= 0) {
                    Utils.err("Values cannot be null  Enter \"\" for an empty prifix");
                    return;
                } else {
                    ia.aud.modifyUsers();
                    ia.aud.table.revalidate();
                    ProxyForwarderDataEntry.SAVE_CHANGES= true;
                    return;
                }
            }

            UserAddEditor ia;

            modadapter(UserAddEditor editor) {
                ia = null;
                ia = editor;
            }
        }

        class deladapter
            implements ActionListener {

            /**
             * Has no validation. It removes whatever rows are selected and marks changes even when
             * nothing is selected.
             */
            public void actionPerformed(ActionEvent actionevent) {
                ia.aud.deleteUsers();
                ia.aud.table.revalidate();
                ProxyForwarderDataEntry.SAVE_CHANGES= true;
            }

            UserAddEditor ia;

            deladapter(UserAddEditor editor) {
                ia = null;
                ia = editor;
            }
        }

        private final VacmAccessEditor owner;
    }


    /**
     * The editor works on the live group access table of the VACM model, which is fetched as
     * access control model 3.
     */
    VacmAccessEditor(SnmpAPI snmpapi) {
        usersVec = null;
        scrpan = null;
        groupName = "";
        contextPrefix = "";
        secModel = 3;
        secLevel = "";
        readView = "";
        writeView = "";
        notifyView = "";
        secLevelVec = null;
        matchVec = null;
        table = null;
        currentUser = 0;
        numVacmAccesses = 0;
        groupAccessTable = null;
        SnmpVacm snmpvacm = (SnmpVacm)snmpapi.getACMProvider().getAccessControlModel(3);
        groupAccessTable = snmpvacm.getGroupAccessTable();
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        setLayout(gridbaglayout);
        // A level's position here is the security level value stored in entries (0, 1, 2), and
        // fillUsersData and deleteUsers index it that way.
        secLevelVec = new Vector();
        secLevelVec.addElement("noAuth,noPriv");
        secLevelVec.addElement("Auth,noPriv");
        secLevelVec.addElement("Auth,Priv");
        // A match text's position plus one is its context match value: Exact=1, Prefix=2.
        matchVec = new Vector();
        matchVec.addElement("Exact");
        matchVec.addElement("Prefix");
        // Runs before the table exists, which is why fillUsersData checks table for null.
        fillUsersData();
        UserTableModel usertablemodel = new UserTableModel(this, this);
        table = new JTable(usertablemodel);
        JScrollPane jscrollpane = new JScrollPane(table);
        scrpan = jscrollpane;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.fill = 1;
        // Built after secLevelVec and matchVec because its combo boxes are created from them.
        useraddpanel = new UserAddEditor(this, this);
        gridbaglayout.setConstraints(jscrollpane, gridbagconstraints);
        gridbagconstraints.gridy = 2;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbagconstraints.fill = 1;
        gridbaglayout.setConstraints(useraddpanel, gridbagconstraints);
        add(jscrollpane);
        add(useraddpanel);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent listselectionevent) {
                // getSelectedRow gives the first selected row, or -1 when the selection is
                // cleared. In that case the scratch fields and form are left unchanged.
                currentUser = table.getSelectedRow();
                if(currentUser > -1) {
                    groupName = table.getValueAt(table.getSelectedRow(), 0).toString();
                    contextPrefix = table.getValueAt(table.getSelectedRow(), 1).toString();
                    // Turns the displayed level text back into its index string, for example
                    // "Auth,Priv" becomes "2".
                    String s = secLevelVec.indexOf(table.getValueAt(table.getSelectedRow(), 3).toString()) + "";
                    secLevel = s;
                    match = matchVec.indexOf(table.getValueAt(table.getSelectedRow(), 4).toString()) + 1;
                    readView = table.getValueAt(table.getSelectedRow(), 5).toString();
                    writeView = table.getValueAt(table.getSelectedRow(), 6).toString();
                    notifyView = table.getValueAt(table.getSelectedRow(), 7).toString();
                    useraddpanel.updatepanel(VacmAccessEditor.this);
                }
            }

        });
        // Sizes the panel with the fixed 300x250 returned by getPreferedSize.
        setSize(getPreferedSize());
    }

    public Dimension getPreferedSize() {
        return new Dimension(300, 250);
    }

    void updateEditor() {
        fillUsersData();
    }

    /**
     * Refreshes from groupAccessTable first, so the count reflects the current table and not a
     * stale cache.
     */
    int getNumVacmAccesses() {
        updateEditor();
        return numVacmAccesses;
    }

    /**
     * Adds an entry in code by overwriting the same scratch fields the selection listener and form
     * use, then calling addUsers.
     */
    void addEntry(String groupName, String contextPrefix, int securityLevel, int match, String readView, String writeView, String notifyView) {
        this.groupName = groupName;
        this.contextPrefix = contextPrefix;
        secLevel = securityLevel+"";
        this.match = match;
        this.readView = readView;
        this.writeView = writeView;
        this.notifyView = notifyView;
        addUsers();
    }

    /**
     * Builds one access entry from the scratch fields and adds it under groupName. Cursor type 3
     * is the wait cursor. secLevel must be a numeric string such as "2", which becomes byte 2.
     */
    void addUsers() {
        setCursor(Cursor.getPredefinedCursor(3));
        // A literal "" typed in the form stands for an empty prefix
        if(contextPrefix.trim().equals("\"\""))
            contextPrefix = "";
        VacmAccessEntry vacmaccessentry = new VacmAccessEntry(secModel, contextPrefix.getBytes(), (new Integer(secLevel)).byteValue());
        vacmaccessentry.setContextMatch(match);
        vacmaccessentry.setReadView(readView.getBytes());
        vacmaccessentry.setWriteView(writeView.getBytes());
        vacmaccessentry.setNotifyView(notifyView.getBytes());
        groupAccessTable.addEntry(vacmaccessentry, groupName.getBytes());
        // Rebuilds the rows so the new entry shows up in the table.
        fillUsersData();
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Deletes every selected row, then adds the single entry held in the scratch fields. Several
     * selected rows are therefore replaced by one entry, and with no selection this behaves like
     * an add.
     */
    void modifyUsers() {
        setCursor(Cursor.getPredefinedCursor(3));
        deleteUsers();
        addUsers();
        fillUsersData();
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Removes an entry given in code, built from its parameters and not from the scratch fields or
     * the selection. Unlike addUsers, it does not map a literal "" prefix to empty.
     */
    void deleteEntry(String groupName, String contextPrefix, int securityLevel, int contextMatch, String readView, String writeView, String notifyView) {
        setCursor(Cursor.getPredefinedCursor(3));
        VacmAccessEntry vacmaccessentry = new VacmAccessEntry(secModel, contextPrefix.getBytes(), (new Integer(securityLevel)).byteValue());
        vacmaccessentry.setContextMatch(contextMatch);
        vacmaccessentry.setReadView(readView.getBytes());
        vacmaccessentry.setWriteView(writeView.getBytes());
        vacmaccessentry.setNotifyView(notifyView.getBytes());
        groupAccessTable.removeEntry(vacmaccessentry, groupName.getBytes());
        fillUsersData();
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Rebuilds an access entry for each selected row from its displayed strings, mapping level and
     * match text back to numbers, and removes it from its group.
     */
    void deleteUsers() {
        setCursor(Cursor.getPredefinedCursor(3));
        int selectedRows[] = table.getSelectedRows();
        // The loop stops at the first selected index past the last row. Rows are refilled only
        // after the loop, so the selected indexes still point at the same rows while entries are
        // removed.
        for(int i = 0; i < selectedRows.length && selectedRows.length != 0 && selectedRows[i] + 1 <= table.getRowCount(); i++) {
            String s = table.getValueAt(selectedRows[i], 0).toString();
            String s1 = table.getValueAt(selectedRows[i], 1).toString();
            String s2 = secLevelVec.indexOf(table.getValueAt(selectedRows[i], 3).toString()) + "";
            VacmAccessEntry vacmaccessentry = new VacmAccessEntry(secModel, s1.getBytes(), (new Integer(s2)).byteValue());
            vacmaccessentry.setContextMatch(matchVec.indexOf(table.getValueAt(selectedRows[i], 4).toString()) + 1);
            vacmaccessentry.setReadView(table.getValueAt(selectedRows[i], 5).toString().getBytes());
            vacmaccessentry.setWriteView(table.getValueAt(selectedRows[i], 6).toString().getBytes());
            vacmaccessentry.setNotifyView(table.getValueAt(selectedRows[i], 7).toString().getBytes());
            groupAccessTable.removeEntry(vacmaccessentry, s.getBytes());
        }

        fillUsersData();
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Replaces usersVec with a fresh Vector and adds one row per access entry in each group. A
     * group holding two access entries yields two rows with the same group name.
     */
    void fillUsersData() {
        usersVec = new Vector();
        Enumeration enumeration = groupAccessTable.getEnumeration();
        while(enumeration.hasMoreElements()) {
            VacmGroupAccessEntry vacmgroupaccessentry = (VacmGroupAccessEntry)enumeration.nextElement();
            Vector vector = vacmgroupaccessentry.getAccessEntries();
            for(int j = 0; j < vector.size(); j++) {
                VacmAccessEntry vacmaccessentry = (VacmAccessEntry)vector.elementAt(j);
                Vector vector1 = new Vector();
                vector1.addElement(new String(vacmgroupaccessentry.getGroupName()));
                vector1.addElement(new String(vacmaccessentry.getContextPrefix()));
                vector1.addElement("USM");
                // The stored security level byte is used directly as the index into secLevelVec,
                // so level 1 shows "Auth,noPriv".
                vector1.addElement(secLevelVec.elementAt(Integer.parseInt((new Byte(vacmaccessentry.getSecurityLevel())).toString())).toString());
                // Context match is 1-based, so 1 shows "Exact" and 2 shows "Prefix".
                vector1.addElement(matchVec.elementAt(vacmaccessentry.getContextMatch() - 1));
                vector1.addElement(new String(vacmaccessentry.getReadView()));
                vector1.addElement(new String(vacmaccessentry.getWriteView()));
                vector1.addElement(new String(vacmaccessentry.getNotifyView()));
                usersVec.addElement(vector1);
            }

        }

        // table is still null during the constructor's first fill.
        if(table != null)
            table.revalidate();
        updateUI();
        // Caches the row count for getNumVacmAccesses.
        numVacmAccesses = usersVec.size();
    }

    /**
     * Table rows, each a Vector of eight display values, replaced wholesale by fillUsersData.
     */
    Vector usersVec;
    JScrollPane scrpan;
    UserAddEditor useraddpanel;
    /**
     * Scratch fields hold the one entry being shown or edited, shared by the selection listener,
     * the form buttons and addEntry.
     */
    String groupName;
    String contextPrefix;
    int secModel;
    /**
     * The security level as a decimal index string into secLevelVec. It starts empty until a row
     * is selected or the form is submitted.
     */
    String secLevel;
    /**
     * A 1-based context match value.
     */
    int match;
    String readView;
    String writeView;
    String notifyView;
    Vector secLevelVec;
    Vector matchVec;
    JTable table;
    /**
     * The row index from the last selection event, -1 when nothing is selected.
     */
    int currentUser;
    int numVacmAccesses;
    VacmGroupAccessTable groupAccessTable;
}
