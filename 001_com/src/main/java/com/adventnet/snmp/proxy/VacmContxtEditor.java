/*
 * A Swing panel for viewing and editing the context table of the SnmpVacm model that the SnmpAPI's
 * access control provider returns for key 3. The constructor copies the table's context names into
 * usersVec and shows them in a one-column JTable above a form with a text field and Add, Modify
 * and Delete buttons. Choosing a row copies its name into contextName and the text field. Each
 * button handler copies the field text into contextName, changes contextTable, and re-reads it
 * through fillContxtsData so that usersVec, the rows and numVacmContexts match the table.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmContextEntry;
import com.adventnet.snmp.snmp2.vacm.VacmContextTable;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

class VacmContxtEditor extends JPanel {

    /**
     * Context names as strings, replaced by a new vector on each fillContxtsData; the table model
     * reads its rows from here.
     */
    Vector usersVec = null;
    JScrollPane scrpan = null;
    UserAddEditor useraddpanel = null;
    JTable table = null;
    /**
     * Index of the selected row, or -1 when the selection is cleared.
     */
    int currentUser = 0;
    /**
     * Name that addContxts inserts; it is set by row selection, by the button handlers and by
     * addEntry.
     */
    String contextName = null;
    /**
     * Number of contexts found by the last fillContxtsData.
     */
    int numVacmContexts = 0;
    VacmContextTable contextTable = null;

    VacmContxtEditor(SnmpAPI api) {
        SnmpVacm v3ACM = (SnmpVacm) api.getACMProvider().getAccessControlModel(3);
        contextTable = v3ACM.getContextTable();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);

        // The names are loaded before the JTable exists, so the model has rows on its first query;
        // fillContxtsData skips revalidate while table is still null.
        fillContxtsData();
        UserTableModel userTableModel = new UserTableModel(this, this);
        table = new JTable(userTableModel);
        scrpan = new JScrollPane(table);

        // The scroll pane gets weighty 1 and takes any extra height, while the form below at gridy
        // 2 gets weighty 0 and keeps its preferred height.
        gbc.weightx = 1.0;
        gbc.ipadx = 150;
        gbc.fill = gbc.BOTH;
        gbc.weighty = 1.0;
        useraddpanel = new UserAddEditor(this, this);

        gbl.setConstraints(scrpan, gbc);
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = gbc.BOTH;
        gbl.setConstraints(useraddpanel, gbc);

        add(scrpan);
        add(useraddpanel);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                currentUser = table.getSelectedRow();
                // A cleared selection yields -1, so the name and the form are updated only when a
                // real row is chosen.
                if (currentUser > -1) {
                    contextName = (table.getValueAt(table.getSelectedRow(), 0).toString());
                    useraddpanel.updatepanel(VacmContxtEditor.this);
                }
            }
        });
        // Gives the panel a fixed starting size of 300 by 250.
        this.setSize(getPreferedSize());
    }

    public Dimension getPreferedSize() {
        return new Dimension(300, 250);
    }

    void updateEditor() {
        fillContxtsData();
    }

    /**
     * Re-reads the table first, so the count reflects entries added or removed since the last
     * refresh.
     */
    int getNumVacmContexts() {
        updateEditor();
        return numVacmContexts;
    }

    /**
     * Adds a context without the form; the same "" rule in addContxts applies.
     */
    void addEntry(String nameOfContext) {
        this.contextName = nameOfContext;
        this.addContxts();
    }

    void addContxts() {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // A literal "" entered by the user stands for the empty context
        if (contextName.trim().equals("\"\"")) {
            contextName = "";
        }
        // The name is stored as bytes in the default charset; the delete paths build their keys
        // with the same getBytes call, so the keys match.
        VacmContextEntry context = new VacmContextEntry(contextName.getBytes());
        contextTable.addEntry(context);
        fillContxtsData();
        this.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Removes every selected row, then adds contextName. For example, with rows "a" and "b"
     * selected and "c" in the field, both rows are removed and only "c" is added; with nothing
     * selected it acts as a plain add.
     */
    void modifyContxts() {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        deleteContxts();
        addContxts();
        fillContxtsData();
        this.setCursor(Cursor.getDefaultCursor());
    }

    void deleteEntry(String nameOfContext) {
        contextTable.removeEntry(nameOfContext.getBytes());
        fillContxtsData();
    }

    void deleteContxts() {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Indices stay valid during the loop because usersVec is rebuilt only after every removal
        // is done; the loop stops at the first index past the last row.
        int[] deleteRows = table.getSelectedRows();
        for (int i = 0; (i < deleteRows.length && deleteRows.length != 0) && deleteRows[i] + 1 <= table.getRowCount(); i++) {
            String currentString = table.getValueAt(deleteRows[i], 0).toString();
            contextTable.removeEntry(currentString.getBytes());
        }
        fillContxtsData();
        this.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Rebuilds the list from the live enumeration each time, so entries changed elsewhere in
     * contextTable also appear; updateUI triggers the repaint.
     */
    void fillContxtsData() {
        usersVec = new Vector();
        Enumeration contxtsEnum = contextTable.getEnumeration();
        while (contxtsEnum.hasMoreElements()) {
            VacmContextEntry context = (VacmContextEntry) contxtsEnum.nextElement();
            usersVec.addElement(new String(context.getContextName()));
        }
        if (table != null) {
            table.revalidate();
        }
        updateUI();
        numVacmContexts = usersVec.size();
    }

    /**
     * Table model with a single "Context Name" column whose rows come straight from the outer
     * editor's usersVec.
     */
    class UserTableModel extends AbstractTableModel {

        VacmContxtEditor aud;
        int port;
        String host;
        String[] tabColName;

        public UserTableModel(VacmContxtEditor view, VacmContxtEditor aud) {
            this.port = 161;
            this.host = "localhost";
            this.tabColName = new String[1];
            this.aud = null;
            this.tabColName[0] = "Context Name";
            this.aud = aud;

        }

        /**
         * Returns 0 when no vector has been built.
         */
        public int getRowCount() {
            if (aud.usersVec != null) {
                return aud.usersVec.size();
            } else {
                return 0;
            }
        }

        public int getColumnCount() {
            return (tabColName.length);
        }

        public String getColumnName(int col) {
            return (tabColName[col]);
        }

        /**
         * The column index is ignored because only one column exists.
         */
        public Object getValueAt(int row, int col) {
            Object o = aud.usersVec.elementAt(row);
            return o.toString();
        }
    }

    /**
     * Form below the table: a labelled text field in a bordered panel on top and a row of three
     * buttons beneath it.
     */
    class UserAddEditor extends JPanel {

        VacmContxtEditor aud;
        JLabel label = null;
        JTextField userEnttxt = null;
        String tabColName = "Context Name";

        UserAddEditor(VacmContxtEditor view, VacmContxtEditor aud) {
            this.aud = null;
            this.aud = aud;
            JPanel userobjectspanel = new JPanel();
            JPanel userobjectspanel3 = new JPanel();
            JPanel butpanel = new JPanel();
            userobjectspanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));
            userobjectspanel3.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));

            GridBagLayout gblmain = new GridBagLayout();
            setLayout(gblmain);
            GridBagConstraints gbcmain = new GridBagConstraints();
            gbcmain.weightx = 1.0;
            gbcmain.weighty = 1.0;
            // The field panel and the button panel both stretch, at rows 1 and 2.
            gbcmain.gridy = 1;
            gbcmain.fill = gbcmain.BOTH;
            gblmain.setConstraints(userobjectspanel, gbcmain);

            gbcmain.gridy = 2;
            gblmain.setConstraints(butpanel, gbcmain);

            add(userobjectspanel);
            add(butpanel);

            GridBagLayout gbl = new GridBagLayout();
            userobjectspanel.setLayout(gbl);
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = gbc.BOTH;
            gbc.gridx = 1;

            gbc.weightx = 1.0;
            gbc.weighty = 1.0;

            gbl.setConstraints(userobjectspanel3, gbc);
            gbc.gridx = 2;

            userobjectspanel.add(userobjectspanel3);

            GridBagLayout gbl3 = new GridBagLayout();
            userobjectspanel3.setLayout(gbl3);
            GridBagConstraints gbc3 = new GridBagConstraints();
            gbc3.fill = gbc.HORIZONTAL;
            gbc3.weightx = 1.0;
            gbc3.gridwidth = 1;
            userEnttxt = new JTextField(20);
            label = new JLabel(tabColName);
            // Label and field share the same constraints with the default relative gridx, so they
            // sit side by side in one row.
            gbl3.setConstraints(label, gbc3);
            gbl3.setConstraints(userEnttxt, gbc3);
            userobjectspanel3.add(label);
            userobjectspanel3.add(userEnttxt);

            GridBagLayout buttlayout = new GridBagLayout();
            GridBagConstraints buttgbc = new GridBagConstraints();
            butpanel.setLayout(buttlayout);
            JButton addbutton = new JButton("Add Entry");
            JButton modbutton = new JButton("Modify Entry");
            JButton delbutton = new JButton("Delete Entry");
            addbutton.addActionListener(new addadapter(this));
            modbutton.addActionListener(new modadapter(this));
            delbutton.addActionListener(new deladapter(this));
            buttgbc.fill = buttgbc.BOTH;
            // The buttons take columns 1, 2 and 3 of a single row.
            buttgbc.gridx = 1;
            buttlayout.setConstraints(addbutton, buttgbc);
            butpanel.add(addbutton);
            buttgbc.gridx = 2;
            buttlayout.setConstraints(modbutton, buttgbc);
            butpanel.add(modbutton);
            buttgbc.gridx = 3;
            buttlayout.setConstraints(delbutton, buttgbc);
            butpanel.add(delbutton);
            setVisible(true);

        }

        /**
         * Puts the selected name into the field so it can be edited and applied with Modify.
         */
        public void updatepanel(VacmContxtEditor aud) {

            userEnttxt.setText(aud.contextName);

        }

        class addadapter implements ActionListener {

            UserAddEditor ia = null;

            addadapter(UserAddEditor ia) {

                this.ia = ia;
            }

            public void actionPerformed(ActionEvent event) {

                aud.contextName = userEnttxt.getText();
                // An empty or blank field is rejected with an error; the two-character text ""
                // passes this check and is turned into the empty context by addContxts.
                if (aud.contextName.trim().length() > 0) {
                    aud.addContxts();
                    // Sets the static SAVE_CHANGES flag only after the table has changed.
                    ProxyForwarderDataEntry.SAVE_CHANGES = true;
                    aud.table.revalidate();
                } else {
                    Utils.err("ContextName cannot be null. Enter \"\" for an empty context");
                }

            }

        }

        class modadapter implements ActionListener {

            UserAddEditor ia = null;

            modadapter(UserAddEditor ia) {

                this.ia = ia;
            }

            public void actionPerformed(ActionEvent event) {

                aud.contextName = userEnttxt.getText();
                // Same blank check as Add; the field text replaces all selected rows.
                if (aud.contextName.trim().length() > 0) {
                    aud.modifyContxts();
                    ProxyForwarderDataEntry.SAVE_CHANGES = true;
                    aud.table.revalidate();
                } else {
                    Utils.err("ContextName cannot be null. Enter \"\" for an " + " empty context");
                }
            }

        }

        class deladapter implements ActionListener {

            UserAddEditor ia = null;

            deladapter(UserAddEditor ia) {

                this.ia = ia;
            }

            public void actionPerformed(ActionEvent event) {

                // Delete works on the selected rows, not on the field text, and sets SAVE_CHANGES
                // even when nothing is selected.
                aud.contextName = userEnttxt.getText();
                aud.deleteContxts();
                ProxyForwarderDataEntry.SAVE_CHANGES = true;
                aud.table.revalidate();
            }

        }

    }
}
