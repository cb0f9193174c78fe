/*
 * Opens a local file in the system browser on a background thread, and falls back to the built-in
 * HtmlView when BrowserControl.displayURL reports failure. The path is fixed when the action is
 * built. Each click starts a fresh thread that checks the file exists, turns the path into a file
 * URL and reports progress or errors on the status line with a beep.
 */
package com.adventnet.builder.utils.browser;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class BrowserAction implements ActionListener,Runnable {

	private String fileName;
  private boolean shouldDispose = false;

	public BrowserAction(String file,boolean provide_dispose)
	{
    shouldDispose = provide_dispose;
		try {
			// The canonical path resolves "." and ".." parts; if that throws, the absolute path is
			// kept instead.
			fileName = new File(file).getCanonicalPath(); 
		}catch(IOException ioe) {
			fileName = new File(file).getAbsolutePath();
		}
	}

	public void actionPerformed(ActionEvent ae)
	{
		StatusAndErrorClass.showStatusMessage("Please wait. Trying to bring up browser...");
	
		start();
	}

	public void run()
	{
		File f = new File(fileName);
		if ( !f.exists() )
		{
			StatusAndErrorClass.showStatusMessage(" Unable to find file "+fileName);
			PureUtils.generateBeep();
			return;
		}
		URL resourceLocation = null;
		try  {
			resourceLocation = new URL("file","","//"+fileName.replace('\\','/'));
		}catch(MalformedURLException mlue) {
			StatusAndErrorClass.showStatusMessage(" MalformedURLException occured when trying to find resource "+fileName+" Message "+mlue.getMessage());
			PureUtils.generateBeep();
			return;
		}
		if(resourceLocation == null)
		{
			StatusAndErrorClass.showStatusMessage(" Unable to find the resource "+fileName);
			PureUtils.generateBeep();
			return;
		}

		if(  !BrowserControl.displayURL(resourceLocation.toString()) )
		{
			// no external browser available, use the built-in viewer
			HtmlView.showPage(resourceLocation,shouldDispose);
		}
		// Leaves the wait message on the status line for three seconds before clearing it.
		try { Thread.sleep(3000); }catch(InterruptedException e){}
		StatusAndErrorClass.showStatusMessage("");
	}

	public void start() { new Thread(this).start(); }
}
