package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.text.NumericTextField;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * This panel asks for a port number, filled in with 9001 by default.
 */
public class MServerInfo extends JPanel {

	private boolean initialized = false;
	private Applet applet = null;
	JPanel  Top = null;
	JPanel  webPanel = null;
	NumericTextField NumericTextField1 = null;
	JLabel JLabel1 = null;
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset;

	public MServerInfo() {
		init();
	}

	public MServerInfo(Applet applet) {
		this.applet = applet;
		init();
	}

	public String getParameter(String property) {

	Object obj = null;
		if(applet != null) {

		return (String)applet.getParameter(property);

		}
		else { 

		return (String)Utility.getParameter(property);

		}

	

	}


	public void init() {

		// The constructors call init, so any repeat call does nothing.
		if(initialized){
			return;
		}
		// The preferred size grows by 327 x 226 over the empty panel's size.
		setPreferredSize(new Dimension(getPreferredSize().width + 327,getPreferredSize().height + 226));
		setSize(getPreferredSize());
		Container container = this;
		container.setLayout(new BorderLayout());
		try {

		/**
		 * Methods to initialize all the process flow variable etc.
		 */
			initVariables();
		/**
		 * Methods to create and add GUI elements to the panel etc.
		 */
			setUpGUI(container);
		/**
		 * Methods to set properties of beans, get data etc.
		 */
			setUpProperties();
		/**
		 * Methods to make connections between beans etc.
		 */

			setUpConnections();

		 
		}
		catch(Exception e) {
			showStatus("Error in init method",e);
			}
		// This is set even if a step above threw, so init never retries.
		initialized = true;
	}

  /**
	 * Methods to initialize all the process flow variable etc.
	 */

    public void initVariables() {
		
		Top = new JPanel();
		webPanel = new JPanel();
		NumericTextField1 = new NumericTextField();
		JLabel1 = new JLabel();
	}

        /**
	 * This method is implemented to set the shared GridBagLayout "constraints" to the specified values.
	 */

       public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,Insets insets,int ipadx,int ipady) {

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

        /**
	 * Methods to make connections between beans etc.
	 */

        public void setUpConnections() {

       

	}

	/**
	 * Methods to create and add GUI elements to the panel etc.
	 */

	public void setUpGUI(Container container) {
		container.add(Top, BorderLayout.CENTER);
		Top.setLayout(new BorderLayout(5,5));
		Top.add(webPanel, BorderLayout.CENTER);
		webPanel.setLayout(new GridBagLayout());
		// cons and inset are shared, so constraints must be set again before each add.
		inset = new Insets(10,10,10,20);
		// The field goes in row 1 although it is added first. gridy, not the order of adds, puts
		// the label above it.
		setConstraints(0,1,1,1,0.5,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,5);
		webPanel.add(NumericTextField1, cons);
		inset = new Insets(10,10,10,0);
		setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		webPanel.add(JLabel1, cons);

	}

        // End of setUpGUI()

	
	public void setUpProperties() {
		
		try{
			webPanel.setBorder( new EtchedBorder(EtchedBorder.RAISED));
		}
		catch(Exception e) {
			showStatus("Exception while setting properties for bean " + webPanel,e);
		}
		try{
			NumericTextField1.setText( "9001");
		}
		catch(Exception e) {
			showStatus("Exception while setting properties for bean " + NumericTextField1,e);
		}
		try{
			JLabel1.setText( "Enter the port number");
			JLabel1.setFont( new Font("Dialog",Font.PLAIN,12));
		}
		catch(Exception e) {
			showStatus("Exception while setting properties for bean " + JLabel1,e);
		}
		// The panel is enlarged after its border and children have set its preferred size.
		webPanel.setPreferredSize(new Dimension(webPanel.getPreferredSize().width + 159,webPanel.getPreferredSize().height + 210));
	
	}

        // End of setUpProperties() method

	public void showStatus(String message) {
		System.out.println("Internal Error :" + message);
	}

	public void showStatus(String message,Exception e) {
		System.out.println("Internal Error :" + message);
		e.printStackTrace();
	}

	public void start() {

	
	}
	public void stop() {

	}


}
