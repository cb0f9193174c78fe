/*
 * A 500 ms timer toggles lit on each tick, and painting draws the colour as is or twice darkened,
 * which makes the lamp blink. stopTheShow leaves the lamp lit.
 */
package com.adventnet.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/** A status lamp: glowColor(1) red, 2 green, other values grey; while the show runs it blinks */
public class LedPanel extends JPanel implements ActionListener {

	static final Color[] COLORS = {Color.gray, Color.red, Color.green};
	Color color = Color.gray;
	boolean lit = true;
	Timer timer = new Timer(500, this);

	public LedPanel(int width, int height) {
		setPreferredSize(new Dimension(width, height));
		setMinimumSize(new Dimension(width, height));
	}

	public void glowColor(int c) {
		// Out-of-range values such as 0, 3 or -1 give grey.
		color = c > 0 && c < COLORS.length ? COLORS[c] : COLORS[0];
		repaint();
	}

	public void startTheShow() {
		timer.start();
	}

	public void stopTheShow() {
		timer.stop();
		lit = true;
		repaint();
	}

	public void actionPerformed(ActionEvent e) {
		lit = !lit;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The diameter is the smaller side minus 4, leaving a 2-pixel margin so the outline fits;
		// the circle is centred.
		int d = Math.min(getWidth(), getHeight()) - 4;
		g.setColor(lit ? color : color.darker().darker());
		g.fillOval((getWidth() - d) / 2, (getHeight() - d) / 2, d, d);
		g.setColor(Color.darkGray);
		g.drawOval((getWidth() - d) / 2, (getHeight() - d) / 2, d, d);
	}
}
