/*
 * Lets a user edit a java.util.Properties value owned by a PropertyEditor, one name/value row at a
 * time. Showing the dialog builds the UI once, then copies the editor's entries into a list model
 * and adds a trailing '<name>' row for new entries. Hiding the dialog empties the model and the
 * fields. Selecting a row fills the name field, the value field and the type combo, and keystrokes
 * in the fields write back into the selected NameValuePair. Ok and Apply push every row except the
 * '<name>' row into the editor as a fresh Properties. Each stored value keeps a type suffix after
 * its last '$': LITERAL_STRING, APP_PARAM or VARIABLE.
 */
package com.adventnet.builder.property;

import com.adventnet.apiutils.Utility;
import com.adventnet.builder.utils.browser.BrowserControl;
import com.adventnet.builder.utils.window.CustomDialog;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PropertiesCusEditor extends CustomDialog implements ListSelectionListener,KeyListener,ActionListener {
    private boolean initialized=false;
    /**
     * When set, getParameter reads from this applet instead of Utility.
     */
    private Applet applet=null;
    
    //Bean Instances
    JPanel Top=null;
    JPanel JPanel1=null;
    JPanel JPanel2=null;
    JScrollPane JScrollPane1=null;
    JList JList1=null;
    JPanel JPanel3=null;
    JLabel JLabel1=null;
    JTextField JTextField1=null;
    JLabel JLabel2=null;
    JTextField JTextField2=null;
    JComboBox JComboBox1=null;
    JPanel JPanel4=null;
    JButton JButton1=null;
    JButton JButton2=null;
    JButton JButton3=null;
    JButton JButton4=null;
    
    /**
     * Backs JList1 with one NameValuePair per row; the last row is normally the '<name>' row used
     * to add entries.
     */
    DefaultListModel DefaultListModel1=null;
    
    /**
     * Shared and overwritten by setConstraints before every GridBagLayout add; reuse works because
     * GridBagLayout keeps its own copy of the constraints passed at add time.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;
    /**
     * Both the source and the target of the Properties being edited; updateProperties and
     * updateEditor do nothing when it is null.
     */
    private PropertyEditor editor;
    /**
     * File URL built by setHelpURLToDisplay and opened by the Help button; stays null if never
     * set.
     */
    private String helpLocation=null;
    
    /**
     * Packs before init has added any components, so the real size comes from init's setSize.
     */
    public PropertiesCusEditor() {
        this.pack();
        this.setTitle("PropertiesCusEditor");
    }
    
    public PropertiesCusEditor(Applet applet) {
        this.applet=applet;
        this.pack();
        this.setTitle("PropertiesCusEditor");
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);        
    }
    
    /**
     * Unlike the other constructors, this one neither packs nor sets a title; init sets both the
     * title and the size later.
     */
    public PropertiesCusEditor(JFrame parent) {
        super(parent,true);
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
        if(ae.getSource()==JButton1) {
            //Ok Button is pressed
            updateEditor();
            // Hiding runs clearAll through setVisible, so the rows must be pushed to the editor
            // before this call.
            setVisible(false);

        }
        else if(ae.getSource()==JButton2) {
            //Cancel button is pressed
            clearAll();
            setVisible(false);
        }
        else if(ae.getSource()==JButton3) {
            //Apply button pressed
            updateEditor();
        }
        else if(ae.getSource()==JButton4) {
            BrowserControl.displayURL(helpLocation);
        }
        else if(ae.getSource()==JComboBox1) {
            // Index order must match the items added in setUpProperties. The current value text is
            // re-tagged; e.g. text 'p' with index 1 is stored as 'p$APP_PARAM'. A row must be
            // selected.
            int selIndex=JComboBox1.getSelectedIndex();
            if(selIndex==0) {
                ((NameValuePair) JList1.getSelectedValue()).setValue(JTextField2.getText()+"$"+"LITERAL_STRING");
            }
            else if(selIndex==1) {
                ((NameValuePair) JList1.getSelectedValue()).setValue(JTextField2.getText()+"$"+"APP_PARAM");
            }
            else if(selIndex==2) {
                ((NameValuePair) JList1.getSelectedValue()).setValue(JTextField2.getText()+"$"+"VARIABLE");
            }            
            // The renderer builds the row text from the pair, so repainting shows the new type.
            JList1.repaint();
        }
    }
    
    void addOrModifyNameValuePair() {
        NameValuePair selectedNVPair=(NameValuePair)JList1.getSelectedValue();
        // Editing the last row first appends a new '<name>' row, so one always stays at the end,
        // and the old one becomes the edited entry. Example: rows [a, <name>] with index 1
        // selected: size-1 is 1, so a third row is added and row 1 takes the typed name. On the
        // next keystroke size-1 is 2, so nothing is added.
        if((DefaultListModel1.size()-1) == JList1.getSelectedIndex() ) {
            //tries to add a new entry            
            NameValuePair newNVPair=new NameValuePair();
            // The renderer overwrites this with the row position each time it paints.
            newNVPair.setIndex(String.valueOf(JList1.getSelectedIndex()+1));
            newNVPair.setName("<name>");
            newNVPair.setValue("<value>"+"$"+"LITERAL_STRING");
            DefaultListModel1.addElement(newNVPair);
        }
        selectedNVPair.setName(JTextField1.getText());
        String value=JTextField2.getText();
        // Uses the same index-to-suffix mapping as the combo branch in actionPerformed.
        if(JComboBox1.getSelectedIndex()==0) {
            //It is a literal String
            value=value+"$"+"LITERAL_STRING";
        }
        else if(JComboBox1.getSelectedIndex()==1) {
            //It is an application parameter
            value=value+"$"+"APP_PARAM";
        }
        else if(JComboBox1.getSelectedIndex()==2) {
            //It is a variable.
            value=value+"$"+"VARIABLE";
        }
        selectedNVPair.setValue(value);
        JList1.repaint();
    }
    
    /**
     * Empties the model so that the next updateProperties starts from an empty list and does not
     * append duplicates.
     */
    void clearAll() {
        DefaultListModel1.removeAllElements();
        JTextField1.setText("");
        JTextField2.setText("");
    }
    
    public String getParameter(String param) {
        String returnValue=null;
        if(applet!=null) {
            returnValue=applet.getParameter(param);
        }
        else {
            returnValue=(String)Utility.getParameter(param);
        }
        return returnValue;
    }
    
    /**
     * Runs only once; initialized is set even when a step throws, so a failed build is not
     * retried.
     */
    public void init() {
        if(initialized) {
            return;
        }
        // Adds fixed amounts to the preferred size, which at this point reflects an empty content
        // pane.
        this.setSize(this.getPreferredSize().width+653,this.getPreferredSize().height+340);
        this.setTitle("Properties Editor");
        
        Container contentPane=this.getContentPane();
        contentPane.setLayout(new BorderLayout());
        // Order matters: components are created, laid out, then configured and wired.
        try {
            initVariables();
            setUpGUI(contentPane);
            setUpProperties();
            setUpConnections();
        }
        catch(Exception e) {
            showStatus("Error in init method",e);
        }
        initialized=true;
    }
    
    public void initVariables() {
        Top=new JPanel();
        JPanel1=new JPanel();
        JPanel2=new JPanel();
        JScrollPane1=new JScrollPane();
        JList1=new JList();
        JPanel3=new JPanel();
        JLabel1=new JLabel();
        JTextField1=new JTextField();
        JLabel2=new JLabel();
        JTextField2=new JTextField();
        JComboBox1=new JComboBox();
        JPanel4=new JPanel();
        JButton1=new JButton();
        JButton2=new JButton();
        JButton3=new JButton();
        JButton4=new JButton();
        DefaultListModel1=new DefaultListModel();
    }
    /**
     * All three key callbacks apply the fields to the selected pair, so one keystroke in a field
     * can rewrite the pair up to three times.
     */
    public void keyPressed(KeyEvent keyEvent) {
        if(keyEvent.getSource() instanceof JTextField) {
            addOrModifyNameValuePair();
        }
    }
    
    public void keyReleased(KeyEvent keyEvent) {
        if(keyEvent.getSource() instanceof JTextField) {
            addOrModifyNameValuePair();
        }
        else if(keyEvent.getSource() ==JList1) {
            // Delete removes the selected row unless it is the only row, which is blanked instead
            // so the model never becomes empty. The selection then moves up one row; e.g. with
            // rows [a, b, <name>] and index 1 selected, b is removed and a is selected. Deleting
            // index 0 keeps index 0 selected.
            if(keyEvent.getKeyCode()==KeyEvent.VK_DELETE) {
                int index= JList1.getSelectedIndex();
                NameValuePair pair=(NameValuePair)JList1.getSelectedValue();
                if(pair!= null) {
                    if(index == 0 && DefaultListModel1.size()==1) {
                        pair.setName("");
                        pair.setValue("");
                        JList1.setSelectedIndex(0);
                        
                    }
                    else if(index != -1) {
                        DefaultListModel1.removeElement(pair);
                    }
                }
                if(index != -1) {
                    if(index != 0) {
                        index--;
                    }
                    JList1.setSelectedIndex(index);
                }
            }
        }
    }
    
    public void keyTyped(KeyEvent keyEvent) {
        if(keyEvent.getSource() instanceof JTextField) {
            addOrModifyNameValuePair();
        }
    }
    
    /**
     * Call only after init, since JPanel4 and JButton4 are created there.
     */
    public void removeHelpButton() {
        JPanel4.remove(JButton4);
    }
    
    /**
     * Writes every field of the shared cons; callers then pass cons to add.
     */
    public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx , double weighty,int anchor,int fill,Insets inset,int ipadx,int ipady) {
        cons.gridx=gridx;
        cons.gridy=gridy;
        cons.gridwidth=gridwidth;
        cons.gridheight=gridheight;
        cons.weightx = weightx;
        cons.weighty = weighty;
        cons.anchor=anchor;
        cons.fill=fill;
        cons.insets=inset;
        cons.ipadx=ipadx;
        cons.ipady=ipady;
    }
    
    public void setEditor(PropertyEditor editor) {
        this.editor=editor;
    }
    
    public void setHelpURLToDisplay(String helpLocation) {
        if(helpLocation!=null) {
            File file= new File(helpLocation);
            this.helpLocation="file://"+file.getAbsolutePath();
        }
    }
    
    /**
     * Called last by init; the listeners are wired in setUpProperties instead.
     */
    public void setUpConnections() {
    }
    
    /**
     * Puts the list in the center with a name/value/type row below it, and the button row at the
     * bottom of Top.
     */
    public void setUpGUI(Container container) {
        container.add(Top,"Center");
        Top.setLayout(new BorderLayout(5,5));
        Top.add(JPanel1,"Center");
        JPanel1.setLayout(new BorderLayout(5,5));
        JPanel1.add(JPanel2,"Center");
        JPanel2.setLayout(new BorderLayout(5,5));
        JPanel2.add(JScrollPane1,"Center");
        JScrollPane1.getViewport().add(JList1);
        JPanel1.add(JPanel3,"South");
        JPanel3.setLayout(new GridBagLayout());
        inset= new Insets(5,10,5,5);
        // Anchor 17 is GridBagConstraints.WEST and fill 0 is NONE. The text fields use fill 2
        // (HORIZONTAL) and weightx 0.1, so they share any extra width equally while the labels and
        // combo keep their preferred width.
        setConstraints(0,0,1,1,0,0,17,0,inset,0,0);
        JPanel3.add(JLabel1,cons);
        inset= new Insets(5,0,5,5);
        setConstraints(1,0,1,1,0.1,0,17,2,inset,0,0);
        JPanel3.add(JTextField1,cons);
        inset= new Insets(5,10,5,5);
        setConstraints(2,0,1,1,0,0,17,0,inset,0,0);
        JPanel3.add(JLabel2,cons);
        inset= new Insets(5,0,5,5);
        setConstraints(3,0,1,1,0.1,0,17,2,inset,0,0);
        JPanel3.add(JTextField2,cons);
        inset= new Insets(5,10,5,5);
        setConstraints(4,0,1,1,0,0,17,0,inset,0,0);
        JPanel3.add(JComboBox1,cons);
        Top.add(JPanel4,"South");
        // 1 is FlowLayout.CENTER.
        JPanel4.setLayout(new FlowLayout(1,5,5));
        JPanel4.add(JButton1);
        JPanel4.add(JButton2);
        JPanel4.add(JButton3);
        JPanel4.add(JButton4);
    }

    public void setUpProperties() {
        // Each component is configured in its own try, so one failure is logged and the rest still
        // get set.
        try {
            Top.setBorder(new EmptyBorder(10,10,10,10));
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+Top,e);
        }
        try{
            JList1.setModel(DefaultListModel1);
            
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+JList1,e);
        }
        try {
            // 2 is SwingConstants.LEFT; the buttons below use 0, which is CENTER.
            JLabel1.setHorizontalTextPosition(2);
            JLabel1.setHorizontalAlignment(2);
            JLabel1.setFont(new Font("SansSerif", Font.PLAIN, 12));
            JLabel1.setForeground(new Color(0,0,0));
            JLabel1.setText("Name");
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+JLabel1,e);
        }
        try {
            JTextField1.setHorizontalAlignment(2);
            JTextField1.setFont(new Font("SansSerif", Font.PLAIN, 12));
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+JTextField1,e);
        }
        try {
            JLabel2.setHorizontalTextPosition(2);
            JLabel2.setHorizontalAlignment(2);
            JLabel2.setFont(new Font("SansSerif", Font.PLAIN, 12));
            JLabel2.setForeground(new Color(0,0,0));
            JLabel2.setText("Value");
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+JLabel2,e);
        }
        try {
            JTextField2.setHorizontalAlignment(2);
            JTextField2.setFont(new Font("SansSerif", Font.PLAIN, 12));
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+JTextField2,e);
        }
        try {
            JComboBox1.setFont(new Font("SansSerif", Font.PLAIN, 12));
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+JComboBox1,e);
        }
        try {
            JButton1.setFont(new Font("SansSerif", Font.PLAIN, 12));
            JButton1.setHorizontalTextPosition(0);
            JButton1.setText("Ok");
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+JButton1,e);
        }
        try {
            JButton2.setFont(new Font("SansSerif", Font.PLAIN, 12));
            JButton2.setHorizontalTextPosition(0);
            JButton2.setText("Cancel");
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+JButton2,e);
        }
        try {
            JButton3.setFont(new Font("SansSerif", Font.PLAIN, 12));
            JButton3.setHorizontalTextPosition(0);
            JButton3.setText("Apply");
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+JButton3,e);
        }
        try {
            JButton4.setFont(new Font("SansSerif", Font.PLAIN, 12));
            JButton4.setHorizontalTextPosition(0);
            JButton4.setText("Help");
        }
        catch(Exception e) {
            showStatus("Exception while setting properties for bean "+JButton4,e);
        }
        // Widens and pads the panels by fixed amounts on top of the preferred sizes computed from
        // the contents just configured.
        JPanel4.setPreferredSize(new Dimension(JPanel4.getPreferredSize().width+324,JPanel4.getPreferredSize().height));
        JPanel3.setPreferredSize(new Dimension(JPanel3.getPreferredSize().width+295,JPanel3.getPreferredSize().height));
        JPanel2.setPreferredSize(new Dimension(JPanel2.getPreferredSize().width+10,JPanel2.getPreferredSize().height+10));
        JPanel1.setPreferredSize(new Dimension(JPanel1.getPreferredSize().width+10,JPanel1.getPreferredSize().height+10));
        JList1.setCellRenderer(new NameValuePairRenderer(this));
        JList1.addListSelectionListener(this);
        JTextField1.addKeyListener(this);
        JTextField2.addKeyListener(this);
        JList1.addKeyListener(this);
        JButton1.addActionListener(this);
        JButton2.addActionListener(this);
        JButton3.addActionListener(this);
        JButton4.addActionListener(this);
        // Items must be added in this order, because the editing code maps combo indexes 0, 1 and
        // 2 to LITERAL_STRING, APP_PARAM and VARIABLE.
        JComboBox1.addItem("String");
        JComboBox1.addItem("ProjectParameter");
        JComboBox1.addItem("Variable/Expression");
        // Registered after the items are added, so adding them sends no event to actionPerformed.
        JComboBox1.addActionListener(this);
        JTextField2.addActionListener(this);
    }
    
    /**
     * Showing reloads the editor's value into the list, selects the first row (which fires
     * valueChanged to fill the fields) and focuses the name field. Hiding clears everything, so
     * the dialog keeps no rows between showings. The size check covers a null editor, where no
     * rows are added.
     */
    public void setVisible(boolean flag) {
        if(flag) {
            init();
            updateProperties();
            if(DefaultListModel1.size()>0) {
                JList1.setSelectedIndex(0);
                JTextField1.requestFocus();
            }
        }
        else {
            clearAll();
        }
        if(flag) {
            // This second init returns at once, because the first call set initialized.
            init();
            start();
        }
        else {
            stop();
        }
        super.setVisible(flag);
    }
    
    public void showStatus(String str) {
        System.out.println("Internal Error :"+str);
    }
    
    public void showStatus(String str,Exception e) {
        System.out.println("Internal Error :"+str);
        e.printStackTrace();
    }
    
    public void start() {
    }
    
    public void stop() {
    }
    
    /**
     * Builds a new Properties from every row whose name does not start with '<name>' and hands it
     * to the editor. Values keep their '$' type suffix, which PropertiesEditor.getCompleteSource
     * reads later.
     */
    void updateEditor() {
        if(editor==null) {
            return;
        }
        Properties props=new Properties();
        for(int i=0;i<DefaultListModel1.size();i++) {
            NameValuePair currentPair=(NameValuePair)DefaultListModel1.elementAt(i);
            // A row renamed to anything that starts with '<name>' is skipped as well.
            if(!currentPair.getName().startsWith("<name>")) {
                props.put(currentPair.getName(),currentPair.getValue());
            }
        }
        editor.setValue(props);
    }
    
    /**
     * Appends to the model rather than replacing it, so it relies on clearAll having emptied it
     * first. Rows follow the Properties key enumeration order, and a '<name>' row is added last.
     */
    void updateProperties() {
        if(editor==null) {
            System.out.println(" editor is null");
            return;
        }
        Properties props=(Properties)editor.getValue();
        if(props==null) {
            props=new Properties();
        }
        Enumeration names=props.keys();
        String currentName="";
        String currentValue="";
        while(names.hasMoreElements()) {
            currentName=names.nextElement().toString();
            // Values are copied as stored, suffix included; selecting a value without a known
            // suffix leaves the combo on its previous choice.
            currentValue=props.get(currentName).toString();
            NameValuePair nvp=new NameValuePair();
            nvp.setName(currentName);
            nvp.setValue(currentValue);
            DefaultListModel1.addElement(nvp);
        }
        NameValuePair newNVPair=new NameValuePair();
        newNVPair.setName("<name>");
        newNVPair.setValue("<value>"+"$"+"LITERAL_STRING");
        DefaultListModel1.addElement(newNVPair);
    }
    
    public void valueChanged(ListSelectionEvent lse) {
        NameValuePair selNVPair=null;
        selNVPair=(NameValuePair)JList1.getSelectedValue();
        if(selNVPair==null) {
            return;
        }
        JTextField1.setText(selNVPair.getName());
        String value=null;
        value=selNVPair.getValue();
        // Cuts at the last '$', so any '$' inside the text survives; e.g. 'a$b$VARIABLE' shows as
        // 'a$b'.
        if(value.lastIndexOf("$")!=-1) {
            value=value.substring(0,value.lastIndexOf("$"));
        }
        // Both listeners are detached while the combo is set in code. This stops its action event
        // from re-tagging the pair with the value field, which still holds the previous row's text
        // at this point.
        JList1.removeListSelectionListener(this);
        JComboBox1.removeActionListener(this);
        if(selNVPair.getValue().endsWith("LITERAL_STRING")) {
            JComboBox1.setSelectedIndex(0);
        }
        else if(selNVPair.getValue().endsWith("APP_PARAM")) {
            JComboBox1.setSelectedIndex(1);
        }
        else if(selNVPair.getValue().endsWith("VARIABLE")) {
            JComboBox1.setSelectedIndex(2);
        }
        JComboBox1.addActionListener(this);
        JList1.addListSelectionListener(this);
        // Set last; setText fires no key events, so the pair is not rewritten here.
        JTextField2.setText(value);
    }
    
    /**
     * Mutable row object shared by the model, the renderer and the editing code; value holds the
     * text plus its '$' type suffix.
     */
    class NameValuePair {
        
        String name="";
        String value="";
        String index="";
        
        String getIndex() {
            return index;
        }
        
        String getName() {
            return name;
        }
        
        String getValue() {
            return value;
        }
        
        void setIndex(String index) {
            this.index=index;
        }
        
        void setName(String name) {
            this.name=name;
        }
        
        void setValue(String value) {
            this.value=value;
        }
    }
    
    /**
     * Formats each row as '( index ) name = value'. For example, row 2 named 'port' with value
     * 'p$APP_PARAM' shows ( 2 ) port = \getParameter("p"); a VARIABLE value 'x' shows \x, and a
     * literal shows its plain text.
     */
    static class NameValuePairRenderer extends DefaultListCellRenderer {
        private final PropertiesCusEditor owner;
        NameValuePairRenderer(PropertiesCusEditor owner) {
            this.owner= owner;
        }
        public Component getListCellRendererComponent(JList list, Object obj, int index, boolean isSelected,boolean cellHasFocus) {
            // The super call applies the selection and focus colours; the text is then replaced.
            super.getListCellRendererComponent(list,obj,index,isSelected,cellHasFocus);
            NameValuePair nvp=(NameValuePair)obj;
            nvp.setIndex(String.valueOf(index));
            String displayString="";
            String nvpValue=nvp.getValue();
            if(nvpValue.endsWith("APP_PARAM")) {
                nvpValue=nvpValue.substring(0,nvpValue.lastIndexOf("$"));
                nvpValue="\\getParameter(\""+nvpValue+"\")";
            }
            else if(nvpValue.endsWith("VARIABLE")) {
                nvpValue=nvpValue.substring(0,nvpValue.lastIndexOf("$"));
                nvpValue="\\"+nvpValue;
            }
            else if(nvpValue.endsWith("LITERAL_STRING")) {
                nvpValue=nvpValue.substring(0,nvpValue.lastIndexOf("$"));
            }
            displayString="( "+index+" )"+" "+nvp.getName()+" = "+nvpValue;        
            super.setText(displayString);
            return this;
        }
    }    // End of innerClass
}
