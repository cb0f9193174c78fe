/*
 * Removes a node from a JTree backed by an NTreeModel after moving the selection to the node's
 * next sibling, otherwise its previous sibling, otherwise its parent.
 */
package com.adventnet.builder.beanbuilder.utils;

import com.adventnet.builder.beanbuilder.projecttree.NTreeModel;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeUtils {
		public static void removeAndSelectNode(JTree tree , DefaultMutableTreeNode node){
			DefaultMutableTreeNode sibling = null ;
			if(node.getNextSibling ()!=null){
				sibling = (DefaultMutableTreeNode)node.getNextSibling ();
			}
			else if(node.getPreviousSibling ()!=null){
				sibling = (DefaultMutableTreeNode)node.getPreviousSibling ();
			}
			else if(node.getParent ()!=null ){
				sibling = (DefaultMutableTreeNode)node.getParent ();
			}
			// The selection moves before the removal. selectNode builds its path from the root, so
			// the node it gets must still be in the tree.
			selectNode ( tree , sibling);
			NTreeModel model = (NTreeModel)tree.getModel();
			model.removeNodeFromParent(node);
		}
		public static void selectNode(JTree tree , DefaultMutableTreeNode node){
			TreeNode[] path = node.getPath ();
			TreePath tPath = new TreePath(path);
			tree.setSelectionPath (tPath);
		}
}
