/*
 * Panel holding a project-parameter list with an entry field and label, implementing the
 * deployment step interface. Construction runs init once, which creates the components, lays them
 * out, sets their properties and wires connections, in that order. initialize fills the list from
 * a "name=value" string under the PARAMETER key, and getProjectParameters reads the rows back.
 * getParameter asks the applet when one was given and a shared utility otherwise.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.guilogic.ConfigurableList;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * <p>
 * <code>ParameterDetails</code> UI class.
 * The ParameterDetails builderCustomize enables the user to add
 * parameters for his project through the packaging wizard.
 * Code is added to handle the parameters when running the project
 * from within the Builder framework.
 *
 */

public class ParameterDetails extends JPanel implements DeploymentInterface {

	/**
	 * Makes repeated init calls do nothing; it is set even when setup threw.
	 */
	private boolean initialized = false;
	/**
	 * When null, getParameter falls back to Utility.getParameter.
	 */
	private Applet applet = null;

    	JPanel Top = null;
	JPanel parameterPanel = null;
	JPanel southParamPanel = null;
	JLabel parameterLabel = null;
	JTextField parameterTextField = null;
	JScrollPane parameterScrollPane = null;
	ConfigurableList parameterConfigurableList = null;
    /**
     * One constraints object reused for every GridBag add. setConstraints overwrites all its
     * fields each time, and GridBagLayout keeps its own copy per component.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;

    public ParameterDetails() {
		init();
    }

	public ParameterDetails(Applet applet) {
		this.applet = applet;
		init();
	}

	public void destroy() {
	}

	public void disappear() {
	}

	public String getParameter(String key) {
		String val = null;
		if (applet != null) {
			val = applet.getParameter(key);
		} else {
			val = (String) Utility.getParameter(key);
		}
		return val;
	}

	/**
	 * Copies every list model element except the last, in order. The list must use a
	 * DefaultListModel, since the model is cast.
	 */
	public String[] getProjectParameters() {
		DefaultListModel temp = (DefaultListModel)((JList)parameterConfigurableList).getModel();
	
			String[] returnString = new String[temp.size()-1];
			for(int i=0;i<returnString.length;i++ ) {
				returnString[i] = temp.getElementAt(i).toString();
			}
	return returnString; 	
	}
	
	public Hashtable getResources() {
	return null;
	}

	public void init() {
		if(initialized)return;		
		// Grows the preferred size by 426 by 341 over the empty panel's default, and applies it as
		// the current size.
		this.setPreferredSize(new Dimension(this.getPreferredSize().width+426,this.getPreferredSize().height+341));
        this.setSize(this.getPreferredSize());		
		Container MainPanel = this;
    	MainPanel.setLayout(new BorderLayout());
        
		// Components must exist before layout and properties use them. An exception is logged and
		// skips the remaining steps.
		try {
			initVariables();
			setUpGUI(MainPanel);
			setUpProperties();
			setUpConnections();
		}catch(Exception e) {
			showStatus("Error in init method", e);
		}

		initialized = true;
	}

    public void initVariables() {
		Top = new JPanel();								
		parameterPanel = new JPanel();					
		southParamPanel = new JPanel();					
		parameterLabel = new JLabel();						
		parameterTextField = new JTextField();			
		parameterScrollPane = new JScrollPane();			
		parameterConfigurableList = new ConfigurableList();
    }

	/**
	 * Reads the PARAMETER string from the Hashtable in params[0] and pairs tokens split on spaces
	 * and '=', so "a=1 b=2" gives rows "a=1" and "b=2". An odd leftover token is dropped. Without
	 * PARAMETER the list is left unchanged.
	 */
	public void initialize(Object[] params) {
		Hashtable argsHash = (Hashtable)params[0];
		String parameterStr = (String)argsHash.get("PARAMETER");
		if(parameterStr != null){
			StringTokenizer parameterTokens = new StringTokenizer(parameterStr," =");
			int tokenCount = parameterTokens.countTokens();
			String name=null;
			String value=null;
			String[] parameterSet=new String[tokenCount/2];
			int i=0, j=0;
			while(i<tokenCount-1){
				name = parameterTokens.nextToken();
				value = parameterTokens.nextToken();
				parameterSet[j]=new StringBuffer(name).append("=").append(value).toString();
				i+=2;
				j++;
			}
			parameterConfigurableList.initialize(parameterSet);	
		}
	}

