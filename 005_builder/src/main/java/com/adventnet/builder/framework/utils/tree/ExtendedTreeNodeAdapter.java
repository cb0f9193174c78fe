package com.adventnet.builder.framework.utils.tree;

import javax.swing.ImageIcon;

/**
 * A plain node of the screen and library trees (root, folders, connections):
 * an NMDefaultTreeNode that can stand where an ExtendedMutableTreeNodeInterface is expected.
 */
public class ExtendedTreeNodeAdapter extends NMDefaultTreeNode implements ExtendedMutableTreeNodeInterface {

    public ExtendedTreeNodeAdapter(Object userObject, int kind, ImageIcon icon, boolean editable) {
        super(userObject, kind, icon, editable);
    }
}
