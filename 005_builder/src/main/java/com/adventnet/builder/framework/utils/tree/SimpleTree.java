/*
 * A Swing tree with single selection, a white background, editable cells and custom renderer and
 * editor that forwards user actions to one SimpleTreeListener. Selection events pass the
 * previously selected node and the new one to the listener and then remember the new node. Double
 * and right clicks act on the currently selected node, not on the node under the pointer. A
 * finished name edit is offered to the listener, which decides whether editing ends. removeNode
 * and selectNode move the selection programmatically by building a root-first TreePath from parent
 * links.
 */
package com.adventnet.builder.framework.utils.tree;

import com.adventnet.builder.utils.ScreenNameTextField;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SimpleTree extends JTree implements MouseListener,
        TreeSelectionListener, ActionListener {

    /**
     * Node from the last added selection; it is passed to the listener as the old node on the next
     * change and cleared only by unsetLastNodeSelection.
     */
    private TreeNode lastNodeSelection = null;

    private SimpleTreeListener lis;

    public SimpleTree(SimpleTreeListener lis) {
        this.lis = lis;
        this.setBackground(Color.white);
        setEditable(true);
        addTreeSelectionListener(this);
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        addMouseListener(this);
        setCellRenderer(new ExtendedTreeCellRenderer());
        setCellEditor(new ExtendedTreeCellEditor(this, this, "NAME"));
    }

    /**
     * Expects the event source to be a ScreenNameTextField; editing is cancelled only when the
     * listener accepts the name, so a rejected name leaves the editor open.
     */
    public void actionPerformed(ActionEvent evt) {
        TreePath selectedNodePath = getSelectionPath();
        if (selectedNodePath != null) {
            TreeNode selectedNode = (TreeNode) selectedNodePath.getLastPathComponent();
            String newValue = ((ScreenNameTextField) evt.getSource()).getText();
            boolean ret = lis.changeName(newValue, selectedNode);
            if (ret) {
                cancelEditing();
            }
        }

    }

    public TreeNode getLastNodeSelection() {
        return lastNodeSelection;
    }

    /**
     * Walks parent links from the node up to the root, then reverses, so the root comes first; for
     * root, a, b the walk gathers b, a, root and returns root, a, b.
     */
    public static final ArrayList getPath(TreeNode treeNode) {
        ArrayList path = new ArrayList(5);
        do {
            Object obj = treeNode;
            path.add(obj);
        } while ((treeNode = treeNode.getParent()) != null);
        Collections.reverse(path);
        return path;
    }

    public void mouseClicked(MouseEvent e) {
        TreePath selectedPath = getSelectionPath();
        if (selectedPath != null) {
            if (e.getClickCount() == 2) {
                TreeNode selectedTreeNode = (TreeNode) selectedPath.getLastPathComponent();
                // Double clicks on nodes that report themselves cell-editable are not forwarded;
                // all other nodes go to the listener.
                if (!((selectedTreeNode instanceof ExtendedMutableTreeNodeInterface) && ((ExtendedMutableTreeNodeInterface) selectedTreeNode).isCellEditable())) {
                    lis.doubleClicked(selectedTreeNode, e);
                }
            } else if (SwingUtilities.isRightMouseButton(e)) {
                TreeNode selectedTreeNode = (TreeNode) selectedPath.getLastPathComponent();
                lis.rightMouseClicked(selectedTreeNode, e);
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Only acts when the node being removed is the remembered selection; it then selects and
     * scrolls to the parent, and removes nothing from the model itself.
     */
    public void removeNode(MutableTreeNode mtn) {
        if (lastNodeSelection == mtn) {
            ArrayList al = getPath((TreeNode) mtn.getParent());
            TreePath tp = new TreePath(al.toArray());
            this.setSelectionPath(tp);

            this.scrollPathToVisible(tp);
        }
    }

    public void selectNode(MutableTreeNode mtn) {
         ArrayList al = getPath((TreeNode) mtn);
            TreePath tp = new TreePath(al.toArray());
        this.setSelectionPath(tp);
        this.scrollPathToVisible(tp);
    }

    public void unsetLastNodeSelection() {
        lastNodeSelection = null;
    }

    /**
     * Deselection events are skipped, so lastNodeSelection keeps the previous node; single
     * selection mode makes getPath the one newly added path.
     */
    public void valueChanged(TreeSelectionEvent tse) {
        if (!tse.isAddedPath()) {
            return;
        }
        TreePath nodePath = tse.getPath();
        TreeNode selectedNode = (TreeNode) nodePath.getLastPathComponent();
        // The listener must see the old value before it is overwritten on the next line.
        lis.valueChanged(lastNodeSelection, selectedNode);
        lastNodeSelection = selectedNode;
    }
}
