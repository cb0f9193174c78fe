/*
 * A panel holding a centered label above a scrollable JEditorPane, with an empty panel laid out as
 * a one-row, three-column grid at the bottom. descrEditor is package-visible, and Describer reads
 * and writes it directly. main shows the panel alone in a frame.
 */
package com.adventnet.builder.propertyform;

import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.applet.Applet;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class Description extends javax.swing.JPanel implements java.awt.event.ActionListener {

    JLabel enterDescr = null;
    JScrollPane ScrlPane = null;
    /**
     * Placed in ScrlPane's viewport, so long text scrolls.
     */
    JEditorPane descrEditor = null;
    JPanel panel = null;

    private boolean initialized = false;
    Applet applet = null;

    public Description() {
        super();
        init();
    }

    public Description(Applet applet) {
        super();
        this.applet = applet;
        init();
    }
    
    /**
     * No events are handled, and nothing in this panel registers it as a listener.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
    }


    /**
     * Parameters are not available; always returns an empty string.
     */
    private String getParameter(String s) {
        return "";
    }

    /**
     * Builds the components; further calls have no effect.
     */
    public void init() {
        if (initialized == true)
            return;
        setLayout(new java.awt.BorderLayout(0, 0));
        setSize(400, 260);

        initialized = true;

        enterDescr = new JLabel();
        add("North", enterDescr);

        ScrlPane = new JScrollPane();
        add("Center", ScrlPane);

        descrEditor = new JEditorPane();
        ScrlPane.getViewport().add(descrEditor);

        panel = new JPanel();
        java.awt.GridLayout layout = new java.awt.GridLayout(1, 3, 0, 0);
        panel.setLayout(layout);
        add("South", panel);

        // A failed lookup is ignored, leaving the label without text; the rest of the panel is
        // already built.
        try {
            enterDescr.setHorizontalAlignment(SwingConstants.CENTER);
            enterDescr.setText(BuilderUtils.getString("Enter Description"));
        }
        catch (Exception e) {
        }

    }

    /**
     * Shows the panel alone in a frame sized by pack.
     */
    public static void main(String args[])
    {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        Description descr = new Description();
        frame.getContentPane().add(descr);
        frame.pack();
        frame.setVisible(true);
    }

}
