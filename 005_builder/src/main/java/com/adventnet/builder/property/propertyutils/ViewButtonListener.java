/*
 * Callback that ViewButton forwards its clicks and painting to, and asks whether it may be
 * enabled.
 */
package com.adventnet.builder.property.propertyutils;

import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public interface ViewButtonListener extends ActionListener{

	public boolean isEditable();

	public void paintEditorValue(Graphics g, JComponent c);

}
