/*
 * Static helpers for the trap viewer UI: fixing Swing component sizes, showing error dialogs,
 * sending messages to LogManager or the standard streams, centering windows on the screen and
 * opening help pages through an applet.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class Utils {
    static Applet applet = null;
    public static synchronized void init(Applet a) {
	applet = a;
    }

    /**
     * Setting minimum, preferred and maximum to one size leaves layout managers no range to resize
     * the component within.
     */
    static void fixSize(JComponent c, int x, int y) {
	c.setSize(new Dimension(x,y));
	c.setMinimumSize(new Dimension(x,y));
	c.setPreferredSize(new Dimension(x,y));
	c.setMaximumSize(new Dimension(x,y));
    }

    static JComponent minSize(JComponent c, int x, int y) {
	c.setMinimumSize(new Dimension(x,y));
	return c;
    }
    static JComponent prefSize(JComponent c, int x, int y) {
	c.setPreferredSize(new Dimension(x,y));
	return c;
    }


    public static boolean debug = true;

    static public void err(String s) {
	err(null, s);
    }
    static public void err(JFrame f, String s) {
	JOptionPane.showMessageDialog(f,s, SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Prints the stack trace only while debug is on, which it is by default.
     */
    static public void err(Throwable t) {
	if (Utils.debug) t.printStackTrace();
    }

    static public void err(String s, Throwable t) {
	logErrorMessage(s + ": " + t);
	t.printStackTrace();
    }
    static public void out(String s) {
	logInfoMessage(s);
    }
    static public void debug(String s) {
	if (debug)
	    logInfoMessage(s);
    }

    static Point screenCenter = null;
    public static void setScreenSize(Dimension dim) {
        screenCenter = new Point(dim.width/2, dim.height/2);
    }

    /**
     * The screen center is computed once and cached. Example: a 1024 by 768 screen and a 400 by
     * 300 window give x 312 and y 234; a window larger than the screen is clamped to 0, 0.
     */
    public static void centerWindow(Component win) {
	if(screenCenter == null) {
	    Toolkit tk  = Toolkit.getDefaultToolkit();
	    Dimension dim = tk.getScreenSize();
	    setScreenSize(dim);
	}

	int x = screenCenter.x - win.getSize().width/2;
	int y = screenCenter.y - win.getSize().height/2;
	if (x < 0) x = 0;
	if (y < 0) y = 0;
	
	win.setLocation(x,y);
    }



    /**
     * The help file is resolved relative to the applet's document base; without an applet nothing
     * happens.
     */
    static void openHelp(String helpFile, Applet app){
	URL url;
	if(app != null){
	    try{
		url= new URL(app.getDocumentBase(),helpFile);
                app.getAppletContext().showDocument(url);
	    }
	    catch(MalformedURLException me){
		err("Error opening page"+me);
	    }
	}//applet != null ends
    }

    public static void logErrorMessage(String err)
    {
	// Falls back to standard error when LogManager has no log clients registered.
	if(LogManager.getLogClients()!=null)
	    LogManager.logErrorMessage(err);
	else
	    System.err.println(err);
    }
    public static void logInfoMessage(String err)
    {
	if(LogManager.getLogClients()!=null)
	    LogManager.logInfoMessage(err);
	else
	    System.out.println(err);
    }


}
