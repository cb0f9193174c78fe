package com.adventnet.builder.framework.utils.tree;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders each node with the icon it carries.
 */
public class ExtendedTreeCellRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof ExtendedMutableTreeNodeInterface) {
            ImageIcon icon = ((ExtendedMutableTreeNodeInterface) value).getIcon();
            if (icon != null) {
                setIcon(icon);
            }
        }
        return this;
    }
}
