package com.adventnet.builder.beanspalette;

import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.tree.ExtendedTreeCellRenderer;
import com.adventnet.builder.framework.utils.tree.ExtendedTreeNodeAdapter;
import com.adventnet.builder.loader.BeanAction;
import com.adventnet.builder.utils.components.TreeSearch;
import com.adventnet.builder.utils.components.TreeSearch.TreeSearchObserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/** This is a class that holds the tree of the BeanGroups for accessing the BeanActions.     
 * <br>
 * <B> <br><br>This is a GUI class, so while calling the methods in this class, make sure that its is called in the 
 * EventDispatch Thread.</B>
 */
public final class ComponentLibrary implements TreeSelectionListener,MouseListener,TreeSearch.TreeSearchObserver {
	
	/** Specifies the tree that this component holds.
	 */
	private JTree libTree;
	
	/** Listener that is told when a BeanAction is selected or deselected in the tree.
	 */
	private ActionListener actLis;
	
	/** Search used to find the paths 
	 */
	private TreeSearch search;	
	 
	/**
	 * Selection changes are ignored until setToListen(true) is called.
	 */
	private boolean dontListen = true;
	
	/** The visible root node under which the nodes of the loaded jars are added.
	 */
	ExtendedTreeNodeAdapter rootNode;
	
	public ComponentLibrary(ActionListener a)
    {
    	actLis = a;
		rootNode = new ExtendedTreeNodeAdapter(BuilderUtils.getString("Loaded Jars"), 2, NTreeCellConstants.filer, false); 
        libTree = new JTree(new DefaultTreeModel(rootNode));
        libTree.setName("LibraryTree");//NO I18N        
        libTree.setRootVisible(true);
        libTree.addTreeSelectionListener(this);
        libTree.addMouseListener(this);
        libTree.setCellRenderer(new ExtendedTreeCellRenderer());   
		// Expanding row 0, the visible root, shows the jar nodes.
		libTree.expandRow(0);
		// With single selection, the last selected path component is the only selected node, as
		// mouseClicked relies on.
		libTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        search = new TreeSearch(libTree,rootNode,this);
    }
				
	/** Adds a node as the last child of the root node.
	 * @param bG, the node to add.
	 */
	public void addNode(MutableTreeNode bG) {
		DefaultTreeModel mod = (DefaultTreeModel) libTree.getModel();
		// Inserting at the root's child count appends the node after its existing children.
		mod.insertNodeInto(bG,rootNode,((TreeNode)mod.getRoot()).getChildCount());
	}
	
	/** Adds a node as a child of the root node at the specified index.
	 * @param bG, the node to add.
	 */
	public void addNode(MutableTreeNode bG,int index) {		
		DefaultTreeModel mod = (DefaultTreeModel) libTree.getModel();
		mod.insertNodeInto(bG,rootNode,index);
	}
	
	public JTree getLibraryTree() {
		return libTree;
	}
	
	public DefaultTreeModel getTreeModel() {
		return (DefaultTreeModel) libTree.getModel();
	}
	
	public void mouseClicked(MouseEvent y) {
		// A click re-sends the current selection, so clicking a node that is already selected
		// fires again. Unlike valueChanged, this ignores setToListen.
		DefaultMutableTreeNode dmtn =((DefaultMutableTreeNode)libTree.getLastSelectedPathComponent());
		if ((dmtn!=null) && dmtn.getUserObject() instanceof BeanAction) {
			actLis.actionPerformed(new ActionEvent(dmtn.getUserObject(), 0, "BeanActionSelected"));
		}	
	}
	public void mouseEntered(MouseEvent ev) {
	}
	public void mouseExited(MouseEvent ev) {
	}
	public void mousePressed(MouseEvent ev) { }	
	public void mouseReleased(MouseEvent ev) { } 
	
	/** Removes the node from the tree model.
	 * @param bG, the node to remove.
	 */
	public void removeNode(MutableTreeNode bG) {
		((DefaultTreeModel) libTree.getModel()).removeNodeFromParent(bG);
	}
	
	/** Specifies to listen or not to.
	 */
	public void setToListen(boolean listen) {
		dontListen = !listen;
	}
	
	/** Invoked when the selection in the tree changes.
	 */
    public void valueChanged(TreeSelectionEvent t) {
		// Only additions to the selection are handled, so clearing the selection sends nothing.
		if (t.isAddedPath() && !(dontListen)) {
			DefaultMutableTreeNode changedNode = ((DefaultMutableTreeNode)t.getPath().getLastPathComponent());
			// Any node that is not a BeanAction sends "BeanActionDeSelected", which
			// BeansToolBarPanel treats as clearing the selected bean.
			if (changedNode.getUserObject() instanceof BeanAction)
				actLis.actionPerformed(new ActionEvent(changedNode.getUserObject(), 0, "BeanActionSelected"));
			else actLis.actionPerformed(new ActionEvent(this, 0, "BeanActionDeSelected"));
		}		
    } 	
}
