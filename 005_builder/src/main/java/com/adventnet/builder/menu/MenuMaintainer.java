/*
 * Owns the menu tree model and a DesignTimeScreenUI that previews the menu bar, toolbar and
 * popups, and most methods simply forward to that preview. The constructor builds a root with
 * three children in fixed order: MenuBar, ToolBar and PopUpMenu. Menu data comes in as a Vector
 * through setUpMenuAndToolBar, where MenuParser turns it into tree nodes. It goes out through
 * getMenuVector, where MenuDumper builds it from the current tree. setTreeModel swaps the model,
 * rebuilds the preview and notifies the registered change listener, and show opens the shared
 * configuration dialog on the tree.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNode;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class MenuMaintainer implements MenuMaintainerInfoInterface {

	private ChangeListener stateChangeListener                  =null;
	private ScreenMenuConfigurationUI screenMenuConfiguration   =null;
	private DefaultTreeModel treeModel                          =null;
	private DesignTimeScreenUI designTimeMenuScreen             =null;
	private Vector menuVector                                   =null;
	private Vector popVector                                    =new Vector();
	/**
	 * Popup names from outside this screen, listed before the screen's own popups by
	 * setupMenuItem; empty until setProjectPopupsName.
	 */
	private Vector projectPopups                                =new Vector();
	private String screenTitle = BuilderUtils.getString("Screen Menu Configuration UI");

	public MenuMaintainer() {
		treeModel        =null;
		// All four nodes share one icon; insertion at getChildCount appends, so the order of the
		// three inserts below sets the child order.
		DefaultMutableTreeNode rootNode  =new ExtendedMutableTreeNode("Root Node",true,getImageIcon("menu_tree.jpg"));
		ExtendedMutableTreeNode menuBarNode =new ExtendedMutableTreeNode("MenuBar",true,getImageIcon("menu_tree.jpg"));
		ExtendedMutableTreeNode toolBarNode =new ExtendedMutableTreeNode("ToolBar",true,getImageIcon("menu_tree.jpg"));
		ExtendedMutableTreeNode popUpNode   =new ExtendedMutableTreeNode("PopUpMenu",true,getImageIcon("menu_tree.jpg"));
		treeModel        =new DefaultTreeModel(rootNode);
		treeModel.insertNodeInto(menuBarNode,rootNode,rootNode.getChildCount());
		treeModel.insertNodeInto(toolBarNode,rootNode,rootNode.getChildCount());
		treeModel.insertNodeInto(popUpNode,rootNode,rootNode.getChildCount());
		designTimeMenuScreen=new DesignTimeScreenUI();   
	}

	public void addMenuBar() {

		designTimeMenuScreen.addMenuBar();
	}

	public void addToolBar() {

		designTimeMenuScreen.addToolBar();
	}
	
	/**
	 * Prefixes the shared image folder, so "menu_tree.jpg" is loaded from
	 * com/adventnet/builder/images/menu_tree.jpg.
	 */
	public static ImageIcon  getImageIcon(String iconName) {
        String  subDir="com/adventnet/builder/images/";
        return new PngIcon(subDir+iconName);
    }  

	public JMenuBar getMenuBar() {
		return designTimeMenuScreen.getMenuBar();
	}

	public JPanel getMenuToolBarPanel() {
		return designTimeMenuScreen.getMenuToolBarPanel();
	}

	/**
	 * Rebuilt from the tree on every call, so it reflects edits made since the last call; the
	 * result is also kept in menuVector.
	 */
	public Vector getMenuVector() {        
		menuVector = new MenuDumper(treeModel).syncMenuPanel();
		return menuVector;
	}

	public Vector getPopupMenus() {
		return designTimeMenuScreen.getPopupMenus();
	}

	public    JToolBar getToolBar() {
		return designTimeMenuScreen.getToolBar();
	}

	public DefaultTreeModel getTreeModel() {
		return this.treeModel;
	}

	public   boolean isMenuBarPresent() {
		return designTimeMenuScreen.isMenuBarPresent();
	}

	public  boolean    isToolBarPresent() {
		return designTimeMenuScreen.isToolBarPresent();
	}

	public void removeMenuBar() {
		designTimeMenuScreen.removeMenuBar();

	}

	public void removeToolBar()  {
		designTimeMenuScreen.removeToolBar();
	}

	public void setMenuBarPresent(boolean menuBarPresent) {
		designTimeMenuScreen.setMenuBarPresent(menuBarPresent);
    
	}
     
	public void  setProjectPopupsName(Vector projectPopups)  {
		this.projectPopups = projectPopups;
	}
	
	public void setStateChangeListener(ChangeListener listener) {
		stateChangeListener=listener;
	}

	public void   setToolBarPresent(boolean toolBarPresent) {
		designTimeMenuScreen.setToolBarPresent(toolBarPresent);
	}

	/**
	 * setStateChangeListener must have run before this, since the listener is called without a
	 * null check; the preview is rebuilt before the notice is sent.
	 */
	public void setTreeModel(DefaultTreeModel treeModel) {

		this.treeModel = treeModel;
		this.designTimeMenuScreen.setUpMenuToolBarPanel(this.treeModel,this);
		// notify the listener that the tree model has changed
		stateChangeListener.stateChanged(new ChangeEvent(this));
	}

	public void setType(int type) {
		designTimeMenuScreen.setType(type);
	}

	/**
	 * A null or empty vector leaves the tree and the preview unchanged; the parser object is not
	 * kept, so its work happens during construction.
	 */
	public void setUpMenuAndToolBar(Vector menuVector) {
		this.menuVector=menuVector;
		//check for the null Menu Vector
		if(menuVector!=null) {
			if(!menuVector.isEmpty()) {
				//construct menu from the information in the menu vector
				new MenuParser(menuVector,treeModel);
				this.designTimeMenuScreen.setUpMenuToolBarPanel(this.treeModel,this);
			}
		}
	}

	/**
	 * Refills popupMenu with radio items for "none", then the project popups, then the screen's
	 * popups, and checks the one whose name equals selectedPopup.
	 */
	public void setupMenuItem(JMenu popupMenu,String selectedPopup,ItemListener listener) {
		JRadioButtonMenuItem none;
		JRadioButtonMenuItem popup;
		Vector popups        =this.getPopupMenus();
		// Old entries are cleared so repeated calls do not stack duplicates.
		if(popupMenu.getItemCount()>0) {
			popupMenu.removeAll();
		}
		// With no popups at all a single checked "none" is added and the method returns; that item
		// is not in a ButtonGroup.
		if(projectPopups.isEmpty()&&popups.isEmpty()) {
			none=new JRadioButtonMenuItem("none");
			none.addItemListener(listener);
			popupMenu.add(none);
			none.setSelected(true);
			return;
		}
    
		JRadioButtonMenuItem noneMenuItem =new JRadioButtonMenuItem("none");
		ButtonGroup selectionPopup    =new ButtonGroup();
		selectionPopup.add(noneMenuItem);
		popupMenu.add(noneMenuItem);
		noneMenuItem.addItemListener(listener);

		popVector             =this.getPopupMenus();
		Enumeration projectPop          =projectPopups.elements();
		while(projectPop.hasMoreElements()) {
			String popItemName           =(String)projectPop.nextElement();
			popup                        =new JRadioButtonMenuItem(popItemName);
			popup.addItemListener(listener);
			selectionPopup.add(popup);
			popupMenu.add(popup);
			if(selectedPopup!=null) {
				if(selectedPopup.equals(popItemName))
					popup.setSelected(true);
                   
			}
		}
		Enumeration popVector   =popups.elements();
		while(popVector.hasMoreElements()) {
			String popItemName     =(String)popVector.nextElement();
			popup                  =new JRadioButtonMenuItem(popItemName);
			popup.addItemListener(listener);
			selectionPopup.add(popup);
			popupMenu.add(popup);
			if(selectedPopup!=null) {
				if(selectedPopup.equals(popItemName))
					popup.setSelected(true);
                   
			}
		}
		// If selectedPopup is null or matches no name, "none" is checked so one entry is always
		// selected.
		if(selectionPopup.getSelection()==null)
			noneMenuItem.setSelected(true);
		return;
     
	}
	/**
	 * Looks the dialog up by the same title on both calls and casts it to CustomDialog to make it
	 * visible.
	 */
	public void show() {
		ScreenMenuConfigurationUI.getInstance(screenTitle).show(treeModel,this);
		((CustomDialog)ScreenMenuConfigurationUI.getInstance(screenTitle)).setVisible(true);

	}
	
	public void show(ExtendedMutableTreeNode currentNode) {
		ScreenMenuConfigurationUI.getInstance(screenTitle).show(treeModel,this,currentNode);
		((CustomDialog)ScreenMenuConfigurationUI.getInstance(screenTitle)).setVisible(true);

	}
}
