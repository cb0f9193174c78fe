/*
 * A directed line between two map objects, drawn in a colour set by its event type and red when
 * selected, with an arrowhead at its midpoint. Its two end points, p and np, are kept in
 * thousandths of the canvas size and placed at the centres of the source and destination objects
 * by init_points. Hit testing uses a 20-pixel-wide band around the line and records the grab
 * offset like MapObject does.
 */
package com.adventnet.builder.map;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.image.ImageObserver;

public class MapLink extends MapObject {

    public static final int EVENT_THROWER = 0;
    public static final int EVENT_RECEIVER = 1;
    public static final int EVENT_BOTH = 2;
    /**
     * Starts as EVENT_THROWER because an int field defaults to zero.
     */
    private int eventType;
    protected MapObject sourceObj = null;
    protected MapObject destObj = null;
    public static final Color NORMAL = new Color(0, 163, 0);
    Color status = NORMAL;
    /**
     * Second end point, in the same thousandths scale as p.
     */
    Point np = new Point(200, 200);
    int thickness = 3;
    int linkType = EVENT_THROWER;

    /**
     * The event type is still EVENT_THROWER here, so p lands on the source's centre and np on the
     * destination's.
     */
    public MapLink(MapObject sourceObj, MapObject destObj) {
        this.label = "";
        this.sourceObj = sourceObj;
        this.destObj = destObj;
        init_points();
    }

