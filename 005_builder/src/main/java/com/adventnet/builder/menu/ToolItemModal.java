/*
 * Edits one ToolItem. It wraps a ToolBarPanel's fields together with a menu-item combo box and a
 * Java code pane, and copies every edit back into the item as the user presses Enter, leaves a
 * field or types code. setToolItem must supply the item and the ScreenMenuConfigurationUI before
 * any event arrives, because every handler reads both. getToolBarPanel builds the GUI and
 * registers the listeners only once, and until then the combo box is null. Icon changes also
 * update the matching node in the toolbar tree through the configuration UI.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNode;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.editor.text.JavaTextPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.JTextComponent;

public class ToolItemModal implements ActionListener, FocusListener, KeyListener, ItemListener
{
	/**
	 * Holds the button's action source code; each key release and each loss of focus copies its
	 * trimmed text into the item.
	 */
	private JavaTextPane actionCodeArea 		= new JavaTextPane();

	private JPanel toolBarPanel			= null;
	private JPanel topPanel				= null;
	private JPanel bottomPanel			= null;

	private ToolBarPanel toolPanel		= new ToolBarPanel();

	private ScreenMenuConfigurationUI smc = null;
	private ToolItem toolItem				= null;

	private JComboBox  menuItemsListComboBox			= null;
	private JToggleButton hideTopPartChBx = new JToggleButton(BuilderUtils.getString("Hide ToolBar Item Details"), false);

	/**
	 * While true, combo selections are ignored, so the combo can be filled or changed without
	 * changing the item.
	 */
	boolean dontListen = false;

	/**
	 * Enter in the icon, name or tooltip field stores that value at once; the action command field
	 * has no branch here and is stored only when it loses focus.
	 */
	public void actionPerformed(ActionEvent event) 
	{
		if(event.getSource() == this.getIconTextField())
		{
			toolItem.setIconName(this.getIconTextField().getText().trim());
			toolItem.setIcon(smc.getImageIcon(toolItem.getIconName()));
		}
		else if(event.getSource() == this.getMenuNameField())
		{
			toolItem.setMenuName(this.getMenuNameField().getText().trim());
			// The tree node is found by the item's string form, and updateUI is called with
			// whatever this returns, including null.
			ExtendedMutableTreeNode oldNode = ScreenMenuConfiguration.getChildForName(smc.getToolBarRootNode(), toolItem.toString());
			if(oldNode != null)
			{
				oldNode.setIcon(toolItem.getIcon());
			}
			smc.updateUI(oldNode);
		}
		else if (event.getSource() == this.hideTopPartChBx) 
		{
			this.changeGui();
		}
		else if (event.getSource() == this.getToolTipField()) 
		{
			this.toolItem.setToolTipText(this.getToolTipField().getText().trim());
		}
	}

	/**
	 * removeAll followed by revalidate is what makes the layout change show; when the toggle is
	 * selected, only the bottom panel is added again, in CENTER, so the code pane takes the whole
	 * area.
	 */
	private void changeGui() 
	{
		toolBarPanel.removeAll();
		if (this.hideTopPartChBx.isSelected()) 
		{
			this.hideTopPartChBx.setText(BuilderUtils.getString("Show ToolBar Item Details"));
			toolBarPanel.add(bottomPanel, BorderLayout.CENTER);
		}
		else 
		{
			this.hideTopPartChBx.setText(BuilderUtils.getString("Hide ToolBar Item Details"));
			toolBarPanel.add(topPanel, BorderLayout.NORTH);
			toolBarPanel.add(bottomPanel, BorderLayout.CENTER);
		}
		toolBarPanel.revalidate();       
	}

	public void focusGained(FocusEvent fe) 
	{
		;
	}

	/**
	 * Leaving a field commits its trimmed text into the item; for the icon field the icon is
	 * reloaded and the tree node gets a scaled copy.
	 */
	public void focusLost(FocusEvent fe) 
	{
		if(fe.getSource() == this.getIconTextField())
		{
			toolItem.setIconName(this.getIconTextField().getText().trim());
			toolItem.setIcon(smc.getImageIcon(toolItem.getIconName()));
			ExtendedMutableTreeNode oldNode = ScreenMenuConfiguration.getChildForName(smc.getToolBarRootNode(), toolItem.toString());
			if(oldNode != null)
			{
				ImageIcon icon = toolItem.getIcon();
				oldNode.setIcon(getScaledIcon(icon));
			}
			smc.updateUI(oldNode);
		}
		else if(fe.getSource() == this.getMenuNameField())
		{
			toolItem.setMenuName(this.getMenuNameField().getText().trim());
		}
		else if(fe.getSource() == this.getActionCommandField())
		{
			toolItem.setActionCommand(this.getActionCommandField().getText().trim());
		}
		else if(fe.getSource() == this.getToolTipField())
		{
			toolItem.setToolTipText(this.getToolTipField().getText().trim());
		}
		else if (fe.getSource() == this.actionCodeArea) 
		{
			toolItem.setSourceCode(this.actionCodeArea.getText().trim());
		}
	}

	public JTextField getActionCommandField()
	{
		return toolPanel.getActionCommandTextField();
	}

	public JavaTextPane getActionTextArea()
	{
		return actionCodeArea;
	}

	public JTextField getIconTextField()
	{
		return toolPanel.getIconTextField();
	}

	public JComboBox getJComboBox() 
	{
		return menuItemsListComboBox;
	}

	public JTextField getMenuNameField()
	{
		return toolPanel.getNameTextField();
	}

	/**
	 * Shrinks an icon to 35x35 when either side is over 35, without keeping the aspect ratio:
	 * 64x32 becomes 35x35, while 32x32 is returned unchanged.
	 */
	public static ImageIcon getScaledIcon(ImageIcon icon)
	{
		int maxSize = 35;
		if(icon.getIconWidth() > maxSize || icon.getIconHeight() > maxSize)
		{
			java.awt.Image tempImage = icon.getImage().getScaledInstance(maxSize, maxSize, java.awt.Image.SCALE_DEFAULT);   
			ImageIcon tempIcon = new ImageIcon(tempImage);
			icon = tempIcon;
		}
		return icon;
	}

	/**
	 * Built once, on the first call; later calls return the same panel, so the listeners are never
	 * registered twice.
	 */
	public JPanel getToolBarPanel()
	{
		if(toolBarPanel == null)
		{
			menuItemsListComboBox = new JComboBox();
			topPanel	= new JPanel(new BorderLayout());
			// The top part is the form above the combo-box strip; the bottom part is the toggle
			// above the scrollable code pane.
			topPanel.add(toolPanel.getToolBarPanel(), BorderLayout.CENTER);
			topPanel.add(getToolItemsPanel(), BorderLayout.SOUTH);
			topPanel.setBorder(new MatteBorder(10, 10, 10, 10, (Color) null));

			hideTopPartChBx.setIcon(new PngIcon("com/adventnet/builder/images/toggleUp.png"));
			hideTopPartChBx.setSelectedIcon(new PngIcon("com/adventnet/builder/images/toggleDown.png"));

			hideTopPartChBx.addActionListener(this);
			JScrollPane actionCodePane	= new JScrollPane(actionCodeArea);

			bottomPanel = new JPanel(new BorderLayout());
			bottomPanel.add("North", hideTopPartChBx);
			bottomPanel.add("Center", actionCodePane);
			
			toolBarPanel	= new JPanel(new BorderLayout());
			toolBarPanel.add(topPanel, BorderLayout.NORTH);
			toolBarPanel.add(bottomPanel, BorderLayout.CENTER);
			
			// The fields belong to toolPanel, so this object receives their Enter and focus events
			// even though it does not own them.
			toolPanel.getIconTextField().addActionListener(this);
			toolPanel.getIconTextField().addFocusListener(this);
			toolPanel.getNameTextField().addActionListener(this);
			toolPanel.getNameTextField().addFocusListener(this);
			toolPanel.getActionCommandTextField().addActionListener(this);
			toolPanel.getActionCommandTextField().addFocusListener(this);
			toolPanel.getToolTipField().addActionListener(this);
			toolPanel.getToolTipField().addFocusListener(this);
			((Component)actionCodeArea).addFocusListener(this);
			((Component)actionCodeArea).addKeyListener(this);
		}
		return toolBarPanel;
	}

	/**
	 * Needs menuItemsListComboBox to exist already, which getToolBarPanel ensures before calling
	 * it.
	 */
	private JPanel getToolItemsPanel() 
	{
		JPanel itemPanel = new JPanel();
		JComponent label = new JLabel(BuilderUtils.getString("Add Action of MenuItem:"));
		label.setPreferredSize(new Dimension(150, 40));
		menuItemsListComboBox.setPreferredSize(new Dimension(200, 35));
		menuItemsListComboBox.setMinimumSize(new Dimension(200, 35));
		menuItemsListComboBox.setMaximumSize(new Dimension(200, 35));
		itemPanel.setLayout(new FlowLayout());
		itemPanel.add(label);
		itemPanel.add(menuItemsListComboBox);
		itemPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		// "none" is the first entry, so the combo starts with no menu item linked.
		menuItemsListComboBox.addItem("none");
		menuItemsListComboBox.addItemListener(this);
		return itemPanel;
	}

	public JTextField getToolTipField() 
	{
		return toolPanel.getToolTipField();
	}

	/**
	 * Only SELECTED events with a valid index go on, and only when the flag is clear and an item
	 * is set.
	 */
	public void itemStateChanged(ItemEvent ie) 
	{
		if(ie.getStateChange() == ItemEvent.SELECTED)
		{
			JComboBox curr = (JComboBox)ie.getSource();	
			int SelectedIndex=curr.getSelectedIndex();
			if (SelectedIndex < 0)
			{
				return;
			}
			if(!dontListen)
			{
				if (ie.getStateChange() == ItemEvent.SELECTED && ie.getSource() == menuItemsListComboBox && menuItemsListComboBox.getSelectedItem() != null && toolItem != null)
				{
					Object item = menuItemsListComboBox.getSelectedItem();
					toolItem.setActionOfMenuItem(item.toString());
					// Choosing a menu item copies its action command from the configuration's
					// table and locks both the code pane and the command field, because the button
					// now reuses that item's action.
					if(item.toString()!="none")
					{
						String actionCommand = ((AbstractMenuItem)smc.getMenuItemListHt().get(item.toString())).getActionCommand();
						toolItem.setActionCommand(actionCommand);
						this.getActionCommandField().setText(actionCommand);
						((JTextComponent)actionCodeArea).setEnabled(false);
						this.getActionCommandField().setEnabled(false);
					}
					else
					{
						// Choosing "none" puts the item's own string form back as its action
						// command and unlocks both editors.
						toolItem.setActionCommand(toolItem.toString());
						this.getActionCommandField().setText(toolItem.toString());
						((JTextComponent)actionCodeArea).setEnabled(true);
						this.getActionCommandField().setEnabled(true);
					}

				}
			}
		}
	}

	public void keyPressed(KeyEvent ke) 
	{

	}

	/**
	 * Copying the code on each key release keeps the item current even if focus never leaves the
	 * pane.
	 */
	public void keyReleased(KeyEvent ke) 
	{
		toolItem.setSourceCode(this.actionCodeArea.getText().trim());
	}

	public void keyTyped(KeyEvent ke) 
	{

	}
	/**
	 * Must run before the user edits anything; the GUI is not refreshed here, so the fields keep
	 * their current text.
	 */
	public void setToolItem(ToolItem item, ScreenMenuConfigurationUI smc)
	{
		this.toolItem = item;
		this.smc	  = smc;
	}
}
