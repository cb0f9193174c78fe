package com.adventnet.builder.utils.browser;

import java.awt.Desktop;
import java.net.URI;

/**
 * Shows a URL in the desktop's web browser.
 */
public class BrowserControl {

    /**
     * Opens the URL in the desktop browser. Returns false when there is no
     * desktop browser or it fails, so that the caller can use HtmlView instead.
     */
    public static boolean displayURL(String url) {
	try {
	    if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
		Desktop.getDesktop().browse(new URI(url));
		return true;
	    }
	} catch(Exception e) {
	}
	return false;
    }
}
