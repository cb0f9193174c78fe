/*
 * Controls a property cell whose editor paints its own value. It shows view and view-more buttons
 * in mode 0 and a plain display in mode 1. Button actions go to AdvancedPropertyEditor's custom
 * editor for view-more, and to VcCanvasHelper's custom editor otherwise. When the advanced editor
 * marks the value as user defined, the cell is not editable and paints that value's first entry as
 * text, not the editor's own painting.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.property.propertyutils.ViewButton;
import com.adventnet.builder.property.propertyutils.ViewButtonListener;
import com.adventnet.builder.property.propertyutils.ViewMoreButton;
import com.adventnet.builder.property.propertyutils.ViewsContainer;
import com.adventnet.builder.utils.general.Assert;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JComponent;

public class VcCanvas extends ViewController implements ActionListener, AdvPropToVcInterface, ViewButtonListener
{
	/**
	 * Receives this controller as a callback, so it is created after helper is ready.
	 */
	AdvancedPropertyEditor advPropEditor = null;
	VcCanvasHelper helper = null;
	String descrip;
	
	public VcCanvas (PropertyEditor propEditor, BeanPropertyMaintainer maintainer, String propDisplayName, String descrip)
	{
		super ();
		this.descrip = descrip;
		helper = new VcCanvasHelper(propEditor, maintainer, propDisplayName);
		advPropEditor = new AdvancedPropertyEditor (maintainer, propDisplayName, this);
	}
	
	public boolean canSetStringValues()
	{
		return false;
	}
	
	public void actionPerformed (ActionEvent ae)
	{
		// Compares by identity against the shared static view-more button; every other source
		// opens the ordinary custom editor.
		if (ae.getSource () == ViewsContainer.viewMoreBttn)
		{
			advPropEditor.getCustomEditor ().setVisible (true);
		}
		else 
		{
			helper.actionPerformed (ae);
		}
	}
	
	protected void finalize () throws Throwable
	{
		super.finalize ();
	}
	
	public String getAsString ()
	{
		Object valObj= null;
		valObj= helper.getEditor().getValue ();
		
		// A null editor value is shown as the four-character text "null", not an empty string.
		return (valObj!= null)?valObj.toString():"null";
	}

	public boolean isEditable ()
	{
		// A user-defined value blocks ordinary editing, so the view button's editability depends
		// on the advanced editor's state.
		return !advPropEditor.isUserDefined ();
	}
	
	public void paintEditorValue (Graphics gr, JComponent compForRefDim)
	{
		if (advPropEditor.isUserDefined ())
		{
			// Draws the first user-defined entry at a fixed offset of 5,15 instead of using the
			// editor's own painting.
			gr.drawString (advPropEditor.getValue ()[0], 5, 15);
		}
		else
		{
			helper.paintEditorValue (gr, compForRefDim);
		}
	}
	
	public void refreshView ()
	{
		if (bpv != null)
		{
			bpv.repaint ();
			// In mode 0 the shared view button should be bound to this controller; it refreshes
			// only when that check passes.
			if (bpv.getViewMode () == 0)
			{
				boolean assertVal = Assert.check (ViewsContainer.viewBttn.getViewButtonListener () == this, "VcCanvas :  refreshView ");
				if (assertVal)
				{
					ViewsContainer.viewBttn.refreshEditable ();
					ViewsContainer.viewBttn.repaint ();
				}
			}
		}
	}
	
	public void setAsString(String s)	
	{
	}
	
	public void setBasePropertyView (BasePropertyView bpv)
	{
		// Detaches the previous view and hides any open custom editor before taking the new one,
		// so an old view neither points back here nor leaves a stray window.
		if (this.bpv != null)
		{
			this.bpv.setViewController (null);
			helper.closeCustomEditor ();
		}
		
		this.bpv = bpv;
		if (this.bpv != null)
		{
			this.bpv.setFocusFlag (true);
			this.bpv.setToolTipText (descrip);
			this.bpv.setText ("");
			this.bpv.setViewController (this);
			this.bpv.repaint ();
		}
	}
	
	
	/**
	 * Mode 0 moves the shared buttons onto this view and passes focus to the view button. Mode 1
	 * takes the buttons back, returns focus to the view, and hides the custom editor. Other mode
	 * ids and repeat calls with the current mode do nothing.
	 */
	public void showMode (int modId)
	{
		if (bpv != null)
		{
			int oldModeId = bpv.getViewMode ();
			if (modId != oldModeId)
			{
				ViewMoreButton bttn2 = ViewsContainer.viewMoreBttn;
				ViewButton bttn1 = ViewsContainer.viewBttn;
				
				if (modId == 0)
				{
					bpv.setViewMode (modId);
					bttn2.setAll (this, bpv, BorderLayout.EAST);
					bttn1.setAll (this, bpv, BorderLayout.CENTER);
					bttn1.repaint ();
					bpv.revalidate ();
					if (bpv.hasFocus ()) 
					{
						bttn1.requestFocus ();
					}
					bpv.setFocusFlag (false);
					bpv.switchToEmptyBorder ();
				}
				else if (modId == 1)
				{
					bpv.setViewMode (modId);
					bpv.setFocusFlag (true);
					if (bttn1.hasFocus () || bttn2.hasFocus ()) 
					{
						bpv.requestFocus (); 
					}
					bttn2.resetAll ();
					bttn1.resetAll ();
					helper.closeCustomEditor ();
					bpv.validate ();
					bpv.switchToDisplayBorder ();
				}
			}
		}
	}
	
}
