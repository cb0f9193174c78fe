/*
 * Turns a hex dump typed or loaded into the upper area into bytes and shows SnmpDecoder's result
 * or error in the lower area. Buttons route through actionPerformed by their action command. A
 * shared focus listener records which area had focus last, so the Find dialog knows which one to
 * search. Load reads a file and then decodes it at once, while Clear empties both areas.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.utils.SnmpDecoder;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * The SNMP packet decoder window: paste or load a hex dump of a message in
 * the upper pane, Decode shows it field by field in the lower one, Find
 * searches the pane last in focus.
 */
public class Decoder extends JFrame implements ActionListener {

	JTextArea JTextArea1 = new JTextArea(8, 72);
	JTextArea JTextArea2 = new JTextArea(20, 72);
	/**
	 * Starts on the input area, so Find has a target before any focus event arrives.
	 */
	Component previousFocused = JTextArea1;
	SnmpDecoder decoder = new SnmpDecoder();

	public Decoder() {
		super(SnmpUtils.getString("SNMP Packet Decoder"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		Font mono = new Font("Monospaced", Font.PLAIN, 12);
		JTextArea1.setFont(mono);
		JTextArea2.setFont(mono);
		JTextArea1.setLineWrap(true);
		JTextArea2.setEditable(false);
		FocusAdapter focus = new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				previousFocused = e.getComponent();
			}
		};
		JTextArea1.addFocusListener(focus);
		JTextArea2.addFocusListener(focus);
		JPanel buttons = new JPanel();
		String[] names = {"Load", "Decode", "Find", "Clear"};
		for (int i = 0; i < names.length; i++) {
			JButton b = new JButton(SnmpUtils.getString(names[i]));
			// The command stays the untranslated name, so the comparisons in actionPerformed hold
			// whatever label getString returns.
			b.setActionCommand(names[i]);
			b.addActionListener(this);
			buttons.add(b);
		}
		getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(JTextArea1), new JScrollPane(JTextArea2)));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/** The text pane that had the focus last */
	public Component getPreviousFocusedComponent() {
		return previousFocused;
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("Load")) {
			JFileChooser fc = new JFileChooser(".");
			// Cancelling the chooser leaves both panes untouched.
			if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
				return;
			try {
				JTextArea1.setText(new String(Files.readAllBytes(fc.getSelectedFile().toPath())));
			} catch (Exception ex) {
				// A read failure is shown in the output pane, and decoding is skipped.
				JTextArea2.setText(ex.toString());
				return;
			}
			decode();
		} else if (cmd.equals("Decode"))
			decode();
		else if (cmd.equals("Find"))
			new DecoderFindDialog("", this).setVisible(true);
		else {
			// Any other command, here only Clear, empties both panes.
			JTextArea1.setText("");
			JTextArea2.setText("");
		}
	}

	/** Decodes the hex digits of the upper pane (white space between them is ignored) */
	void decode() {
		String hex = JTextArea1.getText().replaceAll("\\s", "");
		// Needs a nonzero, even count of hex digits. For example, "30 2" becomes "302", three
		// digits, and is rejected.
		if (!hex.matches("([0-9a-fA-F]{2})+")) {
			JTextArea2.setText(SnmpUtils.getString("Not a hex dump of a message"));
			return;
		}
		byte[] b = new byte[hex.length() / 2];
		// Each pair of digits becomes one byte: "30" gives 0x30, and "ff" gives -1 as a Java byte.
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		JTextArea2.setText(decoder.decode(b) ? decoder.getResultString() : decoder.getErrorString());
		// Scrolls the new text back to its start.
		JTextArea2.setCaretPosition(0);
	}

	public static void main(String[] args) {
		new Decoder().setVisible(true);
	}
}
