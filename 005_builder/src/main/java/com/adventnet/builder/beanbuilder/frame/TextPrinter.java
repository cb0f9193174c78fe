/*
 * A thread that renders a Document's text onto AWT PrintJob pages in 12-point SansSerif. It reads
 * the text in blocks of up to 4096 characters, breaks lines at newlines or after 100 characters,
 * and expands tabs to 90-pixel stops. A new page starts when the next line would come near the
 * bottom margin.
 */
package com.adventnet.builder.beanbuilder.frame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.StringTokenizer;

import javax.swing.text.Document;

/**
 * To print the given Text
 */
class TextPrinter extends Thread 
{
    /**
     * The current page's Graphics, replaced at each page break; run sets the colour and font again
     * on every replacement.
     */
    Graphics m_pg;
    PrintJob m_prnJob;
    Document m_doc;

    Font plainFont;

    static final int BUFFER_SIZE  = 4096;
    static final int MAX_CHARS    = 100;
    static final int TAB_SIZE_PIXELS   = 90;

    public TextPrinter(Graphics pg, PrintJob prnJob, Document doc) 
    {
	// create font for printing plain text
        setPriority( Thread.MAX_PRIORITY);
        plainFont = new Font( "SansSerif", Font.PLAIN, 12);
        m_pg = pg;
        m_pg.setColor ( Color.black ); 
        m_prnJob = prnJob;
        m_doc = doc;
        m_pg.setFont( plainFont);
    }

    /**
     * Each tab-separated token moves x to the next multiple of 90. A token 50 pixels wide drawn at
     * x=20 ends at 70, so the next token starts at (70/90+1)*90 = 90. StringTokenizer skips empty
     * tokens, so consecutive tabs act as one.
     */
    protected static void drawTabbedString(Graphics pg, FontMetrics fm, 
				    String s, int x, int y ) 
    {
	StringTokenizer st = new StringTokenizer(s, "\t"); 
	while(st.hasMoreTokens()) 
	{
	    String token = st.nextToken();
	    pg.drawString(token, x, y);
	    x = ( (x + fm.stringWidth(token)) / TAB_SIZE_PIXELS + 1)*TAB_SIZE_PIXELS; 
	}
    }

    public void run()
    {
	try 
	{
            sleep(100);
	    Dimension pageSize = m_prnJob.getPageDimension(); 
	    FontMetrics fm = m_pg.getFontMetrics();
	    int fontHeight = fm.getHeight();

	    int x = 20; 
	    // The first page starts two font heights down, while later pages start one font height
	    // down.
	    int y = 2*fontHeight; 

	    String lastCache = "";
	    int length = 0, offset = 0; 

	    length = m_doc.getLength();
	    boolean isEndOfDoc = false;
	    boolean isEndOfPage = false;
	    
	    while( !isEndOfDoc) 
	    {
		// get a next pages' worth of text
		String cache = m_doc.getText(offset, Math.min(length, BUFFER_SIZE));
		// A block shorter than 4096 marks the end, so a document of exactly 4096 characters takes
		// one more, empty, read.
		int aval_chars = cache.length();
		offset += aval_chars;
		length -= aval_chars;

		isEndOfDoc = (aval_chars < BUFFER_SIZE); 
		// Text left over from the previous block is prepended, so a line split across blocks is
		// printed whole.
		String out = lastCache + cache;
		
		while(true) 
		{
		    int nextReturn = out.indexOf("\n");
		    // With no newline left, nextReturn is -1 and the loop stops, carrying the rest
		    // forward. A 250-character line is drawn as 100, 100 and then 50 characters, with the
		    // newline consumed only on the last piece.
		    int lim = Math.min(nextReturn, MAX_CHARS);
		    if(lim < 0)
			break;

		    String line = out.substring(0, lim);
		    // skip the newline only when the line really ends there
		    out = out.substring(lim == nextReturn ? lim+1 : lim);

		    drawTabbedString(m_pg, fm, line, x, y );
		    y += fontHeight; 

		    // A page ends once y comes within two font heights of the bottom; disposing the
		    // Graphics sends that page before the next one is requested.
		    isEndOfPage = (y >= pageSize.height - 2*fontHeight );

		    if( isEndOfPage)
		    {
			m_pg.dispose();
			m_pg = m_prnJob.getGraphics(); 
			m_pg.setColor( Color.black ); 
			m_pg.setFont( plainFont); 
			
			y = fontHeight; 
		    }
		}
		lastCache = out;    // store rest 
		if( isEndOfDoc ) 
		{
		    // At the end of the document, text after the last newline is drawn as one final line.
		    drawTabbedString(m_pg, fm, out, x, y ); 
		    y += fontHeight;     
		}
		isEndOfPage = false;
	    }
	    // Disposes the last page and closes the job.
	    m_pg.dispose();
	    m_prnJob.end();
	} 
	catch(Exception e) {
	    System.err.println( "Print error: " + e.toString() ); 
	}
    }
}
