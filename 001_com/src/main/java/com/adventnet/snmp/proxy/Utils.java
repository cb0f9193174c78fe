/*
 * Holds small Swing helpers: setting a minimum size, centring a window slightly above screen
 * centre, and showing an error both in a dialog and on stderr.
 */
package com.adventnet.snmp.proxy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

class Utils {
	static Point screenCenter;

	static JComponent minSize(JComponent c, int i, int j) {
		c.setMinimumSize(new Dimension(i, j));
		return c;
	}

	public static void centerWindow(Component c) {
		// The centre is computed lazily from the default toolkit on the first call, unless
		// setScreenSize already set it.
		if(screenCenter == null)
			setScreenSize(Toolkit.getDefaultToolkit().getScreenSize());
		int i = screenCenter.x - c.getSize().width / 2;
		// The window is lifted 50 px above true centre, and both coordinates are clamped at 0. For
		// example, a 1024x768 screen and a 400x300 window give x=312, y=184.
		int j = screenCenter.y - c.getSize().height / 2 - 50;
		if(i < 0)
			i = 0;
		if(j < 0)
			j = 0;
		c.setLocation(i, j);
	}

	public static void err(String s) {
		JOptionPane.showMessageDialog(null, s, "Error Message", JOptionPane.ERROR_MESSAGE);
		System.err.println(s);
	}

	public static void setScreenSize(Dimension dimension) {
		screenCenter = new Point(dimension.width / 2, dimension.height / 2);
	}
}
