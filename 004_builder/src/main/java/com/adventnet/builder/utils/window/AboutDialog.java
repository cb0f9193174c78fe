/*
 * Shows a dialog that renders the page at a URL in a read-only editor pane, with an OK button that
 * hides it. The constructor builds the pane and hands the URL to setView. setView stores the URL
 * and queues run on the Swing event dispatch thread, and run loads the page there, so the page
 * loads after the constructor rather than inside it.
 */
package com.adventnet.builder.utils.window;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class AboutDialog extends CustomDialog implements ActionListener,Runnable {
    private JButton okbutton = new JButton("OK");
    private JPanel buttonPanel = new JPanel();
    private JScrollPane pageScroll = null;
    private JEditorPane editorPane = new JEditorPane();
    private URL toLoad=null;

    public AboutDialog(JFrame frame,String title,URL url) {
        super(frame,title);
        try {
            editorPane.setEditable(false);
            pageScroll = new JScrollPane(editorPane);
            // Any failure while building the pane or queuing the load is only printed, and layout
            // and sizing below still run.
            setView(url);
        }
        catch (Exception e)
        { System.out.println(e);
        }
        okbutton.addActionListener(this);
        buttonPanel.add(okbutton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pageScroll,BorderLayout.CENTER);
        getContentPane().add(buttonPanel,BorderLayout.SOUTH);
        setSize(600,400);
        setLocation(100,50);
    }
    public void actionPerformed(ActionEvent ae) {
        if(ae.getSource() == okbutton) {
            setVisible(false);
        }
    }
    public void run() {
        try {
            if (toLoad != null) {
                // A null URL leaves the pane empty, and a failed load is only printed to standard
                // error.
                editorPane.setPage(toLoad);
            }
        }catch(Exception e) { System.err.println(e); }
    }

    public void setView(URL toLoad) {
        this.toLoad = toLoad;
        // Passing this to invokeLater makes run the queued task, which reads the URL stored just
        // above.
        SwingUtilities.invokeLater(this);
    }
}
