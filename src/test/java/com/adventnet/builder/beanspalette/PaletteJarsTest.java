/*
 * Builds a small bean jar at test time and checks how the palette and two report mains handle it.
 * The jar is made by compiling two sources with the system Java compiler and packing them with a
 * manifest that marks one class as a bean. The palette panel is built and given that jar on the
 * event thread, and the test checks the new tab and the selection a button click makes. The same
 * jar is then passed to two report mains, each run in a child JVM whose working folder is the temp
 * folder, so their log files land there and can be read back.
 */
package com.adventnet.builder.beanspalette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A bean jar loaded into the palette gets a tab with its bean; the jar test mains report it. */
class PaletteJarsTest
{
	/**
	 * JUnit makes a fresh folder for each test; every file the test and the child JVMs write goes
	 * here.
	 */
	@TempDir
	Path dir;

	/** dir/demo.jar: the bean demo.Gauge (property "level", marked Java-Bean in the manifest) and its BeanInfo. */
	static String beanJar(Path dir) throws Exception
	{
		// Passes no extra BeanInfo methods, so the BeanInfo class body ends right after
		// getPropertyDescriptors.
		return beanJar(dir, "");
	}

	/** the same jar, GaugeBeanInfo having the extra methods given */
	static String beanJar(Path dir, String beanInfoMethods) throws Exception
	{
		// Sources and compiled classes live in separate folders; javac's -d puts each class under
		// cls/demo by its package.
		Path src = Files.createDirectories(dir.resolve("src/demo")), cls = Files.createDirectories(dir.resolve("cls"));
		Files.writeString(src.resolve("Gauge.java"), "package demo; public class Gauge extends javax.swing.JPanel {"
				+ " int level; public int getLevel() { return level; } public void setLevel(int l) { level = l; } }");
		// beanInfoMethods is pasted in verbatim before the closing brace, so it must be valid
		// member declarations; the descriptor array names only level, which the BeanInfo report
		// later lists as (0)level.
		Files.writeString(src.resolve("GaugeBeanInfo.java"), "package demo; import java.beans.*; public class GaugeBeanInfo extends SimpleBeanInfo {"
				+ " public PropertyDescriptor[] getPropertyDescriptors() { try { return new PropertyDescriptor[] {"
				+ " new PropertyDescriptor(\"level\", Gauge.class) }; } catch (IntrospectionException e) { return null; } }" + beanInfoMethods + " }");
		// Both files are compiled in one run because GaugeBeanInfo refers to Gauge.class; a
		// nonzero compiler status fails the test before any jar is written.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", cls.toString(),
				src.resolve("Gauge.java").toString(), src.resolve("GaugeBeanInfo.java").toString()));
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// Only Gauge gets a per-entry section carrying Java-Bean: True; GaugeBeanInfo is packed
		// without one, and the palette tab is expected to hold a single bean button.
		mf.getEntries().put("demo/Gauge.class", new Attributes());
		mf.getAttributes("demo/Gauge.class").putValue("Java-Bean", "True");
		File jar = dir.resolve("demo.jar").toFile();
		// The manifest given to the constructor is written first; each class file is then copied
		// byte for byte under its package path.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf))
		{
			for (String c : new String[] {"Gauge", "GaugeBeanInfo"})
			{
				out.putNextEntry(new JarEntry("demo/" + c + ".class"));
				out.write(Files.readAllBytes(cls.resolve("demo/" + c + ".class")));
			}
		}
		return jar.getPath();
	}

	/** Runs a main in a child JVM in folder dir and returns its exit status. */
	static int runMain(Path dir, String... mainAndArgs) throws Exception
	{
		// Three slots come before the caller's arguments: the running JDK's java launcher, -cp and
		// this JVM's own class path, so the child sees the same test and main classes.
		String[] cmd = new String[mainAndArgs.length + 3];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		System.arraycopy(mainAndArgs, 0, cmd, 3, mainAndArgs.length);
		// The child runs in dir, so relative log files such as Jars.log are written there; stdout
		// and stderr are merged into out.txt, and waitFor blocks until the child exits and returns
		// its status.
		return new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("out.txt").toFile()).start().waitFor();
	}

	@Test
	void loadedJarShowsItsBeansAndIsReported() throws Exception
	{
		String jar = beanJar(dir);
		Files.writeString(dir.resolve("Swing.list"), "javax.swing.JButton\n");
		// A one-element array lets the lambda run on the event thread hand the panel back to the
		// test thread.
		BeansToolBarPanel[] palette = new BeansToolBarPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			palette[0] = new BeansToolBarPanel("Swing.list#False", dir.toString(), dir.resolve("bytecode").toString(), null);
			palette[0].addNewJars(new String[] {jar}, false, false, false);
		});
		// The group for the jar just added is expected to be the last one loaded, titled with the
		// jar's file name rather than its full path.
		BeanGroup group = (BeanGroup) palette[0].getCurLoadedBeanGroups().lastElement();
		assertEquals("demo.jar", group.getTitle());
		AbstractButton bean = (AbstractButton) group.getToolBar().getComponent(0);
		assertEquals(1, group.getToolBar().getComponentCount());
		// The click runs on the event thread and is what records the selected bean action checked
		// next.
		SwingUtilities.invokeAndWait(bean::doClick);
		assertEquals("demo.Gauge", palette[0].getSelectedBeanAction().getClassName());

		// Each report main gets the jar path as its only argument; exit status 0 is required
		// before its log is read.
		assertEquals(0, runMain(dir, SimpleJarTester.class.getName(), jar));
		String report = Files.readString(dir.resolve("Jars.log"));
		assertTrue(report.contains("No Of Beans : 1") && report.contains("Gauge"), report);
		assertEquals(0, runMain(dir, SimpleBeanInfoTester.class.getName(), jar));
		report = Files.readString(dir.resolve("BeanInfos.log"));
		assertTrue(report.contains("demo.GaugeBeanInfo : found") && report.contains("(0)level"), report);
	}
}
