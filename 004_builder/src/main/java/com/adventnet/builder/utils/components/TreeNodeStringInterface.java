/*
 * Gives the text that a tree node is matched against during incremental search.
 */
package com.adventnet.builder.utils.components;

import javax.swing.tree.DefaultMutableTreeNode;

public interface TreeNodeStringInterface{
	public String toString(DefaultMutableTreeNode node);
}
