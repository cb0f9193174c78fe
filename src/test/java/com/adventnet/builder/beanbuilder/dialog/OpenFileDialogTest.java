/*
 * Runs openNewFileDialog on a pool thread so that the test thread stays free to find the dialog
 * and drive it. The test fills the dialog's text fields and clicks Add and then OK on the event
 * thread. The returned path must equal the file in the temporary directory. The system Java
 * compiler must then compile that file with result 0, and on failure its diagnostics and the
 * source become the assertion message.
 */
package com.adventnet.builder.beanbuilder.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File > New File writes a Java class with stubs of the interfaces it is to implement. */
class OpenFileDialogTest
{
	@TempDir
	Path dir;

	/**
	 * Walks the tree depth-first in component order and appends every descendant that is an
	 * instance of type. It also descends into matching containers, so nested matches are kept too.
	 */
	static <T extends Component> List<T> all(Container c, Class<T> type, List<T> found)
	{
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k)) found.add(type.cast(k));
			if (k instanceof Container) all((Container) k, type, found);
		}
		return found;
	}

	/**
	 * Texts are trimmed before comparing, so labels padded with spaces still match. The first
	 * match in depth-first order wins, and no match fails the test.
	 */
	static AbstractButton button(Container c, String text)
	{
		for (AbstractButton b : all(c, AbstractButton.class, new ArrayList<>()))
			if (text.equals(b.getText().trim())) return b;
		throw new AssertionError("no button " + text);
	}

	@Test
	void newFileImplementingAnInterfaceCompiles() throws Exception
	{
		CompletableFuture<String> path = CompletableFuture.supplyAsync(OpenFileDialog::openNewFileDialog);
		OpenFileDialog dialog = null;
		// Polls up to 100 times and sleeps 100 ms after each pass, giving about ten seconds for a
		// showing OpenFileDialog to appear.
		for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof OpenFileDialog && w.isShowing()) dialog = (OpenFileDialog) w;
		assertNotNull(dialog);
		// The lambda needs an effectively final copy of the dialog.
		OpenFileDialog d = dialog;
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = all(d.getContentPane(), JTextField.class, new ArrayList<>());
			fields.get(0).setText("Cmp.java");	// file name, package, extends, directory, then the interface field
			// An empty package places the class at the root of dir, which is where javac is run
			// with -d dir.
			fields.get(1).setText("");
			fields.get(3).setText(dir.toString());
			fields.get(4).setText("java.lang.Comparable");
			// Add is clicked before OK so that Comparable is in the interface list when the file
			// is written.
			button(d.getContentPane(), "Add").doClick();
			button(d.getContentPane(), "OK").doClick();
		});
		Path src = dir.resolve("Cmp.java");
		assertEquals(src.toString(), path.get(10, TimeUnit.SECONDS));
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, err, "-d", dir.toString(), src.toString()),
				err + Files.readString(src));
	}
}
