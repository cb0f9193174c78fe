/*
 * Base for the objects stored as user objects of project-tree nodes. Each has a changeable name,
 * which toString, getDisplayName and getTitleString return by default. Subclasses supply renaming,
 * deleting, serializing and showing. The base also builds the main window title from the product
 * name and the title string.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;

import javax.swing.JPopupMenu;

public abstract class NodeWrapper {
    protected String name;
    /**
     * Starts true. The tree renderer draws the node in italics while it stays true, and only
     * subclasses can clear it.
     */
    protected boolean firstTime = true;
    /**
     * Must be set before getNode returns anything; getParentNode throws if it is still null.
     */
    public NMDefaultTreeNode thisNode;

    public NodeWrapper(String name) {
        this.name = name;
    }

    public abstract String changeName(String newName);

    public abstract void delete();

    public abstract String getFullPath();

    public NMDefaultTreeNode getNode() {
        return thisNode;
    }

    public NMDefaultTreeNode getParentNode() {
        return (NMDefaultTreeNode) thisNode.getParent();
    }

    public abstract void serialize();

    /**
     * Changes only the stored name; the tree is not told to repaint.
     */
    public void setNewName(String newName) {
        this.name = newName;
    }

    public abstract void show();
    public abstract void disappear();
    public abstract void showPropertyForm();
    public abstract void sync(boolean load);
    public String getDisplayName(){
        return toString();
    }
    public final boolean isFirstTime(){
        return firstTime;
    }
    public void dispose(){
    }
    public JPopupMenu getPopupMenu(){
        return null;
    }
    public String toString() {
        return this.name;
    }

    public String getTitleString() {
        return this.toString();
    }

    public void setTitle() {
        // For example, the title string "Main" on a modified wrapper gives the product name, then
        // " :- Main*". The star appears only when isModified returns true, and the base version
        // always returns false.
        BuilderVariables.getTopFrame().setTitle(new StringBuffer().append(JFCUTILS.productName).append(" :- ").append(getTitleString()).append(isModified()?"*":"").toString());
    }

    public void setTitle(String title) {
        BuilderVariables.getTopFrame().setTitle(new StringBuffer().append(JFCUTILS.productName).append(" :- ").append(title).append(isModified()?"*":"").toString());
    }

    public boolean isModified(){
        return false;
    }

}
