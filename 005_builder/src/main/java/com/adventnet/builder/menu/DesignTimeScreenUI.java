/*
 * Builds a preview menu bar, toolbar and list of popup menu names from a configuration tree whose
 * root holds the menu bar, toolbar and popup branches as children 0, 1 and 2.
 * setUpMenuToolBarPanel must run first: it stores the tree and its branches, rebuilds the Swing
 * components and places them in menuToolBarPanel. Clicking a menu item or toolbar button finds the
 * matching tree node by text or name. It then opens the ScreenMenuConfigurationUI dialog for the
 * same model with that node selected. The hasMenuBar and hasToolBar flags record whether each bar
 * is shown, and the add and remove methods read and change them.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.alf.ALFStandardsWriter;
import com.adventnet.builder.buildtypes.BuildTypeConstants;
import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNode;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultTreeModel;

/**
 *		 This class shows the menu bar toolbar and popup menu while configuring the screen
 */

public class DesignTimeScreenUI implements ActionListener
{
	/**
	 * The root and its three branches are set by setUpMenuToolBarPanel and stay null until then.
	 */
	ExtendedMutableTreeNode rootNode = null;
	ExtendedMutableTreeNode menuBarNode = null;
	ExtendedMutableTreeNode toolBarNode = null;
	ExtendedMutableTreeNode popupMenuNode = null;

	private boolean hasToolBar=true;
	private boolean hasMenuBar=true;

	private JPanel menuToolBarPanel = new JPanel(new BorderLayout());

	private DefaultTreeModel treeModel = null;

	private JToolBar toolBar = null;
	private JMenuBar menuBar = null;
	private Vector popupMenuVector = null;
	/**
	 * getNodeToSelect and its recursive calls all write this field, and it is what they return.
	 */
	private ExtendedMutableTreeNode tempNode = null;
	/**
	 * Used as an index into BuildTypeConstants.buildTypeArray to decide whether a menu bar may be
	 * shown.
	 */
	private int buildType = 2; 
	private MenuMaintainerInfoInterface menuMaintainerInfo = null;
	/**
	 * The key under which the configuration dialog instance is fetched.
	 */
	private String screenTitle = "ScreenMenuConfigurationUI";

	public DesignTimeScreenUI()
	{
		toolBar = new JToolBar();
		menuBar = new JMenuBar();
		popupMenuVector = new Vector();
menuToolBarPanel = new JPanel(new BorderLayout());
	}

	public void actionPerformed(ActionEvent ae)
	{
		// Dispatch compares exact runtime class names, so subclasses match no branch and a JMenu
		// source does nothing.
		if(ae.getSource().getClass().getName().equals("javax.swing.JMenu"))
		{

		}
		else if(ae.getSource().getClass().getName().equals("javax.swing.JMenuItem"))
		{
			String menuName = ((JMenuItem)ae.getSource()).getText();
			// Menu items are looked up under the menu bar branch by their visible text.
			ExtendedMutableTreeNode selectNode = getNodeToSelect(menuBarNode,menuName);
	
			// The dialog gets the whole model and the node to select, and is then made visible.
			ScreenMenuConfigurationUI.getInstance(screenTitle).show(treeModel,menuMaintainerInfo,selectNode);
			((CustomDialog)ScreenMenuConfigurationUI.getInstance(screenTitle)).setVisible(true);

		}
		else if(ae.getSource().getClass().getName().equals("javax.swing.JCheckBoxMenuItem"))
		{
			String menuName = ((JCheckBoxMenuItem)ae.getSource()).getText();
			ExtendedMutableTreeNode selectNode = getNodeToSelect(menuBarNode,menuName);
	
			ScreenMenuConfigurationUI.getInstance(screenTitle).show(treeModel,menuMaintainerInfo,selectNode);
			((CustomDialog)ScreenMenuConfigurationUI.getInstance(screenTitle)).setVisible(true);
		}
		else if(ae.getSource().getClass().getName().equals("javax.swing.JRadioButtonMenuItem"))
		{
			String menuName = ((JRadioButtonMenuItem)ae.getSource()).getText();
			ExtendedMutableTreeNode selectNode = getNodeToSelect(menuBarNode,menuName);
	
			ScreenMenuConfigurationUI.getInstance(screenTitle).show(treeModel,menuMaintainerInfo,selectNode);
			((CustomDialog)ScreenMenuConfigurationUI.getInstance(screenTitle)).setVisible(true);

		}	
		else if(ae.getSource().getClass().getName().equals("javax.swing.JButton"))
		{
			// Toolbar buttons are matched by component name, which setUpMenuToolBarPanel sets from
			// the ToolItem's string.
			String buttonName = ((JButton)ae.getSource()).getName();
			ExtendedMutableTreeNode selectNode = getNodeToSelect(toolBarNode,buttonName);
	
			ScreenMenuConfigurationUI.getInstance(screenTitle).show(treeModel,menuMaintainerInfo,selectNode);
			((CustomDialog)ScreenMenuConfigurationUI.getInstance(screenTitle)).setVisible(true);
		}	
	}

