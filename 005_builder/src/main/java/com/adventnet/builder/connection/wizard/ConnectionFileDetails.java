/*
 * Swing panel of the interaction wizard where the user sets the connection class name, its
 * package, the superclass or interface it builds on, and whether it is generated as an anonymous,
 * inner or separate class. It reads and writes the wizard's fields directly (connectionName,
 * packageName, connectionClass, connectionType), so setInteractionWizard must be called before any
 * event or refresh reaches it. Text edits are committed on Enter or on focus loss, through
 * validators that return an error string or null. connectorChanged refills every control from the
 * wizard, and dontListen stops itemStateChanged from writing back while the code itself fills the
 * combo box.
 */
package com.adventnet.builder.connection.wizard;

import com.adventnet.builder.connection.ConnectionConstants;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.InteractionEditorHelper;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public final class ConnectionFileDetails extends JPanel
    implements ActionListener, ItemListener, FocusListener,
    ConnectionConstants {
    /**
     * Set while the code changes the combo box, so the resulting SELECTED events do not overwrite
     * wiz.connectionClass.
     */
    boolean dontListen = false; // for the combo box
    JTextField nameTxtFld = new JTextField();
    JTextField packageTxtFld = new JTextField();
    JComboBox implementCbx = new JComboBox();
    ButtonGroup typeBtnGrp = new ButtonGroup();
    JRadioButton anonymousRBtn = new JRadioButton(BuilderUtils.getString("Anonymous"));
    JRadioButton innerRBtn = new JRadioButton(BuilderUtils.getString("Inner"));
    JRadioButton seperateRBtn = new JRadioButton(BuilderUtils.getString("Separate"), true);
    /**
     * Backs combo entry 0, the "implements" choice.
     */
    Class listenerInterFace = null;
    /**
     * Backs combo entry 1, the "extends" choice, when a concrete class was found.
     */
    Class listenerAdapter = null;
    /**
     * Null until setInteractionWizard is called; nearly every handler dereferences it.
     */
    InteractionWizard wiz;

    /**
     * All three radio buttons share one ButtonGroup, so exactly one is selected, starting with
     * Separate. This panel is the listener for every control.
     */
    public ConnectionFileDetails() {
        setUpGUI();
        nameTxtFld.setName("name");
        nameTxtFld.addActionListener(this);
        nameTxtFld.addFocusListener(this);
        packageTxtFld.addActionListener(this);
        packageTxtFld.setName("name");
        packageTxtFld.addFocusListener(this);
        implementCbx.addItemListener(this);
        typeBtnGrp.add(anonymousRBtn);
        anonymousRBtn.setName("Type");
        anonymousRBtn.addActionListener(this);
        typeBtnGrp.add(innerRBtn);
        innerRBtn.setName("Type");
        innerRBtn.addActionListener(this);
        typeBtnGrp.add(seperateRBtn);
        seperateRBtn.setName("Type");
        seperateRBtn.addActionListener(this);
    }

    public void actionPerformed(ActionEvent ae) {
        String cmdStr;
        Object obj = ae.getSource();
        // Maps the pressed button to the type code the wizard expects: 0 anonymous, 1 inner, 2
        // separate.
        if (obj instanceof JRadioButton) {
            int i;
            if (obj == anonymousRBtn) {
                i = 0;
            }
            else {
                i = (obj == innerRBtn ? 1 : 2);
            }
            wiz.typeChanged(i);
        }
        else if (obj == nameTxtFld) {
            // Null means the name was accepted or unchanged. On an error the text is selected so
            // the user can retype it; focusLost later restores the wizard's value.
            cmdStr = changeNameForNewConn(nameTxtFld.getText());
            if (cmdStr != null) {
                wiz.showStatusAndError(cmdStr, true);
                nameTxtFld.selectAll();
            }
        }
        else if (obj == packageTxtFld) {
            cmdStr = changePackageName(packageTxtFld.getText());
            if (cmdStr != null) {
                wiz.showStatusAndError(cmdStr, true);
                packageTxtFld.selectAll();
            }
        }
    }

    /**
     * Checks run in this order: trim, return null if unchanged, identifier check, then the
     * maintainer's name check against the temp source file path. For example, the name "MyConn"
     * with temp dir "/tmp/src" is checked as "/tmp/src/MyConn.java".
     */
    private String changeNameForNewConn(String name) {
        name = name.trim();
        if (name.equals(wiz.connectionName)) {
            return null;
        }
        if (!Assorted.isValidIdentifier(name, false)) {
            return " Error: Invalid  Identifier";
        }
        String fileName = wiz.ci.getTempSourceDir() + File.separatorChar +
            name + ".java";
        String msg = wiz.connectionMaintainer.checkConnectionName(name,
            wiz.packageName, fileName);
        if (msg != null) {
            return msg;
        }
        // An existing file only produces a warning; the name is still stored and the wizard is
        // marked modified.
        if (new File(fileName).exists()) {
            wiz.showStatusAndError(
                "Warning : File " + fileName+" already exists. It might be used in some other screen.", true);
                }
        wiz.connectionName = name;
        wiz.setModified(true);
        return null;
    }

    private String changePackageName(String newPackageName) {
        newPackageName = newPackageName.trim();
        if (newPackageName.equals(wiz.packageName)) {
            return null;
        }
        // Builds the qualified name that is checked for clashes: package "a.b" and connection
        // "Conn" give "a.b.Conn", and an empty package gives just "Conn".
        String connName = newPackageName +
            (newPackageName.equals("") ? "" : ".") +
            wiz.connectionName;
        if (!wiz.connectionMaintainer.checkConnectionName(connName))
            return " Rename Error : A connection class  with the same" +
                " name and package already exists \n in this project ";
        // An empty package is stored as null, not as "".
        wiz.packageName = (newPackageName.equals("") ? null : newPackageName);
        wiz.setModified(true);
        return null;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error so the method can be called
     * inside an expression without a try.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Refreshes every control from the wizard. With an existing connector, the combo box shows one
     * fixed, disabled entry; otherwise setImplementationType offers the interface and, if one is
     * found, an adapter class.
     */
    void connectorChanged() {
        nameTxtFld.setText(wiz.connectionName);
        packageTxtFld.setText(wiz.packageName);
        dontListen = true;
        if (implementCbx.getItemCount() > 0) {
            implementCbx.removeAllItems();
        }
        if (wiz.connector != null) {
            if (wiz.connectionClass != null) {
                // An interface is offered as "implements X"; any other class is offered as
                // "extends X".
                if (wiz.connectionClass.isInterface()) {
                    listenerInterFace = wiz.connectionClass;
                    implementCbx.addItem("implements " +
                                         listenerInterFace.getName());
                }
                else {
                    listenerAdapter = wiz.connectionClass;
                    implementCbx.addItem("extends " + listenerAdapter.getName());
                }
            }
            else {
                // The connection Class for the connector is
                // not present -- cannot be loaded for some reason
                // perhaps due to compile time errors or file not present
                implementCbx.addItem(wiz.connector.getConnectionClassName() +
                                     "(Unable to find this class)");
            }
            implementCbx.setEnabled(false);
        }
        else {
            // wiz.connectionClass must be non-null on this path, because setImplementationType
            // reads its name. That method clears dontListen itself before returning.
            setImplementationType(wiz.connectionClass);
            implementCbx.setEnabled(true);
        }
        typeChanged();
        dontListen = false;
    }

    public void focusGained(FocusEvent fe) {
    }

    /**
     * After each attempt, the field is rewritten from the wizard. Rejected input therefore reverts
     * to the old value, and accepted input appears trimmed.
     */
    public void focusLost(FocusEvent fe) {
        String msg;
        if (fe.getSource() == packageTxtFld) {
            msg = changePackageName(packageTxtFld.getText());
            if (msg != null) {
                wiz.showStatusAndError(msg +
                                       "\n Reverting back to the old package",
                                       true);
            }
            packageTxtFld.setText(wiz.packageName);
        }
        else if (fe.getSource() == nameTxtFld) {
            msg = changeNameForNewConn(nameTxtFld.getText());
            if (msg != null) {
                wiz.showStatusAndError(msg + "\n Reverting back to the old Name",
                    true);
            }
            nameTxtFld.setText(wiz.connectionName);
        }
    }

    public JRadioButton getInnerRadioButton() { // To use for enable and disable
        return innerRBtn;
    }

    public JRadioButton getSeperateRadioButton() { // form calling application
        return seperateRBtn;
    }

    /**
     * Reacts only to user selections; index 0 picks the interface and any other index picks the
     * adapter class.
     */
    public final void itemStateChanged(ItemEvent ie) {
        if (ie.getStateChange() != ItemEvent.SELECTED || dontListen) {
            return;
        }
        if (ie.getSource() == implementCbx) {
            wiz.connectionClass = implementCbx.getSelectedIndex() == 0 ?
                listenerInterFace : listenerAdapter;
        }
    }

    /**
     * Shows the panel alone in a frame for layout checks; no wizard is set.
     */
    public static void main(String args[]) {
        JFrame frame = new JFrame("Testing");
        ConnectionFileDetails cpanel = new ConnectionFileDetails();
        frame.getContentPane().add(cpanel);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Returns the panel to its starting state: empty combo box, both candidate classes cleared,
     * text fields editable, Separate selected. The field text is left as it is.
     */
    void resetAll() {
        dontListen = false; // for the combo box
        implementCbx.setModel(new DefaultComboBoxModel());
        implementCbx.updateUI();
        listenerAdapter = null;
        listenerInterFace = null;
        nameTxtFld.setEnabled(true);
        nameTxtFld.setEditable(true);
        packageTxtFld.setEnabled(true);
        packageTxtFld.setEditable(true);
        seperateRBtn.setSelected(true);
    }

    /**
     * The name can be edited only when the wizard has no connector.
     */
    void setAll() {
        if (wiz.connector != null) {
            nameTxtFld.setEditable(false);
            nameTxtFld.setEnabled(false);
        }
        else {
            nameTxtFld.setEnabled(true);
            nameTxtFld.setEditable(true);
        }
    }

    /**
     * Loaded lazily on first use in setImplementationType and shared by all instances.
     */
    static Class corbaObjectClass; // For testing whether the connection is made with respect to the CorbaObject.

    /**
     * Always adds the "implements" entry first, then looks for a concrete class to offer. For a
     * CORBA interface, InteractionEditorHelper supplies the name. Otherwise the last "Listener" in
     * the simple name is swapped for "Adapter".
     */
    private void setImplementationType(Class interfaze) {
        dontListen = true; // for the combo box
        listenerInterFace = interfaze;
        String interfazeName = listenerInterFace.getName();
        implementCbx.addItem("implements " + interfazeName);
        // For testing whether the connection is made with respect to the CorbaObject.
        ClassLoader cl = null;
        Class nclass = null;
        String nclassName = null;
        if ((corbaObjectClass != null ? corbaObjectClass :
             (corbaObjectClass = classForName("org.omg.CORBA.Object"))).
            isAssignableFrom(interfaze)) {
            nclassName = InteractionEditorHelper.getCorbaServerImpl(interfazeName);
        }
        else {
            int temp = interfazeName.lastIndexOf("Listener");
            // The "Listener" must lie after the last dot and not at index 0. For example,
            // "a.Listeners.Foo" is skipped because its match at index 2 comes before the dot at
            // index 12.
            if (temp > 0 && temp > interfazeName.lastIndexOf('.')) {
                nclassName = PureUtils.replaceStringBySpecifiedString(interfazeName, "Listener", "Adapter", temp);
            }
        }
        if (nclassName != null) {
            try {
                // Loads the candidate through the interface's own class loader so both resolve in
                // the same namespace. A null loader falls back to Class.forName.
                if ((cl = listenerInterFace.getClassLoader()) != null) {
                    nclass = cl.loadClass(nclassName);
                }
                else {
                    nclass = Class.forName(nclassName);
                }

                // The candidate is kept only if it is a non-interface type assignable to the
                // interface; any load error quietly drops it.
                if (nclass != null && (listenerInterFace.isAssignableFrom(nclass))) {
                    // Keep it only if it is a class, not an interface
                    if (nclass.isInterface()) {
                        nclass = null;
                    }
                }
                else {
                    nclass = null;
                }
            }
            catch (Throwable t) {
                nclass = null;
            }
        }
        // When an adapter is found, it becomes entry 1 and is preselected, so the wizard defaults
        // to extending it. Otherwise wiz.connectionClass is left unchanged.
        if (nclass != null) {
            implementCbx.addItem("extends " + nclass.getName());
            listenerAdapter = nclass; // It will be of Class Type.

            implementCbx.setSelectedIndex(1);
            wiz.connectionClass = listenerAdapter;
        }
        dontListen = false;
    }

    final void setInteractionWizard(InteractionWizard wiz) {
        this.wiz = wiz;
    }

    /**
     * Lays out row 0 for the name, row 1 for the package and row 3 for the type label and the
     * three radio buttons in columns 1 to 3. Row 2 only sets constraints and adds nothing. Every
     * block resets all constraint fields because the same GridBagConstraints object is reused.
     */
    private void setUpGUI() {
        setLayout(new GridBagLayout());
        JLabel nameLbl = new JLabel(BuilderUtils.getString("Name: "));
        JLabel packageLbl = new JLabel(BuilderUtils.getString("Package: "));
        JLabel typeLbl = new JLabel(BuilderUtils.getString("Type: "));
        TitledBorder tb = new TitledBorder(BuilderUtils.getString("Connection Details: "));
        tb.setTitlePosition(TitledBorder.TOP);
        tb.setTitleJustification(TitledBorder.LEFT);
        this.setBorder(tb);

        GridBagConstraints gbc = new GridBagConstraints();
        // Name Label
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(5, 5, 2, 1);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        nameLbl.setName("name");
        add(nameLbl, gbc);

        // Name TextField
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(5, 1, 2, 5);
        gbc.ipadx = 0;
        gbc.ipady = 5;
        this.add(nameTxtFld, gbc);

        // Package Label
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(2, 5, 2, 1);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        packageLbl.setName("name");
        add(packageLbl, gbc);

        // Package TextField
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(2, 1, 2, 5);
        gbc.ipadx = 0;
        gbc.ipady = 5;
        packageTxtFld.setName("name");
        this.add(packageTxtFld, gbc);

        // Implements row (neither label nor choice is added)
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(2, 5, 2, 2);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(2, 2, 2, 5);
        gbc.ipadx = 0;
        gbc.ipady = 0;

        // Type Label
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(2, 5, 5, 2);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        typeLbl.setName("Type");
        add(typeLbl, gbc);

        // "Anonymous and Inner Radio Buttons.
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(2, 2, 5, 2);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        add(anonymousRBtn, gbc);
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        add(innerRBtn, gbc);
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 3;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(2, 2, 5, 5);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        add(seperateRBtn, gbc);

    }

    // 0 = anonymous, 1 = inner, otherwise separate
    void typeChanged() {
        // Anonymous and inner types disable the package field and show a placeholder; separate
        // restores the wizard's package and enables the field.
        if (wiz.connectionType == 0) {
            anonymousRBtn.setSelected(true);
            packageTxtFld.setText(BuilderUtils.getString("<Not Applicable>"));
            packageTxtFld.setEnabled(false);
        }
        else if (wiz.connectionType == 1) {
            innerRBtn.setSelected(true);
            packageTxtFld.setText(BuilderUtils.getString("<Not Applicable>"));
            packageTxtFld.setEnabled(false);
        }
        else {
            seperateRBtn.setSelected(true);
            packageTxtFld.setText(wiz.packageName);
            packageTxtFld.setEnabled(true);
        }
    }
}
