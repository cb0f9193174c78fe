/*
 * Decodes an image from a URL with the Jimi canvas component and returns it as an Image or an
 * ImageIcon; a null URL returns null without creating a canvas.
 */
package com.adventnet.builder.utils;

import com.sun.jimi.core.component.JimiCanvas;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageUtil{

	public static Image getImage(URL imageURL)
	{
		if(imageURL == null)
		{
			return null;
		}
		JimiCanvas canvas = new JimiCanvas(imageURL);
		return canvas.getImage();
	}


	public static ImageIcon getImageIcon(URL imageURL)
	{
		if(imageURL == null)
		{
			return null;
		}
		JimiCanvas canvas = new JimiCanvas(imageURL);
		ImageIcon icon = new ImageIcon(canvas.getImage());
		return icon;
	}


}
