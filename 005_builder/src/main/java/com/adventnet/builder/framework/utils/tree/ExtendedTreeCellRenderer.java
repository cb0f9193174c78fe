package com.adventnet.builder.framework.utils.tree;

import com.adventnet.builder.property.WrapperInterface;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders each node with the icon it carries; a bean's node shows its instance name.
 */
public class ExtendedTreeCellRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        setText(textOf(value));
        if (value instanceof ExtendedMutableTreeNodeInterface) {
            ImageIcon icon = ((ExtendedMutableTreeNodeInterface) value).getIcon();
            if (icon != null) {
                setIcon(icon);
            }
        }
        return this;
    }

    /** the name shown for a node: a bean's instance name, else its string */
    static String textOf(Object value) {
        return value instanceof WrapperInterface ? ((WrapperInterface) value).getInstanceName() : String.valueOf(value);
    }
}
