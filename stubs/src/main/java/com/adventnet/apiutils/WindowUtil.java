/* Stand-in for AdventNet's apiutils library (not available): window positions on the screen. */
package com.adventnet.apiutils;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

public class WindowUtil
{
	/**
	 * Places the window in one cell of a 3x3 grid over the screen:
	 * 0 1 2 top row, 3 4 5 middle (4 centres it), 6 7 8 bottom.
	 */
	public static void positionWindow(Window w, int position)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = w.getSize();
		int col = position % 3, row = position / 3;
		w.setLocation(Math.max(0, (screen.width - size.width) * col / 2), Math.max(0, (screen.height - size.height) * row / 2));
	}

	/** Sizes the window to the given percentages of the screen, then places it. */
	public static void positionWindow(Window w, int position, int widthPercent, int heightPercent)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		w.setSize(screen.width * widthPercent / 100, screen.height * heightPercent / 100);
		positionWindow(w, position);
	}
}
