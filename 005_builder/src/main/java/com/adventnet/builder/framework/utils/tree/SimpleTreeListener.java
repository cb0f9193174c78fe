/*
 * Callbacks SimpleTree makes to its owner for renames, double and right clicks, and selection
 * changes.
 */
package com.adventnet.builder.framework.utils.tree;

import java.awt.event.MouseEvent;

import javax.swing.tree.TreeNode;

public interface SimpleTreeListener {

    /**
     * Returning true makes SimpleTree cancel editing.
     */
    boolean changeName(String label,TreeNode mutableTreeNode);
    void doubleClicked(TreeNode treeNode,MouseEvent me);
    void rightMouseClicked(TreeNode treeNode,MouseEvent me);
    void valueChanged(TreeNode oldTreeNode,TreeNode selectedTreeNode);

}
