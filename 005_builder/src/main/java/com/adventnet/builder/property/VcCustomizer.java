/*
 * Controls a property cell that opens a bean's java.beans.Customizer instead of editing a single
 * value. The constructor rejects classes that are not both a Customizer and an AWT Component.
 * actionPerformed creates the customizer lazily, passes it the bean, and shows it either directly,
 * if it is a Window, or inside a CustomizerHolder dialog. A property-change listener can be set
 * before or after creation, and prepareToDie removes it and disposes the window. showMode places
 * only the view button, with no view-more button.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.property.propertyutils.ViewButton;
import com.adventnet.builder.property.propertyutils.ViewButtonListener;
import com.adventnet.builder.property.propertyutils.ViewsContainer;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class VcCustomizer extends ViewController implements ViewButtonListener
{
	/**
	 * customizer and customizerHolder are built together in setupCustomizer. For a Window
	 * customizer they are the same object; otherwise the holder wraps it.
	 */
	Customizer customizer; 
	Window customizerHolder;
	
	private PropertyMaintainer propertyMaintainer;
	private final Class customizerClass;
	
	PropertyChangeListener propChangeListener;
	/**
	 * Parent frame for the CustomizerHolder dialog, fixed at construction.
	 */
	private JFrame topFrame = null;
	
	/**
	 * Uses the builder's top frame as the parent for any wrapping dialog.
	 */
	public VcCustomizer (PropertyMaintainer maintainer, Class customizerClass) throws ProcessedException
	{
		this (maintainer, customizerClass, BuilderVariables.getTopFrame ());
	}
	
	public VcCustomizer (PropertyMaintainer maintainer, Class customizerClass, JFrame topFrame) throws ProcessedException
	{
		super ();
		this.topFrame = topFrame;
		this.customizerClass = customizerClass;
		this.propertyMaintainer = maintainer;
		// Both type checks run before any instance is made, so a wrong class fails here instead of
		// at first use.
		if (customizerType == null)
			customizerType = classForName ("java.beans.Customizer");
		if (customizerType.isAssignableFrom (this.customizerClass) == false)
		{
			throw new ProcessedException (" Unable to Use the Customizer Class : " + this.customizerClass.getName () +  " for bean " + this.propertyMaintainer.getWrapper ().getInstanceName () + "\n Reason : " + this.customizerClass.getName () + " has not implemented java.beans.Customizer interface"); 
		}
		
		if (componentType == null)
			componentType = classForName ("java.awt.Component");
		if (componentType.isAssignableFrom (this.customizerClass) == false) 
		{
			throw new ProcessedException (" Unable to Use the Customizer Class : " + this.customizerClass.getName () +  " for bean " + this.propertyMaintainer.getWrapper ().getInstanceName () + "\n Reason : " + this.customizerClass.getName () + " is not an subclass of java.awt.Component "); 
		}
	}
	
	public void actionPerformed (ActionEvent ae)
	{
		try
		{
			// Rebuilds when either reference is null, which happens before first use and after a
			// Window customizer closes.
			if (customizerHolder == null || customizer == null)
			{
				setupCustomizer ();
			}
			// The title is set on every show, so it picks up the bean's current instance name.
			if (customizerHolder instanceof Frame)
			{
				((Frame)customizerHolder).setTitle (" Customizer - " + propertyMaintainer.getWrapper ().getInstanceName ());
			}
			else if (customizerHolder instanceof Dialog)
			{
				((Dialog)customizerHolder).setTitle (" Customizer - " + propertyMaintainer.getWrapper ().getInstanceName ());
			}
			// Only reached once setupCustomizer has completed, because any failure there throws
			// before this line.
			customizerHolder.setVisible (true);
		}
		catch (ProcessedException pe)
		{
			// A ProcessedException already carries a prepared message, so it is shown as is. Other
			// exceptions are wrapped with the customizer type first.
			PropertyTabSheet.getDefaultErrorHandler ().showStatusMessage (" Exception occured when trying to show customizer. See status window for more details");
			PureUtils.generateBeep ();
			PropertyTabSheet.getDefaultErrorHandler ().showErrorMessage (pe.getMessage () , null);
		}
		catch (Exception e)
		{
			PropertyTabSheet.getDefaultErrorHandler ().showStatusMessage (" Unhandled Exception occured when trying to show customizer.See status window for more details");
			PureUtils.generateBeep ();
			PropertyTabSheet.getDefaultErrorHandler ().showErrorMessage (PureUtils.getCorrectErrorMsg (" Unhandled Exception Occured when trying to show Customizer\n ( Customizer type : "  + customizerClass.getName () + ')', e, "VcCustomizer.actionPerformed"), null);
		}
	}
	
	/**
	 * Turns a missing class into an Error, which the constructor's checked-exception signature
	 * does not need to declare.
	 */
	static Class classForName (String clsName)
	{
		Class cls = null; 
		try 
		{
			cls = Class.forName (clsName);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError (e.getMessage ());
		}
		return cls;
	}
	
	/**
	 * Loaded once on first construction and shared by all instances; the two names they load come
	 * from the standard library.
	 */
	static Class customizerType;
	static Class componentType;
	
	protected void finalize () throws Throwable
	{
		super.finalize ();
	}
	
	public boolean isEditable ()
	{
		return true;
	}
	
	public void paintEditorValue (Graphics gr, JComponent compForRefDim)
	{
		Insets insets = compForRefDim.getInsets ();
		// Offsets the label by the same 10% margin VcCanvasHelper uses. Example: a 200x30
		// component with zero insets draws at (25,15).
		int w = (int) ((((float) compForRefDim.getWidth()-insets.left-insets.right)*10.0)/100.0);
		int h = (int) ((((float) compForRefDim.getHeight()-insets.top-insets.bottom)*10.0)/100.0);
		gr.drawString ("<Customizer>", insets.left + w + 5, insets.top + h + 12);
	}
	
	/**
	 * Each cleanup step catches its own failure, so a failing listener removal still lets the
	 * window be disposed, and all references are cleared at the end.
	 */
	public void prepareToDie ()
	{
		if (propChangeListener != null && customizer != null)
		{
			try
			{
				customizer.removePropertyChangeListener (propChangeListener);
			}
			catch (Throwable e)
			{
				PropertyTabSheet.getDefaultErrorHandler ().showErrorMessage (PureUtils.getCorrectErrorMsg (" Exception Occured when trying to remove as a  PropertyChangeListener from the \n Customizer for bean " + propertyMaintainer.getWrapper ().getInstanceName () + "\n ( Customizer type : "  + customizerClass.getName () + ')', e, "VcCustomizer.prepareToDie"), null);
			}
		}
		if (customizerHolder != null)
		{
			try
			{
				customizerHolder.dispose ();
			}
			catch (Throwable e)
			{
				PropertyTabSheet.getDefaultErrorHandler ().showErrorMessage (PureUtils.getCorrectErrorMsg (" Exception Occured when trying dispose Customizer for bean " + propertyMaintainer.getWrapper ().getInstanceName () + "\n ( Customizer type : "  + customizerClass.getName () + ')', e, "VcCustomizer.prepareToDie"), null);
			}
		}
		customizer = null;
		customizerHolder = null;
		propertyMaintainer = null;
		propChangeListener = null;
	}
		
	public void refreshView ()
	{
		
	}
	
	/**
	 * Hides an open customizer when leaving the old view, but keeps it, so showing it again reuses
	 * the same instance.
	 */
	public void setBasePropertyView (BasePropertyView bpv)
	{
		if (this.bpv != null)
		{
			this.bpv.setViewController (null);
			if (customizerHolder != null)
			{
				customizerHolder.setVisible (false);
			}
		}
		this.bpv = bpv;
		if (this.bpv != null)
		{
			this.bpv.setFocusFlag (true);
			this.bpv.setToolTipText ("Customizer For The Bean");
			this.bpv.setText ("");
			this.bpv.setViewController (this);
		}
	}
	
	/**
	 * Stores the listener so setupCustomizer can attach it to a customizer created later. It
	 * attaches at once only when a customizer already exists.
	 */
	public void setPropertyChangeListener (PropertyChangeListener pcl)
	{
		propChangeListener = pcl;
		if (customizer != null)
		{
			try
			{
				customizer.addPropertyChangeListener (propChangeListener);
			}
			catch (Throwable e)
			{
				PropertyTabSheet.getDefaultErrorHandler ().showErrorMessage (PureUtils.getCorrectErrorMsg (" Exception Occured when trying to add as a PropertyChangeListener to the Customizer\n ( Customizer type : "  + customizerClass.getName () + ')', e, "VcCustomizer.setPropertyChangeListener"), null);
			}
		}
	}
	
	/**
	 * The listener is attached before setObject, so changes made while the customizer takes the
	 * bean are reported.
	 */
	private void setupCustomizer () throws ProcessedException
	{
		try
		{
			customizer = (Customizer) customizerClass.newInstance();
		}
		catch (Throwable e)
		{
			throw new ProcessedException (" Exception occured when trying to instantiate the Customizer \n ( Customizer type : "  + customizerClass.getName () + ')', e, "VcCustomizer.setupCustomizer");
		}
		if (propChangeListener != null)
		{
			try
			{
				customizer.addPropertyChangeListener (propChangeListener);
			}
			catch (Throwable e)
			{
				throw new ProcessedException (" Exception Occured when trying to add as a PropertyChangeListener to the Customizer\n ( Customizer type : "  + customizerClass.getName () + ')', e, "VcCustomizer.setupCustomizer");
			}
		}
		try
		{
			// Passes the bean itself from the maintainer's wrapper, so the customizer works on the
			// live bean object.
			customizer.setObject (propertyMaintainer.getWrapper ().getBean ());
		}
		catch (Throwable e)
		{
			throw new ProcessedException (" Exception Occured when trying to call method setObject on the Customizer \n ( Customizer type : "  + customizerClass.getName () + ')', e, "VcCustomizer.setupCustomizer");
		}
		
		// A customizer that is itself a window is used directly. Any other component is placed
		// inside a CustomizerHolder, which is valid because the constructor checked it is a
		// Component.
		if (customizer instanceof Window)
		{
			customizerHolder = (Window) customizer;
			customizerHolder.addWindowListener (new WindowAdapter ()
				{
					// Closing only hides the window. The references are cleared in windowClosed,
					// once the window is actually disposed.
					public void windowClosing (WindowEvent we)
					{
						customizerHolder.setVisible (false);
					}
					
					public void windowClosed (WindowEvent we)
					{
						// Clearing both references makes the next actionPerformed create a new
						// customizer.
						if (propChangeListener != null)
						{
							customizer.removePropertyChangeListener (propChangeListener);
						}
						customizerHolder.removeWindowListener (this);
						customizerHolder = null;
						customizer = null;
					}
				}
			);
		}
		else
		{
			customizerHolder = new CustomizerHolder (this, topFrame, " Customizer - " + propertyMaintainer.getWrapper ().getInstanceName (), (Component) customizer);
		}
	}
	
	/**
	 * Non-Window customizers are shown with a Close button under them. Closing hides the dialog
	 * without disposing it, so the same customizer stays in use until prepareToDie.
	 */
	static class CustomizerHolder extends CustomDialog implements ActionListener
	{
		private final VcCustomizer owner;
		
		public CustomizerHolder (VcCustomizer owner, Frame parent, String title, Component body) 
		{
			super (parent, title, false);
			this.owner = owner;
			getContentPane ().setLayout (new BorderLayout ());
			getContentPane ().add (body, BorderLayout.CENTER);
			JButton closeBttn = new JButton ("Close");
			closeBttn.addActionListener (this);
			Container tmpContainer = new JPanel ();
			tmpContainer.add (closeBttn);
			getContentPane ().add (tmpContainer, BorderLayout.SOUTH);
			pack ();
		}
		
		public void actionPerformed (ActionEvent ae) 
		{
			setVisible (false);
		}
	}
	
	/**
	 * Mode 0 places only the shared view button in the centre, with no view-more button. Mode 1
	 * takes the button back and returns focus. The customizer window stays open in both modes, and
	 * repeat calls with the current mode do nothing.
	 */
	public void showMode (int modId)
	{
		if (bpv != null)
		{	
			int oldModeId = bpv.getViewMode ();
			if (modId != oldModeId)
			{
				ViewButton bttn1 = ViewsContainer.viewBttn;
				
				if (modId == 0)
				{
					bpv.setViewMode (modId); 
					bttn1.setAll (this, bpv,BorderLayout.CENTER);
					bttn1.repaint ();
					bpv.revalidate ();
					if (bpv.hasFocus ()) bttn1.requestFocus ();
					bpv.setFocusFlag (false);
					bpv.switchToEmptyBorder ();
				}
				else if (modId == 1)
				{
					bpv.setViewMode (modId);
					bpv.setFocusFlag (true);
					if (bttn1.hasFocus () ) bpv.requestFocus ();
					bttn1.resetAll ();
					bpv.revalidate ();
					bpv.switchToDisplayBorder ();
				}
			}
		}
	}
	
}