    /**
     * Fills the shared cons field; callers pass it to add right after.
     */
    public void setConstraints(int gx, int gy, int gw, int gh, double wx, double wy, 
				   int anchor, int fill, Insets inset, int ipadx, int ipady){
    cons.gridx = gx;
    cons.gridy = gy;
    cons.gridwidth = gw;
    cons.gridheight = gh;
    cons.weightx = wx;
    cons.weighty = wy;
    cons.anchor = anchor;
    cons.fill = fill;
    cons.insets = inset;
    cons.ipadx = ipadx;
    cons.ipady = ipady;
    }

	public void setUpConnections(){
	
	}

	/**
	 * The list sits in a scroll pane at the centre of the titled parameter panel, with a label and
	 * entry field in a GridBag row below it.
	 */
	public void setUpGUI(Container parent) {
		parent.add(Top,"Center");		
		Top.setLayout(new BorderLayout(5,5));
		Top.add(parameterPanel,"Center");			
		parameterPanel.setLayout(new BorderLayout(5,5));
		parameterPanel.add(southParamPanel,"South");				
		southParamPanel.setLayout(new GridBagLayout());
		inset = new Insets(10,10,10,5);
		setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,5);
		southParamPanel.add(parameterLabel,cons);					
		inset = new Insets(10,5,10,10);
		// The entry field is in column 1 and takes the spare width (weightx 0.5, horizontal fill),
		// while the label in column 0 keeps its natural size.
		setConstraints(1,0,1,1,0.5,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,6);
		southParamPanel.add(parameterTextField,cons);				
		parameterPanel.add(parameterScrollPane,"Center");				
		parameterScrollPane.getViewport().add(parameterConfigurableList);				

	}

	/**
	 * Each bean is set up in its own try, so a failure with the label does not stop the list
	 * setup.
	 */
	public void setUpProperties() {
		try { 

			parameterLabel.setText("Project parameter");
			parameterLabel.setFont(new Font("Dialog",0,12));
			parameterLabel.setForeground(new Color(-16764109));
		}catch(Exception e){
       		    	showStatus(new StringBuffer("Exception while setting properties for bean ").append(parameterLabel).toString(), e);
    	}

		try { 

			// Hands the entry field to the list so the two are connected.
			parameterConfigurableList.setEnterValueTxtFld(parameterTextField);								
			parameterConfigurableList.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.RAISED));
		}catch(Exception e){
       		    	showStatus(new StringBuffer("Exception while setting properties for bean ").append(parameterConfigurableList).toString(), e);
    	}

		// Widens the south row by 181 pixels and enlarges the parameter panel by 22 by 35 over
		// their computed preferred sizes.
		southParamPanel.setPreferredSize(new Dimension(southParamPanel.getPreferredSize().width+181,southParamPanel.getPreferredSize().height));				
		parameterPanel.setPreferredSize(new Dimension(parameterPanel.getPreferredSize().width+22,parameterPanel.getPreferredSize().height+35));					
		parameterPanel.setBorder(new TitledBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED),"Project parameters",javax.swing.border.TitledBorder.LEFT,javax.swing.border.TitledBorder.TOP,new Font("Dialog",0,12),new Color(-16764109)));							
	}

	public void show(Object[] params) {
	}

	public void showStatus(String msg) {
		System.out.println("Internal Error :"+msg);
    }

    /**
     * The message goes to standard output and the stack trace to standard error.
     */
    public void showStatus(String msg, Exception e) {
		System.out.println("Internal Error :"+msg);
    	e.printStackTrace();
    }

    public void start() {
    }

    public void stop() {
    }

	/**
	 * Returns a new empty table on each call.
	 */
	public Hashtable sync() {

		Hashtable tHash = new Hashtable();
		return tHash;
	}
}
