/*
 * An ImageIcon that decodes an image through Jimi from a classpath resource, or, when no resource
 * is found, loads it by file name through the default toolkit. If loading fails, the bundled bean
 * image is loaded instead, and every failure is printed to standard error.
 */
package com.adventnet.builder.utils.browser;

import com.sun.jimi.core.component.JimiCanvas;

import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

public final class PngIcon extends ImageIcon
{

  public PngIcon( String filename )
  {
    // The class object is looked up by name once and cached in pngIconClass for later calls.
    this( (pngIconClass==null ? ( pngIconClass = loadClass("com.adventnet.builder.utils.browser.PngIcon") ) : pngIconClass).getResource("/"+filename) , filename );
  }

	public PngIcon(URL url ,String description)
	{
		boolean workedFine = true;
		String name = description;
		if(null == url)
		{
			try{
				// With no URL, the name is tried as an absolute file path through the default
				// toolkit.
				super.setImage( Toolkit.getDefaultToolkit().getImage("/"+name) ) ;
			}catch( Exception ie)
			{
				System.err.println("************* Unable to Fetch the image ********* "+name+" Reason : "+ie.getMessage());
				workedFine = false;
			}
			super.setDescription(name);
		}
		else
		{
			try{
					super.setImage( new JimiCanvas(url).getImage());
			}
			catch( Exception ie)
			{
				System.err.println("************* Unable to Fetch the image ********* "+url+" Reason : "+ie.getMessage());
				workedFine = false;
			}
			// The description keeps the requested URL even when the fallback image replaces the
			// picture.
			super.setDescription(url.toExternalForm());
		}

			if(false == workedFine)
			{
				try {
				URL beanimage = (pngIconClass==null ? ( pngIconClass = loadClass("com.adventnet.builder.utils.browser.PngIcon") ) : pngIconClass ).getResource("/./images/bean.png");
						super.setImage(new JimiCanvas( beanimage ).getImage());

			} catch (Exception  e) {
				System.err.println("************* Also Unable to Fetch the image ********* "+name+" Reason : "+e.getMessage());
			}
			}
		}

  static Class pngIconClass ;
    
	static Class loadClass(String s) {
     try {
        return Class.forName(s);
     } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
     }
  }

}
