/*
 * Builds a Swing panel that asks for a port number: a label sits above a numeric field prefilled
 * with 5050, which the user can edit. Either constructor calls init once, and init runs
 * initVariables, setUpGUI, setUpProperties and setUpConnections in that order, since each step
 * works on components made by the steps before it. Setup errors are printed through showStatus,
 * not thrown.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.text.NumericTextField;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class TASInfo extends JPanel {
   /**
    * Guards init so it runs only once; it is set even when a setup step failed.
    */
   private boolean initialized = false;
   private Applet applet = null;
   JPanel Top = null;
   JPanel webPanel = null;
   NumericTextField NumericTextField1 = null;
   JLabel JLabel1 = null;
   GridBagConstraints cons = new GridBagConstraints();
   Insets inset;
   /**
    * Construct the panel.
    */
   public TASInfo() {
      super();
      init();
   }

   /**
    * Construct the panel.
    */
   public TASInfo(Applet applet) {
      super();
      // Kept only for getParameter; the no-argument constructor leaves it null.
      this.applet = applet;
	  init();
   }

   

   /**
    * Returns the applet's parameter when an applet was given, otherwise whatever
    * Utility.getParameter returns for the name, cast to String.
    */
   public String getParameter(String param){
      String value = null;
      if (applet != null){
         value = applet.getParameter(param);
	  }
      else{
         value = (String)Utility.getParameter(param);
      }
      return value;
   }
   /**
    * Initialize the panel.
    */
   public void init() {
      if (initialized) {
         return;
      }    
      // Adds 327 by 226 pixels to the preferred size the panel reports before any children are
      // added.
      Dimension sz = getPreferredSize();
      setPreferredSize(new Dimension(sz.width+327, sz.height+226));
      setSize(getPreferredSize());
      Container contentPane = this;
      contentPane.setLayout(new java.awt.BorderLayout());
      try { 
         initVariables();        
         setUpGUI(contentPane);
         setUpProperties();
         setUpConnections();
      }
      catch (Exception e) {
         // Remaining steps are skipped, but initialized is still set below.
         showStatus("Error in init method", e);
      }
      initialized = true;
   }

   
   public void initVariables(){
		Top = new JPanel();
		webPanel = new JPanel();
		NumericTextField1 = new NumericTextField();
		JLabel1 = new JLabel();
   }
   /**
    * Overwrites every field of the shared cons; GridBagLayout copies the constraints on each add,
    * so earlier components keep their own placement.
    */
   public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight,double weightx, double weighty, int anchor, int fill, Insets inset, int ipadx, int ipady){
		cons.gridx = gridx;
		cons.gridy = gridy;
		cons.gridwidth = gridwidth;
		cons.gridheight = gridheight;
		cons.weightx = weightx;
		cons.weighty= weighty;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = inset;
		cons.ipadx = ipadx;
		cons.ipady = ipady;
   }
   public void setUpConnections(){
   }
   public void setUpGUI(Container contentPane){
		contentPane.add(Top, BorderLayout.CENTER);
			Top.setLayout(new BorderLayout(5, 5));
			Top.add(webPanel, BorderLayout.CENTER);
				webPanel.setLayout(new GridBagLayout());
				inset = new Insets(10,10,10,20);
				// The field goes in row 1, under the label in row 0. It fills horizontally with a
				// larger weight than the label, and has a 20-pixel right inset.
				setConstraints(0, 1, 1, 1, 0.5, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 5);
				webPanel.add(NumericTextField1, cons);
				inset = new Insets(10,10,10,0);
				setConstraints(0, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0);
				webPanel.add(JLabel1, cons);
   }
   public void setUpProperties(){
		try {
			webPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + webPanel, e);
		}
	try {
			// Default port; the field stays editable, so the user can replace it.
			NumericTextField1.setText("5050");
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + NumericTextField1, e);
		}
	try {
			JLabel1.setText("Enter the port number");
			JLabel1.setForeground(new Color(-16764109));
			JLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + JLabel1, e);
		}
		// Enlarges the bordered panel by 159 by 210 pixels over its computed preferred size,
		// leaving empty space around the label and field.
		webPanel.setPreferredSize(new Dimension(webPanel.getPreferredSize().width+159, webPanel.getPreferredSize().height+210));
   }
   public void showStatus(String status) {
      System.out.println(new StringBuffer("Internal Error :").append(status).toString());
   }

   /**
    * Prints the message with an "Internal Error :" prefix, then the stack trace.
    */
   public void showStatus(String s,Exception e){
	  System.out.println(new StringBuffer("Internal Error :").append(s).toString());
	  e.printStackTrace();
    }
   public void start() {
   }

   public void stop() {
   }

}
