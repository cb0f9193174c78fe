/*
 * Draws a preview of the image file selected in a JFileChooser: the constructor registers as the
 * chooser's property listener, propertyChange loads and scales each new selection into thumbnail,
 * and paintComponent centres whatever thumbnail holds.
 */
package com.adventnet.builder.utils.file;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * A file chooser accessory that shows the image file selected in the chooser, scaled to fit.
 */
public class FilePreviewer extends JComponent implements PropertyChangeListener {

    private static final int SIZE = 100;
    private ImageIcon thumbnail = null;

    public FilePreviewer(JFileChooser fc) {
	setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
	setBorder(BorderFactory.createEtchedBorder());
	fc.addPropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent e) {
	if(!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) return;
	File f = (File)e.getNewValue();
	thumbnail = null;
	if(f != null && f.isFile()) {
	    ImageIcon icon = new ImageIcon(f.getPath());
	    // Only images larger than SIZE on either side are scaled; the longer side becomes SIZE and
	    // -1 keeps the ratio, so 400x200 gives 100x50, and a square image is scaled by its width.
	    if(icon.getIconWidth() > SIZE || icon.getIconHeight() > SIZE) {
		boolean wide = icon.getIconWidth() >= icon.getIconHeight();
		icon = new ImageIcon(icon.getImage().getScaledInstance(wide ? SIZE : -1, wide ? -1 : SIZE, Image.SCALE_SMOOTH));
	    }
	    // A file that is not a readable image has a width of 0 or less, so thumbnail stays null
	    // and nothing is drawn.
	    if(icon.getIconWidth() > 0) thumbnail = icon;
	}
	repaint();
    }

    protected void paintComponent(Graphics g) {
	super.paintComponent(g);
	if(thumbnail != null) {
	    int x = (getWidth() - thumbnail.getIconWidth()) / 2;
	    int y = (getHeight() - thumbnail.getIconHeight()) / 2;
	    thumbnail.paintIcon(this, g, x, y);
	}
    }
}
