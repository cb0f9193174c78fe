/*
 * Builds a small tree in a frame on the event thread, drives TreeSearch with synthetic key events,
 * and records the selected node after each step. F3 is released first, then "al" is typed and
 * Enter is released four times. The expected list visits the matches in depth-first order and
 * passes over beta and other.
 */
package com.adventnet.builder.utils.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/** The incremental search of the project and library trees: typing finds the first match, Enter the next ones. */
class TreeSearchTest
{
	/**
	 * Builds a node with the given children in the given order, so the tree shape in the test
	 * reads as nested calls.
	 */
	static DefaultMutableTreeNode node(String name, DefaultMutableTreeNode... children)
	{
		DefaultMutableTreeNode n = new DefaultMutableTreeNode(name);
		for (DefaultMutableTreeNode c : children)
			n.add(c);
		return n;
	}

	@Test
	void enterMovesToTheNextMatch() throws Exception
	{
		List<String> seen = new ArrayList<>();
		// All Swing work, the frame included, runs on the event thread through invokeAndWait, so
		// the assertion after it sees the complete list.
		SwingUtilities.invokeAndWait(() -> {
			DefaultMutableTreeNode root = node("Projects",
					node("alpha", node("beta"), node("alphaScreen")),
					node("other", node("alpha2", node("alpha2Screen"))),
					node("alpha3"));
			JTree tree = new JTree(root);
			JFrame frame = new JFrame();
			frame.getContentPane().add(new JScrollPane(tree));
			frame.pack();
			TreeSearch search = new TreeSearch(tree, root, listen -> { });
			// The search is opened with a released F3 before any character is typed.
			search.keyReleased(new KeyEvent(tree, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED));
			for (char c : "al".toCharArray())
				search.keyTyped(new KeyEvent(tree, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
			// After "al", the first match in depth-first order is alpha, the root's first child.
			seen.add(tree.getLastSelectedPathComponent().toString());
			// Each Enter moves to the next matching node in depth-first order: alphaScreen under
			// alpha, then alpha2 and alpha2Screen under other, then alpha3.
			for (int i = 0; i < 4; i++)
			{
				search.keyReleased(new KeyEvent(tree, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
				seen.add(tree.getLastSelectedPathComponent().toString());
			}
			frame.dispose();
		});
		assertEquals(List.of("alpha", "alphaScreen", "alpha2", "alpha2Screen", "alpha3"), seen);
	}
}
