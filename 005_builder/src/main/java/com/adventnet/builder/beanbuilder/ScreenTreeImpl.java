package com.adventnet.builder.beanbuilder;

import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.buildergui.BeanUserObject;
import com.adventnet.builder.tree.screentree.ScreenTreeListener;

import javax.swing.JPanel;
import javax.swing.tree.TreeNode;

/**
 * Follows the selection in the component tree of a screen: the Interaction tab shows the
 * connections of the bean selected.
 */
public class ScreenTreeImpl implements ScreenTreeListener
{
	public void valueChanged(TreeNode oldNode, TreeNode newNode)
	{
		selected(newNode instanceof BeanUserObject ? (BeanUserObject)newNode : null);
	}

	/** Shows the connections of the bean in the Interaction tab; an empty tab for no bean. */
	public static void selected(BeanUserObject buo)
	{
		FrameUtility.updateInteractionPanel(buo != null ? buo.getInteractionPanel() : new JPanel());
	}
}
