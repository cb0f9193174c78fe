/*
 * Paints a selected bean's border: a one-pixel outline plus eight filled squares, thickness pixels
 * wide, at the corners and edge midpoints. The insets equal thickness on every side. paintHandles
 * takes the colour as a parameter, so subclasses can paint in other colours under their own clips.
 */
package com.adventnet.builder.gui.draw;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * The border of a selected bean: an outline with the eight resize handles, thickness pixels square.
 */
public class SelectionBorder extends AbstractBorder
{
	protected Color color;
	protected int thickness;

	public SelectionBorder(Color color, int thickness)
	{
		this.color = color;
		this.thickness = thickness;
	}

	public Insets getBorderInsets(Component c)
	{
		return new Insets(thickness, thickness, thickness, thickness);
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
	{
		paintHandles(g, color, x, y, w, h);
	}

	protected void paintHandles(Graphics g, Color col, int x, int y, int w, int h)
	{
		int t = thickness;
		// Left, centre and right handle positions; with x=0, w=100, t=5 they are 0, 47 and 95, and
		// ys works the same way.
		int[] xs = {x, x + (w - t) / 2, x + w - t};
		int[] ys = {y, y + (h - t) / 2, y + h - t};
		g.setColor(col);
		// Width and height are one less because drawRect covers one pixel more than its size.
		g.drawRect(x, y, w - 1, h - 1);
		for(int i = 0; i < 3; i++)
			for(int j = 0; j < 3; j++)
				if(i != 1 || j != 1)
					g.fillRect(xs[i], ys[j], t, t);
	}
}
