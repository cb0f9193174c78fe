package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.utils.ScreenNameTextField;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.tree.TreePath;

/**
 * Edits the name of a project, screen or file node of the project tree when renaming is asked
 * for (not on clicks); Enter renames the node through the tree model.
 */
public class NTreeCellEditor extends DefaultCellEditor
{
	private final NTree tree;

	public NTreeCellEditor(NTree tree)
	{
		super(new ScreenNameTextField());
		this.tree = tree;
	}

	public boolean isCellEditable(EventObject e)
	{
		TreePath path = tree.getSelectionPath();
		if(e instanceof MouseEvent || path == null)
			return false;
		NMDefaultTreeNode node = (NMDefaultTreeNode)path.getLastPathComponent();
		return node.isCellEditable() && node.getUserObject() instanceof NodeWrapper;
	}
}
