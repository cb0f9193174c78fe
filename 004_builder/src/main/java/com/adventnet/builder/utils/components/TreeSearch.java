/*
 * Adds type-to-search to a JTree by listening to its focus, key and ancestor events. Typed
 * characters collect in a SearchPopup, and the first node whose text starts with them, ignoring
 * case, is selected and scrolled into view. The node text comes from a TreeNodeStringInterface.
 * Typing and backspace restart the search at the root, while Enter continues from the selected
 * node. The popup appears on F3, on focus gain when popupOnClick is set, or when a focused tree
 * gains an ancestor. It is hidden on focus loss, ancestor removal or F3.
 */
package com.adventnet.builder.utils.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeSearch implements FocusListener,KeyListener,AncestorListener{

    /**
     * The second argument is the hint shown while nothing has been typed.
     */
    private SearchPopup searchPopup = new SearchPopup("Search:"," (Enter - Next Match,F3 - Toggle)");
    JTree tree;
    DefaultMutableTreeNode rootNode;
    private TreeSearchObserver observer;
    private TreeNodeStringInterface nStrIn;
    private boolean popupOnClick = false;
    /**
     * The BasicTreeUI key handler taken off the tree in focusGained and added back in focusLost.
     */
    private KeyListener storedKeyListener = null;

    /*************************
     * CONSTRUCTOR
     *************************/
    public TreeSearch(JTree tree, DefaultMutableTreeNode rootNode, TreeSearchObserver observer) { 
    	this.tree = tree;
    	this.tree.addFocusListener(this);
    	this.tree.addKeyListener(this);
    	this.tree.addAncestorListener(this);
    	this.rootNode = rootNode;
    	this.observer = observer;
    	// Listening is switched on here; each programmatic selection in selectNode leaves it
    	// switched off.
    	this.observer.setToListen(true);
    	nStrIn = new TreeNodeStringImpl();
    }

    /*************************
     * CONSTRUCTOR
     *************************/
    public TreeSearch(JTree tree, DefaultMutableTreeNode rootNode, TreeSearchObserver observer,TreeNodeStringInterface nStrIn) { 
    	this(tree,rootNode,observer);
    	// A null string source keeps the default TreeNodeStringImpl set by the other constructor.
    	if(nStrIn != null)
    	    this.nStrIn = nStrIn;
    }

    /*************************
     * EVENT Handlers 
     *************************/

    public void ancestorAdded(AncestorEvent e) { 
        if(tree.hasFocus() && ! searchPopup.isCurrentlyShowing()) 
	    showPopup(); 
    }

    public void ancestorMoved(AncestorEvent e) {  }

    public void ancestorRemoved(AncestorEvent e) 
    { searchPopup.hidePopup(); }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
     */
    static Class classForName(String c){
	try{
	    return Class.forName(c);
	}catch(ClassNotFoundException cfe){
	    throw new NoClassDefFoundError(cfe.getMessage());
	}
    }

    static Class jTreeClass;

    public void focusGained(FocusEvent e) {
	// Runs only when the java.version property contains "1.4", for example "1.4.2".
	if(System.getProperty("java.version").indexOf("1.4") != -1){

	    // first throw off the existing key listeners of the tree
	    // they respond to the arrow keys by selecting nodes directly
	    // but what we need is for the entire string to be used
	    // to give logical search.
	    try{
		// Calls JTree.getKeyListeners reflectively and caches the JTree class in jTreeClass. Only
		// the first BasicTreeUI.KeyHandler found is stored and removed.
		Object kl_obj = (jTreeClass != null ? jTreeClass : 
				 (jTreeClass = classForName("javax.swing.JTree"))).
		    getMethod("getKeyListeners",null).invoke(tree,null);
		Object kl[] = null;
		if(kl_obj instanceof Object[]) 
		    kl = (Object[])kl_obj;
		if(kl != null){
		    int insLength = kl.length;
		    for(int i = 0; i < insLength; i++){
			if(kl[i] instanceof BasicTreeUI.KeyHandler){
			    storedKeyListener = (KeyListener)kl[i];
			    tree.removeKeyListener(storedKeyListener);
			    break;
			}
		    }
		}
	    }catch(NoSuchMethodException nsme){
		nsme.printStackTrace();
	    }catch(InvocationTargetException ite){
		ite.printStackTrace();
	    }catch(IllegalAccessException iae){
		iae.printStackTrace();
	    }
	}

	if(popupOnClick)
	    showPopup();
    }

    public void focusLost(FocusEvent e) {
	if(storedKeyListener != null) 
	    tree.addKeyListener(storedKeyListener);
	searchPopup.hidePopup();   
    }

    public boolean isPopupOnClick() {
        return popupOnClick;
    }

    public void keyPressed(KeyEvent e) {}

    public void keyReleased(KeyEvent e) { 
	// Enter acts only while the popup is up, to move to the next match; F3 toggles the popup on
	// either branch.
	if(e.getKeyChar() == KeyEvent.VK_ENTER && searchPopup.isCurrentlyShowing()) 
	    processKeyEvent(e);
	else if(e.getKeyCode() == KeyEvent.VK_F3){
	    if(searchPopup.isCurrentlyShowing())
		searchPopup.hidePopup();
	    else
		showPopup();
	}
    }
	
    public void keyTyped(KeyEvent e) {  
	// Escape, a root with no children and a hidden popup are all ignored. Only backspace and
	// printable ASCII from 32 to 126 reach processKeyEvent.
	if(rootNode.getChildCount() == 0 || e.getKeyChar() == KeyEvent.VK_ESCAPE) return;
	if(!searchPopup.isCurrentlyShowing()) return;
	char kc = e.getKeyChar();
	if(e.getKeyChar() == KeyEvent.VK_BACK_SPACE ||  (kc > 31 && kc < 127)) 
	    processKeyEvent(e);
    }
	
    /***********************
     * PRIVATE METHODS
     ***********************/
    
    // process key events besides the mandatory Arrow Key
    // events.
    private void processKeyEvent(KeyEvent e){
	// Enter with nothing typed and backspace on empty text both return without searching. Any
	// other accepted character is appended, and the search restarts from the root.
	boolean search = false;
	boolean moveCursorByOne = false;
	DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
	if(selNode == null) 
	    selNode = rootNode;
	if(e.getKeyChar() == KeyEvent.VK_ENTER) {
	    moveCursorByOne = true;
	    if(searchPopup.getString().length() > 0)
		search = true;
	}else if(e.getKeyChar() == KeyEvent.VK_BACK_SPACE){
	    String cow = searchPopup.getString();
	    if(cow.length() > 0){
		selNode = rootNode;
		search = true;
		searchPopup.setString(cow.substring(0,cow.length()-1));
	    }
	}else{
	    selNode = rootNode;
	    search = true;
	    searchPopup.setString(searchPopup.getString()+e.getKeyChar());
	}
	if(! search) return;

	String rc = searchPopup.getString().toLowerCase();
	// Enter searches past the current node. For a leaf that is child 2 of its parent, the search
	// resumes in the parent from child 3. For an inner node, it starts at the first child with
	// index 0, so that child can match itself.
	if(moveCursorByOne){
	    int index = 0;
	    if(selNode.isLeaf()){
		index = selNode.getParent().getIndex(selNode) + 1;
		selNode = (DefaultMutableTreeNode)selNode.getParent();
	    }else
		selNode = (DefaultMutableTreeNode)selNode.getChildAt(0);
	    
	    selectNode(selNode,index,rc);
	}else 
	    selectNode(selNode,rc);
    }


    /**
     * Continues a pre-order walk. The node itself is tested only when index is 0, then its
     * children from index on. If none match, the walk climbs to the parent just past this node,
     * stopping at rootNode, so there is no wrap-around.
     */
    private boolean selectNode(DefaultMutableTreeNode node ,int index, String rc){

	if(node == null) return false;

	if(index == 0 && nStrIn.toString(node).toLowerCase().startsWith(rc)){
	    
	    TreePath path = new TreePath(node.getPath());

	    // The selection is made between these two calls, so the observer sees listening on during
	    // it and off afterwards.
	    observer.setToListen(true);
	    tree.setSelectionPath(path);
	    observer.setToListen(false);

	    tree.scrollPathToVisible(path);
	    return true;
	}

	int noc = node.getChildCount();
	for(int i = index; i < noc; i++){
	    if(selectNode((DefaultMutableTreeNode)node.getChildAt(i),rc))
		return true;
	}	

	DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
	
	if(parent != null && node != rootNode)
	    return selectNode(parent, parent.getIndex(node) + 1, rc);
	return false;
    }


    /**
     * A plain pre-order depth-first search from node, testing node first; the first match wins.
     */
    private boolean selectNode(DefaultMutableTreeNode node , String rc){

	if(node == null) return false;

	if(nStrIn.toString(node).toLowerCase().startsWith(rc)){
	    
	    TreePath path = new TreePath(node.getPath());

	    observer.setToListen(true);
	    tree.setSelectionPath(path);
	    observer.setToListen(false);

	    tree.scrollPathToVisible(path);
	    return true;
	}

	int noc = node.getChildCount();
	for(int i = 0; i < noc; i++){
	    if(selectNode((DefaultMutableTreeNode)node.getChildAt(i),rc))
		return true;
	}	
	return false;
    }

    public void setPopupOnClick(boolean b) {
        this.popupOnClick = b;
    }

    private void showPopup(){
	if(tree.getModel() == null) return;
	// The root is re-read from the model on each show, so a replaced model is searched correctly.
	// It must be a DefaultMutableTreeNode.
	rootNode = (DefaultMutableTreeNode)tree.getModel().getRoot();
	// The popup is shown only when the root has children. It is placed above the tree's parent
	// component.
	if(rootNode.getChildCount() > 0)
	    searchPopup.show((JComponent)tree.getParent(),null);
    }

    /*************************************************************
     * INTERFACE : anybody who wants to use this can call it
     *************************************************************/
    public interface TreeSearchObserver{
	public void setToListen(boolean what);
    }
    
}
