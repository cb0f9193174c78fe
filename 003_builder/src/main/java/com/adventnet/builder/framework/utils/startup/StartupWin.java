/*
 * A borderless window owned by the given frame shows the image panel above a progress bar. Callers
 * pass status text and progress values through its methods to that panel and bar.
 */
package com.adventnet.builder.framework.utils.startup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class StartupWin extends JWindow{
	
	protected JFrame parentFrame;
	protected StartupPanel jpa;
	protected JProgressBar jp;

	public StartupWin(JFrame parent,String img){
		super(parent);
		parentFrame=parent;

		jp=new JProgressBar();
		jp.setOrientation(JProgressBar.HORIZONTAL);
		jpa=new StartupPanel(img);

		getContentPane().setLayout(new BorderLayout(0,0));
		// The window size comes from the panel's image-based size plus the bar's current height.
		setBounds(100,
					103,
					jpa.getWidth(),
					jpa.getHeight()+
					jp.getHeight() );
		getContentPane().add(jp,BorderLayout.SOUTH);
		getContentPane().add(jpa,BorderLayout.CENTER);

		addWindowListener(new WindowAdapter() {
							});
		// center the window on the screen
		Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
		// For example, on a 1920x1080 screen a 401x310 window is placed at (760, 385).
		setLocation(d.width/2 - getBounds().width/2,d.height/2 - getBounds().height/2);
	}

	public void showString(String s)
	{
		jpa.showString(s);
	}

	/**
	 * The value is read against the range last set through setProgressValues.
	 */
	public void showProgress(int d)
	{
		jp.setValue(d);
	}

	/**
	 * The value is set last so that it is clamped into the newly set range.
	 */
	public void setProgressValues(int value,int min,int max)
	{
		jp.setMaximum(max);
		jp.setMinimum(min);
		jp.setValue(value);
	}
}
