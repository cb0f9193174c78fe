/*
 * Adds one ImageIcon to a Swing DefaultMutableTreeNode. The icon is given at construction or
 * through setIcon, and the constructor without an icon leaves it null. Both constructors pass
 * userObject and allowsChildren straight to the superclass.
 */
package com.adventnet.builder.framework.utils.tree;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A DefaultMutableTreeNode that carries an icon.
 */
public class ExtendedMutableTreeNode extends DefaultMutableTreeNode {

    /**
     * Null until set.
     */
    private ImageIcon icon;

    public ExtendedMutableTreeNode(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }

    public ExtendedMutableTreeNode(Object userObject, boolean allowsChildren, ImageIcon icon) {
        super(userObject, allowsChildren);
        this.icon = icon;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
    }
}
