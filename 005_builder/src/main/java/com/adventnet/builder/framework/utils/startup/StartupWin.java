/*
 * Splash window owned by a frame: a StartupPanel fills the center and a horizontal progress bar
 * sits below it. Callers set the bar's range and value with setProgressValues, move it with
 * showProgress, and pass status text through showString to the panel.
 */
package com.adventnet.builder.framework.utils.startup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class StartupWin extends JWindow 
{
	protected JProgressBar jp;
	protected StartupPanel jpa;
	protected JFrame parentFrame;

	public StartupWin(JFrame f ,String imageFilePath )
	{
		super(f) ;
		parentFrame = f;
		jp = new JProgressBar( );
		jp.setOrientation( JProgressBar.HORIZONTAL );
 
		jpa = new StartupPanel(imageFilePath);
		getContentPane().setLayout(new BorderLayout(0, 0));
		setBounds( 100, 103, jpa.getWidth() , jpa.getHeight() + jp.getHeight());
		getContentPane().add( jp , BorderLayout.SOUTH);
		getContentPane().add( jpa , BorderLayout.CENTER);

		addWindowListener( new WindowAdapter()
		{	
		});

		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize() ;
		// Centers the window on screen, replacing the 100,103 position set above; a 400x300 window
		// on a 1280x1024 screen lands at 440,362.
		setLocation( scrSize.width /2 - getBounds().width  /2 , scrSize.height / 2 - getBounds().height /2 ) ;
	}

	public void setProgressValues(int value ,int min , int max )
	{
		jp.setMaximum( max ); 
		jp.setMinimum( min );
		jp.setValue ( value );
	}

	public void showProgress( int value  )
	{
		jp.setValue ( value );
	}	

	public void showString(String showstr)
	{
		jpa.showString(showstr) ;
	}
}
