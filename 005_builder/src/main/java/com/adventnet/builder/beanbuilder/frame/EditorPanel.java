/*
 * Shows a JEditorPane inside a scroll pane that fills the centre of a BorderLayout; both
 * constructors build this through init.
 */
package com.adventnet.builder.beanbuilder.frame;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class contains a methods  to show the file contents.
 */
public class EditorPanel extends JPanel {
    /**
     * Guards init so that a repeated call cannot add a second scroll pane.
     */
    private boolean initialized = false;

    Applet applet = null;
    JScrollPane JScrollPane1 = null;
    JEditorPane JEditorPane1 = null;


    public EditorPanel() {
        super();
        init();
    }
        public EditorPanel(Applet ap) {
                super();
                applet = ap;
                init();
        }
        
        private String getParameter(String key) {
                return "";
        }
    public void init() {

        // Runs on every init call, before the guard. The registration is static, so it maps
        // text/plain to StyledEditorKit for JEditorPane instances created later anywhere.
        javax.swing.JEditorPane.registerEditorKitForContentType(
                       "text/plain",
                       "javax.swing.text.StyledEditorKit");
        if( initialized ) {
            return;
        }
        setLayout(new BorderLayout(0,0));
        setSize(450,400);

        initialized = true;

        JScrollPane1 = new JScrollPane();
        add("Center",JScrollPane1);

        JEditorPane1 = new JEditorPane();
        JScrollPane1.getViewport().add(JEditorPane1);
    } // end init
}
