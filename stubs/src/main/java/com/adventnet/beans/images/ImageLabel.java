/* Stand-in for AdventNet's beans library (not available): a label showing an image given by file or class-path name. */
package com.adventnet.beans.images;

import java.applet.Applet;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ImageLabel extends JLabel implements ImageComponent
{
	private ImageIcon icon;
	private boolean show = true;

	public ImageLabel(Applet applet)
	{
	}

	public void setImageName(String imageName)
	{
		URL url = null;
		try
		{
			File f = new File(imageName);
			url = f.isFile() ? f.toURI().toURL() : ImageLabel.class.getResource("/" + imageName.replace('\\', '/'));
		}
		catch (Exception e)
		{
		}
		icon = url == null ? null : new ImageIcon(url);
		setImage(show);
	}

	public void setImage(boolean show)
	{
		this.show = show;
		setIcon(show ? icon : null);
	}
}
