/*
 * A map node drawn as an icon scaled to a box, with its label on a white patch below and, when
 * selected, four small black corner squares. Position p and size dim are in thousandths of the
 * canvas size and are scaled on every paint and hit test. Icon and name come from a
 * MapObjectInterface delegate. downInObject records where inside the box the pointer hit so that
 * move can keep that grab point under the pointer.
 */
package com.adventnet.builder.map;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

public class MapObject implements MapObjectInterface {

    /**
     * Top-left corner in thousandths of the canvas; the default dim of 100 by 100 is a tenth of
     * each side.
     */
    public Point p = new Point(0, 0);
    public Dimension dim = new Dimension(100, 100);
    public String label = null;
    /**
     * Delegate for icon, name and inner object; getIcon, getInstanceName and getInternalObject
     * dereference it, so they need it set.
     */
    protected MapObjectInterface obj = null;
    boolean selected = false;
    /**
     * Pixel offset of the pointer from the scaled corner at the last hit, set by downInObject and
     * subtracted in move.
     */
    int deltax = 0, deltay = 0;

    public MapObject() {
    }

    public MapObject(MapObjectInterface obj) {
        this.obj = obj;
        label = this.obj.getInstanceName();
    }

    public MapObject(String label) {
        this.label = label;
    }

    /**
     * For p (100,200), dim 100 by 100 on an 800 by 600 canvas the box is at (80,120) sized 80 by
     * 60; a click at (100,150) hits and stores offsets 20 and 30.
     */
    public boolean downInObject(int x1, int y1, int wid, int ht) {
        int x = p.x * wid / 1000;
        int y = p.y * ht / 1000;
        int width = dim.width * wid / 1000;
        int height = dim.height * ht / 1000;
        Rectangle rect = new Rectangle(x, y, width, height);
        if (rect.contains(x1, y1)) {
            deltax = x1 - rect.x;
            deltay = y1 - rect.y;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws the delegate's icon stretched to the scaled box; nothing is drawn when the delegate or
     * its icon is null.
     */
    private void drawIcon(Graphics g, Point absp, Dimension absdim, ImageObserver obs) {

        int x2 = absp.x + absdim.width;
        int y2 = absp.y + absdim.height;
        int wd = absdim.width;
        int ht = absdim.height;
        int offh = 1;
        if (obj != null) {
            Image img = null;

            if (obj.getIcon() != null) {
                img = obj.getIcon().getImage();
            }

            if (img != null) {
                g.drawImage(img, absp.x, absp.y, wd, ht, obs);
            }
        }
    }

    public static void drawLabelString(Graphics g, String label, Font userDefFont, Point p) {
        // Draw the string on a white background centred below the given point.
        Font defFont = new Font("Helvetica", Font.PLAIN, 10);
        if (userDefFont == null) {
            userDefFont = defFont;
        }
        g.setFont(userDefFont);
        FontMetrics metr = g.getFontMetrics();
        // The one-pixel shift and padding give the white patch a margin, and the text is drawn one
        // pixel right and up to sit inside it.
        int startx = p.x - metr.stringWidth(label) / 2;
        startx = startx - 1;
        int texty = p.y + metr.getHeight();

        g.setColor(Color.white);
        g.fillRect(startx, p.y, metr.stringWidth(label) + 1,
                metr.getHeight() - 1);

        g.setColor(Color.black);
        g.drawString(label, startx + 1, texty - 1);
    }

    public ImageIcon getIcon() {
        return obj.getIcon();
    }

    public String getInstanceName() {
        return obj.getInstanceName();
    }

    public MapObjectInterface getInternalObject() {
        return obj.getInternalObject();
    }

    /**
     * Inverse of the scaling in paint; continuing the downInObject example, a pointer at (300,300)
     * gives p.x 280 times 1000 over 800 = 350 and p.y 270 times 1000 over 600 = 450. Width and
     * height must be non-zero.
     */
    void move(int x1, int y1, int wid, int ht) {
        p.x = (x1 - deltax) * 1000 / wid;
        p.y = (y1 - deltay) * 1000 / ht;
    }

    public void paint(Graphics g, int wid, int ht, ImageObserver obs) {
        Point absp = new Point(p.x * wid / 1000, p.y * ht / 1000);
        Dimension absdim = new Dimension(dim.width * wid / 1000, dim.height * ht / 1000);
        drawIcon(g, absp, absdim, obs);
        if (label != null && !label.equals("")) {
            // The label centre sits at the bottom edge of the icon box, so drawLabelString places
            // the text just below it.
            Point lp = new Point(absp.x + absdim.width / 2, absp.y + absdim.height);
            drawLabelString(g, label, null, lp);
        }
        if (selected) {
            g.setColor(Color.black);
            // Each handle is a fifth of the box size and sits outside one corner.
            Dimension dim1 = new Dimension(absdim.width / 5, absdim.height / 5);
            g.fillRect(absp.x - dim1.width, absp.y - dim1.height,
                    dim1.width, dim1.height);
            g.fillRect(absp.x + absdim.width, absp.y - dim1.height,
                    dim1.width, dim1.height);
            g.fillRect(absp.x - dim1.width, absp.y + absdim.height,
                    dim1.width, dim1.height);
            g.fillRect(absp.x + absdim.width, absp.y + absdim.height,
                    dim1.width, dim1.height);
        }
    }

    public void setInternalObject(MapObjectInterface obj) {
        this.obj = obj;
    }

    /**
     * Keys x, y, width and height set position and size in thousandths; unknown keys are ignored,
     * and a value that does not parse as an int leaves the old value.
     */
    public void setParameter(String key, String value) {
        if (key == null || value == null) {
            return;
        } else {
            value = value.trim();
        }

        try {
            if (value == null) {
                return;
            } else if (key.equals("x")) {
                p.x = Integer.parseInt(value);
            } else if (key.equals("y")) {
                p.y = Integer.parseInt(value);
            } else if (key.equals("width")) {
                dim.width = Integer.parseInt(value);
            } else if (key.equals("height")) {
                dim.height = Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Gives the same fixed text for every instance, independent of position, size or label.
     */
    public String toString() {
        StringBuffer symNode = new StringBuffer();
        symNode.append("<symbol ");
        symNode.append(">\n");
        symNode.append("</symbol>\n");
        return symNode.toString();
    }
}
