package com.adventnet.builder.gui.draw;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Shape;

/**
 * A selection border in two colours, the left half in the first, the right half in the second:
 * a bean selected in two ways at once.
 */
public class HalfSelectionBorder extends SelectionBorder
{
	private Color second;

	public HalfSelectionBorder(Color first, Color second, int thickness)
	{
		super(first, thickness);
		this.second = second;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
	{
		Shape clip = g.getClip();
		g.clipRect(x, y, w / 2, h);
		paintHandles(g, color, x, y, w, h);
		g.setClip(clip);
		g.clipRect(x + w / 2, y, w - w / 2, h);
		paintHandles(g, second, x, y, w, h);
		g.setClip(clip);
	}
}
