/*
 * Implements a Find dialog that searches the text of one of a Decoder's two text areas and marks
 * matches with highlights. The Decoder's previously focused component picks the area: JTextArea1
 * if it was focused, otherwise JTextArea2. With Find All checked, highlight marks every occurrence
 * at once. Otherwise each Find click marks one occurrence and steps forward, keeping the next
 * start in pos1 and resetting it when the search text or the area's text changes. The widgets are
 * built lazily by init on the first setVisible(true), and both button handlers read the decoder
 * given to the Decoder constructor.
 */
package com.adventnet.snmp.ui;

import com.adventnet.apiutils.ParameterChangeListener;
import com.adventnet.apiutils.ParameterObject;
import com.adventnet.apiutils.Utility;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * <p>Title: DecoderFindDialog.java</p>
 * <p>Description: Creates a Find Dialog for the Decoder.</p>
 */
public class DecoderFindDialog extends JDialog implements ParameterChangeListener{
	
	/**
	 * Set once init has run, so later setVisible(true) calls reuse the existing widgets instead of
	 * building a second set.
	 */
	private boolean initialized = false;
	private Applet applet = null;
	/**
	 * Toggled by start and stop; each returns early when the flag already holds the wanted state.
	 */
	private boolean running = false;
	JPanel Top = null;
	JButton findButton = null;
	JButton CloseButton = null;
	JCheckBox matchCase = null;
	JLabel JLabel3 = null;
	JLabel JLabel1 = null;
	JCheckBox findAll = null;
	JTextField findText = null;
	JLabel JLabel2 = null;
	/**
	 * Parameter source consulted first by getParameter; replaced by setParameterObject and
	 * parameterChanged.
	 */
	private ParameterObject po = null;
	/**
	 * Owner whose JTextArea1 and JTextArea2 are searched; only the Decoder constructor sets it.
	 */
	Decoder decoder = null;
	String s = new String();
	int i =0;
	int j = 0;
	// start position of the next single-match search
	int pos1 = 0;
	// search text and searched text that pos1 belongs to
	private String lastFind = null;
	private String lastSearched = null;
	/**
	 * Showing calls init before the dialog appears, so the first display builds the widgets.
	 * Hiding this way only clears the running flag and leaves any highlights in place.
	 */
	public void setVisible (boolean show){
		if(show)	{
			init();
			start ();
		}
		else{
			stop ();
		}
		super.setVisible(show);
	}

	public void stop () {
		if (!running)	return;
	
		running = false;
	}
	
	public void start () {
		if (running)	return;

		running = true;
	}

	public void init() {
		if (initialized) return;

		Container c = (Container) this;
		// The size is the preferred size plus 394 by 172, room for the absolutely placed widgets,
		// whose right edge reaches x 375 and bottom edge y 115.
		this.setSize(394 + c.getPreferredSize().width, 172 + c.getPreferredSize().height);
		this.setTitle("Find");
		c = ((JDialog)this).getContentPane();

		c.setLayout(new BorderLayout());
		// Order matters: initVariables creates the widgets that setUpGUI, setUpProperties and
		// setUpConnections all dereference. A failure is only printed, and initialized is still
		// set, so init is not retried.
		try	{
			initVariables ();
			setUpGUI ((Container)c);
			setUpProperties();
			setUpConnections();
		}
		catch(Exception e) 	{
			showStatus("Error in init method", e);
		}
		initialized = true;
	}
	/**
	 * Use this method to get the values from the ParameterObject if it is initialized
	 * otherwise get the values from the defaults
	 * @param param name of the parameter
	 * @return value of the parameter
	 */
	public String getParameter(String param)	{
		// Lookup falls through three sources. A non-null value in po wins, then the applet's
		// parameter if an applet was given, then Utility.getParameter. The result is cast to
		// String.
		Object res = null;
		if (po != null && po.getParameter(param) != null) {
			return (String) po.getParameter(param);
		}
		if(applet != null )
			res = applet.getParameter(param);
		else
			res = Utility.getParameter(param);
		return (String) res;
	}

