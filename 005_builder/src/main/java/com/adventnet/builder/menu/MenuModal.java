/*
 * Editor panel for a top-level menu, with a name field and a mnemonic combo bound to the
 * MenuDetails passed to setMenu. The name saves on Enter or on focus loss and then refreshes the
 * ScreenMenuConfigurationUI; the mnemonic saves on each selection. setMenu must run before the
 * user edits, since the handlers use md and smc without a check. getMenuPanel has no build-once
 * guard: each call makes new labels and a new combo, appends "none" to mnemonicsVector again and
 * registers this object on the name field again.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class MenuModal implements FocusListener,ActionListener {
    
    
    /**
     * When true, mnemonic combo events are ignored so a selection made by code is not written into
     * md.
     */
    boolean dontListen=false;
    
    private JPanel menuNamePanel            =new JPanel();
    private JPanel mnemonicsPanel           =new JPanel();
    private JLabel menuLabel                = null;
    private JLabel mnemonicsLabel           = null;
    private JTextField menuNameTextField    =new JTextField(); 
    private JComboBox mnemonicsComboBox     =null;
    
    private ScreenMenuConfigurationUI smc       =null;
    private MenuDetails md                  =null;
    
    private String [] mnemonics={"none","A","B","C","D","E","F","G","H","I","J",
                                 "K","L","M","N","O","P","Q","R","S","T","U","V","W",
                                 "X","Y","Z"};
 
  
    private Vector mnemonicsVector=new Vector();
    
    /**
     * Routes by source: the trimmed name goes to md and the screen is refreshed; the mnemonic is
     * stored as its string, "none" included.
     */
    public void actionPerformed(ActionEvent ae) {    	
    	if(ae.getSource()==menuNameTextField) {
    		md.setMenuName(menuNameTextField.getText().trim());
    		smc.updateUI();
    	}
    	else if((ae.getSource()==mnemonicsComboBox) && (!dontListen)) {
    		md.setMnemonics(mnemonicsComboBox.getSelectedItem().toString());
    	}
    	
    }
       
    public void focusGained(FocusEvent fe) {
    }

    /**
     * Saves the name when focus leaves, so tabbing away keeps an edit made without pressing Enter.
     */
    public void focusLost(FocusEvent fe) {
    	if(fe.getSource()  == menuNameTextField) {
    		md.setMenuName(menuNameTextField.getText().trim());
    		smc.updateUI();
        }
    }
            
     public JTextField getMenuNameTextField() {
            
      return menuNameTextField;
    }         
     
    public  JPanel getMenuPanel() {
    	
    	menuLabel       =new JLabel(BuilderUtils.getString("MenuName :"));
    	mnemonicsLabel	=new JLabel(BuilderUtils.getString("Mnemonics :"));
    	       	       	
     	// Runs once, so only "none" is added; letters come through getMnemonics.
     	for(int count=0;count<1;count++)
     		mnemonicsVector.addElement(mnemonics[count]);
     	
     	mnemonicsComboBox=new JComboBox(mnemonicsVector);
     	
     	dontListen=true;
     	
     	dontListen=false;
     	
     	menuLabel.setPreferredSize(new Dimension(150,40));
     	mnemonicsLabel.setPreferredSize(new Dimension(150,40));
     	menuNameTextField.setPreferredSize(new Dimension(200,35));
     	mnemonicsComboBox.setPreferredSize(new Dimension(200,35));
     	
     	menuNamePanel.setLayout(new FlowLayout());
     	mnemonicsPanel.setLayout(new FlowLayout());
     	
     	menuNamePanel.add(menuLabel);
     	mnemonicsPanel.add(mnemonicsLabel);
     	
     	menuNamePanel.add(menuNameTextField);
     	mnemonicsPanel.add(mnemonicsComboBox);
     	
     	menuNamePanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
     	mnemonicsPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
     	
     	menuNameTextField.addFocusListener(this);
     	menuNameTextField.addActionListener(this);
     	mnemonicsComboBox.addActionListener(this);
     	
     	
     	menuNamePanel.setPreferredSize(new Dimension(500,45));
     	mnemonicsPanel.setPreferredSize(new Dimension(500,45));
     	
     	// Two equal rows, name above mnemonic.
     	JPanel jp=new JPanel(new GridLayout(2,1));
     	jp.add(menuNamePanel);
     	jp.add(mnemonicsPanel);
     	
     	return jp;
       }
    
     /**
      * Returns nothing: replaces the choices with "none" plus each non-whitespace character, so "A
      * B" gives none, A, B; a null argument fails at trim.
      */
     public void getMnemonics(String parsedMnemonics) {
    	
    	mnemonicsVector.removeAllElements();
    	String  eachMnemonic        ="";
    	String  allMnemonics        = parsedMnemonics.trim();
    	
    	mnemonicsVector.addElement("none");
    	for(int i=0;i<allMnemonics.length();i++) {
    		Character mnemo=new Character(allMnemonics.charAt(i));
    		if(Character.isWhitespace(allMnemonics.charAt(i))) continue;
      			eachMnemonic=mnemo.toString();
      			mnemonicsVector.addElement(eachMnemonic);
    	}
    }  
     
     public JComboBox getMnemonicsComboBox() {
    	 
    	 return  mnemonicsComboBox;
     }
     
     /**
      * Only stores the references; the name field and combo are not refilled from md.
      */
     public void setMenu(MenuDetails md,ScreenMenuConfigurationUI smc) {
    	 
    	 this.md=md;
    	 this.smc=smc;
     }
}
