/*
 * Builds a Swing panel with three radio buttons, Client, Server and Both, grouped so that
 * selecting one clears the others. init creates, groups, lays out and styles the buttons once.
 * itemStateChanged records the label of the newly selected button in selectedOption. getResources
 * returns that string under the "OPTION" key. selectedOption starts as "Both" to match the button
 * selected at creation. initialize, show and sync ignore the data passed in.
 */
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
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class MultitierOptions extends JPanel implements DeploymentInterface, ItemListener {
    /**
     * Set at the end of init so that later init calls return at once, even when a setup step
     * threw.
     */
    private boolean initialized = false;
    /**
     * Stays null with the no-argument constructor, which makes getParameter fall back to Utility.
     */
    private Applet applet = null;
    JPanel Top = null;
    JPanel multitierPanel = null;
    JRadioButton clientRadioButton = null;
    JRadioButton serverRadioButton = null;
    JRadioButton bothRadioButton = null;
    /**
     * Shared constraints object that setConstraints overwrites before each add; GridBagLayout
     * keeps its own copy for each component, so reuse is harmless.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;
    /**
     * Groups the three buttons so that selecting one deselects the others.
     */
    ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Holds "Client", "Server" or "Both". It starts as "Both" because bothRadioButton is selected
	 * before any listener is attached, so no event reports that first selection.
	 */
	private  String selectedOption = "Both";
        
    public MultitierOptions(){
        init();
    }
    
    public MultitierOptions(Applet applet){
        this.applet = applet;
        init();
    }

    public void destroy(){
    }

    public void disappear(){
    }
    
    /**
     * Reads from the applet when one was given, otherwise from Utility.getParameter, whose result
     * is cast to String.
     */
    public String getParameter(String key){
        String s = null;
        if (applet != null) {
            s = applet.getParameter(key);
        } else {
            s = (String)Utility.getParameter(key);
        }
        return s;
    }

    public String[] getProjectParameters(){
        return new String[]{};
    }

    /**
     * Returns only the last recorded choice; with no user action this is "Both".
     */
    public Hashtable getResources(){
        Hashtable hash = new Hashtable(1);
        hash.put("OPTION",selectedOption);
        return hash;
    }
    
    public  void init(){
        if(initialized)
            return;
            // Grows the default preferred size by 442 by 358 pixels and sizes the panel to match,
            // before any child is added.
            setPreferredSize(new Dimension(getPreferredSize().width+442,getPreferredSize().height+358));
            setSize(getPreferredSize());
            Container cp = this;
            cp.setLayout(new BorderLayout());
            // Order matters: initVariables creates the buttons that setUpGUI places and
            // setUpProperties styles. Any exception stops the remaining steps and is only logged.
            try{
				initVariables();
                setUpGUI(cp);
                setUpProperties();
                setUpConnections();
            }catch(Exception e){
                showStatus("Error in init method",e);
            }
            initialized = true;
    }

    public void initVariables(){
            Top = new JPanel();
            multitierPanel = new JPanel();
            clientRadioButton = new JRadioButton();
            serverRadioButton = new JRadioButton();
            bothRadioButton = new JRadioButton();
		    // Selecting before the listeners are added fires no itemStateChanged; the initial
		    // value of selectedOption already records this choice.
		    bothRadioButton.setSelected(true);
		    clientRadioButton.addItemListener(this);
		    serverRadioButton.addItemListener(this);
		    bothRadioButton.addItemListener(this);
	    // All three buttons join the group after Both is selected, so Both stays the group's
	    // selection.
	    buttonGroup.add(bothRadioButton);
		buttonGroup.add(serverRadioButton);
		buttonGroup.add(clientRadioButton);
    }

    public void initialize(Object[] data){
    }

    /**
     * Switching from Server to Client fires a DESELECTED event for Server and a SELECTED event for
     * Client. Only SELECTED events pass the status test, so the DESELECTED one leaves
     * selectedOption unchanged whatever the event order.
     */
    public void itemStateChanged(ItemEvent e){
		Object obj = e.getSource();
		boolean status = false;
		if(e.getStateChange() == ItemEvent.SELECTED)
			status = true;
		if(obj.equals(clientRadioButton) && status){
			selectedOption = "Client";
		}else if(obj.equals(serverRadioButton) && status){
			selectedOption = "Server";
		}else if(obj.equals(bothRadioButton) && status){
			selectedOption = "Both";
		}
	}

    /**
     * Copies all eleven arguments into the shared cons; each caller passes cons to add right
     * afterwards.
     */
    public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,Insets inset,int ipadx,int ipady){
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

    public  void setUpConnections(){
    }

    /**
     * Stacks the buttons in column 0, rows 0 to 2, each with a 20-pixel left inset. Only the first
     * row has a 10-pixel top inset, so the gap above Client is larger.
     */
    public void setUpGUI(Container cp){
	    cp.add(Top, BorderLayout.CENTER);
        Top.setLayout(new BorderLayout(5,5));
        Top.add(multitierPanel, BorderLayout.CENTER);
        multitierPanel.setLayout(new GridBagLayout());
        inset = new Insets(10,20,10,10);
        setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0, 0);
        multitierPanel.add(clientRadioButton, cons);
        inset = new Insets(0,20,10,10);
        setConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0, 0);
        multitierPanel.add(serverRadioButton, cons);
        inset = new Insets(0,20,10,10);
        setConstraints(0,2,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0, 0);
        multitierPanel.add(bothRadioButton, cons);
	}
    
    /**
     * Each button is styled in its own try block, so an exception on one is logged and the others
     * are still styled.
     */
    public void setUpProperties(){
        try{
            clientRadioButton.setFont(new Font("SansSerif",Font.PLAIN,12));
            clientRadioButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            clientRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            clientRadioButton.setVerticalAlignment(SwingConstants.CENTER);
            clientRadioButton.setVerticalTextPosition(SwingConstants.CENTER);
            clientRadioButton.setText("Client");
        }catch(Exception as){
			showStatus("Exception while setting properties for bean "+clientRadioButton,as);
        }

        try{
            serverRadioButton.setFont(new Font("SansSerif",Font.PLAIN,12));
            serverRadioButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            serverRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            serverRadioButton.setVerticalAlignment(SwingConstants.CENTER);
            serverRadioButton.setVerticalTextPosition(SwingConstants.CENTER);
            serverRadioButton.setText("Server");
        }catch(Exception as){
			showStatus("Exception while setting properties for bean "+serverRadioButton,as);
        }

        try{
            bothRadioButton.setFont(new Font("SansSerif",Font.PLAIN,12));
            bothRadioButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            bothRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            bothRadioButton.setVerticalAlignment(SwingConstants.CENTER);
            bothRadioButton.setVerticalTextPosition(SwingConstants.CENTER);
            bothRadioButton.setText("Both");
        }catch(Exception as){
			showStatus("Exception while setting properties for bean "+bothRadioButton,as);
        }

        // Adds 12 by 25 pixels to the panel's computed preferred size before the titled border is
        // set.
        multitierPanel.setPreferredSize(new Dimension(multitierPanel.getPreferredSize().width+12,multitierPanel.getPreferredSize().height+25));
        multitierPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Multitier options",TitledBorder.LEFT,TitledBorder.TOP,new Font("Dialog",Font.PLAIN,12),new Color(0x003333)));
    }

	public void show(Object[] data){
	}
	
    /**
     * Both overloads write the message to standard output; the second also prints the stack trace
     * to standard error.
     */
    public void showStatus(String message){
	System.out.println("Internal Error :"+message);
    }
    
    public void showStatus(String message,Exception e){
	System.out.println("Internal Error :"+message);
        e.printStackTrace();
    }
    
    public void start(){
    }

    public void stop(){
    }
    
    /**
     * Always returns a new, empty Hashtable.
     */
    public Hashtable sync(){
		return new Hashtable();
    }
}
