/*
 * Modal dialog that edits the Smart Jar's excluded package prefixes and run class path in two text
 * areas, one entry per line. showOptions fills both areas from the given arrays, blocks in
 * setVisible until a button hides the dialog, and returns whether that button was OK. The caller
 * then reads the edited lists with getExcludedPackages and getClassPath.
 */
package com.adventnet.builder.runtimejar;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/** The Smart Jar options: the excluded package prefixes and the run class path, one a line. */
public class RuntimeJarOptions extends JDialog implements ActionListener {

	private JTextArea packages = new JTextArea(8, 40);
	private JTextArea classPath = new JTextArea(8, 40);
	/**
	 * Set by actionPerformed before the dialog hides; showOptions resets it, so closing the window
	 * without a button counts as cancel.
	 */
	private boolean ok = false;

	public RuntimeJarOptions(Frame owner, ResourceBundle bundle) {
		super(owner, InfoPanel.getString(bundle, "Smart Jar Options"), true);
		JPanel center = new JPanel(new GridLayout(2, 1));
		JScrollPane sp = new JScrollPane(packages);
		sp.setBorder(new TitledBorder(InfoPanel.getString(bundle, "Excluded Packages")));
		center.add(sp);
		sp = new JScrollPane(classPath);
		sp.setBorder(new TitledBorder(InfoPanel.getString(bundle, "Class Path")));
		center.add(sp);
		getContentPane().add(center);
		JPanel buttons = new JPanel();
		String[] names = { "OK", "Cancel" }; // NO I18N
		for (int i = 0; i < names.length; i++) {
			JButton b = new JButton(InfoPanel.getString(bundle, names[i]));
			// The command stays the untranslated name, so actionPerformed can match "OK" whatever
			// the label shows.
			b.setActionCommand(names[i]);
			b.addActionListener(this);
			buttons.add(b);
		}
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Shows the dialog until closed. @return whether OK was pressed */
	public boolean showOptions(String[] excludedPackages, String[] runClassPath) {
		packages.setText(String.join("\n", excludedPackages));
		classPath.setText(String.join("\n", runClassPath));
		ok = false;
		setVisible(true);
		return ok;
	}

	public void actionPerformed(ActionEvent ae) {
		ok = ae.getActionCommand().equals("OK");
		setVisible(false);
	}

	public String[] getExcludedPackages() {
		return getLines(packages);
	}

	public String[] getClassPath() {
		return getLines(classPath);
	}

	private static String[] getLines(JTextArea area) {
		// Empty lines are skipped, and each entry is trimmed, so "a\n\n b " gives ["a", "b"]; a
		// line of only spaces still becomes an empty string.
		StringTokenizer st = new StringTokenizer(area.getText(), "\n");
		String[] lines = new String[st.countTokens()];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = st.nextToken().trim();
		}
		return lines;
	}
}
