/*
 * Opens and tracks at most one custom-editor window for a property editor, and paints the editor's
 * value inside a component. showCusEditor creates the window through PropertyDialog on first use
 * and re-shows it afterward. VcCanvasWinLis clears the alreadyPresent and curCustomEditor state
 * once the window closes or is hidden and deactivated, so the next request builds a fresh window.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.property.propertyutils.ViewButtonListener;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;

import javax.swing.JComponent;

public class VcCanvasHelper implements ViewButtonListener
	{
		private PropertyEditor editor;
		private String propDisplayName;
		private BeanPropertyMaintainer propertyMaintainer;
		
		/**
		 * Set together with alreadyPresent in showCusEditor and cleared together by
		 * VcCanvasWinLis; other code reads them as one piece of state.
		 */
		private Window curCustomEditor = null;
		private boolean alreadyPresent = false;
			
		public VcCanvasHelper (PropertyEditor propEditor, BeanPropertyMaintainer maintainer, String propDisplayName) 
		{
			this.editor = propEditor;
			this.propertyMaintainer = maintainer;
			this.propDisplayName = propDisplayName;
		}
		
		public void actionPerformed (ActionEvent ae)
		{
			showCusEditor ();
		}
		
		/**
		 * Only hides the window. The listener decides from deactivation of a hidden window whether
		 * the shared state is reset.
		 */
		public  void closeCustomEditor ()
		{
			if (alreadyPresent && curCustomEditor != null)
			{
				curCustomEditor.setVisible (false);
			}
		}
		
		protected void finalize () throws Throwable
		{
			super.finalize ();
		}
		
		PropertyEditor getEditor ()
		{
			return editor;	
		}
		
		public boolean isEditable ()
		{
			return true;
		}
		
		public void paintEditorValue (Graphics gr, JComponent compForRefDim)
		{
			paintEditorValue(gr,compForRefDim,editor);
		}
		
		/**
		 * Leaves a 10% margin of the inner size on each side. Example: a 200x30 component with
		 * zero insets gives w=20, h=3 and bounds (20,3,160,24). The editor paints on a copy of the
		 * graphics context, so its changes do not affect the caller's.
		 */
		public static void paintEditorValue (Graphics gr, JComponent compForRefDim,PropertyEditor props)
		{
			Rectangle bounds = new Rectangle ();
			Insets insets = compForRefDim.getInsets ();
			int w = (int) ((((float) compForRefDim.getWidth()-insets.left-insets.right)*10.0)/100.0);
			int h = (int) ((((float) compForRefDim.getHeight()-insets.top-insets.bottom)*10.0)/100.0);
			bounds.x = insets.left + w;
			bounds.y = insets.top + h;
			bounds.width = compForRefDim.getWidth() - 2*(w+insets.left);
			bounds.height = compForRefDim.getHeight() - 2*(h+insets.top);
			props.paintValue (gr.create(), bounds);
		}
		
		private void showCusEditor ()
		{
			// Re-shows the existing window instead of building a second one.
			if (alreadyPresent)
			{
				if (curCustomEditor != null)
				{
					curCustomEditor.setVisible (true);
				}
			}
			else
			{
				// If PropertyDialog returns null, the state stays unset and a later action tries
				// again.
				if ((curCustomEditor = PropertyDialog.showCustomEditor (editor, BuilderVariables.getTopFrame (), propDisplayName + " - " + propertyMaintainer.getWrapper().getInstanceName (), new VcCanvasWinLis (this))) != null)
				{
					alreadyPresent = true;
					curCustomEditor.setVisible (true);
				}
			}
		}
		
		public String toString ()
		{
			StringBuffer sb = new StringBuffer (" VcCanvasHelper - ");
			sb.append (propDisplayName);
			sb.append (" ( ");
			sb.append (propertyMaintainer.getWrapper ().getInstanceName () );
			sb.append (" )");
			return sb.toString ();
		}
		
		/**
		 * Static nested class, so it holds the helper only through vcCanvasHelper, which it clears
		 * during cleanup.
		 */
		static class VcCanvasWinLis extends WindowAdapter 
		{
			VcCanvasHelper vcCanvasHelper = null;
			boolean onceClosed = false;
			
			VcCanvasWinLis (VcCanvasHelper vcCanvasHelper)
			{
				this.vcCanvasHelper  = vcCanvasHelper;
			}
			
			/**
			 * onceClosed makes cleanup run at most once, even if the window is both deactivated
			 * and closed. The listener also unregisters itself.
			 */
			private void endCleanUp (WindowEvent we)
			{
				if (onceClosed == false && vcCanvasHelper != null)
				{
					vcCanvasHelper.alreadyPresent = false;
					vcCanvasHelper.curCustomEditor = null;
					vcCanvasHelper = null;
					we.getWindow ().removeWindowListener (this); 
					onceClosed = true;
				}
			}
				
			public void windowClosed (WindowEvent we)
			{
				endCleanUp (we);
			}
			
			/**
			 * Deactivation counts as closing only when the window is no longer visible, which
			 * happens after closeCustomEditor or a hide.
			 */
			public void windowDeactivated (WindowEvent we)
			{
				if (we.getWindow ().isVisible () == false)
				{
					endCleanUp (we);
				}
			}
			
		}
	}