	public void addMenuBar()
	{
		// The bar is added only when the flag is already true, so after removeMenuBar clears it
		// this does nothing until setMenuBarPresent(true).
		if(hasMenuBar)
		{
			menuToolBarPanel.add(menuBar,BorderLayout.NORTH);
			hasMenuBar=true;
			updateUI();
		}

	}

	/**
	 * Recursively mirrors node's children into m. MenuDetails become submenus that are filled by
	 * recursion, MenuItems become plain items, and String user objects become separators. A
	 * mnemonic uses only its first character and is skipped when it is null or "none".
	 */
	private void addSubMenus(JMenu m,ExtendedMutableTreeNode node)
	{
		Enumeration children = node.children();
		while(children.hasMoreElements())
		{
			ExtendedMutableTreeNode node1 = (ExtendedMutableTreeNode)children.nextElement();
			Object uObj = node1.getUserObject();
			if(uObj instanceof MenuDetails)
			{
				MenuDetails menuDetails = (MenuDetails)uObj;
				JMenu subMenu = new JMenu(menuDetails.toString());
				subMenu.addActionListener(this);
				m.add(subMenu);
				if(menuDetails.getMnemonicKey() != null && !(menuDetails.getMnemonicKey().equals("none")))
				subMenu.setMnemonic(menuDetails.getMnemonicKey().charAt(0));

				addSubMenus(subMenu,node1);
			}
			else if(uObj instanceof MenuItems)
			{
				MenuItems menuItem = (MenuItems)uObj;
				JMenuItem jmi = new JMenuItem(uObj.toString());				
				if(menuItem.getMnemonics() != null && !(menuItem.getMnemonics().equals("none")))
				jmi.setMnemonic(menuItem.getMnemonics().charAt(0));
				jmi.addActionListener(this);
				m.add(jmi);

			}
			else if(uObj instanceof OtherMenuItems)
			{
				// Type 3 gives a check box item and any other type gives a radio item, both
				// starting in the stored selection state.
				int type = ((OtherMenuItems)uObj).getType();
				boolean itemSelected = ((OtherMenuItems)uObj).isSelected();
			
				JCheckBoxMenuItem checkBoxMenuItem = null;
				JRadioButtonMenuItem radioMenuItem = null;
				// type 3 is a check box item, anything else a radio button item
				if(type == 3)
				{
					checkBoxMenuItem = new JCheckBoxMenuItem(uObj.toString(),itemSelected);
					if(((OtherMenuItems)uObj).getMnemonics() != null && !(((OtherMenuItems)uObj).getMnemonics().equals("none")))
					checkBoxMenuItem.setMnemonic(((OtherMenuItems)uObj).getMnemonics().charAt(0));

					checkBoxMenuItem.addActionListener(this);
					m.add(checkBoxMenuItem);
				}
				else
				{
					radioMenuItem = new JRadioButtonMenuItem(uObj.toString(),itemSelected);
					if(((OtherMenuItems)uObj).getMnemonics() != null && !(((OtherMenuItems)uObj).getMnemonics().equals("none")))
					radioMenuItem.setMnemonic(((OtherMenuItems)uObj).getMnemonics().charAt(0));
					radioMenuItem.addActionListener(this);
					m.add(radioMenuItem);
				}
			}
			else if(uObj instanceof String)
			{
				m.addSeparator();
			}
		}
						
	}

	public void addToolBar()
	{
		if(hasToolBar)
		{
			menuToolBarPanel.add(toolBar,BorderLayout.CENTER);
			hasToolBar=true;
			updateUI();
		}

	}

	public JMenuBar getMenuBar()
	{
		return menuBar;
	}

	public JPanel getMenuToolBarPanel()
	{
		return menuToolBarPanel;
	}

	/**
	 * Depth-first search for a child whose trimmed string equals the trimmed name, starting under
	 * the given node, or under the tree root when that is null. For example, the name " Open "
	 * matches a node shown as "Open".
	 */
	private ExtendedMutableTreeNode getNodeToSelect(ExtendedMutableTreeNode rootNode,String menuName)
	{
		ExtendedMutableTreeNode parent = rootNode;
		if(rootNode == null)
			parent = this.rootNode;		
	
		for(int i = 0 ; i< parent.getChildCount(); i++)
		{
			if(parent.getChildAt(i).toString().trim().equals(menuName.trim()))
			{
				tempNode = (ExtendedMutableTreeNode)parent.getChildAt(i);
				break;
			}
			else
			{
				tempNode = getNodeToSelect((ExtendedMutableTreeNode)parent.getChildAt(i),menuName);	
			}	
		}
	
		return tempNode;
	}



	public Vector getPopupMenus()
	{
		return popupMenuVector;
	}

	public JToolBar getToolBar()
	{
		return toolBar;
	}

	public boolean isMenuBarPresent()
	{
		return hasMenuBar;
	}



	public boolean isToolBarPresent()
	{
		return hasToolBar;
	}

