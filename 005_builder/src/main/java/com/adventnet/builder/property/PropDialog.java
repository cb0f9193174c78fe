/*
 * Shows a caller-supplied component in a dialog with a single Close button below it. The Close
 * button and closing the window both end in the same hide-and-dispose step. The dialog is sized
 * from the component's preferred size.
 */
package com.adventnet.builder.property;

import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;

class PropDialog extends CustomDialog implements ActionListener {

  PropDialog (Frame par, String title, Component comp){
      super (par, title, false);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(comp,"Center");
      AbstractButton cButton = new JButton("Close");
      cButton.addActionListener(this);
      Container custPanel = new JPanel();
      custPanel.add(cButton);
      getContentPane().add("South",custPanel);
      Dimension dim = comp.getPreferredSize();
      // Adds 50 pixels each way around the component's preferred size to leave room for the Close
      // panel and borders. For example, 200x100 gives a 250x150 dialog.
      setSize(dim.width+50,dim.height+50);
    }

    /**
     * Actionperformed
     * @param ae the ActionEvent
     */
    public void actionPerformed (ActionEvent ae) {
       cancelOrWindowClose();
    }

    /**
     * Hides and disposes this Dialog
     */
    private void cancelOrWindowClose(){
       setVisible(false);
       // Disposing after hiding releases the window's native resources.
       dispose();
    }

    /**
     * Overriden to do some cleanup
     * @param we the windowEvent
     */
    public void windowClosing(WindowEvent we) {
       // Closing the window takes the same path as the Close button.
       cancelOrWindowClose();
    }
}
