/*
 * A frame that shows HTML in a read-only editor pane and follows hyperlinks activated inside it.
 * Every page load goes through linkActivated, which sets a wait cursor and queues a PageLoader on
 * the event thread. The loader swaps the page and then requeues itself to restore the cursor. The
 * static showPage methods share one lazily created 500 by 500 viewer and resolve names against the
 * classpath root. Closing the window only hides it, so the shared viewer can be shown again.
 */
package com.adventnet.builder.utils.browser;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

public class HtmlView extends JFrame implements HyperlinkListener {

    /**
     * Created once in the constructor and reused for every page load.
     */
    JEditorPane html;

    public HtmlView(String htmlFile) {
			this(htmlFile,null);
    }

    public HtmlView(String htmlFile,String title) {
        super(title);
	// With DO_NOTHING_ON_CLOSE the listener below decides, and it hides the frame rather than
	// disposing it, so the frame and its page stay available for reuse.
	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent evt) {
		    HtmlView.this.setVisible(false);
		}
	    });

		getContentPane().setBackground(Color.white); 
        getContentPane().setLayout(new BorderLayout());
		getAccessibleContext().setAccessibleName("HTML Frame");
		getAccessibleContext().setAccessibleDescription("A Frame for viewing HTML documents, and following their links");

        html = new JEditorPane();
		if ( null != htmlFile)
		{
            try {
				// The leading slash resolves htmlFile from the classpath root rather than from
				// this class's package.
				URL helpURL =  getClass().getResource("/"+htmlFile);
                html.setPage(helpURL);
            } catch(MalformedURLException amfe) {
							StatusAndErrorClass.showStatusMessage(" Malformed URL: " + amfe.getMessage());
							StatusAndErrorClass.showInfoMessage(" Malformed URL: " + amfe.getMessage());
							PureUtils.generateBeep();
            } catch (IOException aioe) {
							StatusAndErrorClass.showStatusMessage(" IOException occured when trying to load page "+htmlFile+" Message : "+aioe.getMessage());
							StatusAndErrorClass.showInfoMessage(" IOException occured when trying to load page "+htmlFile+" Message : "+aioe.getMessage());
							PureUtils.generateBeep();
            }
		}
        html.setEditable(false);
        html.addHyperlinkListener(this);
        JScrollPane scrollPane = new JScrollPane();
        JViewport vp = scrollPane.getViewport();
        vp.add(html);
        vp.setBackingStoreEnabled(true);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
    }

	static class LocalMouseAdapter extends MouseAdapter {
		private final HtmlView htmlView;
		LocalMouseAdapter(HtmlView view) {	htmlView = view;	}
    public void mouseClicked(MouseEvent e) { }
	}

	public JEditorPane getJEditorPane() { return html; }

    /********************************* Hyperlink Listener Methods ***********************************/

    public void hyperlinkUpdate(HyperlinkEvent linkEvent) {
        if (linkEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
            linkActivated(linkEvent.getURL());
    }

    protected void linkActivated(URL u) {
        // The current cursor is saved so the loader can put it back once the new page is set.
        Cursor c = html.getCursor();
        Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        html.setCursor(waitCursor);
        SwingUtilities.invokeLater(new PageLoader(u, c));
    }

	public void loadPage( String path ) {
		// A missing resource yields null, which the loader treats as a bare cursor restore.
		linkActivated(getClass().getResource("/"+path));
	}

    class PageLoader implements Runnable {

        PageLoader(URL u, Cursor c) {
            url = u;
            cursor = c;
        }

        /**
         * Runs twice per load: first with a URL to replace the page, then, with url cleared, to
         * restore the saved cursor and repaint the parent.
         */
        public void run() {
            if (url == null) {
                // restore the original cursor
                html.setCursor(cursor);
                Container parent = html.getParent();
                parent.repaint();
            }
            else {
                // Kept so that on an IOException the previous document is put back.
                Document doc = html.getDocument();
                try {
                    html.setPage(url);
                }
                catch (IOException ioe) {
                    html.setDocument(doc);
										StatusAndErrorClass.showStatusMessage(" IOException occured when trying to load page "+url.toString()+" Message : "+ioe.getMessage());
									  StatusAndErrorClass.showInfoMessage("  IOException occured when trying to load page "+url.toString()+" Message : "+ioe.getMessage());
									  PureUtils.generateBeep();
                }
                finally {
                    // schedule the cursor to revert after
                    // the paint has happended.
                    url = null;
                    // Reposting places the cursor restore behind any events queued in the
                    // meantime.
                    SwingUtilities.invokeLater(this);
                }
            }
        }

        URL url;
        Cursor cursor;
    }

    /********************************* Static Methods ***********************************/

  static private HtmlView defaultHtmlView = null;

  public static void main(String[] args) {
    		return;
  }

  static class ShowClass implements Runnable {   
    public void run() {
      defaultHtmlView.setVisible(true);
    }
  } 

  public static void showPage(String htmlFile) {
    showPage(htmlFile,false);
  }

  public static void showPage(String htmlFile,boolean dispose) {
    URL fileLocation  = HtmlView.class.getResource("/"+htmlFile);
		// A missing resource is reported, yet the null URL still goes on to showPage, where the
		// loader only restores the cursor.
		if(fileLocation == null)
		{
			StatusAndErrorClass.showStatusMessage(" Unable to find resource : "+htmlFile);
			PureUtils.generateBeep();
		}
    showPage(fileLocation,dispose);
  }

  public static void showPage(URL url,boolean dispose) {
		// The viewer is created on the first call and reused for every later one.
		if ( null == defaultHtmlView)
    {
      defaultHtmlView = new HtmlView(null, "Html Viewer");
	    defaultHtmlView.setSize(new Dimension(500, 500));
    }
    defaultHtmlView.linkActivated(url);
    if(dispose)
    {
      // dispose releases the frame's native resources; ShowClass, queued after the PageLoader,
      // then makes the frame visible again.
      defaultHtmlView.dispose();
      SwingUtilities.invokeLater(new ShowClass());
    }
    else
      defaultHtmlView.setVisible(true);
  }	

}
