/*
 * Compiles a few sources into a temporary directory and moves the lib and ext classes into jars of
 * those names. It then runs RuntimeClassesExtractor for Screen and checks that the jar it writes
 * holds exactly the lib classes Screen reaches. write and jar build the inputs. The test checks
 * the jar's entries and the extractor's classes map.
 */
package com.adventnet.builder.runtimejar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RuntimeClassesExtractorTest {

	@TempDir
	Path tmp;

	private Path write(String file, String source) throws Exception {
		Path p = tmp.resolve("src").resolve(file);
		Files.createDirectories(p.getParent());
		return Files.writeString(p, source);
	}

	/** Moves the classes of a package out of the directory into a jar of that name. */
	private String jar(File classes, String pkg) throws Exception {
		Path jar = tmp.resolve(pkg + ".jar");
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(jar))) {
			// Each class file is stored as "pkg/<name>" and then deleted, so the class can be
			// found only in the jar and not in the classes directory.
			for (File f : new File(classes, pkg).listFiles()) {
				out.putNextEntry(new ZipEntry(pkg + "/" + f.getName()));
				out.write(Files.readAllBytes(f.toPath()));
				f.delete();
			}
		}
		return jar.toString();
	}

	// The Smart Jar holds the classes a screen uses, and what those use in turn; not unused ones, not JDK ones,
	// not the classes of paths excluded from copying (the project's own classes, the excluded library).
	@Test
	void jarHoldsExactlyTheUsedClasses() throws Exception {
		// The uses are: Screen uses lib.A and ext.X; A uses B through a parameter and an anonymous
		// Runnable, which compiles to A$1; B uses C through an array type; only X uses Unused.
		// JPanel comes from the JDK.
		Path[] src = {
			write("Screen.java", "public class Screen extends javax.swing.JPanel { lib.A a = new lib.A(); ext.X x; }"),
			write("lib/A.java", "package lib; public class A { void run(B b) { Runnable r = new Runnable() { public void run() {} }; } }"),
			write("lib/B.java", "package lib; public class B { C[] c; }"),
			write("lib/C.java", "package lib; public class C { }"),
			write("lib/Unused.java", "package lib; public class Unused { }"),
			write("ext/X.java", "package ext; public class X { lib.Unused u = new lib.Unused(); }"),
		};
		File classes = tmp.resolve("classes").toFile();
		String[] args = new String[src.length + 2];
		args[0] = "-d";
		args[1] = classes.getPath();
		for (int i = 0; i < src.length; i++)
			args[i + 2] = src[i].toString();
		// The compiler returns 0 on success. Screen is in the default package, so its class lands
		// directly in the classes directory.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
		String libJar = jar(classes, "lib"), extJar = jar(classes, "ext");
		String jar = tmp.resolve("Project.jar").toString();
		RuntimeClassesExtractor rce = new RuntimeClassesExtractor(true, jar);
		// The search paths are the classes directory, both jars and the output jar.
		rce.setPaths(new String[] { classes.getPath(), libJar, extJar, jar });
		// The classes directory is excluded with the pattern "**", and the ext library is excluded
		// by its jar name.
		rce.setPathsExcludedFromCopying(new ExcludedPathWrapper[] {
			new ExcludedPathWrapper(classes.getPath(), "**", true, true),
			new ExcludedPathWrapper(null, "ext.jar", false, false) });
		rce.refreshUsedClassesFor(new String[] { "Screen" }, false);
		rce.closePathZips();

		TreeSet names = new TreeSet();
		try (JarFile jf = new JarFile(jar)) {
			for (Object e : Collections.list(jf.entries()))
				names.add(((ZipEntry) e).getName());
		}
		// A$1 comes from the anonymous Runnable, and C is reached through the array type alone.
		assertEquals(new TreeSet(java.util.List.of("lib/A$1.class", "lib/A.class", "lib/B.class", "lib/C.class")), names);
		// Map keys use slash-separated names without .class; Screen is recorded with 0.
		assertEquals(Integer.valueOf(0), rce.getClassesMap().get("Screen"));
		assertEquals(Integer.valueOf(2), rce.getClassesMap().get("ext/X")); // found, not copied and not looked into
		// Unused is missing because ext/X, its only user, is not looked into.
		assertFalse(rce.getClassesMap().containsKey("lib/Unused"));
		assertFalse(rce.isSomeClassesNotFound());
	}
}
