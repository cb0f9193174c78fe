/*
 * Builds and runs an editor panel for one menu item, with fields for name and action command, a
 * mnemonic and a shortcut combo box, Ctrl/Alt/Shift check boxes and a code pane for the action
 * source. Edits are written into the MenuItems bound by setMenuItem. The name and command fields
 * save on Enter or on focus loss, the combos and check boxes save on each action event, and the
 * code pane saves on every key release and on focus loss. A name change also calls updateUI on the
 * bound ScreenMenuConfigurationUI. setMenuItem must run before the user edits anything, since
 * every handler writes through mi.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.editor.text.JavaTextPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;

public class MenuItemModal implements FocusListener,ActionListener,KeyListener {
    
    /**
     * When true, action events from the two combo boxes are ignored, so a selection made by code
     * is not written into the bound menu item.
     */
    boolean dontListen=false;
    
    private JPanel menuItemPanel            =null;
    private JPanel topPanel                 =null;
    private JPanel bottomPanel              =null;
    private JLabel menuItemLabel            =null;
    private JTextField menuItemTextField    =new JTextField(); 
    private JTextField actionCommandTf      =new JTextField();
    private JComboBox mnemonicsComboBox     =null;
    private JCheckBox ctrlCheckBox          =new JCheckBox("Ctrl",false);
    private JCheckBox altCheckBox           =new JCheckBox("Alt",false);
    private JCheckBox shiftCheckBox         =new JCheckBox("Shift",false);
    private JComboBox shortcutKeyComboBox   =null;
    /**
     * Mnemonic choices, "none" first and then the letters; getMenuPanel copies only the first
     * entry into mnemonicsVector.
     */
    private String [] mnemonics={"none","A","B","C","D","E","F","G","H","I","J",
                                 "K","L","M","N","O","P","Q","R","S","T","U","V","W",
                                 "X","Y","Z"};
    /**
     * Shortcut choices: "none", A to Z, then F1 to F12; getMenuPanel copies all of them into
     * shortCutsVector, so the combo opens with every key.
     */
    private String [] shortCuts={"none","A","B","C","D","E","F","G","H","I","J",
                                 "K","L","M","N","O","P","Q","R","S","T","U","V","W",
                                 "X","Y","Z","F1","F2","F3","F4","F5","F6","F7","F8",
                                 "F9","F10","F11","F12"};
    /**
     * Backs the mnemonic combo box: seeded with "none" by getMenuPanel and refilled by
     * getMnemonics.
     */
    private Vector mnemonicsVector=new Vector();
    private Vector shortCutsVector=new Vector();
    private JavaTextPane actionCodeArea         =new JavaTextPane();

    /**
     * smc and mi stay null until setMenuItem; the event handlers dereference them without a check.
     */
    private ScreenMenuConfigurationUI smc       =null;
    private MenuItems mi                        =null;
    
    /**
     * Collapses the upper settings so the code pane gets the whole panel; changeGui swaps its
     * label between Hide and Show.
     */
    private JToggleButton hideTopPartChBx       =new JToggleButton(BuilderUtils.getString("Hide MenuItem Details"),false);
    
    /**
     * Routes each event by its source to the matching MenuItems setter; text is trimmed first, so
     * "  Open " is stored as "Open".
     */
    public void actionPerformed(ActionEvent ae) {    	
    	if(ae.getSource()==menuItemTextField) {
    		mi.setMenuName(menuItemTextField.getText().trim());
    		smc.updateUI();
    	}
    	else if(ae.getSource()==actionCommandTf) {
    		mi.setActionCommand(actionCommandTf.getText().trim());
    	}
    	else if((ae.getSource()==mnemonicsComboBox) && (!dontListen)) {
    		// The chosen entry is stored as its string, so "none" is stored literally when nothing
    		// is picked.
    		mi.setMnemonics(mnemonicsComboBox.getSelectedItem().toString());
    	}
    	else if((ae.getSource()==shortcutKeyComboBox) && (!dontListen)) {
    		mi.setShortCutKey((String) (shortcutKeyComboBox.getSelectedItem()));
    	}
    	else if(ae.getSource()==shiftCheckBox)
    		mi.setShiftKeyStatus(shiftCheckBox.isSelected());
    	else if(ae.getSource()==ctrlCheckBox)
    		mi.setCtrlKeyStatus(ctrlCheckBox.isSelected());
    	else if(ae.getSource()==altCheckBox)
    		mi.setAltKetStatus(altCheckBox.isSelected());
    	else if(ae.getSource()==hideTopPartChBx)
    		changeGui();
    }
    
    /**
     * Rebuilds menuItemPanel from nothing: removeAll comes first so panels are never added twice.
     * When the toggle is selected only bottomPanel (toggle plus code pane) remains; otherwise
     * topPanel returns to the north. revalidate makes the layout recompute after the children
     * change.
     */
    private void changeGui() {
    	
    	menuItemPanel.removeAll();
    	if(hideTopPartChBx.isSelected()) {
    		
    		hideTopPartChBx.setText(BuilderUtils.getString("Show MenuItem Details"));
    		menuItemPanel.add(bottomPanel,BorderLayout.CENTER);
    		
    	}
    	else {
    		hideTopPartChBx.setText(BuilderUtils.getString("Hide MenuItem Details"));
    		menuItemPanel.add(topPanel,BorderLayout.NORTH);
    		menuItemPanel.add(bottomPanel,BorderLayout.CENTER);
    	}
    	menuItemPanel.revalidate();
    }


    public void focusGained(FocusEvent fe) {

    }

    /**
     * Saves the same fields as Enter does, so a user who tabs away without pressing Enter keeps
     * the edit; the code pane is saved here too.
     */
    public void  focusLost(FocusEvent fe) {
    	if(fe.getSource()  == menuItemTextField) {
    		mi.setMenuName(menuItemTextField.getText().trim());
    		smc.updateUI();
        }
    	else if(fe.getSource() == actionCommandTf){
    		mi.setActionCommand(actionCommandTf.getText().trim());
        }
    	else if(fe.getSource() == actionCodeArea){
    		mi.setSourceCode(actionCodeArea.getText().trim());
        }
        
    }
            

    public JTextField  getActionCommandTextField() {
            
     return actionCommandTf;
    }
    
    public  JCheckBox  getAltCheckBox() {
    	
    	return  altCheckBox;
    }
    
    public JCheckBox getCtrlCheckBox() {
    	
    	return  ctrlCheckBox;
    }
        
    
    public JTextField getMenuNameTextField() {
    	
    	return menuItemTextField;
    }         

               
    public  JPanel getMenuPanel() {
     
     // Built once: later calls return the same panel and do not register listeners again, so each
     // event is handled once.
     if(menuItemPanel==null) {
      menuItemLabel           =new JLabel(BuilderUtils.getString("MenuName :"));
  
     	int count=0;
     	// The loop runs once, so only "none" goes into the mnemonic list; letters arrive later
     	// through getMnemonics.
     	for(count=0;count<1;count++) 
     		mnemonicsVector.addElement(mnemonics[count]);
     	for(count=0;count<shortCuts.length;count++)
     		shortCutsVector.addElement(shortCuts[count]);
     	mnemonicsComboBox=new JComboBox(mnemonicsVector);
     	shortcutKeyComboBox=new JComboBox(shortCutsVector);
     	// dontListen brackets the default selection so it is not written into a menu item.
     	dontListen=true;
     	shortcutKeyComboBox.setSelectedItem("none");
     	dontListen=false;
     	
     	menuItemLabel.setPreferredSize(new Dimension(150,30));
     	menuItemTextField.setPreferredSize(new Dimension(200,25));
     	
     	JPanel menuNamePanel=new JPanel(new FlowLayout());
     	menuNamePanel.setBorder(new EtchedBorder());
     	menuNamePanel.add(menuItemLabel);
     	menuNamePanel.add(menuItemTextField);
     	
     	
     	JComponent actionCommandLabel       =new JLabel(BuilderUtils.getString("Action Command"));
     	actionCommandLabel.setPreferredSize(new Dimension(150,30));
     	actionCommandTf.setPreferredSize(new Dimension(200,25));
      
      
     	JPanel actionCommandPanel=new JPanel(new FlowLayout());
     	actionCommandPanel.setBorder(new EtchedBorder());
     	actionCommandPanel.add(actionCommandLabel);
     	actionCommandPanel.add(actionCommandTf);
     	
     	JComponent mnemonicsLabel           =new JLabel(BuilderUtils.getString("Mnemonics"));
     	mnemonicsLabel.setPreferredSize(new Dimension(150,30));
     	mnemonicsComboBox.setPreferredSize(new Dimension(200,25));
      
      
     	JPanel mnemonicsPanel=new JPanel(new FlowLayout());
     	mnemonicsPanel.setBorder(new EtchedBorder());
     	mnemonicsPanel.add(mnemonicsLabel);
     	mnemonicsPanel.add(mnemonicsComboBox);
     	
     	JComponent shortcutLabel            =new JLabel(BuilderUtils.getString("ShortCut Key"));
     	shortcutLabel.setPreferredSize(new Dimension(150,25));
     	
     	JPanel shortcutPanel=new JPanel(new FlowLayout());
     	shortcutPanel.setBorder(new EtchedBorder());
     	shortcutPanel.add(shortcutLabel);
     	shortcutPanel.add(ctrlCheckBox);
     	shortcutPanel.add(altCheckBox);
     	shortcutPanel.add(shiftCheckBox);
     	shortcutPanel.add(shortcutKeyComboBox);
     	
     	// One row per setting with 4 px gaps; the rows appear in add order, so shortcuts sit above
     	// mnemonics.
     	topPanel=new JPanel(new GridLayout(4,1,4,4));
     	menuNamePanel.setPreferredSize(new Dimension(400,40));
     	actionCommandPanel.setPreferredSize(new Dimension(400,40));
     	mnemonicsPanel.setPreferredSize(new Dimension(400,40));
     	shortcutPanel.setPreferredSize(new Dimension(400,40));
     	topPanel.add(menuNamePanel);
     	topPanel.add(actionCommandPanel);
     	topPanel.add(shortcutPanel);
     	topPanel.add(mnemonicsPanel);

     	// Up icon while the details show, down icon while they are hidden.
     	hideTopPartChBx.setIcon(new PngIcon("com/adventnet/builder/images/toggleUp.png"));
     	hideTopPartChBx.setSelectedIcon(new PngIcon("com/adventnet/builder/images/toggleDown.png"));
     	hideTopPartChBx.addActionListener(this);
     	JScrollPane jp=new JScrollPane(actionCodeArea);
     	
     	bottomPanel=new JPanel(new BorderLayout());
     	bottomPanel.add(BorderLayout.NORTH,hideTopPartChBx);
     	bottomPanel.add(BorderLayout.CENTER,jp);
     	
     	menuItemPanel=new JPanel(new BorderLayout());
     	menuItemPanel.add(BorderLayout.NORTH,topPanel);
     	menuItemPanel.add(BorderLayout.CENTER,bottomPanel);
     	
     	// All widgets report to this object; the name and command fields need both focus and
     	// action listeners so that either way of leaving them saves.
     	menuItemTextField.addFocusListener(this);
     	menuItemTextField.addActionListener(this);
     	
     	actionCommandTf.addFocusListener(this);
     	actionCommandTf.addActionListener(this);
     	
     	((Component)actionCodeArea).addFocusListener(this);
     	((Component)actionCodeArea).addKeyListener(this);
     	
     	mnemonicsComboBox.addActionListener(this);
     	shortcutKeyComboBox.addActionListener(this);
     	
     	shiftCheckBox.addActionListener(this);
     	altCheckBox.addActionListener(this);
     	ctrlCheckBox.addActionListener(this);
     	
     }
     return menuItemPanel;
}

    public  JComboBox getMnemonicComboBox() {
    	
    	return mnemonicsComboBox;
    }
    
    
    /**
     * Returns nothing: replaces the mnemonic choices with "none" plus each non-whitespace
     * character of the argument, in order and with duplicates kept. For example " A B c" gives
     * none, A, B, c. A null argument fails at trim.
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
    
    public  JCheckBox getShiftCheckBox() {
    	
    	return  shiftCheckBox;
    }
    
    
    public JComboBox getShortCutComboBox() {
    	
    	return  shortcutKeyComboBox;
    	
    }
    
    public JavaTextPane  getTextArea() {
    	
    	return actionCodeArea;
    }
     
    public void keyPressed(KeyEvent ke) {
     
    }
    /**
     * Saves the whole trimmed code text on every key release, so the model follows the pane while
     * the user types.
     */
    public void keyReleased(KeyEvent ke) {
    	
    	mi.setSourceCode(actionCodeArea.getText().trim());
    }
    
    public void keyTyped(KeyEvent ke) {
    	
    }
    
    /**
     * Only stores the references; the widgets are not refilled from the new item's values.
     */
    public void setMenuItem(MenuItems mi,ScreenMenuConfigurationUI smc) {
    	this.mi  =mi;
    	this.smc=smc;
    	
    }


}
