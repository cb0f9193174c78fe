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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/** Panel for choosing the deployment architecture */
public class ArchitectureDetails extends JPanel implements DeploymentInterface, ItemListener {

    /**
     * Guards init() so that both constructors and any later direct call build the panel only once.
     */
    private boolean bInitialized = false; 
    private Applet applet = null;     
    JPanel Top = null;
    JPanel architecturePanel = null;
    JRadioButton multitierRadioButton = null;
    JRadioButton embeddedRadioButton = null;
    JRadioButton standAloneRadioButton = null;
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;
    /**
     * Must match the button selected in initVariables(); that selection is made before any
     * listener is attached, so no event ever sets this value at startup.
     */
    String selectedButton = "Multitier";
    ButtonGroup buttonGroup = new ButtonGroup();
    
    /** Creates and initializes the panel without an applet */
    public ArchitectureDetails() { 
        init();
    }
    /** Same as ArchitectureDetails(), except an Applet reference is passed so that user-
     * configured parameters can be retrieved from the HTML invoking page
     * @param applet Applet invoking this class
     */
    public ArchitectureDetails(Applet applet) { 
        this.applet = applet;
        init(); 
    }
    /** Does nothing */
    public void destroy() {}
    /** Does nothing */
    public void disappear() {}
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
    /** Default implementation */
    public String[] getProjectParameters() { return new String[0]; }
    /** 
     * Returns a hashtable holding the selected architecture under the key "ARCHITECTURE".
    */
    public Hashtable getResources() {
	// Holds exactly one entry, whose value is always one of "Multitier", "StandAlone" or
	// "Embedded".
	Hashtable table = new Hashtable(1);
	table.put("ARCHITECTURE",selectedButton);
	return table;
    }
   
