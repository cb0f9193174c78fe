/*
 * Exercises the PureUtils file helpers in a temporary folder: writing a source file into folders
 * that do not exist yet, copying with and without overwrite, moving to a backup, serializing a
 * Hashtable, and the error for a path under a regular file. A second test builds relative paths
 * with and without a marker, turns them back, and checks new file naming and positional
 * replacement.
 */
package com.adventnet.builder.utils.general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PureUtilsTest {

	/**
	 * Reads a whole file as UTF-8 text.
	 */
	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	void writesCopiesMovesAndSerializesFiles(@TempDir File dir) throws Exception {
		File src = new File(dir, "src/com/x/A.java");
		// src/com/x does not exist yet, and the call with true still writes the file with exactly
		// the given text.
		PureUtils.generateSrcFile(src.getPath(), "class A {}", true);
		assertEquals("class A {}", read(src));

		File copy = new File(dir, "B.java");
		// The first copy goes to a new file; the source is then changed so that any later
		// overwrite shows in the copy.
		PureUtils.copyFile(src.getPath(), copy.getPath());
		PureUtils.generateSrcFile(src.getPath(), "class A { int i; }");
		// With overwrite false and the target present, copyFile throws and leaves B.java with its
		// old text, as the next assertion checks.
		assertThrows(Exception.class, () -> PureUtils.copyFile(src.getPath(), copy.getPath(), false));
		assertEquals("class A {}", read(copy));
		PureUtils.copyFile(src.getPath(), copy.getPath(), true);
		assertEquals("class A { int i; }", read(copy));

		File backup = new File(dir, "backup/A.javabkup");
		// A successful move returns null and creates the missing backup folder; the second move,
		// with the source already gone, also returns null.
		assertNull(PureUtils.moveFile(src.getPath(), backup.getPath()));
		assertFalse(src.exists());
		assertEquals("class A { int i; }", read(backup));
		assertNull(PureUtils.moveFile(src.getPath(), backup.getPath()));

		Hashtable ht = new Hashtable();
		ht.put("jar", "a.jar");
		String ser = new File(dir, "beans.ser").getPath();
		PureUtils.serializeObjectToFile(ser, ht);
		assertEquals(ht, PureUtils.deSerializeObjectFromFile(ser));

		// copy is a regular file, so no file can be made under it; the resulting
		// ProcessedException names the target file in its message.
		ProcessedException pe = assertThrows(ProcessedException.class,
			() -> PureUtils.generateSrcFile(new File(copy, "C.java").getPath(), "x"));
		assertTrue(pe.getMessage().contains("C.java"), pe.getMessage());
	}

	@Test
	void relativePathsAndNewFileNames(@TempDir File dir) throws Exception {
		String base = dir.getPath();
		String file = base + File.separator + "src" + File.separator + "A.java";
		// The base prefix of the file path is replaced by the marker, and
		// replaceStringBySpecifiedString puts the base back in place of the marker.
		String rel = PureUtils.getRelativePath(base, file, "<RELATIVE_PATH>");
		assertEquals("<RELATIVE_PATH>" + File.separator + "src" + File.separator + "A.java", rel);
		assertEquals(file, PureUtils.replaceStringBySpecifiedString(rel, "<RELATIVE_PATH>", base));
		// With a null marker, the result is the rest of the path, starting with a separator.
		assertEquals(File.separator + "src" + File.separator + "A.java", PureUtils.getRelativePath(base, file, null));
		// a path outside base goes up from it (an applet page's codebase); one sharing no folder but the root is kept
		assertEquals(File.separator + ".." + File.separator + "classes", PureUtils.getRelativePath(base + File.separator + "html", base + File.separator + "classes", null));
		// A path that is already relative comes back unchanged.
		assertEquals("src" + File.separator + "A.java", PureUtils.getRelativePath(base, "src" + File.separator + "A.java", "."));

		// With untitled1.java taken, the next name offered is untitled2.java.
		new File(dir, "untitled1.java").createNewFile();
		assertEquals("untitled2.java", PureUtils.getUniqueNewFileName(base, "untitled", ".java"));
		// The four-argument form replaces the match starting at the given index;
		// "MyAdapter".lastIndexOf("Adapter") is 2, giving MyListener.
		assertEquals("MyListener", PureUtils.replaceStringBySpecifiedString("MyAdapter", "Adapter", "Listener", "MyAdapter".lastIndexOf("Adapter")));
	}
}
