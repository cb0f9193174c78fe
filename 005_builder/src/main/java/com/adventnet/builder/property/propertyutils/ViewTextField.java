/*
 * A text field that passes its text to an attached ViewTextFieldListener when Enter is released or
 * focus is lost. It turns read-only with blue text when that listener reports it is not editable.
 * setAll moves it into a container and attaches the listener, and resetAll undoes both. Each
 * attach rechecks editability.
 */
package com.adventnet.builder.property.propertyutils;

import com.adventnet.builder.utils.general.Assert;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public final class ViewTextField extends JTextField implements FocusListener{

    	ViewTextFieldListener tfl;

	public ViewTextField(){
		setOpaque(true);
		setBackground(Utils.sc);
		setFont(Utils.font);
		addFocusListener(this);
		addKeyListener(new KeyAdapter(){
			/** Passes the text on when Enter is released */
			public void keyReleased(KeyEvent ke){
   		    		// The listener is checked when the key is released, so one attached after
   		    		// construction still receives the text; with none attached the key is ignored.
   		    		if(ke.getKeyCode()==KeyEvent.VK_ENTER && tfl!=null)
					tfl.setTheText(getText());
    			}
		});
	}

	public void focusGained(FocusEvent fe){
	}


	/**
	 * Pressing Enter and then leaving the field sends the same text twice, once to each callback.
	 */
	public void focusLost(FocusEvent fe){
		/** Passes the text on when the text field loses focus */
		if(tfl!=null)
        		tfl.focusLost(fe,getText());
	}


	final public ViewTextFieldListener getViewTextFieldListener(){
		return tfl;
	}


	public void refreshEditable(){
		if(tfl!=null && !tfl.isEditable()){
			setEditable(false);
			setForeground(Color.blue);
	    	}else{
	    		setEditable(true);
            		setForeground(Color.black);
	    	}
	}


	public void resetAll(){
		if(getParent()!=null)
        		getParent().remove(this);
		setViewTextFieldListener(null);
	}


	public void setAll(ViewTextFieldListener v, Container c, Object cons){
        	Container p = getParent();
        	/** Detach from a parent other than the target container */
        	if(!Assert.check(!(p!=null && p!=c))){
            		p.remove(this);
            		p.validate();
        	}
        	if(c!=null){
            		c.add(this,cons);
        	}
        	setViewTextFieldListener(v);
	}


	final public void setViewTextFieldListener(ViewTextFieldListener v){
		tfl = v;
		refreshEditable();
	}

}
