/*
 * Read-only HTML panel whose page loads run on the event thread. setView records the URL and
 * queues run, which loads whatever URL is current when it runs, so several quick calls all load
 * the last one; a null URL loads nothing and load errors are printed.
 */
package com.adventnet.builder.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class HTMLView extends JPanel implements Runnable {
	private JEditorPane editorPane = new JEditorPane();
	private URL toLoad = null;
	public HTMLView() {
		this(null);
	}
	public HTMLView(URL url) {
		super();
		setLayout(new BorderLayout());
		editorPane.setEditable(false);
		add(editorPane, BorderLayout.CENTER);
		editorPane.setBackground(new Color(250, 200, 255));
		setView(url);
	}
	public void run() {
		try {
			if(toLoad != null) 
				editorPane.setPage(toLoad);
		}
		catch(Exception e) {
			System.err.println(e);
		}
	}
	public void setBackgroundForEditorPane(Color color) {
		editorPane.setBackground(color);
	}
	public void setView(URL url) {
		toLoad = url;
		SwingUtilities.invokeLater(this);
	}
}