    /** Initializes this class; method called on class initialization */
    public void init() {
        if(bInitialized) return;
        // Grows the default preferred size by a fixed 449 by 330 pixels instead of setting an
        // absolute size.
        setPreferredSize(new Dimension(getPreferredSize().width + 449, getPreferredSize().height + 330));
        setSize(getPreferredSize());
        Container container = this;
        container.setLayout(new BorderLayout());        
        try { 
            initVariables();
            setUpGUI(container);
            setUpProperties();
        }
        catch (Exception e) { 
            // A failure in any setup step is only logged, and the panel is still marked
            // initialized, so a partly built panel is never rebuilt.
            showStatus("Error in init method",e); 
        }
        bInitialized = true;
    }
    /** Initialize the members objects of this class */
    public void initVariables() {
        Top = new JPanel();
        architecturePanel = new JPanel();
        multitierRadioButton = new JRadioButton();
        embeddedRadioButton = new JRadioButton();
        standAloneRadioButton = new JRadioButton();
        // Selected before the listener is added, so itemStateChanged does not run here and
        // selectedButton keeps its initial "Multitier".
        multitierRadioButton.setSelected(true);
	multitierRadioButton.addItemListener(this);
	embeddedRadioButton.addItemListener(this);
	standAloneRadioButton.addItemListener(this);
        // The group keeps the three choices mutually exclusive. The order they are added in has no
        // effect on the on-screen order, which setUpGUI sets through gridy.
        buttonGroup.add(multitierRadioButton);
        buttonGroup.add(standAloneRadioButton);
        buttonGroup.add(embeddedRadioButton);
    }
    /** Enables the architecture choices according to the screen type and
     * the tier information, and selects Multitier
     * @param props props[0] is a Hashtable holding "SCREENTYPE" and "TIERINFO"
     */
    public void initialize(Object[] props) {
        // props[0] must be a Hashtable holding a non-null String under "SCREENTYPE" and an
        // ArrayList under "TIERINFO". Otherwise a cast or null-pointer exception is thrown.
        Hashtable table = (Hashtable)props[0];
        String type = (String)table.get("SCREENTYPE");
	ArrayList tierInfo =(ArrayList)table.get("TIERINFO");
       // For an Applet, StandAlone is never offered, and Embedded is offered only when the tiers
       // do not include "Config-Server".
       if(type.equals("Applet"))
       {
	standAloneRadioButton.setEnabled(false);
            if(tierInfo.contains("Config-Server"))
            {
		    multitierRadioButton.setEnabled(true);
	            embeddedRadioButton.setEnabled(false);
                     multitierRadioButton.setSelected(true);
            }
	else
	{
		    multitierRadioButton.setEnabled(true);
                    multitierRadioButton.setSelected(true);
		    embeddedRadioButton.setEnabled(true);
	}
        }
       else if(type.equals("Application"))
       {
	  embeddedRadioButton.setEnabled(false);
            if(tierInfo.contains("Config-Server"))
            {
	            standAloneRadioButton.setEnabled(false);
		    multitierRadioButton.setSelected(true);
		    multitierRadioButton.setEnabled(true);
            }
	else
	{
	         standAloneRadioButton.setEnabled(true);
	         multitierRadioButton.setEnabled(true);
		 multitierRadioButton.setSelected(true);
	}
       }
       else
       {
	  if(tierInfo.contains("Config-Server"))
          {
               multitierRadioButton.setEnabled(true);
               standAloneRadioButton.setEnabled(false);
               embeddedRadioButton.setEnabled(false);
               multitierRadioButton.setSelected(true);
	 }
	else
	{
         multitierRadioButton.setEnabled(true);
         standAloneRadioButton.setEnabled(true);
         embeddedRadioButton.setEnabled(true);
         multitierRadioButton.setSelected(true);
	}
       }
    }
    /** Records the architecture of the radio button that became selected
     * @param e The item event
     */    
    public void itemStateChanged(ItemEvent e) {
        Object comp = e.getSource();
        // A change of selection in the group fires a DESELECTED event for the old button and a
        // SELECTED event for the new one. Only SELECTED is acted on, so the deselect cannot
        // overwrite the new value.
        boolean state = (e.getStateChange() == ItemEvent.SELECTED);        
        if(comp.equals(multitierRadioButton) && state) {
            selectedButton = "Multitier";
        }
        else if(comp.equals(embeddedRadioButton) && state) {
            selectedButton = "Embedded";
        }
        else if(comp.equals(standAloneRadioButton) && state) {
            selectedButton = "StandAlone";
        }
    }   
    /** 
     * Sets the contraints for each component added to this class
     *
     */
    public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets inset, int ipadx, int ipady)
    {
      // Overwrites the shared cons object. Each add() must follow its own setConstraints call,
      // because GridBagLayout copies the constraints when the component is added.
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
    /** Sets up the layout and general properties for the container object passed
     * @param container the top-level container for this class
     */
    public void setUpGUI(Container container) {
      container.add(Top,BorderLayout.CENTER);
      Top.setLayout(new BorderLayout(5, 5));
      Top.add(architecturePanel,BorderLayout.CENTER);
architecturePanel.setLayout(new GridBagLayout());
	inset = new Insets(10,20,5,10);
	// Rows are Multitier at gridy 0, StandAlone at 1 and Embedded at 2. Embedded, the bottom row,
	// gets a larger bottom inset of 10.
	this.setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,5);
      architecturePanel.add(multitierRadioButton,cons);
	inset = new Insets(10,20,10,10);
	this.setConstraints(0,2,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,5);
      architecturePanel.add(embeddedRadioButton,cons);
	inset = new Insets(10,20,5,10);
	this.setConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,5);
      architecturePanel.add(standAloneRadioButton,cons);
    }
    /** Setup properties of all instance beans for the class specified
     */
    public void setUpProperties() {
try { 
	    multitierRadioButton.setFont(new Font("SansSerif", 0, 12));
multitierRadioButton.setHorizontalTextPosition(SwingConstants.RIGHT);
	  multitierRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
multitierRadioButton.setVerticalAlignment(SwingConstants.CENTER);
multitierRadioButton.setVerticalTextPosition(SwingConstants.CENTER);
	  multitierRadioButton.setText("Multitier");
	}
	catch (Exception exc1){ 
	    showStatus("Exception while setting properties for bean " + multitierRadioButton, exc1); 
	}
try { 
	    embeddedRadioButton.setFont(new Font("SansSerif", 0, 12));
embeddedRadioButton.setHorizontalTextPosition(SwingConstants.RIGHT);
	  embeddedRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
embeddedRadioButton.setVerticalAlignment(SwingConstants.CENTER);
embeddedRadioButton.setVerticalTextPosition(SwingConstants.CENTER);
	  embeddedRadioButton.setText("Embedded Applet");
	}
	catch (Exception exc2){ 
	    showStatus("Exception while setting properties for bean " + embeddedRadioButton, exc2); 
	}
try { 
	    standAloneRadioButton.setFont(new Font("SansSerif", 0, 12));
standAloneRadioButton.setHorizontalTextPosition(SwingConstants.RIGHT);
	  standAloneRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
standAloneRadioButton.setVerticalAlignment(SwingConstants.CENTER);
standAloneRadioButton.setVerticalTextPosition(SwingConstants.CENTER);
	  standAloneRadioButton.setText("Standalone Application");
	}
	catch (Exception exc3){ 
	    showStatus("Exception while setting properties for bean " + standAloneRadioButton, exc3); 
	}

    // Must run after the button texts and fonts are set, since the 12 by 25 padding is added to a
    // preferred size computed from the labelled buttons.
    architecturePanel.setPreferredSize(new Dimension(architecturePanel.getPreferredSize().width + 12, architecturePanel.getPreferredSize().height + 25));
    architecturePanel.setBorder(new TitledBorder(new EtchedBorder(1), "Deployment architecture", TitledBorder.LEFT, TitledBorder.TOP,new Font("Dialog",Font.PLAIN, 12),new Color(-16764109)));
    }
    /** Does nothing
     * @param parms Ignored
     */
    public void show(Object[] parms) { }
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

}
