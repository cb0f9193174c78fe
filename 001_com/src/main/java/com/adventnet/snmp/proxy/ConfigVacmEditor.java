/*
 * Builds the VACM configuration page: the access-table editor fills the centre and two buttons
 * below open separate frames for the context and view editors. Each button creates its frame on
 * the first click, keeps it in a field and attaches a ConfigVacmEditorClosure listener that
 * receives this panel. Later clicks raise the existing frame. All three editors work on the same
 * SnmpAPI passed to the constructor.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.SnmpAPI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The VACM page of the configuration editor: the access table, with buttons
 * opening the window of the contexts the access entries match (matchWindow)
 * and that of the views they name (viewWindow).
 */
class ConfigVacmEditor extends JPanel {

	/**
	 * Both stay null until their button is first clicked.
	 */
	JFrame matchWindow, viewWindow;

	ConfigVacmEditor(final SnmpAPI api) {
		super(new BorderLayout());
		add(new VacmAccessEditor(api), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton contexts = new JButton("Contexts...");
		contexts.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Testing for null means repeated clicks reuse one frame instead of opening a new
				// one each time.
				if (matchWindow == null) {
					matchWindow = window("VACM Contexts", new VacmContxtEditor(api));
					matchWindow.addWindowListener(new ConfigVacmEditorClosure6(ConfigVacmEditor.this));
				}
				matchWindow.toFront();
			}
		});
		JButton views = new JButton("Views...");
		views.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (viewWindow == null) {
					viewWindow = window("VACM Views", new VacmFamilyEditor(api));
					viewWindow.addWindowListener(new ConfigVacmEditorClosure8(ConfigVacmEditor.this));
				}
				viewWindow.toFront();
			}
		});
		buttons.add(contexts);
		buttons.add(views);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Wraps an editor in a visible 640 by 420 frame centred with Utils.centerWindow.
	 */
	JFrame window(String title, JComponent editor) {
		JFrame f = new JFrame(title);
		f.getContentPane().add(editor);
		f.setSize(640, 420);
		Utils.centerWindow(f);
		f.setVisible(true);
		return f;
	}
}
