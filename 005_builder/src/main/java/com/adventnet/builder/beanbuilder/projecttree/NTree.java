/*
 * Shows a project tree in a Swing JTree whose hidden root holds a "Projects" node. Selecting a
 * node reconfigures the builder's menus, toolbar and tabs according to the kind of user object the
 * node carries, then notifies registered ProjectTreeSelectionListeners with a type code. The inner
 * selection listener keeps the last shown NodeWrapper so it can be told to disappear before the
 * next one shows, and it tracks the previous project wrapper to flag project changes. Expanding a
 * node that holds a ProjectNodeWrapper first loads that project's data. A static table stamps
 * screen wrappers with rising counters so that, past a configured limit, the one with the oldest
 * stamp is serialized.
 */
package com.adventnet.builder.beanbuilder.projecttree;

import com.adventnet.builder.beanbuilder.frame.Editor;
import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode;
import com.adventnet.builder.propertyform.BuilderProperty;
import com.adventnet.builder.utils.components.TreeSearch;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.toolbarframework.ToolBarException;
import com.adventnet.components.toolbarframework.ToolBarFramework;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Implements TreeWillExpandListener so project data is loaded on expansion, and TreeSearchObserver
 * so TreeSearch can select a match through setSelectedNode.
 */
public class NTree extends JTree
	implements TreeWillExpandListener, TreeSearch.TreeSearchObserver
{
	
	
	/**
	 * Holds ProjectTreeSelectionListener objects; fireEvent notifies them in insertion order, and
	 * a listener added twice is notified twice.
	 */
	private ArrayList listeners = new ArrayList();
	private NTreeModel treeModel = null;
	/**
	 * Visible top-level node; the root above it is hidden by setRootVisible(false).
	 */
	private NMDefaultTreeNode projects;
	private NMDefaultTreeNode root;
	
	/**
	 * Set at the end of the NodeWrapper branch of valueChanged and cleared, after disappear(), on
	 * the next added selection; selecting any other kind of node leaves it null.
	 */
	private NodeWrapper lastNodeWrapperSelection = null; // last selected nodesWrapper 

	
	/**
	 * Searches only the subtree under projects and reports matches back to this tree as observer.
	 */
	private TreeSearch search;
	
	
	public NTree() {
		// init tree
		
		projects = new NMDefaultTreeNode(BuilderUtils.getString("Projects"), 2, NTreeCellConstants.filer );
		// Hidden root; in this constructor "Projects" is its only child.
		root = new NMDefaultTreeNode("Advent", 2,NTreeCellConstants.filer,false );
		root.add(projects);
		treeModel = new NTreeModel(root
				);
		setModel(treeModel);
		setName("ProjectTree");
	
		setRootVisible(false);
		setEditable(true);
		setCellRenderer(new NTreeCellRenderer());
		setCellEditor(new NTreeCellEditor(this));
		// Single selection keeps valueChanged to one path per event, since it reads only
		// e.getPath().
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		addTreeSelectionListener(new LocalTreeSelectionListener());
		addTreeWillExpandListener(this);
		
		search = new TreeSearch(this,projects,this);
		// setToListen has an empty body, so this call changes nothing.
		setToListen(false);

		addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseDragged(MouseEvent e){
				int x = e.getX();
				int y = e.getY();
				int row = getRowForLocation(x,y);
				TreePath path = getPathForLocation(x,y);
			}
		});
		// The listener keeps a reference to this tree to resolve click locations into paths.
		addMouseListener(new LocalMouseListener(this));
	}
	
	
	public void addProjectTreeSelectionListener(ProjectTreeSelectionListener l){
		listeners.add(l);
	}
	
	/**
	 * Static, so the stamp sequence is shared by every NTree instance and only grows.
	 */
	private static int serializeCount = 1;
	private static Hashtable serializeCountHt = new Hashtable();
	
	/**
	 * Keeps a least-recently-selected table of screen wrappers: each call stamps the wrapper with
	 * the next counter, and when the table grows past getnoOfScreensToRemember() the entry with
	 * the smallest stamp is removed and serialized. Example with a limit of 2: selecting A, B, C
	 * stamps them 1, 2, 3; size 3 exceeds 2, the scan finds A with stamp 1, and A is serialized
	 * unless isFirstTime() is true, in which case nothing is removed and the table stays over the
	 * limit.
	 */
	private void checkAndCallSerialize(NPanelNodeWrapper nPanNodW){
		
		// A null argument fails instanceof and leaves through the else branch without touching the
		// table.
		if(nPanNodW instanceof NPanelNodeWrapper){
			// Re-selecting a wrapper already in the table replaces its stamp, so it becomes the
			// newest entry.
			serializeCountHt.put(nPanNodW, new Integer(serializeCount++));
			if(serializeCountHt.size()>JFCUTILS.builderProperty.getnoOfScreensToRemember()){
				// call oldest's serialize
				Enumeration keys = serializeCountHt.keys();
				Object val = null;
				int count = -1;
				int i=0;
				NPanelNodeWrapper removeObject = null;
				while(keys.hasMoreElements()){
					Object ky = keys.nextElement();
					val = serializeCountHt.get(ky);
					if(i==0){
						count =((Integer) val).intValue();
						removeObject = (NPanelNodeWrapper)ky;
					}
					else{
						if(count>((Integer) val).intValue()){
							count = ((Integer) val).intValue();
							removeObject = (NPanelNodeWrapper)ky;
						}
					}
					i++;
				}
				// After the put the table is never empty, so the scan always picks some entry
				// here.
				if(removeObject!=null){
					if(!removeObject.isFirstTime()){
						serializeCountHt.remove(removeObject); // removing the object for whom we are calling 
													//serialize
						removeObject.serialize();
						// The wait cursor set here is reset to the default by valueChanged once
						// its NodeWrapper branch finishes.
						BuilderVariables.getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
					}
				}
				
			}
			
		}
		else{
			return;
		}
		
	}
	
	/**
	 * The size is re-read on each pass, so listeners added during dispatch are also reached in the
	 * same call.
	 */
	public void fireEvent(ProjectTreeSelectionEvent pe){
		for(int i=0;i<listeners.size();i++){		
			ProjectTreeSelectionListener ptl = 
				(ProjectTreeSelectionListener)listeners.get(i);
			ptl.treeSelectionChanged(pe);
		}
	}
	
	public NodeWrapper getLastNodeWrapperSelection(){
		return lastNodeWrapperSelection;
	}
	
	public NTreeModel getNTreeModel(){
		return treeModel;
	}
	
	public NMDefaultTreeNode getProjectNode(){
		return projects;
	}
		
	/**
	 * Uses equals against the Projects node; valueChanged treats a true result as "no current
	 * project" when tracking project changes.
	 */
	public boolean isProjectRoot(NMDefaultTreeNode ptn)
	{
		if(ptn.equals(projects)){
			return true;
		}
		else return false;
	}

	
	/**
	 * Shows the tree alone in a frame, with only the empty Projects node under the hidden root.
	 */
	public static void main(String[] args) {
		NTree tree = new NTree();
		JFrame f = new JFrame();
		f.getContentPane().add(tree);
		f.setSize(300, 300);
		f.setVisible(true);
	}

	public void removeProjectTreeSelectionListener(ProjectTreeSelectionListener l){
		listeners.remove(l);
	}
	/**
	 * Drops a screen wrapper from the table so it is no longer counted toward the limit or chosen
	 * for serialization.
	 */
	static void removeFromSerailzeCountHt(NPanelNodeWrapper npPanData){
		serializeCountHt.remove(npPanData);
	}
	/**
	 * Toggles eight File menu entries, each addressed as the menubar name plus "#File#" plus the
	 * item path with '#' between levels. If MenuFramework is not initialized, it prints the error
	 * and changes nothing.
	 */
	private void setFileMenuItemsEnable(boolean bool){
		String menuName = BuilderVariables.getMenuBarName();
		MenuFramework menuFramework = null;
		try{
			menuFramework = MenuFramework.getInstance();
		}
		catch(MenuFrameworkUnintializedException mue){
			String msg = PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",
					mue, "setFileMenuItemsEnable");
			System.out.println("\n"+msg);
			return;
		}
		
		String menuData = menuName+"#File#";
		if ((menuFramework != null) && (menuData != null)) {
			menuFramework.setMenuEnabled(menuData+"Save#Project", bool);
			menuFramework.setMenuEnabled(menuData+"Reload", bool);
			menuFramework.setMenuEnabled(menuData+"Close Project", bool);
			menuFramework.setMenuEnabled(menuData+"Save#Screen", bool);
			menuFramework.setMenuEnabled(menuData+"New#File", bool);
			menuFramework.setMenuEnabled(menuData+"Open#File...", bool);
			menuFramework.setMenuEnabled(menuData+"Save Project As...", bool);
			menuFramework.setMenuEnabled(menuData+"Save File As...", bool);
		}
		
		
	}
	
	/* (non-Javadoc)
	 * @see com.adventnet.builder.utils.components.TreeSearch.TreeSearchObserver#setSelectedNode(com.adventnet.builder.framework.utils.tree.NMDefaultTreeNode)
	 */
	public void setSelectedNode(NMDefaultTreeNode node) {
		// node.getPath() runs from the hidden root to the node, and scrollPathToVisible expands
		// the collapsed ancestors so the match is shown.
		TreePath tpnew = new TreePath(node.getPath());
		setSelectionPath(tpnew);
		scrollPathToVisible(tpnew);
	}
		
	// currently does nothing
	public void setToListen(boolean bool){
	}
	
	/**
	 * Replaces the right side of the main split with a panel listing the toString() of each direct
	 * child of the node. The heading comes from the localized "{0} List" pattern filled with
	 * title; if the lookup returns the pattern unchanged, title "Projects" gives "Projects List".
	 */
	private void showChildren(NMDefaultTreeNode node,String title){                            
		Enumeration en = node.children();                                                                          
		JPanel pan = new JPanel();                                                      
		pan.setForeground(Color.lightGray);                                             
		pan.setBackground(Color.lightGray);                                             
		pan.setLayout(new BorderLayout());                                              
		JLabel topLab = new JLabel(MessageFormat.format(BuilderUtils.getString("{0} List"), new String[]{title}));
		topLab.setForeground(Color.green);                                              
		topLab.setFont(new Font("Helvetica",Font.PLAIN,25));                            
		pan.add("North",topLab);                                                        
		Vector vec = new Vector();                                                                
		JList colList = new JList();                                                    
		colList.setBackground(Color.lightGray);                                         
		colList.setFont(new Font("SanSerif",Font.PLAIN,15)); 
		int i=0;
		while(en.hasMoreElements()){                                                    
			vec.addElement(en.nextElement().toString());                    
			i++;                                                                        
		}                                                                               
		colList.setListData(vec);                                             
		pan.add("Center",colList);                                                      
		// The new panel takes over the right pane, so whatever a NodeWrapper showed there before
		// is replaced.
		FrameUtility.getCommonFrameInterface().setMainSplitRightComp(pan);
		BuilderVariables.getTopFrame().show();
		pan.repaint();
 
	}

	/**
	 * Toggles only the Compile and Run toolbar buttons. A ToolBarException is printed and not
	 * rethrown, so callers go on as if it succeeded.
	 */
	private void toolbarItemsEnabled(boolean bool){
		try{
			ToolBarFramework toolBarFramework = ToolBarFramework.getInstance();
			toolBarFramework.setEnabled(BuilderVariables.getToolBarName(), "Compile", bool);
			toolBarFramework.setEnabled(BuilderVariables.getToolBarName(), "Run", bool);
		}
		catch(ToolBarException tbe){
			String msg = PureUtils.getCorrectErrorMsg("Error in initializing ToolBarFramework",
					tbe, "toolbarItemsEnabled");
			System.out.println("\n"+msg);
		}
	}
	
	/**
	 * Collapse is never vetoed.
	 */
	public void treeWillCollapse(TreeExpansionEvent e)
		throws ExpandVetoException
	{
	}
	
	/**
	 * Loads a project's screens and other data when its node is expanded. A failure is caught and
	 * reported through ERR.showInfo, so the expansion is not vetoed.
	 */
	public void treeWillExpand(TreeExpansionEvent e)
		throws ExpandVetoException
	{
		
		BuilderVariables.getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		NMDefaultTreeNode node = (NMDefaultTreeNode)e.getPath().
										getLastPathComponent();
		if(node.getUserObject() instanceof ProjectNodeWrapper)
		{
			try{
				((ProjectNodeWrapper)node.getUserObject()).setUpDataStructures(); // set all the 
											// datas(scr,bs, AS etc)
			}
			catch(Exception ex)
			{
				TreePath tpnew = new TreePath(e.getPath().getLastPathComponent());
				setSelectionPath(tpnew);
				scrollPathToVisible(tpnew);
				ERR.showInfo("Exception occurred when trying to create " +
						"project "+ e.getPath().getLastPathComponent(), ex);
			}
		}
		
		// Reached whether setUpDataStructures succeeded or threw, because the exception is caught
		// above.
		BuilderVariables.getTopFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	
	// resets the last node wrapper selection
	public void unsetLastNodeWrapperSelection(){
		lastNodeWrapperSelection = null;
	}

	
	
	/**
	 * Non-static inner class, so it reads and writes the outer lastNodeWrapperSelection and calls
	 * the outer helpers.
	 */
	class LocalTreeSelectionListener implements TreeSelectionListener
	{
		
		/**
		 * Project wrapper that was current after the last handled selection, or null when the
		 * Projects node was selected; valueChanged compares against it to compute isProjectChange.
		 */
		ProjectNodeWrapper previousProjNode = null;

		/**
		 * Read once when the listener is created during NTree construction.
		 */
		String menubarName = BuilderVariables.getMenuBarName();
		
		/**
		 * Walks upward starting from the node's parent, never the node itself, and makes the first
		 * ancestor holding a ProjectNodeWrapper the current project. If no ancestor holds one, the
		 * current project is left unchanged.
		 */
		private void setCurrentProjectNodeWrapperFor(NMDefaultTreeNode selectedNode){
			NMDefaultTreeNode parentNode = null;
			while ((parentNode = (NMDefaultTreeNode) selectedNode.getParent())  != null) {
				Object parentUObj = parentNode.getUserObject();
				if (parentUObj instanceof ProjectNodeWrapper){
					JFCUTILS.setCurrentProjNodeWrapper((ProjectNodeWrapper)parentUObj);
					break;
				}
				selectedNode = parentNode;
			}
		}
		
		@Override
		public void valueChanged(TreeSelectionEvent e)
		{
			  	// Without MenuFramework the method returns before doing anything, even for events
			  	// that add a path.
			  	MenuFramework menuFramework = null;
				try{
					menuFramework = MenuFramework.getInstance();
				}
				catch(MenuFrameworkUnintializedException mue){
					String msg = PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",
							mue, "valueChanged");
					System.out.println("\n"+msg);
					return;
				}
			
			// An event whose path was removed from the selection is ignored, so only newly
			// selected nodes are handled.
			if(!e.isAddedPath()){
					return;
			}
			
			ERR.clearStatus();
			
			TreePath path = e.getPath();
			JComponent cmp = null;
			// Blank white panel used only by the String branch to clear the editor and screen tree
			// panels.
			cmp = new JPanel();
			cmp.setBackground(Color.white);
			boolean isProjectChange = false;
			NMDefaultTreeNode node = (NMDefaultTreeNode)path.getLastPathComponent();
			Object obj = null;
			
			if(lastNodeWrapperSelection!=null){
				// always disappear the last selected node wrapper before showing the new one
				lastNodeWrapperSelection.disappear();
				lastNodeWrapperSelection = null;
			}
			
			obj = node.getUserObject();
			// For wrappers the order is setTitle, menu enabling, show, and only then reading the
			// current project, so isProjectChange reflects the project that is current after
			// show() has run.
			if(obj instanceof NodeWrapper){	
				BuilderVariables.getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				((NodeWrapper)obj).setTitle();
				if(menuFramework!=null){
					menuFramework.setMenuGroupEnabled("project_group2",true);
				}
				setFileMenuItemsEnable(true);
				((NodeWrapper)obj).show();
				isProjectChange = (JFCUTILS.getCurrentProjNodeWrapper() != previousProjNode);
				
				if(obj instanceof ProjectNodeWrapper)
				{
					//	enabling Save File
					FrameUtility.getEditorInstance();
					Editor.getJMacs().closeOpenDialogs();
					
					if(menuFramework!=null){
					menuFramework.setMenuEnabled(menubarName+"#File#Save", true);
					menuFramework.setMenuEnabled(menubarName+"#File#New#Screen", true);
					menuFramework.setMenuEnabled(menubarName+"#Project", true);
					menuFramework.setMenuGroupEnabled("screen_group",false);
					menuFramework.setMenuGroupEnabled("file_group",false);
					menuFramework.setMenuGroupEnabled("plugins",true);
					menuFramework.setMenuEnabled(menubarName+"#Edit", false);
					}
					toolbarItemsEnabled(true);
					
					// With tab index 1 selected, Save File As is disabled for projects and
					// screens, while the file branch enables it.
					if((FrameUtility.getCommonFrameInterface().getSelectedTab() == 1) && 
							(menuFramework != null)){
						menuFramework.setMenuEnabled(menubarName+"#File#Save File As...", false);
					}
					
					// Type code 0 marks a project selection.
					fireEvent(new ProjectTreeSelectionEvent(e,0,isProjectChange));
				}
				else if((obj instanceof NPanelNodeWrapper))
				{
					//	Set the Main Tabbed Pane with interaction & Screen tabs enabled
				
					FrameUtility.getCommonFrameInterface().setEnabledOfTab(BuilderUtils.getString("Interaction"), true);
					FrameUtility.getCommonFrameInterface().setEnabledOfTab(BuilderUtils.getString("Screen"), true);						
				
					FrameUtility.getCommonFrameInterface().setMainTabPane();
					
					
					if(menuFramework!=null){
						int selectedTab = FrameUtility.getCommonFrameInterface().getSelectedTab();
						menuFramework.setMenuEnabled(menubarName+"#File#Save", true);
						menuFramework.setMenuEnabled(menubarName+"#File#New#Screen", true);
						menuFramework.setMenuEnabled(menubarName+"#Project", true);
						menuFramework.setMenuGroupEnabled("screen_group",true);
						menuFramework.setMenuGroupEnabled("plugins",true);
					menuFramework.setMenuEnabled(menubarName+"#Build#Type", true);
						menuFramework.setMenuEnabled(menubarName+"#Build#Regenerate",true);
						menuFramework.setMenuEnabled(menubarName+"#Build#Compile", true);
						
						menuFramework.setMenuGroupEnabled("file_group",false);
						// Edit is enabled only when tab 0 or 1 is selected.
						if((selectedTab == 0)||(selectedTab == 1)){
							menuFramework.setMenuEnabled(menubarName+"#Edit", true);
						}
						else{
							menuFramework.setMenuEnabled(menubarName+"#Edit", false);
						}
					}
					toolbarItemsEnabled(true);
				
					BuilderProperty b = JFCUTILS.builderProperty;
						// The least-recently-selected serialization runs only when
						// screens-to-remember is switched on in the builder properties.
						if(b.isScreensToRememberEnabled()){
							checkAndCallSerialize((NPanelNodeWrapper)obj);
						}
					
					if((FrameUtility.getCommonFrameInterface().getSelectedTab() == 1) && 
							(menuFramework != null)){
						menuFramework.setMenuEnabled(menubarName+"#File#Save File As...", false);
					}
					
					// Type code 1 marks a screen (NPanelNodeWrapper) selection.
					fireEvent(new ProjectTreeSelectionEvent(e,1,isProjectChange));
				}
				else if(obj instanceof FileNodeWrapper){
					// bring up the Source tab
					FrameUtility.getCommonFrameInterface().setEnabledOfTab(BuilderUtils.getString("Interaction"), false);
					FrameUtility.getCommonFrameInterface().setEnabledOfTab(BuilderUtils.getString("Screen"), false);	
					FrameUtility.getCommonFrameInterface().setMainTabPane();
					FrameUtility.getCommonFrameInterface().setSelectedTab(BuilderUtils.getString("Source"));
					if(menuFramework!=null){
					menuFramework.setMenuEnabled(menubarName+"#Project", true);
					menuFramework.setMenuEnabled(menubarName+"#File#New#Screen",true);
					menuFramework.setMenuEnabled(menubarName+"#File#Save#Screen", false);
					menuFramework.setMenuEnabled(menubarName+"#File#Save", true);
					menuFramework.setMenuEnabled(menubarName+"#File#Save#File", true);
					menuFramework.setMenuEnabled(menubarName+"#Build", true);
					menuFramework.setMenuGroupEnabled("plugins",true);
					menuFramework.setMenuEnabled(menubarName+"#Properties#Screen Properties...", false);
					menuFramework.setMenuEnabled(menubarName+"#Properties#Bean Properties...", false);
						
					menuFramework.setMenuGroupEnabled("file_group",true);
					menuFramework.setMenuEnabled(menubarName+"#Edit", true);
					String objStr = obj.toString();
					// Build is switched back off for files not ending in ".java", e.g.
					// "notes.txt".
					if(!objStr.endsWith(".java")){
						menuFramework.setMenuEnabled(menubarName+"#Build", false);
					}
				}
					toolbarItemsEnabled(true);
					
					if((FrameUtility.getCommonFrameInterface().getSelectedTab() == 1) && 
							(menuFramework != null)){
						menuFramework.setMenuEnabled(menubarName+"#File#Save File As...", true);
					}
					
					// Type code 2 marks a file selection.
					fireEvent(new ProjectTreeSelectionEvent(e,2,isProjectChange));
				}// FileNodewrapper
 
else{
				if(menuFramework!=null){
					menuFramework.setMenuGroupEnabled("screen_group",false);
				}
				// Any other NodeWrapper subclass is reported with code 3.
				fireEvent(new ProjectTreeSelectionEvent(e,3,isProjectChange));
			}
				
				// Remembered so the next selection can call disappear() on it first.
				lastNodeWrapperSelection = (NodeWrapper)obj;
				BuilderVariables.getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				
				
			}
				
			else if(obj instanceof String){
				setCurrentProjectNodeWrapperFor(node);
				// For the Projects node the current project counts as null, so selecting it after
				// project P gives null != P, which is true.
				isProjectChange = (isProjectRoot(node) ? null : JFCUTILS.getCurrentProjNodeWrapper()) 
							!= previousProjNode;
				FrameUtility.getEditorInstance();
				Editor.getJMacs().closeOpenDialogs();
				if(menuFramework != null){
					menuFramework.setMenuGroupEnabled("screen_group",false);
				}
				toolbarItemsEnabled(false);
				if(getProjectNode() == node){// the root node
						setFileMenuItemsEnable(false);
						if(menuFramework!=null){
						menuFramework.setMenuEnabled(menubarName+"#File#Save", false);
						menuFramework.setMenuEnabled(menubarName+"#File#New#Screen", false);
						menuFramework.setMenuEnabled(menubarName+"#Project", false);
						menuFramework.setMenuGroupEnabled("project_group2",false);
						menuFramework.setMenuGroupEnabled("plugins",false);
						menuFramework.setMenuGroupEnabled("file_group",false);
						menuFramework.setMenuEnabled(menubarName+"#Edit", false);
						}
				}
				else{
						if(menuFramework!=null){
						menuFramework.setMenuGroupEnabled("project_group2",true);
						}
						setFileMenuItemsEnable(true);
				}
				// Empties the editor and screen tree panels, since no wrapper is shown for these
				// nodes.
				FrameUtility.updateEditorTreePanel(cmp);
				FrameUtility.updateScreenTreePanel(cmp);
				BuilderVariables.getTopFrame().setTitle(JFCUTILS.productName+" :- "+obj.toString());
				showChildren(node,obj.toString());
				BuilderVariables.getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				fireEvent(new ProjectTreeSelectionEvent(e,3,isProjectChange));
			}

			else{		
			
				// Other user objects only update the current project and notify listeners with
				// code 3.
				setCurrentProjectNodeWrapperFor(node);
				isProjectChange = (isProjectRoot(node) ? null : JFCUTILS.getCurrentProjNodeWrapper()) 
									!= previousProjNode;
						fireEvent(new ProjectTreeSelectionEvent(e,3,isProjectChange));
			}

			// Recorded last so the next event compares against the project that was current after
			// this one.
			previousProjNode =( isProjectRoot(node) ? null : JFCUTILS.getCurrentProjNodeWrapper());
		}
		 // end of value changed.
	} 
	
	/**
	 * Static nested class that holds its tree explicitly instead of using an outer instance.
	 */
	static class LocalMouseListener extends MouseAdapter
	{
		private final NTree tree;
		LocalMouseListener(NTree tree)
		{
			super();
			this.tree = tree;
		}
		public void mouseClicked(MouseEvent me)
		{
			int x = me.getX();
			int y = me.getY();
			
			// if the selection is not valid then return from it
			TreePath path = tree.getPathForLocation(x,y);
			// Clicks outside any row do nothing.
			if(path == null)
			{
				return;
			}
			
			// Selecting the clicked row first makes the popup below act on that node.
			if (path != tree.getSelectionPath()){
				tree.setSelectionPath(path);
			}
			
			int modifiers = me.getModifiers();
			// In AWT, META_MASK equals BUTTON3_MASK and ALT_MASK equals BUTTON2_MASK, so a right
			// or middle click also opens the popup.
			if(((modifiers & InputEvent.META_MASK) != 0) 
							|| ((modifiers & InputEvent.ALT_MASK) != 0))
			{
				NMDefaultTreeNode node = (NMDefaultTreeNode)path.getLastPathComponent();
				Object obj = node.getUserObject();
				if (obj instanceof NodeWrapper){
					NodeWrapper nw = (NodeWrapper)obj;
					JPopupMenu p = nw.getPopupMenu();
					// A wrapper may return no popup menu, and then nothing is shown.
					if(p != null){
						p.show(me.getComponent(),x,y);
					}
				}
			}
		}
	}
}
