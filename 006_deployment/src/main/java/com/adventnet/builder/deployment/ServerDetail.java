/*
 * Builds a Swing panel for choosing server deployment options. A table lists two servers, each
 * with an on/off flag and a listening port, and a checkbox with a numeric field chooses whether a
 * web server is packaged and on which port. Construction runs init once, which creates, lays out
 * and styles the widgets; the table gets its model only when initialize is called. The nested
 * model shares two flags with the panel: turning a server row off locks its port cell and also
 * drops that row from isValidationSuccess.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.text.NumericTextField;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

public class ServerDetail extends JPanel implements DeploymentInterface,ItemListener {
  /**
   * Set once init finishes, even when init failed, so a repeated call returns at once.
   */
  private boolean initialized=false;
  /**
   * When null, getParameter falls back to Utility.getParameter.
   */
  private Applet applet = null;
  JPanel Top = null;
  JPanel serverPanel = null;
  JScrollPane JScrollPane1 = null;
  JTable JTable1 = null;
  JPanel webServerPanel = null;
  JCheckBox tomCatCheckBox = null;
  NumericTextField tomCatNumericTextField = null;
  JLabel JLabel1 = null;
  /**
   * One constraints object is reused for every grid add; setConstraints overwrites all of its
   * fields before each add, and GridBagLayout keeps its own copy at add time.
   */
  GridBagConstraints cons = new GridBagConstraints();
  Insets inset;
  /**
   * Gets a back-reference to this panel so that edits in the table can flip configEditable and
   * managementEditable.
   */
  private ServerModel serverModel = new ServerModel(this);
  /**
   * Follows the flag in row 0 of the table; while false, the Config server port cell is read-only
   * and its port is not validated.
   */
  private boolean configEditable = true;
  /**
   * Same as configEditable, for row 1, the Management server.
   */
  private boolean managementEditable = true;

  public ServerDetail() {
    
    /* Initialization code goes into init method */
    init();
    
  }

  public ServerDetail(Applet applet) {
    this.applet = applet;
    init();
  }
  
  public void destroy() {}

  public void disappear(){}

  /**
   * Applet parameters are used when the panel was built with an applet; otherwise the lookup goes
   * to Utility and the result is cast to String.
   */
  public String getParameter(String name) {
    String value = null;
    if (applet != null) {
      value = applet.getParameter(name);
    } else {
      value = (String) Utility.getParameter(name);
    }
    return value;
  }

  public String[] getProjectParameters() {
    return new String[] {};
    }
  
  /**
   * Returns null, not an empty table, when the checkbox is off; otherwise one entry keyed
   * "Web-Server" holding the port field's text, "9191" unless the user changed it.
   */
  public Hashtable getResources() {
    Hashtable pairHash = null;
    if(tomCatCheckBox.isSelected()){
      if(pairHash == null)pairHash = new Hashtable(1);
      pairHash.put("Web-Server",(((JTextComponent)tomCatNumericTextField).getText()));
    }
    return pairHash;
  }
  
  
  
  public void init() {
    if(initialized)return;
    // Grows the panel's current preferred size by 481 by 425 pixels and applies that as its actual
    // size.
    setPreferredSize( new java.awt.Dimension( ((java.awt.Component) (this)).getPreferredSize().width + 481, ((java.awt.Component) ( this)).getPreferredSize().height + 425 ) );
    ((java.awt.Component) (this)).setSize( getPreferredSize() );
     
    Container parent=this;
    
    parent.setLayout(new BorderLayout());
    
    // The layout and property steps use the components that initVariables creates, so the order
    // matters; an exception here is only logged and skips the remaining steps.
    try
    {
      initVariables();

      setUpGUI(parent);

      setUpProperties();

      setUpConnections();
    }
    catch (Exception e){
      showStatus("Error in init method",e);
    }
      
    initialized=true;
  }
  
  /**
   * Sets each of the first three columns to the wider of its header and a sample cell taken from
   * model.longValues.
   */
  private void initColumnSizes(JTable table, ServerModel model) {
    Object headerValue;
    Object value;
      TableColumn column = null;
    java.awt.Component comp;
    int headerWidth = 0;
    int cellWidth = 0;
    Object[] longValues = model.longValues;
            for (int i = 0; i < 3; i++) {
                column = table.getColumnModel().getColumn(i);
      // With no header renderer the call throws and is swallowed, so headerWidth keeps the
      // previous column's width, or 0 for column 0.
      try{
              //Set up the header render
              comp = column.getHeaderRenderer().
                  getTableCellRendererComponent(null, column.getHeaderValue(),
                                                false, false, 0, 0);
                  headerWidth = comp.getPreferredSize().width;
      }
      catch (NullPointerException e) {
              // no header renderer set for this column
      }
      
      // The sample is drawn with the table's default renderer for the column's class; column 1,
      // for example, is measured with the text "Server".
      comp = table.getDefaultRenderer(model.getColumnClass(i)).
                        getTableCellRendererComponent(table, longValues[i],
                                                      false, false, 0, i);
                    cellWidth = comp.getPreferredSize().width;
            column.setPreferredWidth(Math.max(headerWidth, cellWidth));
            }
    }
  /**
   * Must run before setUpGUI and setUpProperties. The checkbox starts ticked with port 9191, and
   * the listener is added after setSelected, so that call reaches no listener here.
   */
  public void initVariables(){
    Top = new JPanel();
    serverPanel = new JPanel();
    JScrollPane1 = new JScrollPane();
    JTable1 = new JTable();
    webServerPanel = new JPanel();
    tomCatCheckBox = new JCheckBox();
    tomCatNumericTextField = new NumericTextField();
    JLabel1 = new JLabel();
    /* =============== Action Listeners ======================== */
    tomCatCheckBox.setSelected(true);
    tomCatNumericTextField.setText("9191");
    tomCatCheckBox.addItemListener(this);
  }
  /**
   * The only caller of setUpModel, so the table has no server rows until this runs.
   */
  public void initialize(java.lang.Object[] param)
  {
    setUpModel();
  }
  
  /**
   * For each row whose flag is on, "Any" passes; otherwise every character must be a digit. For
   * example "90a1" fails at 'a' and shows the Config message, while "" has no characters and
   * passes.
   */
  public boolean isValidationSuccess(){
    char[] portValue = null;

    if(configEditable){
    if(!(serverModel.getValueAt(0,2).toString().equals("Any"))){
       portValue = (serverModel.getValueAt(0,2).toString()).toCharArray();
      for(int i=0;i<portValue.length;i++){
          if(!(Character.isDigit(portValue[i]))){
            DeploymentWizard.showStatus("Please enter a valid port number for Config server",true);
               return false;
      }}} }

    // Same check for row 1; it runs only when row 0 passed.
    if(managementEditable){
    if(!(serverModel.getValueAt(1,2).toString().equals("Any"))){
       portValue = (serverModel.getValueAt(1,2).toString()).toCharArray();
      for(int i=0;i<portValue.length;i++){
          if(!(Character.isDigit(portValue[i]))){
            DeploymentWizard.showStatus("Please enter a valid port number for Management server",true);
               return false;
      }}} }
    return true;
  }
  
  /**
   * Keeps the port field enabled exactly while the web-server checkbox is ticked; events from any
   * other source change nothing.
   */
  public void itemStateChanged(ItemEvent ie){
    int stateChange = ie.getStateChange();
    boolean flag = true;
    if(ie.getSource().equals(tomCatCheckBox)){
      flag = stateChange == ItemEvent.SELECTED ? true : false;
      if(flag){
          ((JTextComponent)tomCatNumericTextField).setEnabled(true);
      }else{
         ((JTextComponent)tomCatNumericTextField).setEnabled(false);
      }
    }
  }
  
  public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,Insets insets,int ipadx,int ipady){
    cons.gridx = gridx;
    cons.gridy = gridy;
    cons.gridwidth = gridwidth;
    cons.gridheight = gridheight;
    cons.weightx = weightx;
    cons.weighty = weighty;
    cons.anchor = anchor;
    cons.fill = fill;
    cons.insets = insets;
    cons.ipadx = ipadx;
    cons.ipady = ipady;
  }
  public void setUpConnections()
  {
  }

  /**
   * This panel holds Top, Top holds serverPanel, and serverPanel holds webServerPanel. In the grid
   * the checkbox is column 0, the label column 1 and the port field column 2, so the label sits
   * between them although it is added last.
   */
  public void setUpGUI(Container parent)
  {
    parent.add(Top,BorderLayout.CENTER);
       Top.setLayout(new BorderLayout(5, 5));
    Top.add(serverPanel,BorderLayout.CENTER);
          serverPanel.setLayout(new BorderLayout(5, 5));
    JScrollPane1.getViewport().add(JTable1);
    serverPanel.add(webServerPanel,BorderLayout.CENTER);
          webServerPanel.setLayout(new GridBagLayout());
    inset = new Insets(10,15,10,0);
    setConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,inset, 0, 5);
              webServerPanel.add(tomCatCheckBox, cons);
    inset = new Insets(10,0,10,20);
    setConstraints(2, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,inset, 4, 8);
              webServerPanel.add(tomCatNumericTextField, cons);
    inset = new Insets(10,0,10,10);
    setConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,inset, 0, 10);
              webServerPanel.add(JLabel1, cons);
    
  }
  
  /**
   * Column 2 must exist for the port editor, and the model has exactly three columns; updateUI
   * then reapplies the look and feel after these changes.
   */
  public void setUpModel(){
    JTable1.setModel(serverModel);
    initColumnSizes(JTable1,serverModel);
    setUpPortColumn(JTable1.getColumnModel().getColumn(2));
    JTable1.updateUI();
  }
  
  /**
   * The editable combo box lets the user pick "Any" or type a port; the committed value, a String,
   * reaches ServerModel.setValueAt.
   */
  public void setUpPortColumn(TableColumn portColumn){
    JComboBox portComboBox = new JComboBox();
    portComboBox.addItem("Any");
    portComboBox.setEditable(true);
    portColumn.setCellEditor(new DefaultCellEditor(portComboBox));
    
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("Click for combo box");
        portColumn.setCellRenderer(renderer);
    
    
    }
  /**
   * Each bean has its own try block, so a failure is logged and the remaining beans are still
   * styled.
   */
  public void setUpProperties()
  {
    try
    {
      webServerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + webServerPanel, e); }

    try
    {
      tomCatCheckBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
      tomCatCheckBox.setHorizontalTextPosition(JLabel.RIGHT);
      tomCatCheckBox.setText("Package TomCat server");
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + tomCatCheckBox, e); }

    try
    {
      JLabel1.setHorizontalTextPosition(JLabel.LEFT);
      JLabel1.setHorizontalAlignment(JLabel.LEFT);

      JLabel1.setFont(new Font("SansSerif", Font.PLAIN, 12));
      JLabel1.setForeground(new Color(-16777216));

      JLabel1.setText("Listening port :");
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + JLabel1, e); }
    
      // Adds fixed amounts to the preferred sizes computed so far; webServerPanel, for example,
      // grows 75 wider and 61 taller.
      webServerPanel.setPreferredSize( new java.awt.Dimension( webServerPanel.getPreferredSize().width + 75, webServerPanel.getPreferredSize().height + 61 ) );
      serverPanel.setPreferredSize( new java.awt.Dimension( serverPanel.getPreferredSize().width + 10, serverPanel.getPreferredSize().height + 10 ) );
    
    // This titled border takes the place of the EmptyBorder set at the start of the method, since
    // a component holds one border.
    webServerPanel.setBorder(new TitledBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED), "Web server", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12), new java.awt.Color(-16764109)));
    
    
  }

  public void show(Object[] param)
  {
  }

  /**
   * Both overloads write to standard output; the two-argument form also prints the stack trace.
   */
  public void showStatus(String msg)
  {
    System.out.println("Internal Error :"+msg);
  }

  public void showStatus(String msg,Exception e)
  {
    System.out.println("Internal Error :"+msg);e.printStackTrace();
  }

  public void start()
  {
  }

  public void stop()
  {
  }
  
  /**
   * Always returns a new, empty table.
   */
  public Hashtable sync(){
    return new Hashtable();
  }
  
  /**
   * Two rows, for the Config and Management servers, and three columns: flag, name and port. The
   * rows and their defaults are fixed in the constructor.
   */
  static class ServerModel extends AbstractTableModel {
    private final ServerDetail serverDetail;
    String[] columnNames;
    Object data[][];
    public final Object[] longValues;
    
    ServerModel(ServerDetail serverDetail){
      this.serverDetail = serverDetail;
      columnNames = new String[] {"SERVER OPTION","SERVER NAME","LISTENING PORT"};
      data = new Object[][]{
          {new Boolean(true),new String("Config server"),new Integer("7050")},
          {new Boolean(true),new String("Management server"),new Integer("9001")}
      };
        // Used only for column sizing; index i is the sample for column i.
        longValues = new Object[] {true, "Server", new Integer(0)};
    }
    
    /**
     * Takes the class of row 0's current value, so column 2 starts as Integer but becomes String
     * once a typed port or "Any" is stored there.
     */
    public Class getColumnClass(int columnIndex){
      return getValueAt(0,columnIndex).getClass();  
    }
    
    public int getColumnCount(){
      return columnNames.length;
    }
    
    public String getColumnName(int column){
      return columnNames[column];
    }
    
    public int getRowCount(){
      return data.length;
    }
    
    public Object getValueAt(int row,int column){
      return data[row][column];
    }
    
    /**
     * The flag column is always editable and the name column never; a port cell is editable only
     * while its row's flag is on.
     */
    public boolean isCellEditable(int row,int column){
      if(column==0)return true;
      if(column==2){
        if(row==0 && serverDetail.configEditable){
          return true;
        }else if(row==1 && serverDetail.managementEditable){
           return true;
        }
      }
      return false;
    }
    
    /**
     * Stores the value first, then handles special cases. An empty port becomes the row's default
     * as a String, "7050" for row 0 and "9001" for any other row. In column 0 a value printing as
     * "false" or "true" sets the matching flag on the panel, row 0 for Config and any other row
     * for Management.
     */
    public void setValueAt(Object value,int row,int column){
      data[row][column] = value;
      if((column == 2)&&(value.equals(""))){
        if(row==0){
          data[row][column] = "7050";
        }
        else{
          data[row][column] = "9001";
        }
      }
      if((value.toString().equals("false")) && (column==0)){
        if(row==0)serverDetail.configEditable = false;
        else serverDetail.managementEditable = false;
      }
      else if((value.toString().equals("true")) && column == 0){
        if(row==0)serverDetail.configEditable = true;
        else serverDetail.managementEditable =true;
      }
      // Tells listeners to repaint the changed cell.
      fireTableCellUpdated(row,column);
    }
  }
}
