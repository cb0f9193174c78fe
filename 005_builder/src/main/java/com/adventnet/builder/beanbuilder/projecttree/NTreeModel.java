/*
 * Extends the default tree model so that in-place edits of a node's text are handled according to
 * the kind of user object the node holds. Listeners added here are told when other kinds of object
 * are renamed.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;

import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class NTreeModel extends DefaultTreeModel{
    public NTreeModel(TreeNode root) {
        super(root);
    }
    public void addNodeChangeListener(PropertyChangeListener listener){
        propSupport.addPropertyChangeListener(listener);
    }
    /**
     * The path must end in an NMDefaultTreeNode. A NodeWrapper is renamed through changeName
     * unless the name is unchanged, and newValue must then be a String. A String user object is
     * replaced outright. Any other non-null object stays in place and a "RENAMED" event is fired.
     * A null user object is left alone.
     */
    public void valueForPathChanged(TreePath path,Object newValue) {
        NMDefaultTreeNode node = (NMDefaultTreeNode) path.getLastPathComponent();
        Object obj = node.getUserObject();
        if (obj instanceof NodeWrapper) {
            NodeWrapper nodeWrapper = (NodeWrapper) obj;
            if (nodeWrapper.toString().equals(newValue))
                return;
            nodeWrapper.changeName((String) newValue);
        } else if (obj instanceof String) {
            node.setUserObject(newValue);
            this.nodeChanged(node);
        }else if(obj != null){
            propSupport.firePropertyChange("RENAMED",obj.toString(),newValue);
            this.nodeChanged(node);
        }
    }

    private java.beans.PropertyChangeSupport propSupport = new java.beans.PropertyChangeSupport(this);
}
