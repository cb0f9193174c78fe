package com.adventnet.builder.gui;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * The object a BeanHandler reports to: what happens to its bean on the design surface.
 */
public interface BeanHandlerUserObject
{
	void selected();
	void boundsChanged();
	void childAdded(BeanHandler child);
	void childRemoved(BeanHandler child, int pos);
	void childOrderChanged(BeanHandler child);
	void showPopup(MouseEvent e);
	void doubleClicked(MouseEvent e);
	Border getSelectionBorder();
	Border getHalfSelectionBorder();
	ImageIcon getIcon();
	void removedFromGui();
	boolean canAddBackToGui();
	void addedBackToGui();
}
