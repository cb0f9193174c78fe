/*
 * Runs CustomizerClassLoader.main on the compiled FindJavaVersion class file and checks that the
 * printed line names that class. Standard output is swapped for a buffer during the call and
 * restored afterwards, even if main throws.
 */
package com.adventnet.builder.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class CustomizerClassLoaderTest {

	@Test
	void mainFindsTheClassOfAClassFileByItsPath() throws Exception {
		// The class path root is the location FindJavaVersion was loaded from, so the test works
		// with whatever output folder the build uses.
		File root = new File(unnamed.FindJavaVersion.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File classFile = new File(root, "unnamed" + File.separator + "FindJavaVersion.class");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(buf, true));
		try {
			CustomizerClassLoader.main(new String[] {classFile.getPath()});
		} finally {
			System.setOut(old);
		}
		assertTrue(buf.toString().contains("Class  = class unnamed.FindJavaVersion"), buf.toString());
	}
}
