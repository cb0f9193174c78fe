/*
 * Builds a Swing panel for choosing a destination directory, with a list of five server checkboxes
 * below it. Either constructor calls init, which sizes the panel and then runs initVariables,
 * setUpGUI, setUpProperties and setUpConnections in that order, because each later step works on
 * the components the earlier ones create. setUpGUI places every component through one shared
 * GridBagConstraints that setConstraints refills before each add. setUpProperties labels and
 * styles the components and then hides all five checkboxes, so only the destination row shows
 * until a caller makes them visible. Setup failures are printed through showStatus rather than
 * thrown.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.guilogic.Browse;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The components are package-private fields, so other classes in this package can reach them
 * directly.
 */
public class ServersList extends JPanel {
   /**
    * Set at the end of init even when a setup step threw, so any later call to init returns at
    * once.
    */
   private boolean initialized = false;
   private Applet applet = null;
   JPanel Top = null;
   JPanel destinationPanel = null;
   JTextField destinationTextField = null;
   JButton destinationButton = null;
   JPanel serversListPanel = null;
   JCheckBox Management_Server = null;
   JCheckBox SAS_Server = null;
   JCheckBox TAS_Server = null;
   JCheckBox Web_Server = null;
   JCheckBox Config_Server = null;
   /**
    * Reused for every add; GridBagLayout keeps its own copy of the constraints when a component is
    * added, so overwriting these fields for the next component does not move earlier ones.
    */
   GridBagConstraints cons = new GridBagConstraints();
   /**
    * Holds the insets last passed to setConstraints; setUpGUI builds a new Insets object for every
    * component.
    */
   Insets inset;
   /**
    * Construct the panel.
    */
   public ServersList() {
      super();
      init();
   }

   /**
    * Construct the panel.
    */
   public ServersList(Applet applet) {
      super();
      this.applet = applet;
	  init();
   }

   

