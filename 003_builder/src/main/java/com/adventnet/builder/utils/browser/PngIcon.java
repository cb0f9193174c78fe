/*
 * An ImageIcon that decodes images through JIMI's JimiCanvas. It first looks for a classpath
 * resource and, when that is not found, asks the AWT toolkit for a file of the same name. If
 * neither attempt completes, it falls back to a bundled default icon. Class lookups go through a
 * Class object cached on first use.
 */
package com.adventnet.builder.utils.browser;

import com.sun.jimi.core.component.JimiCanvas;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

public final class PngIcon extends ImageIcon {
	public PngIcon(String path) {
		// The path is resolved from the classpath root, so "images/splash.png" is looked up as
		// "/images/splash.png".
		this(getUtilClass().getResource("/"+path), path);
	}
	
	public PngIcon(URL imgURL,String imageName) {
		
		super();
		// This flag records only that a load step ran without throwing; it says nothing about
		// whether the image is usable.
		boolean fetch = false;
        if (imgURL != null) {      
			JimiCanvas jmc;			
			try {
			jmc = new JimiCanvas(imgURL);
			Image im = jmc.getImage();
			setImage(im);
			fetch = true;
			} 
			catch(Exception e) {
				System.err.println("************* Unable to Fetch the image ********* "+imgURL+ " Reason : "+e.getMessage() );
				
			}			                 
			// The description is set to the URL even when decoding failed.
			setDescription(imgURL.toExternalForm());
        } else {
		try {
			Image im = Toolkit.getDefaultToolkit().getImage("/"+imageName);
			 setImage(im);		
			 fetch = true;
		} catch (Exception e) {
			System.err.println("************* Unable to Fetch the image ********* "+imageName+" Reason : "+e.getMessage() );
		}
		setDescription(imageName);
	}
	// The default icon is tried only when the chosen load step threw.
	if(!fetch) {
	//Load a default icon
		try {			
			URL url = getUtilClass().getResource("/./images/bean.png");
			JimiCanvas jmc;			
			jmc = new JimiCanvas(url);
			Image im = jmc.getImage();
			setImage(im);
		} catch(Exception e) {
			System.err.println("************* Also Unable to Fetch the image ********* "+imageName+" Reason : "+e.getMessage() );
		}
	}
}

static Class pngIconClass;
/**
 * The class is looked up on the first call and stored for later calls.
 */
static Class getUtilClass() {
	return pngIconClass == null ? pngIconClass = classForName("com.adventnet.builder.utils.browser.PngIcon") : pngIconClass;
}

/**
 * The checked ClassNotFoundException is turned into a NoClassDefFoundError, so callers need no try
 * block.
 */
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch(ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
