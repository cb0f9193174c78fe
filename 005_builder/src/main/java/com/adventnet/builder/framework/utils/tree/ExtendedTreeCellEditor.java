package com.adventnet.builder.framework.utils.tree;

import com.adventnet.builder.utils.ScreenNameTextField;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Edits the name of a node in a ScreenNameTextField on a double click, when the
 * node says it is editable. Enter hands the field to the ActionListener, which
 * does the renaming and ends the editing; any other end of editing leaves the node as it was.
 */
public class ExtendedTreeCellEditor extends AbstractCellEditor implements TreeCellEditor {

    private JTree tree;
    private ScreenNameTextField field = new ScreenNameTextField();

    public ExtendedTreeCellEditor(JTree tree, ActionListener lis, String fieldName) {
        this.tree = tree;
        field.setName(fieldName);
        field.addActionListener(lis);
    }

    public Object getCellEditorValue() {
        return field.getText();
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value,
            boolean isSelected, boolean expanded, boolean leaf, int row) {
        field.setText(ExtendedTreeCellRenderer.textOf(value));
        return field;
    }

    public boolean isCellEditable(EventObject e) {
        TreePath path = tree.getSelectionPath();
        if (e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) e;
            if (me.getClickCount() < 2) {
                return false;
            }
            path = tree.getPathForLocation(me.getX(), me.getY());
        }
        if (path == null) {
            return false;
        }
        Object node = path.getLastPathComponent();
        return (node instanceof ExtendedMutableTreeNodeInterface)
                && ((ExtendedMutableTreeNodeInterface) node).isCellEditable();
    }

    public boolean stopCellEditing() {
        cancelCellEditing();
        return true;
    }
}