	public void removeMenuBar()
	{
		// Runs whenever the panel holds any component, then clears the flag so that addMenuBar
		// will not put the bar back.
		if(menuToolBarPanel.getComponentCount() > 0)
		{
			menuToolBarPanel.remove(menuBar);
			hasMenuBar=false;
			updateUI();
		}

	}

	public void removeToolBar()
	{
		
		if(menuToolBarPanel.getComponentCount() > 0)
		{
			menuToolBarPanel.remove(toolBar);
			this.hasToolBar=false;
			updateUI();
		}

	}
	public void setMenuBarPresent(boolean present)
	{
		hasMenuBar=present;
	}

	public void setToolBarPresent(boolean present)
	{
		hasToolBar=present;
	}

	public void setType(int buildType)
	{
		this.buildType = buildType;
	}

public void setUpMenuToolBarPanel(DefaultTreeModel treeModel,MenuMaintainerInfoInterface mmi)
{
	this.treeModel =treeModel;
	 rootNode = (ExtendedMutableTreeNode)this.treeModel.getRoot();
	 // The branch order is fixed: child 0 is the menu bar, 1 the toolbar and 2 the popup menus. A
	 // root with fewer children fails here.
	 menuBarNode = (ExtendedMutableTreeNode)this.treeModel.getChild(rootNode,0);
	 toolBarNode = (ExtendedMutableTreeNode)this.treeModel.getChild(rootNode,1);
	 popupMenuNode = (ExtendedMutableTreeNode)this.treeModel.getChild(rootNode,2);

	menuMaintainerInfo = mmi;

	// Clearing first makes repeated calls rebuild the components instead of appending to them.
	menuBar.removeAll();
	toolBar.removeAll();
	popupMenuVector.removeAllElements();

	Enumeration menuBarNodes = menuBarNode.children();

	while(menuBarNodes.hasMoreElements())
	{
		ExtendedMutableTreeNode node = (ExtendedMutableTreeNode)menuBarNodes.nextElement();
		Object uObj = node.getUserObject();
		// Only MenuDetails become top-level menus; other user objects directly under the menu bar
		// branch are ignored.
		if(uObj instanceof MenuDetails)
		{

			MenuDetails md = (MenuDetails)uObj;
			JMenu menu = new JMenu(md.toString());
			if((md.getMnemonicKey() != null) && !(md.getMnemonicKey().equals("none")))
			menu.setMnemonic(md.getMnemonicKey().charAt(0));
			menu.addActionListener(this);
			addSubMenus(menu,node);
			menuBar.add(menu);
			ALFStandardsWriter.setLandFPropsForMenuBar(menuBar);
		}
	}


	/**
	 *  Handling of toolbar
	 */
	toolBar.setFloatable(false);    //Setting the toolbar not to be floatable
	Enumeration toolBarElements = toolBarNode.children();
	while(toolBarElements.hasMoreElements())
	{
		ExtendedMutableTreeNode node = (ExtendedMutableTreeNode)toolBarElements.nextElement();
		
		Object uObj = node.getUserObject();
		if(uObj instanceof ToolItem)
		{

			ToolItem toolItem = (ToolItem)uObj;
			// Every button comes from the same ScreenMenuConfiguration action and is fixed at 35
			// by 35. The name set below is what actionPerformed matches on.
			JButton button = toolBar.add(ScreenMenuConfiguration.getAction());
			button.setPreferredSize(new Dimension(35,35));
			button.setMinimumSize(new Dimension(35,35));
			button.setMaximumSize(new Dimension(35,35));
			button.setIcon(toolItem.getIcon());
			button.setName(toolItem.toString());
			button.setToolTipText(toolItem.getToolTipText());
			button.addActionListener(this);
		}		
	}

	Enumeration popMenus= popupMenuNode.children();
	while(popMenus.hasMoreElements())
	{
		ExtendedMutableTreeNode node = (ExtendedMutableTreeNode)popMenus.nextElement();
		Object uObj = node.getUserObject();
	
		// Only String user objects under the popup branch are collected, as names.
		if(uObj instanceof String)
		{
			popupMenuVector.addElement(uObj);
		}
	}

	menuBar.revalidate();
	menuBar.repaint();
	// The panel is emptied and refilled so it holds only the rebuilt bars.
	menuToolBarPanel.removeAll();
		
	// The menu bar is shown only when it has menus, the build type allows a menu bar and the flag
	// is still set. This check leaves the flag unchanged.
	if(menuBar.getComponentCount() > 0 && BuildTypeConstants.buildTypeArray[buildType].hasMenuBar())
	{
		hasMenuBar=isMenuBarPresent();
		if(hasMenuBar)
		menuToolBarPanel.add(menuBar,BorderLayout.NORTH);
	}

	// The toolbar needs components and its flag, but it has no build-type check.
	if(toolBar.getComponentCount() > 0)
	{
	 	hasToolBar = isToolBarPresent();
		if(hasToolBar)
		menuToolBarPanel.add(toolBar,BorderLayout.CENTER);
	}
		
	menuToolBarPanel.repaint();
	menuToolBarPanel.revalidate();
}

	public void updateUI()
	{
		menuToolBarPanel.revalidate();
		menuToolBarPanel.repaint();
	}

}
