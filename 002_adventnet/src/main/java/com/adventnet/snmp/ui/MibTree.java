/*
 * Shows the modules loaded in a MibOperations as a JTree. Loading and unloading go through mibOps
 * and then always end in refresh, which rebuilds every node from mibOps, so the tree mirrors its
 * state. A tree node holds one of these: a module name, a group label, a MibNode or a NodeData.
 * The selection methods deal only with MibNode entries.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTC;
import com.adventnet.snmp.mibs.MibTrap;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The loaded MIB modules as a tree: under each module its objects (MibNode),
 * its traps and its textual conventions (NodeData).
 */
public class MibTree extends JPanel {

	MibOperations mibOps;
	/**
	 * When this is null, files are loaded with the plain loadMibModules(files). Otherwise the
	 * applet variant is used.
	 */
	Applet applet;
	DefaultMutableTreeNode root = new DefaultMutableTreeNode("MIBs");
	JTree tree = new JTree(root);

	public MibTree(MibOperations mibOps) {
		this(mibOps, null);
	}

	public MibTree(MibOperations mibOps, Applet applet) {
		super(new BorderLayout());
		this.mibOps = mibOps;
		this.applet = applet;
		add(new JScrollPane(tree), BorderLayout.CENTER);
		// Refreshing here makes modules already loaded in mibOps appear at once.
		refresh();
	}

	public JTree getTree() {
		return tree;
	}

	/** Loads the MIB files (as MibOperations.loadMibModules takes them) into the tree */
	public void addMibs(String files) throws MibException, IOException {
		try {
			if (applet != null)
				mibOps.loadMibModules(applet, files);
			else
				mibOps.loadMibModules(files);
		} finally {
			// Because this sits in finally, modules loaded before a failure still appear, and the
			// exception still reaches the caller.
			refresh();
		}
	}

	public void removeMib(String moduleName) {
		mibOps.unloadMibModule(moduleName);
		refresh();
	}

	/** Builds the tree anew from the loaded modules */
	void refresh() {
		// Clearing first means modules no longer in mibOps disappear and repeated refreshes do not
		// duplicate nodes.
		root.removeAllChildren();
		for (Enumeration e = mibOps.getMibModules(); e.hasMoreElements();) {
			MibModule m = (MibModule) e.nextElement();
			DefaultMutableTreeNode n = new DefaultMutableTreeNode(m.getName());
			root.add(n);
			// A module without a root node shows only its trap and textual-convention groups.
			if (m.getRootNode() != null)
				n.add(branch(m.getRootNode()));
			DefaultMutableTreeNode traps = new DefaultMutableTreeNode("Traps"), tcs = new DefaultMutableTreeNode("Textual Conventions");
			for (Enumeration t = m.getDefinedTraps(); t.hasMoreElements();)
				traps.add(new DefaultMutableTreeNode(new NodeData((MibTrap) t.nextElement())));
			for (Enumeration t = m.getDefinedTCs(); t.hasMoreElements();)
				tcs.add(new DefaultMutableTreeNode(new NodeData((MibTC) t.nextElement())));
			// Empty groups are left out, so a module with no traps gets no "Traps" node.
			if (traps.getChildCount() > 0)
				n.add(traps);
			if (tcs.getChildCount() > 0)
				n.add(tcs);
		}
		((DefaultTreeModel) tree.getModel()).reload();
		// Row 0 is the root, so expanding it lists the modules.
		tree.expandRow(0);
	}

	/**
	 * Recursive, so the recursion depth equals the depth of the MIB hierarchy below this node.
	 */
	DefaultMutableTreeNode branch(MibNode node) {
		DefaultMutableTreeNode n = new DefaultMutableTreeNode(node);
		for (Enumeration e = node.getChildList().elements(); e.hasMoreElements();)
			n.add(branch((MibNode) e.nextElement()));
		return n;
	}

	/** The object selected, or null */
	MibNode getSelectedMibNode() {
		TreePath p = tree.getSelectionPath();
		// Returns null when nothing is selected or when the selection is a module name, a group
		// label or a NodeData.
		Object o = p == null ? null : ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
		return o instanceof MibNode ? (MibNode) o : null;
	}

	/** Selects the node (of the same OID) and shows it */
	public void setSelectedMibNode(MibNode node) {
		// A null node leaves the selection unchanged. So does a node whose OID is not in the tree.
		if (node == null)
			return;
		// Matching is by numbered OID rather than identity, so a MibNode obtained elsewhere still
		// finds its tree entry. If two modules hold the same OID, the earlier module's node is
		// found first.
		for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.getUserObject() instanceof MibNode && ((MibNode) n.getUserObject()).getNumberedOIDString().equals(node.getNumberedOIDString())) {
				TreePath p = new TreePath(n.getPath());
				tree.setSelectionPath(p);
				tree.scrollPathToVisible(p);
				return;
			}
		}
	}
}
