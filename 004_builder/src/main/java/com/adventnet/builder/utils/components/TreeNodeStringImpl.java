package com.adventnet.builder.utils.components;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Class that implements TreeNodeStringInterface.
 * This is used by TreeSearch to get the string
 * associated with any node in a tree for incremental
 * search purposes.
 */

public class TreeNodeStringImpl implements  TreeNodeStringInterface{

    /**
     * Returns the DefaultMutableTreeNode's string representation.
     * This class simply returns<br>
     * node.toString()<br>
     * However, classes that implement this interface may provide 
     * specialized strings for the tree nodes
     * if node.toString() itself returns some other infomation.
     */

	public String toString(DefaultMutableTreeNode node) {
		// Throws NullPointerException on a null node. TreeSearch checks for null before calling.
		return node.toString();
	}
}
