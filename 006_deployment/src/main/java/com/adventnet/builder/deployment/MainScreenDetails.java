/*
 * Builds a Swing panel that lets the user pick one screen from a list and shows that screen's name
 * and build type beside the list. The constructors call init, which creates, lays out and styles
 * the components once. initialize later loads the list from the "SCREEN" entry of a Hashtable,
 * preselects the "MAINSCREEN" entry if there is one, and fills typeHash, which maps each entry's
 * name to its type string. Choosing another entry fires actionPerformed, which looks up the type
 * in typeHash and updates both labels. getResources returns the current choice under the same
 * "MAINSCREEN" key that initialize reads.
 */
package com.adventnet.builder.deployment;

import com.adventnet.apiutils.Utility;
import com.adventnet.builder.framework.utils.constants.AbstractBuildTypeConstants;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

public class MainScreenDetails extends JPanel implements DeploymentInterface, ActionListener {
    /**
     * Set at the end of init so that later init calls return at once, even when a setup step
     * threw.
     */
    private boolean initialized = false;
    /**
     * Host applet used for parameter lookup; stays null with the no-argument constructor, and
     * getParameter then falls back to Utility.
     */
    private Applet applet = null;
    JPanel Top = null;
    JPanel mainScreenPanel = null;
    JLabel classListLabel = null;
    JLabel classLabel = null;
    JLabel selectClassTypeLabel = null;
    JComboBox classListComboBox = null;
    JLabel selectClasLabel = null;
    JLabel typeLabel = null;
    /**
     * One shared constraints object that setConstraints overwrites before each add; reusing it
     * works because GridBagLayout keeps its own copy of the constraints passed with each
     * component.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;
	/**
	 * Maps each screen name to its type string; it is built by initialize and read by
	 * actionPerformed, so it is null until initialize has run.
	 */
	private Hashtable typeHash = null;
	/**
	 * Lets initialize register this listener on its first call only, so repeated calls do not add
	 * it again and fire actionPerformed twice per selection.
	 */
	private boolean firstTime = true;
        
    public MainScreenDetails(){
        init();
    }
    
    public MainScreenDetails(Applet applet){
        this.applet = applet;
        init();
    }

