/*
 * A display label that paints a value through an attached ViewController. Its border is a lowered
 * soft bevel inside the bottom rule drawn by PropBorder. Unlike the other view components it has
 * no editable state. setAll, setViewController and resetAll only set or clear the controller and
 * the label's place in a container.
 */
package com.adventnet.builder.property.propertyutils;

import com.adventnet.builder.property.ViewController;
import com.adventnet.builder.utils.general.Assert;

import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.SoftBevelBorder;

public final class ViewLabel extends JLabel{

	/**
	 * Every ViewLabel shares this one border instance, with PropBorder as the outer part and the
	 * bevel as the inner part.
	 */
	protected final static Border lblBorder = new CompoundBorder(new PropBorder(), new SoftBevelBorder(SoftBevelBorder.LOWERED));
	ViewController vc;


	public ViewLabel(){
		setBorder(lblBorder);
		setBackground(Utils.sc);
		setFont(Utils.font);
		setOpaque(true);
	}


	final public ViewController getViewController(){
		return vc;
	}


	public void paintComponent(Graphics g){
		super.paintComponent(g);
		if(vc!=null){
			vc.paintEditorValue(g, this);
		}
	}


	public void resetAll(){
		if(getParent()!=null)
            		getParent().remove(this);
		vc = null;
	}


	public void setAll(ViewController vc, Container c, Object cons){
        	Container p = getParent();
        	/** Detach from a parent other than the target container */
        	if(!Assert.check(!(p!=null && p!=c))){
            		p.remove(this);
            		p.validate();
        	}
        	if(c!=null){
            		c.add(this,cons);
        	}
        	this.vc = vc;
	}


	final public void setViewController(ViewController vc){
		this.vc = vc;
	}

}
