package com.adventnet.builder.gui;

import java.awt.Font;

/**
 * Permission bits of a BeanHandler and the font of the design surface.
 */
public interface BeanHandlerConstants
{
	long MOVE = 1;
	long RESIZE = 2;
	long DELETE = 4;
	/** the bean holds other beans (it is laid out by a LayoutController) */
	long CONTAINER = 8;

	Font FONT = new Font("Dialog", Font.PLAIN, 12);
}
