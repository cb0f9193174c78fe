/*
 * Flattens a designer's menu trees into one Vector of Hashtables. Each table is one menu, item,
 * separator, tool button or popup, and maps a property name to the ParseHolder that carries its
 * value. syncMenuPanel walks the menu bar, tool bar and popup roots in that order. The menu bar
 * and popup walkers handle the top level and pass each entry's node to the recursive syncSubMenus,
 * so the output is depth-first with every parent table ahead of its children. All walkers share
 * variableNameVector, which getVariableName both reads and extends, so instance names stay unique
 * across all three trees within one MenuDumper.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNode;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

/**
 * Reusing one instance keeps earlier names reserved, so dumping the same trees again gives
 * suffixed names to popups and separators, because their names are not stored on their nodes.
 */
public class MenuDumper
{

    /**
     * Root whose MenuDetails children are the top-level menus; it stays null when the one-node
     * constructor is used.
     */
    private ExtendedMutableTreeNode menuBarRootNode=null;
    /**
     * Root whose direct ToolItem children become tool-bar entries; nodes nested below them are not
     * visited.
     */
    private ExtendedMutableTreeNode toolBarRootNode=null;
    /**
     * Root whose String children name popup menus, with each popup's items in the subtree below
     * that child.
     */
    private ExtendedMutableTreeNode popupMenuRootNode=null;

    private java.util.Vector variableNameVector = new java.util.Vector();  //instance names handed out so far


    /**
     * Only the popup root is set, so call getPopupMenuVector directly; syncMenuPanel needs all
     * three roots to be non-null.
     */
    public MenuDumper(ExtendedMutableTreeNode node)
    {
        this.popupMenuRootNode=node;
    }

    public MenuDumper(ExtendedMutableTreeNode rootNode,ExtendedMutableTreeNode node1,ExtendedMutableTreeNode node2)
    {
        this.menuBarRootNode=rootNode;
        this.toolBarRootNode=node1;
        this.popupMenuRootNode=node2;
    }

    /**
     * The model root must have at least three children, taken by position: index 0 as the menu
     * bar, 1 as the tool bar and 2 as the popup root, each cast to ExtendedMutableTreeNode.
     */
    public MenuDumper(DefaultTreeModel dTreeModel)
    {
		
        ExtendedMutableTreeNode root=(ExtendedMutableTreeNode)dTreeModel.getRoot();
		
        menuBarRootNode=(ExtendedMutableTreeNode)dTreeModel.getChild(root,0);
        toolBarRootNode=(ExtendedMutableTreeNode)dTreeModel.getChild(root,1);
        popupMenuRootNode=(ExtendedMutableTreeNode)dTreeModel.getChild(root,2);
    }

    /**
     * Dump menus to a vector.
     *
     * recurse through all the nodes and dump into the vector.
     *
     * @param theNode <code>ExtendedMutableTreeNode</code> which is the node representing the menu bar.
     * @param mappedVector the vector the entries are added to.
     */
    public Vector getMenuBarVector(ExtendedMutableTreeNode theNode,Vector mappedVector)
    {
        Object obj=null;
        for (Enumeration enumeration =theNode.children();enumeration.hasMoreElements();)  //traversing
        {
            ExtendedMutableTreeNode node =(ExtendedMutableTreeNode)enumeration.nextElement();
            // Only direct children with a MenuDetails user object produce entries; any other
            // child, and everything below it, is skipped.
            obj = node.getUserObject();
            if(obj instanceof MenuDetails)  //top level menu
            {
                Hashtable table = new Hashtable();
                MenuDetails parent = (MenuDetails)obj;

                // uniqueID tags which tree the entry came from, and syncSubMenus passes the same
                // "MenuBar" tag down to every descendant.
                ParseHolder id = new ParseHolder("uniqueID", "MenuBar");
                table.put(id.propertyName, id);

                ParseHolder type = new ParseHolder("type", "menu");
                table.put(type.propertyName, type);

                ParseHolder mnKey = new ParseHolder("mnemonic", parent.getMnemonicKey());
                table.put(mnKey.propertyName, mnKey);

                ParseHolder instanceNameHolder = null;
                // A menu with no stored name gets a generated one, for example "File" becomes
                // "Filemenu", and it is written back so later dumps reuse it; an existing name is
                // registered instead, so generated names cannot collide with it.
                if(parent.getInstanceName()==null)
                {
                    String vName = getVariableName(parent.toString(),"menu",this.variableNameVector);
                    parent.setInstanceName(vName);
                    instanceNameHolder = new ParseHolder("InstanceName", vName);

                }
                else
                {
                    if(! this.variableNameVector.contains(parent.getInstanceName()))
                        this.variableNameVector.addElement(parent.getInstanceName());
                    instanceNameHolder = new ParseHolder("InstanceName", parent.getInstanceName());
                }

                table.put(instanceNameHolder.propertyName,instanceNameHolder);


                ParseHolder menuName = new ParseHolder("menuName", parent.toString());
                table.put(menuName.propertyName, menuName);

                // Top-level menus get the fixed parent "top"; their children get this menu's
                // display text as parent, not its instance name.
                ParseHolder parentName = new ParseHolder("parent", "top");
                table.put(parentName.propertyName,parentName);

                mappedVector.addElement(table);
                // Recursing right after adding the table keeps the order depth-first, so a reader
                // of the vector meets each menu before its items.
                syncSubMenus(node,parent.toString(),mappedVector,"MenuBar");
            }
        }//end of for


        // Returns the vector it was given, with the new entries appended after any already there.
        return mappedVector;
    }

