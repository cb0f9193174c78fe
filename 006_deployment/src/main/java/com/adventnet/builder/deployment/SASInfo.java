/*
 * Builds a small Swing panel asking for a port number: a label above a numeric text field that
 * starts at "6050". init() runs once from either constructor and creates the components, lays them
 * out, then sets their text and fonts in that order. Both are placed with one shared
 * GridBagConstraints filled by setConstraints. Errors during setup are printed to standard output
 * rather than thrown.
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

public class SASInfo  extends JPanel  {

  
      private boolean initialized = false;

  
      private Applet applet = null;

  
      /* Declaring the variables */
      JPanel topPanel = null;
      JPanel inputPanel = null;
      JLabel portLabel = null;
      NumericTextField portField = null;
      GridBagConstraints cons = new GridBagConstraints();
      Insets inset;
  
      /* Constructor */

      public SASInfo() {
          init();
  }

  
      /**
       * With an applet, getParameter reads applet parameters; without one it asks Utility instead.
       */
      public SASInfo(Applet applet) {
                    this.applet = applet;
                  init();
  }

  
	public String getParameter(String name) {

		String str = null;
		if(applet != null) {
			str = applet.getParameter(name);
		}
		else { 
			str = (String) Utility.getParameter(name);
		}
		return str;
	} 


      /**
       * The flag makes repeat calls no-ops, and it is set even when a setup step throws, so a
       * failed init is not retried.
       */
      public void init() {
          if(initialized)
               return;
          // Adds a fixed width and height to the empty panel's preferred size and sizes the panel
          // to match.
          setPreferredSize(new Dimension(this.getPreferredSize().width + 341 , this.getPreferredSize().height + 278) );
          this.setSize(this.getPreferredSize());
          Container container = this;

          container.setLayout(new BorderLayout());
          try {
                    // setUpGUI and setUpProperties need the components created here, so this call
                    // has to come first.
                    initVariables();      // Initialize your variables.     

                    setUpGUI(container);  // Set up the GUI

                    setUpProperties();    // Apply your properties

                    setUpConnections();   // Connect the objects with the code.

          } catch(Exception e) {
                    showStatus("Error in init method",e);
          }
          initialized = true;           // Set the initialized Flag to true indicating end of code.
  }

 
      
      public void initVariables() {
     
          //Objects are Created Dynamically here
          
          topPanel = new JPanel();
      
          inputPanel = new JPanel();
      
          portLabel = new JLabel();
      
          portField = new NumericTextField();
      
      }
      
  
  /**
   * Overwrites every field of the shared cons before each add; GridBagLayout copies the
   * constraints when a component is added, so reusing the object is possible.
   */
  public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady) {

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
 /* Connect the user defined objects or code reusability objects in this method */
     
      public void setUpConnections() {
      }

  
/* Organize the GUI and add your objects to the container specified */

      public void setUpGUI(Container container) {

          container.add(topPanel,"Center");

          topPanel.setLayout(new BorderLayout(5,5));

          topPanel.add(inputPanel,"Center");
          inputPanel.setLayout(new GridBagLayout());
          // The label is anchored to the west in row 0. The field below it in row 1 fills
          // horizontally with the larger weight, and its wider side insets keep it off the panel
          // edges.
          inset = new Insets(10,10,10,0);
          setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,4);
          inputPanel.add(portLabel,cons);

          inset = new Insets(10,20,10,20);
          setConstraints(0,1,1,1,0.4,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,5);
          inputPanel.add(portField,cons);

      }

  
/* You may use this method to set the properties for all the objects present in your container. */

      public void setUpProperties() {
          
          // Each component gets its own try, so a failure on the label does not stop the field's
          // default port from being set.
          try {
        portLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        portLabel.setForeground(new Color(-16764109));
        portLabel.setText("Enter the port number");
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + portLabel,e);
          }
          
          try {
        portField.setText("6050");
          } catch(Exception e) {
        showStatus("Exception while setting properties for bean " + portField,e);
          }      
      }

     
     
      public void showStatus(String message) {
          System.out.println("Internal Error :" + message);
      }
     
      /**
       * Prints to standard output with the stack trace; nothing is shown to the user.
       */
      public void showStatus(String message,Exception e) {
          System.out.println("Internal Error :" + message);
          e.printStackTrace();
      }

      public void start() {
      }

      public void stop() {
      }
     
     
}
