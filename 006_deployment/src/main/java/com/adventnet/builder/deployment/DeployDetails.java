package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/** Panel for choosing how the project is deployed */
public class DeployDetails extends JPanel {

    private boolean bInitialized = false; 
    private Applet applet = null;
    JPanel Top = null;
    JPanel JPanel1 = null;
    JRadioButton jarRadioButton = null;
    JRadioButton directRadioButton = null;
    ButtonGroup ButtonGroup1 = null;    
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;
    
    /** Creates and initializes the panel without an applet */
    public DeployDetails() {
        init();
    }
    
    /** Same as DeployDetails(), except an Applet reference is passed so that user-
     * configured parameters can be retrieved from the HTML invoking page
     * @param applet Applet invoking this class
     */
    public DeployDetails(Applet applet) {
        this.applet = applet;
        init();
    }
    
    /** Retrieves the corresponding parameter from the HTML invoking page if
     * the class is invoked through an applet. Else, retrieves the same
     * through Utility
     * @param key String the parameter to be looked up
     * @return String the corresponding value for key
     */    
    public String getParameter(String key) {
        String param = null;
        if(applet != null) {
            param = applet.getParameter(key);
        }
        else {
            param = (String)Utility.getParameter(key);
        }
        return param;
    }
    
    /** Initializes this class; method called on class initialization */
    public void init() {
        // Both constructors call init(), and it is public, so this keeps the components from being
        // created and added twice.
        if (bInitialized) {
            return;
        }
        // Adds a fixed 357 by 282 pixels to the default preferred size.
        setPreferredSize(new Dimension(getPreferredSize().width + 357, getPreferredSize().height + 282));
        setSize(getPreferredSize());
        Container container = this;
        container.setLayout(new BorderLayout());
        try {
            initVariables();
            setUpGUI(container);
            setUpProperties();
            setUpConnections();
        }
        catch (Exception e) {
            // Setup failures are only logged, and the panel is still marked initialized.
            showStatus("Error in init method",e);
        }
        bInitialized = true;
    }
    
    /** Initialize the members objects of this class */
    public void initVariables() {
        Top = new JPanel();
        JPanel1 = new JPanel();
        jarRadioButton = new JRadioButton();
        directRadioButton = new JRadioButton();
        // The group is created here but filled in setUpProperties. That call therefore depends on
        // initVariables having run first.
        ButtonGroup1 = new ButtonGroup();
    }
    
    /** 
     * Sets the contraints for each component added to this class
     *
     */
    
    public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx, double weighty, int anchor,int fill,Insets inset,int ipadx,int ipady)
    {
      // Mutates the shared cons, so each call must be followed by its own add() before the next
      // call.
      cons.gridx = gridx;
      cons.gridy = gridy;
      cons.gridwidth = gridwidth;
      cons.gridheight = gridheight;
      cons.weightx = weightx;
      cons.weighty = weighty;
      cons.anchor = anchor;
      cons.fill = fill;
      cons.insets = inset;
      cons.ipadx = ipadx; 
      cons.ipady = ipady;
    }
    
    /** Does nothing; no connections between components are needed */
    public void setUpConnections() {}
    
    /** Sets up the layout and general properties for the container object passed
     * @param container the top-level container for this class
     */
    public void setUpGUI(Container container) {       
      container.add(Top,BorderLayout.CENTER);
      Top.setLayout(new BorderLayout(5, 5));
      Top.add(JPanel1,BorderLayout.CENTER);
      JPanel1.setLayout(new GridBagLayout());
      inset = new Insets(10,10,10,10);
      // Both rows fill their cells in both directions with equal weightx, so the two buttons line
      // up at the same width.
      this.setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
      JPanel1.add(jarRadioButton,cons);
      inset = new Insets(10,10,10,10);
      this.setConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
      JPanel1.add(directRadioButton,cons);
    }
    
    /** Setup properties of all instance beans for the class specified
     */
    public void setUpProperties() {
try { 
	    // Each bean is set up in its own try block, so a failure on one still lets the others be
	    // configured.
	    JPanel1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), "Deployment options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 12), new Color(-16764109)));
	}
	catch (Exception exc1){ 
	    showStatus("Exception while setting properties for bean " + JPanel1, exc1); 
	}
try { 
	    jarRadioButton.setFont(new Font("Dialog", 0, 12));
	    jarRadioButton.setText("Deploy as executable jar");
	}
	catch (Exception exc2){ 
	    showStatus("Exception while setting properties for bean " + jarRadioButton, exc2); 
	}
try { 
	    directRadioButton.setFont(new Font("Dialog", 0, 12));
	    directRadioButton.setText("Deploy the project directly");
	}
	catch (Exception exc3){ 
	    showStatus("Exception while setting properties for bean " + directRadioButton, exc3); 
	}
	
        // Makes the two options mutually exclusive. "Deploy the project directly" is the default.
        // This class keeps no record of the choice; it lives only in the buttons' state.
        ButtonGroup1.add(jarRadioButton);
        ButtonGroup1.add(directRadioButton);
         directRadioButton.setSelected(true);
    }
    
    /** Displays the string passed into the console. Useful when invoked as a 
     * JApplet, or a debugging statement
     * @param str The string to be displayed
     */
    public void showStatus(String str) { 
        System.out.println("Internal Error :" + str); 
    }
    
    /** Displays the string and the stack trace of the exception passed into 
     * the console. Useful when invoked as a JApplet, or a debugging statement
     * @param str The string to be displayed
     * @param e The exception
     */
    public void showStatus(String str, Exception e) {
        System.out.println("Internal Error :" + str);
        e.printStackTrace();
    }
    
    /** Default implementation */
    public void start() {}
    
    /** Default implementation */
    public void stop() {}    
}
