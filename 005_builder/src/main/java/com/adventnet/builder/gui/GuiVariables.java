package com.adventnet.builder.gui;

import java.awt.Dimension;

/**
 * Settings of the design surface.
 */
public class GuiVariables
{
	private static final Dimension minBeanSize = new Dimension(10, 10);

	/** the smallest size of a bean; the Dimension itself is changed by the settings */
	public static Dimension getMinBeanSize()
	{
		return minBeanSize;
	}
}
