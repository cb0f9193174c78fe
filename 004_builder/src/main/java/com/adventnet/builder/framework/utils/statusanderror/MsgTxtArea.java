/*
 * Panel holding a scrolling, line-wrapped text area used as an append-only message log; it trims
 * the oldest lines past a limit and keeps the view on the newest line through a Reposition.
 */
package com.adventnet.builder.framework.utils.statusanderror;

import com.adventnet.builder.utils.menu.EditPopupMenu;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MsgTxtArea extends JPanel {
	private static final int PADDING = 300;
	/**
	 * Static, so one limit applies to every instance. Once the count exceeds it, removeOldLines
	 * drops the first PADDING + 1 lines: at the default 600, a 601-line log shrinks to 300.
	 */
	private static int bufferLineCount = (PADDING * 2);		//Should be greater than padding
	private JTextArea txtArea = new JTextArea();
	
	private Reposition rpos = new Reposition(txtArea);

	public MsgTxtArea() {
		super(new BorderLayout());
		JScrollPane jps = new JScrollPane(txtArea);
		add(jps, BorderLayout.CENTER);
		txtArea.setLineWrap(true);
		txtArea.addMouseListener(new EditPopupMenu());
	}
	public void addMsg(String str) {
		if(txtArea.getLineCount() > bufferLineCount) removeOldLines();
		txtArea.append(str);
		rpos.rePos();
	}
	/**
	 * Subtracts PADDING, so it returns what setBufferLines was given (300 by default).
	 */
	public static int getBufferLines() {
		return (bufferLineCount-PADDING);
	}
	private final void removeOldLines() {
		try {
			int endpos = txtArea.getLineEndOffset(PADDING);
			txtArea.replaceRange("", 0, endpos);
		} catch(Exception ex) {
			System.err.println("Error while removing old contents : " + ex.getMessage());
		}
	}
	public static void setBufferLines(int num) {
		bufferLineCount = num + PADDING;
	}
	public final void setText(String str) {
		txtArea.setText(str);
	}
	
}
