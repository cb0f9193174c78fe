/*
 * Shows an editor's custom component and returns the window holding it, or null if the editor has
 * no custom editor. A component that is already a Window is sized to its preferred size, given the
 * listener, and titled if it is a Frame or Dialog. Any other component is placed in a new
 * PropDialog owned by parent. This method never makes the window visible.
 */
package com.adventnet.builder.property;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.beans.PropertyEditor;

import javax.swing.JFrame;

class PropertyDialog
{
   public static java.awt.Window  showCustomEditor (PropertyEditor editor,
                                         JFrame parent, String dialogTitle,
                                         WindowListener listener)
   {
      Component component = editor.getCustomEditor();

      if (component == null) 
      {
	  return null;
      }
      if (component instanceof Window) 
      { //Having a Window is no problem.
	  component.setSize(component.getPreferredSize());
          Window w = (Window) component;
	  w.addWindowListener (listener);
	  if (component instanceof Frame) 
          {
              Frame frame = (Frame) component;
	      frame.setTitle(dialogTitle);
	      return w;
	  }
	  if (component instanceof Dialog) 
          {
	      Dialog dialog = (Dialog) component;
	      dialog.setTitle(dialogTitle);
	      return w;
	  }
	  return w;
      }
      // A non-window component needs a dialog to hold it, and the listener goes on that dialog
      // instead of on the component.
      Window dialog = new PropDialog(parent, dialogTitle, component);
      dialog.addWindowListener(listener);

      return dialog;
   }
}
