/*
 * Builds the screen tree with a root holding two children: the caller's components node at index 0
 * and a new Connections folder at index 1. The child getters depend on that add order.
 */
package com.adventnet.builder.tree.screentree;

import com.adventnet.builder.buildergui.BuilderScreenModel;
import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.tree.ExtendedTreeNodeAdapter;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class ScreenTreeModel extends DefaultTreeModel {

	ExtendedTreeNodeAdapter rootNode;
	
	private BuilderScreenModel bsm;
	
	// rootNode
	// 	|	components
	// 	|	connections
	
	public ScreenTreeModel(BuilderScreenModel bsm, String name, ImageIcon icon, MutableTreeNode componentsNode) {
		// The root is created here, then gets a DefaultScreenUserObject so selecting it resets the
		// screen model.
		super( new ExtendedTreeNodeAdapter( name, 2, icon, false ));
		
		this.bsm=bsm;
		rootNode = ( ExtendedTreeNodeAdapter)getRoot();
		rootNode.setUserObject( new DefaultScreenUserObject(name, this) );
		
		ExtendedTreeNodeAdapter connectionsNode = new ExtendedTreeNodeAdapter( new DefaultScreenUserObject("Connections",this), 2, NTreeCellConstants.connectionsFolder, false );
		rootNode.add( componentsNode );
		rootNode.add( connectionsNode );
	}
	
	public BuilderScreenModel getBuilderScreenModel() {
		return this.bsm;
	}
	
	public MutableTreeNode getComponentsNode() {
		return ( MutableTreeNode ) rootNode.getChildAt(0);
	}
	
	public MutableTreeNode getConnectionNode() {
		return ( MutableTreeNode ) rootNode.getChildAt( 1 );
	}
	
	public MutableTreeNode getRootNode() {
		return rootNode;
	}

	/**
	 * Replaces the root's user object so it shows the new name, and nodeChanged tells tree
	 * listeners to redraw it.
	 */
	public void rootNodeChanged(String name) {
		rootNode.setUserObject(new DefaultScreenUserObject(name, this));
		nodeChanged(rootNode);
	}
}
