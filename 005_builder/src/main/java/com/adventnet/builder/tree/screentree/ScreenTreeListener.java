/*
 * Receives the old and new nodes when the tree selection changes.
 */
package com.adventnet.builder.tree.screentree;

import javax.swing.tree.TreeNode;

public interface ScreenTreeListener {

	public void valueChanged(TreeNode oldNode, TreeNode newNode);
}
