package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.beanbuilder.autoui.ScreenParameterPanel;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.utils.ScreenNameTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.tree.TreePath;

/**
 * Edits the name of a project, screen or file node of the project tree when renaming is asked
 * for (not on clicks); Enter renames the node through the tree model. A file's name is edited as
 * it is (with its '.'); a screen's new name is held to the rules of a new screen's name
 * (ScreenParameterPanel.validateScreen), and a refused one leaves the node as it was.
 */
public class NTreeCellEditor extends DefaultCellEditor
{
	private final NTree tree;
	private final Document nameDocument;

	public NTreeCellEditor(NTree tree)
	{
		super(new ScreenNameTextField());
		this.tree = tree;
		nameDocument = ((JTextField)getComponent()).getDocument();
	}

	public boolean isCellEditable(EventObject e)
	{
		TreePath path = tree.getSelectionPath();
		// Clicks never start editing; a null selection does not either.
		if(e instanceof MouseEvent || path == null)
			return false;
		NMDefaultTreeNode node = (NMDefaultTreeNode)path.getLastPathComponent();
		return node.isCellEditable() && node.getUserObject() instanceof NodeWrapper;
	}

	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row)
	{
		boolean file = ((NMDefaultTreeNode)value).getUserObject() instanceof FileNodeWrapper;
		((JTextField)getComponent()).setDocument(file ? new PlainDocument() : nameDocument);
		return super.getTreeCellEditorComponent(tree, value, selected, expanded, leaf, row);
	}

	public boolean stopCellEditing()
	{
		TreePath path = tree.getEditingPath();
		Object node = path == null ? null : ((NMDefaultTreeNode)path.getLastPathComponent()).getUserObject();
		// Only a screen whose name actually changed is checked.
		if(node instanceof NPanelNodeWrapper && !node.toString().equals(getCellEditorValue()))
		{
			ScreenParameterPanel screen = new ScreenParameterPanel();
			// Validation runs on a throwaway panel, with the new name typed into its screen name
			// field.
			nameField(screen).setText((String)getCellEditorValue());
			if(!screen.validateScreen())
			{
				// A refused name cancels, leaving the node unchanged. Returning true ends the
				// editing instead of keeping it open.
				cancelCellEditing();
				return true;
			}
		}
		return super.stopCellEditing();
	}

	/** the panel's screen name field */
	private static JTextField nameField(Container c)
	{
		Component[] in = c.getComponents();
		for(int i = 0; i < in.length; i++)
		{
			// Depth-first; the first ScreenNameTextField found wins.
			JTextField f = in[i] instanceof ScreenNameTextField ? (JTextField)in[i] : in[i] instanceof Container ? nameField((Container)in[i]) : null;
			if(f != null)
				return f;
		}
		return null;
	}
}