    /**
     * Widens the scaled segment by 10 pixels on each side, vertically for mostly horizontal lines
     * and horizontally otherwise; for p (100,100), np (500,100) on a 1000 by 500 canvas the band
     * spans y 40 to 60 between x 100 and 500, so a click at (300,55) hits.
     */
    public boolean downInObject(int x1, int y1, int wid, int ht) {
        Point absp = new Point(p.x * wid / 1000, p.y * ht / 1000);
        Point absnp = new Point(np.x * wid / 1000, np.y * ht / 1000);
        boolean horiz = Math.abs(absnp.x - absp.x) > Math.abs(absnp.y - absp.y);
        int ox = horiz ? 0 : 10, oy = horiz ? 10 : 0;
        int[] x = {absp.x - ox, absp.x + ox, absnp.x + ox, absnp.x - ox};
        int[] y = {absp.y - oy, absp.y + oy, absnp.y + oy, absnp.y - oy};
        Polygon poly = new Polygon(x, y, 4);
        if (poly.contains(x1, y1)) {
            deltax = x1 - p.x * wid / 1000;
            deltay = y1 - p.y * ht / 1000;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws a V at the midpoint whose size is one tenth of dx and dy; because those keep their
     * signs, a forward tip always points towards (x2, y2). For (0,0) to (100,0) the arms run from
     * (50,-10) and (50,10) to the tip at (60,0).
     */
    private void drawArrow(int x1, int y1, int x2, int y2,
            Graphics g, boolean forward) {
        float dy = y2 - y1;
        float dx = x2 - x1;
        int mx = (x1 + x2) / 2;
        int my = (y1 + y2) / 2;
        int slant = 10;
        int arrow_lngth = (int) (dx / slant);
        int my1 = (int) (dy / slant);
        Point arrow_pt1, arrow_pt2, arrow_pt3;
        if (dy == 0) {
            arrow_pt1 = new Point(mx, my - arrow_lngth);
            arrow_pt2 = new Point(mx, my + arrow_lngth);
            if (forward) {
                arrow_pt3 = new Point(mx + arrow_lngth, my);
            } else {
                arrow_pt3 = new Point(mx - arrow_lngth, my);
            }
        } else if (dx == 0) {
            arrow_pt1 = new Point(mx - my1, my);
            arrow_pt2 = new Point(mx + my1, my);
            if (forward) {
                arrow_pt3 = new Point(mx, my + my1);
            } else {
                arrow_pt3 = new Point(mx, my - my1);
            }
        } else {
            arrow_pt1 = new Point(mx + my1, my - arrow_lngth);
            arrow_pt2 = new Point(mx - my1, my + arrow_lngth);
            if (forward) {
                arrow_pt3 = new Point(mx + arrow_lngth, my + my1);
            } else {
                arrow_pt3 = new Point(mx - arrow_lngth, my - my1);
            }
        }

        g.drawLine(arrow_pt1.x, arrow_pt1.y,
                arrow_pt3.x, arrow_pt3.y);
        g.drawLine(arrow_pt2.x, arrow_pt2.y,
                arrow_pt3.x, arrow_pt3.y);
    }

    /**
     * Centres the text horizontally on the point with its baseline one font height below it,
     * falling back to 10-point Helvetica; unlike MapObject's version no background is filled.
     */
    public static void drawLabelString(Graphics g, String label,
            Font usrDefFont, Point lp) {
        // Draw the string centred below the given point.
        Font defFont = new Font("Helvetica", Font.PLAIN, 10);
        if (usrDefFont == null) {
            usrDefFont = defFont;
        }
        g.setFont(usrDefFont);
        FontMetrics metr = g.getFontMetrics();
        int startx = lp.x - metr.stringWidth(label) / 2;
        int texty = lp.y + metr.getHeight();

        g.setColor(Color.black);
        g.drawString(label, startx, texty);
    }

    public MapObject getDestObj() {
        return destObj;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * The end away from the throwing side: the destination for throwers, the source otherwise.
     */
    MapObject getOutSideObj() {
        return (eventType == EVENT_THROWER ? destObj : sourceObj);
    }

    MapObject getSourceObj() {
        return sourceObj;
    }

    public Color getStatus() {
        return status;
    }

    /**
     * Only this method places the end points, and setEventType does not call it, so ends swap only
     * when this runs again. For non-throwers p sits on the destination and paint draws the arrow
     * backwards, so the arrow still points at the destination.
     */
    void init_points() {
        if (sourceObj != null && destObj != null) {
            if (eventType == EVENT_THROWER) {
                p.x = sourceObj.p.x + sourceObj.dim.width / 2;
                p.y = sourceObj.p.y + sourceObj.dim.height / 2;
                np.x = destObj.p.x + destObj.dim.width / 2;
                np.y = destObj.p.y + destObj.dim.height / 2;
            } else {
                np.x = sourceObj.p.x + sourceObj.dim.width / 2;
                np.y = sourceObj.p.y + sourceObj.dim.height / 2;
                p.x = destObj.p.x + destObj.dim.width / 2;
                p.y = destObj.p.y + destObj.dim.height / 2;
            }
        }
    }

    public void paint(Graphics g, int wid, int ht, ImageObserver obs) {
        // Both ends go from thousandths to pixels with integer division, which truncates.
        Point absp = new Point(p.x * wid / 1000, p.y * ht / 1000);
        Point absnp = new Point(np.x * wid / 1000, np.y * ht / 1000);
        int x1 = absp.x, y1 = absp.y;
        int w = absnp.x - absp.x, h = absnp.y - absp.y; // width, height
        int t = thickness; // thickness
        if (t < 1) {
            t = 1;
        }

        if (selected) {
            g.setColor(Color.red);
        } else {
            g.setColor(status);
        }
        int minx, miny; // start of the stroke
        boolean goodw; // True when the line is more vertical

// Determine whether line is more horizontal or vertical
        if (Math.abs(h) >= Math.abs(w)) {
            miny = (int) y1; // Vertical line
            minx = (int) x1 - (t - 1) / 2; // Stroke to thickness
            goodw = true; // More vertical
        } else {
            // Horizontal line
            miny = (int) y1 - (t - 1) / 2; // Stroke to thickness
            minx = (int) x1;
            goodw = false; // More horizontal
        }

        if (goodw) {
            for (int x = minx; x < minx + t; x++) {
                g.drawLine(x, y1, x + w, y1 + h);
            }
        } else {
            for (int y = miny; y < miny + t; y++) {
                g.drawLine(x1, y, x1 + w, y + h);
            }
        }

        if (eventType == EVENT_THROWER) {
            drawArrow(absp.x, absp.y, absnp.x, absnp.y, g, true);
        } else {
            drawArrow(absp.x, absp.y, absnp.x, absnp.y, g, false);
        }
        if (label != null && !label.equals("")) {
            Point lp = new Point((absp.x + absnp.x) / 2, (absp.y + absnp.y) / 2);

        }
    }

    public void removeEventTarget() {
    }

    /**
     * Throwers use the green NORMAL colour and every other type uses black; end points are not
     * moved here.
     */
    public void setEventType(int evtTyp) {
        eventType = evtTyp;
        if (eventType == EVENT_THROWER) {
            status = NORMAL;
        } else {
            status = Color.black;
        }
    }

    /**
     * Keys nx, ny and Line Width set the second end point and thickness; unknown keys are ignored,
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
            } else if (key.equals("nx")) {
                np.x = Integer.parseInt(value);
            } else if (key.equals("ny")) {
                np.y = Integer.parseInt(value);
            } else if (key.equals("Line Width")) {
                thickness = Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
        }
    }

    public void setStatus(Color status) {
        this.status = status;
    }
}
