/*
 * Shows a modal dialog with a tree whose SelectNode entries are drawn as check boxes, and reports
 * through showDialog whether OK was pressed. The dialog is its own renderer, button listener and
 * mouse listener. A click on a row toggles that node and changeState spreads the change to
 * descendants or the parent, while Select All and Select None set every row below the first, and
 * each change ends with a repaint. Selection state lives in the SelectNode objects of the caller's
 * model, so the caller reads the choices from the model after showDialog returns.
 */
package com.adventnet.builder.beanbuilder.dialog;

import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.tree.SelectNode;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The  <code>SaveDlg</code> class lists the items to be saved in a tree structure
 * along with check boxes to select each item to be saved.
 */
public class SaveDlg extends CustomDialog 
                     implements ActionListener, TreeCellRenderer, MouseListener {
    private  JTree tree;
    private JScrollPane scrlPane;
    private  JButton allBtn, noneBtn, okBtn, cancelBtn;
    private  JPanel btnPanel;
    /**
     * One check box paints every SelectNode row; its text and state are reset on each render call.
     */
    private JCheckBox renderer = new JCheckBox("Hello");
    private String screenName="" , projPath = "";
    /**
     * The tree's original renderer, kept for rows that are not SelectNode.
     */
    TreeCellRenderer defaultRenderer;
    /**
     * Set true only by OK; Cancel and window close set it false.
     */
    boolean ok = false;
	Border etch;


    public SaveDlg(JFrame dlg,     TreeModel model){
        super(dlg,true);
        tree = new JTree(model);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addMouseListener(this);
        
        defaultRenderer = tree.getCellRenderer();
		renderer.setBackground(Color.white);
		renderer.setFont(tree.getFont());
        scrlPane = new JScrollPane(tree);
		
       etch = BorderFactory.createEtchedBorder();	
	   scrlPane.setBorder(etch);
		Container p = new JPanel(new GridBagLayout());
        allBtn = new JButton(BuilderUtils.getString("Select All", 'A'));
        allBtn.setMnemonic('A');
        noneBtn = new JButton(BuilderUtils.getString("Select None",'N'));
        noneBtn.setMnemonic('N');
        
        GridBagConstraints gc = new GridBagConstraints();
                gc.gridx = 0;
                gc.gridy = 0;
                gc.gridwidth = GridBagConstraints.REMAINDER;
                gc.gridheight =  1;
                gc.weightx = 0.1;
                gc.weighty = 0.0;
                gc.anchor =  GridBagConstraints.CENTER;
                gc.fill = GridBagConstraints.HORIZONTAL;
                gc.insets = new Insets( 5,5,5,5);
                gc.ipadx = 0;
                gc.ipady = 0;
        p.add(allBtn,gc);       
        gc.gridy = 1;
        p.add(noneBtn,gc);   
         
        
        btnPanel = new JPanel(new FlowLayout());
        okBtn = new JButton(BuilderUtils.getString("OK"));
        cancelBtn = new JButton(BuilderUtils.getString("Cancel"));
        btnPanel.add(okBtn);
        btnPanel.add(cancelBtn);
        btnPanel.setBorder(new EtchedBorder());
        
        allBtn.addActionListener(this);
        noneBtn.addActionListener(this);
        okBtn.addActionListener(this);
        cancelBtn.addActionListener(this);
        
        // getRowCount is reread each pass, so rows revealed by expanding are visited too and the
        // whole tree ends fully expanded.
        for(int i=0;i<tree.getRowCount();i++){        
            tree.expandRow(i);
    	}
        getContentPane().add(scrlPane,BorderLayout.CENTER);
        getContentPane().add(p,BorderLayout.EAST);
        getContentPane().add(btnPanel,BorderLayout.SOUTH);
        int num = tree.getRowCount();
        // Height is one check box height per row plus the button panel and 40, used only when it
        // falls between 300 and 800, else 300. Example: 20-pixel rows, 12 rows and a 35-pixel
        // panel give 240+35+40=315; 5 rows give 175 and 40 rows give 875, both falling back to
        // 300.
        if( (( (renderer.getPreferredSize().height) *num) + (btnPanel.getPreferredSize().height + 40)) >= 300 && (( (renderer.getPreferredSize().height) *num) + (btnPanel.getPreferredSize().height + 40)) <= 800)
        setSize(650, ( num * (renderer.getPreferredSize().height)) + (btnPanel.getPreferredSize().height + 40));
        else
        setSize(650,300);
        // From here every row is painted through getTreeCellRendererComponent.
        tree.setCellRenderer(this);
        Assorted.positionTheWindow(this,"Center");
     }

	 public void actionPerformed(ActionEvent ae){        
        if(ae.getSource() == allBtn){
            selectionAction(true);
        }else if(ae.getSource() == noneBtn){
            selectionAction(false);                
        }else if(ae.getSource() == okBtn){
            // ok is set before dispose so showDialog, which returns when the modal dialog closes,
            // reports it.
            ok = true;
            dispose();
        }else if(ae.getSource() == cancelBtn){
            cancelOrWindowClose();
        }
   }
   
   
   public void cancelOrWindowClose() {
	ok = false;
        dispose();
   }
    
   
      /***
     * Method changes the name of the cancel button.
     ***/
   public void cancelWhat(String btnName){
      cancelBtn.setText(btnName);
   }
   
   /***
     * Method passes the selected state of a node on to its descendants,
     * or marks the parent selected when a leaf is selected.
     ***/
   private void changeState(SelectNode node) {
       // A parent copies its state to every SelectNode below it at any depth. A leaf that becomes
       // selected also selects its direct parent only, and a deselected leaf changes nothing else.
       // Example: unticking a folder unticks all files in it, while ticking one file ticks its
       // folder but not that folder's parent.
       boolean state = node.getSelected();
       if(!node.isLeaf()) {
            Vector vec = new Vector();
            getAllChildren(node, vec);
            for(int i=0; i < vec.size(); i++) {
                ((SelectNode)vec.elementAt(i)).setSelected(state);
            }
           return;
        }
        if(node.getSelected()) {
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
            if(parent instanceof SelectNode) {    
                ((SelectNode)parent).setSelected(true);
            }
        }
        return;
    } 
    /***
     * Method collects all SelectNode descendants of the node.
     ***/
    private void getAllChildren(DefaultMutableTreeNode node, Vector vec) {
        // Recurses through plain children too, so SelectNode nodes below a non-SelectNode node are
        // still collected.
        for(int i=0; i< node.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
            if(child instanceof SelectNode) {
                vec.addElement(child);
            }
            if(child.getChildCount() > 0) {
                getAllChildren(child, vec);
            }
        }
    }
    /***
     * Method returns the insets.
     ***/
    public Insets getInsets() {
        // Fixed insets replace the container's own, leaving 35 pixels at the top, 6 at the bottom
        // and 15 on each side.
        return new Insets(35, 15, 6, 15);
    }
    /***
     * Method renders SelectNode values as check boxes.
     ***/
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            if (value instanceof SelectNode) {
                  renderer.setText(value.toString());
                  renderer.setSelected(((SelectNode)value).getSelected());
                  renderer.repaint();
                  return renderer;
            } 
	        // Other nodes use the original renderer, always drawn unselected because false is
	        // passed as the selected flag.
	        return defaultRenderer.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);
    
    }
    /***
     * Mouse click event.
     ***/
    public void mouseClicked(MouseEvent me) {
		// The path is null when the click misses every row, and then nothing changes.
		TreePath tp = tree.getPathForLocation(me.getX(), me.getY());
		
        if (tp != null){
            Object obj = tp.getLastPathComponent();
			
            if (obj instanceof SelectNode) {
                ((SelectNode)obj).toggleSelected();
				// Toggling comes first so changeState spreads the new state.
				changeState((SelectNode)obj);
                
            }
	        // Repaints so the shared check box redraws every row whose state changed.
	        tree.repaint();
        }
    }
    /***
     * Mouse entered event.
     ***/
    public void mouseEntered(MouseEvent me) { }
    /***
     * Mouse exited event.
     ***/
    public void mouseExited(MouseEvent me) {}
    /***
     * Mouse pressed event.
     ***/
    public void mousePressed(MouseEvent me) {}
    /***
     * Mouse released.
     ***/
    public void mouseReleased(MouseEvent me) {}
     /***
     * Method selects or deselects all the nodes below the first row.
     **/
    public void selectionAction(boolean j){
	// Starts at row 1, so the first row, normally the root, is left unchanged. Rows are expanded
	// on the way, and since the count is reread each pass, nodes in collapsed branches are reached
	// too.
	for(int i=1;i<tree.getRowCount();i++){
	    tree.expandRow(i);
            TreePath tp = tree.getPathForRow(i);
            Object node = tp.getLastPathComponent();
            if (node instanceof SelectNode) {
		((SelectNode)node).setSelected(j);
            }
        }
	tree.repaint();
    }
    
    
     /***
     * sets the tittle  name 
     ***/
    public void setTittleName(String s){
      setTitle(s);
    }
   /***
     * Method shows the dialog and returns whether OK was pressed.
     */
    public boolean showDialog(){
        // For a modal dialog setVisible(true) blocks until the window is disposed, so ok holds the
        // final choice.
        setVisible(true);
	    return ok;
    }

    /**
     * Closing with the window control counts as Cancel.
     */
    public void windowClosing(WindowEvent we) {
        cancelOrWindowClose();
    }

}
