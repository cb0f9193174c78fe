/* Stand-in for Sun's Jimi image library (not available): decodes the image at a URL (PNG, JPEG, GIF) with ImageIO. */
package com.sun.jimi.core.component;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class JimiCanvas
{
	private URL location;

	public JimiCanvas()
	{
	}

	public JimiCanvas(URL location)
	{
		this.location = location;
	}

	public void setImageLocation(URL location)
	{
		this.location = location;
	}

	/** @throws IllegalArgumentException when the image cannot be read */
	public Image getImage()
	{
		try
		{
			Image image = ImageIO.read(location);
			if (image == null)
				throw new IOException("unknown image format");
			return image;
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("Unable to read image " + location + " : " + e.getMessage());
		}
	}
}
