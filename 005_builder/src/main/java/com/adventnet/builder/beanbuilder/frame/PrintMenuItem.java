/*
 * Supplies a "Print File" menu item and prints a Swing Document: it asks AWT for a print job and
 * hands the job's page Graphics to a TextPrinter thread that draws the text.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.text.Document;

/**
 * This class takes care of the Print Functionality
 */
public class PrintMenuItem 
{
    /**
     * The same instance is returned on every getPrintMenuItem call.
     */
    private JMenuItem print = new JMenuItem("Print File");

    /**
     * to Print the given Document
     */
    public void doPrintAction( JFrame fr, Document document) 
    {
        try 
        {
            // A null frame is replaced by a new JFrame that serves as the print dialog's owner.
            if(fr == null)
            {
                fr = new JFrame();
            }
	    PrintJob prnJob = Toolkit.getDefaultToolkit().getPrintJob( fr, BuilderUtils.getString("Print Text File"), null); 
	    // getPrintJob returns null when the user cancels the dialog, and then nothing prints.
	    if(prnJob != null)
	    {
	        Graphics g = prnJob.getGraphics();
	        if (g != null)
	        {
	            TextPrinter tp = new TextPrinter(g, prnJob, document); 
	            // Printing runs on the new thread, so this method returns before the pages are
	            // drawn.
	            tp.start();
	        } 
	    }
	} 
	catch(Exception anye) 
	{
	    System.err.println( "Print error: " + anye.getMessage() ); 
	}
    }

    public JMenuItem getPrintMenuItem()
    {
	return print;
    }
}
