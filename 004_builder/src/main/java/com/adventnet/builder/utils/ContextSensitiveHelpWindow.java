/*
 * Transparent overlay panel showing help text in a pale box with a black shadow, hiding itself on
 * any mouse press over it. Callers size and place the panel; showHelpMessage replaces the text and
 * makes it visible.
 */
package com.adventnet.builder.utils;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ContextSensitiveHelpWindow extends JPanel implements MouseListener {
    private JTextArea msgArea, shadowArea;
    public ContextSensitiveHelpWindow() {
	super();
	msgArea = new JTextArea();
	msgArea.setBackground(new Color(255, 255, 237));
	msgArea.setBorder(BorderFactory.createLineBorder(Color.black, 1));
	shadowArea = new JTextArea();
	shadowArea.setBackground(Color.black);
	
	msgArea.setSize(470, 100);
	msgArea.setEditable(false);
	msgArea.setLineWrap(true);
	msgArea.setWrapStyleWord(true);
	shadowArea.setSize(470, 100);
	shadowArea.setEditable(false);
	setOpaque(false);
	setVisible(false);
	// With no layout manager, the fixed sizes and locations below decide placement. The shadow
	// sits 5 pixels right and below the message; the message is added first and so paints above
	// it.
	setLayout(null);
	add(msgArea);
	add(shadowArea);
	msgArea.setLocation(20, 130);
	shadowArea.setLocation(25, 135);
	addMouseListener(this);
	msgArea.addMouseListener(this);
	shadowArea.addMouseListener(this);
	
    }
    public void mouseClicked(MouseEvent e) {
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
    /**
     * A press on the panel or on either area hides the whole overlay.
     */
    public void mousePressed(MouseEvent e) {
	Object o = e.getSource();
	if(o == ContextSensitiveHelpWindow.this) {
	    setVisible(false);
	}
	else if(o == msgArea) {
	    setVisible(false);
	}
	else if(o == shadowArea) {
	    setVisible(false);
	}
    }
    public void mouseReleased(MouseEvent e) {
    }
    public void showHelpMessage(String message) {
	msgArea.setText(message);
	setVisible(true);
    }
}
