/*
 * Builds a Swing panel for managing a list of jar paths. A ConfigurableList fills the center, a
 * column of Up, Dn and Rm buttons sits to the east, and a text field with a Browse button runs
 * along the bottom. Construction calls init once, which creates the widgets, places them and then,
 * in setUpProperties, registers the three buttons and the text field with the list. Final sizes
 * come from fixed pixel amounts added to the computed preferred sizes.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.guilogic.ConfigurableList;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class ServerJarsInfo extends JPanel {
  /**
   * Set at the end of init whether or not its steps succeeded, so a later call returns at once.
   */
  private boolean initialized=false;
  /**
   * When null, getParameter uses the Utility lookup instead.
   */
  private Applet applet = null;
  JPanel Top = null;
  JPanel JPanel1 = null;
  JButton upButton = null;
  JButton downButton = null;
  JButton removeButton = null;
  JPanel JPanel2 = null;
  JTextField jarPathTextField = null;
  JButton browseButton = null;
  JPanel JPanel3 = null;
  ConfigurableList serverJarsConfigurableList = null;
  GridBagConstraints cons = new GridBagConstraints();
  Insets inset;
  
  
  public ServerJarsInfo() {
    
    /* Initialization code goes into init method */
    init();
    
  }

  public ServerJarsInfo(Applet applet) {
    this.applet = applet;
    init();
  }
  
  /**
   * Reads the applet parameter when an applet was given, otherwise Utility's value. A missing HOST
   * becomes "localhost" and a missing PORT "161"; any other missing name stays null.
   */
  public String getParameter(String name) {
    String value = null;
    if (applet != null) {
      value = applet.getParameter(name);
    } else {
      value = (String) Utility.getParameter(name);
    }
    if(value==null){
      if(name.equals("HOST"))value = "localhost";
      if(name.equals("PORT"))value = "161";
    }
    return value;
  }
  
  public void init() {
    if(initialized)return;
    // Adds 478 by 384 pixels to the panel's current preferred size and applies the result as its
    // size.
    setPreferredSize( new java.awt.Dimension( getPreferredSize().width + 478, getPreferredSize().height + 384 ) );
    setSize( getPreferredSize() );
     
    Container parent=this;
    
    parent.setLayout(new BorderLayout());
    
    // The GUI and property steps use the fields that initVariables creates, so this order is
    // required; an exception is logged and skips the remaining steps.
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
   * Creates every widget; the later init steps assume none of these fields is null.
   */
  public void initVariables(){
    Top = new JPanel();
    JPanel1 = new JPanel();
    upButton = new JButton();
    downButton = new JButton();
    removeButton = new JButton();
    JPanel2 = new JPanel();
    jarPathTextField = new JTextField();
    browseButton = new JButton();
    JPanel3 = new JPanel();
    serverJarsConfigurableList = new ConfigurableList();
  }
  
  /**
   * Overwrites every field of the shared cons before each add; GridBagLayout copies the
   * constraints when a component is added, so one object can serve every add.
   */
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
   * JPanel1 stacks the three buttons in grid rows 0 to 2. JPanel2 puts the text field in column 0,
   * where it takes the spare width, and Browse in column 1. JPanel3 holds the list in the center.
   */
  public void setUpGUI(Container parent)
  {
    parent.add(Top,BorderLayout.CENTER);
       Top.setLayout(new BorderLayout(5, 5));
    Top.add(JPanel1,BorderLayout.EAST);
          JPanel1.setLayout(new GridBagLayout());
    inset = new Insets(10, 10, 10, 10);
    setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,inset, 0, 0);
              JPanel1.add(upButton, cons);
    inset = new Insets(10, 10, 10, 10);
    setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,inset, 0, 0);
              JPanel1.add(downButton, cons);
    inset = new Insets(10, 10, 10, 10);
    setConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,inset, 0, 0);
              JPanel1.add(removeButton, cons);
    Top.add(JPanel2,BorderLayout.SOUTH);
          JPanel2.setLayout(new GridBagLayout());
    inset = new Insets(5, 10, 5, 5);
    setConstraints(0, 0, 1, 1, 0.4, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,inset, 0, 10);
              JPanel2.add(jarPathTextField, cons);
    inset = new Insets(5, 0, 5, 5);
    setConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,inset, 0, 4);
              JPanel2.add(browseButton, cons);
    Top.add(JPanel3,BorderLayout.CENTER);
          JPanel3.setLayout(new BorderLayout(5, 5));
    JPanel3.add(serverJarsConfigurableList,BorderLayout.CENTER);
    
  }
  /**
   * Each bean is styled in its own try block, so one failure is logged and the others still get
   * their properties.
   */
  public void setUpProperties()
  {
    try
    {
      JPanel1.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.RAISED));
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + JPanel1, e); }

    try
    {
      upButton.setText("Up");
      upButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + upButton, e); }

    try
    {
      downButton.setText("Dn");
      downButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + downButton, e); }

    try
    {
      removeButton.setText("Rm");
      removeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + removeButton, e); }

    try
    {
      JPanel2.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.RAISED));
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + JPanel2, e); }

    try
    {
      browseButton.setText("Browse");
      browseButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + browseButton, e); }

    try
    {
      JPanel3.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + JPanel3, e); }

    // Registers the three buttons and the text field with the list; they are created in
    // initVariables, so that step must run first.
    try
    {
      serverJarsConfigurableList.setUpButton(upButton);
      serverJarsConfigurableList.setDownButton(downButton);
      serverJarsConfigurableList.setRemoveButton(removeButton);
      serverJarsConfigurableList.setEnterValueTxtFld(jarPathTextField);
    }
    catch (Exception e) { showStatus("Exception while setting properties for bean " + serverJarsConfigurableList, e); }

      // Enlarges the list by 316 by 299 pixels, the bottom panel by 321 in width and the button
      // column by 201 in height.
      serverJarsConfigurableList.setPreferredSize( new java.awt.Dimension( ((java.awt.Component) serverJarsConfigurableList).getPreferredSize().width + 316, ((java.awt.Component) serverJarsConfigurableList).getPreferredSize().height + 299 ) );
      JPanel2.setPreferredSize( new java.awt.Dimension( JPanel2.getPreferredSize().width + 321, JPanel2.getPreferredSize().height + 0 ) );
      JPanel1.setPreferredSize( new java.awt.Dimension( JPanel1.getPreferredSize().width, JPanel1.getPreferredSize().height + 201 ) );
    
    
    
    
  }

  /**
   * Writes to standard output; the two-argument form also prints the stack trace.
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
}
