/*
 * Shows a read-only, scrolling report of a Smart Jar run: the destination path, the sorted class
 * names found with their count, and the names not found with their count. Every label goes through
 * getString, so a missing bundle or key shows the key text itself.
 */
package com.adventnet.builder.runtimejar;

import java.awt.BorderLayout;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The Smart Jar log: the jar, the classes found for it and the ones not found. */
public class InfoPanel extends JPanel {

	private ResourceBundle bundle;
	private JTextArea text = new JTextArea(20, 60);

	public InfoPanel(ResourceBundle bundle) {
		super(new BorderLayout());
		this.bundle = bundle;
		text.setEditable(false);
		add(new JScrollPane(text));
	}

	/**
	 * Shared with RuntimeJarOptions; a null bundle or a missing key gives back the key unchanged.
	 */
	static String getString(ResourceBundle bundle, String key) {
		try {
			return bundle == null ? key : bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public void setRuntimeClassesExtractor(RuntimeClassesExtractor rce) {
		if (rce == null) {
			text.setText(getString(bundle, "The Smart Jar has not been created yet."));
			return;
		}
		StringBuffer sb = new StringBuffer(getString(bundle, "Smart Jar")).append(": ").append(rce.getDestFile().getPath());
		// TreeSet sorts the internal names, and each is printed in dotted form, so a/b/C shows as
		// a.b.C.
		TreeSet classes = new TreeSet(rce.getClassesMap().keySet());
		sb.append("\n\n").append(getString(bundle, "Classes used")).append(" (").append(classes.size()).append("):\n");
		for (Object cn : classes) {
			sb.append(((String) cn).replace('/', '.')).append('\n');
		}
		sb.append('\n').append(getString(bundle, "Not found")).append(" (").append(rce.notFound.size()).append("):\n");
		for (int i = 0; i < rce.notFound.size(); i++) {
			sb.append(rce.notFound.elementAt(i)).append('\n');
		}
		text.setText(sb.toString());
		// Scrolls back to the top after the text is replaced.
		text.setCaretPosition(0);
	}
}
