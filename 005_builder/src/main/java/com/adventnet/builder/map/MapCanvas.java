/*
 * A white panel that draws map links and then map objects, scaling their positions, which are
 * stored in thousandths of the panel's width and height, to the current size. Mouse clicks
 * hit-test the links list; a first click on a link selects it and a second click on the same link
 * sends EDIT to the ActionListener given at construction. Pressing Delete while something is
 * selected sends DELETE. Both lists must be set before painting or clicking, since paintMap skips
 * and the click handler reads the links list directly.
 */
package com.adventnet.builder.map;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class MapCanvas extends JPanel {

    public static final String EDIT_CONNECTION = "EDIT";
    public static final String DELETE_CONNECTION = "DELETE";

    int wid = 50;
    int ht = 50;
    /**
     * Vectors of MapObject and MapLink elements; paintMap draws nothing until both are non-null.
     */
    Vector objects, links;
    MapObject selectedObject = null;
    /**
     * Selection seen on the previous click, compared with the current one to tell a first click
     * from a repeated one.
     */
    MapObject oldSelectedObject = null;
    final ActionListener actLis;

    public MapCanvas(ActionListener actLis) {
        super();
        this.actLis = actLis;
        this.setBackground(Color.white);
        addMouseListener(new HandleMouseEvents(this));
        addKeyListener(new HandleKeyEvents(this));
        setBorder(BorderFactory.createLineBorder(Color.black));
        setOpaque(true);
    }

    public Object getSelectedObject() {
        return selectedObject;
    }

    /**
     * Returning true lets the panel take keyboard focus so the Delete key reaches HandleKeyEvents.
     */
    public boolean isFocusTraversable() {
        return true;
    }

    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics); // paints background
        Graphics g = graphics.create();
        // The real size is stored for hit testing too, since click handling scales with these same
        // fields.
        wid = getWidth();
        ht = getHeight();
        // Below 50 pixels in either direction only the background is painted.
        if (wid < 50 || ht < 50) {
            return;
        }
        paintMap(g);
    }

    void paintMap(Graphics g) {
        if (objects == null || links == null) {
            return;
        }
        // Links are drawn first so objects paint over their ends.
        Enumeration lenum = links.elements();
        while (lenum.hasMoreElements()) {
            MapLink tmpLink = (MapLink) lenum.nextElement();
            tmpLink.paint(g, wid, ht, this);
        }
        Enumeration enum1 = objects.elements();
        while (enum1.hasMoreElements()) {
            MapObject tmpObj = (MapObject) enum1.nextElement();
            tmpObj.paint(g, wid, ht, this);
        }
    }

    static class HandleKeyEvents extends KeyAdapter {

        private final MapCanvas canvas;

        HandleKeyEvents(MapCanvas canvas) {
            this.canvas = canvas;
        }

        /**
         * Any key clears the selection afterwards, but only Delete with a selection sends the
         * DELETE event; its source is this handler, not the canvas.
         */
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == (KeyEvent.VK_DELETE) &&
                    canvas.selectedObject != null) {
                canvas.actLis.actionPerformed(new
                        ActionEvent(this, 0, MapCanvas.DELETE_CONNECTION));
            }
            canvas.repaint();
            canvas.selectedObject = null;
        }
    }

    static class HandleMouseEvents extends MouseAdapter {

        private final MapCanvas canvas;

        HandleMouseEvents(MapCanvas canvas) {
            this.canvas = canvas;
        }

        public void mouseClicked(MouseEvent me) {
            canvas.requestFocus();
            int x1 = me.getX();
            int y1 = me.getY();
            Enumeration enum1 = canvas.links.elements();
            boolean hit = false;
            while (enum1.hasMoreElements()) {
                MapObject tmpobj = (MapObject) enum1.nextElement();
                if (tmpobj.downInObject(x1, y1, canvas.wid, canvas.ht)) {
                    if (canvas.selectedObject != null) {
                        canvas.selectedObject.selected = false;
                    }
                    canvas.selectedObject = tmpobj;
                    canvas.selectedObject.selected = true;
                    hit = true;
                    break;
                }
            }
            // Trace: click link A with nothing selected sets selected and old to A with no event;
            // clicking A again finds them equal with a hit and sends EDIT.
            if (canvas.oldSelectedObject != canvas.selectedObject) {
                canvas.oldSelectedObject = canvas.selectedObject;
            } else {
                // A miss leaves the selection unchanged and equal to old, so hit is needed to
                // avoid sending EDIT for clicks on empty space.
                if (hit && canvas.selectedObject != null) {
                    canvas.actLis.actionPerformed(new ActionEvent(this, 0, MapCanvas.EDIT_CONNECTION));

                }
            }
            canvas.repaint();
        }
    }
}