	/**
	 * Each widget is styled in its own try block, so a failure on one is printed and the rest are
	 * still styled.
	 */
	public void setUpProperties() {
		try	{
			findButton.setFont(new java.awt.Font("SansSerif", 0, 12));
			findButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			findButton.setText("Find");
		}
		catch( Exception e ) 	{
			showStatus("Exception while setting properties for bean " + findButton, e);
		}

		try	{
			CloseButton.setFont(new java.awt.Font("SansSerif", 0, 12));
			CloseButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			CloseButton.setText("Close");
		}
		catch( Exception e ) 	{
			showStatus("Exception while setting properties for bean " + CloseButton, e);
		}

		try	{
			matchCase.setFont(new java.awt.Font("SansSerif", 0, 12));

			matchCase.setHorizontalTextPosition(SwingConstants.RIGHT);

		}
		catch( Exception e ) 	{
			showStatus("Exception while setting properties for bean " + matchCase, e);
		}

		try	{
			JLabel3.setFont(new java.awt.Font("SansSerif", 0, 12));
			JLabel3.setForeground(new java.awt.Color(-16777216));
			JLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
			JLabel3.setText("Match Case");
			JLabel3.setHorizontalAlignment(SwingConstants.LEFT);

		}
		catch( Exception e ) 	{
			showStatus("Exception while setting properties for bean " + JLabel3, e);
		}

		try	{
			JLabel1.setFont(new java.awt.Font("SansSerif", 0, 12));
			JLabel1.setForeground(new java.awt.Color(-16777216));
			JLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
			JLabel1.setText("Find All");
			JLabel1.setHorizontalAlignment(SwingConstants.LEFT);

		}
		catch( Exception e ) {
			showStatus("Exception while setting properties for bean " + JLabel1, e);
		}

		try	{
			findAll.setFont(new java.awt.Font("SansSerif", 0, 12));

			findAll.setHorizontalTextPosition(SwingConstants.RIGHT);

		}
		catch( Exception e ) {
			showStatus("Exception while setting properties for bean " + findAll, e);
		}

		try	{
			findText.setHorizontalAlignment(SwingConstants.LEFT);
			findText.setFont(new java.awt.Font("SansSerif", 0, 12));

		}
		catch( Exception e ) {
			showStatus("Exception while setting properties for bean " + findText, e);
		}

		try	{
			JLabel2.setFont(new java.awt.Font("SansSerif", 0, 12));
			JLabel2.setForeground(new java.awt.Color(-16777216));

			JLabel2.setText("Find");
			JLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
			JLabel2.setHorizontalAlignment(SwingConstants.CENTER);

		}
		catch( Exception e ) {
			showStatus("Exception while setting properties for bean " + JLabel2, e);
		}
	}

	public void initVariables() {
		Top = new JPanel();
		findButton = new JButton();
		CloseButton = new JButton();
		matchCase = new JCheckBox();
		JLabel3 = new JLabel();
		JLabel1 = new JLabel();
		findAll = new JCheckBox();
		findText = new JTextField();
		JLabel2 = new JLabel();
	}
	
	public void setUpGUI(Container cont) {
		cont.add(Top, BorderLayout.CENTER);
		// With a null layout every widget needs explicit bounds. The rows are y 10 for the Find
		// label, text field and button, y 45 for Find All and the Close button, and y 85 for Match
		// Case. Each checkbox sits at x 10 with its label at x 40.
		Top.setLayout(null);
		findButton.setBounds(285, 10, 90, 30);
		Top.add(findButton);
		CloseButton.setBounds(285, 45, 90, 30);
		Top.add(CloseButton);
		matchCase.setBounds(10, 85, 25, 30);
		Top.add(matchCase);
		JLabel3.setBounds(40, 85, 125, 30);
		Top.add(JLabel3);
		JLabel1.setBounds(40, 45, 125, 30);
		Top.add(JLabel1);
		findAll.setBounds(10, 45, 25, 30);
		Top.add(findAll);
		findText.setBounds(110, 10, 170, 30);
		Top.add(findText);
		JLabel2.setBounds(10, 10, 95, 30);
		Top.add(JLabel2);
	}

	/**
	 * The Close button gets the handler that clears highlights and hides the dialog, and the Find
	 * button gets the search handler.
	 */
	public void setUpConnections(){;
		JButton1_JButton1_conn  aJButton1_JButton1_conn = new JButton1_JButton1_conn();
		CloseButton.addActionListener(aJButton1_JButton1_conn);
		JTextField1_JTextField1_conn aJTextField1_JTextField1_conn = new JTextField1_JTextField1_conn(this);
		findText.addKeyListener(aJTextField1_JTextField1_conn);
		JButton2_JButton2_conn aJButton2_JButton2_conn = new JButton2_JButton2_conn();
		findButton.addActionListener(aJButton2_JButton2_conn);
	}
	
	public void showStatus(String s) {
		System.out.println("Internal Error :"+s);
	}
	
	/**
	 * Prints the message to standard output followed by the stack trace; init and setUpProperties
	 * use it for caught failures.
	 */
	public void showStatus(String s, Exception e)	{
		System.out.println("Internal Error :"+s);
		e.printStackTrace();
	}
	
	public DecoderFindDialog(){
		super();
		this.pack();
	}

