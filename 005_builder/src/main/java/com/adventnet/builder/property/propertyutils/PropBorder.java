/*
 * Draws a black line across the bottom row of a component and reserves that one row through its
 * insets.
 */
package com.adventnet.builder.property.propertyutils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class PropBorder extends AbstractBorder{

	Insets ins = new Insets(0,0,1,0);

	protected void finalize() throws Throwable {
		super.finalize();
	}


	public Insets getBorderInsets(Component c){
		return ins;
	}


	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(Color.black);
		// At x 0 and width 100, the line runs from x 1 to x 99.
		g.drawLine(x+1, y+height-1, x+width-1, y+height-1);
	}

}
