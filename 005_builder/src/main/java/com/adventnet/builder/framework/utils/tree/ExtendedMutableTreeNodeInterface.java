package com.adventnet.builder.framework.utils.tree;

import javax.swing.ImageIcon;
import javax.swing.tree.MutableTreeNode;

/**
 * A tree node that knows its user object, its icon and whether its name
 * may be edited in the tree.
 */
public interface ExtendedMutableTreeNodeInterface extends MutableTreeNode {

    Object getUserObject();

    ImageIcon getIcon();

    boolean isCellEditable();
}
