/*
 * Builds a Swing panel where the user picks an installation directory, sets a jar packaging option
 * and sees main-class captions and value cells. Setup runs once through init, which calls
 * initVariables, setUpGUI, setUpProperties and setUpConnections in that order, because the later
 * steps use the components the first one creates. The layout methods share one GridBagConstraints
 * field, which setConstraints refills before each add. Failures are printed to standard output
 * through showStatus rather than thrown, and getParameter reads settings from the applet when one
 * was given, otherwise from Utility.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

public class InstallationInfo extends JPanel implements ItemListener{
	/**
	 * Guards init so a second call does not rebuild the components or add them to the panel again.
	 */
	private boolean initialized = false;
	private Applet applet = null;
	JPanel Top = null;
	JPanel installPanel = null;
	JPanel JPanel1 = null;
	JTextField installTextField = null;
	JButton installButton = null;
	JPanel JPanel2 = null;
	JCheckBox runtimeCheckBox = null;
	JPanel JPanel3 = null;
	JLabel screenListLabelLabel = null;
	JLabel mainClassLabel = null;
	JLabel mainTypeLabel = null;
	JComboBox screenBox = null;
	JLabel classLabel = null;
	JLabel typeLabel = null;
        /**
         * Shared by every GridBagLayout add; reusing it works because GridBagLayout stores its own
         * copy of the constraints when a component is added.
         */
        GridBagConstraints cons =new GridBagConstraints();
        Insets inset;
	private DefaultComboBoxModel screenListModel = null;
	
	/**
	 * With no applet, applet stays null, so getParameter falls back to Utility.
	 */
	public InstallationInfo() 	{
	    init();

	}

	public InstallationInfo(Applet applet) {
		this.applet = applet;
		init();
	}

	/**
	 * The Utility result is cast to String, so a non-String value for the key throws
	 * ClassCastException here.
	 */
	public String getParameter(String key) {
		String retValue=null;
		if (this.applet != null) {
	  	    retValue = this.applet.getParameter(key);
		} else {
			retValue=(String)Utility.getParameter(key);
		}
		return retValue;
	}

	public void init() {
		if (initialized) {
	   	    return;
		}
		// Adds 487 by 426 to the size the still-empty panel reports and fixes it as the preferred
		// size, so the children added later do not change it.
		setPreferredSize (new Dimension ((getPreferredSize().width+487),(getPreferredSize().height+426)));
		setSize(getPreferredSize());
		Container container = this;
		container.setLayout(new BorderLayout());
		// One try covers all four steps, so an exception in any step skips the rest, yet
		// initialized is still set afterwards and init will not retry.
		try {
	  	    this.initVariables();
	  	    this.setUpGUI(container);
	  	    this.setUpProperties();
	  	    this.setUpConnections();
		} catch (Exception e) {
	  	    showStatus("Error in init method", e);
		}
	        initialized = true;
	}

	/**
	 * Only creates the components; setUpGUI and setUpProperties use these fields, so this must run
	 * before them or they throw NullPointerException.
	 */
	public void initVariables() {
		Top = new JPanel();
		installPanel = new JPanel();
		JPanel1 = new JPanel();
		installTextField = new JTextField();
		installButton = new JButton();
		JPanel2 = new JPanel();
		runtimeCheckBox = new JCheckBox();
		JPanel3 = new JPanel();
		screenListLabelLabel = new JLabel();
		mainClassLabel = new JLabel();
		mainTypeLabel = new JLabel();
		screenBox = new JComboBox();
		classLabel = new JLabel();
		typeLabel = new JLabel();
		// The packaging option starts checked.
		runtimeCheckBox.setSelected(true);
	}

	public void itemStateChanged(ItemEvent ie) {
	}

        /**
         * Maps its arguments in order onto cons: grid cell, span, weights, anchor, fill, insets
         * and internal padding (xBor to ipadx, yBor to ipady).
         */
        public void setConstraints(int col,int row,int width,int height,double x, double y,int anc,int fill,Insets insets,int xBor,int yBor)
        {
               cons.gridx =col;
               cons.gridy =row;
               cons.gridwidth =width;
               cons.gridheight =height;
               cons.weightx =x;
               cons.weighty =y;
               cons.anchor = anc;
               cons.fill = fill;
               cons.insets = insets;
               cons.ipadx = xBor;
               cons.ipady = yBor;
        }



	public void setUpConnections() {
	}

	public void setUpGUI(Container container) {
		// Nesting is Top, then installPanel; inside it JPanel1 goes north (path field and button),
		// JPanel3 in the centre (caption grid) and JPanel2 south (checkbox).
		container.add(Top,BorderLayout.CENTER);
		Top.setLayout(new BorderLayout(5,5));
		Top.add(installPanel,BorderLayout.CENTER);
		installPanel.setLayout(new BorderLayout(5,5));
		installPanel.add(JPanel1,BorderLayout.NORTH);
		JPanel1.setLayout(new GridBagLayout());
		inset= new Insets(5,5,5,0);

                // The field has weightx 0.4 and the button 0, so all spare width goes to the
                // field; its right inset is 0, so the button's 5-pixel left inset is the only gap
                // between them.
                setConstraints(0,0,1,1,0.4,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,5);
		JPanel1.add(installTextField,cons);

		inset= new Insets(5,5,5,5);
                setConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(installButton,cons);
		installPanel.add(JPanel2,BorderLayout.SOUTH);
		JPanel2.setLayout(new GridBagLayout());

		inset= new Insets(10,10,10,10);
                // This checkbox is the only component in JPanel2, so any positive weightx gives it
                // all the spare width; the WEST anchor keeps it at the left edge.
                setConstraints(0,0,1,1,0.30000000000000004,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel2.add(runtimeCheckBox,cons);

		installPanel.add(JPanel3,BorderLayout.CENTER);
		JPanel3.setLayout(new GridBagLayout());
		inset= new Insets(10,10,10,10);

                // JPanel3 is a two-column grid: captions in column 0, rows 0 to 2, and screenBox,
                // classLabel and typeLabel beside them in column 1.
                setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,5);
		JPanel3.add(screenListLabelLabel,cons);

		inset= new Insets(10,10,10,10);
                setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,5);
		JPanel3.add(mainClassLabel,cons);

		inset= new Insets(10,10,10,10);

                setConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,5);
		JPanel3.add(mainTypeLabel,cons);

		inset= new Insets(10,10,10,10);
                // Every weight in JPanel3 is zero, so the grid stays at its natural size in the
                // middle of the panel, and fill BOTH only stretches each value cell to its row and
                // column.
                setConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,0);
		JPanel3.add(screenBox,cons);

		inset= new Insets(10,10,10,10);
                setConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,5);
		JPanel3.add(classLabel,cons);

		inset= new Insets(10,10,10,10);

                setConstraints(1,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,inset,0,5);
		JPanel3.add(typeLabel,cons);
                // The Browse helper is given the field and button created above, so this must come
                // after initVariables.
                Browse instBrowser=new Browse("installDirectory");
                instBrowser.setFileTxtFld(installTextField);
                instBrowser.setBrowseBttn(installButton);
                instBrowser.setTitle("Choose the installation directory ");
                instBrowser.setFileFilters(new BuilderFileFilter[] {BuilderFileChooser.CLASSPATH});
                instBrowser.setSelectionMode(2);
	}

	/**
	 * Each component is configured in its own try, so one failure is reported through showStatus
	 * and the remaining components are still configured.
	 */
	public void setUpProperties() {
		try {
		    Top.setMaximumSize(new Dimension(75,25));
		    Top.setMinimumSize(new Dimension(10,10));
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+Top,e);
		}
		try {
		    // The title colour is the same one used for the caption and value labels below.
		    JPanel1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),"Destination",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.PLAIN, 12),new Color(-16764109)));
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+JPanel1,e);
		}
		try {
		    installButton.setText("Browse");
		    installButton.setMaximumSize(new Dimension(75,23));
		    installButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+installButton,e);
		}
		try {
		    JPanel2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),"Jar option",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.PLAIN, 12),new Color(-16764109)));
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+JPanel2,e);
		}
		try {
		    runtimeCheckBox.setText("Light weight packaging of jars");
		    runtimeCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+runtimeCheckBox,e);
		}
		try {
		    JPanel3.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+JPanel3,e);
		}
		try {
		    screenListLabelLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		    screenListLabelLabel.setForeground(new Color(-16764109));
		    screenListLabelLabel.setText("Select the main class");
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+screenListLabelLabel,e);
		}
		try {
		    mainClassLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		    mainClassLabel.setForeground(new Color(-16764109));
		    mainClassLabel.setText("Main class name");
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+mainClassLabel,e);
		}
		try {
		    mainTypeLabel.setText("Main class type");
		    mainTypeLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		    mainTypeLabel.setForeground(new Color(-16764109));
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+mainTypeLabel,e);
		}
		try {
		    screenBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+screenBox,e);
		}
		try {
		    classLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		    classLabel.setForeground(new Color(-16764109));
		    classLabel.setBorder(new SoftBevelBorder((SoftBevelBorder.LOWERED)));
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+classLabel,e);
		}
		try {
		    typeLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		    typeLabel.setForeground(new Color(-16764109));
		    typeLabel.setBorder(new SoftBevelBorder((SoftBevelBorder.LOWERED)));
		} catch (Exception e) {
		    showStatus("Exception while setting properties for bean "+typeLabel,e);
		}
		// Runs after the children exist, so each base size already reflects its contents: JPanel2
		// gains 187 pixels of width, JPanel1 309, and installPanel 10 each way; setting these
		// sizes fixes them against later content changes.
		JPanel2.setPreferredSize (new Dimension ((JPanel2.getPreferredSize().width+187),(JPanel2.getPreferredSize().height)));
		JPanel1.setPreferredSize (new Dimension ((JPanel1.getPreferredSize().width+309),(JPanel1.getPreferredSize().height)));
		installPanel.setPreferredSize (new Dimension ((installPanel.getPreferredSize().width+10),(installPanel.getPreferredSize().height+10)));
	}


	/**
	 * Writes to standard output with an "Internal Error :" prefix and does not show the message
	 * anywhere in the panel.
	 */
	public void showStatus( String status ) {
		System.out.println("Internal Error :" + status);
	}
	/**
	 * Also prints the stack trace, so e must not be null or this throws NullPointerException.
	 */
	public void showStatus( String status , Exception e ) {
		System.out.println("Internal Error :" + status);
		e.printStackTrace();
	}
	public void start() {
	}
	public void stop() {
	}
}
