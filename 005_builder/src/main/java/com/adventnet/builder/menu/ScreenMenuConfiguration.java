/*
 * Defines integer kinds for menu configuration entries and static helpers for a tree of
 * ExtendedMutableTreeNode. addObject appends a node through the tree model, while getChildForIndex
 * and getChildForName look children up. getAction returns one lazily created action whose
 * actionPerformed does nothing.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

public class ScreenMenuConfiguration
{
	public static final int MENU = 1;
    public static final int MENUITEM = 2;
    public static final int CHECKBOXMENUITEM = 3;
    public static final int RADIOBUTTONMENUITEM = 4;
    public static final int SEPARATOR=5;
	public static final int STRING=6;
	public static final int TOOLITEM=7;
	public static final int POPUPMENUITEM=8;
	private static MyAction myAction= null;
	public static ExtendedMutableTreeNode addObject(ExtendedMutableTreeNode parent,Object child,boolean shouldBeVisible,DefaultTreeModel treeModel) 
	{
		ExtendedMutableTreeNode childNode= new ExtendedMutableTreeNode(child,shouldBeVisible);
		// Inserting at getChildCount appends the node last. Going through treeModel rather than
		// the parent node lets the model fire its insertion event.
		treeModel.insertNodeInto(childNode,parent,parent.getChildCount());
		return childNode;
	}
	public static MyAction getAction()
	{
		if( myAction== null)
			myAction= new MyAction();
		return myAction;
	}
	public static ExtendedMutableTreeNode getChildForIndex(ExtendedMutableTreeNode target,int index)
	{
		return (ExtendedMutableTreeNode)target.getChildAt(index);
	}
	/**
	 * Compares the trimmed toString of each child with the trimmed val and returns the first
	 * match, or null. For example, " File " matches a child shown as "File".
	 */
	public static ExtendedMutableTreeNode getChildForName(ExtendedMutableTreeNode target,String val)
	{
		for(int i=0;i<target.getChildCount();i++)
		if(target.getChildAt(i).toString().trim().equals(val.trim()))
			return (ExtendedMutableTreeNode)target.getChildAt(i);
		return null;
	}
	public static class MyAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
		}
	}
}
