/*
 * Moves a text area's caret to the start of its last line on the event thread, so the enclosing
 * scroll pane shows the newest text.
 */
package com.adventnet.builder.framework.utils.statusanderror;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public final class Reposition implements Runnable {
	private boolean added = false;
	private final JTextArea txtArea;
	
	public Reposition(JTextArea txta) {
		txtArea = txta;
	}
	
	/**
	 * The added flag keeps at most one run queued; calls made before it runs merge into that one.
	 */
	public void rePos() {
		if(!added) {
			added = true;
			SwingUtilities.invokeLater(this);
		}
	}
	public void run() {
		try {
			txtArea.setCaretPosition(txtArea.getLineStartOffset(txtArea.getLineCount() - 1));
		} catch(Exception ex) {
			
		} finally {
			added = false;
		}
	}
}
