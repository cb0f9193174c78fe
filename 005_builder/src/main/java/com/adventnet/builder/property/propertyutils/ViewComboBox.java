/*
 * A combo box that takes its model from an attached ViewComboBoxListener, forwards the user's
 * selections to it, and is visible only while that listener reports it editable. The default model
 * and renderer captured at construction are restored whenever the listener changes. A null
 * listener brings back the default model. The dontListen flag lets code change the selection
 * without the listener being told.
 */
package com.adventnet.builder.property.propertyutils;

import com.adventnet.builder.utils.general.Assert;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

public final class ViewComboBox extends JComboBox implements ItemListener{

	ViewComboBoxListener vCbxLis;

	ComboBoxModel originalModel;
	boolean dontListen = false;
	ListCellRenderer originalRenderer;


	public ViewComboBox(){
		setLightWeightPopupEnabled(false);
		setBackground(Utils.sc);
		setFont(Utils.font);
		setOpaque(true);
		originalModel = getModel();
		originalRenderer = getRenderer();
		addItemListener(this);
	}


	final public ViewComboBoxListener getViewComboBoxListener(){
		return vCbxLis;
	}


	public void itemStateChanged(ItemEvent e){
		// Only SELECTED events pass, so each change reaches the listener once and not a second
		// time for the item that was deselected.
		if(!dontListen && e.getStateChange()==ItemEvent.SELECTED && vCbxLis!=null){
			vCbxLis.itemStateChanged(getSelectedItem(), getSelectedIndex());
		}
	}


	public void refreshEditable(){
		setVisible(vCbxLis!=null && vCbxLis.isEditable());
	}


	public void resetAll(){
		setPopupVisible(false);
		if(getParent()!=null)
        		getParent().remove(this);
		setViewComboBoxListener(null);
	}


	public void setAll(ViewComboBoxListener vc, Container c, Object cons){
        	setPopupVisible(false);
        	Container p = getParent();
        	/** Detach from a parent other than the target container */
        	if(!Assert.check(!(p!=null && p!=c))){
            		p.remove(this);
            		p.validate();
        	}
        	if(c!=null){
            		c.add(this,cons);
        	}
        	setViewComboBoxListener(vc);
	}


	public void setAll(ViewComboBoxListener vc, Container c, Object cons, ListCellRenderer renderer){
        	setAll(vc, c, cons);
		// The renderer is set after setAll because setAll restores the original renderer, which
		// would otherwise replace it.
		if(renderer!=null)
            		setRenderer(renderer);
	}


	public final void setCurrentSelectedItem(Object item){
		dontListen = true;
		setSelectedItem(item);
		dontListen = false;
	}


	final public void setViewComboBoxListener(ViewComboBoxListener vc){
		vCbxLis = vc;
		setModel(vCbxLis!=null?vCbxLis.getComboBoxModel():originalModel);
		setRenderer(originalRenderer);
		refreshEditable();
	}

}
