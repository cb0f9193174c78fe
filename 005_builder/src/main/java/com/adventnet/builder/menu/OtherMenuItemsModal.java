/*
 * Edits one OtherMenuItems object through a Swing panel of text fields, combo boxes, check boxes
 * and a code pane, writing each change into that object as the user acts. getMenuPanel builds the
 * panel once and registers this object as the listener for its widgets. Events then reach
 * actionPerformed, focusLost or keyReleased, which copy the widget value into otherMenuItem; name
 * changes also call smc.updateUI. setOtherMenuItem must run before the first user event, because
 * every handler uses otherMenuItem, and the name handlers use smc, without a null check. A toggle
 * button switches between the full layout and the code pane alone.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.editor.text.JavaTextPane;

import java.awt.BorderLayout;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;

public class OtherMenuItemsModal implements ActionListener,FocusListener,KeyListener
{
    // set while the combo boxes get their initial selection, so those events are ignored
    boolean dontListen = false;
	private JComboBox mnemonicsComboBox = null;
	private JCheckBox  ctrlCheckBox =new JCheckBox("Ctrl",false),
		               altCheckBox =new JCheckBox("Alt",false),
					   shiftCheckBox =new JCheckBox("Shift",false);
	private JComboBox shortcutKeyComboBox = null;
	/**
	 * Both lists start with "none", which getMenuPanel selects first; the shortcut list adds F1 to
	 * F12 after the letters A to Z.
	 */
	private String mnemonics[]={"none","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"},
                    shortCuts[] = {"none","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","F1","F2","F3","F4","F5","F6","F7","F8","F9","F10","F11","F12"};
    /**
     * The combo boxes are built from these vectors in getMenuPanel, and getMnemonics later
     * rewrites mnemonicsVector after that.
     */
    private Vector mnemonicsVector=new Vector(),shortCutsVector = new Vector();


	/**
	 * Refreshed after each menu name change so the configuration screen shows the new name.
	 */
	private ScreenMenuConfigurationUI smc = null;
    private JPanel menuItemPanel = null, topPanel = null, bottomPanel = null;
    private JLabel menuItemLabel = null;
    private JTextField menuItemTextField = new JTextField(),
		               actionCommandTf=new JTextField();

	private JCheckBox checkBox = new JCheckBox(BuilderUtils.getString("Is Selected"),true);
	private OtherMenuItems otherMenuItem =null;
	/**
	 * When selected, changeGui drops topPanel and shows only the code pane.
	 */
	private JToggleButton hideTopPartChBx = new JToggleButton(BuilderUtils.getString("Hide MenuItem Details"),false);

    /**
     * Its trimmed text is stored as the item's source code on every key release and on focus loss.
     */
    private JavaTextPane actionCodeArea = new JavaTextPane();

	/**
	 * Dispatches on the event source. For the text fields this runs when Enter is pressed;
	 * focusLost covers leaving the field without Enter.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == this.menuItemTextField)
		{
			this.otherMenuItem.setMenuName(menuItemTextField.getText().trim());
			smc.updateUI();
		}
		else if (ae.getSource()==this.actionCommandTf)
			this.otherMenuItem.setActionCommand(actionCommandTf.getText().trim());
		else if (ae.getSource() == this.mnemonicsComboBox)
        {
            // setSelectedItem in getMenuPanel fires action events. Without this guard, those
            // events would be written into otherMenuItem, which may still be null at that point.
            if(dontListen)
                return ;
            this.otherMenuItem.setMnemonics(mnemonicsComboBox.getSelectedItem().toString());
        }
		else if (ae.getSource() == this.shortcutKeyComboBox)
        {
            if(dontListen)
                return ;
			this.otherMenuItem.setShortCutKey((String)this.shortcutKeyComboBox.getSelectedItem());
        }
		else if (ae.getSource() == this.shiftCheckBox)
			this.otherMenuItem.setShiftKeyStatus(this.shiftCheckBox.isSelected());
		else if (ae.getSource() == this.ctrlCheckBox)
			this.otherMenuItem.setCtrlKeyStatus(this.ctrlCheckBox.isSelected());
		else if (ae.getSource() == this.altCheckBox)
			this.otherMenuItem.setAltKetStatus(this.altCheckBox.isSelected());
		else if (ae.getSource()== this.checkBox)
			this.otherMenuItem.setSelected(this.checkBox.isSelected());
        else if(ae.getSource() == this.hideTopPartChBx)
            changeGui();
	}

    /**
     * Calls removeAll first so that re-adding does not stack panels. It needs topPanel and
     * bottomPanel, which exist only after getMenuPanel has run.
     */
    private void changeGui()
    {
        this.menuItemPanel.removeAll();
        if(hideTopPartChBx.isSelected())
        {
            this.hideTopPartChBx.setText(BuilderUtils.getString("Show MenuItem Details"));
            this.menuItemPanel.add(bottomPanel,BorderLayout.CENTER);
        }
        else
        {
            this.hideTopPartChBx.setText(BuilderUtils.getString("Hide MenuItem Details"));
            this.menuItemPanel.add(topPanel,BorderLayout.NORTH);
            this.menuItemPanel.add(bottomPanel,BorderLayout.CENTER);
        }
        // Forces a new layout so the swapped children appear right away.
        this.menuItemPanel.revalidate();
    }
	public void focusGained(FocusEvent e)
	{

	}
	/**
	 * Commits the same values as actionPerformed, so text is kept even when the user tabs or
	 * clicks away without pressing Enter.
	 */
	public void focusLost(FocusEvent e)
	{
		if (e.getSource() == this.menuItemTextField)//JTextField
		{
			this.otherMenuItem.setMenuName(menuItemTextField.getText().trim());
			smc.updateUI();
		}
		else if (e.getSource()==this.actionCommandTf)//JTextField
			this.otherMenuItem.setActionCommand(actionCommandTf.getText().trim());
		else if (e.getSource() == this.actionCodeArea)
			this.otherMenuItem.setSourceCode(this.actionCodeArea.getText().trim());
	}

	public JTextField getActionCommandTextField()
	{
		return actionCommandTf;
	}

	public JavaTextPane getActionTextArea()
	{
		return actionCodeArea;
	}
	public JCheckBox getAltCheckBox()
	{
		return this.altCheckBox;
	}
	public JCheckBox getCheckBox()
	{
		return checkBox;
	}
	public JCheckBox getCtrlCheckBox()
	{
		return this.ctrlCheckBox;
	}

	public JTextField getMenuNameTextField()
	{
		return this.menuItemTextField;
	}

	/**
	 * Builds the panel on the first call only; later calls return the same instance. Because of
	 * that guard, the vectors are filled once.
	 */
	public JPanel getMenuPanel()
	{
		if (menuItemPanel == null)
		{
            JLabel temp=null;
			menuItemLabel=new JLabel(BuilderUtils.getString("MenuName :"));
            for(int i=0;i<this.mnemonics.length;i++)
				this.mnemonicsVector.addElement(mnemonics[i]);
            for(int i=0;i<this.shortCuts.length;i++)
				this.shortCutsVector.addElement(shortCuts[i]);

			this.mnemonicsComboBox=new JComboBox(this.mnemonicsVector);
			this.shortcutKeyComboBox = new JComboBox(shortCutsVector);
            // Wraps the initial "none" selection so actionPerformed ignores the events it fires.
            this.dontListen = true;
            this.mnemonicsComboBox.setSelectedItem("none");
            this.shortcutKeyComboBox.setSelectedItem("none");
            this.dontListen = false;

            menuItemLabel.setPreferredSize(new Dimension(150,30));
			menuItemTextField.setPreferredSize(new Dimension(200,25));
			JPanel menuNamePanel= new JPanel(new FlowLayout());
			menuNamePanel.setBorder(new EtchedBorder());
			menuNamePanel.add(menuItemLabel);
			menuNamePanel.add(menuItemTextField);

			//Creating ActionCommand Panel
			temp=new JLabel(BuilderUtils.getString("Action Command"));
			temp.setPreferredSize(new Dimension(150,30));
			actionCommandTf.setPreferredSize(new Dimension(200,25));
			JPanel actionCommandPanel = new JPanel(new FlowLayout());
			actionCommandPanel.setBorder(new EtchedBorder());
			actionCommandPanel.add(temp);
			actionCommandPanel.add(actionCommandTf);

			checkBox.setPreferredSize(new Dimension(150,25));
			JPanel checkBoxPanel = new JPanel(new FlowLayout());
			checkBoxPanel.setBorder(new EtchedBorder());
			checkBoxPanel.add(checkBox);
			checkBoxPanel.add(new JLabel(BuilderUtils.getString("Mnemonics")));
			checkBoxPanel.add(mnemonicsComboBox);

			temp = new JLabel(BuilderUtils.getString("ShortCut Key"));
			temp.setPreferredSize(new Dimension(150,25));
			JPanel shortCutPanel = new JPanel(new FlowLayout());
			shortCutPanel.setBorder(new EtchedBorder());
			shortCutPanel.add(temp);
			shortCutPanel.add(ctrlCheckBox);
			shortCutPanel.add(altCheckBox);
			shortCutPanel.add(shiftCheckBox);
			shortCutPanel.add(shortcutKeyComboBox);

			// Four rows in this order: name, action command, shortcut, and then the selected box
			// with the mnemonic choice.
			topPanel= new JPanel(new GridLayout(4,1,4,4));
			menuNamePanel.setPreferredSize(new Dimension(400,40));
			actionCommandPanel.setPreferredSize(new Dimension(400,40));
			checkBoxPanel.setPreferredSize(new Dimension(400,40));
			shortCutPanel.setPreferredSize(new Dimension(400,40));

			topPanel.add(menuNamePanel);
			topPanel.add(actionCommandPanel);
			topPanel.add(shortCutPanel);
			topPanel.add(checkBoxPanel);

            hideTopPartChBx.setIcon( new PngIcon( "com/adventnet/builder/images/toggleUp.png" ));
            hideTopPartChBx.setSelectedIcon(new PngIcon("com/adventnet/builder/images/toggleDown.png" ));
            hideTopPartChBx.addActionListener(this);
            JScrollPane sp = new JScrollPane(actionCodeArea);
            bottomPanel = new JPanel(new BorderLayout());
            bottomPanel.add(BorderLayout.NORTH,hideTopPartChBx);
            bottomPanel.add(BorderLayout.CENTER,sp);

            // Starts in the unhidden layout, which matches the toggle's initial false state.
            menuItemPanel = new JPanel(new BorderLayout());
            menuItemPanel.add(BorderLayout.NORTH,topPanel);
            menuItemPanel.add(BorderLayout.CENTER,bottomPanel);

	    // Listeners are added only after every widget is built and selected, so setup does not
	    // trigger the handlers.
	    menuItemTextField.addActionListener(this);
            actionCommandTf.addActionListener(this);
            checkBox.addActionListener(this);
            actionCodeArea.addFocusListener(this);
            actionCodeArea.addKeyListener(this);
            menuItemTextField.addFocusListener(this);
            actionCommandTf.addFocusListener(this);
            mnemonicsComboBox.addActionListener(this);
            shortcutKeyComboBox.addActionListener(this);
            shiftCheckBox.addActionListener(this);
            altCheckBox.addActionListener(this);
            ctrlCheckBox.addActionListener(this);
		}

		return menuItemPanel;
	}

	 public JComboBox getMnemonicComboBox()
	{
		return this.mnemonicsComboBox;
	}

	/**
	 * Replaces the mnemonic choices with "none" followed by one entry per character. For example,
	 * "FE" gives none, F, E. Duplicates are kept, an empty string leaves only "none", and a null
	 * argument fails at length().
	 */
	public void getMnemonics(String passedMnemonics)
	{
		mnemonicsVector.removeAllElements();
		mnemonicsVector.addElement("none");
		for(int i=0;i< passedMnemonics.length();i++)
		{
			Character character = new Character(passedMnemonics.charAt(i));
			String temp = character.toString();
			mnemonicsVector.addElement(temp);
		}
	}
	 public JCheckBox getShiftCheckBox()
	{
		return this.shiftCheckBox;
	}
	 public JComboBox getShortCutComboBox()
	{
		return this.shortcutKeyComboBox;
	}
	public void keyPressed(KeyEvent ke)
	{
	}
	/**
	 * Registered only on actionCodeArea, so each key release copies that pane's whole trimmed text
	 * into the item.
	 */
	public void keyReleased(KeyEvent ke)
	{
		this.otherMenuItem.setSourceCode(this.actionCodeArea.getText().trim());
	}
	public void keyTyped(KeyEvent ke)
	{
	}
	/**
	 * Only stores the two references. The widgets are not reloaded from the new item here.
	 */
	public void setOtherMenuItem(OtherMenuItems otherMenuItem,ScreenMenuConfigurationUI smc)
	{
		this.otherMenuItem =otherMenuItem;
		this.smc = smc;
	}
}
