/*
 * Button that paints an array element's value through a VcCanvasHelper and passes clicks to that
 * helper. It listens for property changes on the helper's editor and forwards each new value to
 * IndexedCusEditor.processValue. setVcCanvasHelper and setValue mute this forwarding; a click or
 * the end of setValue turns it back on.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.property.propertyutils.Utils;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

public final class IndexedPropertyBttn extends JButton implements ActionListener, PropertyChangeListener
{
	private VcCanvasHelper vcCanvasHelper = null;
	private IndexedCusEditor ice = null;
	/**
	 * When true, property changes from the element editor are not forwarded to the dialog.
	 */
	private boolean dontListen = true;

	public IndexedPropertyBttn(IndexedCusEditor ice) 
	{
		this.setBackground(Utils.sc);
        this.setFont(Utils.font);
	    this.setOpaque(true);
		this.addActionListener(this);
		this.ice = ice;
	}

    public void actionPerformed(ActionEvent e)
 	{
		if(vcCanvasHelper == null)
		{
			return;
		}

		dontListen = false;
		vcCanvasHelper.actionPerformed(e);
	}

	public Object getValue()
	{
		// Requires a helper to be set.
		return vcCanvasHelper.getEditor().getValue();
	}

	public void paintComponent(Graphics g) 
	{	
		super.paintComponent(g);
		if(vcCanvasHelper != null)
		{
			vcCanvasHelper.paintEditorValue(g, this);
		}
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		if(!dontListen)
		{
			ice.processValue(vcCanvasHelper.getEditor().getValue(), false);
			repaint();
		}
	}

	public void setValue(Object obj)
	{
		dontListen = true;
		if(vcCanvasHelper != null)
		{
			vcCanvasHelper.getEditor().setValue(obj);
			repaint();
		}
		dontListen = false;
	}

	public void setVcCanvasHelper(VcCanvasHelper vcCanvasHelper)
	{
		// Closes the old helper's custom editor and stops listening to it before switching, so it
		// can no longer push values into the dialog.
		if(this.vcCanvasHelper != null)
		{
			this.vcCanvasHelper.closeCustomEditor();
			this.vcCanvasHelper.getEditor().removePropertyChangeListener(this);
		}

	    this.vcCanvasHelper = vcCanvasHelper;
	    
		if(this.vcCanvasHelper != null)
		{
			this.vcCanvasHelper.getEditor().addPropertyChangeListener(this);
		}

		dontListen = true;
	}
}
