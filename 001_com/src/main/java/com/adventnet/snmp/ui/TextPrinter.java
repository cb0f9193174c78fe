/*
 * Prints a Swing Document on a background thread by drawing its text line by line onto the
 * Graphics pages of an AWT PrintJob. run reads the document in chunks of BUFFER_SIZE characters
 * and carries any unfinished line into the next chunk. Lines break at newlines, or after MAX_CHARS
 * characters when a later newline exists. drawTabbedString places tab-separated pieces on stops
 * every TAB_SIZE_PIXELS. When the next line would fall within two line heights of the page bottom,
 * the page's Graphics is disposed and a new one is taken from the job.
 */
package com.adventnet.snmp.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.StringTokenizer;

import javax.swing.text.Document;

 class TextPrinter extends Thread 
{
	Graphics m_pg;
	PrintJob m_prnJob;
	Document m_doc;

	Font plainFont;
	final static int BUFFER_SIZE = 4096;
	final static int MAX_CHARS = 100;
	final static int TAB_SIZE_PIXELS = 90;
	
	
	public TextPrinter(Graphics pg, PrintJob prnJob, Document doc) 
	{
		setPriority(Thread.MAX_PRIORITY);
		
		plainFont = new Font("SansSerif", Font.PLAIN, 12);
		m_pg = pg;  
		m_prnJob = prnJob;
		m_doc = doc;

		m_pg.setFont( plainFont );
	}

	public void run()
	{
		try {
			Thread.sleep( 100 );
			
			Dimension pageDim = m_prnJob.getPageDimension();
			int nPageHeight = pageDim.height;
  
			FontMetrics fontMetrics = m_pg.getFontMetrics();
			int nFontHeight = fontMetrics.getHeight();
  
			String  sTextLine;
			boolean bMoreData;
			int     nTabPos         = 0;
			int     nVertPos        = nFontHeight;
			int     nLinePos;
			String  strOut = "";
			int     nStartPos = 0;
			int     nLen = m_doc.getLength();

			do   {
				// as document could contain very long lines
				// read the document in BUFFER_SIZE chunks
				String s = m_doc.getText( nStartPos, Math.min(nLen, BUFFER_SIZE) );

				int nRead = s.length();
				nStartPos += nRead;
				nLen -= nRead;
				bMoreData = nRead < BUFFER_SIZE ? false : true;
				
				s = strOut + s;

				// Example: a newline at index 150 gives nLinePos 100, so 100 characters are drawn
				// and the rest is kept; that newline, now at 50, ends the next line. With no
				// newline, indexOf gives -1, the loop stops, and the text waits for the next
				// chunk.
				while((nLinePos = Math.min(s.indexOf('\n'), MAX_CHARS)) >= 0)   {
					sTextLine = s.substring(0, nLinePos);
					// skip the newline, but keep the next character when the line was wrapped
					s  = s.substring(s.charAt(nLinePos) == '\n' ? nLinePos+1 : nLinePos);

					drawTabbedString(m_pg, fontMetrics, sTextLine, nTabPos, nVertPos);

					nVertPos += nFontHeight;
					if(nVertPos >= nPageHeight - 2*nFontHeight) {
						m_pg.dispose();
						
						m_pg = m_prnJob.getGraphics();
						m_pg.setFont(plainFont);
						nVertPos = nFontHeight;
					}
				}

				strOut = s;

				// After the last chunk, whatever text remains is drawn as one line, however long.
				if(bMoreData == false) {
					drawTabbedString(m_pg, fontMetrics, strOut, nTabPos, nVertPos);
					nVertPos += nFontHeight;
				}
			}
			while(bMoreData);


			m_pg.dispose();

			m_prnJob.end();
		}
		catch(Exception e) {
			System.out.println("Print error: ");
		}

	}
  
	protected static void drawTabbedString(Graphics g, FontMetrics fontMetric,
								String s, int nStartPos, int nVertPos)
	{
		String      tabs = "\t";
		StringTokenizer st = new StringTokenizer(s, tabs);
		while(st.hasMoreTokens())	{
			String nextToken = st.nextToken();
			g.drawString(nextToken, nStartPos, nVertPos);
			int nTokenWidth = fontMetric.stringWidth(nextToken);
			int nTokenPos = nStartPos + nTokenWidth;
			// The next piece starts at the first multiple of 90 past this token's end. A token
			// ending at 100 gives 180, and one ending at 90 also gives 180. Consecutive tabs count
			// as a single delimiter.
			int nDefaultTabPos = (nTokenPos/TAB_SIZE_PIXELS + 1) * TAB_SIZE_PIXELS;
			nStartPos = nDefaultTabPos;
		}
	}
	
}