    /**
     * Each String child of the popup root becomes one popup entry, and its subtree is dumped by
     * syncSubMenus under the "PopupMenu" tag; children with other user object types are skipped.
     */
    public Vector getPopupMenuVector(ExtendedMutableTreeNode theNode,Vector mappedVector)
    {
        Object obj = null;
        for(Enumeration enumeration = theNode.children();enumeration.hasMoreElements();)
        {
            ExtendedMutableTreeNode node = (ExtendedMutableTreeNode)enumeration.nextElement();
            obj = node.getUserObject();
            if(obj instanceof String)
            {
                Hashtable table = new Hashtable();

                ParseHolder id = new ParseHolder("uniqueID", "PopupMenu");
                table.put(id.propertyName, id);

                ParseHolder popupMenuHolder = new ParseHolder("popupMenuName", obj.toString());
                table.put(popupMenuHolder.propertyName, popupMenuHolder);

                // With an empty suffix the name is the cleaned text itself, so "My Popup" gives
                // "My_Popup". It is not stored on the node, so each call derives it again from the
                // shared registry.
                String vName = getVariableName(obj.toString(), "",variableNameVector);
                ParseHolder instanceNameHolder = new ParseHolder("InstanceName", vName);
                table.put(instanceNameHolder.propertyName,instanceNameHolder);

                ParseHolder menuName = new ParseHolder("menuName", obj.toString());
                table.put(menuName.propertyName, menuName);

                ParseHolder parentName = new ParseHolder("parent", "top");
                table.put(parentName.propertyName,parentName);

                mappedVector.addElement(table);
                syncSubMenus(node,obj.toString(),mappedVector,"PopupMenu");
            }
        }

        return mappedVector;
    }

