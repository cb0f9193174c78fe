package com.adventnet.builder.tree.screentree;

import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNodeInterface;
import com.adventnet.builder.framework.utils.tree.SimpleTree;
import com.adventnet.builder.framework.utils.tree.SimpleTreeListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreeNode;

/**
 * A JScrollPane container for the SimpleTree. This panel is responsible for
 * changing the name of the node, getting the popupMenu from the nodes user object
 * and the selected screen node when changed.
 */
public class ScreenTreePanel extends JPanel implements SimpleTreeListener{

    SimpleTree screenTree;
    ScreenTreeListener lis;

    /**
     * Default Constructor.
     * Initialize the scrollPane and the screen tree.
     */
    public ScreenTreePanel(){
        this.setBackground(Color.white);
        this.setMinimumSize(new Dimension(5,5));
        this.setPreferredSize(new Dimension(130,200));
        // Passing this registers the panel as the tree's listener, so renames, clicks and
        // selection changes come back to the methods below.
        screenTree = new SimpleTree(this);
        screenTree.setName("ComponentTree");
        JScrollPane scrollPane = new JScrollPane(screenTree);
        // A single-cell grid makes the scroll pane fill the whole panel.
        this.setLayout(new GridLayout(1,0));
        this.add(scrollPane);
    }

    /**
     * This method is to change the name of the selected node. Gets the user object from the node and passes
     * the new name to the changeInstanceName method of the user object.
     * @param newName The new name of the selected node.
     * @param node The selected node in the tree.
     * @return true if the name returned by the user object equals the new name.
     */
    public boolean changeName(String newName,TreeNode node){
        // The node must implement ExtendedMutableTreeNodeInterface and hold a
        // ScreenTreeUserObject, otherwise the casts throw ClassCastException.
        Object obj = (Object)((ExtendedMutableTreeNodeInterface)node).getUserObject();
        String compoName = (String)((ScreenTreeUserObject)obj).changeInstanceName(newName);
        // A rename counts only when the user object returns exactly the new name; a different or
        // null result yields false.
        if(newName.equals(compoName)){
            return true;
        }
        else
            return false;
    }

    /**
     * This method is called when user double clicks on a node.
     * @param node The selected node.
     * @param me The mouseEvent for which the node is double clicked.
     */
    public void doubleClicked(TreeNode node,MouseEvent me){
        Object obj = (Object)((ExtendedMutableTreeNodeInterface)node).getUserObject();
        if(obj instanceof ScreenTreeUserObject){
            ((ScreenTreeUserObject)obj).doubleClicked(me);
        }
    }

    /**
     * Get our SimpleTree.
     */
    public SimpleTree getTree(){
        return screenTree;
    }

    /**
     * This method is called when user right clicks on a node. this method gets the popup from the user object of that node
     * @param node The selected node.
     * @param me The MouseEvent for which the node is right clicked.
     */
    public void rightMouseClicked(TreeNode node,MouseEvent me){
        Object obj = (Object)((ExtendedMutableTreeNodeInterface)node).getUserObject();
        if(obj instanceof ScreenTreeUserObject){
            ((ScreenTreeUserObject)obj).showPopup(me);
        }
    }

    /**
     * set the passed model to our screen tree.
     */
    public void setModel(ScreenTreeModel objTreeModel){
        screenTree.setModel(objTreeModel);
    }

    public void setScreenTreeListener(ScreenTreeListener stl){
        lis = stl;
    }

    /**
     * This method is called when user selects a new node.
     * Pass the old node and the new node to valueChanged method of the screenTreeListener interface.
     * Get the user object of the old node and call nodeDeSelected method.
     * Get the user object of the new node and call nodeSelected method.
     * @param oldNode Old Selected node.
     * @param newNode new Selected Node.
     */
    public void valueChanged(TreeNode oldNode , TreeNode newNode){
        Object obj= null;
        // Deselect the old node before selecting the new one, and notify the listener last, so it
        // sees both user objects already updated. oldNode is null when nothing was selected
        // before.
        if(oldNode!=null){
            obj = (Object)((ExtendedMutableTreeNodeInterface)oldNode).getUserObject();
            if(obj instanceof ScreenTreeUserObject){
                ((ScreenTreeUserObject)obj).nodeDeSelected();
            }
        }
        // newNode is cast and dereferenced without a null check, so it must never be null here.
        obj = (Object)((ExtendedMutableTreeNodeInterface)newNode).getUserObject();
        if(obj instanceof ScreenTreeUserObject){
            ((ScreenTreeUserObject)obj).nodeSelected();
        }
        // The listener is optional; selection still updates the user objects when none is set.
        if(lis != null){
            lis.valueChanged(oldNode ,newNode);
        }
    }

}
