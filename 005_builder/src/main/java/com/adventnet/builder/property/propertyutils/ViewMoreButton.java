/*
 * A small fixed-size "..." button that relays its clicks to a single replaceable ActionListener.
 * setAll moves it into a container and sets the listener. resetAll removes it from its parent and
 * clears the listener, after which clicks do nothing.
 */
package com.adventnet.builder.property.propertyutils;

import com.adventnet.builder.utils.general.Assert;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public final class ViewMoreButton extends JButton implements ActionListener{

	ActionListener al;


	public ViewMoreButton(){
		setText("...");
	    	setPreferredSize(new Dimension(30, 20));
	    	setOpaque(true);
		setBackground(Color.lightGray);
		// The button registers itself only once and looks up the target listener on each click, so
		// replacing the target needs no re-registration.
		addActionListener(this);
	}


	public void actionPerformed(ActionEvent ae){
		if(al!=null){
			al.actionPerformed(ae);
		}
	}

	final public ActionListener getActionListener(){
		return al;
	}


	public void resetAll(){
		if(getParent()!=null)
            		getParent().remove(this);
		al = null;
	}


	final public void setActionListener(ActionListener al){
		this.al = al;
	}


	public void setAll(ActionListener al, Container c, Object cons){
        	Container p = getParent();
        	/** Detach from a parent other than the target container */
        	if(!Assert.check(!(p!=null && p!=c))){
            		p.remove(this);
            		p.validate();
        	}
        	if(c!=null){
            		c.add(this,cons);
        	}
        	this.al = al;
	}


}
