package com.adventnet.builder.utils.window;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
* Lightweight class for displaying short info type messages. MessageWindow is intended
* to be simple to use and have a relatively lightweith interface for displaying short messages
* using as a <tt>static JFrame showMessage()</tt> method which pops up a modal dialog to communicate the message.
*
*/
public final class MessageWindow extends CustomDialog implements ActionListener {

/**
* The TextArea displaying the messages
*/
JTextArea messageTA = new JTextArea();
/**
* The "OK" button
*/
JButton okBttn = new JButton("  OK  ");

/**
* The centre location of this window on the screen
*/
private Point screenCenter;

/**
* The only message window instance.
* This class can be instantiated only once so that several modal windows
* are not created (multiple instances dont add value much in this case.)<br>
* The static method <code>showMessage()</code> will create and return an instance of this class
*/
private static MessageWindow defaultMessageWindow = null;

/**
* Constructor to create an instance of this class. This constructor is private
* so that the class is instantiated only under certain conditions
* (at the descretion of the <code>showMessage()</code> static method)
*/
private MessageWindow(final JFrame frame) {
	// Modal on the frame given at first use. showMessage therefore blocks until the window is
	// hidden.
	super(frame,true); //make this message window modal
	setUpGui();
	okBttn.addActionListener(this);//register the buttons with the action listener
	okBttn.requestDefaultFocus();
	//get the dimension of the screen to determine the location of this window
	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	// Fixed when the single instance is built. A 1920x1080 screen gives (960,540), and later
	// screen changes are not picked up.
	screenCenter = new Point(dim.width/2, dim.height/2);

}


/**
*	ActionListener implementation.
*
* <br>The functionality that'll be activated by action of the buttons put in event of
* actions of those buttons
*/
public void actionPerformed(final ActionEvent aev)
{
	// Only the OK button is registered, so any action hides the window.
	setVisible(false);
}

/**
* Sets up the GUI components
*/
private void setUpGui()
{
	getContentPane().setLayout(new BorderLayout(5, 5));
	messageTA.setLineWrap(true);
	messageTA.setWrapStyleWord(true);
	messageTA.setEditable(false);
	// Transparent and in the dialog colour, so the text reads as a label rather than an input
	// field.
	messageTA.setOpaque(false);
	messageTA.setBackground(getBackground());
	// A titled border on the outside, with 5,5,2,5 padding between it and the text.
	messageTA.setBorder(new CompoundBorder(new TitledBorder("Message:"), new EmptyBorder(5,5,2,5)));
	getContentPane().add(messageTA, BorderLayout.CENTER);

	final JPanel bButtons = new JPanel();
	getContentPane().add(bButtons, BorderLayout.SOUTH);
	bButtons.add(okBttn);
}

/**
*
* <p>Displays the specified message using <code>JTextArea</code>. This method will take care of all the handling
* required for displaying a modal window with a simple message. The caller calls this method and the message
* dialog will be modal on the specified parent.
*
*
* @param title the title to be given to this message
* @param message the message that has to be displayed
* @param rows the number of rows for the <code>TextArea</code>
* @param columns the number of columns for the <code>TextArea</code>
*/

private void showMessage(final String title, final String message, final int rows, final int columns) {

	setTitle(title);	//set the title
	messageTA.setText(message); //set the message
	// Rows and columns set the preferred size that pack() uses below.
	messageTA.setRows(rows);    //set the rows for the message
	messageTA.setColumns(columns);
	// Keeps clicks on the text from taking focus away from the OK button.
	messageTA.setRequestFocusEnabled(false);
	pack();            //pack the items in this window
	//set the location of this window displayed
	setLocation(screenCenter.x - (this.getSize().width/2), screenCenter.y - (this.getSize().height/2));
	// Blocks here because the window is modal.
	setVisible(true);  //show the window
}

/**
* static Method for display a modal message window.<br>
* The instance method <tt>showMessage()</tt> of the default message window is used for displaying the message window
*
* <br> the parent of the dialog is the one which is passed as an argument to this method when the
* default message window is first created.(<tt>jfParent</tt>)
*/
public static void showMessage(final JFrame jfParent,
							    final String title,
								final String message,
								final int rows,
								final int columns) {

	//instantiate MessageWindow only if it is required
	if (defaultMessageWindow == null)
		defaultMessageWindow = new MessageWindow(jfParent);

	// Only the first call's jfParent becomes the owner. Later parents are ignored, and the check
	// is not synchronized, so call this from the event thread.
	defaultMessageWindow.showMessage(title, message, rows, columns);
}

/**
* The button requests the focus after the wondow is activated.
* This is one way of solving the problem of making the button not look
* focused/pressed when the window is activated.
*/
public void windowActivated(final WindowEvent wev) {
	// Each time the window is activated, focus goes back to OK.
	okBttn.requestFocus();
}
}
