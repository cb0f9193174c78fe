/*
 * Compiles tiny classes into a temp folder at test time and checks the builder's class loaders. A
 * proxy loader over a classes folder picks up a class that is compiled again. Jar beans are listed
 * by the manifest, with a separate BeanInfo jar. Serialised loader tables restore a loader after a
 * restart. A single-jar loader answers first until it is removed.
 */
package com.adventnet.builder.loader;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.builder.beanspalette.BeanGroup;
import com.adventnet.builder.beanspalette.LoadClassGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadersTest {

	@TempDir
	Path tmp;

	/** Compiles p.<name> from the given body into the folder. */
	private Path compile(Path classes, String name, String body) throws Exception {
		Path src = Files.createDirectories(tmp.resolve("src/p")).resolve(name + ".java");
		Files.writeString(src, "package p; public class " + name + " " + body);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), src.toString()));
		return classes.resolve("p/" + name + ".class");
	}

	private static String jar(Path jar, Manifest mf, Path classFile) throws Exception {
		// With no manifest the plain constructor is used, so no manifest entry is written; each
		// jar holds exactly one class, under p/.
		try (OutputStream out = Files.newOutputStream(jar); JarOutputStream jo = mf != null ? new JarOutputStream(out, mf) : new JarOutputStream(out)) {
			jo.putNextEntry(new JarEntry("p/" + classFile.getFileName()));
			jo.write(Files.readAllBytes(classFile));
		}
		return jar.toString();
	}

	// Project Classes tab (a .class file of the classes folder) and screens loading project classes that are compiled again.
	@Test
	void classFolderBeansAreNamedFromTheFileAndReloadedWhenCompiledAgain() throws Exception {
		// toRealPath resolves any symbolic link in the temp path before the folder is handed to
		// the proxy loader.
		Path classes = Files.createDirectories(tmp.toRealPath().resolve("classes"));
		Path file = compile(classes, "Tiny", "{ public String toString() { return \"one\"; } }");
		// The chain runs proxy, then project loader, then builder loader; only the proxy is given
		// the classes folder.
		ProxyLoader proxy = new ProxyLoader("proj_proxyLoader", classes.toString(), new ProjectLoader("proj", null, new BuilderLoader("Builder Loader", null)));

		// The class name is read from the class file's contents, not derived from its path.
		assertEquals("p.Tiny", ClassFileAnalizer.getClassName(file.toString()));
		BeanAction ba = LoadClassGroup.getBeanAction(file.toString(), proxy, null);
		assertEquals("p.Tiny", ba.getClassName());
		assertEquals("one", ba.createNewInstance(new ThreadGroup("screen")).toString());

		Object first = new BeanWrapper("p.Tiny", proxy).createNewInstance(new ThreadGroup("screen"));
		assertTrue(first.getClass().getClassLoader() instanceof ClassFileLoader);
		assertSame(first.getClass(), new BeanWrapper("p.Tiny", proxy).getClassForBean());
		// The new file's time is pushed 2000 ms past the first compile, so the recompiled class is
		// surely later than the one already loaded.
		long before = Files.getLastModifiedTime(file).toMillis();
		compile(classes, "Tiny", "{ public String toString() { return \"two\"; } }");
		file.toFile().setLastModified(before + 2000);
		Object second = new BeanWrapper("p.Tiny", proxy).createNewInstance(new ThreadGroup("screen"));
		assertEquals("two", second.toString());
		// Different Class objects show the first class was not reused for the new instance.
		assertNotSame(first.getClass(), second.getClass());
	}

	// Palette jars: beans from the manifest, classes from the jar and its BeanInfo jar, kept over a restart.
	@Test
	void jarBeansComeFromTheManifestAndSurviveTheSavedTables() throws Exception {
		Path classes = tmp.resolve("classes");
		Path bean = compile(classes, "Tiny", "{}");
		Path info = compile(classes, "TinyBeanInfo", "extends java.beans.SimpleBeanInfo {}");
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getEntries().put("p/Tiny.class", new Attributes());
		mf.getAttributes("p/Tiny.class").putValue("Java-Bean", "True");
		String jar = jar(tmp.resolve("tiny.jar"), mf, bean);
		jar(tmp.resolve("tinyBeanInfo.jar"), null, info);
		// The BeanInfo jar's name is derived from the bean jar's: tiny.jar gives tinyBeanInfo.jar
		// in the same folder.
		assertEquals(tmp.resolve("tinyBeanInfo.jar").toString(), JarInfo.getBeanInfoJarName(jar));

		BuilderLoader bl = new BuilderLoader("Builder Loader", null);
		JarInfo ji = JarInfo.createJarInfo(jar, bl);
		assertArrayEquals(new String[] {"p.Tiny"}, ji.getBeanNames());
		// The bean comes from the builder loader itself, and so does p.TinyBeanInfo, which exists
		// only in the second jar.
		Object tiny = new BeanGroup(ji, "tiny.jar", jar, null).getBeanActions()[0].createNewInstance();
		assertSame(bl, tiny.getClass().getClassLoader());
		assertSame(bl, Class.forName("p.TinyBeanInfo", false, bl).getClassLoader());
		assertEquals(jar, SimpleClassLoader.getJarFilesUsedVector(tiny.getClass(), bl).firstElement());

		// as BeansToolBarPanel saves the tables and reads them on the next start
		Hashtable[] hts = new Hashtable[5];
		bl.getHashtables(hts);
		hts[4] = new Hashtable();
		hts[4].put("tiny.jar", ji);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The array is written and read back through Java serialisation, so every table and the
		// JarInfo in it must be Serializable.
		new ObjectOutputStream(bytes).writeObject(hts);
		hts = (Hashtable[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		BuilderLoader next = new BuilderLoader("Builder Loader", null, hts);
		JarInfo saved = (JarInfo) hts[4].get("tiny.jar");
		// The read JarInfo gets its jar path and the new loader set again before use, and the bean
		// class then comes from the restored loader.
		saved.setJarFileName(jar);
		saved.setClassLoader(next);
		assertSame(next, new BeanGroup(saved, "tiny.jar", jar, null).getBeanActions()[0].getClassForBean().getClassLoader());
	}

	// A jar loaded on its own is found first by the builder loader until it is unloaded.
	@Test
	void singleJarLoadersAreReckonedUntilRemoved() throws Exception {
		String jar = jar(tmp.resolve("one.jar"), null, compile(tmp.resolve("classes"), "Tiny", "{}"));
		BuilderLoader bl = new BuilderLoader("Builder Loader", null);
		// Creating the loader registers it with bl, so bl finds p.Tiny there with no further
		// setup.
		SingleJarLoader sjl = new SingleJarLoader(jar, null, jar, bl);
		assertSame(sjl, bl.loadMostRecentClassDef("p.Tiny", false).getClassLoader());
		sjl.removeFromReckoning();
		// Once the loader is removed, nothing else within bl's reach has p.Tiny, so the lookup
		// throws.
		assertThrows(ClassNotFoundException.class, () -> bl.loadMostRecentClassDef("p.Tiny", false));
	}
}
