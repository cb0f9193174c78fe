/*
 * Builds the builder's menu tree from parsed menu data: the constructor takes a vector of property
 * tables and a tree model, finds the section roots under the model's root, and at once walks the
 * vector, adding one node per entry. Each table is routed by its uniqueID to the menu bar, tool
 * bar or popup menu handler. That handler reads the entry's ParseHolder properties, falling back
 * to defaults, and hands them to addMenuObject or addToolBarObject. Parents are found by display
 * label through getNodeToSelect, so a parent must already be in the tree and the vector order
 * matters. New nodes are always appended through the model, so its listeners see each insertion.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNode;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

public class MenuParser
{
	
	/**
	 * Stored by the constructor and walked once by parseMenuVector; each element is a Hashtable
	 * from property name to ParseHolder.
	 */
	private Vector menuVector = null;
	/**
	 * Section roots taken from the children of the model's root; the menu bar and tool bar roots
	 * stay null when that root has fewer than three children.
	 */
	private ExtendedMutableTreeNode menuBarRootNode = null;
	private ExtendedMutableTreeNode toolBarRootNode = null;
	private ExtendedMutableTreeNode popupMenuRootNode = null;
	private ExtendedMutableTreeNode rootNode = null;
	private DefaultTreeModel treeModel = null;
	/**
	 * Search result shared across recursive getNodeToSelect calls; it keeps its value from one
	 * search to the next.
	 */
	private ExtendedMutableTreeNode tempNode = null;
	/**
	 * Display names of entries typed "menu", mapped to that type; filled by addMenusAndSubmenus
	 * and not read in this class.
	 */
	private Hashtable parentHt = new Hashtable ();
	
	public MenuParser (Vector menuVector , DefaultTreeModel treeModel)
	{
		this.menuVector = menuVector;
		this.treeModel = treeModel;
		ExtendedMutableTreeNode root = (ExtendedMutableTreeNode) this.treeModel.getRoot ();
		// A root with fewer than three children is taken as a popup-only tree whose child 0 is the
		// popup root; otherwise children 0, 1 and 2 are the menu bar, tool bar and popup roots in
		// that order.
		if (this.treeModel.getChildCount (root) < 3)
		{
			this.popupMenuRootNode = (ExtendedMutableTreeNode) this.treeModel.getChild (root , 0);
		}
		else
		{
			this.menuBarRootNode = (ExtendedMutableTreeNode) this.treeModel.getChild (root , 0);
			this.toolBarRootNode = (ExtendedMutableTreeNode) this.treeModel.getChild (root , 1);
			this.popupMenuRootNode = (ExtendedMutableTreeNode) this.treeModel.getChild (root , 2);
		}
		// Parsing runs here, so the model is filled as soon as the object exists; the roots must
		// be assigned first because every handler attaches nodes to them.
		parseMenuVector (this.menuVector);
	}

	/**
	 * Short form for entries with no accelerator: it passes no Alt, Shift or Ctrl and "none" as
	 * the shortcut key value.
	 */
	public void addMenuObject ( ExtendedMutableTreeNode node ,String  userObject, boolean bal, int menuType, UserCodeObject genericSourceObject , String instanceName , String actionCmd , String  isSelectedText , String shortCutKey)
	{
		addMenuObject (node, userObject, bal, menuType, genericSourceObject, instanceName , actionCmd , isSelectedText , shortCutKey , false, false, false,"none");
	}

    /**
     * Builds the object for menuType and appends it under node. Code 8 is a named popup root held
     * as a plain String, 1 a visible MenuDetails menu, 2 a MenuItems item, 3 and 4 OtherMenuItems
     * check box and radio items, and 5 a separator. Any other code adds nothing. shortCutKey
     * becomes the mnemonic, while shortCutKeyValue is the accelerator key.
     */
    public void addMenuObject( ExtendedMutableTreeNode node ,String  userObject, boolean bal, int menuType, UserCodeObject genericSourceObject , String instanceName , String actionCmd , String  isSelectedText , String shortCutKey , boolean altKeyStatus,boolean shiftKeyStatus, boolean ctrlKeyStatus, String shortCutKeyValue)
    { 
			// A missing isSelected property leaves the item selected; otherwise Boolean.valueOf
			// gives true only for "true" in any case, so "yes" gives false.
			boolean isSelected = true;
			if (isSelectedText != null)
				isSelected = Boolean.valueOf (isSelectedText).booleanValue ();
			ExtendedMutableTreeNode toReturn = null;
        	if ( menuType ==  8)
        	{
        		addObject (node,userObject ,true , treeModel).setIcon (getImageIcon("menu_tree.jpg")); // NO I18N
        	}
        	else if ( menuType ==  1)
        	{
				MenuDetails menuDetails = new MenuDetails (userObject);
				menuDetails.setMnemonics (shortCutKey);
				menuDetails.setInstanceName (instanceName);
				ExtendedMutableTreeNode node1 = addObject (node,menuDetails,true , treeModel);
				node1.setIcon (getImageIcon ("menu.jpg")); // NO I18N
        	}
        	else if ( menuType ==  2)
        	{
        		MenuItems item = new MenuItems (userObject);
        		item.setUserCodeObject (genericSourceObject);
				item.setMnemonics (shortCutKey);
				item.setAltKetStatus (altKeyStatus);
				item.setShiftKeyStatus (shiftKeyStatus);
				item.setCtrlKeyStatus (ctrlKeyStatus);
				item.setShortCutKey (shortCutKeyValue);
				item.setActionCommand (actionCmd);
				item.setInstanceName (instanceName);
				// Items are added with shouldBeVisible false, unlike menus and popup roots.
				ExtendedMutableTreeNode node1 = addObject (node,item,false , treeModel);
		        node1.setIcon (getImageIcon ("menu_item.jpg")); // NO I18N
        	}
        	else if ( menuType ==  3)
        	{
				OtherMenuItems item = new OtherMenuItems (userObject);
				item.setUserCodeObject (genericSourceObject);
				item.setSelected (isSelected);
				item.setAltKetStatus (altKeyStatus);
				item.setShiftKeyStatus (shiftKeyStatus);
				item.setCtrlKeyStatus (ctrlKeyStatus);
				item.setShortCutKey (shortCutKeyValue);
				item.setMnemonics (shortCutKey);
				item.setActionCommand (actionCmd);
				item.setInstanceName (instanceName);
				// The item records its own kind, 3 here and 4 for radio items, since both kinds
				// share the OtherMenuItems class.
				item.setType (3);
				ExtendedMutableTreeNode node1 = addObject (node,item,false , treeModel);
		        node1.setIcon (getImageIcon ("checkbox_item.jpg")); // NO I18N
        	}else if ( menuType ==  4)
        	{
        		OtherMenuItems item = new OtherMenuItems (userObject);
				item.setUserCodeObject (genericSourceObject);
				item.setSelected (isSelected);
				item.setMnemonics (shortCutKey);
				item.setAltKetStatus (altKeyStatus);
				item.setShiftKeyStatus (shiftKeyStatus);
				item.setCtrlKeyStatus (ctrlKeyStatus);
				item.setShortCutKey (shortCutKeyValue);
				item.setActionCommand (actionCmd);
				item.setInstanceName (instanceName);
				item.setType (4);
				ExtendedMutableTreeNode node1 = addObject (node,item,false , treeModel);
		        node1.setIcon (getImageIcon ("radiobutton_item.jpg"));	// NO I18N
        	}else if ( menuType ==  5)
        	{
        		// A separator keeps only its display name as a String and gets no icon.
        		ExtendedMutableTreeNode node1 = addObject (node,userObject ,false , treeModel);
        	}
    }

	/**
	 * Places one menu bar entry. Parent "top" puts it straight under the menu bar root as a menu
	 * (code 1), whatever its type. Otherwise the parent is looked up by display label anywhere
	 * under the menu bar root, and the entry type picks the code. Types not listed add nothing.
	 * For a non-top entry, parent must name a node that was already added.
	 */
	private void addMenusAndSubmenus (String type , String menuDisplayName , String parent , UserCodeObject userCodeObject , String instanceName , String actionCmd ,String isSelectedText , String shortCutKey , boolean altKeyStatus , boolean shiftKeyStatus , boolean ctrlKeyStatus , String shortCutKeyValue)
	{
		if (type.equals ("menu"))
			parentHt.put (menuDisplayName,type);
			
		if (parent != null && parent.equals ("top"))
		{
			addMenuObject (menuBarRootNode,menuDisplayName,true,1,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey);
		}
		else if (type.equals ("menu") && !parent.equals ("top"))
		{
			ExtendedMutableTreeNode node = getNodeToSelect (menuBarRootNode,parent);
			addMenuObject (node,menuDisplayName,true,1,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey);
		}
		else if (type.equals ("menuItem"))
		{
			ExtendedMutableTreeNode node = getNodeToSelect (menuBarRootNode,parent);
			addMenuObject (node,menuDisplayName,true,2,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey,altKeyStatus,shiftKeyStatus,ctrlKeyStatus,shortCutKeyValue);
		}
		else if (type.equals ("checkBoxMenuItem"))
		{
			ExtendedMutableTreeNode node = getNodeToSelect (menuBarRootNode,parent);
			addMenuObject (node,menuDisplayName,true,3,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey,altKeyStatus,shiftKeyStatus,ctrlKeyStatus,shortCutKeyValue);
		}
		else if (type.equals ("radioButtonMenuItem"))
		{
			ExtendedMutableTreeNode node = getNodeToSelect (menuBarRootNode,parent);
			addMenuObject (node,menuDisplayName,true,4,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey,altKeyStatus,shiftKeyStatus,ctrlKeyStatus,shortCutKeyValue);
		}
		else if (type.equals ("separator"))
		{
			ExtendedMutableTreeNode node = getNodeToSelect (menuBarRootNode,parent);
			addMenuObject (node,menuDisplayName,true,5,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey);
		}
	}

	/**
	 * Appends child as the last child of node through insertNodeInto, which fires the model's
	 * insertion event so attached trees refresh; the new node is returned so callers can set its
	 * icon.
	 */
	public static ExtendedMutableTreeNode addObject(ExtendedMutableTreeNode node,
			Object child, boolean shouldBeVisible, DefaultTreeModel treeModel)
	{
		ExtendedMutableTreeNode childNode = new ExtendedMutableTreeNode(child, shouldBeVisible);

		treeModel.insertNodeInto(childNode, node, node.getChildCount());

		return childNode;
	}

	/**
	 * Gathers one menu bar entry's properties; absent keys keep the defaults below, with "none"
	 * for mnemonic and shortcut key and an empty action command.
	 */
	private void addToMenuBar (Hashtable menu)
	{
		String type = null;
		String displayName = null;
		String parent = null;
		UserCodeObject userCodeObject = null;
		String shortCutKey = "none";
		String actionCmd = "";
		boolean altKeyStatus = false;
		boolean shiftKeyStatus = false;
		boolean ctrlKeyStatus = false;
		String shortCutKeyValue = "none";
		String isSelectedText = null;
		String instanceName = null;
		ParseHolder typeObject = (ParseHolder) menu.get ("type");
		if (typeObject != null)
			type = typeObject.propertyValue;
		ParseHolder displayNameObject = (ParseHolder) menu.get ("menuName");
		if (displayNameObject != null)
			displayName = displayNameObject.propertyValue;
		ParseHolder instanceNameObject = (ParseHolder) menu.get ("InstanceName");
		if (instanceNameObject != null)
			instanceName = instanceNameObject.propertyValue;
		ParseHolder sortCutKeyObject = (ParseHolder) menu.get ("mnemonic");
		if (sortCutKeyObject != null)
			shortCutKey = sortCutKeyObject.propertyValue;
		altKeyStatus = ParseHolder.getBool ("altKeyStatus", menu, altKeyStatus);
		shiftKeyStatus = ParseHolder.getBool ("shiftKeyStatus", menu, shiftKeyStatus);
		ctrlKeyStatus = ParseHolder.getBool ("ctrlKeyStatus", menu, ctrlKeyStatus);
		shortCutKeyValue = ParseHolder.getString ("shortCutKey", menu, shortCutKeyValue);
		ParseHolder parentObject = (ParseHolder) menu.get ("parent");
		if (parentObject != null)
			parent = parentObject.propertyValue;
		// User code sits under a key starting with UserCode_, and the first such key in Hashtable
		// enumeration order, which is unspecified, is used. If there is none, parentObject still
		// holds the parent entry and its userCodeObject is taken.
		String userCode = "UserCode_";
		Enumeration keys = menu.keys ();
		while (keys.hasMoreElements ())
		{
			String key = (String) keys.nextElement ();
			if (key.startsWith (userCode))
			{
				parentObject = (ParseHolder) menu.get (key);
				break;
			}
		}
		if (parentObject != null)
			userCodeObject = parentObject.userCodeObject;
		ParseHolder actionCmdObject = (ParseHolder) menu.get ("actionCommand");
		if (actionCmdObject != null)
			actionCmd = actionCmdObject.propertyValue;
		ParseHolder isSelectedObject = (ParseHolder) menu.get ("isSelected");
		if (isSelectedObject != null)
			isSelectedText = isSelectedObject.propertyValue;
		addMenusAndSubmenus (type,displayName,parent,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey,altKeyStatus,shiftKeyStatus,ctrlKeyStatus,shortCutKeyValue);
	}

	/**
	 * Gathers properties the same way as addToMenuBar, plus popupMenuName, and attaches entries
	 * under the popup root instead of the menu bar.
	 */
	private void addToPopupMenu (Hashtable popupMenuData)
	{
		String type = null;
		String menuDisplayName = null;
		String parent = null;
		UserCodeObject userCodeObject = null;
		String popUpMenuName = null;
		String actionCmd = "";
		String isSelectedText = null;
		String shortCutKey = "none";
		boolean altKeyStatus = false;
		boolean shiftKeyStatus = false;
		boolean ctrlKeyStatus = false;
		String shortCutKeyValue = "none";
		String instanceName = null;
		ParseHolder popUpMenuNameObject = (ParseHolder) popupMenuData.get ("popupMenuName");
		if (popUpMenuNameObject != null)
			popUpMenuName = popUpMenuNameObject.propertyValue;
		ParseHolder typeObject = (ParseHolder) popupMenuData.get ("type");
		if (typeObject != null)
			type = typeObject.propertyValue;
		ParseHolder instanceNameObject = (ParseHolder) popupMenuData.get ("InstanceName");
		if (instanceNameObject != null)
			instanceName = instanceNameObject.propertyValue;
		ParseHolder menuDisplayNameObject = (ParseHolder) popupMenuData.get ("menuName");
		if (menuDisplayNameObject != null)
			menuDisplayName = menuDisplayNameObject.propertyValue;
		ParseHolder mnemonicsObject = (ParseHolder) popupMenuData.get ("mnemonic");
		if (mnemonicsObject != null)
			shortCutKey = mnemonicsObject.propertyValue;
		ParseHolder parentObject = (ParseHolder) popupMenuData.get ("parent");
		if (parentObject != null)
			parent = parentObject.propertyValue;
		String userCode = "UserCode_";
		Enumeration keys = popupMenuData.keys ();
		while (keys.hasMoreElements ())
		{
			String key = (String) keys.nextElement ();
			if (key.startsWith (userCode))
			{
				parentObject = (ParseHolder) popupMenuData.get (key);
				break;
			}
		}
		if (parentObject != null)
			userCodeObject = parentObject.userCodeObject;
		ParseHolder actionCmdObject = (ParseHolder) popupMenuData.get ("actionCommand");
		if (actionCmdObject != null)
			actionCmd = actionCmdObject.propertyValue;
		ParseHolder isSelectedObject = (ParseHolder) popupMenuData.get ("isSelected");
		if (isSelectedObject != null)
			isSelectedText = isSelectedObject.propertyValue;
		altKeyStatus = ParseHolder.getBool ("altKeyStatus", popupMenuData, altKeyStatus);
		shiftKeyStatus = ParseHolder.getBool ("shiftKeyStatus", popupMenuData, shiftKeyStatus);
		ctrlKeyStatus = ParseHolder.getBool ("ctrlKeyStatus", popupMenuData, ctrlKeyStatus);
		shortCutKeyValue = ParseHolder.getString ("shortCutKey", popupMenuData, shortCutKeyValue);
        ExtendedMutableTreeNode node = null;
        // Only non-top entries need a parent node; it is searched for by display label under the
        // popup root, so it must have been added earlier.
        if ( parent != null && !parent.equals ("top"))
        {
            node = getNodeToSelect (popupMenuRootNode,parent);
        }

		// A top entry with popupMenuName creates a named popup root (code 8) whose String label
		// lets later entries find it as their parent.
		if (parent.equals ("top") && popUpMenuName != null)
		{
			addMenuObject (popupMenuRootNode,popUpMenuName,true,8,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey);
		}
		else if (type.equals ("menu") && !parent.equals ("top"))
		{
			addMenuObject (node,menuDisplayName,true,1,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey);
		}
		else if (type.equals ("menuItem"))
		{
			addMenuObject (node,menuDisplayName,true,2,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey,altKeyStatus,shiftKeyStatus,ctrlKeyStatus,shortCutKeyValue);
		}
		else if (type.equals ("checkBoxMenuItem"))
		{
			addMenuObject (node,menuDisplayName,true,3,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey,altKeyStatus,shiftKeyStatus,ctrlKeyStatus,shortCutKeyValue);
		}
		else if (type.equals ("radioButtonMenuItem"))
		{
			addMenuObject (node,menuDisplayName,true,4,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey,altKeyStatus,shiftKeyStatus,ctrlKeyStatus,shortCutKeyValue);
		}
		else if (type.equals ("separator"))
		{
			addMenuObject (node,menuDisplayName,true,5,userCodeObject,instanceName,actionCmd,isSelectedText,shortCutKey);
		}
	}

	/**
	 * Reads one tool bar entry and adds it only when type is "toolBar"; each tool goes directly
	 * under the tool bar root, with no parent lookup.
	 */
	private void addToToolBar (Hashtable toolBarData)
	{
		String type = null;
		UserCodeObject userCodeObject = null;
		String toolName = null;
		String iconName = null;
		String actionOfMenuItem = null;
		String actionCmd = "";
		String toolTip = "";
		String instanceName = null;
		ParseHolder typeObject = (ParseHolder) toolBarData.get ("type");
		if (typeObject != null)
			type = typeObject.propertyValue;
		ParseHolder instanceNameObject = (ParseHolder) toolBarData.get ("InstanceName");
		if (instanceNameObject != null)
			instanceName = instanceNameObject.propertyValue;
		String userCode = "UserCode_";
		Enumeration keys = toolBarData.keys ();
		while (keys.hasMoreElements ())
		{
			String key = (String) keys.nextElement ();
			if (key.startsWith (userCode))
			{
				// instanceNameObject is reused here: with no UserCode_ key it still holds the
				// InstanceName entry, whose userCodeObject is then taken.
				instanceNameObject = (ParseHolder) toolBarData.get (key);
				break;
			}
		}
		if (instanceNameObject != null)
			userCodeObject = instanceNameObject.userCodeObject;
		ParseHolder toolNameObject = (ParseHolder) toolBarData.get ("toolName");
		if (toolNameObject != null)
			toolName = toolNameObject.propertyValue;
		ParseHolder iconNameObject = (ParseHolder) toolBarData.get ("iconName");
		if (iconNameObject != null)
			iconName = iconNameObject.propertyValue;
		ParseHolder actionCmdObject = (ParseHolder) toolBarData.get ("actionCommand");
		if (actionCmdObject != null)
			actionCmd = actionCmdObject.propertyValue;
		ParseHolder actionOfMenuItemObject = (ParseHolder) toolBarData.get ("actionOfMenuItem");
		if (actionOfMenuItemObject != null)
			actionOfMenuItem = actionOfMenuItemObject.propertyValue;
		ParseHolder toolTipObject = (ParseHolder) toolBarData.get ("toolTip");
		if (toolTipObject != null)
			toolTip = toolTipObject.propertyValue;
		if (type.equals ("toolBar"))
		{
			addToolBarObject (toolBarRootNode,toolName,true,userCodeObject,instanceName,iconName,actionCmd,actionOfMenuItem,toolTip);
		}
	}

	/**
	 * Wraps one tool in a ToolItem that carries its icon, action command, linked menu item action
	 * and tooltip, and appends it, visible, under node.
	 */
	public void addToolBarObject (ExtendedMutableTreeNode node , String userObject, boolean bal, UserCodeObject genericSourceObject , String instanceName , String iconName , String actionCmd , String actionOfMenuItem , String toolTip)
	{
		ExtendedMutableTreeNode toReturn = null;
		ToolItem item = new ToolItem (userObject);
		item.setIconName (iconName);
		item.setIcon (getImageIcon (iconName));
		item.setUserCodeObject (genericSourceObject);
		item.setActionCommand (actionCmd);
		item.setActionOfMenuItem (actionOfMenuItem);
		item.setToolTipText (toolTip);
		item.setInstanceName (instanceName);
		ExtendedMutableTreeNode node1 = addObject (node,item,true , treeModel);
                // The tree node shows a scaled copy of the icon from a second load, while the item
                // keeps the full-size icon set above.
                node1.setIcon (ToolItemModal.getScaledIcon (getImageIcon(iconName)));
	}

	/**
	 * Loads the icon first as a class resource, which for a plain name resolves relative to this
	 * class's package. When the resource is missing, getResource returns null and the
	 * ImageIcon(URL) constructor throws, so the name is then tried as a file path. A null name
	 * becomes the text "null".
	 */
	private ImageIcon getImageIcon (String iconName)
	{
		ImageIcon icon = null;
		try
		{
			return new ImageIcon (getClass().getResource (String.valueOf (iconName)));
		}
		catch (Exception e)
		{
			return new ImageIcon(iconName);
		}
	}

	/**
	 * Depth-first search for the node whose trimmed toString equals the trimmed label, not
	 * counting menuRootNode itself. A direct child match stops the loop at that level; otherwise
	 * each child's subtree is searched in turn and its result written into tempNode. A childless
	 * node returns whatever tempNode already holds, so a match in an earlier subtree survives
	 * later subtrees without one. If nothing matches, the previous search's result comes back. The
	 * label must not be null.
	 */
	public  ExtendedMutableTreeNode getNodeToSelect (ExtendedMutableTreeNode menuRootNode, String  menuDisplayLabel)
	{
		  for ( int i = 0 ; i < menuRootNode.getChildCount () ; i++)
		  {
		  	 if ( menuRootNode.getChildAt (i).toString ().trim ().equals (menuDisplayLabel.trim ()))
		  	 {
				tempNode = (ExtendedMutableTreeNode ) menuRootNode.getChildAt (i);
				break;
			}
		  	 else
			{
				tempNode = getNodeToSelect ((ExtendedMutableTreeNode ) menuRootNode.getChildAt (i) , menuDisplayLabel);
			}
		  }
		  return tempNode;
	}

	/**
	 * Dispatches each entry by its uniqueID value; values other than MenuBar, ToolBar and
	 * PopupMenu are skipped.
	 */
	private void parseMenuVector (Vector menuVector)
	{
		Enumeration en = menuVector.elements ();
		while (en.hasMoreElements ())
		{
			Hashtable menu = (Hashtable) en.nextElement ();
			ParseHolder uniqueIdObject = (ParseHolder) menu.get ("uniqueID");
			// An entry without uniqueID ends the whole pass, so no entry after it is added.
			if (uniqueIdObject == null)
				return;
			if (uniqueIdObject.propertyValue.equals ("MenuBar"))
			{
				addToMenuBar (menu);
			}
			else if (uniqueIdObject.propertyValue.equals ("ToolBar"))
			{
				addToToolBar (menu);
			}
			else if (uniqueIdObject.propertyValue.equals ("PopupMenu"))
			{
				addToPopupMenu (menu);
			}
		}
	}
}
