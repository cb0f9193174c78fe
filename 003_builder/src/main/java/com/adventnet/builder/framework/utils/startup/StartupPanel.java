/*
 * Shows a splash image with a status line drawn over its lower edge. The constructor loads the
 * image and sizes the panel from it. paintComponent redraws the whole image and text, while
 * showString updates the text at once by drawing through getGraphics. Before drawing the new text,
 * showString restores only the bottom strip of the image.
 */
package com.adventnet.builder.framework.utils.startup;

import com.adventnet.builder.utils.browser.PngIcon;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class StartupPanel extends JPanel{

	/**
	 * Height in pixels of the bottom strip of the image that showString redraws behind the text.
	 */
	protected static final int BUFHEIGHT=40;
	protected ImageIcon aboutIcon=null;
	protected int iHeight;
	protected int iWidth;
	protected String showstr;
	
	public  StartupPanel(String image){
	

		try{
			showstr="";
			aboutIcon = new PngIcon(image);
			iHeight= aboutIcon.getIconHeight();
			iWidth =  aboutIcon.getIconWidth();
			// The panel is one pixel wider and ten pixels taller than the image, so a 400x300
			// image gives a 401x310 panel; StartupWin reads this size.
			this.setSize(iWidth+1,
							iHeight + 10 );
		}
		catch ( Exception e ) {
			//do nothing
		}

	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(aboutIcon.getImage() != null ){

			g.drawImage(aboutIcon.getImage(),
					0, 0,
					iWidth , iHeight,
					this);
		}
		g.drawString(showstr,0, iHeight-20);
	}
	public void showString(String s)
	{
		showstr=s;
	
		Graphics g=this.getGraphics();
		// With no graphics context, the text is only stored and appears at the next
		// paintComponent.
		if(g==null)return;
		if(aboutIcon.getImage() != null ){

			// repaint only the bottom strip of the image behind the text
			g.drawImage(aboutIcon.getImage(),
					0,iHeight - BUFHEIGHT,							
					iWidth, iHeight,
					0, iHeight-BUFHEIGHT,
					iWidth , iHeight,
					this);
		}
	
		g.setColor(Color.white);
		// The baseline is iHeight-8, inside the strip starting at iHeight-BUFHEIGHT, so redrawing
		// that strip erases the previous text.
		g.drawString("  "+showstr,0, iHeight-20+12);
			
	}

}
