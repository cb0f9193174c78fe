/*
 * Starts MessageDialog.main on its own thread, finds the dialog among the open windows, then
 * clicks Clear and OK on the event thread. Clear must empty the text, and OK must hide the dialog
 * and let main return.
 */
package com.adventnet.builder.utils.window;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MessageDialogTest {

	@Test
	void mainShowsTheDialogAndItsButtonsWork() throws Exception {
		// main runs on its own thread, so the test can find and press the dialog while main is
		// still running.
		Thread main = new Thread(() -> MessageDialog.main(new String[0]));
		main.start();
		MessageDialog dialog = null;
		// Polls for up to about ten seconds.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof MessageDialog && w.isShowing())
					dialog = (MessageDialog) w;
		}
		// Effectively final copy for the lambdas below.
		MessageDialog shown = dialog;
		SwingUtilities.invokeAndWait(() -> {
			shown.setText("typed");
			button(shown, "Clear").doClick();
		});
		assertEquals("", shown.getText());
		SwingUtilities.invokeAndWait(() -> button(shown, "OK").doClick());
		// Gives main up to five seconds to return after OK.
		main.join(5000);
		assertFalse(shown.isVisible());
		assertFalse(main.isAlive());
		shown.dispose();
	}

	/**
	 * Depth-first search of the component tree for a button whose text equals the given text
	 * exactly; returns null if there is none.
	 */
	private static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}
