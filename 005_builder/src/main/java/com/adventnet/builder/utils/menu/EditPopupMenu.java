/*
 * Each press or release that is the popup trigger on a JTextComponent makes that component the
 * target, sets which items are enabled and shows the menu at the mouse; a chosen item then acts on
 * that target.
 */
package com.adventnet.builder.utils.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

/**
 * Cut, Copy, Paste and Select All for the text components it listens to:
 * add it as a MouseListener and it pops up on the popup trigger.
 */
public class EditPopupMenu extends CustomPopupMenu implements MouseListener, ActionListener {

	/**
	 * Target of the items; set by showPopup, so it is null until the menu has been shown once.
	 */
	private JTextComponent text;
	private JMenuItem cut = addItem("Cut");
	private JMenuItem copy = addItem("Copy");
	private JMenuItem paste = addItem("Paste");
	private JMenuItem selectAll = addItem("Select All");

	private JMenuItem addItem(String name) {
		JMenuItem item = add(name);
		item.addActionListener(this);
		return item;
	}

	public void actionPerformed(ActionEvent ae) {
		Object src = ae.getSource();
		if(src == cut)
			text.cut();
		else if(src == copy)
			text.copy();
		else if(src == paste)
			text.paste();
		else if(src == selectAll)
			text.selectAll();
	}

	private void showPopup(MouseEvent e) {
		// Both press and release are checked because platforms differ in which one is the popup
		// trigger.
		if(!e.isPopupTrigger() || !(e.getComponent() instanceof JTextComponent))
			return;
		text = (JTextComponent)e.getComponent();
		// Cut needs a selection and an editable component, Copy only a selection, Paste only
		// editability.
		boolean selection = text.getSelectionStart() != text.getSelectionEnd();
		cut.setEnabled(selection && text.isEditable());
		copy.setEnabled(selection);
		paste.setEnabled(text.isEditable());
		show(text, e.getX(), e.getY());
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}
}
