/*
 * Modal dialog wrapping a Swing color chooser with OK and Cancel buttons. Either button hides the
 * dialog, but only OK marks the choice approved; with a PropertyEditor attached through setEditor,
 * the chosen color is written to it on approval. Callers without an editor read getColor and
 * isApproved once the dialog closes.
 */
package com.adventnet.builder.utils;

import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ColorDialog extends CustomDialog implements ActionListener {
	// Components.
	private JButton ok_button;
	private JButton close_button;
	private JColorChooser jc;
	// Data members.
	private boolean ok_performed = false;
	// set only the editor is set by the setEditor(PropertyEditor pe) method
	protected PropertyEditor editor = null;

	// Constructor.
	public ColorDialog() {
		// Uses a new frame, never shown, as the owner.
		this(new JFrame());
	}

	// Customized constructor.
	public ColorDialog(JFrame frame) {
		super(frame, "ColorChooser", true);
		ok_button = new JButton();
		ok_button.setText("OK");
		ok_button.addActionListener(this);
		close_button = new JButton();
		close_button.setText("Cancel");
		close_button.addActionListener(this);
		Container c1 = new JPanel();
		c1.add(ok_button);
		c1.add(close_button);

		jc = new JColorChooser();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(c1, BorderLayout.SOUTH);
		getContentPane().add(jc, BorderLayout.NORTH);
		pack();
	}

	// Button actions.
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == ok_button)
			ok_performed = true;
		else if (source == close_button)
			ok_performed = false;
		close_dialog();
	}

	// Close the dialog, any other modifications go here.
	private void close_dialog() {
		// Hides first, then pushes the color only on approval; on cancel the editor keeps its
		// value.
		setVisible(false);
		if (editor != null && ok_performed)
			editor.setValue(this.jc.getColor());

	}
	
    // Fetch user's color choice.
	public Color getColor() {
		return jc.getColor();
	}
	
    // Check if user clicked "OK".
	public boolean isApproved() {
		return ok_performed;
	}

	public void setColor(Color c) {
		jc.setColor(c);
	}

	public void setEditor(PropertyEditor ed) {
		this.editor = ed;
		// Seeds the chooser from the editor's current value, which must be a Color or the cast
		// throws ClassCastException; a null editor or value leaves the chooser unchanged.
		if (editor != null && editor.getValue() != null) {
			
			jc.setColor((Color)editor.getValue());
		}
	}

	// Window closing event handler.
	public void windowClosing(WindowEvent event) {
		// Treats closing the window the same as Cancel.
		ok_performed = false;
		close_dialog();
	}
}