    /**
     * Each ToolItem child becomes one toolBar entry; syncSubMenus is not called, so the children
     * of tool nodes are never dumped.
     */
    public Vector getToolBarVector(ExtendedMutableTreeNode theNode,Vector mappedVector)
    {
        Object obj = null;
		
        for(Enumeration enumeration = theNode.children();enumeration.hasMoreElements();)
        {
			
            ExtendedMutableTreeNode node = (ExtendedMutableTreeNode)enumeration.nextElement();
            obj = node.getUserObject();

            if(obj instanceof ToolItem)
            {
                Hashtable table = new Hashtable();
                ToolItem tool = (ToolItem)obj;

                ParseHolder id = new ParseHolder("uniqueID", "ToolBar");
                table.put(id.propertyName, id);

                ParseHolder type = new ParseHolder("type", "toolBar");
                table.put(type.propertyName,type);

                ParseHolder instanceNameHolder = null;

                if(tool.getInstanceName()==null)
                {
                    String vName = getVariableName(tool.toString(),"Button",this.variableNameVector);
                    instanceNameHolder = new ParseHolder("InstanceName", vName);
                    tool.setInstanceName(vName);
                }
                else
                {
                    if(! this.variableNameVector.contains(tool.getInstanceName()))
                        this.variableNameVector.addElement(tool.getInstanceName());
                    instanceNameHolder = new ParseHolder("InstanceName", tool.getInstanceName());
                }
                table.put(instanceNameHolder.propertyName,instanceNameHolder);

                ParseHolder name = new ParseHolder("toolName", tool.toString());
                table.put(name.propertyName, name);

                // The user-code id and key both use the instance name, which is set on the tool by
                // this point; "OpenButton" gives the key "UserCode_toolBar_OpenButton".
                UserCodeObject ucod = tool.getUserCodeObject();
                if(ucod != null)
                {
                    ucod.setUserCodeId("toolBar_"+tool.getInstanceName());
                    ParseHolder userCode = new ParseHolder("UserCode_toolBar_"+tool.getInstanceName(), ucod);
                    table.put(userCode.propertyName, userCode);
                }

                ParseHolder iconName = new ParseHolder("iconName", tool.getIconName());
                table.put(iconName.propertyName, iconName);

                ParseHolder actionCommand = new ParseHolder("actionCommand", tool.getActionCommand());
                table.put(actionCommand.propertyName, actionCommand);

                ParseHolder toolTipText = new ParseHolder("toolTip", tool.getToolTipText());
                table.put(toolTipText.propertyName, toolTipText);

                // The action entry is left out when the tool has no action or has the value
                // "none".
                if(tool.getActionOfMenuItem()!=null && (! tool.getActionOfMenuItem().equals("none")))
                {
                    ParseHolder actionOfMenuItem = new ParseHolder("actionOfMenuItem", tool.getActionOfMenuItem().toString());
                    table.put(actionOfMenuItem.propertyName, actionOfMenuItem);
                }
                mappedVector.addElement(table);
            }
        }

        return mappedVector;
    }

    /**
     * Replaces only spaces. Other characters that are illegal in identifiers are kept, unlike in
     * the three-argument overload.
     */
    public static String getVariableName(String textName)
    {
        return textName.replace(' ','_');
    }

    /**
     * Builds an identifier from str plus the type suffix and reserves it in vector. Each character
     * that is not a Java identifier part becomes an underscore; one character replaces one, so
     * later indexes stay valid. "Save As" with type "menuItem" gives "Save_AsmenuItem". If that is
     * taken, digits are added cumulatively, because type keeps the previous attempt:
     * "Save_AsmenuItem1", then "Save_AsmenuItem12", and so on until an unused name is found.
     */
    public static String getVariableName(String str,String type,Vector vector)
    {
        String name = str;

        char ar[] = name.toCharArray();
        for(int i=0;i<ar.length;i++)
        {
            if(! Character.isJavaIdentifierPart((char)ar[i]))
            {

                String newName= name.substring(0,i);
                String appendName = name.substring(i+1,ar.length);
                name = newName+"_"+appendName;
                ar = name.toCharArray();

            }
        }

        type = name + type;

        if(vector.contains(type))
        {
            int count =1;
            for(int i = 1;i>0;i++)
            {
                type = type + i;
                if(!vector.contains(type))
                {
                    vector.addElement(type);
                    return type;
                }
            }
            return type;
        }

        vector.addElement(type);
        return type;
    }

    /**
     * Dumps all three trees into one new vector in a fixed order: menu bar entries first, then
     * tool bar, then popups. All three roots must be non-null.
     */
    public Vector syncMenuPanel()
    {
        Vector mappedVector = new Vector();
        getMenuBarVector(this.menuBarRootNode,mappedVector);
        getToolBarVector(this.toolBarRootNode,mappedVector);
        getPopupMenuVector(this.popupMenuRootNode,mappedVector);

        return mappedVector;
    }

