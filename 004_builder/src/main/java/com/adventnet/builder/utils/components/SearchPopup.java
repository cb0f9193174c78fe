/*
 * A light-yellow, black-bordered label that shows a prefix followed by the current search text,
 * floated over other components in the root pane's layered pane at the popup layer. show positions
 * and adds it, setString changes the text while it is up, and hidePopup removes it and restores
 * the prefix plus default hint. The visible flag records whether show was called since the last
 * hide; it is separate from Swing's own visibility.
 */
package com.adventnet.builder.utils.components;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Class that is used to display search strings in popup windows 
 * besides tree structures. This is used in a variety of situtations
 * where an incremental search needs to be done on a tree.
 */

public class SearchPopup extends JLabel{

    private boolean visible = false;
    private String prefix = "Search:";
    private String defaultStr = "";

    /**
     * Only the typed text. The label shows prefix+cur, or prefix+defaultStr after construction and
     * after each hide, so getString returns "" until setString is called.
     */
    private String cur = "";
    
    public SearchPopup(String prefix,String defaultStr){
	super();
	this.setDoubleBuffered(true);
	this.setOpaque(true);
	this.setBackground(new Color(255,255,237));
	this.setForeground(Color.black);
	this.setFont(new Font("MS SanSerif",Font.PLAIN,11));
	setBorder(new LineBorder(Color.black));
	this.prefix = prefix;
	this.defaultStr = defaultStr;
	setText(prefix+defaultStr);
    }

    public String getString(){
	return cur;
    }

    public void hidePopup(){
	Container p = getParent();
	if(p != null){
	    // The bounds are taken before removal so the parent can repaint exactly the area the label
	    // covered.
	    Rectangle  r = getBounds();
	    p.remove(this);
	    p.repaint(r.x,r.y,r.width,r.height);
	}
	cur = "";
	setText(prefix+defaultStr);
	visible = false;
    }

    public boolean isCurrentlyShowing(){
	return visible;
    }

    public void setString(String str){
	cur = str;
	setText(prefix+cur);
    }

    public void show(JComponent base,Rectangle cellBounds)
    {
	Rectangle rect;
	if(cellBounds == null){
	    rect = base.getBounds();
	    // Without cell bounds, the popup takes its preferred size and sits directly above base's
	    // top edge: base at y=50 with a preferred height of 18 gives y=32.
	    rect.y -= getPreferredSize().height;
	    rect.height = getPreferredSize().height;
	    rect.width = getPreferredSize().width;
	}else 
	    rect = cellBounds;
	
	// getBounds is relative to base's parent, so the rectangle is converted from that parent's
	// coordinates into the layered pane's. Cell bounds passed in are treated the same way.
	Rectangle rect2 = SwingUtilities.convertRectangle(base.getParent(),rect, base.getRootPane().getLayeredPane());
	base.getRootPane().getLayeredPane().add(this,JLayeredPane.POPUP_LAYER,0);
	setBounds(rect2);
	visible = true;
    }

    /**
     * Paints directly instead of the default clear-then-paint.
     */
    public void update(Graphics g) {
	paint(g);
    }
}
