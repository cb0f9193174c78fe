/*
 * Loads images by resource name, relative to this class's package or from the classpath root when
 * the name starts with a slash, and decodes them through ImageUtil.
 */
package com.adventnet.builder.utils;

import java.awt.Image;

import javax.swing.ImageIcon;

public class ImageResource{

	public Image getImage(String imageName)
	{
		java.net.URL url = getClass().getResource(String.valueOf(imageName));
		return ImageUtil.getImage(url);
	}

	public ImageIcon getImageIcon(String imageName)
	{
		java.net.URL url = getClass().getResource(imageName);
		ImageIcon icon = ImageUtil.getImageIcon(url);
		return icon;
	}

}