    /**
     * Appends one table per child of theNode and recurses into submenus. id is the tree tag
     * ("MenuBar" or "PopupMenu"), copied unchanged to every level. appendName is the display text
     * of the enclosing menu and is written as each child's parent. Children whose user object
     * matches none of the four handled types are skipped.
     */
    private void syncSubMenus(ExtendedMutableTreeNode theNode,String appendName,Vector mappedVector,String id)
    {
        for(Enumeration enumeration = theNode.children();enumeration.hasMoreElements();)
        {
            Object obj = null;
            ExtendedMutableTreeNode node = (ExtendedMutableTreeNode)enumeration.nextElement();
            obj = node.getUserObject();
            if(obj instanceof MenuDetails)
            {
                Hashtable table = new Hashtable();
                MenuDetails parent = (MenuDetails)obj;
				
                ParseHolder uId = new ParseHolder("uniqueID", id);
                table.put(uId.propertyName, uId);
				
                ParseHolder type = new ParseHolder("type", "menu");
                table.put(type.propertyName, type);

                ParseHolder instanceNameHolder = null;
                if(parent.getInstanceName()==null)
                {
                    // Nested menus use the same "menu" suffix as top-level ones, so a submenu and
                    // a top-level menu with the same text still get distinct names from the shared
                    // registry.
                    String vName = getVariableName(obj.toString(),"menu",this.variableNameVector);
                    parent.setInstanceName(vName);
                    instanceNameHolder = new ParseHolder("InstanceName", vName);

                }
                else
                {
                    if(! this.variableNameVector.contains(parent.getInstanceName()))
                        this.variableNameVector.addElement(parent.getInstanceName());
                    instanceNameHolder = new ParseHolder("InstanceName", parent.getInstanceName());
                }

                table.put(instanceNameHolder.propertyName,instanceNameHolder);

                ParseHolder menuName = new ParseHolder("menuName", obj.toString());
                table.put(menuName.propertyName, menuName);

                // Menus read getMnemonicKey, while the item types below read getMnemonics.
                ParseHolder mnKey = new ParseHolder("mnemonic", parent.getMnemonicKey());
                table.put(mnKey.propertyName,mnKey);

                ParseHolder parentName = new ParseHolder("parent", appendName);
                table.put(parentName.propertyName,parentName);

                mappedVector.addElement(table);
                // The submenu's display text becomes the parent value for its own children.
                syncSubMenus(node,obj.toString(),mappedVector,id);
            }
            else if(obj instanceof MenuItems)
            {
                Hashtable table = new Hashtable();
                MenuItems item = (MenuItems)obj;

                ParseHolder id1 = new ParseHolder("uniqueID", id);
                table.put(id1.propertyName, id1);

                ParseHolder type = new ParseHolder("type", "menuItem");
                table.put(type.propertyName, type);

                ParseHolder instanceNameHolder = null;
                if(item.getInstanceName()==null)
                {
                    String vName = getVariableName(obj.toString(),"menuItem",this.variableNameVector);
                    item.setInstanceName(vName);
                    instanceNameHolder = new ParseHolder("InstanceName", vName);

                }
                else
                {
                    if(! this.variableNameVector.contains(item.getInstanceName()))
                        this.variableNameVector.addElement(item.getInstanceName());
                    instanceNameHolder = new ParseHolder("InstanceName", item.getInstanceName());
                }

                table.put(instanceNameHolder.propertyName,instanceNameHolder);


                ParseHolder menuName = new ParseHolder("menuName", obj.toString());
                table.put(menuName.propertyName, menuName);

                ParseHolder mnKey = new ParseHolder("mnemonic", item.getMnemonics());
                table.put(mnKey.propertyName,mnKey);

                ParseHolder.putBool("altKeyStatus", item.getAltKeyStatus(),table);
                ParseHolder.putBool("shiftKeyStatus",item.getShiftKeyStatus(),table);
                ParseHolder.putBool("ctrlKeyStatus",item.getCtrlKeyStatus(),table);

                ParseHolder shrtCK = new ParseHolder("shortCutKey", item.getShortCutKey());
                table.put(shrtCK.propertyName,shrtCK);
				
                UserCodeObject ucod = item.getUserCodeObject();
                if(ucod != null)
                {
                    // An item named "Open" gets the instance name "OpenmenuItem", so its id is
                    // "menuItem_OpenmenuItem" and its key is "UserCode_menuItem_OpenmenuItem".
                    ucod.setUserCodeId("menuItem_"+item.getInstanceName());
                    ParseHolder userCode = new ParseHolder("UserCode_menuItem_"+item.getInstanceName(), ucod);
                    table.put(userCode.propertyName, userCode);
                }

                ParseHolder parentName = new ParseHolder("parent", appendName);
                table.put(parentName.propertyName,parentName);

                ParseHolder actionCommand = new ParseHolder("actionCommand",item.getActionCommand());
                table.put(actionCommand.propertyName,actionCommand);

                mappedVector.addElement(table);
            }
            else if(obj instanceof OtherMenuItems)
            {
                String type =null;
                int cType = ((OtherMenuItems)obj).getType();
				
                OtherMenuItems item = (OtherMenuItems)obj;
                boolean flagStatus =false;
                // 3 matches the code MenuItemDialog assigns to check box choices; every other
                // value, not only 4, is dumped as a radio button item.
                if(cType==3)  //check box menu item
                    type = "checkBoxMenuItem";
                else
                    type = "radioButtonMenuItem";

                Hashtable table = new Hashtable();

                ParseHolder id1 = new ParseHolder("uniqueID", id);
                table.put(id1.propertyName, id1);

                ParseHolder typeName = new ParseHolder("type", type);
                table.put(typeName.propertyName, typeName);

                ParseHolder instanceNameHolder = null;

                if(item.getInstanceName()==null)
                {
                    // The type string serves as the name suffix and also appears in the user-code
                    // id, so "Bold" becomes "BoldcheckBoxMenuItem" with key
                    // "UserCode_checkBoxMenuItem_BoldcheckBoxMenuItem".
                    String vName = getVariableName(obj.toString(),type,this.variableNameVector);
                    item.setInstanceName(vName);
                    instanceNameHolder = new ParseHolder("InstanceName", vName);
                }
                else
                {
                    if(! this.variableNameVector.contains(item.getInstanceName()))
                        this.variableNameVector.addElement(item.getInstanceName());
                    instanceNameHolder = new ParseHolder("InstanceName", item.getInstanceName());
                }

                table.put(instanceNameHolder.propertyName,instanceNameHolder);

                ParseHolder menuName = new ParseHolder("menuName", obj.toString());
                table.put(menuName.propertyName, menuName);

                ParseHolder mnKey = new ParseHolder("mnemonic", item.getMnemonics());
                table.put(mnKey.propertyName,mnKey);

                ParseHolder.putBool("altKeyStatus", item.getAltKeyStatus(), table);
                ParseHolder.putBool("shiftKeyStatus",item.getShiftKeyStatus(), table);
                ParseHolder.putBool("ctrlKeyStatus",item.getCtrlKeyStatus(), table);

                ParseHolder shrtCK = new ParseHolder("shortCutKey", item.getShortCutKey());
                table.put(shrtCK.propertyName,shrtCK);

                UserCodeObject ucod = item.getUserCodeObject();
                if(ucod != null)
                {
                    ucod.setUserCodeId(type+"_"+item.getInstanceName());
                    ParseHolder userCode = new ParseHolder("UserCode_"+type+"_"+item.getInstanceName(), ucod);
                    table.put(userCode.propertyName, userCode);
                }

                ParseHolder parentName = new ParseHolder("parent", appendName);
                table.put(parentName.propertyName,parentName);

                ParseHolder actionCommand = new ParseHolder("actionCommand", item.getActionCommand());
                table.put(actionCommand.propertyName,actionCommand);

                // The selection state is stored as the text "true" or "false".
                ParseHolder isSelected = new ParseHolder("isSelected", String.valueOf(item.isSelected()));
                table.put(isSelected.propertyName, isSelected);

                mappedVector.addElement(table);
            }
            else if(obj instanceof String)
            {
                // A String child is a separator. Its text becomes menuName and, with no suffix,
                // the instance name, which is not written back to the node.
                Hashtable table = new Hashtable();

                ParseHolder id1 = new ParseHolder("uniqueID", id);
                table.put(id1.propertyName, id1);

                ParseHolder typeName = new ParseHolder("type", "separator");
                table.put(typeName.propertyName, typeName);

                String vName = getVariableName(obj.toString(),"",variableNameVector);
                ParseHolder instanceNameHolder = new ParseHolder("InstanceName", vName);
                table.put(instanceNameHolder.propertyName,instanceNameHolder);

                ParseHolder menuName = new ParseHolder("menuName", obj.toString());
                table.put(menuName.propertyName, menuName);

                ParseHolder parentName = new ParseHolder("parent", appendName);
                table.put(parentName.propertyName,parentName);

                mappedVector.addElement(table);
            }
        }
    }
}
