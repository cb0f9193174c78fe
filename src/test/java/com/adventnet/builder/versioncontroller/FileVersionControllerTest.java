/*
 * Covers two paths of FileVersionController. main runs in a child JVM on a project whose only
 * screen has a FileVersion in its config and a version stamp in its java file; it must exit with 0
 * and SUCCESS when the two agree, and with 1 and a report when the java stamp is older.
 * checkFileVersion runs in process while a helper thread answers the dialogs it shows, and
 * choosing a backup that does not parse must leave the config untouched. The static versionNeeded
 * flag is set for that call and restored afterwards.
 */
package com.adventnet.builder.versioncontroller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.builder.projecthandling.CommonProjectInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FileVersionController.main reports whether each screen's config and java file carry the same version stamp. */
class FileVersionControllerTest
{
	@TempDir
	Path dir;

	/**
	 * Rewrites S.java with the given version between the Begin_Version and End_Version markers,
	 * runs main on P.proj in a child JVM with its output in out.txt, and returns the exit code.
	 */
	private int check(String javaVersion) throws Exception
	{
		Files.writeString(dir.resolve("P/Source/S.java"), "package p;\n//<Begin_Version>\n//version$" + javaVersion
				+ "\n//<End_Version>\npublic class S {}\n");
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				FileVersionController.class.getName(), "P.proj").directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("out.txt").toFile()).start().waitFor();
	}

	@Test
	void reportsScreensOutOfSync() throws Exception
	{
		Files.createDirectories(dir.resolve("P/Screens"));
		Files.createDirectories(dir.resolve("P/Source"));
		Files.writeString(dir.resolve("P.proj"), "<project><property name=\"Version\" value=\"4.4\"/></project>");
		Files.writeString(dir.resolve("P/Screens/S.config"), "<screen><property name=\"FileVersion\" value=\"3\"/></screen>");
		// Config FileVersion 3 against java version 3 is in sync; java version 2 is older than
		// config version 3, so the same project then fails.
		assertEquals(0, check("3"));
		assertTrue(Files.readString(dir.resolve("out.txt")).contains("RESULT :: SUCCESS"));
		assertEquals(1, check("2"));
		String out = Files.readString(dir.resolve("out.txt"));
		assertTrue(out.contains("1. S") && out.contains("Java file version is older than the Config file.") && out.contains("RESULT :: FAILED"), out);
	}

	/**
	 * Returns the first component of the given type in depth-first order; when text is given, it
	 * must also match the trimmed button text, so a non-null text may only be used with a button
	 * type because of the cast.
	 */
	static Component find(Container c, Class type, String text)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText().trim()))) return child;
			Component found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** Waits for a shown dialog with the button, types into its text field when typed is given, and clicks the button. */
	static void answer(String button, String typed) throws Exception
	{
		// Tries for up to about ten seconds, sleeping 100 ms after each pass over all windows.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
			{
				// Only showing dialogs are searched, so a frame with the same button text is
				// passed over.
				AbstractButton b = w instanceof Dialog && w.isShowing() ? (AbstractButton) find(w, AbstractButton.class, button) : null;
				if (b == null) continue;
				// Setting the text and clicking run on the event thread.
				SwingUtilities.invokeAndWait(() -> {
					if (typed != null) ((JTextField) find(w, JTextField.class, null)).setText(typed);
					b.doClick();
				});
				// The pause gives the dialog time to close, so the next search does not find it
				// still showing.
				Thread.sleep(300);
				return;
			}
		// Reached after 100 passes without a matching dialog.
		throw new AssertionError("no dialog with " + button);
	}

	@Test
	void backupThatDoesNotParseNeverReplacesTheConfig() throws Exception
	{
		Path p = dir.resolve("P");
		Files.createDirectories(p.resolve("Screens"));
		Files.createDirectories(p.resolve("BackUp"));
		Files.createDirectories(p.resolve("Source"));
		// FileVersion 2 in the config against version 3 in S.java puts the config behind the java
		// file, which leads to the questions the helper thread answers.
		String config = "<screen><property name=\"FileVersion\" value=\"2\"/></screen>";
		Files.writeString(p.resolve("Screens/S.config"), config);
		Files.writeString(p.resolve("Source/S.java"), "package p;\n//<Begin_Version>\n//version$3\n//<End_Version>\npublic class S {}\n");
		// Cut-off XML, so this backup cannot be parsed.
		Path backup = Files.writeString(p.resolve("BackUp/S.configbkup"), "<screen><property name=");
		CommonProjectInfo info = new CommonProjectInfo("P", null);
		info.setProjAbsPath(p.toString());
		// Answers the four dialogs in the order checkFileVersion shows them.
		Thread user = new Thread(() -> {
			try
			{
				answer("No", null);	// the config is older than the java file: give the right config
				answer("OK", backup.toString());	// a backup that does not parse
				answer("OK", null);	// "Invalid config file"
				answer("Yes", null);	// asked again: keep the current config
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		});
		// versionNeeded is static, so its old value is saved and restored in finally, leaving
		// other tests unaffected.
		boolean versionNeeded = FileVersionController.isVersionNeeded();
		FileVersionController.setVersionNeeded(true);
		try
		{
			user.start();
			FileVersionController.checkFileVersion(p.resolve("Source/S.java").toFile(), p.resolve("Screens/S.config").toFile(), info);
			// join ensures all four answers have been given before the file is checked.
			user.join();
		}
		finally
		{
			FileVersionController.setVersionNeeded(versionNeeded);
		}
		// The config must still hold exactly the text written at the start.
		assertEquals(config, Files.readString(p.resolve("Screens/S.config")));
	}
}
