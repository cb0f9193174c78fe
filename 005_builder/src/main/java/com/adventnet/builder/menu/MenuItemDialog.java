/*
 * Shows a modal chooser for the kind of menu node to add, with five mutually exclusive radio
 * buttons and a name field, and records the choice for the caller to read back. Pressing OK, or
 * Enter in the field, runs addNode, which stores the trimmed name and a type code from 1 to 5 and
 * then hides the dialog; Cancel only hides it. The caller reads getMenuType and getMenuName after
 * the dialog closes. A type of -1 means addNode never ran.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

public class MenuItemDialog extends CustomDialog implements ActionListener , KeyListener
{
    private JRadioButton menu = null,menuItem=null,checkBoxMenuItem = null;
    private JRadioButton radioButtonMenuItem = null,separator = null;
    private ButtonGroup menuGroup = null;
    private JLabel menuLabel = null;
    private JTextField menuNameTextField = null;
    private JButton okButton=null,cancelButton=null;
    private JPanel okCancelPanel = null;
    private JPanel bottomPanel = null,radioButtonsPanel=null;

    /**
     * Stays -1 until addNode maps the selected button to a code.
     */
    private int menuType = -1;
    /**
     * Null until a name is confirmed, or until clicking the separator button sets it to
     * "Separator".
     */
    private String menuName = null;

    private JFrame frame = null;

    /**
     * When disableMenuItems is true, only the menu choice is enabled, so the dialog can add
     * nothing but menus; the menu button starts selected either way.
     */
    public MenuItemDialog(JFrame frame,boolean disableMenuItems)
    {
        super(frame,true);
        this.menu = new JRadioButton(BuilderUtils.getString("JMenu"));
        // addNode compares each button's action command, not its localized label, so the shown
        // text can change without affecting the type mapping.
        this.menu.setActionCommand("JMenu");
        this.menu.addActionListener(this);

        this.menuItem = new JRadioButton(BuilderUtils.getString("JMenuItem"));
        this.menuItem.setActionCommand("JMenuItem");
        this.menuItem.addActionListener(this);

        this.checkBoxMenuItem = new JRadioButton(BuilderUtils.getString("JCheckBoxMenuItem"));
        this.checkBoxMenuItem.setActionCommand("JCheckBoxMenuItem");
        this.checkBoxMenuItem.addActionListener(this);

        this.radioButtonMenuItem = new JRadioButton(BuilderUtils.getString("JRadioButtonMenuItem"));
        this.radioButtonMenuItem.setActionCommand("JRadioButtonMenuItem");
        this.radioButtonMenuItem.addActionListener(this);

        this.separator = new JRadioButton(BuilderUtils.getString("Separator"));
        this.separator.setActionCommand("Separator");
        this.separator.addActionListener(this);

        // The group makes the five choices exclusive, and addNode reads the current selection from
        // it.
        this.menuGroup = new ButtonGroup();
        this.menuGroup.add(this.menu);
        this.menuGroup.add(this.menuItem);
        this.menuGroup.add(this.checkBoxMenuItem);
        this.menuGroup.add(this.radioButtonMenuItem);
        this.menuGroup.add(this.separator);

        this.menuLabel = new JLabel(BuilderUtils.getString("Enter MenuItem Name :"));
        this.menuNameTextField = new JTextField();

        this.menuNameTextField.addKeyListener(this);

        this.menuLabel.setPreferredSize(new Dimension(150,40));
        this.menuNameTextField.setPreferredSize(new Dimension(200,35));
        this.menuNameTextField.setMinimumSize(new Dimension(200,35));
        this.menuNameTextField.setMaximumSize(new Dimension(200,35));


        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout());
        panel.add(this.menuLabel);
        panel.add(menuNameTextField);
        panel.setBorder(new EtchedBorder(EtchedBorder.RAISED));


        this.okButton = new JButton(BuilderUtils.getString("OK"));
        this.cancelButton = new JButton(BuilderUtils.getString("Cancel"));

        okButton.setPreferredSize(new Dimension(100,35));
        cancelButton.setPreferredSize(new Dimension(100,35));


        this.okCancelPanel = new JPanel();
        okCancelPanel.setLayout(new FlowLayout());
        okCancelPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        okCancelPanel.add(this.okButton);
        okCancelPanel.add(this.cancelButton);
        okCancelPanel.setPreferredSize(new Dimension(400,40));
        okCancelPanel.setMinimumSize(new Dimension(400,40));


        bottomPanel = new JPanel(new GridLayout(2,1,0,4));
        bottomPanel.add(panel);
        bottomPanel.add(okCancelPanel);


        this.radioButtonsPanel = new JPanel();
        this.radioButtonsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),BuilderUtils.getString("MenuItems")));
        this.radioButtonsPanel.setLayout(new GridLayout(5,1,0,0));
        this.radioButtonsPanel.add(this.menu);
        this.radioButtonsPanel.add(this.menuItem);
        // The panel lists the radio-button item before the check-box item, the reverse of the
        // order in which they were grouped.
        this.radioButtonsPanel.add(this.radioButtonMenuItem);
        this.radioButtonsPanel.add(this.checkBoxMenuItem);
        this.radioButtonsPanel.add(this.separator);


        this.getContentPane().setLayout(new BorderLayout());
        JComponent component = (JComponent)this.getContentPane();  // explicit conversion
        component.setBorder(new MatteBorder(10,10,10,10,(Color)null));
        this.getContentPane().add(this.radioButtonsPanel,BorderLayout.CENTER);
        this.getContentPane().add(bottomPanel,BorderLayout.SOUTH);

        this.setModal(true);
        this.setSize(430,350);
        this.setTitle(BuilderUtils.getString("Choose Menu"));

        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);

        if(disableMenuItems==true)
        {
            this.menu.setEnabled(true);
            this.menuItem.setEnabled(false);
            this.checkBoxMenuItem.setEnabled(false);
            this.radioButtonMenuItem.setEnabled(false);
            this.separator.setEnabled(false);
        }
        else
        {
            this.menu.setEnabled(true);
            this.menuItem.setEnabled(true);
            this.checkBoxMenuItem.setEnabled(true);
            this.radioButtonMenuItem.setEnabled(true);
            this.separator.setEnabled(true);
        }
        // Preselecting the menu choice ensures the group has a selection, which addNode relies on
        // when it reads the action command.
        this.menu.setSelected(true);
        this.menuNameTextField.requestFocus();

    }

    /**
     * Radio clicks only toggle the name field: the separator disables it and sets the name
     * "Separator", and any other choice re-enables it.
     */
    public void actionPerformed(ActionEvent ae)
    {
        if(ae.getSource()==this.okButton)
        {
            addNode();
        }//end of oK
        else if(ae.getSource()==this.cancelButton)
        {
            this.setVisible(false);
        }
        else if(ae.getSource()==this.separator)
        {
            this.menuNameTextField.setEnabled(false);
            setMenuName("Separator");
        }
        else
        {
            this.menuNameTextField.setEnabled(true);
        }
    }

    public void addNode()
    {
        String str=null;
        if(this.menuGroup.getSelection()!=null)
            str=this.menuGroup.getSelection().getActionCommand();
        // The text is read even while the field is disabled, so text typed before choosing the
        // separator replaces the "Separator" name. An empty field keeps whatever name was set
        // before.
        String textName= this.menuNameTextField.getText().trim();

        if (textName!= null && ! textName.equals(""))
        {
            setMenuName(textName );
        }

        // menu types: 1 menu, 2 menu item, 3 check box item, 4 radio button item, 5 separator
        if(str.equals("JMenu"))
            setMenuType(1);
        else if(str.equals("JMenuItem"))
            setMenuType(2);
        else if(str.equals("JCheckBoxMenuItem"))
            setMenuType(3);
        else if(str.equals("JRadioButtonMenuItem"))
            setMenuType(4);
        else if(str.equals("Separator"))
        {
            setMenuType(5);
        }


        this.setVisible(false);
    }

    public String getMenuName()
    {
        return this.menuName;
    }
    public int getMenuType()
    {
        return this.menuType;
    }

    public void keyPressed(KeyEvent kEvent)
    {
    }
    public void keyReleased(KeyEvent kEvent)
    {}
    /**
     * A typed key char of 10 is the newline that Enter produces in the text field, so Enter
     * confirms the dialog like OK.
     */
    public void keyTyped(KeyEvent kEvent)
    {
        char charac=kEvent.getKeyChar();

        if((charac-10)==0)
            addNode();
    }

    /**
     * Opens the dialog on its own, with only the menu choice enabled.
     */
    public static void main(String arg[])
    {
        MenuItemDialog mid=new MenuItemDialog(new JFrame(),true);
        mid.setVisible(true);
    }

    public void setMenuName(String menuName)
    {
        this.menuName = menuName;
    }

    public void setMenuType(int menuType)
    {
        this.menuType = menuType;
    }

}
