/*
 * Opens a temporary HTML page through HtmlView.showPage, then polls the open windows until a
 * showing HtmlView's editor pane holds the page text. It then checks the text, the frame title and
 * the page URL, and disposes the frame.
 */
package com.adventnet.builder.utils.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.text.Document;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlViewTest {

	// HtmlView.main is empty in the first commit; showPage is how the builder (BrowserAction) opens a page.
	@Test
	void showPageOpensAFrameWithThePage(@TempDir File dir) throws Exception {
		File page = new File(dir, "help.html");
		Files.writeString(page.toPath(), "<html><body><h1>Builder Help</h1><p>Start here.</p></body></html>");
		HtmlView.showPage(page.toURI().toURL(), false);
		HtmlView view = null;
		String text = "";
		// Up to 100 rounds of 100 ms, about ten seconds; each round looks again both for the
		// window and for its document text, since the page may still be loading.
		for (int i = 0; i < 100 && !text.contains("Start here."); i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof HtmlView && w.isShowing())
					view = (HtmlView) w;
			if (view != null) {
				Document doc = view.getJEditorPane().getDocument();
				text = doc.getText(0, doc.getLength());
			}
		}
		assertTrue(text.contains("Builder Help"), text);
		assertTrue(text.contains("Start here."), text);
		// If no HtmlView ever showed, view is still null here, but text stayed empty and the
		// earlier assertions have already failed.
		assertEquals("Html Viewer", view.getTitle());
		assertEquals(page.toURI().toURL(), view.getJEditorPane().getPage());
		view.dispose();
	}
}