	/**
	 * With an applet given, getParameter reads applet parameters before Utility, and closing the
	 * window disposes the dialog. decoder stays null here.
	 */
	public DecoderFindDialog(Applet applet){
		super();
		this.applet = applet;
		this.pack();
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	/**
	 * Only this constructor sets decoder, which both button handlers read, and it makes d the
	 * owner of the dialog. No pack is done here; init still sets the size on first show.
	 */
	public DecoderFindDialog(String s, Decoder d) {
		super(d);
			this.s = s;
			decoder = d;
	}
	
	/**
	 * Precondition: setParameterObject must have been called first, because po is dereferenced
	 * without a null check.
	 */
	public void setProperties(Properties props) {
		po.setParameters(props);
	}
	
	public void setParameterObject(ParameterObject po) {
		this.po = po;
		initializeParameters();
	}

	private void initializeParameters() {
		if(po == null) {
			return;
		}
	}
	
	public void destroy() {
		if(po == null) {
			return;
		}
	}
	
	public void parameterChanged(ParameterObject po){
		this.po = po;
	}
				
	/**
	 * Close handler: clears every highlight on JTextArea1, whatever painter made it, then hides
	 * the dialog through setVisible(false).
	 */
	class JButton1_JButton1_conn implements ActionListener, Serializable {
	
		public void actionPerformed(java.awt.event.ActionEvent e) {
			decoder.JTextArea1.getHighlighter().removeAllHighlights();
			DecoderFindDialog.this.setVisible(false);
		}
	}

	static class JTextField1_JTextField1_conn extends KeyAdapter implements Serializable {
		private final DecoderFindDialog owner;
		JTextField1_JTextField1_conn(DecoderFindDialog p1) { owner = p1; }
		public void keyTyped(java.awt.event.KeyEvent e) {
		}
	}
		
	/**
	 * Find handler. The key is the trimmed field text. On the Find All path the key is lowercased
	 * when Match Case is off, because highlight lowercases the document text in that case.
	 */
	class JButton2_JButton2_conn implements ActionListener, Serializable {
	
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if(DecoderFindDialog.this.findAll.isSelected()) {
				if(DecoderFindDialog.this.matchCase.isSelected()) {
					if( decoder.getPreviousFocusedComponent() == decoder.JTextArea1) {
						DecoderFindDialog.this.highlight(decoder.JTextArea1, DecoderFindDialog.this.findText.getText().trim());
					}
					else{
						DecoderFindDialog.this.highlight(decoder.JTextArea2, DecoderFindDialog.this.findText.getText().trim());
					}
				}
				else{
					if( decoder.getPreviousFocusedComponent() == decoder.JTextArea1) {
						DecoderFindDialog.this.highlight(decoder.JTextArea1, DecoderFindDialog.this.findText.getText().trim().toLowerCase());
					}
					else{
						DecoderFindDialog.this.highlight(decoder.JTextArea2, DecoderFindDialog.this.findText.getText().trim().toLowerCase());
					}
				}
			}
			else {
				// Single-match mode removes all highlights on the chosen area, including ones this
				// dialog did not make, then marks one occurrence starting at pos1.
				String s1 = new String();
				
				if( decoder.getPreviousFocusedComponent() == decoder.JTextArea1) {
					s1 = decoder.JTextArea1.getText();
				}
				else{
					s1 = decoder.JTextArea2.getText();
				}
				
				Highlighter h = null;
				
				if( decoder.getPreviousFocusedComponent() == decoder.JTextArea1) {
					h = decoder.JTextArea1.getHighlighter();
				}
				else{
					h = decoder.JTextArea2.getHighlighter();
				}
				
				h.removeAllHighlights();
				
				String key = DecoderFindDialog.this.findText.getText().trim();
				// Restart from the top whenever the key or the area's text differs from the
				// previous click, so pos1 never points into other text.
				if (!key.equals(DecoderFindDialog.this.lastFind) || !s1.equals(DecoderFindDialog.this.lastSearched)) {
					DecoderFindDialog.this.pos1 = 0;
					DecoderFindDialog.this.lastFind = key;
					DecoderFindDialog.this.lastSearched = s1;
				}
				
				
				try{


		
					// Example with text "abcab" and key "ab". The first click marks 0 to 2 and
					// sets pos1 to indexOf("ab", 2) = 3. The second marks 3 to 5 and sets pos1 to
					// indexOf("ab", 5) = -1, which shows the end message. indexOf treats a
					// negative start as 0, so the third click marks 0 to 2 again.
					if(DecoderFindDialog.this.matchCase.isSelected()) {

				if(s1.indexOf(DecoderFindDialog.this.findText.getText().trim(), DecoderFindDialog.this.pos1) != -1){
				h.addHighlight(s1.indexOf(DecoderFindDialog.this.findText.getText().trim(), DecoderFindDialog.this.pos1), s1.indexOf(DecoderFindDialog.this.findText.getText().trim(), DecoderFindDialog.this.pos1) + DecoderFindDialog.this.findText.getText().trim().length(), myHighlightPainter);
				}

								// pos1 becomes the start of the following match, not just the end
								// of this one, so the next click finds its match directly at pos1.
								DecoderFindDialog.this.pos1 = s1.indexOf(DecoderFindDialog.this.findText.getText().trim(), s1.indexOf(DecoderFindDialog.this.findText.getText().trim(), DecoderFindDialog.this.pos1)+(DecoderFindDialog.this.findText.getText().trim().length()));
							
							if(DecoderFindDialog.this.pos1 == -1) {
									JOptionPane.showMessageDialog(((JButton)e.getSource()).getParent(), "End of Text Reached", "Message", JOptionPane.INFORMATION_MESSAGE);
							}
			
						}
						else{

				// In the case-insensitive path, both text and key are lowercased for the search,
				// while the highlight length is the trimmed key's length.
				if(s1.toLowerCase().indexOf(DecoderFindDialog.this.findText.getText().trim().toLowerCase(), DecoderFindDialog.this.pos1) != -1) {
								h.addHighlight(s1.toLowerCase().indexOf(DecoderFindDialog.this.findText.getText().trim().toLowerCase(), DecoderFindDialog.this.pos1), s1.toLowerCase().indexOf(DecoderFindDialog.this.findText.getText().trim().toLowerCase(), DecoderFindDialog.this.pos1) + DecoderFindDialog.this.findText.getText().trim().length(), myHighlightPainter);
				}

								DecoderFindDialog.this.pos1 = s1.toLowerCase().indexOf(DecoderFindDialog.this.findText.getText().trim().toLowerCase(), s1.toLowerCase().indexOf(DecoderFindDialog.this.findText.getText().trim().toLowerCase(), DecoderFindDialog.this.pos1)+DecoderFindDialog.this.findText.getText().trim().length());
							if(DecoderFindDialog.this.pos1 == -1) {
									JOptionPane.showMessageDialog(((JButton)e.getSource()).getParent(), "End of Text Reached", "Message", JOptionPane.INFORMATION_MESSAGE);
							}
					}
				}
				catch(BadLocationException bLoc) {
				}
			}
		}
	}
		
