package com.adventnet.utils;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A status bar: a message on the left, one on the right, and a status lamp at the end */
public class StatusPanel extends JPanel {

	JLabel left = new JLabel(" "), right = new JLabel(" ");

	public StatusPanel(LedPanel led) {
		super(new BorderLayout());
		JPanel texts = new JPanel(new GridLayout(1, 2));
		left.setBorder(BorderFactory.createLoweredBevelBorder());
		right.setBorder(BorderFactory.createLoweredBevelBorder());
		texts.add(left);
		texts.add(right);
		add(texts, BorderLayout.CENTER);
		if (led != null)
			add(led, BorderLayout.EAST);
	}

	public void updateLeftStatus(String s) {
		left.setText(s);
	}

	public void updateRightStatus(String s) {
		right.setText(s);
	}
}
