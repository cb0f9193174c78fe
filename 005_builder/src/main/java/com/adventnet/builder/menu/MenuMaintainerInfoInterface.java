/*
 * Callback through which a new menu tree model is handed to its owner.
 */
package com.adventnet.builder.menu;

import javax.swing.tree.DefaultTreeModel;


public interface MenuMaintainerInfoInterface 
{
     public   void setTreeModel ( DefaultTreeModel  treeModel );
}