   /**
    * With an applet, returns the applet's parameter, which is null for a name the applet does not
    * define; without one, returns what Utility.getParameter gives for the same name, cast to
    * String.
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
      // Grows whatever preferred size the still-empty panel reports by 381 by 333 pixels; for
      // example, a base of 10 by 10 becomes 391 by 343.
      Dimension sz = getPreferredSize();
      setPreferredSize(new Dimension(sz.width+381, sz.height+333));
      setSize(getPreferredSize());
      Container contentPane = this;
      contentPane.setLayout(new java.awt.BorderLayout());
      // An exception in any step skips the remaining steps and is only printed; the panel is still
      // marked initialized.
      try { 
         initVariables();        
         setUpGUI(contentPane);
         setUpProperties();
         setUpConnections();
      }
      catch (Exception e) {
         showStatus("Error in init method", e);
      }
      initialized = true;
   }

   
   /**
    * Must run before setUpGUI, which adds these components to their panels.
    */
   public void initVariables(){
		Top = new JPanel();
		destinationPanel = new JPanel();
		destinationTextField = new JTextField();
		destinationButton = new JButton();
		serversListPanel = new JPanel();
		Management_Server = new JCheckBox();
		SAS_Server = new JCheckBox();
		TAS_Server = new JCheckBox();
		Web_Server = new JCheckBox();
		Config_Server = new JCheckBox();
		// Hands the destination text field and button to a Browse helper, along with a title, the
		// CLASSPATH filter and directory-only selection; no field of this panel keeps the helper.
		Browse b = new Browse("ServerBrowse");
		b.setFileTxtFld(destinationTextField);
		b.setBrowseBttn(destinationButton);
		b.setTitle("Choose the destination directory");
		b.setFileFilters(new BuilderFileFilter[] {BuilderFileChooser.CLASSPATH});
		b.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
   }
   /**
    * Overwrites every field of the shared cons, so each add in setUpGUI starts from a fully
    * specified constraint rather than from values left by the previous component.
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
   /**
    * Empty; init still calls it last, after the properties are set.
    */
   public void setUpConnections(){
   }
   /**
    * Nests destinationPanel at the top of Top and serversListPanel in its centre, so the list
    * takes any extra height when the panel grows.
    */
   public void setUpGUI(Container contentPane){
		contentPane.add(Top, BorderLayout.CENTER);
			Top.setLayout(new BorderLayout(5, 5));
			Top.add(destinationPanel, BorderLayout.NORTH);
				destinationPanel.setLayout(new GridBagLayout());
				inset = new Insets(5,3,5,2);
				// The text field in column 1 is the only component in its row with a nonzero
				// horizontal weight, and it fills horizontally, so it takes the extra width while
				// the button in column 2 keeps its own size.
				setConstraints(1, 0, 1, 1, 0.30000000000000004, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 3, 6);
				destinationPanel.add(destinationTextField, cons);
				inset = new Insets(5,3,5,5);
				setConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, inset, 0, 1);
				destinationPanel.add(destinationButton, cons);
			Top.add(serversListPanel, BorderLayout.CENTER);
				serversListPanel.setLayout(new GridBagLayout());
				inset = new Insets(0,20,10,0);
				// All checkboxes share column 0 but use rows 3 to 7, so the screen order follows
				// gridy, not the order of adding: Config, Management, TAS, SAS, Web.
				setConstraints(0, 4, 1, 1, 0.2, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 4);
				serversListPanel.add(Management_Server, cons);
				inset = new Insets(0,20,10,0);
				setConstraints(0, 6, 1, 1, 0.2, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 4);
				serversListPanel.add(SAS_Server, cons);
				inset = new Insets(0,20,10,0);
				setConstraints(0, 5, 1, 1, 0.2, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 4);
				serversListPanel.add(TAS_Server, cons);
				inset = new Insets(0,20,10,0);
				setConstraints(0, 7, 1, 1, 0.2, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 4);
				serversListPanel.add(Web_Server, cons);
				inset = new Insets(0,20,10,0);
				setConstraints(0, 3, 1, 1, 0.2, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 4);
				serversListPanel.add(Config_Server, cons);
   }
   /**
    * Each component gets its own try block, so a failure on one is printed and the rest are still
    * configured.
    */
   public void setUpProperties(){
		try {
			destinationPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), "Destination", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12), new Color(-16764109)));
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + destinationPanel, e);
		}
	try {
			destinationButton.setText("Browse");
			destinationButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + destinationButton, e);
		}
	try {
			serversListPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), "List of servers", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12), new Color(-16764109)));
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + serversListPanel, e);
		}
	try {
			Management_Server.setText("Management Server");
			Management_Server.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + Management_Server, e);
		}
	try {
			SAS_Server.setText("SAS Server");
			SAS_Server.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + SAS_Server, e);
		}
	try {
			TAS_Server.setText("TAS Server");
			TAS_Server.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + TAS_Server, e);
		}
	try {
			Web_Server.setText("Web Server");
			Web_Server.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + Web_Server, e);
		}
	try {
			Config_Server.setText("Config Server");
			Config_Server.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
			showStatus("Exception while setting properties for bean " + Config_Server, e);
		}
		// Reads each panel's preferred size after its border and children are in place, then adds
		// 12 pixels of height to the list and 220 pixels of width to the destination row.
		serversListPanel.setPreferredSize(new Dimension(serversListPanel.getPreferredSize().width, serversListPanel.getPreferredSize().height+12));
		destinationPanel.setPreferredSize(new Dimension(destinationPanel.getPreferredSize().width+220, destinationPanel.getPreferredSize().height));
		// All five checkboxes start hidden; they stay in the panel, and setVisible(true) shows
		// them.
		Management_Server.setVisible(false);
		SAS_Server.setVisible(false);
		TAS_Server.setVisible(false);
		Web_Server.setVisible(false);
		Config_Server.setVisible(false);
   }
   /**
    * Writes the message to standard output after an "Internal Error :" prefix.
    */
   public void showStatus(String status) {
      System.out.println(new StringBuffer("Internal Error :").append(status).toString());
   }

   /**
    * Prints the same prefixed message, then the exception's stack trace.
    */
   public void showStatus(String s,Exception e){
	  System.out.println(new StringBuffer("Internal Error :").append(s).toString());
	  e.printStackTrace();
    }
   /**
    * start and stop do nothing.
    */
   public void start() {
   }

   public void stop() {
   }

}
