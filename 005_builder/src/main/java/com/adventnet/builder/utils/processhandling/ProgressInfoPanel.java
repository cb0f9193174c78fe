/*
 * Showing the panel starts an 80 ms Swing timer whose ticks advance step and repaint, and
 * paintComponent turns step into the block's position; hiding the panel stops the timer.
 */
package com.adventnet.builder.utils.processhandling;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A busy indicator: a block ("Rectangle", else a round one) that runs to and fro
 * while the panel is shown and shouldRun is true.
 */
public class ProgressInfoPanel extends JPanel implements ActionListener
{
	/**
	 * Static, so every panel shares it: stopProgress on one makes any other running panel stop on
	 * its next tick.
	 */
	public static boolean shouldRun = true;

	private final Color color;
	private final boolean rectangle;
	private final Timer timer = new Timer(80, this);
	private int step = 0;

	public ProgressInfoPanel()
	{
		this(new Color(115, 115, 115), "Rectangle");
	}

	public ProgressInfoPanel(Color color, String shape)
	{
		this.color = color;
		this.rectangle = "Rectangle".equals(shape);
		setPreferredSize(new Dimension(170, 14));
	}

	public void addNotify()
	{
		super.addNotify();
		startProgress();
	}

	public void removeNotify()
	{
		stopProgress();
		super.removeNotify();
	}

	public void startProgress()
	{
		shouldRun = true;
		timer.start();
	}

	public void stopProgress()
	{
		shouldRun = false;
		timer.stop();
		repaint();
	}

	public void actionPerformed(ActionEvent e)
	{
		if(!shouldRun) timer.stop();
		step++;
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Once the timer stops only the background is painted, which is how stopProgress clears
		// the block.
		if(!timer.isRunning()) return;
		int w = getWidth() / 5, h = getHeight() - 4, range = getWidth() - w;
		if(range <= 0) return;
		// The block moves 8 pixels a tick and bounces: at width 170, w is 34 and range 136, so
		// step 20 gives pos 160 and x = 272 - 160 = 112.
		int pos = step * 8 % (2 * range);
		int x = pos <= range ? pos : 2 * range - pos;
		g.setColor(color);
		if(rectangle) g.fillRect(x, 2, w, h);
		else g.fillOval(x, 2, w, h);
	}
}
