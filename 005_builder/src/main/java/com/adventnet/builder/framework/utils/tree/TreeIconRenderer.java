/*
 * Renders each tree cell with a single reused label showing the node's text and, when one can be
 * found, an icon from an ExtendedMutableTreeNode. Colours follow the tree's, swapped for the
 * selected cell.
 */
package com.adventnet.builder.framework.utils.tree;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * IconRenderer TreeCellRenderer which displays an object icon
 */
public class TreeIconRenderer implements TreeCellRenderer {

    public TreeIconRenderer() {
        theLabel.setOpaque(true);
    }
    /**
     * One label serves every cell, so each call resets font, colours and icon, and the returned
     * component is only valid until the next call.
     */
    JLabel theLabel = new JLabel();

    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        ExtendedMutableTreeNode extMtn = null;
        theLabel.setFont(tree.getFont());
        // A selected cell swaps the tree's foreground and background, drawing it inverted.
        if (selected) {
            theLabel.setForeground(tree.getBackground());
            theLabel.setBackground(tree.getForeground());
        } else {
            theLabel.setBackground(tree.getBackground());
            theLabel.setForeground(tree.getForeground());
        }
        // The icon comes from the node itself or from a DefaultMutableTreeNode's user object; any
        // other node shows no icon.
        if (value instanceof ExtendedMutableTreeNode) {
            extMtn = (ExtendedMutableTreeNode) value;
        } else if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) value;
            if (tmpNode.getUserObject() instanceof ExtendedMutableTreeNode) {
                extMtn = (ExtendedMutableTreeNode) tmpNode.getUserObject();
            }
        }
        if (extMtn != null) {
            theLabel.setIcon(extMtn.getIcon());
        } else {
            // Clearing is needed because the shared label still holds the previous cell's icon.
            theLabel.setIcon(null);
        }

        theLabel.setText(value.toString());
        return theLabel;
    }
}