	/**
	 * Reacts only to the combo box. An index of -1, meaning nothing is selected, is reset to the
	 * first entry before reading. The selected entry's name then fills the name label, and its
	 * type from typeHash fills the type label.
	 */
	public void actionPerformed(ActionEvent evt){
		if(evt.getSource().equals(classListComboBox)){
			if(classListComboBox.getSelectedIndex() == -1)
				classListComboBox.setSelectedIndex(0);
			String result =((ScreenDetails)classListComboBox.getSelectedItem()).getName();
			if(result != null){
				selectClasLabel.setText(result);
				selectClassTypeLabel.setText((String)typeHash.get(result));
			}
		}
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

    public Hashtable getResources(){
        Hashtable hash = new Hashtable(1);
        // The selected ScreenDetails is stored under "MAINSCREEN", the key initialize reads to
        // restore the selection.
        hash.put("MAINSCREEN",classListComboBox.getSelectedItem());
        return hash;
    }
    
    public  void init(){
        if(initialized)
            return;
            // Grows the default preferred size by 488 by 368 pixels and sizes the panel to match,
            // before any child is added.
            setPreferredSize(new Dimension(getPreferredSize().width+488,getPreferredSize().height+368));
            setSize(getPreferredSize());
            Container cp = this;
            cp.setLayout(new BorderLayout());
            // Order matters: initVariables creates the components that setUpGUI places and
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
            mainScreenPanel = new JPanel();
            classListLabel = new JLabel();
            classLabel = new JLabel();
            selectClassTypeLabel = new JLabel();
            classListComboBox = new JComboBox();
            selectClasLabel = new JLabel();
            typeLabel = new JLabel();
    }

    /**
     * Expects data[0] to be a Hashtable whose "SCREEN" entry is a non-empty Vector of
     * ScreenDetails. With an empty Vector nothing is selected, getSelectedItem returns null and
     * the toString call below throws a NullPointerException.
     */
    public void initialize(Object[] data){
		Hashtable hash = (Hashtable)data[0];
		Vector classes = (Vector)hash.get("SCREEN");
		ScreenDetails details = (ScreenDetails)hash.get("MAINSCREEN");

		// A DefaultComboBoxModel built from a non-empty Vector starts with its first element
		// selected, so without a "MAINSCREEN" entry the first screen is shown.
		DefaultComboBoxModel model = new DefaultComboBoxModel(classes);
		classListComboBox.setModel(model);
		if(details != null){
			classListComboBox.setSelectedItem(details);
		}

		String result = classListComboBox.getSelectedItem().toString();
		// Rebuilt on every call so that it matches the newly loaded list; if a name appears twice,
		// the type of its later entry wins.
		typeHash = new Hashtable(classes.size());
		for(int i = 0; i < classes.size();i++){
			ScreenDetails temp = (ScreenDetails)classes.elementAt(i);
			typeHash.put(temp.getName(),AbstractBuildTypeConstants.getStringType(temp.getType()));
		}
		selectClasLabel.setText(result);
		selectClassTypeLabel.setText(typeHash.get(result).toString());
		// The listener is added only after the model and selection are set, so on the first pass
		// those calls do not reach actionPerformed while typeHash is still null.
		if(firstTime){
			classListComboBox.addActionListener(this);
			firstTime = false;
		}
    }

    /**
     * Copies all eleven arguments into the shared cons; each caller passes cons to add right
     * afterwards, before the next call changes it.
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
     * Column 0 holds the captions and column 1 the values. Row 0 has the prompt and the combo box,
     * row 1 the name caption and the selected name, and row 2 the type caption and the selected
     * type. Only column 1 gets a weightx of 0.1 and horizontal fill, so it takes the extra width.
     */
    public void setUpGUI(Container cp){
	    cp.add(Top, BorderLayout.CENTER);
        Top.setLayout(new BorderLayout(5,5));
        Top.add(mainScreenPanel, BorderLayout.CENTER);
        mainScreenPanel.setLayout(new GridBagLayout());
        inset = new Insets(10,10,10,10);
        setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,5, 5);
        mainScreenPanel.add(classListLabel, cons);
        inset = new Insets(10,10,10,10);
        // A gridheight of RELATIVE makes this label the next-to-last cell in its column.
        setConstraints(0,1,1,GridBagConstraints.RELATIVE,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,5, 10);
        mainScreenPanel.add(classLabel, cons);
        inset = new Insets(10,10,10,10);
        setConstraints(1,2,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,10,15);
        mainScreenPanel.add(selectClassTypeLabel, cons);
        inset = new Insets(10,10,10,10);
        setConstraints(1,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,2,5);
        mainScreenPanel.add(classListComboBox, cons);
        inset = new Insets(10,10,10,10);
        setConstraints(1,1,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,10,15);
        mainScreenPanel.add(selectClasLabel, cons);
        inset = new Insets(10,10,10,10);
        setConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,5, 10);
        mainScreenPanel.add(typeLabel, cons);
	}
    
    /**
     * Each component is styled in its own try block, so an exception on one is logged and the rest
     * are still styled. new Color(0) is black.
     */
    public void setUpProperties(){
        try{
            classListLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            classListLabel.setHorizontalAlignment(SwingConstants.LEFT);
            classListLabel.setFont(new Font("SansSerif",Font.PLAIN,12));
            classListLabel.setForeground(new Color(0));
            classListLabel.setText("Select the main class");
        }catch(Exception as){
			showStatus("Exception while setting properties for bean "+classListLabel,as);
        }

        try{
            classLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            classLabel.setHorizontalAlignment(SwingConstants.LEFT);
            classLabel.setFont(new Font("SansSerif",Font.PLAIN,12));
            classLabel.setForeground(new Color(0));
            classLabel.setText("Main class name");
        }catch(Exception as){
			showStatus("Exception while setting properties for bean "+classLabel,as);
        }

        try{
            selectClassTypeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            selectClassTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
            selectClassTypeLabel.setFont(new Font("SansSerif",Font.PLAIN,12));
            selectClassTypeLabel.setForeground(new Color(0));
			selectClassTypeLabel.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        }catch(Exception as){
			showStatus("Exception while setting properties for bean "+selectClassTypeLabel,as);
        }

        try{
            classListComboBox.setFont(new Font("SansSerif",Font.PLAIN,12));
        }catch(Exception as){
			showStatus("Exception while setting properties for bean "+classListComboBox,as);
        }

        try{
            selectClasLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            selectClasLabel.setHorizontalAlignment(SwingConstants.LEFT);
            selectClasLabel.setFont(new Font("SansSerif",Font.PLAIN,12));
            selectClasLabel.setForeground(new Color(0));
			selectClasLabel.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        }catch(Exception as){
			showStatus("Exception while setting properties for bean "+selectClasLabel,as);
        }

        try{
            typeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            typeLabel.setHorizontalAlignment(SwingConstants.LEFT);
            typeLabel.setFont(new Font("SansSerif",Font.PLAIN,12));
            typeLabel.setForeground(new Color(0));
            typeLabel.setText("Main class type");
        }catch(Exception as){
			showStatus("Exception while setting properties for bean "+typeLabel,as);
        }

        // Adds 12 by 25 pixels to the panel's computed preferred size before the titled border is
        // set.
        mainScreenPanel.setPreferredSize(new Dimension(mainScreenPanel.getPreferredSize().width+12,mainScreenPanel.getPreferredSize().height+25));
        mainScreenPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Main screen details",TitledBorder.LEFT,TitledBorder.TOP,new Font("Dialog",Font.PLAIN,12),new Color(0x003333)));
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
