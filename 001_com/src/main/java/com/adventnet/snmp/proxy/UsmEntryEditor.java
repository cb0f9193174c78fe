/*
 * Builds a Swing panel that lists USM users from a USMUserTable in a JTable and lets the user add,
 * modify or delete them through a form below the table. The six string fields near the end act as
 * one scratch record: the row-selection listener, the button listeners of the nested form panel
 * and setEngineID write them; addUsers and modifyUsers read them to build or change an entry;
 * updatepanel copies them back into the form. After each change fillUsersData rebuilds usersVec,
 * the vector of row vectors that the table model reads live. Keys are derived from the passwords
 * and the current engineID, so setEngineID re-adds the users found under the old ID. The local
 * engine is looked up in the SnmpEngineTable under "localhost" and the current port.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * A panel from which the user can add, modify or delete USM user details
 * 1.a USM User's Security Name cant be changed
 * 2.if engineID is changed the passwords are preserved and AuthKey & privKey is
changed accordingly
 */
class UsmEntryEditor
    extends JPanel
{

    /**
     * One Vector per table row, each holding six strings in column order: name, level, auth
     * protocol, priv protocol, masked auth password and masked priv password. fillUsersData
     * replaces it as a whole.
     */
    Vector usersVec = null;
    JScrollPane scrpan=null;
    UserAddEditor useraddpanel;
    USMUserTable usmTable = null;
    SnmpEngineTable engineTable =null;
    JButton addBut = new JButton("Add Entry");
    JButton modBut = new JButton("Modify Entry");
    JButton delBut = new JButton("Delete Entry");
    /**
     * Only slot 0 is filled, by UserAddEditor's constructor, which must therefore run before the
     * selection listener or any button listener touches it.
     */
    JTextField []userEnttxt = new JTextField[2];

    JTable table=null;
    /**
     * Index of the selected row, or -1 when nothing is selected.
     */
    int currentUser=0;
    JComboBox authProtChoice;
    JComboBox privProtChoice;
    JComboBox secLevelChoice;

    /**
     * Engine ID used to localize keys and to look up entries; it stays null until setEngineID is
     * first called.
     */
    byte[] engineID=null;
    /**
     * Port paired with "localhost" as the engine-table key; addUsers and setEngineID both use it.
     */
    int port=161;
    /**
     * Row count from the last fillUsersData run.
     */
    int numUSMUsers =0;
    boolean modify_engineid=false;

    /**
     * Constructor for adding USMUsers one by one
     * List is displayed in a Table.
     */
    UsmEntryEditor(SnmpEngineTable engineTable,USMUserTable usmTable)
        {


            this.usmTable = usmTable;
            this.engineTable = engineTable;
            authProtChoice = new JComboBox();
            authProtChoice.addItem("MD5");
            authProtChoice.addItem("SHA");

            secLevelChoice = new JComboBox();
            secLevelChoice.addItem("noAuth,noPriv");
            secLevelChoice.addItem("Auth,noPriv");
            secLevelChoice.addItem("Auth,Priv");

            JTabbedPane tabs = new JTabbedPane();
            GridBagLayout gbl = new GridBagLayout();
            GridBagConstraints constr = new GridBagConstraints();
            setLayout(gbl);
            // Must run before the model is built so usersVec is non-null; table is still null
            // here, which fillUsersData allows for.
            fillUsersData();
            // Both arguments are this panel, so the model reads its rows from this editor's
            // usersVec.
            UserTableModel model = new UserTableModel(this,this);
            table = new JTable();
            table.setModel(model);

            scrpan = new JScrollPane(table);
            // The scroll pane takes all extra space (weights 1), while the form below at gridy 2
            // has weight 0 and keeps its preferred height.
            constr.weightx = 1.0;
            constr.weighty = 1.0;
            constr.fill = constr.BOTH;
            // Created after the table but before the selection listener is added, since its
            // constructor creates userEnttxt[0] and hooks up the three buttons.
            useraddpanel = new UserAddEditor(this,this);
            gbl.setConstraints(scrpan,constr);
            constr.gridy=2;
            constr.weightx = 0.0;
            constr.weighty = 0.0;
            constr.fill = constr.BOTH;
            gbl.setConstraints(useraddpanel,constr);

            add(scrpan);
            add(useraddpanel);

            table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

                                                                   public void valueChanged(ListSelectionEvent e)
                                                                   {
                                                                       // getSelectedRow is -1 when the selection is
                                                                       // cleared, as after modify or delete; then only
                                                                       // updatepanel runs, showing whatever the scratch
                                                                       // fields still hold.
                                                                       currentUser=table.getSelectedRow();
                                                                       if(currentUser>-1)
                                                                           {
                                                                               /*
                                                                                 * the user name of a selected entry can't be changed
                                                                                 */
                                                                userEnttxt[0].setEnabled(false);
                                                                // While a row is selected only modify and delete are
                                                                // offered; the add, modify and delete listeners turn
                                                                // add back on.
                                                                addBut.setEnabled(false);
                                                                modBut.setEnabled(true);
                                                                delBut.setEnabled(true);
                                                                // The visible columns of the row go into the scratch
                                                                // fields, but the real passwords come from the
                                                                // stored entry for that name and the current
                                                                // engineID, because the table shows them only as
                                                                // asterisks.
                                                                uName =table.getValueAt(table.getSelectedRow(),0).toString();
                                                                secLevel =table.getValueAt(table.getSelectedRow(),1).toString();
                                                                authProtocol =table.getValueAt(table.getSelectedRow(),2).toString();
                                                                privProtocol =table.getValueAt(table.getSelectedRow(),3).toString();
                                                               				USMUserEntry selEntry= usmTable.getEntry(uName.getBytes(),engineID);
                                                                // A missing entry or a null password becomes an
                                                                // empty string, so the form gets an empty string
                                                                // instead of null.
                                                                byte[] apass= selEntry==null ? null : selEntry.getAuthPassword();

                                                                if(apass==null)
                                                                                                                       aPass ="";
                                                else
                                                    aPass = new String(apass);

                                                                byte[] ppass= selEntry==null ? null : selEntry.getPrivPassword();

                                                                if(ppass==null)
                                                                    pPass ="";
                                                else
                                                    pPass = new  String(ppass);




                                                                           }

                                                                       // Runs for every selection change, including a
                                                                       // cleared selection.
                                                                       useraddpanel.updatepanel(UsmEntryEditor.this);
                                                                   }
                                                               });

            // Sized from getPreferedSize, which gives 300 by 250.
            setSize(getPreferedSize());

        }
    public Dimension getPreferedSize()
    {
        return new Dimension(300,250);
    }


    /*
     *if engineID is changed the passwords are preserved and AuthKey & privKey is
    changed accordingly
     */
    void setEngineID(byte[] eID)
    {
        // Comparing as strings makes a repeated call with the same bytes do nothing; on the first
        // call engineID is null, so the check is skipped.
        if(engineID !=null && (new String(eID)).equals(new String(engineID)))
            return;

        // The old ID is kept to find the existing entries, whose keys were derived from it.
        byte[] oldID=engineID;

        engineID=eID;
        // The engine entry for localhost and the current port is dropped; addUsers then attaches
        // an engine entry carrying the new ID to each re-added user.
        engineTable.removeEntry("localhost",port);
        // A local reference keeps the loop on the old rows, because each addUsers call runs
        // fillUsersData and replaces usersVec.
        Vector users=usersVec;
        for(int i=0;i<users.size();i++)
            {
                Vector v=(Vector)users.elementAt(i);
                // The row's name and protocol strings fill the scratch fields that addUsers reads;
                // addUsers works out the security level again from the passwords.
                uName=(String)v.elementAt(0);

                secLevel=(String)v.elementAt(1);

                authProtocol =(String)v.elementAt(2);

                privProtocol =(String)v.elementAt(3);
                // Rows with no entry under the old ID are skipped; when there was no old ID at
                // all, as on the first call, every row is skipped and nothing is re-keyed.
                if(uName==null ||oldID==null ||usmTable.getEntry(uName.getBytes(),oldID)==null)
                    continue;

                // The stored plain passwords are fetched so the keys can be derived again for the
                // new ID; a null password becomes an empty string, which leaves that key unset in
                // addUsers.
                byte[] apass= usmTable.getEntry(uName.getBytes(),oldID).getAuthPassword();

                if(apass==null)
                    aPass ="";
                else
                    aPass = new String(apass);

                byte[] ppass= usmTable.getEntry(uName.getBytes(),oldID).getPrivPassword();

                if(ppass==null)
                    pPass ="";
                else
                    pPass = new  String(ppass);



                // The old entry is removed before addUsers adds the same name under the new ID.
                // Example: user "u1" with auth password "abc" under ID A becomes a new entry under
                // ID B, with a key derived from "abc" and B. After the loop the scratch fields
                // hold the last re-added user.
                usmTable.removeEntry(uName.getBytes(),oldID);
                addUsers();


            }
    }

    /**
     * Only changes the key used from now on; the engine entry under the old port is not touched
     * here.
     */
    void setPort(int p)
    {
        port=p;
    }

    /**
     * Rebuilds the rows first, so the count reflects the USM table as it is now rather than at the
     * last rebuild.
     */
    int getNumUSMUsers()
    {
        updateEditor();
        return numUSMUsers;
    }
    void updateEditor()
    {
        fillUsersData();
    }


    /**
     * Table model that reads rows straight from the editor's usersVec on every call, so
     * fillUsersData followed by revalidate is enough to show changes.
     */
    static class UserTableModel extends AbstractTableModel
    {
        Vector userList;
        UsmEntryEditor aud;
        String[] tabColName;
        private final UsmEntryEditor owner;
        public UserTableModel(UsmEntryEditor user,UsmEntryEditor aud)
            {
                super();
                owner = user;
                this.aud = null;
                userList =null;
                this.aud=null;

                tabColName= new String[]{"UserName","Security Level","Auth Protocol","Priv Protocol","Auth Password","Priv Password"};
                // aud ends up as the second argument; the earlier null assignments are
                // overwritten.
                this.aud = aud;
                this.userList = userList;
            }

        public int getRowCount()
            {
                // Zero rows while usersVec is null.
                if(aud.usersVec!=null)
                    return  aud.usersVec.size();
                else
                    return 0;
            }
        public int getColumnCount()
            {
                return tabColName.length;
            }
        public String  getColumnName(int c)
            {
                return tabColName[c];
            }
        public Object  getValueAt(int r,int c)
            {
                // Row r's vector holds one string per column, in the order of tabColName.
                return (((Vector)aud.usersVec.elementAt(r)).elementAt(c));

            }

        public boolean isCellEditable(int r,int c)
            {
                if(c==0)//only the UserName column is editable
                    return true;
                else
                    return false;
            }
    }

    /**
     * holds the panel for editing or adding UserDetails
     */
    static class UserAddEditor
        extends JPanel
    {
        /**
         * The editor whose scratch fields the form reads and writes. The constructor receives it
         * twice, as owner and as aud, and both are the same panel when UsmEntryEditor builds it.
         */
        UsmEntryEditor aud=null;

        JLabel[] label=null;
        JComboBox authProtChoice=null;
        JComboBox secLevelChoice=null;
        JComboBox privProtChoice=null;
        JLabel apassLab=null,ppassLab=null;
        JPasswordField apassTxt=null,ppassTxt=null;

        /**
         * Column indexes into tabColName, matching the row layout of usersVec.
         */
        int USER=0, SECU=1, AUPR=2, PRPR=3, AUPW=4, PRPW=5;
        String[] tabColName=new String[]{"UserName","Security Level","Auth Protocol","Priv Protocol","Auth Password","Priv Password"};
        private final UsmEntryEditor owner;


        /**
         * Lays out a left column (name, level, auth protocol) and a right column (priv protocol
         * and both passwords) above a row with the owner's three buttons, registers the button
         * listeners and starts with the passwords empty and disabled.
         */
        UserAddEditor(UsmEntryEditor user,UsmEntryEditor audd)
            {

                owner=user;
                aud=audd;
                        Container subVContainer1 = new JPanel();
                        Container subVContainer2 = new JPanel();
                        Container subPassPan=new JPanel();
                        Container subPanUB=new JPanel();
                        GridBagLayout gb =new GridBagLayout();
                        setLayout(gb);

                        GridBagConstraints gc=new GridBagConstraints();
                        gc.weightx=1.0;gc.weighty=1.0;

                        // subPassPan sits above subPanUB; both fill their cells and share the
                        // extra space.
                        gc.gridy=1;gc.fill=GridBagConstraints.BOTH;
                        gb.setConstraints(subPassPan,gc);
                        gc.gridy=2;
                        gb.setConstraints(subPanUB,gc);
                        add(subPassPan);add(subPanUB);

                         authProtChoice = new JComboBox();
                                authProtChoice.addItem("MD5");
                                 authProtChoice.addItem("SHA");
                                 // The scratch fields are still empty strings here, and a
                                 // non-editable combo box keeps its first item when given a value
                                 // it does not hold.
                                 authProtChoice.setSelectedItem(aud.authProtocol);

                                   secLevelChoice = new JComboBox();
                                          secLevelChoice.addItem("noAuth,noPriv");
                                          secLevelChoice.addItem("Auth,noPriv");
                                          secLevelChoice.addItem("Auth,Priv");
                                          secLevelChoice.setSelectedItem(aud.secLevel);


                                   privProtChoice = new JComboBox();
                                           // These names must match the ones addUsers and
                                           // modifyUsers test for; any other value maps to code 51
                                           // there.
                                           privProtChoice.addItem("CBC-DES");
                                           privProtChoice.addItem("CFB-AES-128");
                                           privProtChoice.setSelectedItem(aud.privProtocol);

                      GridBagLayout gb2 =new GridBagLayout();
                        subPassPan.setLayout(gb2);

                        GridBagConstraints gc2=new GridBagConstraints();
                        gc2.fill=GridBagConstraints.BOTH;
                        // subVContainer1 goes at gridx 1 and subVContainer2 at gridx 2, giving two
                        // columns of equal weight.
                        gc2.gridx=1;gc2.weightx=1.0;gc2.weighty=1.0;

                        gb2.setConstraints(subVContainer1,gc2);
                        gc2.gridx=2;gb2.setConstraints(subVContainer2,gc2);

                        subPassPan.add(subVContainer1);
                        subPassPan.add(subVContainer2);


                GridBagLayout gb3=new GridBagLayout();
                        subVContainer2.setLayout(gb3);

                        GridBagConstraints gc3=new GridBagConstraints();

                        GridBagLayout gb2b=new GridBagLayout();
                        subVContainer1.setLayout(gb2b);
                        GridBagConstraints gc2b=new GridBagConstraints();
                        label =new JLabel[2];
                        gc2b.fill=GridBagConstraints.HORIZONTAL;
                        gc2b.weightx=1.0;

                        gc2b.gridwidth = 1;
                        gc2b.gridy=1;
                        // The name field lives on the owner so the selection listener and the
                        // button listeners can reach it; it starts with the text "user".
                        user.userEnttxt[0]=new JTextField(20);
                        user.userEnttxt[0].setText("user");
                        label[0]=new JLabel(tabColName[0]);
                                // Each label and its control share one constraint with the same
                                // gridy, so they sit side by side: name on row 1, level on row 2,
                                // auth protocol on row 3.
                                gb2b.setConstraints(label[0],gc2b);


                                gb2b.setConstraints(user.userEnttxt[0],gc2b);

                                gc2b.fill=GridBagConstraints.BOTH;
                                subPassPan.add(subVContainer1);

                        gc2b.fill=GridBagConstraints.HORIZONTAL;
                                gc2b.gridy=2;JLabel lab=new JLabel("Security Level");
                                gb2b.setConstraints(lab,gc2b);



                                gb2b.setConstraints(secLevelChoice,gc2b);

                                gc3.fill=GridBagConstraints.BOTH;
                                gc3.weightx=1.0;gc3.weighty=1.0;

                                gc3.gridy=1;
                                // label[1] shows tabColName[3], the priv protocol heading; the
                                // right column has priv protocol on row 1, auth password on row 2
                                // and priv password on row 3.
                                label[1]=new JLabel(tabColName[3]);
                        gb3.setConstraints(label[1],gc3);


                                gb3.setConstraints(privProtChoice,gc3);



                                gc2b.gridy=3;JLabel lab2=new JLabel("Auth Protocol");
                                gb2b.setConstraints(lab2,gc2b);


                                gb2b.setConstraints(authProtChoice,gc2b);

                                gc3.gridy=2;

                                // Filled from the scratch passwords, but cleared again near the
                                // end of the constructor.
                                apassTxt = new JPasswordField(aud.aPass,20);
                                                 apassLab=new JLabel("Auth Password");
                                                 gb3.setConstraints(apassLab,gc3);
                                                 gb3.setConstraints(apassTxt,gc3);
                                gc3.gridy=3;

                                                 ppassTxt = new JPasswordField(aud.pPass,20);
                                                  ppassLab=new JLabel("Priv Password");
                                  gb3.setConstraints(ppassLab,gc3);
                                  gb3.setConstraints(ppassTxt,gc3);

                                  subVContainer2.add(label[1]);
                                  subVContainer2.add(privProtChoice);

                                  subVContainer2.add(apassLab);
                                  subVContainer2.add(apassTxt);
                                  subVContainer2.add(ppassLab);
                                  subVContainer2.add(ppassTxt);

                                  subVContainer1.add(label[0]);
                                  subVContainer1.add(user.userEnttxt[0]);
                                  subVContainer1.add(lab);
                                  subVContainer1.add(secLevelChoice);
                                  subVContainer1.add(lab2);
                                  subVContainer1.add(authProtChoice);
                                    GridBagLayout gb4=new GridBagLayout();
                GridBagConstraints gc4=new GridBagConstraints();

                                    subPanUB.setLayout(gb4);
                                    // Listeners are attached to the owner's buttons and act on the
                                    // owner's selection and table.
                                    user.addBut.addActionListener(new addadapter());
                                    user.modBut.addActionListener(new modadapter());
                                    user.delBut.addActionListener(new deladapter());
                                    // With no row selected only add is usable.
                                    user.modBut.setEnabled(false);
                                    user.delBut.setEnabled(false);
                                    gc4.fill=GridBagConstraints.BOTH;

                                    gc4.gridx=1;
                                    gb4.setConstraints(user.addBut,gc4);
                                    subPanUB.add(user.addBut);
                                    gc4.gridx=2;
                                    gb4.setConstraints(user.modBut,gc4);
                                    subPanUB.add(user.modBut);
                                    gc4.gridx=3;
                                    gb4.setConstraints(user.delBut,gc4);
                                    subPanUB.add(user.delBut);

                                    setVisible(true);
                                            // Passwords start empty, disabled and grey; both
                                            // protocol choices start disabled too.
                                            apassTxt.setText("");
                                            ppassTxt.setText("");
                                            apassTxt.setEnabled(false);
                                            ppassTxt.setEnabled(false);
                         apassTxt.setBackground(Color.lightGray);
                         ppassTxt.setBackground(Color.lightGray);
                         authProtChoice.setEnabled(false);
                         privProtChoice.setEnabled(false);
                                    // Level changes are passed to UsmEntryEditorClosure2 together
                                    // with this form.
                                    secLevelChoice.addItemListener(new UsmEntryEditorClosure2(this));


            }

        /**
         * Copies the scratch fields of the given editor into the form, with the name going into
         * the owner's field.
         */
        public void updatepanel(UsmEntryEditor user)
            {
                owner.userEnttxt[0].setText(user.uName);
                secLevelChoice.setSelectedItem(user.secLevel);
                authProtChoice.setSelectedItem(user.authProtocol);
                ppassTxt.setText(user.pPass);
                apassTxt.setText(user.aPass);

                privProtChoice.setSelectedItem(user.privProtocol);

            }
        class addadapter
            implements ActionListener
        {
            public void actionPerformed(ActionEvent ae)
                {
                    // The name field is made editable again for the next entry.
                    owner.userEnttxt[0].setEnabled(true);
                    /*
                     * Copies the entered user details into the editor's fields
                     */
                    aud.uName = owner.userEnttxt[0].getText();
                    aud.aPass = apassTxt.getText();

                    aud.pPass = ppassTxt.getText();
                    // Combo box values are read as their display strings, which addUsers maps to
                    // protocol codes.
                    aud.authProtocol = authProtChoice.getSelectedItem().toString();

                    aud.secLevel = secLevelChoice.getSelectedItem().toString();
                    // A priv protocol is taken only for "Auth,Priv"; otherwise the marker
                    // "NO_PRIV" is stored, which addUsers maps to code 51.
                    if (aud.secLevel.equals("Auth,Priv"))
                        aud.privProtocol = privProtChoice.getSelectedItem().toString();
                    else aud.privProtocol = "NO_PRIV";


                    // A name of only blanks is refused with an error and nothing is added.
                    if (aud.uName.trim().length() > 0)
                        {

                            aud.addUsers();

                            // The shared static flag is set only after an add was attempted with a
                            // non-blank name.
                            ProxyForwarderDataEntry.SAVE_CHANGES = true;
                            aud.table.revalidate();
                        }

                    else
                        Utils.err("UserName cannot be null ");

                }


        }

        class modadapter
            implements ActionListener
        {
            public void actionPerformed(ActionEvent ae)
                {/*
                     * Copies the entered user details into the editor's fields
                     */



                    owner.userEnttxt[0].setEnabled(true);
                    // The buttons return to the add state even when nothing is selected.
                    owner.addBut.setEnabled(true);
                    owner.modBut.setEnabled(false);
                    owner.delBut.setEnabled(false);


                    // Without a selected row nothing is changed.
                    if(aud.table.getSelectedRow()==-1)
                        return;

                    // The name field is disabled while a row is selected, so this is normally the
                    // selected user's name, which modifyUsers uses to find the entry.
                    aud.uName = owner.userEnttxt[0].getText();

                    aud.aPass = apassTxt.getText();
                    aud.pPass = ppassTxt.getText();

                    aud.authProtocol = authProtChoice.getSelectedItem().toString();

                    aud.secLevel = secLevelChoice.getSelectedItem().toString();
                    if (aud.secLevel.equals("Auth,Priv"))
                        aud.privProtocol = privProtChoice.getSelectedItem().toString();
                    else aud.privProtocol = "NO_PRIV";


                    if (aud.uName.trim().length() > 0)
                        {

                            aud.modifyUsers();

                            ProxyForwarderDataEntry.SAVE_CHANGES = true;
                            aud.table.revalidate();

                        }

                    else
                        Utils.err("UserName cannot be null ");


                }
        }

        class deladapter
            implements ActionListener
        {
            public void actionPerformed(ActionEvent ae)
                {/*
                     * Copies the entered user details into the editor's fields
                     */

                    owner.userEnttxt[0].setEnabled(true);
                    owner.modBut.setEnabled(false);
                    owner.delBut.setEnabled(false);
                    owner.addBut.setEnabled(true);

                    if(aud.table.getSelectedRow()==-1)
                        return;

                    // The form values are copied into the scratch fields, but deleteUsers works
                    // from the selected rows and the current engineID, not from them.
                    aud.uName = owner.userEnttxt[0].getText();
                    aud.aPass = apassTxt.getText();

                    aud.pPass = ppassTxt.getText();

                    aud.authProtocol = authProtChoice.getSelectedItem().toString();

                    aud.secLevel = secLevelChoice.getSelectedItem().toString();
                    if (aud.secLevel.equals("Auth,Priv"))
                        aud.privProtocol = privProtChoice.getSelectedItem().toString();
                    else aud.privProtocol = "NO_PRIV";

                    aud.deleteUsers();

                    ProxyForwarderDataEntry.SAVE_CHANGES = true;
                    aud.table.revalidate();

                }
        }
    }







    /**
     * Scratch record shared by the selection listener, the form and the add, modify and delete
     * methods; the protocol and level fields hold display strings such as "MD5" or "Auth,Priv".
     */
    String uName="";
    String aPass ="";//any of the password should be non null string
    String pPass ="";
    String secLevel ="";
    String authProtocol ="";
    String privProtocol ="";

    /**
     * Builds a new entry for uName under engineID from the scratch fields, adds it to the USM
     * table, then rebuilds the rows.
     */
    void addUsers(){
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            USMUserEntry user = null;
            int authProt=0;
            // Protocol names map to codes as in authToInt: "MD5" to 21, "SHA" to 22, anything else
            // to 20.
            if(authProtocol .compareTo("MD5")==0)
                authProt  = 21;
            else if(authProtocol .compareTo("SHA")==0)
                authProt  = 22;
            else
                authProt  = 20;

            int privProt = 0;
            // Same mapping as privToInt, so "NO_PRIV" or an empty string gives 51.
            if (privProtocol .compareTo("CBC-DES") == 0)
                privProt = 50;
            else if (privProtocol .compareTo("CFB-AES-128") == 0)
                privProt = 49;
            else privProt = 51;
            // This local byte hides the secLevel field; the stored level comes from which
            // passwords are present, not from the chosen level string.
            byte  secLevel =0;//noauth,nopriv
            user = new USMUserEntry(uName.getBytes(), engineID);

            user.setAuthProtocol(authProt);
            user.setPrivProtocol(privProt);

            // An auth key is set only for a known auth protocol and a non-empty auth password, and
            // a priv password counts only inside this branch. Example: auth "abc" with an empty
            // priv password gives level 0x01; both non-empty give 0x03.
            if(authProt !=20 && aPass!=null && aPass.length() > 0)
                {
                    // The key is derived from the password bytes and the current engineID, so it
                    // must be derived again whenever engineID changes.
                    user.setAuthKey(
                        USMUtils.password_to_key (authProt, aPass.getBytes(),
                                           aPass.getBytes().length, engineID));

                    user.setAuthPassword(aPass.getBytes());
                    secLevel |= 0x01;
                    if (pPass!=null && pPass.length() > 0 )
                        {
                            // the privKey is the first 16 bytes of the localized key
                            byte [] privArr = USMUtils.password_to_key(authProt,  pPass.getBytes(),
                                                                       pPass.getBytes().length, engineID);
                            byte [] priv = new byte[16];
                            System.arraycopy(privArr, 0, priv, 0, 16);

                            user.setPrivKey(priv);

                            user.setPrivPassword(pPass.getBytes());
                            secLevel |= 0x02;
                        }

                }

            user.setSecurityLevel(secLevel);
            // The entry is added before its engine entry is set; fillUsersData later reads it back
            // from the table.
            usmTable.addEntry(user);
            // An engine entry for localhost and the current port is reused if present, otherwise a
            // new one is created; either way it gets the current engineID.
            SnmpEngineEntry  engine =  engineTable.getEntry("localhost",port);

            if(engine==null)
                engine = new SnmpEngineEntry("localhost",port);
            engine.setEngineID(engineID);
            user.setEngineEntry(engine);
            fillUsersData();
            setCursor(Cursor.getDefaultCursor());
        }
    /**
     * Finds the first entry whose name equals uName, under any engine ID, and updates it in place;
     * nothing is added to or removed from the table.
     */
    void modifyUsers()
        {

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            USMUserEntry user=null;
            boolean userExists=false;
            Enumeration enumu=usmTable.getEnumeration();
            while(enumu.hasMoreElements())
                {
                    user=(USMUserEntry)enumu.nextElement();
                    if((new String(user.getUserName())).equals(uName))
                        {
                            setCursor(Cursor.getDefaultCursor());
                            userExists=true; break;
                    }
                }

            // An unknown name leaves the table untouched and only resets the cursor.
            if(!userExists)
                {
                    setCursor(Cursor.getDefaultCursor());return;
                }


            byte secLvl=0;
            // Empty password stored for the part whose level is dropped.
            String pswd="";

            int authProt=0;
            if(authProtocol.compareTo("MD5")==0)
                authProt  = 21;
            else if(authProtocol.compareTo("SHA")==0)
                authProt  = 22;
            else
                authProt  = 20;
            user.setAuthProtocol(authProt);

            int privProt = 0;
            // Same codes as in addUsers, tested in the other order.
            if (privProtocol .compareTo("CFB-AES-128") == 0)
                privProt = 49;

            else if (privProtocol .compareTo("CBC-DES") == 0)
                privProt = 50;

            else privProt = 51;

            user.setPrivProtocol(privProt);

            // Keys are derived with the current engineID, not the entry's own, as in addUsers.
            if(authProt !=20 && aPass!=null && aPass.length()>0)
                {
                        user.setAuthKey(
                            USMUtils.password_to_key (authProt, aPass.getBytes(),
                                                      aPass.getBytes().length, engineID));

                        user.setAuthPassword(aPass.getBytes());
                        secLvl |= 0x01;
                if(pPass!=null && pPass.length()>0 )
                    {
                        // the privKey is the first 16 bytes of the localized key
                        byte [] privArr = USMUtils.password_to_key(authProt,  pPass.getBytes(),
                                                                   pPass.getBytes().length, engineID);
                        byte [] priv = new byte[16];
                        System.arraycopy(privArr, 0, priv, 0, 16);

                        user.setPrivKey(priv);
                        user.setPrivPassword(pPass.getBytes());
                        secLvl |= 0x02;
                    }
                    else
                        {
                            // With auth but no priv password, the priv password is blanked and the
                            // level stays 0x01; the earlier priv key is not changed here.
                            user.setPrivPassword(pswd.getBytes());
                        }
            }else
                {

                    // Without auth the auth password is blanked and the level becomes 0, whatever
                    // keys the entry held.
                    user.setAuthPassword(pswd.getBytes());
                }

            user.setSecurityLevel(secLvl);


            fillUsersData();


            setCursor(Cursor.getDefaultCursor());
            // Clearing the selection may fire the listener with -1, which refreshes the form from
            // the scratch fields.
            table.clearSelection();


        }

    /**
     * Deletes the given User from the User Vector depending on the selected Row
     */
    void deleteUsers()
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Names are read from the rows before fillUsersData rebuilds them, so the row indexes
            // stay valid through the loop.
            int[] delUsers=table.getSelectedRows();
            for(int ii=0;ii<delUsers.length;ii++)
                {
                    if(delUsers.length==0)  return;
                    // A row index past the row count ends the loop. Example: selected rows {0, 2}
                    // with three rows removes both names under the current engineID.
                    if(delUsers[ii]+1<=table.getRowCount())
                        {
                            String uName=table.getValueAt(delUsers[ii],0).toString();
                            usmTable.removeEntry(uName.getBytes(), engineID);
                        }
                    else
                        break;
                }
            fillUsersData();
            setCursor(Cursor.getDefaultCursor());
            table.clearSelection();

        }


    /**
     * Rebuilds the table rows from the entries of the USM user table
     */
    void fillUsersData()
	{
            usersVec = new Vector();

            Enumeration enumu= usmTable.getEnumeration();
            while(enumu.hasMoreElements())
                {
                    USMUserEntry user=(USMUserEntry)enumu.nextElement();
                    // Null entries are reported and skipped, so they add no row.
                    if(user==null)
	            {Utils.err("USMUser Entry is Null ");
	            continue;}
/*
 *one table row per user entry, passwords shown masked
 */
                    Vector userV = new Vector();

                    userV.addElement(new String(user.getUserName()));
                    userV.addElement(secToString(user.getSecurityLevel()));
                    String apro="";
                    String ppro="";
                    String apass="";
                    String ppass="";
                    // Only levels 3 and 1 fill the protocol and password columns; any other level
                    // leaves them empty. Example: a level 1 MD5 user "u" with password "abcdefgh"
                    // gives the row "u", "Auth,noPriv", "MD5", "", "********", "".
                    if (user.getSecurityLevel() ==3)
                        {
                            apro = authToString (user.getAuthProtocol());
                            ppro= privToString (user.getPrivProtocol());
                            apass= new String(user.getAuthPassword());
                            ppass= new String(user.getPrivPassword());
                    }
                else if (user.getSecurityLevel() ==1)
                    {
                            apro= authToString(user.getAuthProtocol());
                            if(user.getAuthPassword()==null)
                                apass="";
                            else
                                apass=new String(user.getAuthPassword());
                    }
                userV.addElement(apro);
                if(!ppass.equals(""))
                    userV.addElement(ppro);
                else
                    userV.addElement(ppro);

                    // Each password character becomes one asterisk, so only the length shows.
                    String astar="";
                    for(int temp=0;temp<apass.length();temp++)
                        astar=astar+"*";
                    userV.addElement(astar);
                    String pstar="";
                    for(int temp=0;temp<ppass.length();temp++)
                        pstar=pstar+"*";
                    userV.addElement(pstar);
                    usersVec.addElement(userV);
	}

            // table is null during the constructor's first call.
            if(table!=null)
                table.revalidate();
            updateUI();
            // Kept for getNumUSMUsers, which rebuilds first and then returns it.
            numUSMUsers=usersVec.size();

	}



    /**
     * converts a human readable  AuthProtocol to integer
     */
    static int authToInt (String aprotocol)
	{
            // Inverse of authToString for "SHA" and "MD5"; any other name gives 20, which
            // authToString maps back to an empty string.
            if(aprotocol.equals("SHA"))
	        return 22;
            else if(aprotocol.equals("MD5"))
	        return 21;
            else
                return 20;
	}

    /**
     * converts a Security level byte to a human readable string
     */
    static String secToString (byte secLev)
	{
            // Only 0x01 and 0x03 have their own names; 0x00, 0x02 or any other value shows as
            // "noAuth,noPriv".
            if(secLev == 0x01)
	        return "Auth,noPriv";
            else if(secLev == 0x03)
	        return "Auth,Priv";
            else
                return "noAuth,noPriv";
	}
    /**
     * converts a human readable Security level to a byte
     */
    static byte secToByte (String secLev)
	{
            // Inverse of secToString; any unknown string gives 0.
            if(secLev.equals("Auth,noPriv"))
	        return 0x01;
            else if(secLev.equals("Auth,Priv"))
	        return 0x03;
            else return 0;
	}

    /**
     * converts a integer AuthProtocol to a human-readable string
     */
    static String authToString (int aprotocol)
	{
            // Any code other than 22 or 21 shows as an empty string.
            if(aprotocol==22)
	        return "SHA";
            else if(aprotocol==21)
	        return "MD5";
            else return "";
	}

    static int privToInt (String pprotocol)
	{
            // Codes match the ones addUsers uses; any other name, such as "NO_PRIV", gives 51.
            if(pprotocol.equals("CBC-DES"))
	        return 50;
            else if(pprotocol.equals("CFB-AES-128"))
	        return 49;
            else
                return 51;
	}

    /**
     * converts a integer PrivProtocol to a human-readable string
     */
    static String privToString (int pprotocol)
	{
            // 51 and any other code show as an empty string, so a level-3 row with that code has
            // an empty priv protocol column.
            if(pprotocol==50)
	        return  "CBC-DES";
            else if(pprotocol==49)
	        return "CFB-AES-128";
            else return "";
	}
}
