/*
 * Splash-screen panel that paints a PNG image with a status line over its lower band. The
 * constructor loads the image and sizes the panel to it. paintComponent redraws both on repaint,
 * while showString stores the text and draws it at once through getGraphics, doing nothing more
 * while the panel cannot yet give a Graphics.
 */
package com.adventnet.builder.framework.utils.startup;

import com.adventnet.builder.utils.browser.PngIcon;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class StartupPanel extends JPanel 
{
	protected ImageIcon aboutIcon =  null  ;
	protected int iHeight ;
	protected int iWidth ;
	protected static final int BUFHEIGHT =40;
	protected String showstr ;

	/**
	 * This component needs the icon
	 */
	public StartupPanel(String imageFilePath)
	{
		try
		{
			showstr = "";
			aboutIcon = new PngIcon(imageFilePath);
			iHeight  = aboutIcon.getIconHeight() ;
			iWidth = aboutIcon.getIconWidth();
			// The extra pixel of width and ten of height leave a margin round the image;
			// StartupWin reads this size for its own bounds.
			setSize(iWidth +1 , iHeight +10);
			
		}
		catch ( Exception E ) 
		{
		}

	}

	/**
	 * Draws the icon and the current string
	 */

	public void paintComponent(Graphics grs)
	{
		super.paintComponent(grs) ;
		if(aboutIcon.getImage() != null )
		{
			grs.drawImage(aboutIcon.getImage() , 0 , 0 , iWidth  , iHeight, this ) ;
		}
		grs.drawString(showstr , 0 , iHeight -BUFHEIGHT +20);
	}

	public void showString(String showstr)
	{
		this.showstr =showstr ;
		Graphics g = getGraphics();
		if ( g == null ) 
		{
			return ;
		}
		if(aboutIcon.getImage() != null )
		{
			// Redraws only the bottom BUFHEIGHT band of the image to wipe the previous text; for a
			// 300-high icon that is rows 260 to 300.
			g.drawImage( aboutIcon.getImage() ,  0  , iHeight - BUFHEIGHT  , iWidth , iHeight, 0  , iHeight - BUFHEIGHT , iWidth  ,iHeight,this );
		}
		g.setColor( Color.white );
		g.drawString( "  "  + this.showstr , 0  , iHeight - BUFHEIGHT + 20 + 12) ;
	}
}
