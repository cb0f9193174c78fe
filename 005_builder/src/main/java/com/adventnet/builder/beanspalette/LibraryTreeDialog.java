package com.adventnet.builder.beanspalette;

import com.adventnet.apiutils.WindowUtil;
import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.tree.ExtendedTreeCellRenderer;
import com.adventnet.builder.framework.utils.tree.ExtendedTreeNodeAdapter;
import com.adventnet.builder.loader.BeanAction;
import com.adventnet.builder.utils.components.TreeSearch;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * LibraryTreeDialog is a <code>CustomDialog</code> which displays the classes in
 * the library, arranged in  tree in an hierachial structure. 
 */
public class LibraryTreeDialog extends CustomDialog implements
													 TreeSearch.TreeSearchObserver,ActionListener,TreeSelectionListener{

	//The tree which has nodes corresponding to the classes.
	private JTree libTree = new JTree();
	
	//OK Button 
	private JButton ok = new JButton(BuilderUtils.getString("OK"));
	
	//CANCEL Button
	private JButton cancel = new JButton(BuilderUtils.getString("Cancel"));
	
	//The fully qualified name of the class which was selected by the user.
	private String beanSelected="";
	
	//<code> TreeSearch </code> object.
	private TreeSearch search;
	
	//To pass action commands
	private ActionListener actLis;
	
	/**
	 * Starts true, so valueChanged ignores selection changes.
	 */
	private boolean dontListen = true;
	ExtendedTreeNodeAdapter rootNode = new ExtendedTreeNodeAdapter("Loaded Jars",
							2,NTreeCellConstants.filer,false);
		
	/**
	 *It prepares the <code>LibraryTreeDialog</code> for user
	 *@param actLis an object which accepts the ActionEvents.
	 *@param jarName the title of the dialog.
	 *@param parent the owner Frame of the dialog.
	 */
	public LibraryTreeDialog(ActionListener actLis,String jarName,Frame parent) 
	{
				
		super(parent,jarName,true); 
		this.actLis = actLis;
		// Shows the same tree model as the toolbar panel's library, so the tree reflects what that
		// singleton has loaded.
		libTree.setModel(BeansToolBarPanel.getSingletonInstance().
                  getLibrary().getTreeModel());
		libTree.setRootVisible(true);
		libTree.addTreeSelectionListener(this);
		libTree.setCellRenderer(new ExtendedTreeCellRenderer());
		// Only the root row is expanded; deeper levels stay collapsed.
		libTree.expandRow(0);
		libTree.getSelectionModel().setSelectionMode(
                    TreeSelectionModel.SINGLE_TREE_SELECTION);	
		
	    JComponent scr = new JScrollPane(libTree);
	    scr.setPreferredSize(new Dimension(200,300));
		JPanel okPanel = new JPanel();
		ok.addActionListener(this);
		cancel.addActionListener(this);
		okPanel.add(ok); 
		okPanel.add(cancel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scr,BorderLayout.CENTER);
		getContentPane().add(okPanel,BorderLayout.SOUTH); 			
		WindowUtil.positionWindow(this,4);
		search = new TreeSearch(libTree,rootNode,this);
		pack();		
	}		
	
	/**
	 *It listens to the button click events 
	 */
	public void actionPerformed(ActionEvent ae){ 
			
		// OK with no selection or with a non-bean node just closes without notifying actLis. A
		// bean node stores its class name and sends "BeanSelected" with id 0 before closing.
		if (ae.getSource() == ok){
			DefaultMutableTreeNode temp = null;
			if (libTree.getSelectionPath() == null){
				;
			}
			else{
				temp =(DefaultMutableTreeNode)libTree.getSelectionPath().getLastPathComponent();
				if (temp.getUserObject() instanceof BeanAction){
					beanSelected = ((BeanAction)temp.getUserObject()).getClassName(); 
					actLis.actionPerformed(new ActionEvent(this,0,
								"BeanSelected"));
				}								
			}
			this.dispose();
		}
		else{
			cancelOrWindowClose();
		}					
	}     
	
	/**
	 * Cancellation is equal to closing a Window.
	 */
	public void cancelOrWindowClose(){
		// Cancel and window close send the same "BeanSelected" command but with id 1, so listeners
		// must check the id to tell OK from cancel.
		actLis.actionPerformed(new ActionEvent(this,1,
			"BeanSelected"));
		this.dispose();
	}
	       
	/**
	 * Returns the JTree which displays the nodes for the classes.
	 */
	public JTree getLibraryTree(){
		return (libTree);
	}
		
	/**
	 * Returns the selected class.
	 */
	public String getSelectedBean(){
		// Empty until OK is pressed on a bean node. Cancelling afterwards does not clear it.
		return(beanSelected);
	}
	
	public void setToListen(boolean listen){
		dontListen = dontListen;
	}
	
	public void valueChanged(TreeSelectionEvent tse){
		if (tse.isAddedPath() && !dontListen){

		}   		
	}
	
	/**
	 * Closing the window is treated as a cancellation.
	 */
	public void  windowClosing(WindowEvent we){
		cancelOrWindowClose();
	}
		
}
