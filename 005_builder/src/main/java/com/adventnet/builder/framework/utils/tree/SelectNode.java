package com.adventnet.builder.framework.utils.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node that shows a text and can be checked or unchecked
 * (the save dialog lists the modified files with these).
 */
public class SelectNode extends DefaultMutableTreeNode {

    private String text;
    private boolean selected = true;

    public SelectNode(String text, Object userObject) {
        super(userObject);
        this.text = text;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void toggleSelected() {
        selected = !selected;
    }

    public void dispose() {
        setUserObject(null);
    }

    public String toString() {
        return text;
    }
}
