package com.adventnet.builder.framework.utils.tree;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A DefaultMutableTreeNode with an icon. The node kind is 1 for a leaf
 * (a file) and 2 for a node that holds children (a folder); a folder is no leaf
 * even while empty, so that a project not loaded yet can be expanded (which loads it).
 */
public class NMDefaultTreeNode extends DefaultMutableTreeNode {

    public static final int LEAF = 1;

    private ImageIcon icon;
    private boolean editable = true;

    public NMDefaultTreeNode(Object userObject, int kind, ImageIcon icon) {
        super(userObject, kind != LEAF);
        this.icon = icon;
    }

    public NMDefaultTreeNode(Object userObject, int kind, ImageIcon icon, boolean editable) {
        this(userObject, kind, icon);
        this.editable = editable;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
    }

    public boolean isLeaf() {
        return !getAllowsChildren();
    }

    public boolean isCellEditable() {
        return editable;
    }
}