	/**
	 * Marks every non-overlapping occurrence of pattern with the dialog's painter after clearing
	 * its earlier marks, leaving other highlights alone. The caller must pass a lowercased pattern
	 * when Match Case is off, since only the text is lowercased here.
	 */
	public void highlight(JTextComponent textComp, String pattern) {
		// First remove all old highlights
		removeHighlights(textComp);
		try {
			Highlighter hilite = textComp.getHighlighter();
			Document doc = textComp.getDocument();
			String text;
			if(DecoderFindDialog.this.matchCase.isSelected()) {
				text = doc.getText(0, doc.getLength());
			}
			else{
				text = doc.getText(0, doc.getLength()).toLowerCase();
			}
			int pos = 0;
			// An empty pattern would match at every position without advancing pos, so the loop
			// would never end; return before it.
			if (pattern.length() == 0) {
				return;
			}

			// Search for pattern
			while ((pos = text.indexOf(pattern, pos)) >= 0) {
				// Create highlighter using private painter and apply around pattern
				hilite.addHighlight(pos, pos + pattern.length(), myHighlightPainter);
				// Advancing by the pattern length skips overlapping matches: in "aaa", "aa" is
				// marked only at 0 to 2.
				pos += pattern.length();
			}
		} catch (BadLocationException e) {
		}
	}
	
	// Removes only our private highlights
	public void removeHighlights(JTextComponent textComp) {
		// Filters by painter class: a highlight is removed only when its painter is a
		// MyHighlightPainter, such as the one held in myHighlightPainter.
		Highlighter hilite = textComp.getHighlighter();
		Highlighter.Highlight[] hilites = hilite.getHighlights();

		for (int i=0; i<hilites.length; i++) {
			if (hilites[i].getPainter() instanceof MyHighlightPainter) {
				hilite.removeHighlight(hilites[i]);
			}
		}
	}           
                                                                                        
	// An instance of the private subclass of the default highlight painter
	 Highlighter.HighlightPainter myHighlightPainter = new MyHighlightPainter(this, Color.red);
	// A private subclass of the default highlight painter
	static class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {
		private final DecoderFindDialog owner;
		/**
		 * Drawing is inherited unchanged with the given color. The subclass serves as the marker
		 * that removeHighlights tests for.
		 */
		public MyHighlightPainter(DecoderFindDialog p1, Color color) { 
			super(color); 
			owner = p1; 
		}
	}
}
