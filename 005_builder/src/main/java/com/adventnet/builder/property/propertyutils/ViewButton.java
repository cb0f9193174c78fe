/*
 * A button that hands its clicks and its painting to whichever ViewButtonListener is attached. It
 * becomes disabled with blue text when that listener reports it is not editable. setAll places the
 * button in a container and attaches a listener, and resetAll undoes both. The listener is read at
 * event and paint time, so replacing it takes effect at once.
 */
package com.adventnet.builder.property.propertyutils;

import com.adventnet.builder.utils.general.Assert;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public final class ViewButton extends JButton implements ActionListener{

	ViewButtonListener vcl;


	public ViewButton(){
		setBackground(Color.lightGray);
		setFont(Utils.font);
		setOpaque(true);
		addActionListener(this);
	}


	public void actionPerformed(ActionEvent ae){
		if(vcl!=null){
			vcl.actionPerformed(ae);
		}
	}


	final public ViewButtonListener getViewButtonListener(){
		return vcl;
	}



	public void paintComponent(Graphics g){
		super.paintComponent(g);
    		if(vcl!=null)
        		vcl.paintEditorValue(g, this);
	}


	public void refreshEditable(){
		if(vcl!=null && !vcl.isEditable()){
			setEnabled(false);
			setForeground(Color.blue);
		}else{
			setEnabled(true);
			setForeground(Color.black);
			// Only the editable branch clears the text, so a read-only button keeps any text it
			// already had.
			setText("");
		}
	}


	public void resetAll(){
		if(getParent()!=null)
            		getParent().remove(this);
		setViewButtonListener(null);
	}


	public void setAll(ViewButtonListener v, Container c, Object cons){
        	Container p = getParent();
        	/** Detach from a parent other than the target container */
        	if(!Assert.check(!(p!=null && p!=c))){
            		p.remove(this);
            		p.validate();
        	}
        	if(c!=null){
            		c.add(this,cons);
        	}
        	setViewButtonListener(v);
	}


	final public void setViewButtonListener(ViewButtonListener v){
		vcl = v;
		refreshEditable();
	}
}
