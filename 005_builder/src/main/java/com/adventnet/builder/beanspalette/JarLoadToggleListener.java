/*
 * Each button press alternates between opening the tester panel's jar load dialog and its unload
 * dialog, starting with load.
 */
package com.adventnet.builder.beanspalette;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class JarLoadToggleListener implements ActionListener
{
  private final JFrame frame;
  private final JarTester tester;
  boolean load;
  JarLoadToggleListener(JFrame frame,JarTester tester)
  {
    this.frame = frame;
    this.tester = tester;
    load = true;
  }
  public void actionPerformed(ActionEvent ae)
  {
    if ( load )
      tester.btp.showLoadDialog("Load Jars",new String[0],frame);
    else
      tester.btp.showUnLoadJarDialog(frame);
    // Flipped after either dialog call, so the next press opens the other dialog.
    load = !load;
  }
}
